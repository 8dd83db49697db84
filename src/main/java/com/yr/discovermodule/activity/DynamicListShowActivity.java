/*
 * An activity with no layout resource (id 0), no startup work and no presenter: each of the three
 * base-class hooks returns an empty value.
 */
package com.yr.discovermodule.activity;

import android.os.Bundle;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;

public class DynamicListShowActivity extends YRBaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
