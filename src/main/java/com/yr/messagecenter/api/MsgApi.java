/*
 * Wraps each MsgService endpoint in a static method that fetches the Retrofit service from
 * NetworkManager on every call and forwards the arguments. It returns the Observable with
 * subscribeOn(Schedulers.io()) and observeOn(AndroidSchedulers.mainThread()), so the request runs
 * on the IO pool and results reach subscribers on the Android main thread. Apart from
 * postSendGift, which remaps its type and picks one of two endpoints, the methods pass values
 * through unchanged. Several parameter names differ from the wire names they end up under in
 * MsgService.
 */
package com.yr.messagecenter.api;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.yr.messagecenter.bean.GetGentryListRespBean;
import com.yr.messagecenter.bean.GetNearbyListRespBean;
import com.yr.messagecenter.bean.IsLiveStatusBean;
import com.yr.messagecenter.bean.MsgEmptyBean;
import com.yr.messagecenter.bean.OneGiftData;
import com.yr.messagecenter.bean.PayPrivatePhoto;
import com.yr.messagecenter.bean.PayPrivateVideo;
import com.yr.messagecenter.bean.PrivatePhotoPriceData;
import com.yr.messagecenter.bean.PrivateVideoPriceData;
import com.yr.messagecenter.bean.SayHellow;
import com.yr.messagecenter.bean.resp.GetInteractionMessageItemResp;
import com.yr.messagecenter.bean.resp.GiftListResp;
import com.yr.messagecenter.bean.resp.SendGiftResp;
import com.yr.network.NetworkManager;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import com.yr.usermanager.model.RecommendVideo;

import java.util.List;

public class MsgApi {
    /**
     * Looked up per request rather than cached, so whatever service NetworkManager returns at call
     * time is the one used.
     */
    private static MsgService getNewService() {
        return NetworkManager.getInstance().getService(MsgService.class);
    }

    /**
     * lastId is sent as the query parameter id of the dynamic list request.
     */
    public static Observable<GetUserDynamicDataRespBean> getMyDynamicList(long lastId) {
        return getNewService().getMyDynamicList(lastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * lastId goes out as the page query parameter, not as an id.
     */
    public static Observable<BaseNewRespBean<GetNearbyListRespBean>> getNearbyList(long lastId) {
        return getNewService().getNearbyList(lastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取礼物列表
     */
    public static Observable<BaseNewRespBean<GiftListResp>> getGiftInfoList(int scene) {
        return getNewService().getGiftInfoList(scene)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<OneGiftData>> getGiftInfo(int giftId, int Num) {
        return getNewService().getGiftInfo(giftId, Num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * type is remapped before sending: 0 becomes 1 and any other value becomes 2, so type 0 sends
     * 1 while type 3 sends 2. isLiveRoom chooses the endpoint: true posts to the live gift route
     * with uid sent as record_id, and false posts to the private reward route with uid sent as
     * to_yunxin_accid.
     */
    public static Observable<BaseNewRespBean<SendGiftResp>> postSendGift(int type, int giftId, String uid, String num, boolean isLiveRoom) {
        type = (type == 0) ? 1 : 2;
        if (isLiveRoom) {
            return getNewService().postSendLiveRoomGift(giftId, uid, num, type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            return getNewService().postSendGift(giftId, uid, num, type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

    }

    /**
     * uid is sent as to_yunxin_accid, and the response uses the raw BaseNewRespBean type without a
     * data type argument.
     */
    public static Observable<BaseNewRespBean> postRequestGift(int giftId, String uid, String num) {
        return getNewService().postRequestGift(giftId, uid, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public static Observable<BaseNewRespBean<String>> getOrRefreshIMToken() {
        return getNewService().getOrRefreshIMToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 清空所有消息列表
     */
    public static Observable<BaseRespBean> clenInteractionList() {
        // Unlike most methods here, the result is typed as BaseRespBean rather than
        // BaseNewRespBean.
        return getNewService().clenInteractionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取 消息互动列表
     */
    public static Observable<BaseNewRespBean<List<GetInteractionMessageItemResp.InteractionMessageItem>>> getInteractionList(int page) {
        // page is an int here, while the video, gentry and player lists take a long page.
        return getNewService().getInteractionList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 已读互动消息
     */
    public static Observable<BaseNewRespBean<Void>> readInteractionById(int id) {
        return getNewService().readInteractionById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取推荐视频列表
     */
    public static Observable<BaseNewRespBean<List<RecommendVideo>>> getRecommendVideoList(long page) {
        // The page value is forwarded under the query name id.
        return getNewService().getRecommendVideoList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发送通话邀请消息
     */
    public static Observable<BaseNewRespBean<Void>> sendInviteAVChatMsg(final int callType, final String toUid) {
        // callType and toUid become the call_type and to_uid form fields, and the data part of the
        // response is Void.
        return getNewService().sendInviteAVChatMsg(callType, toUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取私密照片价格列表
     */
    public static Observable<BaseNewRespBean<PrivatePhotoPriceData>> getPrivatePhotoPrice() {
        return getNewService().getPrivatePhotoPrice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取私密视频价格列表
     */
    public static Observable<BaseNewRespBean<PrivateVideoPriceData>> getPrivateVideoPrice() {
        return getNewService().getPrivateVideoPrice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 支付方法
     *
     * @param price
     * @param to_user_id
     */
    public static Observable<BaseNewRespBean<PayPrivatePhoto>> payPrivatePhotoPrice(String price, String to_user_id) {
        // to_user_id is sent as the to_yunxin_accid form field, and price stays the string that
        // was passed in.
        return getNewService().payPrivatePhotoPrice(price, to_user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 支付方法
     *
     * @param price
     * @param to_user_id
     */
    public static Observable<BaseNewRespBean<PayPrivateVideo>> payPrivateVideoPrice(String price, String to_user_id) {
        // Uses the same mapping as the photo payment: to_user_id goes out as to_yunxin_accid.
        return getNewService().payPrivateVideoPrice(price, to_user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 一键打招呼
     */
    public static Observable<BaseNewRespBean<SayHellow>> fastSayHello() {
        return getNewService().fastSayHello()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<List<GetGentryListRespBean.GentryData>>> getGentryList(long page) {
        return getNewService().getGentryList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取玩家列表
     */
    public static Observable<BaseNewRespBean<List<GetGentryListRespBean.GentryData>>> getGameList(long page) {
        // Returns the same GentryData element type as getGentryList but calls the player endpoint.
        return getNewService().getGameList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * room_id is posted as the form field uid to the anchor recommend endpoint.
     */
    public static Observable<BaseNewRespBean<IsLiveStatusBean>> isLiveStatus(String room_id) {
        return getNewService().isLiveStatus(room_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * status is posted unchanged as the status form field of the auto call switch.
     */
    public static Observable<BaseNewRespBean<MsgEmptyBean>> switchAutoCall(int status) {
        return getNewService().switchAutoCall(status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
