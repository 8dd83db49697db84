/*
 * Bottom-anchored dialog with two entries, beauty and PK settings. Tapping either entry closes the
 * dialog and then calls the matching method of the optional listener set through setListener.
 */
package com.yr.agora.business.live.liveroom.pk.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.yr.agora.R;
import com.yr.base.mvp.BaseDialogFragment;
import com.yr.base.mvp.IPresenter;

public class PkSettingDialog extends BaseDialogFragment implements View.OnClickListener {

    private SettingsListener listener;

    /**
     * Both entries route to this dialog's onClick, which tells them apart by view id.
     */
    private void initView() {
        mRootView.findViewById(R.id.ll_pk_beauty_dialog).setOnClickListener(this);
        mRootView.findViewById(R.id.ll_pk_setting).setOnClickListener(this);
    }

    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_settings;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Clicks on any id other than the two entries fall through with no effect.
        if (i == R.id.ll_pk_beauty_dialog) {
            closeCurrPage();
            if (null != listener) {
                listener.onBeautyClick();
            }

        } else if (i == R.id.ll_pk_setting) {
            closeCurrPage();
            if (null != listener) {
                listener.onSettingClick();
            }
        }
    }

    /**
     * 保存数据
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected float getDimAmount() {
        return 0;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected float getLayoutWidth() {
        return 1.0f;
    }

    /**
     * Host callbacks; each runs after the dialog has already closed, and nothing is called if no
     * listener was set.
     */
    public interface SettingsListener {
        void onBeautyClick();

        void onSettingClick();
    }
}
