/*
 * Shows one user's list of guards and lets the viewer become one of them. The user id is read
 * first, and the presenter is asked to load the list. The presenter then calls back through the
 * view methods to switch the loading view between loading, failed and hidden, and to fill the
 * adapter. The price from the loaded list feeds the confirm dialog, and confirming that dialog
 * sends the request through the presenter.
 */
package com.yr.userinfo.business.personal.knight;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.uikit.loading.LoadingView;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.GetGuardListRespBean;

public class KnightActivity extends YRBaseActivity<KnightPresenter> implements KnightView {

    private RecyclerView recyclerView;

    private KnightAdapter knightAdapter = new KnightAdapter();

    private String userId;

    /**
     * Price taken from the last loaded list. It stays 0 until showGuardList runs, so a tap before
     * loading shows 0 in the dialog.
     */
    private int mibiNumber;

    private LoadingView loadingView;

    private TextView beKnightButton;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_knight;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Saved state takes precedence over the intent extra when the activity is recreated.
        userId = getIntent().getStringExtra("uid");
        if(savedInstanceState != null){
            userId = savedInstanceState.getString("uid");
        }
        // Without an id nothing can be loaded, so the screen closes before any view is set up or
        // any presenter call is made.
        if(TextUtils.isEmpty(userId)){
            finish();
            return;
        }
        initView();
        mPresenter.loadGuardList(userId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("uid",userId);
    }

    private void initView(){
        recyclerView = findViewById(R.id.rv_knight_list);
        loadingView = findViewById(R.id.loading_init);
        beKnightButton = findViewById(R.id.be_knight);
        beKnightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price is passed as text and the count is fixed at "1".
                KnightConfirmDialog dialog = KnightConfirmDialog.newInstance(mibiNumber+"","1");
                dialog.setOnClickListener(new KnightConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // userId is read when confirm is pressed, not when the dialog was built.
                        mPresenter.beKnight(userId);
                    }
                });
                dialog.show(getSupportFragmentManager(),KnightConfirmDialog.class.getSimpleName());
            }
        });

        TextView numberText = findViewById(R.id.number_text);
        ImageView selfAvatar = findViewById(R.id.self_avatar);
        ImageView topOn = findViewById(R.id.top_avatar);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Inflated with no parent, then handed to the loading view as its empty view.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.userinfo_knight_list_item_empty,null,false);
        loadingView.setEmptyView(emptyView);

        knightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GetGuardListRespBean.GuardBean guardBean = knightAdapter.getItem(position);
                // A null item is ignored instead of opening a page.
                if(guardBean == null){
                    return;
                }
                // Opens the tapped guard's personal center, passing that guard's user id as a
                // string.
                RouteRequest routeRequest = Router.getInstance().createRequest("demoapp://m.demo.example/user_info/personal_center");
                routeRequest.putString("uid","" + guardBean.getUser_id());
                routeRequest.go(mContext);
            }
        });

        recyclerView.setAdapter(knightAdapter);
    }

    @Override
    protected KnightPresenter initPresenter() {
        return new KnightPresenterImpl(mContext,this);
    }

    @Override
    public void showInitFailedView(String errTip) {
        loadingView.setVisibility(View.VISIBLE);
        // On failure the loading view stays visible in its failed state, and tapping it retries
        // the same load with the stored userId.
        loadingView.showFail(errTip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadGuardList(userId);
            }
        });
    }

    @Override
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        loadingView.startAnimation();
    }

    @Override
    public void showGuardList(GetGuardListRespBean data) {
        // Only the price and the list are kept from the response; setNewData replaces the whole
        // list rather than appending to it.
        mibiNumber = data.getPrice();
        knightAdapter.setNewData(data.getGuard_lists());
    }

    @Override
    public void hideInitLoadingView() {
        // Called before showGuardList on success, so the list is visible once the data arrives.
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
    }
}
