/*
 * Builds the user level page from a UserGradeInfo passed in at creation. On setup it fills the
 * header with the session avatar, nickname, grade and the experience still needed for the next
 * level. It then loads two fixed, non-scrolling grids: ways to earn experience and level
 * privileges. Tapping a privilege refills a shared icon list and opens a PowerDetailDialog for
 * that privilege, cancelling any dialog opened before.
 */
package com.yr.userinfo.business.level;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.tool.ImageLoader;
import com.yr.uikit.bitmap.BitmapUtils;
import com.yr.user.UserSession;
import com.yr.userinfo.R;
import com.yr.userinfo.business.level.bean.GradeBean;
import com.yr.userinfo.business.level.bean.PrivilegeBean;
import com.yr.userinfo.business.level.grade.GradeAdapter;
import com.yr.userinfo.business.level.grade.PrivilegeAdapter;
import com.yr.userinfo.index.UserGradeInfo;
import com.yr.userinfo.constant.LevelIcon;

import java.util.ArrayList;
import java.util.List;

public class UserLevelFragment extends BaseFragment {
    /**
     * Fixed entries for the two grids, appended in initEventAndData; list order is the grid cell
     * order.
     */
    private List<GradeBean> gradeList = new ArrayList<>();
    private List<PrivilegeBean> privilegeList = new ArrayList<>();

    private RecyclerView upgradeRecyclerView;
    private GradeAdapter gradeAdapter;
    private RecyclerView privilegeRecyclerView;
    private PrivilegeAdapter privilegeAdapter;

    private CircleImageView avatarImage;
    private TextView userGradeText;
    private TextView nameText;

    private UserGradeInfo levelInfo;

    private TextView currentLevelText;
    private TextView nextLevelText;
    private TextView nowExpText;
    private View nowNumberView;
    private View lessNumberView;
    private ProgressBar expProgressBar;
    private RelativeLayout levelLayout;

    /**
     * The most recently opened privilege dialog, kept so the next tap can cancel it before opening
     * another.
     */
    private PowerDetailDialog privilegeDialog;
    /**
     * Icon tiers for the tapped privilege; cleared and refilled on every tap, then handed to the
     * new dialog.
     */
    private  List<LevelIcon> frameList = new ArrayList<>();

