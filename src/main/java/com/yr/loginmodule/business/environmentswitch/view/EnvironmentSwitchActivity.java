/*
 * Shows the list of module environment configs and lets the user pick one. Setup wires a vertical
 * RecyclerView to an EnvironmentSwitchAdapter and then calls the presenter's init. The presenter
 * reaches back through showDomainList, which fills the rows, and showCurrentDomain, which sets the
 * marked row. A tap on a row passes that row's module name to switchDomain.
 */
package com.yr.loginmodule.business.environmentswitch.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.base.environment.ModuleConfig;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.loginmodule.R;
import com.yr.loginmodule.presenter.environment.EnvironmentPresenter;
import com.yr.loginmodule.presenter.environment.EnvironmentSwitchPresenter;
import com.yr.loginmodule.presenter.environment.EnvironmentView;

import java.util.List;

public class EnvironmentSwitchActivity extends YRBaseActivity<EnvironmentPresenter> implements EnvironmentView {
    private RecyclerView recyclerView;
    /**
     * Created with the activity so it already exists when initEventAndData attaches it and when
     * the presenter pushes data.
     */
    private EnvironmentSwitchAdapter adapter = new EnvironmentSwitchAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.loginmodule_environment_switcher_activity;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's parameter is a raw BaseQuickAdapter, so the typed field is
                // reached through the outer instance to get a ModuleConfig back.
                ModuleConfig moduleConfig = EnvironmentSwitchActivity.this.adapter.getItem(position);
                mPresenter.switchDomain(moduleConfig.getModuleName());
            }
        });
        // Called last, after the adapter and click listener are attached, so any list or current
        // domain the presenter delivers lands in a ready RecyclerView.
        mPresenter.init();
    }

    @Override
    public void showDomainList(List<ModuleConfig> domainList) {
        adapter.setNewData(domainList);
    }

    @Override
    public void showCurrentDomain(String currentDomain) {
        // Only changes the mark; the adapter rebinds every row to move it.
        adapter.setCurrentDomain(currentDomain);
    }

    @Override
    protected EnvironmentPresenter initPresenter() {
        return new EnvironmentSwitchPresenter(this, this);
    }
}
