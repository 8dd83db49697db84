package com.yr.userinfo.business.about;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.base.AppConfig;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.tool.CommonUtils;
import com.yr.tool.ImageLoader;
import com.yr.tool.LogUtil;
import com.yr.user.UserSession;
import com.yr.userinfo.R;
import com.yr.userinfo.UserInfoNavigator;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.AboutDataBean;
import com.yr.userinfo.bean.AboutDataResult;
import com.yr.userinfo.bean.GetUpdateImageRespBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingAboutActivity extends YRBaseActivity {

    private TextView channelView;
    private TextView copyrightView;
    private ImageView logoView;
    private AboutDataBean aboutData;

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        channelView = findViewById(R.id.tv_channel);
        copyrightView = findViewById(R.id.copyright_info);
        logoView = findViewById(R.id.iv_about_logo);
        // The install channel is looked up with the app's configured API key and shown as plain
        // text.
        String apiKey = AppConfig.getInstance().getApiKey();
        String channel = CommonUtils.getInstallChannel(this, apiKey);
        channelView.setText(channel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_setting_about_fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();
        loadAboutData();
    }

    /**
     * No presenter is created; the requests in this class are made directly from the activity
     * through UserApi.
     */
    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    private void loadAboutData() {
        // Each exit of the callbacks below hides this loading view again, including the
        // null-result early returns and the failure path.
        showLoadingView();
        UserApi.getAboutData().map(RespTransformers.<AboutDataResult>dataCheck())
                .subscribe(new ResultObserver<AboutDataResult>(this) {
                    @Override
                    public void handleResult(AboutDataResult result) {
                        hideLoadingView();
                        if (result == null) {
                            return;
                        }
                        aboutData = result.getHtml();
                        if (aboutData == null) {
                            return;
                        }
                        String logo = aboutData.getAbout_logo();
                        ImageLoader.load(mContext, logo, logoView);
                        copyrightView.setText(aboutData.getCopyright_info());
                        // Bound here rather than in initView so that each listener reads a
                        // non-null aboutData. If the fetch fails or returns no body, this code
                        // attaches no listeners to these rows.
                        bindLinkClicks();
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        hideLoadingView();
                    }
                });
    }

    private void bindLinkClicks() {
        // Each link row opens its link from aboutData in a web view with an empty title. The link
        // is read at click time, not when the listener is bound.
        findViewById(R.id.ll_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoNavigator.openWebView(mContext, aboutData.getUser_protocol_link(), "");
            }
        });
        findViewById(R.id.ll_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoNavigator.openWebView(mContext, aboutData.getPrivacy_protocol_link(), "");
            }
        });
        findViewById(R.id.ll_charge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoNavigator.openWebView(mContext, aboutData.getRecharge_protocol_link(), "");
            }
        });
        findViewById(R.id.ll_statement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoNavigator.openWebView(mContext, aboutData.getRelief_protocol_link(), "");
            }
        });
        findViewById(R.id.ll_civilization).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoNavigator.openWebView(mContext, aboutData.getCulture_protocol_link(), "");
            }
        });
        findViewById(R.id.ll_upload_log).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploads the SDK log file, then submits the returned file address
                File filesDir = new File("/storage/emulated/0/Android/data/" + getApplicationContext().getPackageName() + "/files/agorasdk.log");
                // The upload name is the current date as eight digits (year, then month, then day)
                // followed by .log, so all uploads made on the same day share one name.
                SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
                String formatTime = sf.format(new Date());
                final String name = formatTime + ".log";
                // When the log file is absent, a no-log toast is shown and no request is sent.
                if (!filesDir.exists()) {
                    toastMessage("暂无日志");
                    return;
                }
                // The file content is sent as raw octet-stream bytes in the multipart field
                // images, under the dated name.
                RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), filesDir);
                MultipartBody.Part body = MultipartBody.Part.createFormData("images", name, requestFile);
                UserApi.getUpdateImageByType(body)
                        .map(RespTransformers.<GetUpdateImageRespBean>dataCheck())
                        .subscribe(new ResultObserver<GetUpdateImageRespBean>(null) {
                            @Override
                            public void handleResult(GetUpdateImageRespBean o) {
                                // The images value returned by the upload is passed on, together
                                // with the session's phone number as the user id and a log remark.
                                uploadImage(UserSession.getInstance(SettingAboutActivity.this.mContext).getPhoneNumber2(), "日志", o.getImages());
                            }

                            @Override
                            public void handleException(Throwable e, String code, String msg) {
                                // Upload failures are only written to LogUtil, and both isToast
                                // hooks return false.
                                LogUtil.e(msg);
                            }

                            @Override
                            public boolean isToastCommError() {
                                return false;
                            }

                            @Override
                            public boolean isToastBusinessError() {
                                return false;
                            }
                        });
            }
        });
    }

    /**
     * Sends the user id, remark and image URL to updateCredentials. On success it shows an
     * upload-succeeded toast. On failure handleException does nothing, and both isToast hooks
     * return false.
     */
    private void uploadImage(String userId, String remarks, String imageurl) {
        UserApi.updateCredentials(userId, remarks, imageurl)
                .map(RespTransformers.<Void>dataCheck())
                .subscribe(new ResultObserver<Void>(null) {
                    @Override
                    public void handleResult(Void result) {
                        toastMessage("上传成功");
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }
                });
    }
}
