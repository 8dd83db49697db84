package com.yr.pay.api;

import O00000o.O000000o.O0000o00;

import O0000Oo0.O0000oO.O00000o0_2;
import O0000Oo0.O0000oO.O00000oO_2;
import O0000Oo0.O0000oO.O00000oo_2;
import O0000Oo0.O0000oO.O0000o0O;
import O0000Oo0.O0000oO.O0000oOO;
import O0000Oo0.O0000oO.O0000ooO;

import com.yr.pay.bean.ErCodeInfo;
import com.yr.pay.bean.GetFirstChargeListRespBean;
import com.yr.pay.bean.GetRechargeInfoRespBean;
import com.yr.pay.bean.GetVipDataRespBean;
import com.yr.pay.bean.PayInfoResp;
import com.yr.pay.bean.RiceInfoBean;
import com.yr.pay.bean.SignInfoBean;
import com.yr.pay.bean.SignRespBean;
import com.yr.usermanager.model.BaseNewRespBean;

public interface PayService {

    @O00000oo_2("/v1/pay/recharge-package")
    O0000o00<BaseNewRespBean<GetFirstChargeListRespBean>> getRechargePackage( @O0000oOO("pack") int pack);

    /**
     * These four methods share one path and differ only in the response type. The scene value
     * passed by PaymentApi decides which body matches.
     */
    @O00000oo_2("/v1/pay/index")
    O0000o00<BaseNewRespBean<RiceInfoBean>> getPayIndexRice(@O0000oOO("scene") int scene);

    @O00000oo_2("/v1/pay/index")
    O0000o00<BaseNewRespBean<GetFirstChargeListRespBean>> getPayIndexFirstCharge(@O0000oOO("scene") int scene);

    @O00000oo_2("/v1/pay/index")
    O0000o00<BaseNewRespBean<GetRechargeInfoRespBean>> getPayIndexRecharge(@O0000oOO("scene") int scene);

    @O00000oo_2("/v1/pay/index")
    O0000o00<BaseNewRespBean<GetVipDataRespBean>> getPayIndexVip(@O0000oOO("scene") int scene);

    @O00000oo_2("/v1/task/sign-info")
    O0000o00<BaseNewRespBean<SignInfoBean>> getSignInfo();

    @O00000oO_2
    @O0000o0O("v1/task/sign")
    O0000o00<BaseNewRespBean<SignRespBean>> signTask(@O00000o0_2("scene") int scene,
                                                     @O00000o0_2("sign_id") int sign_id);

    @O00000oo_2("/v1/pay/official-account")
    O0000o00<BaseNewRespBean<ErCodeInfo>> getOfficialAccount();


    @O00000oO_2
    @O0000o0O
    O0000o00<BaseNewRespBean<PayInfoResp>> createPayOrder(@O0000ooO String url,
                                                          @O00000o0_2("scene") int scene,
                                                          @O00000o0_2("origin") String origin,
                                                          @O00000o0_2("origin_id") String origin_id,
                                                          @O00000o0_2("product_id") String product_id,
                                                          @O00000o0_2("os") String os,
                                                          @O00000o0_2("uid") String uid,
                                                          @O00000o0_2("payment_type") String payment_type);

}
