/*
 * Wraps the main screen's HTTP endpoints as RxJava Observables. Each public method asks
 * NetworkManager for a MainService and calls one endpoint. Most then pass the result through
 * onMain, so the request runs on the io scheduler and results arrive on the Android main thread.
 * getIndexInit and getRefreshInit call the same endpoint. Nothing is cached here, and no request
 * goes out until the returned Observable is subscribed.
 */
package com.yr.api;

import io.reactivex.Observable;

import com.yr.main.bean.HelloGoddessRespBean;
import com.yr.main.bean.MainIndexBottomTabSettingBean;
import com.yr.main.bean.WonderfulRecommendBean;
import com.yr.network.NetworkManager;
import com.yr.usermanager.model.AppImageInfoBean;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.UserInfoIndexData;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Requests of the main screen. getHelloGoddess and getFocusList come without schedulers, because
 * their caller delays them and picks the threads itself; the others run on io and answer on the
 * main thread.
 */
public class ApiHelper {

    /**
     * Retrofit endpoint declarations. A leading slash makes Retrofit resolve each path from the
     * host root, dropping any path part of the base url. The form-encoded POSTs send their
     * parameters as the named fields.
     */
    interface MainService {
        @GET("/v1/init/start")
        Observable<BaseNewRespBean<AppImageInfoBean>> getStartImage();

        @GET("/v1/init/index-setting")
        Observable<BaseNewRespBean<MainIndexBottomTabSettingBean>> getIndexInit();

        @GET("/v1/user/info")
        Observable<BaseNewRespBean<UserInfoIndexData>> getUserInfo();

        @GET("/v1/home/hello-goddess")
        Observable<BaseNewRespBean<HelloGoddessRespBean>> getHelloGoddess();

        @GET("/v1/home/wonderful-recommend")
        Observable<BaseNewRespBean<List<WonderfulRecommendBean>>> getFocusList();

        @FormUrlEncoded
        @POST("/v1/user/setting")
        Observable<BaseNewRespBean> setUserSetting(@Field("value") String value, @Field("field") String field);

        @FormUrlEncoded
        @POST("/v1/home/say-hello")
        Observable<BaseRespBean> sayHello(@Field("ids") String ids);

        @FormUrlEncoded
        @POST("/v1/user/location")
        Observable<BaseNewRespBean<String>> reportLocation(@Field("location") String location);
    }

    /**
     * Called for every request rather than held in a field; whether the instance is shared is up
     * to NetworkManager.
     */
    private static MainService createService() {
        return NetworkManager.getInstance().getService(MainService.class);
    }

    /**
     * subscribeOn moves the subscription, and so the network call, onto io. observeOn hands every
     * event, errors included, to the main thread, so subscribers may touch views.
     */
    private static <T> Observable<T> onMain(Observable<T> observable) {
        return observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<AppImageInfoBean>> getStartImage() {
        return onMain(createService().getStartImage());
    }

    /**
     * The bottom tabs, the sub-tab settings, the chat room and the feature switches.
     */
    public static Observable<BaseNewRespBean<MainIndexBottomTabSettingBean>> getIndexInit() {
        return onMain(createService().getIndexInit());
    }

    /**
     * The same settings, read again when the personal tab opens (its sign tip).
     */
    public static Observable<BaseNewRespBean<MainIndexBottomTabSettingBean>> getRefreshInit() {
        return onMain(createService().getIndexInit());
    }

    public static Observable<BaseNewRespBean<UserInfoIndexData>> getUserInfo() {
        return onMain(createService().getUserInfo());
    }

    public static Observable<BaseNewRespBean<HelloGoddessRespBean>> getHelloGoddess() {
        // Without schedulers the request runs on whatever thread subscribes, unless the caller
        // adds its own.
        return createService().getHelloGoddess();
    }

    public static Observable<BaseNewRespBean<List<WonderfulRecommendBean>>> getFocusList() {
        return createService().getFocusList();
    }

    public static Observable<BaseNewRespBean> setDisturb(int flag) {
        // The flag goes out as text in the value field under the field name is_disturb; for
        // example flag 1 posts value=1 and field=is_disturb.
        return onMain(createService().setUserSetting(flag + "", "is_disturb"));
    }

    /**
     * Greets the goddesses whose ids are comma-joined in ids.
     */
    public static Observable<BaseRespBean> sayHello(String ids) {
        return onMain(createService().sayHello(ids));
    }

    /**
     * Reports the location, "lat,lng"; null sends none. Answers the server's message.
     */
    public static Observable<String> reportLocation(String location) {
        // Only the envelope's message survives the map; the data and code are dropped, and a null
        // message becomes the text "null" through String.valueOf. The map sits inside onMain, so
        // it runs on the io thread before the hand-off to the main thread.
        return onMain(createService().reportLocation(location)
                .map(new io.reactivex.functions.Function<BaseNewRespBean<String>, String>() {
                    @Override
                    public String apply(BaseNewRespBean<String> resp) {
                        return String.valueOf(resp.getMessage());
                    }
                }));
    }
}
