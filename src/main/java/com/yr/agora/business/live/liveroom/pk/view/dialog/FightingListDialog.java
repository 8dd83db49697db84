/*
 * Shows, in a centered dialog, the donors of one side of a PK, with a radio pair that switches
 * between the own side and the opposing side. The PK id, anchor id and side come in through the
 * argument bundle built by newInstance. They are overridden by saved state when the dialog is
 * recreated and are saved again in onSaveInstanceState. initView runs only after those fields are
 * restored, wires the controls, checks the radio matching the side and does the first load. Each
 * load fetches both sides' lists and keeps only the one named by the type field at the moment the
 * response arrives.
 */
package com.yr.agora.business.live.liveroom.pk.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.agora.R;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.bean.DonorListBean;
import com.yr.base.mvp.BaseDialogFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FightingListDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * One adapter serves every load; it is attached to the list again after each successful
     * response.
     */
    PkContributionAdapter adapter = new PkContributionAdapter();
    private RecyclerView recyclerView;
    private LoadingView loadingView;
    private YRRefreshLayout refreshLayout;
    /**
     * The same list instance is cleared, refilled and handed to the adapter on every response,
     * success or failure.
     */
    private List<DonorListBean.DonorBean> donors = new ArrayList<>();
    private RadioButton mineRadio;
    private RadioButton otherRadio;
    private int type = 1;//1 =我方 2=对方
    private int pkId;
    private int anchorId;

    /**
     * The request does not depend on the selected side; the side is chosen in the callback, so
     * switching tabs just refetches and filters differently.
     */
    private void loadDonors() {
        AgoraApi.getPkDonorList(pkId,anchorId)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<DonorListBean>(this) {
                    @Override
                    public void handleResult(DonorListBean dataBeanInfo) {
                        // finishRefresh runs first on both paths so a pull-to-refresh spinner
                        // stops whatever the outcome.
                        refreshLayout.finishRefresh();
                        donors.clear();
                        // Any type other than 1, including 0 from a bundle without the key, shows
                        // the opposing side.
                        if (type == 1){
                            donors.addAll(dataBeanInfo.getMine());
                        }else {
                            donors.addAll(dataBeanInfo.getOther());
                        }
                        // An empty list shows the empty state; otherwise the loading view is
                        // hidden and only the list remains.
                        if (donors.isEmpty()) loadingView.showEmpty();
                        loadingView.setVisibility(donors.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.setNewData(donors);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void handleException(Throwable e, String errCode, String errMsg) {
                        refreshLayout.finishRefresh();
                        donors.clear();
                        adapter.setNewData(donors);
                        loadingView.showEmpty();
                        loadingView.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Requires the inflated root view and the restored type, which initEventAndData provides
     * before calling this.
     */
    private void initView() {
        recyclerView = mRootView.findViewById(R.id.rv_list);
        loadingView = mRootView.findViewById(R.id.loading_init);
        refreshLayout = mRootView.findViewById(R.id.refresh_view);

        mineRadio = mRootView.findViewById(R.id.rg_mine_list);
        otherRadio = mRootView.findViewById(R.id.rg_other_list);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadDonors();
            }
        });
        mRootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Each tab click sets the side before reloading, because loadDonors reads type when its
        // response arrives.
        mRootView.findViewById(R.id.rg_mine_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                loadDonors();
            }
        });
        mRootView.findViewById(R.id.rg_other_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                loadDonors();
            }
        });

        // setChecked does not fire the click listeners above, so this only syncs the radios and
        // triggers no extra load.
        if(type ==1){
            mineRadio.setChecked(true);
            otherRadio.setChecked(false);
        }else {
            mineRadio.setChecked(false);
            otherRadio.setChecked(true);
        }

        loadDonors();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_pk_fighting_list;
    }

    /**
     * Arguments are read first, then saved state overrides them. Bundle.getInt yields 0 for a
     * missing key.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            pkId = arguments.getInt("pk_id");
            anchorId = arguments.getInt("anchor_id");
            type = arguments.getInt("type");
        }
        if (savedInstanceState != null) {
            pkId = savedInstanceState.getInt("pk_id");
            anchorId = savedInstanceState.getInt("anchor_id");
            type = savedInstanceState.getInt("type");
        }
        initView();
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Writes the same keys that initEventAndData reads, so a recreated dialog reopens on the same
     * PK and side.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pk_id", pkId);
        outState.putInt("anchor_id", anchorId);
        outState.putInt("type", type);
    }

    /**
     * The keys written here must match those read in initEventAndData.
     */
    public static FightingListDialog newInstance(int pkId, int anchorId, int type) {
        Bundle args = new Bundle();
        args.putInt("pk_id", pkId);
        args.putInt("anchor_id", anchorId);
        args.putInt("type", type);
        FightingListDialog fragment = new FightingListDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
