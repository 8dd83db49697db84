/*
 * Retrofit description of the payment, sign-in and official-account endpoints. Every response body
 * is parsed into BaseNewRespBean around a call-specific type and delivered as an RxJava
 * Observable. PaymentApi is the caller that fixes scene values and threading.
 */
package com.yr.pay.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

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

    @GET("/v1/pay/recharge-package")
    Observable<BaseNewRespBean<GetFirstChargeListRespBean>> getRechargePackage( @Query("pack") int pack);

    /**
     * The four methods sharing /v1/pay/index differ only in the scene query and the declared
     * return type, which decides how the body is parsed. A scene must be paired with the matching
     * method; PaymentApi uses 3, 4, 1 and 2 for these four in order.
     */
    @GET("/v1/pay/index")
    Observable<BaseNewRespBean<RiceInfoBean>> getPayIndexRice(@Query("scene") int scene);

    @GET("/v1/pay/index")
    Observable<BaseNewRespBean<GetFirstChargeListRespBean>> getPayIndexFirstCharge(@Query("scene") int scene);

    @GET("/v1/pay/index")
    Observable<BaseNewRespBean<GetRechargeInfoRespBean>> getPayIndexRecharge(@Query("scene") int scene);

    @GET("/v1/pay/index")
    Observable<BaseNewRespBean<GetVipDataRespBean>> getPayIndexVip(@Query("scene") int scene);

    @GET("/v1/task/sign-info")
    Observable<BaseNewRespBean<SignInfoBean>> getSignInfo();

    /**
     * Unlike the other paths, this one has no leading slash, so Retrofit resolves it relative to
     * the base URL's path rather than from the host root.
     */
    @FormUrlEncoded
    @POST("v1/task/sign")
    Observable<BaseNewRespBean<SignRespBean>> signTask(@Field("scene") int scene,
                                                     @Field("sign_id") int sign_id);

    @GET("/v1/pay/official-account")
    Observable<BaseNewRespBean<ErCodeInfo>> getOfficialAccount();


    @FormUrlEncoded
    @POST
    Observable<BaseNewRespBean<PayInfoResp>> createPayOrder(@Url String url,
                                                          @Field("scene") int scene,
                                                          @Field("origin") String origin,
                                                          @Field("origin_id") String origin_id,
                                                          @Field("product_id") String product_id,
                                                          @Field("os") String os,
                                                          @Field("uid") String uid,
                                                          @Field("payment_type") String payment_type);

}
