package com.yr.pay.api;

import O00000o.O000000o.O0000o00;
import O00000o.O000000o.O000O00o.O00000Oo_2;
import O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2;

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
 * Static entry points for payment calls. Each one applies the same two chained calls, O00000Oo
 * then O000000o, before returning. Keep that chain identical when adding methods.
 */
public class PaymentApi {

    public static O0000o00<BaseNewRespBean<RiceInfoBean>> getRiceInfo() {
        // getRiceInfo, getFirstChargePayIndex, getRechargeInfo and getVipData all reach
        // /v1/pay/index. Only the scene value differs: 3, 4, 1 and 2. Each scene must stay paired
        // with the response type its method parses.
        return payService().getPayIndexRice(3)
                .O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<GetFirstChargeListRespBean>> getFirstChargePayIndex() {
        return payService().getPayIndexFirstCharge(4)
                .O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<GetRechargeInfoRespBean>> getRechargeInfo() {
        return payService().getPayIndexRecharge(1)
                .O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<GetVipDataRespBean>> getVipData() {
        return payService().getPayIndexVip(2)
                .O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<PayInfoResp>> createPayOrder(String url,
                                                                        int scene,
                                                                        String origin,
                                                                        String origin_id,
                                                                        String product_id,
                                                                        String uid,
                                                                        String payment_type) {
        return payService().createPayOrder(url, scene ,origin,origin_id,product_id,"android",uid,payment_type)
                .O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }


    /**
     * Returns the same bean type as getFirstChargePayIndex, but from /v1/pay/recharge-package with
     * pack 2.
     */
    public static O0000o00<BaseNewRespBean<GetFirstChargeListRespBean>> getRechargePackages(){
        return payService().getRechargePackage(2)
                .O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<SignInfoBean>> getSignInfo(){
        return payService().getSignInfo()
                .O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<ErCodeInfo>> getOfficialAccount(){
        return payService().getOfficialAccount()
                .O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<SignRespBean>> signTask(int scene,int sign_id){
        return payService().signTask(scene, sign_id)
                .O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }

    /**
     * The service is fetched from NetworkManager on every call.
     */
    private static PayService payService() {
        return NetworkManager.getInstance().getService(PayService.class);
    }
}
