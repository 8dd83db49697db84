/*
 * Dialog fragment whose cancel button dismisses it and whose go_set button opens the device's main
 * Settings screen.
 */
package com.yr.main.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.yxxinglin.xzid191650.R;
import com.yr.base.mvp.BaseDialogFragment;
import com.yr.base.mvp.IPresenter;

public class LivingDialog extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.main_dialog_net_loss;
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter is used, since the dialog only wires up two buttons.
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mRootView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRootView.findViewById(R.id.go_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed after Settings is launched, so it is still shown
                // when the user comes back.
                mActivity.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
    }
}
