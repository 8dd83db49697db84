/*
 * Shows one anchor's fan club page: a header filled from the main-page response and three pager
 * tabs for members, joining and ranking, each a fragment built with the same anchor id. The
 * activity reads the anchor id from its intent, wires the views and the pager, then asks the
 * presenter to load the main page; the presenter calls back showFansMainPage, or closes the page
 * after a quit. Tab changes come from header clicks, pager swipes and EventBus events, and all of
 * them go through selectTab. Membership changes arrive as IntFlagPair events, which can show or
 * hide the quit button and trigger a reload.
 */
package com.yr.agora.guard;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.RequestOptions;
import com.yr.agora.R;
import com.yr.agora.bean.FansMainPageRespBean;
import com.yr.agora.dialog.QuitTeamDialog;
import com.yr.agora.liveroom.dialog.WebViewDialog;
import com.yr.agora.guard.team.join.JoinTeamFragment;
import com.yr.agora.guard.team.member.GuardTeamMemberFragment;
import com.yr.agora.guard.fans.rank.FansRankFragment;
import com.yr.agora.utils.StringUtils2;
import com.yr.base.adapter.FragmentTabAdapter;
import com.yr.base.callback.LiveInviteChecker;
import com.yr.base.callback.MsgNotificationChecker;
import com.yr.base.callback.VideoChatChecker;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.event2.IntFlagPair;
import com.yr.event2.IntHolder;
import com.yr.tool.ImageLoader;
import com.yr.uikit.shapeview.YRCircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 守护女神页面
 */
