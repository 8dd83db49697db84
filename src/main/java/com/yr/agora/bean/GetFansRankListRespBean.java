/*
 * Holds a ranking list plus a separate self row, both built from FansRankInfoBean.
 */
package com.yr.agora.bean;

import java.util.List;

public class GetFansRankListRespBean {

    private FansRankInfoBean self;
    private List<FansRankInfoBean> list;

    public List<FansRankInfoBean> getList() {
        return list;
    }

    public FansRankInfoBean getSelf() {
        return self;
    }

}
