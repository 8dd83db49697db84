/*
 * A single-field text editor that the profile screen opens for a result. The caller's requestCode
 * extra picks the title. The caller's current value becomes the hint rather than prefilled text.
 * Tapping the top bar's text menu returns the typed text under the content key with RESULT_OK. If
 * the field is empty, it closes without setting a result.
 */
package com.yr.userinfo.business.child.editmydata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.uikit.TopBarView;
import com.yr.userinfo.R;

public class ModifyActivity extends YRBaseActivity {

    private TopBarView topBar;
    private EditText contentEdit;
    private String contentHint;
    private int requestCode;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_modify;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Defaults to 0, which matches no title case below.
        requestCode = getIntent().getIntExtra("requestCode", 0);
        contentHint = getIntent().getStringExtra("content");
        topBar = findViewById(R.id.title_layout);
        contentEdit = findViewById(R.id.et_content);
        contentEdit.setHint(contentHint);
        topBar.setOnMenuClickListener(new TopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                // Empty input leaves the result unset, so the caller gets RESULT_CANCELED and
                // changes nothing; -1 equals RESULT_OK.
                if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
                    Intent intent = new Intent();
                    intent.putExtra("content", contentEdit.getText().toString());
                    setResult(-1, intent);
                }
                finish();
            }

            @Override
            public void onClickImageMenu() {

            }
        });
        // The codes must match the ones the calling screen uses for the same field, since its
        // onActivityResult reads the reply by that code.
        switch (requestCode) {
            case 1:
                topBar.setTitle("真实姓名");
                break;
            case 2:
                topBar.setTitle("身份证号");
                break;
            case 4:
                topBar.setTitle("身高");
                break;
            case 5:
                topBar.setTitle("体重");
                break;
            case 6:
                topBar.setTitle("微信");
                break;
            case 7:
                topBar.setTitle("QQ");
                break;
            case 10:
                topBar.setTitle("昵称");
                break;
            case 11:
                topBar.setTitle("个人签名");
                break;
        }

        // Focus together with the visible soft-input state opens the keyboard on the edit field
        // when the screen shows.
        contentEdit.requestFocus();
        //弹出软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter is needed, because the screen only passes text back to its caller.
        return null;
    }


}
