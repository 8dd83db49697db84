/*
 * Shows one user's medals of a given type in a horizontal list inside a bottom dialog. The user id
 * and medal type come from arguments, or from saved state on recreation. initView builds the list
 * and adapter, then loadMedals fetches the medals through AgoraApi and swaps them into the adapter
 * on success.
 */
package com.yr.agora.medal.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.R;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.dialog.medal.adapter.LiveMedalDetailAdapter;
import com.yr.base.mvp.BaseDialogFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.user.UserSession;
import com.yr.usermanager.model.MedalBean;

import java.util.ArrayList;
import java.util.List;

public class MedalDetailsDialog extends BaseDialogFragment implements View.OnClickListener {

    private String medalType;
    private String userId;

    private List<MedalBean> medals = new ArrayList<>();
    private RecyclerView medalList;
    private LiveMedalDetailAdapter adapter;

    public static MedalDetailsDialog newInstance(String userId, String medalType) {
        Bundle bundle = new Bundle();
        MedalDetailsDialog dialog = new MedalDetailsDialog();
        bundle.putString("extra_key_uid", userId);
        bundle.putString("extra_key_type", medalType);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The fetched list replaces both the field and the adapter data; failures are ignored, so the
     * list stays as it was, empty on first load.
     */
    @SuppressLint("CheckResult")
    private void loadMedals(String userId, String medalType) {
        AgoraApi.getMedals(userId, medalType)
                .map(RespTransformers.dataCheck())
                .subscribe(new ResultObserver<List<MedalBean>>(null) {
                    @Override
                    public void handleResult(List<MedalBean> result) {
                        medals = result;
                        adapter.setNewData(medals);
                    }

                    @Override
                    public void handleException(Throwable e, String code, String message) {

                    }
                });
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_liveroom_medal_details;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            medalType = bundle.getString("extra_key_type");
            userId = bundle.getString("extra_key_uid");
        }

        // Saved state is read after the arguments, so it wins on recreation.
        if (null != savedInstanceState) {
            medalType = savedInstanceState.getString("extra_key_type");
            userId = savedInstanceState.getString("extra_key_uid");
        }
        // initView must run first because the result handler in loadMedals calls adapter, which
        // initView creates.
        initView();
        loadMedals(userId, medalType);
    }

    public void initView() {
        // The back arrow closes the dialog through closeCurrPage.
        mRootView.findViewById(R.id.iv_medal_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeCurrPage();
            }
        });
        medalList = mRootView.findViewById(R.id.rv_medal_list);
        medalList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // True only when the signed-in user's uid equals the shown userId, so completion text
        // appears on every row of one's own medals and on none for another user.
        adapter = new LiveMedalDetailAdapter(UserSession.getInstance(mActivity).getUid().equals(userId));
        medalList.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("extra_key_uid", userId);
        outState.putString("extra_key_type", medalType);
    }

    @Override
    protected float getDimAmount() {
        return 0.5f;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected float getLayoutWidth() {
        return 1.0f;
    }
}
