/*
 * Edits the fan-group name. Tapping the top bar's text menu sends a non-empty entry to
 * AgoraApi.modifyFansName and closes the screen only when the server answers with code 200. An
 * empty entry closes the screen without a request. The field takes focus and the soft keyboard is
 * asked to show as soon as the screen is set up.
 */
package com.yr.agora.business.mylive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;

import com.yr.agora.R;
import com.yr.agora.api.AgoraApi;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.uikit.TopBarView;
import com.yr.usermanager.model.BaseNewRespBean;

import org.jetbrains.annotations.NotNull;

public class ModifyActivity extends YRBaseActivity {

    private EditText nameEdit;
    private TopBarView titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_modify;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_layout);
        nameEdit = findViewById(R.id.et_content);
        titleBar.setOnMenuClickListener(new TopBarView.OnMenuClickListener() {
            @Override
            public void onClickImageMenu() {

            }

            @Override
            public void onClickTextMenu() {

                // An empty field means nothing changed, so the page simply closes.
                if (!TextUtils.isEmpty(nameEdit.getText().toString())){
                    AgoraApi.modifyFansName(nameEdit.getText().toString()).subscribe(new Observer<BaseNewRespBean<Void>>() {
                        @Override
                        public void onNext(@NotNull BaseNewRespBean<Void> t) {
                            // The server message is toasted whether or not the change succeeded.
                            // Only a 200 code then closes the page, and on any other code the user
                            // stays to try again.
                            toastMessage(t.getMessage());
                            if (t.getCode() == 200) {
                                finish();
                            }
                        }

                        @Override
                        public void onError(@NotNull Throwable e) {
                            e.printStackTrace();
                            // A transport failure keeps the page open and shows a fixed network
                            // hint in place of a server message.
                            toastMessage("请检查网络是否正常");
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSubscribe(@NotNull Disposable d) {

                        }
                    });
                } else {
                    finish();
                }
            }
        });
        nameEdit.requestFocus();
        // Focusing the field alone does not open the keyboard, and this soft-input mode asks the
        // window to show it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter is used; the screen calls AgoraApi directly.
        return null;
    }
}
