/*
 * Static wrappers over PayService for the app's payment screens. Each fetches the service from
 * NetworkManager, fills in any fixed arguments, runs the request on the IO scheduler and delivers
 * results on the Android main thread. The returned Observables are cold: nothing is sent until a
 * caller subscribes, and each subscription sends the request again.
 */
package com.yr.pay.api;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.yr.network.NetworkManager;
import com.yr.pay.bean.ErCodeInfo;
import com.yr.pay.bean.GetFirstChargeListRespBean;
import com.yr.pay.bean.GetRechargeInfoRespBean;
import com.yr.pay.bean.GetVipDataRespBean;
import com.yr.pay.bean.PayInfoResp;
import com.yr.pay.bean.RiceInfoBean;
import com.yr.pay.bean.SignInfoBean;
import com.yr.pay.bean.SignRespBean;
import com.yr.usermanager.model.BaseNewRespBean;

/**
 * Static entry points for payment calls. Each one applies the same two chained calls, subscribeOn
 * then observeOn, before returning. Keep that chain identical when adding methods.
 */
public class PaymentApi {

    public static Observable<BaseNewRespBean<RiceInfoBean>> getRiceInfo() {
        // The scene constants here and in the next three methods (3, 4, 1, 2) are the only thing
        // telling the shared /v1/pay/index endpoint which payload to return.
        return payService().getPayIndexRice(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetFirstChargeListRespBean>> getFirstChargePayIndex() {
        return payService().getPayIndexFirstCharge(4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetRechargeInfoRespBean>> getRechargeInfo() {
        return payService().getPayIndexRecharge(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetVipDataRespBean>> getVipData() {
        return payService().getPayIndexVip(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<PayInfoResp>> createPayOrder(String url,
                                                                        int scene,
                                                                        String origin,
                                                                        String origin_id,
                                                                        String product_id,
                                                                        String uid,
                                                                        String payment_type) {
        // The os field is always sent as "android"; the other arguments are passed through in
        // order. Several are adjacent Strings, so a swapped argument still compiles.
        return payService().createPayOrder(url, scene ,origin,origin_id,product_id,"android",uid,payment_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public static Observable<BaseNewRespBean<GetFirstChargeListRespBean>> getRechargePackages(){
        // Always requests pack 2.
        return payService().getRechargePackage(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<SignInfoBean>> getSignInfo(){
        return payService().getSignInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<ErCodeInfo>> getOfficialAccount(){
        return payService().getOfficialAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<SignRespBean>> signTask(int scene,int sign_id){
        // Passes scene and sign_id through unchanged as form fields.
        return payService().signTask(scene, sign_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static PayService payService() {
        // Looked up on every call rather than cached here, so each method uses whatever
        // NetworkManager returns at that moment.
        return NetworkManager.getInstance().getService(PayService.class);
    }
}