public class GuardGoddessActivity extends YRBaseActivity<GuardGoddessPresenter> implements GuardGoddessView, VideoChatChecker, MsgNotificationChecker, LiveInviteChecker,
        View.OnClickListener {

    private ViewPager viewPager;
    private String anchorId;
    private boolean jumpToGuard;
    private List<BaseFragment> fragments = new ArrayList<>();
    private JoinTeamFragment rankFragment;
    private GuardTeamMemberFragment memberFragment;
    private View guardRankView;
    private View joinGuardView;
    private View guardMemberView;
    private TextView guardRankTab;
    private TextView joinGuardTab;
    private TextView guardMemberTab;
    private YRCircleImageView goddessAvatar;
    private TextView teamNameText;
    private TextView familiarityText;
    private TextView quitClubText;
    private TextView fansNumText;
    private TextView fansRankText;
    private TextView teamShortNameText;
    private ImageView avatarFrameView;
    /**
     * Null until the first successful load; the rule-page click is ignored while it is null,
     * because the rule URL comes from it.
     */
    private FansMainPageRespBean mainPageBean;
    /**
     * Cleared after the first showFansMainPage, so the guardian value is posted on the bus once
     * and not on every reload.
     */
    private Boolean firstLoad = true;
    private QuitTeamDialog quitDialog;
    private FansRankFragment joinGuardFragment;

    /**
     * Shows the quit button only for a positive guardian value; 0 or a negative value hides it.
     * showFansMainPage tests against 0 instead, so a value of -1 would show the button there but
     * hide it here.
     */
    private void updateGuardianVisibility(int guardian) {
        if (guardian > 0) {
            quitClubText.setVisibility(View.VISIBLE);
        } else {
            quitClubText.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_guard_goddess;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        anchorId = intent.getStringExtra("anchor_id");
        jumpToGuard = intent.getBooleanExtra("jump_to_guard", false);
        // A missing or empty id closes the page before bus registration and fragment setup, so
        // nothing below runs.
        if (TextUtils.isEmpty(anchorId)) {
            closeCurrPage();
            return;
        }
        EventBus.getDefault().register(this);
        viewPager = findViewById(R.id.view_pager);
        goddessAvatar = findViewById(R.id.civ_guard_goddess_avatar);
        teamNameText = findViewById(R.id.id_team_name);
        familiarityText = findViewById(R.id.tv_team_familiarity);
        quitClubText = findViewById(R.id.tv_quit_club);
        fansNumText = findViewById(R.id.tv_fans_num);
        fansRankText = findViewById(R.id.tv_fans_rank);
        guardMemberView = findViewById(R.id.view_guard_member);
        joinGuardView = findViewById(R.id.view_join_guard);
        guardRankView = findViewById(R.id.view_guard_rank);
        guardMemberTab = findViewById(R.id.tv_guard_member_tab);
        joinGuardTab = findViewById(R.id.tv_join_guard_tab);
        guardRankTab = findViewById(R.id.tv_guard_rank_tab);
        teamShortNameText = findViewById(R.id.id_team_short_name);
        avatarFrameView = findViewById(R.id.iv_avatar_frame);


        findViewById(R.id.ll_guard_member).setOnClickListener(this);
        findViewById(R.id.ll_join_guard).setOnClickListener(this);
        findViewById(R.id.ll_guard_rank).setOnClickListener(this);
        findViewById(R.id.tv_quit_club).setOnClickListener(this);
        findViewById(R.id.view_guard_goddess_back).setOnClickListener(this);
        findViewById(R.id.iv_rule_h5).setOnClickListener(this);

        // All three fragments receive the same anchor id at creation; only the join fragment also
        // gets the jump_to_guard flag.
        rankFragment = JoinTeamFragment.newInstance(anchorId, jumpToGuard);
        memberFragment = GuardTeamMemberFragment.newInstance(anchorId);
        joinGuardFragment = FansRankFragment.newInstance(anchorId);

        // 页面顺序: 0 守护成员, 1 加入守护, 2 守护排行
        fragments.add(memberFragment);
        fragments.add(rankFragment);
        fragments.add(joinGuardFragment);

        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        // A limit equal to the page count keeps all three fragments alive, so switching tabs never
        // rebuilds one.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        // Page 1 is selected before the listener is attached, so this first selection styles the
        // tabs directly rather than through onPageSelected.
        selectTab(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swipes and setCurrentItem both land here; when selectTab caused the change, this
                // repeated call asks for the same page and only restyles the same tab.
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Loaded after the views are bound, because the callback writes straight into the header
        // views.
        mPresenter.loadFansMainPage(anchorId);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.ll_guard_member == id) {
            selectTab(0);
        } else if (R.id.ll_join_guard == id) {
            selectTab(1);
        } else if (R.id.ll_guard_rank == id) {
            selectTab(2);
        } else if (R.id.tv_quit_club == id) {
            // The dialog is created once and reused; the listener is set again on each click,
            // replacing the earlier one.
            if (quitDialog == null) {
                quitDialog = new QuitTeamDialog(mContext);
            }
            quitDialog.setQuitListener(new QuitTeamDialog.OnQuitListener() {
                @Override
                public void onQuit() {
                    // On success the presenter closes this page; on failure it only hides the
                    // loading view and the page stays open.
                    mPresenter.quitGuard(anchorId);
                }
            });
            quitDialog.show();
        } else if (R.id.view_guard_goddess_back == id) {
            closeCurrPage();
        } else if (R.id.iv_rule_h5 == id) {
            if (mainPageBean == null) {
                return;
            }
            showH5RuleDialog(mainPageBean.getH5_url());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGuardDialogJumpEvent(IntHolder event) {
        // Lets other screens switch tabs by index. An index outside 0 to 2 still moves the pager
        // to the nearest page, but the outer selectTab call then matches no case, leaving every
        // indicator hidden and every tab grey.
        selectTab(event.index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJoinLoveFansTeamEvent(IntFlagPair event) {
        // Handles membership changes posted elsewhere and by this page's first load. A true flag
        // reloads the header; this page's own post carries false, so receiving it does not start
        // another load.
        updateGuardianVisibility(event.getValue());
        if (event.isFlag()) {
            if (mPresenter != null) {
                mPresenter.loadFansMainPage(anchorId);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the field changes: the fragments keep the id they were built with, while later
        // quits and reloads use the new one.
        anchorId = intent.getStringExtra("anchor_id");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key the intent extra uses.
        outState.putString("anchor_id", anchorId);
    }

    @Override
    protected GuardGoddessPresenter initPresenter() {
        return new GuardGoddessPresenterImpl(this, this);
    }

    private void showH5RuleDialog(String url) {
        WebViewDialog.getInstance(url).show(((FragmentActivity) mContext).getSupportFragmentManager(), WebViewDialog.class.getSimpleName());
    }

    @Override
    public void showFansMainPage(FansMainPageRespBean bean) {
        mainPageBean = bean;
        teamNameText.setText(bean.getClub_name());
        familiarityText.setText("亲密值 : " + StringUtils2.formatCount(bean.getFamiliarity(), 1));
        ImageLoader.loadImage(mContext, bean.getAvatar(), goddessAvatar);
        // The frame is loaded only when a URL is present; otherwise the view keeps whatever it
        // already shows.
        if (!TextUtils.isEmpty(bean.getAvatar_frame())) {
            ImageLoader.loadImage(mContext, bean.getAvatar_frame(), avatarFrameView, new RequestOptions());
        }
        if (bean.getUser_guardian() == 0) {
            quitClubText.setVisibility(View.GONE);
        } else {
            quitClubText.setVisibility(View.VISIBLE);
        }

        // A zero count or rank shows placeholder text instead of a number; a rank of 5 shows as
        // "NO.5".
        if (bean.getFans_count() != 0) {
            fansNumText.setText("" + StringUtils2.formatCount(bean.getFans_count(), 1));
        } else {
            fansNumText.setText("暂无成员");
        }
        if (bean.getClub_rank() == 0) {
            fansRankText.setText("暂无排名");
        } else {
            fansRankText.setText("NO." + bean.getClub_rank());
        }

        // Without a short name the badge keeps its layout text and background.
        if (!TextUtils.isEmpty(bean.getShort_name())) {
            teamShortNameText.setText(bean.getShort_name());
            teamShortNameText.setBackgroundResource(R.mipmap.agora_fans_icon_with_text);
        }
        if (firstLoad) {
            // Posts the user's guardian value to every subscriber once, with flag false so no
            // subscriber is asked to reload.
            EventBus.getDefault().post(new IntFlagPair(bean.getUser_guardian(), false));
            firstLoad = false;
        }

    }

    /**
     * Moves the pager, then greys all three tabs and hides all three indicator views before
     * marking only the chosen one; for position 2 the rank indicator shows and its label turns
     * dark while the other two stay grey.
     */
    private void selectTab(int position) {
        viewPager.setCurrentItem(position);
        guardMemberView.setVisibility(View.GONE);
        joinGuardView.setVisibility(View.GONE);
        guardRankView.setVisibility(View.GONE);

        guardMemberTab.setTextColor(Color.parseColor("#FF90979F"));
        joinGuardTab.setTextColor(Color.parseColor("#FF90979F"));
        guardRankTab.setTextColor(Color.parseColor("#FF90979F"));

        switch (position) {
            case 0:
                guardMemberView.setVisibility(View.VISIBLE);
                guardMemberTab.setTextColor(Color.parseColor("#FF404040"));
                break;
            case 1:
                joinGuardView.setVisibility(View.VISIBLE);
                joinGuardTab.setTextColor(Color.parseColor("#FF404040"));
                break;
            case 2:
                guardRankView.setVisibility(View.VISIBLE);
                guardRankTab.setTextColor(Color.parseColor("#FF404040"));
                break;
        }
    }

    @Override
    public boolean isAllowCallVideoChat(HashMap<String, String> targetUserInfo) {
        // This page answers false to the video chat check for any target; the live invite and
        // message notification checks below do the same.
        return false;
    }

    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> targetUserInfo) {
        return false;
    }

    @Override
    public boolean isAllowShowMsgNotification(HashMap<String, String> targetUserInfo) {
        return false;
    }
}
