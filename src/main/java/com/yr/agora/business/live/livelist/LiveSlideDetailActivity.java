/*
 * Screen that plays one live room at a time in a vertical pager, where the user swipes between
 * neighbouring rooms. The presenter's slide data for the current record brings back that room with
 * the records before and after it. showLiveSlide joins the room and grows the list around it. One
 * shared live view from LiveProxy is moved from page to page, and the page transformer notices
 * when a new page has settled. It then hangs up the old record, moves the view and asks for the
 * new record's neighbours. currentPosition, playingPosition, isUpdatingPages and isFirstLoad carry
 * this state, and lifecycle calls are passed on to LiveProxy.
 */
package com.yr.agora.business.live.livelist;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yr.agora.R;
import com.yr.agora.bean.LiveItemBean;
import com.yr.agora.bean.LiveSlideBean;
import com.yr.agora.bean.LiveTaskBean;
import com.yr.agora.business.live.livebase.LiveProxy;
import com.yr.agora.business.live.livebase.VerticalViewPager;
import com.yr.agora.widget.LiveLoadingView;
import com.yr.base.callback.AudioChatChecker;
import com.yr.base.callback.LiveInviteChecker;
import com.yr.base.callback.MsgNotificationChecker;
import com.yr.base.callback.VideoChatChecker;
import com.yr.base.mvp.YRBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播上下滑动详情页面
 */
