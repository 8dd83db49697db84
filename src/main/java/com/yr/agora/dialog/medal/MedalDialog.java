/*
 * Bottom-anchored medal sheet for a live-room anchor. It reads the anchor id from arguments or
 * saved state, builds a three-column grid, and asks MedalPresenter to load that anchor's medals.
 * The presenter drives the view through the MedalView callbacks, switching the LoadingView between
 * loading, failure-with-retry and empty states, or handing the list to showMedals. Tapping a medal
 * opens MedalDetailsDialog for its sub_type. When the current user is the anchor, an extra link
 * leads to the achievement list.
 */
package com.yr.agora.dialog.medal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.R;
import com.yr.agora.dialog.medal.achievement.AchievementMedalListActivity;
import com.yr.agora.dialog.medal.adapter.LiveMedalAdapter;
import com.yr.agora.medal.dialog.MedalDetailsDialog;
import com.yr.base.mvp.BaseDialogFragment;
import com.yr.user.UserSession;
import com.yr.uikit.loading.LoadingView;
import com.yr.usermanager.model.MedalBean;

import java.util.List;

public class MedalDialog extends BaseDialogFragment<MedalPresenter> implements MedalView {

    private TextView achievementView;
    private RecyclerView medalList;
    private LiveMedalAdapter adapter;
    private LoadingView loadingView;
    private String anchorId;
    /**
     * Holds the last list delivered by showMedals. Item clicks index into it, so it must match the
     * adapter's data.
     */
    private List<MedalBean> medals;

    public static MedalDialog getInstance(String anchorId) {
        Bundle args = new Bundle();
        MedalDialog medalDialog = new MedalDialog();
        // The same key is used in onSaveInstanceState and initEventAndData, so all three places
        // must stay in step.
        args.putString("live_room_anchor_id", anchorId);
        medalDialog.setArguments(args);
        return medalDialog;
    }

    private void initView() {
        medalList = mRootView.findViewById(R.id.rl_medal_list);
        loadingView = mRootView.findViewById(R.id.loading_init);

        achievementView = mRootView.findViewById(R.id.tv_my_achievement);
        // The achievement link appears only when the user's id equals anchorId; any other viewer
        // has it hidden.
        if (!UserSession.getInstance(mActivity).getUserId().equals(anchorId)) {
            achievementView.setVisibility(View.GONE);
        } else {
            achievementView.setVisibility(View.VISIBLE);
        }
        mRootView.findViewById(R.id.iv_medal_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCurrPage();
            }
        });

        mRootView.findViewById(R.id.tv_my_achievement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCurrPage();
                Intent intent = new Intent(mActivity, AchievementMedalListActivity.class);
                mActivity.startActivity(intent);
            }
        });
        GridLayoutManager giftLayoutManager = new GridLayoutManager(getContext(), 3);
        medalList.setLayoutManager(giftLayoutManager);
        adapter = new LiveMedalAdapter();
        medalList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // sub_type is passed as a string. The position comes from the adapter, which was
                // given the same list in showMedals.
                MedalDetailsDialog medalDetailsDialog = MedalDetailsDialog.newInstance(anchorId, String.valueOf(medals.get(position).getSub_type()));
                medalDetailsDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), MedalDetailsDialog.class.getSimpleName());
            }
        });
    }

    @Override
    protected MedalPresenter initPresenter() {
        return new MedalPresenterImpl(mActivity, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_liveroom_medal;
    }

    @Override
    protected float getLayoutWidth() {
        return 1f;
    }

    @Override
    protected float getDimAmount() {
        return 0.5f;
    }

    @Override
    protected int getGravity() {
        // Together with width 1f and dim 0.5, this places the sheet full-width at the bottom over
        // a half-dimmed background.
        return Gravity.BOTTOM;
    }

    @Override
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }

    @Override
    public void showInitFailedView(String msg) {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reuses the stored anchor id and runs the whole load again, which shows the
                // loading state first.
                mPresenter.loadMedals(anchorId);
            }
        });
    }

    @Override
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        loadingView.showEmptyImageAndText(R.mipmap.agora_medal_popup_empty, "暂时没有获得任何勋章哦");
        loadingView.setEmptyTextStyle(Color.parseColor("#FF61534F"), 12f);
    }

    @Override
    public void showMedals(List<MedalBean> medals) {
        this.medals = medals;
        // setNewData replaces whatever the grid showed before, so a retry does not duplicate
        // entries.
        adapter.setNewData(medals);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            anchorId = bundle.getString("live_room_anchor_id");
        }
        // Saved state overrides the arguments when the fragment is recreated.
        if (savedInstanceState != null) {
            anchorId = savedInstanceState.getString("live_room_anchor_id");
        }
        // The views must exist before loadMedals, because the presenter calls showInitLoadingView
        // immediately.
        initView();
        mPresenter.loadMedals(anchorId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("live_room_anchor_id", anchorId);
    }
}
