/*
 * A dialog for users without membership who try to change a hide setting. Cancel just dismisses
 * it, while go_set dismisses it and opens the membership payment page with the user-info link
 * origin and 0 as the last argument.
 */
package com.yr.userinfo.business.manage;

import android.os.Bundle;
import android.view.View;

import com.yr.user.type.LinkOrigin;
import com.yr.base.mvp.BaseDialogFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.userinfo.UserInfoNavigator;
import com.yr.userinfo.R;

public class HideSettingDialog extends BaseDialogFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_dialog_hidesetting_tobemizu;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // mRootView must already hold the inflated layout when this runs, since both buttons are
        // looked up from it.
        mRootView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mRootView.findViewById(R.id.go_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                UserInfoNavigator.openBeMizuVipPay(mActivity, LinkOrigin.ORIGIN_BY_USERINFO, 0);
            }
        });
    }
}