public class LiveSlideDetailActivity extends YRBaseActivity<LiveSlidePresenter> implements View.OnClickListener,
        LiveSlideView, VideoChatChecker, MsgNotificationChecker, AudioChatChecker, LiveInviteChecker {


    private VerticalViewPager viewPager;//竖直滚动的viewpag
    private LiveProxy liveProxy;//视频页面管理类
    private String recordId = "";//通话id
    private PagerAdapter pagerAdapter;//页面适配器
    /**
     * Set from onPageScrolled, and compared in the transformer with each page's view id, which
     * instantiateItem sets to the page index.
     */
    private int currentPosition;//当前显示在界面上的view
    /**
     * The index of the page that holds the live view; the record hung up on a swipe is taken from
     * here.
     */
    private int playingPosition;//正在登录直播的view
    /**
     * The pager's callbacks fire during the relayout while items are being inserted, and the
     * indices then are shifting, so they must not move currentPosition or the live view.
     */
    private boolean isUpdatingPages;//存在item增加时，设置true
    /**
     * While true, showLiveSlide adds both neighbours and jumps to the page of recordId instead of
     * only growing at the edge in use.
     */
    private boolean isFirstLoad = true;//判断是否是初次进入直播详情页
    private List<LiveItemBean> liveItems = new ArrayList<>();//视频item数据
    private LiveLoadingView loadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_live;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // A saved record id takes precedence over the intent's; if neither gives one, the screen
        // closes before liveProxy exists.
        recordId = getIntent().getStringExtra("record_id");
        if (savedInstanceState != null) {
            recordId = savedInstanceState.getString("record_id");
        }
        if (TextUtils.isEmpty(recordId)) {
            finish();
            return;
        }
        initView();
        // Turns the screen on and keeps it lit while a room plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must exist before initData, because the slide response calls liveProxy.onAdd.
        liveProxy = new LiveProxy(this);
        initData();
    }

    private void initView() {
        loadingView = (LiveLoadingView) findViewById(R.id.activity_view_loading);
        loadingView.showLoading();
        viewPager = (VerticalViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new LiveSlidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (isUpdatingPages) return;
                currentPosition = position;
            }
        });
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (liveItems.size() == 0 || isUpdatingPages) return;
                // A page that scrolls up past the top (position < 0) and is not the current page
                // loses its room container, and the record at playingPosition is hung up.
                ViewGroup viewGroup = (ViewGroup) page;
                //当前view从竖向滚动滑出屏幕
                if (position < 0 && viewGroup.getId() != currentPosition) {
                    View view = viewGroup.findViewById(R.id.room_container);
                    if (view != null && view.getParent() != null
                            && view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                        liveProxy.onRemove();

                        //挂断房间
                        mPresenter.closeRecord(liveItems.get(playingPosition).getRecord_id());
                    }
                }

                //当前界面呈现的view与正在播放的view不同时，刷新界面
                if (viewGroup.getId() == currentPosition && position == 0
                        && playingPosition != currentPosition) {
                    //移除直播view
                    View view = liveProxy.getRootView();
                    // Runs once the current page sits fully in place (position == 0) but the live
                    // view is still on another page. For example, with [A,B,C] playing B at 1, a
                    // swipe to C makes currentPosition 2. B is then hung up, the view moves to
                    // page 2 and playingPosition becomes 2.
                    if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                        liveProxy.onRemove();

                        //挂断房间
                        mPresenter.closeRecord(liveItems.get(playingPosition).getRecord_id());
                    }
                    //开始加载直播view
                    attachLiveView(viewGroup, currentPosition);

                    //预加载
                    LiveItemBean liveItem = liveItems.get(currentPosition);
                    // The reply reaches showLiveSlide, which joins this room and may append or
                    // prepend its neighbours.
                    mPresenter.loadLiveSlide(liveItem.getRecord_id());
                }
            }
        });
    }

    /**
     * Returns the index of the first item whose record id, as a string, equals recordId, or 0 when
     * none matches.
     */
    private int findPositionByRecordId(List<LiveItemBean> liveItems) {
        int position = 0;
        for (int i = 0; i < liveItems.size(); i++) {
            LiveItemBean liveItemBean = liveItems.get(i);
            if (recordId.equals(String.valueOf(liveItemBean.getRecord_id()))) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Starting with an empty list and isFirstLoad set makes the first response build pre, current
     * and next pages and jump to the current one.
     */
    private void initData() {
        //初始化数据
        isFirstLoad = true;
        liveItems.clear();
        mPresenter.loadLiveSlide(recordId);
    }

    @Override
    protected boolean isBanScreenShots() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        liveProxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so backing out is left to LiveProxy.
        liveProxy.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Swiping between rooms is allowed only in portrait; in landscape the pager stays fixed.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            viewPager.setEnableScroll(true);
        } else {
            viewPager.setEnableScroll(false);
        }
        liveProxy.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (liveProxy != null) {
            liveProxy.onDestroy();

            //挂断直播
            if (liveItems != null && liveItems.size() > currentPosition && liveItems.get(currentPosition) != null) {
                // The guard keeps an empty or shorter list from throwing; the hang-up uses
                // currentPosition, not playingPosition.
                mPresenter.closeRecord(liveItems.get(currentPosition).getRecord_id());
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //先移除老页面的视频
        if (liveItems != null && liveItems.size() > playingPosition && liveItems.get(playingPosition) != null) {
            // Leaves the room still playing before the list is rebuilt for the new record.
            liveProxy.onRemove();
            // Off its old page too, so the rebuilt list does not see it as still playing there.
            View liveRootView = liveProxy.getRootView();
            if (liveRootView.getParent() != null && liveRootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) liveRootView.getParent()).removeView(liveRootView);
            }
            //挂断直播
            mPresenter.closeRecord(liveItems.get(playingPosition).getRecord_id());
        }
        // The new record replaces the old one; onSaveInstanceState saves it, so it survives
        // recreation.
        recordId = intent.getStringExtra("record_id");
        //重新初始化数据
        isFirstLoad = true;
        liveItems.clear();
        // Notifying right after the clear makes the pager drop the old pages before the new
        // response inserts fresh ones.
        pagerAdapter.notifyDataSetChanged();
        mPresenter.loadLiveSlide(recordId);
        liveProxy.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        liveProxy.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        liveProxy.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        liveProxy.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in initEventAndData when the activity is recreated.
        outState.putString("record_id", recordId);
    }


    @Override
    protected void onStart() {
        super.onStart();
        liveProxy.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        liveProxy.onStop();
    }

    /**
     * On this screen the checkers reject live invites, message notifications and video calls, and
     * allow only audio calls.
     */
    @Override
    public boolean isAllowShowLiveInvite(@NonNull HashMap<String, String> params) {
        return false;
    }

    @Override
    public boolean isAllowShowMsgNotification(@NonNull HashMap<String, String> params) {
        return false;
    }

    @Override
    public boolean isAllowCallVideoChat(@NonNull HashMap<String, String> params) {
        return false;
    }

    @Override
    public boolean isAllowCallAudioChat(@NonNull HashMap<String, String> params) {
        return true;
    }

    /**
     * One page per list item, with placeholder content until attachLiveView replaces it.
     */
    private class LiveSlidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return liveItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull android.view.ViewGroup container, int position, @NonNull Object object) {
            // The page is found by its id, which equals the position it was created for.
            container.removeView(container.findViewById(position));
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull android.view.ViewGroup container, int position) {
            // Each placeholder has a back button wired to onClick and a loading animation, which
            // is started here.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.agora_layout_portrait_live_item, null);
            view.findViewById(R.id.iv_back).setOnClickListener(LiveSlideDetailActivity.this);
            LiveItemBean liveItem = liveItems.get(position);
            ImageView ivBg = ((ImageView) view.findViewById(R.id.iv_bg));
            AnimationDrawable loadingDrawable = (AnimationDrawable) ((ImageView) view.findViewById(R.id.iv_loading)).getDrawable();
            loadingDrawable.start();
            // This id lets destroyItem and the page transformer match a page view to its list
            // index.
            view.setId(position);
            container.addView(view);
            return view;
        }

    }

    @Override
    protected LiveSlidePresenter initPresenter() {
        return new LiveSlidePresenterImpl(this, this);
    }

    /**
     * 把直播视图添加到指定页面，并记录正在播放的位置
     */
    private void attachLiveView(ViewGroup liveView, int position) {
        LiveItemBean liveItem = liveItems.get(position);
        liveProxy.setPortrait(true);
        liveView.removeAllViews();
        liveView.addView(liveProxy.getRootView());
        playingPosition = position;
    }

    @Override
    public void showLiveSlide(LiveSlideBean liveSlideBean) {
        // Replies that come back after the screen has closed are dropped.
        if (isDestroyed() || isFinishing()) return;
        if (liveSlideBean == null || liveSlideBean.getCurrent() == null) return;
        LiveItemBean current = liveSlideBean.getCurrent();
        LiveItemBean next = liveSlideBean.getNext();
        LiveItemBean pre = liveSlideBean.getPre();

        //加入直播
        liveProxy.onAdd(current);

        // Tasks are requested for every reply, even one that the check below keeps from changing
        // the list.
        mPresenter.loadRoomTasks(current.getRoom_id());

        //当list已经有值时，返回的记录与预览界面相同时，才更新预览界面数据
        if (liveItems.size() > 0 && !current.equals(liveItems.get(currentPosition))) return;

        // Counts how many items were added; with none added the pager is left alone.
        int count = 0;
        boolean isAddFirst = false;
        /**当初次进入预览页或者向上滑动预览时，预览框上方均有缓冲页面*/
        if (pre != null && pre.getRecord_id() != null && (isFirstLoad || currentPosition == 0)) {
            // Inserting at index 0 shifts every existing index by one, which isAddFirst records
            // for the repositioning below.
            liveItems.add(0, pre);
            isAddFirst = true;
            count++;
        }

        // Matching uses LiveItemBean.equals; an equal item already present is replaced so its page
        // data is fresh.
        if (!liveItems.contains(current)) {
            liveItems.add(current);
            count++;
        } else {
            for (int i = 0; i < liveItems.size(); i++) {
                if (current.equals(liveItems.get(i))) {
                    liveItems.set(i, current);
                }
            }
        }

        /**当初次进入预览页或者向下滑动预览时，预览框下方均有缓冲页面*/
        if (next != null && next.getRecord_id() != null && (isFirstLoad || (currentPosition + 1) == liveItems.size())) {
            // Appended only on first load or when the user is on the last page, so the list grows
            // only at the edge in use.
            liveItems.add(next);
            count++;
        }

        // A reply that only refreshed an existing item changes no pages.
        if (count == 0) return;
        //开始更新界面
        isUpdatingPages = true;
        // Inserted items change page indices, so the flag keeps the callbacks fired here from
        // acting on them.
        pagerAdapter.notifyDataSetChanged();
        isUpdatingPages = false;

        if (isFirstLoad) {
            isFirstLoad = false;
            int position = findPositionByRecordId(liveItems);
            viewPager.setCurrentItem(position, false);
            // Uses currentPosition rather than position, so it relies on the jump having updated
            // currentPosition through onPageScrolled. Example: an empty list with P, C and N
            // becomes [P,C,N], and the position of C is 1.
            attachLiveView((ViewGroup) viewPager.getCurrentView(), currentPosition);
            loadingView.hideLoading();
        } else if (isAddFirst) {
            //上方插入了缓冲页面，当前界面需要后移一位
            // The live view is taken off its old page before the jump, so the page transformer
            // does not treat the shift as a swipe and hang up the room being watched.
            playingPosition = currentPosition + 1;
            // Example: viewing C at 0 in [C,N], P is inserted to give [P,C,N]. C is now at 1, so
            // the view jumps to 1 and the live view is put back on that page.
            View liveRootView = liveProxy.getRootView();
            if (liveRootView.getParent() != null && liveRootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) liveRootView.getParent()).removeView(liveRootView);
            }
            viewPager.setCurrentItem(currentPosition + 1, false);
            ((ViewGroup) viewPager.getCurrentView()).addView(liveProxy.getRootView());
        }

    }

    @Override
    public void showRoomTasks(List<LiveTaskBean> liveTaskBeans) {
        // Passes the tasks straight on to LiveProxy.
        liveProxy.getLiveRoomTask(liveTaskBeans);
    }
}
