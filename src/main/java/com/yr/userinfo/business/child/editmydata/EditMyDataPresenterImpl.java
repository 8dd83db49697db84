/*
 * Presenter for the edit-my-data screen: it loads the user's editable profile and sends
 * single-field changes and an avatar image to UserApi, reporting back through EditMyDataView.
 * Every request except the upload shows the loading view first. Every result or error callback
 * hides it again. A successful field update toasts the message the server returns, while a failure
 * only clears the loader.
 */
package com.yr.userinfo.business.child.editmydata;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import okhttp3.MultipartBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.EditUserData;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class EditMyDataPresenterImpl extends BasePresenter<EditMyDataView> implements EditMyDataPresenter {

    public EditMyDataPresenterImpl(Context context, EditMyDataView editMyDataView) {
        super(context, editMyDataView);
    }


    /**
     * Fetches the profile once, maps it through RespTransformers.dataCheck, and passes the
     * resulting EditUserData to showUserData; unlike the update methods, this observer is given
     * only mView and not mCompositeDisposable.
     */
    @Override
    public void init() {
        mView.showLoadingView();
        UserApi.getEditUserData().map(RespTransformers.dataCheck()).subscribeWith(new ResultObserver<EditUserData>(mView) {
            @Override
            public void handleResult(EditUserData editUserData) {
                mView.hideLoadingView();
                mView.showUserData(editUserData);
            }

            @Override
            public void handleException(Throwable e, String code, String desc) {
                // A failed load never calls showUserData, so only the loader is cleared.
                mView.hideLoadingView();
            }
        });
    }

    /**
     * Sends the image file found at path img as a multipart form part named images, with an
     * octet-stream body, through UserApi.submitReport.
     */
    @Override
    public void uploadAvatar(String img) {
        File file = new File(img);
        String fileName = file.getName();
        try {
            // The file name is URL-encoded as UTF-8 before it goes into the form header, so my
            // photo.jpg is sent as my+photo.jpg and non-ASCII characters become percent-escaped
            // bytes; if the encoding were rejected, the raw name set just above stays in use.
            fileName = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The body is built from the File itself, so the file's bytes are read when the request is
        // written and the file must still exist at that time.
        MultipartBody.Part part = MultipartBody.Part.createFormData("images", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // Subscribed with a plain Observer, so unlike the other calls no RespTransformers check
        // runs and any emitted response reaches onNext.
        UserApi.submitReport(part).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull BaseRespBean baseRespBean) {
                mView.hideLoadingView();
                // The server's message is toasted as-is, whatever outcome it reports.
                mView.toastMessage(baseRespBean.getMessage());
            }

            @Override
            public void onError(@NotNull Throwable e) {
                mView.hideLoadingView();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the new nickname, runs the response through RespTransformers.codeCheck before
     * handleResult, and also gives the observer mCompositeDisposable; the remaining update methods
     * repeat this exact flow against a different UserApi call.
     */
    @Override
    public void updateNickname(String value) {
        mView.showLoadingView();
        UserApi.setNickname(value).map(RespTransformers.codeCheck()).subscribeWith(new ResultObserver<BaseNewRespBean>(mView, mCompositeDisposable) {

            @Override
            public void handleException(Throwable e, String code, String desc) {
                mView.hideLoadingView();
            }

            @Override
            public void handleResult(BaseNewRespBean result) {
                mView.hideLoadingView();
                // The toast text comes from the server response, not from a fixed string.
                mView.toastMessage(result.getMessage());
            }
        });
    }

    /**
     * Same flow as updateNickname, with the value sent through UserApi.bindWechat.
     */
    @Override
    public void updateWechat(String value) {
        mView.showLoadingView();
        UserApi.bindWechat(value).map(RespTransformers.codeCheck()).subscribeWith(new ResultObserver<BaseNewRespBean>(mView, mCompositeDisposable) {

            @Override
            public void handleException(Throwable e, String code, String desc) {
                mView.hideLoadingView();
            }

            @Override
            public void handleResult(BaseNewRespBean result) {
                mView.hideLoadingView();
                mView.toastMessage(result.getMessage());
            }
        });
    }

    /**
     * Same flow, via UserApi.bindQq.
     */
    @Override
    public void updateQq(String value) {
        mView.showLoadingView();
        UserApi.bindQq(value).map(RespTransformers.codeCheck()).subscribeWith(new ResultObserver<BaseNewRespBean>(mView, mCompositeDisposable) {

            @Override
            public void handleException(Throwable e, String code, String desc) {
                mView.hideLoadingView();
            }

            @Override
            public void handleResult(BaseNewRespBean result) {
                mView.hideLoadingView();
                mView.toastMessage(result.getMessage());
            }
        });
    }

    /**
     * Same flow, via UserApi.setBirthday; the value is sent as the given string with no local
     * parsing or format check.
     */
    @Override
    public void updateBirthDate(String value) {
        mView.showLoadingView();
        UserApi.setBirthday(value).map(RespTransformers.codeCheck()).subscribeWith(new ResultObserver<BaseNewRespBean>(mView, mCompositeDisposable) {

            @Override
            public void handleException(Throwable e, String code, String desc) {
                mView.hideLoadingView();
            }

            @Override
            public void handleResult(BaseNewRespBean result) {
                mView.hideLoadingView();
                mView.toastMessage(result.getMessage());
            }
        });
    }

    /**
     * Same flow, via UserApi.setPersonalSign.
     */
    @Override
    public void updateSignature(String value) {
        mView.showLoadingView();
        UserApi.setPersonalSign(value).map(RespTransformers.codeCheck()).subscribeWith(new ResultObserver<BaseNewRespBean>(mView, mCompositeDisposable) {

            @Override
            public void handleException(Throwable e, String code, String desc) {
                mView.hideLoadingView();
            }

            @Override
            public void handleResult(BaseNewRespBean result) {
                mView.hideLoadingView();
                mView.toastMessage(result.getMessage());
            }
        });
    }

    /**
     * Same flow, via UserApi.setHeight; the value is passed through as a string, unchecked here.
     */
    @Override
    public void updateHeight(String value) {
        mView.showLoadingView();
        UserApi.setHeight(value).map(RespTransformers.codeCheck()).subscribeWith(new ResultObserver<BaseNewRespBean>(mView, mCompositeDisposable) {

            @Override
            public void handleException(Throwable e, String code, String desc) {
                mView.hideLoadingView();
            }

            @Override
            public void handleResult(BaseNewRespBean result) {
                mView.hideLoadingView();
                mView.toastMessage(result.getMessage());
            }
        });
    }

    /**
     * Same flow, via UserApi.setWeight; like height, the value is not validated locally.
     */
    @Override
    public void updateWeight(String value) {
        mView.showLoadingView();
        UserApi.setWeight(value).map(RespTransformers.codeCheck()).subscribeWith(new ResultObserver<BaseNewRespBean>(mView, mCompositeDisposable) {

            @Override
            public void handleException(Throwable e, String code, String desc) {
                mView.hideLoadingView();
            }

            @Override
            public void handleResult(BaseNewRespBean result) {
                mView.hideLoadingView();
                mView.toastMessage(result.getMessage());
            }
        });
    }

    /**
     * Base cleanup runs first, then this presenter is detached from the default EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
