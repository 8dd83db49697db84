/*
 * Does the two network steps behind the profile screen. uploadAvatar sends the file as a multipart
 * part, toasting the server's error or success text; submitInfo posts gender and nickname and
 * returns the checked response to the view. Both subscriptions go into mCompositeDisposable, and
 * each path that ends hides the view's loading state.
 */
package com.yr.loginmodule.business.sexchoose;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.loginmodule.R;
import com.yr.loginmodule.api.LoginApi;
import com.yr.loginmodule.bean.SelectLoginGenderRespBean;
import com.yr.tool.ToastUtil;
import com.yr.usermanager.model.BaseRespBean;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SexChoosePresenterImpl extends BasePresenter<SexChooseView> implements SexChoosePresenter {
    public SexChoosePresenterImpl(Context context, SexChooseView view) {
        super(context, view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void uploadAvatar(File file) {

        // The raw file name stays as the fallback if encoding fails; encoding turns "my
        // avatar.jpg" into "my+avatar.jpg".
        String encode = file.getName();
        try {
            encode = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Sends the file under the form field "images" as a generic binary body.
        MultipartBody.Part body = MultipartBody.Part.createFormData("images", encode, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        mView.showLoadingView();
        Disposable disposable = LoginApi
                .uploadAvatar(body)
                .subscribe(new Consumer<BaseRespBean>() {
                    @Override
                    public void accept(BaseRespBean baseRespBean) throws Exception {
                        mView.hideLoadingView();
                        // Order matters: a null response counts as a network error, then a
                        // non-empty error message stops further handling, and only then is any
                        // success message shown.
                        if (baseRespBean == null) {
                            ToastUtil.show(mContext, R.string.net_network_error);
                            return;
                        }
                        String errorMsg = baseRespBean.getErrorMsg();
                        if (!TextUtils.isEmpty(errorMsg)) {
                            ToastUtil.show(mContext, errorMsg);
                            return;
                        }
                        String successMsg = baseRespBean.getSuccessMsg();
                        if (!TextUtils.isEmpty(successMsg)) {
                            ToastUtil.show(mContext, successMsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Any stream error is reported as the same generic network error.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoadingView();
                        ToastUtil.show(mContext, R.string.net_network_error);
                    }
                });
        // Keeping the subscription in the shared composite lets the base presenter dispose it
        // along with the others.
        mCompositeDisposable.add(disposable);
    }

    @SuppressLint("CheckResult")
    @Override
    public void submitInfo(String sex, String nickname) {
        // dataCheck runs before the observer, so handleResult receives only the unwrapped
        // SelectLoginGenderRespBean.
        LoginApi
                .completeProfile(sex, nickname)
                .map(RespTransformers.<SelectLoginGenderRespBean>dataCheck())
                .subscribeWith(new ResultObserver<SelectLoginGenderRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(SelectLoginGenderRespBean respBean) {
                        mView.hideLoadingView();
                        mView.showSubmitResult(respBean);
                    }

                    @Override
                    public void handleException(Throwable throwable, String errorCode, String errorMessage) {
                        // On failure the view only loses its loading state; the screen stays open
                        // for another try.
                        mView.hideLoadingView();
                    }
                });
    }
}
