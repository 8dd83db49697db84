/*
 * Fetches the signed-in user's data. A check supplied by the caller turns the reply wrapper into
 * the plain data object before any subscriber sees it.
 */
package com.yr.agora.api;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.yr.network.NetworkManager;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.UserInfoIndexData;

/**
 * The signed-in user's own data (GET /v1/user/info), read through the check the caller passes.
 */
public class UserServerApi {
    /**
     * Created eagerly when the class loads; the object holds no state.
     */
    private static final UserServerApi INSTANCE = new UserServerApi();

    public static UserServerApi getInstance() {
        return INSTANCE;
    }

    /**
     * map sits before observeOn, so check runs off the main thread. If check throws or returns
     * null, RxJava 2 reports that through onError instead of onNext.
     */
    public Observable<UserInfoIndexData> getUserIndex(Function<BaseNewRespBean<UserInfoIndexData>, UserInfoIndexData> check) {
        return NetworkManager.getInstance().getService(LiveApi.class).getUserInfo().map(check)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