    /**
     * Stores the info under "user_level_info", the same key initEventAndData reads back from the
     * arguments or the saved state.
     */
    public static UserLevelFragment newInstance(UserGradeInfo levelInfo) {
        UserLevelFragment fragment = new UserLevelFragment();
        Bundle args = new Bundle();
        args.putSerializable("user_level_info", levelInfo);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_user_level;
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter; this page only renders the passed-in data and local lists.
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Arguments are read first and saved state second, so a saved "user_level_info" overrides
        // the one passed to newInstance.
        if(getArguments() !=null){
            levelInfo =(UserGradeInfo)getArguments().getSerializable("user_level_info");
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("user_level_info")) {
            levelInfo =(UserGradeInfo)savedInstanceState.getSerializable("user_level_info");
        }

        avatarImage = mContentView.findViewById(R.id.civ_head);
        avatarImage = mContentView.findViewById(R.id.civ_head);
        // The avatar comes from the signed-in session, not from levelInfo, while the name and
        // grade below come from levelInfo.
        ImageLoader.loadImage(mActivity, UserSession.getInstance(mActivity).getUserInfo().getAvatar(), avatarImage);

        userGradeText = mContentView.findViewById(R.id.tv_user_grade);
        currentLevelText = mContentView.findViewById(R.id.tv_current_level);
        nextLevelText = mContentView.findViewById(R.id.tv_next_level);
        nameText = mContentView.findViewById(R.id.tv_name);
        levelLayout = mContentView.findViewById(R.id.rl_level);

        nowExpText = mContentView.findViewById(R.id.tv_now_exp);
        nowNumberView = mContentView.findViewById(R.id.view_now_number);
        lessNumberView = mContentView.findViewById(R.id.view_less_number);

        // Precondition: levelInfo must be non-null here; if neither the arguments nor the saved
        // state supplied it, this call throws a NullPointerException.
        nameText.setText(levelInfo.getNickname());
        userGradeText.setText(levelInfo.getUser_grade()+"");
        levelLayout.setBackgroundResource(BitmapUtils.getLevelIcon(levelInfo.getUser_grade(), false));

        // user_level_exp is used as the total needed for the next level, so with 1000 needed and
        // 350 current, number is 650 and the label reads "Lv.(grade+1)(升级还需650财富值)".
        int number = levelInfo.getUser_level_exp() - levelInfo.getUser_current_exp();
        currentLevelText.setText("Lv." + levelInfo.getUser_grade());
        int user_grade = levelInfo.getUser_grade() + 1;
        nextLevelText.setText("Lv." + user_grade + "(升级还需" + number + "财富值" + ")");

        expProgressBar = mContentView.findViewById(R.id.progress_bar_exp);
        // Max is the level total and progress is the current value, so 350 of 1000 fills 35% of
        // the bar.
        expProgressBar.setMax(levelInfo.getUser_level_exp());
        expProgressBar.setProgress(levelInfo.getUser_current_exp());

        // Weights split the row between the earned and the still missing experience
        LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, levelInfo.getUser_current_exp());
        // With 350 earned and 650 missing, the two views take 350/1000 and 650/1000 of the row's
        // width, matching the progress bar's split.
        nowNumberView.setLayoutParams(layoutParams0);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, number);
        lessNumberView.setLayoutParams(layoutParams1);
        nowExpText.setText(levelInfo.getUser_current_exp() + "");

        upgradeRecyclerView = mContentView.findViewById(R.id.rv_upgrade);
        privilegeRecyclerView = mContentView.findViewById(R.id.rv_privilege);

        // Four static entries shown in a two-column grid, giving two rows.
        gradeList.add(new GradeBean(R.mipmap.userinfo_userlv_up_no1, "送出礼物"));
        gradeList.add(new GradeBean(R.mipmap.userinfo_userlv_up_no2, "视频/语音聊天"));
        gradeList.add(new GradeBean(R.mipmap.userinfo_userlv_up_no3, "玩游戏"));
        gradeList.add(new GradeBean(R.mipmap.userinfo_userlv_up_no4, "查看私密视频/图片"));

        // Six entries in a three-column grid; indexes 0 to 4 match the switch cases in the click
        // listener, and index 5 has no case.
        privilegeList.add(new PrivilegeBean(R.mipmap.userinfo_userlv_tq_entry, "进场提示", "进场提示等级"));
        privilegeList.add(new PrivilegeBean(R.mipmap.userinfo_userlv_tq_card, "等级名片", "酷炫身份标签"));
        privilegeList.add(new PrivilegeBean(R.mipmap.userinfo_userlv_tq_set, "等级坐骑", "进场坐骑特效"));
        privilegeList.add(new PrivilegeBean(R.mipmap.userinfo_userlv_tq_head, "头像边框", "炫彩头像边框"));
        privilegeList.add(new PrivilegeBean(R.mipmap.userinfo_userlv_tq_chat, "发言边框", "专属发言边框"));
        privilegeList.add(new PrivilegeBean(R.mipmap.userinfo_userlv_tq_more, "更多特权", "敬请期待"));

        gradeAdapter = new GradeAdapter();
        gradeAdapter.addData(gradeList);

        // Vertical scrolling is turned off so this grid never scrolls on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        upgradeRecyclerView.setLayoutManager(gridLayoutManager);
        upgradeRecyclerView.setAdapter(gradeAdapter);

        privilegeAdapter = new PrivilegeAdapter();
        privilegeAdapter.addData(privilegeList);
        privilegeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Cancels the previous dialog so two privilege dialogs are never stacked.
                if(privilegeDialog!=null){
                    privilegeDialog.cancel();
                }
                // Clearing first keeps tiers from an earlier tap out of the new dialog; for index
                // 5 no case matches, so a tap only cancels and clears.
                frameList.clear();

                // Each case adds that privilege's icon tiers in ascending level order, then builds
                // the dialog from the list, the privilege's own image, a title, a description and
                // an unlock label.
                switch (position){
                    case 0:
                        frameList.add(LevelIcon.ENTER_1_5);
                        frameList.add(LevelIcon.ENTER_6_10);
                        frameList.add(LevelIcon.ENTER_11_15);
                        frameList.add(LevelIcon.ENTER_16_20);
                        frameList.add(LevelIcon.ENTER_21_25);
                        frameList.add(LevelIcon.ENTER_26_30);
                        frameList.add(LevelIcon.ENTER_31_35);

                        // The dialog gets frameList itself, the same list the next tap clears and
                        // refills.
                        privilegeDialog = new PowerDetailDialog(mActivity, frameList, R.mipmap.userinfo_userlv_tq_entry
                                , "进场通知", "特权说明：达到10级后，进场通知上会显示炫彩边框","LV.10解锁");
                        privilegeDialog.show();
                        break;
                    case 1:
                        frameList.add(LevelIcon.LEVEL_1_5);
                        frameList.add(LevelIcon.LEVEL_6_10);
                        frameList.add(LevelIcon.LEVEL_11_15);
                        frameList.add(LevelIcon.LEVEL_16_20);
                        frameList.add(LevelIcon.LEVEL_21_25);
                        frameList.add(LevelIcon.LEVEL_26_30);
                        frameList.add(LevelIcon.LEVEL_31_35);

                        privilegeDialog = new PowerDetailDialog(mActivity, frameList, R.mipmap.userinfo_userlv_tq_card
                                , "等级名片", "特权说明：达到0级后，展示等级勋章，等级越高越酷炫 勋章，等级越高越酷炫" , "LV.0解锁");
                        privilegeDialog.show();
                        break;

                    // The mount privilege adds six tiers, stopping at 26_30.
                    case 2:
                        frameList.add(LevelIcon.MOUNT_1_5);
                        frameList.add(LevelIcon.MOUNT_6_10);
                        frameList.add(LevelIcon.MOUNT_11_15);
                        frameList.add(LevelIcon.MOUNT_16_20);
                        frameList.add(LevelIcon.MOUNT_21_25);
                        frameList.add(LevelIcon.MOUNT_26_30);

                        privilegeDialog = new PowerDetailDialog(mActivity, frameList, R.mipmap.userinfo_userlv_tq_set,
                                "等级坐骑", "特权说明：等级达到对应等级，可领取坐骑，等级越高，奖励越好 领取坐骑，等级越高，奖励越好", "LV.5解锁");
                        privilegeDialog.show();
                        break;

                    case 3:
                        frameList.add(LevelIcon.HEAD_FRAME_1_5);
                        frameList.add(LevelIcon.HEAD_FRAME_6_10);
                        frameList.add(LevelIcon.HEAD_FRAME_11_15);
                        frameList.add(LevelIcon.HEAD_FRAME_16_20);
                        frameList.add(LevelIcon.HEAD_FRAME_21_25);
                        frameList.add(LevelIcon.HEAD_FRAME_26_30);
                        frameList.add(LevelIcon.HEAD_FRAME_31_35);
                        privilegeDialog = new PowerDetailDialog(mActivity, frameList, R.mipmap.userinfo_userlv_tq_head,
                                "头像边框", "特权说明：达到对应等级，领取专属头像边框，展示与众不同的你 属头像边框","LV.10解锁");
                        privilegeDialog.show();
                        break;
                    // The chat-frame privilege adds five tiers, starting at 11_15.
                    case 4:
                        frameList.add(LevelIcon.CHAT_FRAME_11_15);
                        frameList.add(LevelIcon.CHAT_FRAME_16_20);
                        frameList.add(LevelIcon.CHAT_FRAME_21_25);
                        frameList.add(LevelIcon.CHAT_FRAME_26_30);
                        frameList.add(LevelIcon.CHAT_FRAME_31_35);

                        privilegeDialog = new PowerDetailDialog(mActivity, frameList,  R.mipmap.userinfo_userlv_tq_chat,
                                "发言边框", "特权说明：达到对应等级，可领取直播间发言专属边框 直播间发言专属边框 属头像边框", "LV.10解锁");
                        privilegeDialog.show();
                        break;

                }
            }
        });

        // Three columns and no vertical scrolling, like the first grid.
        GridLayoutManager privilegeLayoutManager = new GridLayoutManager(mActivity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        privilegeRecyclerView.setLayoutManager(privilegeLayoutManager);
        privilegeRecyclerView.setAdapter(privilegeAdapter);
    }

    @Override
    public String getTitle() {
        // Fixed page title returned from the BaseFragment override.
        return "用户等级";
    }

}
