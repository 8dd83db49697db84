/*
 * Edits the user's WeChat ID (type 1) or QQ number (type 2) through one input screen. The type and
 * current value arrive as the intent extras "type" and "text", are kept across recreation by
 * onSaveInstanceState, and choose the title, the hint and which bind call submit makes. A
 * successful bind posts a user-info-changed event and closes the screen.
 */
package com.yr.userinfo.business.input;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.uikit.TopBarView;
import com.yr.userinfo.R;
import com.yr.userinfo.UserInfoEventPoster;
import com.yr.userinfo.api.UserApi;
import com.yr.usermanager.model.BaseNewRespBean;

public class InputWXOrQQActivity extends YRBaseActivity {

    /**
     * 1 selects WeChat and any other value selects QQ; initEventAndData reduces unknown intent
     * values to 1.
     */
    private int type;

    private EditText inputEdit;

    /**
     * The current value, shown only as the hint, so the field starts empty.
     */
    private String initialText;

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_input_wx_or_qq;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initialText = getIntent().getStringExtra("text");
        type = getIntent().getIntExtra("type", 1);

        if(type != 1 && type != 2){
            type = 1;
        }

        // State saved by onSaveInstanceState takes precedence over the intent extras; both keys
        // are always written there.
        if(savedInstanceState != null){
            initialText = savedInstanceState.getString("text");
            type = savedInstanceState.getInt("type");
        }
        initView();
    }

    private void initView() {
        TopBarView topBarView = findViewById(R.id.top_bar_view);
        inputEdit = findViewById(R.id.et_number);

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        if (type == 1) {
            topBarView.setTitle("填写微信号");
            // With no current value, the hint prompts for input instead.
            if(TextUtils.isEmpty(initialText)){
                inputEdit.setHint("请填写微信号");
            }else{
                inputEdit.setHint(initialText);
            }
        } else {
            topBarView.setTitle("填写QQ号");
            if(TextUtils.isEmpty(initialText)){
                inputEdit.setHint("请填写QQ号");
            }else{
                inputEdit.setHint(initialText);
            }
        }
    }

    /**
     * Rejects empty input, then binds it and waits for the server response behind a loading view.
     */
    private void submit() {
        String text = inputEdit.getText().toString();

        if (TextUtils.isEmpty(text)) {
            toastMessage("数据不能为空");
            return;
        }

        showLoadingView();

        ResultObserver<BaseNewRespBean> resultObserver = new ResultObserver<BaseNewRespBean>(this) {
            @Override
            public void handleResult(BaseNewRespBean baseRespBean) {
                hideLoadingView();
                // The message shown comes from the server response, not from a fixed string.
                toastMessage(baseRespBean.getMessage());
                // Notifies other screens that the user info has changed before this one closes.
                UserInfoEventPoster.postUserInfoChanged();
                finish();
            }

            @Override
            public void handleException(Throwable e, String code, String message) {
                // On failure only the loading view is hidden, so the screen stays open for another
                // try.
                hideLoadingView();
            }
        };

        if (1 == type) {
            // codeCheck runs on the response before the observer gets it, so only responses that
            // pass the check reach handleResult.
            UserApi.bindWechat(text).map(RespTransformers.codeCheck()).subscribeWith(resultObserver);
        } else {
            UserApi.bindQq(text).map(RespTransformers.codeCheck()).subscribeWith(resultObserver);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the original value and type rather than the typed text, which is what
        // initEventAndData restores.
        outState.putString("text",initialText);
        outState.putInt("type",type);
    }
}
