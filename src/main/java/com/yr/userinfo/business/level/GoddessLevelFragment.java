/*
 * Shows the goddess level page for one UserGradeInfo: the nickname, the anchor grade, a progress
 * bar toward the next grade, and a two-part bar whose widths follow the experience already earned
 * and still needed. Below these sit two fixed grids, one for ways to level up and one for
 * privileges. newInstance puts the info into the fragment arguments under "user_level_info", and
 * initEventAndData reads it back, looks up every view and fills each one once. Saved state under
 * the same key wins over the arguments, and the avatar comes from the current UserSession, not
 * from the info object.
 */
package com.yr.userinfo.business.level;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.tool.ImageLoader;
import com.yr.uikit.bitmap.BitmapUtils;
import com.yr.user.UserSession;
import com.yr.userinfo.index.UserGradeInfo;
import com.yr.userinfo.R;
import com.yr.userinfo.business.level.bean.GradeBean;
import com.yr.userinfo.business.level.bean.PrivilegeBean;
import com.yr.userinfo.business.level.grade.GradeAdapter;
import com.yr.userinfo.business.level.grade.PrivilegeAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoddessLevelFragment extends BaseFragment {

    private TextView gradeText, currentLevelText, nextLevelText, nowExpText;
    private TextView nameText, upgradeTipText;
    private CircleImageView avatarView;
    private RelativeLayout levelLayout;
    private ProgressBar expProgress;
    private View nowNumberView, lessNumberView;
    private RecyclerView upgradeList, privilegeList;
    private GradeAdapter gradeAdapter;
    private PrivilegeAdapter privilegeAdapter;

    /**
     * Backing lists that get fixed entries in initEventAndData and are handed to the adapters
     * through addData.
     */
    private List<GradeBean> gradeItems = new ArrayList<>();
    private List<PrivilegeBean> privilegeItems = new ArrayList<>();


    /**
     * Data for the whole page, set at the start of initEventAndData from the arguments or saved
     * state and read by every later step there.
     */
    UserGradeInfo levelInfo;

    /**
     * Wraps the info in a Bundle under "user_level_info", so it must be Serializable;
     * initEventAndData reads the same key back.
     */
    public static GoddessLevelFragment newInstance(UserGradeInfo info) {
        GoddessLevelFragment fragment = new GoddessLevelFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user_level_info", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_user_level;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            levelInfo = (UserGradeInfo) getArguments().getSerializable("user_level_info");
        }

        // A saved-state entry under the same key replaces the value from the arguments, so
        // restored state wins.
        if (savedInstanceState != null && savedInstanceState.containsKey("user_level_info")) {
            levelInfo = (UserGradeInfo) savedInstanceState.getSerializable("user_level_info");
        }


        /**
         * 基本信息
         */
        avatarView = mContentView.findViewById(R.id.civ_head);
        // The avatar is the logged-in session user's, independent of levelInfo.
        ImageLoader.loadImage(mActivity, UserSession.getInstance(mActivity).getUserInfo().getAvatar(), avatarView);

        gradeText = mContentView.findViewById(R.id.tv_user_grade);
        currentLevelText = mContentView.findViewById(R.id.tv_current_level);
        nextLevelText = mContentView.findViewById(R.id.tv_next_level);

        nameText = mContentView.findViewById(R.id.tv_name);
        levelLayout = mContentView.findViewById(R.id.rl_level);
        nowExpText = mContentView.findViewById(R.id.tv_now_exp);
        nowNumberView = mContentView.findViewById(R.id.view_now_number);
        lessNumberView = mContentView.findViewById(R.id.view_less_number);
        upgradeTipText = mContentView.findViewById(R.id.tv_upgrade_tip);


        nameText.setText(levelInfo.getNickname());
        gradeText.setText(levelInfo.getAnchor_grade() + "");
        // The background is chosen from the user grade, while the texts around it use the anchor
        // grade.
        levelLayout.setBackgroundResource(BitmapUtils.getLevelIcon(levelInfo.getUser_grade(), true));
        // Experience still needed for the next grade: a level exp of 1000 and a current exp of 300
        // give 700.
        int level_need_exp = levelInfo.getAnchor_level_exp() - levelInfo.getAnchor_current_exp();
        currentLevelText.setText("Lv." + levelInfo.getAnchor_grade());
        // The label shows the grade plus one, with level_need_exp as the remaining amount.
        nextLevelText.setText("Lv." + (levelInfo.getAnchor_grade() + 1) + "(升级还需" + level_need_exp + "财富值)");

        expProgress = mContentView.findViewById(R.id.progress_bar_exp);
        // Max is the grade's full exp and progress is the current exp, so 1000 and 300 fill 30
        // percent of the bar.
        expProgress.setMax(levelInfo.getAnchor_level_exp());
        expProgress.setProgress(levelInfo.getAnchor_current_exp());

        upgradeTipText.setText("");
        // A width of 0 with a weight makes the parent LinearLayout split its space by weight;
        // current exp 300 and remaining 700 give this view 30 percent and the next view 70
        // percent.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, levelInfo.getAnchor_current_exp());
        nowNumberView.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, level_need_exp);
        lessNumberView.setLayoutParams(params2);

        nowExpText.setText(levelInfo.getAnchor_current_exp() + "");

        /**
         * 初始化适配器
         */
        upgradeList = mContentView.findViewById(R.id.rv_upgrade);
        privilegeList = mContentView.findViewById(R.id.rv_privilege);


        /**
         * 升级途径数据
         */
        gradeItems.add(new GradeBean(R.mipmap.userinfo_userlv_up_no1, "收到礼物"));
        gradeItems.add(new GradeBean(R.mipmap.userinfo_userlv_up_no2, "视频/语音聊天"));
        gradeItems.add(new GradeBean(R.mipmap.userinfo_anchor_up_no3, "发布动态"));
        gradeItems.add(new GradeBean(R.mipmap.userinfo_anchor_up_no4, "发布视频"));

        gradeAdapter = new GradeAdapter();
        gradeAdapter.addData(gradeItems);
        // Two columns, with vertical scrolling turned off so the grid does not scroll by itself
        // inside the page.
        GridLayoutManager gradeLayoutManager = new GridLayoutManager(mActivity, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        upgradeList.setLayoutManager(gradeLayoutManager);
        upgradeList.setAdapter(gradeAdapter);


        /**
         * 女神特权
         */
        privilegeItems.add(new PrivilegeBean(R.mipmap.userinfo_anchorlv_tq_paixu, "排序靠前", "获得更多推荐位"));
        privilegeItems.add(new PrivilegeBean(R.mipmap.userinfo_anchor_tq_card, "等级名片", "酷炫身份标签"));
        privilegeItems.add(new PrivilegeBean(R.mipmap.userinfo_userlv_tq_more, "更多特权", "敬请期待"));

        privilegeAdapter = new PrivilegeAdapter();
        privilegeAdapter.addData(privilegeItems);
        // Three columns hold the three privilege entries in one row, again without scrolling of
        // their own.
        GridLayoutManager privilegeLayoutManager = new GridLayoutManager(mActivity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        privilegeList.setLayoutManager(privilegeLayoutManager);
        privilegeList.setAdapter(privilegeAdapter);
    }

    @Override
    protected IPresenter initPresenter() {
        // This page has no presenter; all of its data comes from the arguments.
        return null;
    }

    @Override
    public String getTitle() {
        // MyLevelActivity's pager adapter reads this as the tab label.
        return "女神等级";
    }
}
