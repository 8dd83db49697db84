/*
 * Shows a vertically paged, full-screen list of short videos passed in through the Intent and
 * plays the one on the current page with a single shared player. The layout manager's page
 * callback drives everything: it releases the player, then plays the selected video if it is paid
 * for, the user is a VIP, or the user owns it, and otherwise opens the pay dialog. It also sets
 * the avatar's online animation. Item buttons forward follow, like, pay, chat, call and delete
 * actions to the presenter, which reports back through the view callbacks that patch videoList and
 * refresh the adapter.
 */
package com.yr.discovermodule.discover.child.smallvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yr.base.callback.LiveInviteChecker;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.discovermodule.DiscoverNavigator;
import com.yr.discovermodule.R;
import com.yr.discovermodule.adapter.SmallVideoAdapter;
import com.yr.discovermodule.utils.MizuVipDialog;
import com.yr.player.manager.SuperPlayerManager;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.uikit.dialog.CommonDialog;
import com.yr.uikit.loading.LoadingView;
import com.yr.user.UserSession;
import com.yr.user.type.LinkOrigin;
import com.yr.usermanager.model.RecommendVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SmallVideoListActivity extends YRBaseActivity<SmallVideoPresenter>
        implements SmallVideoView, LiveInviteChecker {

    /**
     * Page shown first, read from the "index" extra; it is selected once after the first layout
     * pass.
     */
    private int startIndex; //进页面时，默认显示的item
    private ViewPagerLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private SmallVideoAdapter adapter;
    /**
     * Starts empty so it is never null, but initView replaces it with the Intent's list; every
     * position lookup in this class indexes into it.
     */
    private List<RecommendVideo> videoList;
    private OnViewPagerListener viewPagerListener;
    /**
     * Created lazily on the first playable page and reused for every later page; it is released
     * before each new video and destroyed with the activity.
     */
    private SuperPlayerManager player;
    /**
     * Last page number loaded, seeded from the "page" extra and incremented before each load-more
     * request.
     */
    private int page;//小视频加载页数

    private MizuVipDialog payDialog;// 付费的dialog
    private int price;// 视频价格
    /**
     * Updated on every page selection; showPayDialog ignores requests for any other position, so a
     * late callback for an off-screen item opens no dialog.
     */
    private int currentPosition;//当前位置的position
    /**
     * Stored separately because the dialog's pay listener is created only once and must read the
     * latest position when the user pays.
     */
    private int payPosition;// 付费dialog对应的position

    public SmallVideoListActivity() {
        videoList = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.discover_activity_smallvideolist;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();
    }

    /**
     * Closes at once when no list was passed; with an empty user id it returns after finding the
     * views, leaving the list without a layout manager or adapter.
     */
    public void initView() {
        Intent intent = getIntent();
        videoList = (ArrayList<RecommendVideo>)intent.getSerializableExtra("ARRAYLIST");
        if(videoList == null || videoList.size() == 0){
            finish();
            return;
        }
        page = intent.getIntExtra("page", 0);
        startIndex = intent.getIntExtra("index", 0);
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.rv_video_list);
        LoadingView loadingView = findViewById(R.id.loading_init);
        if (TextUtils.isEmpty(UserSession.getInstance(this).getUserId2())) {
            return;
        }
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SmallVideoAdapter(mContext,recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(videoList);
        // Callbacks from ViewPagerLayoutManager; only onPageSelected does work, and the other two
        // are left empty.
        viewPagerListener = new OnViewPagerListener() {
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                currentPosition = position;
                if (SmallVideoListActivity.this == null || SmallVideoListActivity.this.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && SmallVideoListActivity.this.isDestroyed()) {
                    return;
                }
                // Releasing first means only one video plays at a time; a locked page therefore
                // stops the previous video before showing the dialog.
                if (player != null) {
                    player.release();
                }
                final RecommendVideo video = videoList.get(position);
                // Playable when pay_status is 1, the user is a VIP, or the video's user_id matches
                // the session user id; any other case opens the pay dialog.
                if (video.getPay_status() == 1 || UserSession.getInstance(SmallVideoListActivity.this).getUserInfo().isMiZuVip() || UserSession.getInstance(SmallVideoListActivity.this).getUserId2().equals(String.valueOf(video.getUser_id()))){
                    if (video.getPay_status() != 1 && UserSession.getInstance(SmallVideoListActivity.this).getUserInfo().isMiZuVip()){
                        toastMessage("尊贵的米族用户，已帮您自动解锁该视频");
                    }
                    if (!TextUtils.isEmpty(video.getVideo())) {
                        // Relies on the page's item view already being laid out, which is why the
                        // first selection waits for a global layout pass.
                        View videoItem = layoutManager.findViewByPosition(position);
                        FrameLayout videoParent = videoItem.findViewById(R.id.video_view_parent);
                        // Plays only when the item's video container is visible.
                        if (videoParent.getVisibility() == View.VISIBLE) {
                            if (player == null){
                                player = new SuperPlayerManager(SmallVideoListActivity.this);
                            }
                            player.getVodPlayer().setLoop(true);
                            // Render mode 1 and looping are applied again on each play because the
                            // player object is reused across pages.
                            player.setRenderMode(1);
                            player.playVideo(videoParent, video.getVideo());
                        }

                    }
                }else {
                    showPayDialog(position);
                }
                View viewByPosition = layoutManager.findViewByPosition(position);
                ImageView head = viewByPosition.findViewById(R.id.avatar);
                SVGAImageView svgaImage = viewByPosition.findViewById(R.id.svga_image);
                // The user's own videos get no online indicator; for others, online_status 1
                // starts the avatar animation and SVGA ring, and any other status clears both.
                if (UserSession.getInstance(SmallVideoListActivity.this).getUserId2().equals(String.valueOf(video.getUser_id()))){
                    if (head.getAnimation() != null) {
                        head.clearAnimation();
                    }
                    svgaImage.setVisibility(View.GONE);
                }else{
                    if (video.getOnline_status() == 1) {
                        if (head.getAnimation() != null) {
                            head.clearAnimation();
                        }
                        Animation animation = AnimationUtils.loadAnimation(SmallVideoListActivity.this, R.anim.dismodule_animation_head_online);
                        head.startAnimation(animation);
                        svgaImage.setVisibility(View.VISIBLE);
                        SVGAParser parser = new SVGAParser(SmallVideoListActivity.this);
                        // Decoding is asynchronous; on success the ring is loaded and started from
                        // frame 0, and on error nothing is shown.
                        parser.decodeFromAssets("head_online.svga", new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                                if (svgaImage != null) {
                                    svgaImage.setVideoItem(videoItem);
                                    svgaImage.stepToFrame(0, true);
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    } else {
                        head.clearAnimation();
                        svgaImage.setVisibility(View.GONE);

                    }
                }

            }

            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {

            }
        };
        // onPageSelected is called by hand for startIndex once the list has been laid out, because
        // findViewByPosition needs the item view to exist; the listener removes itself so this
        // runs only once.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewPagerListener.onPageSelected(startIndex, false);
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
        layoutManager.setOnViewPagerListener(viewPagerListener);
        // Scrolls to the starting page before the layout pass that triggers the manual selection
        // above.
        layoutManager.scrollToPosition(startIndex);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // No further page is requested when page holds -10; otherwise the page number is
                // incremented before the presenter is asked to load it.
                if (page != -10) {
                    page++;
                    mPresenter.loadVideos(page);
                }
            }
        }, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                RecommendVideo item = SmallVideoListActivity.this.adapter.getItem(position);
                if (R.id.avchat_video_ing_follow_yes == viewId) { // 关注
                    // checkCanInteract returns true when the action is blocked, so the handler
                    // stops after it shows its toast.
                    if (checkCanInteract("关注", position)) {
                        return;
                    }

                    // follow_status 1 means following, so the tap toggles: 1 sends unlikeVideo,
                    // and any other value sends likeVideo.
                    if (item.getFollow_status() == 1) {
                        mPresenter.unlikeVideo(item.getUser_id(), position);
                    } else {
                        mPresenter.likeVideo(item.getUser_id(), position);
                    }

                } else if (R.id.small_videoitem_lock == viewId){ // 付费解锁
                    showPayDialog(position);

                } else if (R.id.avatar == viewId) { // 跳转用户个人信息页
                    DiscoverNavigator.openPersonalCenter(mContext, "" + item.getUser_id());


                } else if (R.id.talk == viewId) { // 发消息
                    if (checkCanInteract("发消息", position)) {
                        return;
                    }
                    DiscoverNavigator.openP2pChat(mContext, item.getYunxin_accid());

                }else if (R.id.iv_like == viewId) { // 点赞不能对自己
                    // Compares the session user id with the item's user_id as strings, so a user
                    // cannot like their own video.
                    if (UserSession.getInstance(SmallVideoListActivity.this).getUserId2().equals("" + item.getUser_id())) {
                        toastMessage("不能对自己点赞");
                        return;
                    }


                    // is_praise 1 sends unfollow and 2 sends follow; any other value does nothing.
                    if (item.getIs_praise() == 1) { //  已经点赞，取消赞
                        mPresenter.unfollow(item.getVideo_id(), position);
                    } else if (item.getIs_praise() == 2) {//点赞
                        mPresenter.follow(item.getVideo_id(), position);

                    }

                } else if (R.id.iv_comment == viewId) { // 查看全部评论
                    DiscoverNavigator.openAllComments(mContext, 4, item.getVideo_id());

                }else if (R.id.ll_delete == viewId) { // 删除
                    showDeleteConfirm(mContext, item.getVideo_id(), position);

                } else if (R.id.itv_live == viewId) { // 视频
                    // online_status 4 opens the live room for the item's live_record_id and skips
                    // the call branches below.
                    if(item.getOnline_status()==4){
                        RouteRequest routeRequest = Router.getInstance().createRequest("demoapp://m.demo.example/av_chat/live_room");
                        routeRequest.putInt("record_id", item.getLive_record_id());

                        routeRequest.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        routeRequest.go(mContext);
                        return;
                    }
                    // Video calls (type 1) take priority over voice calls (type 2); when neither
                    // status is 1, the tap does nothing.
                    if (item.getVideo_status() == 1) {
                        if (checkCanInteract("视频通话", position)) {
                            return;
                        }
                        DiscoverNavigator.openP2pAvChat(mContext, 1, item.getUser_id());

                    } else if (item.getAudio_status() == 1) {// 语音
                        if (checkCanInteract("语音通话", position)) {
                            return;
                        }
                        DiscoverNavigator.openP2pAvChat(mContext, 2, item.getUser_id());

                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player exists only if some page was played, hence the null checks here and in
        // onPause/onResume.
        if (player!=null) {
            player.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
    }


    @Override
    public void showLoadMoreComplete() {
        // Ends the adapter's load-more spinner after the presenter finishes a page request.
        adapter.loadMoreComplete();
    }


    /**
     * 显示付款的提示
     */
    private void showPayDialog(int position) {
        if (currentPosition != position){
            return;
        }
        final RecommendVideo video = videoList.get(position);
        if (video==null){
            return;
        }
        // The price is parsed from the item's price_name text and shown in the dialog message.
        price = Integer.parseInt(video.getPrice_name());
        int videoId = video.getVideo_id();
        payPosition = position;
        // Built on first use and then reused; later calls only replace the message text before
        // showing it again.
        if (payDialog == null) {
            payDialog = new MizuVipDialog(this, "观看女神私密视频需支付" + price + "米币", "开通米族 免费查看", true, false, LinkOrigin.ORIGIN_BY_DISCOVER, videoId, new MizuVipDialog.PayListener() {
                @Override
                public void payMoney() {
                    //call请求支付接口
                    mPresenter.payForVideo(videoList.get(payPosition).getVideo_id(), payPosition);
                }

                @Override
                public void onCloseclick() {

                }
            });
            payDialog.show();
        } else {
            payDialog.setContent("观看女神私密视频需支付" + price + "米币");
            payDialog.show();
        }
    }

    /**
     * 付费成功后刷新adapter中的视频
     */
    @Override
    public void onPaySuccess(int position){
        // Does nothing if the paid item has no video URL; otherwise it unlocks the item's view in
        // place instead of rebinding it.
        if(!TextUtils.isEmpty(videoList.get(position).getVideo())){
            if (player != null) {
                player.release();
            }
            // The views are looked up at currentPosition, so they are the page on screen when the
            // payment result arrives.
            View viewByPosition = layoutManager.findViewByPosition(currentPosition);
            FrameLayout videoParent = viewByPosition.findViewById(R.id.video_view_parent);
            viewByPosition.findViewById(R.id.small_videoitem_lock).setVisibility(View.GONE);
            viewByPosition.findViewById(R.id.video_bg_img).setVisibility(View.GONE);
            videoParent.setVisibility(View.VISIBLE);
            if (player ==null){
                player = new SuperPlayerManager(SmallVideoListActivity.this);
            }
            player.getVodPlayer().setLoop(true);
            player.setRenderMode(1);
            player.playVideo(videoParent, videoList.get(position).getVideo());
        }
    }



    @Override
    protected SmallVideoPresenter initPresenter() {
        // The activity serves as both the context and the view for the presenter.
        return new SmallVideoPresenterImpl(this, this);
    }

    @Override
    public void updateFollowState(int position, boolean has_follow) {
        videoList.get(position).setIs_praise(has_follow?1 : 2);
        int number = -1;
        try {
            number = Integer.parseInt(videoList.get(position).getPraise_num());
        }catch (Exception e){
            e.printStackTrace();
            adapter.notifyDataSetChanged();
        }

        if(!has_follow) {
            if(number != -1) {
                number -= 1;
            }
        } else {
            if(number != -1) {
                number += 1;
            }
        }
        if (number>=0){
            videoList.get(position).setPraise_num(String.valueOf(number));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateLikeState(int position, boolean has_like) {
        // Records the follow result as follow_status 1 or 2; the presenter's likeVideo and
        // unlikeVideo calls end here.
        videoList.get(position).setFollow_status(has_like?1 : 2);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showVideos(ArrayList<RecommendVideo> arrayList) {
        // Appends to both videoList and the adapter, so pages keep lining up with the positions
        // used for lookups.
        videoList.addAll(arrayList);
        adapter.addData(arrayList);

    }

    /**
     * Returns true, after showing a toast, when the action is blocked: the item's user_id equals
     * its my_id, or the session user is a goddess.
     */
    private boolean checkCanInteract(String operation, int position) {
        if (videoList.get(position).getUser_id() == videoList.get(position).getMy_id()) {
            toastMessage(String.format("不能对自己%s", operation));
            return true;
        }
        if (UserSession.getInstance(mContext).getUserInfo().isGoddess()) {
            toastMessage(String.format("女神不能对女神%s", operation));
            return true;
        }
        return false;
    }

    /**
     * A confirmed delete sends reportVideo with the video id and list position; cancelling does
     * nothing.
     */
    public void showDeleteConfirm(Context context, int videoId, int position) {
        CommonDialog.CommonDialogBuilder builder=new CommonDialog.CommonDialogBuilder(context);
        builder.setTitle("是否确认删除");
        builder.setPositiveText("确认");
        builder.setNegativeText("取消");
        builder.setOnDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {

                mPresenter.reportVideo(videoId, position);
            }

            @Override
            public void onNegClick() {

            }
        });
        builder.build().show();

    }

    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> paramsMap){
        return false;
    }
}
