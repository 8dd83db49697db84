package com.yr.livemodule.api;

import O00000o.O000000o.O00000oo_2;
import O00000o.O000000o.O0000o00;

import com.yr.livemodule.bean.GetLiveRoomInfoRespBean;
import com.yr.livemodule.bean.GetRecommendListRespBean;
import com.yr.network.NetworkManager;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.GetAnchorStatusRespBean;

/**
 * 直播相关接口
 */
public class LiveRequests {

    /**
     * Looked up from NetworkManager on every call and not cached here.
     */
    private static LiveApi getLiveApi() {
        return NetworkManager.getInstance().getService(LiveApi.class);
    }

    /**
     * Every request applies the same two chained calls in this order; new requests should do the
     * same.
     */
    public static O00000oo_2<GetLiveRoomInfoRespBean> fetchNewLiveRooms(long page) {
        return getLiveApi()
                .getNewLiveList(page)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    /**
     * Returns a different type from the room-list calls, wrapped in BaseNewRespBean.
     */
    public static O0000o00<BaseNewRespBean<GetRecommendListRespBean>> fetchRecommendList(long page) {
        return getLiveApi()
                .getRecommendList(page)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }


    public static O00000oo_2<GetLiveRoomInfoRespBean> fetchFollowList(long page) {
        return getLiveApi()
                .getFollowList(page)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O00000oo_2<GetLiveRoomInfoRespBean> fetchDataList(long page,String pid) {
        return getLiveApi()
                .getLiveDataList(page,pid)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    /**
     * Posts the uid to anchor-recommend and returns anchor status data.
     */
    public static O0000o00<BaseNewRespBean<GetAnchorStatusRespBean>> fetchAnchorStatus(String uid) {
        return getLiveApi()
                .getAnchorRecommend(uid)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }
}
