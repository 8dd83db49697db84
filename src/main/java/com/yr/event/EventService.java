package com.yr.event;

import O00000o.O000000o.O00000oo_2;

import O0000Oo0.O0000oO.O0000o0O;

import com.yr.statistics.bean.StatisticsReqBean;
import com.yr.usermanager.model.BaseRespBean;

/**
 * Describe:数据上报接口
 */
interface EventService {

    /**
     * Each upload sends one StatisticsReqBean holding the whole batch to /vlog/event.
     */
    @O0000o0O("/vlog/event")
    O00000oo_2<BaseRespBean> postEvents(@O0000Oo0.O0000oO.O000000o_2 StatisticsReqBean body);
}
