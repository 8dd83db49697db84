/*
 * Lists guest accounts passed in by Intent and logs in as the one the user selects.
 * initEventAndData reads the list from the "extra_account_list" extra and feeds it to a
 * GuestAccountAdapter. Row taps update the adapter's selected position, and a tap on the top bar's
 * text menu hands the selected account's token and uid to GuestAccountPresenterImpl.
 */
package com.yr.loginmodule.business.guestaccount;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.loginmodule.BaseLoginActivity;
import com.yr.loginmodule.R;
import com.yr.loginmodule.bean.LoginAccountListRespBean;
import com.yr.uikit.TopBarView;

import java.io.Serializable;
import java.util.List;

public class SelectGuestAccountActivity extends BaseLoginActivity<GuestAccountPresenter> implements GuestAccountView {

    RecyclerView recyclerView;
    GuestAccountAdapter adapter = new GuestAccountAdapter();
    private TopBarView topBar;

    private List<LoginAccountListRespBean.UserListEntity> accountList;


    @Override
    protected int getLayoutId() {
        return R.layout.loginmodule_activity_select_guest_account;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        //获取跳转页面传值----通过intent传值填充账号信息列表
        Serializable serializable = getIntent().getSerializableExtra("extra_account_list");
        // Unchecked cast: the extra is expected to be a list of UserListEntity, as built from
        // LoginAccountListRespBean.
        accountList = (List<LoginAccountListRespBean.UserListEntity>) serializable;
        // Without the extra the method returns before any view or listener is set up, so the
        // screen shows no list and has no login action.
        if (accountList == null)
            return;

        recyclerView = findViewById(R.id.rv_list);
        topBar = findViewById(R.id.top_bar_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Row taps arrive as child clicks because the adapter registers ll_select_item_bg; the
        // whole list is redrawn so the old and new rows both update their mark.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //设置选择的是第几个item
                ((GuestAccountAdapter) adapter).setSelectedPosition(position);
                ((GuestAccountAdapter) adapter).notifyDataSetChanged();

            }
        });
        recyclerView.setAdapter(adapter);
        // The adapter and the menu handler below share this same list, so a selected position
        // indexes both alike.
        adapter.setNewData(accountList);

        topBar.setOnMenuClickListener(new TopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                //登录
                mPresenter.loginWithAccount(accountList.get(adapter.getSelectedPosition()).getToken(),accountList.get(adapter.getSelectedPosition()).getUid());
            }

            // The image menu does nothing on this screen.
            @Override
            public void onClickImageMenu() {

            }
        });

    }

    @Override
    protected GuestAccountPresenter initPresenter() {
        return new GuestAccountPresenterImpl(this, this);
    }


}
