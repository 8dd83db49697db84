/*
 * Shows the account unregistration details layout and nothing else. It has no presenter, and its
 * click handler and data setup are empty, so all content comes from the layout.
 */
package com.yr.userinfo.business.unreg;

import android.os.Bundle;
import android.view.View;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.userinfo.R;

public class AccountUnRegDetailActivity extends YRBaseActivity implements View.OnClickListener{

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_unregdetail;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
