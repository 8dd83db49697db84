/*
 * Builds the welfare screen as a tab strip over a ViewPager, with pages chosen from app init flags
 * and the user session. initEventAndData adds fragments in a fixed order: sign-in, tasks, first
 * recharge, recharge tasks, then level. It then sets the adapter on the pager and attaches the tab
 * bar after that. onNewIntent returns to the first page without rebuilding the list.
 */
package com.yr.pay.welfare;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.yr.base.BaseBizAppLike;
import com.yr.base.adapter.FragmentTabAdapter;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.pay.R;
import com.yr.pay.firstrecharge.FirstRechargeFragment;
import com.yr.pay.welfare.level.LevelWelfareFragment;
import com.yr.pay.welfare.recharge.RechargeTaskFragment;
import com.yr.pay.welfare.sign.SignInFragment;
import com.yr.pay.welfare.task.TaskInfoFragment;
import com.yr.tool.CommonUtils;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.usermanager.model.AppInitDataBean;
import com.yr.user.UserSession;

import java.util.ArrayList;

public class WelfareActivity extends YRBaseActivity {

    private PagerSlidingTabStripUser tabBar;
    private ViewPager viewPager;
    private FragmentTabAdapter pagerAdapter;
    private ArrayList<BaseFragment> pages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.pay_activity_welfare;
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabBar = (PagerSlidingTabStripUser) findViewById(R.id.tab_bar);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        AppInitDataBean initDataBean = BaseBizAppLike.getInstance().getAppInitData();
        // The page closes when no flag is 1 and the user has already recharged, because then none
        // of the conditions below would add a tab. There is no return after closeCurrPage, so the
        // remaining setup still runs on this path.
        if(initDataBean.getOpenSign()!=1&&initDataBean.getOpenTask()!=1
                &&initDataBean.getOpen_recharge()!=1
                && initDataBean.getOpen_level() != 1
                && UserSession.getInstance(mContext).getUserInfo().getIsRecharge()) {       //已充值，并且都不显示福利活动
            toastMessage("暂无福利活动");
            closeCurrPage();
        }
        if(initDataBean.getOpenSign()==1)
            pages.add(new SignInFragment());
        if(!UserSession.getInstance(mContext).isGoddess2()&&initDataBean.getOpenTask()==1)//女神用户不显示或者后台不显示
            pages.add(TaskInfoFragment.newInstance());
        // A user who has not recharged always gets the first-recharge tab, whatever the flags say.
        if(!UserSession.getInstance(mContext).getUserInfo().getIsRecharge()) //如果已经充值，不显示首冲活动
            pages.add(new FirstRechargeFragment());
        if (BaseBizAppLike.getInstance().getAppInitData().getOpen_recharge() == 1)
            pages.add(new RechargeTaskFragment());
        if (BaseBizAppLike.getInstance().getAppInitData().getOpen_level() == 1){
            pages.add(new LevelWelfareFragment());
        }
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        tabBar.setViewPager(viewPager);

        tabBar.setIndicatorRound(CommonUtils.dpToPx(mContext,2.0f));
        // The offscreen limit equals the page count, so every page's fragment is kept once it is
        // created. For example, three tabs keep all three alive. An empty list gives 0, which
        // ViewPager raises to its default of 1.
        viewPager.setOffscreenPageLimit(pages.size());
        // This listener only logs scroll events; a page selection triggers no action.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.d("HomeFragment", "onPageScrolled i=" + i + "i1" + i1);
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d("HomeFragment", "onPageScrollStateChanged");
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reopening the activity jumps back to the first tab, and the page list built in
        // initEventAndData stays as it is.
        viewPager.setCurrentItem(0);
    }
    @Override
    protected IPresenter initPresenter() {
        // Returns null because this screen has no presenter of its own.
        return null;
    }
}
