/*
 * Collects a union ID and returns it to the caller as the "content" extra with RESULT_OK, then
 * closes. Empty input shows a toast and keeps the screen open.
 */
package com.yr.userinfo.business.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.userinfo.R;

/**
 * 认证-填写公会ID
 */
public class AuthTypeUnionActivity extends YRBaseActivity {


    private EditText unionIdInput;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_authentication_type_union;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        unionIdInput = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.iv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String unionContent = unionIdInput.getText().toString();
                // TextUtils.isEmpty does not trim, so input made only of spaces passes and is
                // returned as entered.
                if (TextUtils.isEmpty(unionContent)) {
                    toastMessage("公会ID不能为空");
                    return;
                }
                Intent intent = new Intent();
                // The "content" key is the one AuthTypeActivity.onActivityResult reads and submits
                // as join type 2.
                intent.putExtra("content", unionContent);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @Override
    protected IPresenter initPresenter() {
        return null;
    }

}
