/*
 * Shows an anchor's guard-team members: a header for the week's top member, at most six member
 * rows, and either an empty-state header or a footer linking to the full fans list. Data is
 * requested through MemberPresenterImpl at start, on pull-to-refresh, and when an IntFlagPair
 * event with a true flag arrives. The presenter answers through showMembers and finishRefresh.
 * EventBus registration in initEventAndData is undone in onDestroy.
 */
package com.yr.agora.guard.team.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.agora.AppRoutes;
import com.yr.agora.R;
import com.yr.agora.bean.FansMemberInfoBean;
import com.yr.agora.utils.StringUtils2;
import com.yr.base.mvp.BaseFragment;
import com.yr.event2.IntFlagPair;
import com.yr.event2.IntHolder;
import com.yr.tool.ImageLoader;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.uikit.shapeview.YRCircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuardTeamMemberFragment extends BaseFragment<MemberPresenter> implements MemberView {

    private YRRefreshLayout refreshLayout;
    private RecyclerView memberList;
    private GuardTeamMemberAdapter adapter;
    /**
     * Passed unchanged to every loadMembers call and to the fans-list route.
     */
    private String anchorId;

    public static GuardTeamMemberFragment newInstance(String anchorId) {
        GuardTeamMemberFragment fragment = new GuardTeamMemberFragment();
        Bundle args = new Bundle();
        args.putString("anchor_id", anchorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_fragment_guard_team_member;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            anchorId = bundle.getString("anchor_id");
        }
        // Saved state overrides the arguments after recreation.
        if (savedInstanceState != null) {
            anchorId = savedInstanceState.getString("anchor_id");
        }
        EventBus.getDefault().register(this);
        memberList = mContentView.findViewById(R.id.rv_guard_member_list);
        LoadingView loadingView = mContentView.findViewById(R.id.loading_init);
        refreshLayout = mContentView.findViewById(R.id.refresh_view);
        // A pull reloads from page one. The presenter calls finishRefresh on both success and
        // failure, so the spinner always stops.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.loadMembers(anchorId);
            }
        });

        adapter = new GuardTeamMemberAdapter();
        memberList.setLayoutManager(new LinearLayoutManager(getContext()));
        memberList.setAdapter(adapter);
        // The adapter is attached first, so showMembers always has an adapter to fill.
        mPresenter.loadMembers(anchorId);

    }

    @Override
    protected MemberPresenter initPresenter() {
        return new MemberPresenterImpl(mActivity, this);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only events whose flag is true trigger a reload. The null check skips reloading when no
     * presenter is present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJoinLoveFansTeamEvent(IntFlagPair event) {
        if (event.isFlag()) {
            if (mPresenter != null) {
                mPresenter.loadMembers(anchorId);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("anchor_id", anchorId);
    }

    /**
     * Called once per completed load and rebuilds all extra views each time. Headers and footers
     * are removed first so repeated refreshes do not stack copies.
     */
    @Override
    public void showMembers(FansMemberInfoBean week_topBean, List<FansMemberInfoBean> fansListBeans) {
        adapter.removeAllHeaderView();
        adapter.removeAllFooterView();

        // The list is capped at six rows. With 10 members, indices 0 to 5 are shown; with 4
        // members, all 4 are. subList returns a view backed by the received list.
        if (fansListBeans != null && fansListBeans.size() > 6) {
            List<FansMemberInfoBean> showDatas = fansListBeans.subList(0, 6);
            adapter.setNewData(showDatas);
        } else {
            adapter.setNewData(fansListBeans);
        }

        // The header is inflated and added even when week_topBean is null. In that case its views
        // keep whatever the layout defines.
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.agora_headview_member_top, null);
        if (week_topBean != null) {
            YRCircleImageView memberAvatar = headerView.findViewById(R.id.civ_member_avatar);
            TextView memberName = headerView.findViewById(R.id.tv_member_name);
            TextView memberFamiliarity = headerView.findViewById(R.id.tv_member_familiarity);
            TextView memberDays = headerView.findViewById(R.id.tv_member_guard_day);
            TextView memberShortName = headerView.findViewById(R.id.tv_member_short_name);
            ImageView memberFlagBg = headerView.findViewById(R.id.iv_member_guard_flag_bg);
            memberName.setText(week_topBean.getNickname());
            memberFamiliarity.setText(StringUtils2.formatCount(week_topBean.getFamiliarity(), 1));
            memberDays.setText(week_topBean.getDays() + "天");
            ImageLoader.loadImage(mActivity, week_topBean.getAvatar(), memberAvatar);

            if (!TextUtils.isEmpty(week_topBean.getShort_name())) {
                memberShortName.setText(week_topBean.getShort_name());
                memberShortName.setBackgroundResource(R.mipmap.agora_fans_icon_with_text);
            } else {
                memberShortName.setText("");
            }
            if (TextUtils.isEmpty(week_topBean.getIcon())) {
                memberFlagBg.setVisibility(View.GONE);
            } else {
                memberFlagBg.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(mActivity, week_topBean.getIcon(), memberFlagBg);
            }
        }
        adapter.addHeaderView(headerView);


        // A null or empty list adds an empty-state header whose button posts IntHolder(1) on the
        // bus. Otherwise a footer is added whose button opens the full fans list for this anchor.
        // Both buttons use the tv_join_fans id from their own layouts.
        if (fansListBeans == null || fansListBeans.size() == 0) {
            View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.agora_headview_member_empty, null);
            TextView heJoinFansTv = emptyView.findViewById(R.id.tv_join_fans);
            heJoinFansTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any subscriber to IntHolder on the default bus receives this value of 1.
                    EventBus.getDefault().post(new IntHolder(1));
                }
            });
            adapter.addHeaderView(emptyView);

        } else {

            View footView = LayoutInflater.from(mActivity).inflate(R.layout.agora_headview_member_foot, null);
            footView.findViewById(R.id.tv_join_fans).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppRoutes.openFansList(mActivity, anchorId);
                }
            });
            adapter.addFooterView(footView);
        }
    }
}
