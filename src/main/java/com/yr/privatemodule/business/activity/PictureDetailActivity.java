/*
 * Shows the picture set whose id arrives in the start intent: it asks the presenter to load the
 * image info, and the presenter's showImageInfo callback stores the data and binds the thumbnail
 * grid, the full-screen viewer, the counters, the follow button and an optional floating bottom
 * ad. imageData is the shared state read later by the back handlers and the comment-list link, so
 * those paths only use real data once loading has finished. Tapping the viewer toggles the top and
 * bottom bars. A VIP tip dialog appears at the fifth image when play status is 2. Back presses
 * pass through a goddess dialog that is shown at most once per calendar day.
 */
package com.yr.privatemodule.business.activity;

import io.reactivex.Observer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.liyi.grid.AutoGridView;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.base.callback.LiveInviteChecker;
import com.yr.base.callback.VideoChatChecker;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.event.EventReporter;
import com.yr.event.model.EventPage;
import com.yr.event.model.ObjectType;
import com.yr.event.model.TrackPage;
import com.yr.privatemodule.PrivateRouter;
import com.yr.privatemodule.R;
import com.yr.privatemodule.dialog.GoddessDialog;
import com.yr.privatemodule.dialog.InputTextDialog;
import com.yr.privatemodule.api.PrivateApiClient;
import com.yr.privatemodule.bean.AnchorRecommendationData;
import com.yr.privatemodule.bean.ImageInfoData;
import com.yr.privatemodule.bean.MovieInfoData;
import com.yr.privatemodule.utils.LogoutUtils;
import com.yr.privatemodule.utils.MyImageViewer;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.CommonUtils;
import com.yr.tool.ImageLoader;
import com.yr.uikit.liyi.viewer.ImageDrawee;
import com.yr.uikit.loading.LoadingView;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetAnchorStatusRespBean;
import com.yr.user.UserSession;
import com.yr.base.helper.LinkOpener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 图片详情页
 */
public class PictureDetailActivity extends YRBaseActivity<MediaInfoPresenter> implements MediaInfoView, VideoChatChecker, LiveInviteChecker {

    /**
     * Selected when follow status is 1; looked up again on every bind rather than in
     * initEventAndData.
     */
    ImageView followView;
    ImageView avatarView;
    TextView nicknameView;
    TextView currentIndexView;
    TextView imageNumView;

    View topBar;
    View bottomBar;
    /**
     * Set once, the first time the viewer changes image while the bars are not hidden; after that
     * the bottom bar is never re-shown by page changes.
     */
    private boolean bottomBarShown;
    View contentView;

    private AutoGridView gridView;
    private com.liyi.grid.adapter.SimpleAutoGridAdapter gridAdapter;
    private MyImageViewer imageViewer;
    private TextView commentNumView;
    private LoadingView loadingView;

    /**
     * Null until showImageInfo runs; the back button, back press and comment-list click all read
     * it.
     */
    private ImageInfoData imageData;
    private int movieId;
    /**
     * Index the viewer opens at; comes from the "position" extra, which actionStart does not put,
     * so launches through it start at 0.
     */
    private int initialPosition;

    private RelativeLayout floatAdLayout;
    private ImageView adImageView;
    private ImageView closeAdButton;

    /**
     * False at start; flipped on each viewer tap, so it always says whether the last tap hid the
     * bars.
     */
    private boolean barsHidden; //大图查看器的头部和底部控制条隐藏状态

    /**
     * Created on the first tap of the input box and reused, so its send listener is attached only
     * once.
     */
    private InputTextDialog commentDialog;

    /**
     * Built on the first showVipTipDialog call and reused, so the context and movieId captured by
     * its buttons are those of that first call.
     */
    private Dialog tipDialog;

    private void hideBars() {
        topBar.setVisibility(View.INVISIBLE);
        bottomBar.setVisibility(View.INVISIBLE);
    }

    private void showBars() {
        topBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * Puts only the movie id in the intent; the opening position then falls back to 0.
     */
    public static void actionStart(Context context, int movieId) {
        Intent intent = new Intent(context, PictureDetailActivity.class);
        intent.putExtra("movie_id", movieId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.private_activity_picture_detail;
    }

    @Override
    public boolean isAllowCallVideoChat(HashMap<String, String> params) {
        // Returns false for every params map.
        return false;
    }

    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> params) {
        // Returns false for every params map, like isAllowCallVideoChat.
        return false;
    }

    /**
     * Counterpart of showInitLoadingView; called as soon as data arrives, before binding, so the
     * spinner also goes away when bindImageData returns early.
     */
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        loadingView = (LoadingView) findViewById(R.id.loading_init);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shouldShowGoddessDialog saves today's date when it returns true, so the first
                // back tap of the day opens the dialog and a later tap finishes.
                if (shouldShowGoddessDialog()) {
                    new GoddessDialog(PictureDetailActivity.this, imageData.getGoddess_lists()).show();
                } else {
                    finish();
                }
            }
        });
        findViewById(R.id.rl_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads imageData without a null check; tapping this before the data arrives would
                // dereference null.
                AllCommentActivity.start(PictureDetailActivity.this, 2, imageData.getComment_lists(),movieId);
            }
        });
        findViewById(R.id.et_input_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentDialog == null) {
                    commentDialog = new InputTextDialog(PictureDetailActivity.this, R.style.UikitAlertDialogStyle_FromBottom);
                    commentDialog.setOnTextSendListener(new InputTextDialog.OnTextSendListener() {
                        @Override
                        public void onTextSend(String text) {
                            postComment(movieId, text);
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                }
                commentDialog.show();
            }
        });
        topBar = findViewById(R.id.ll_top);
        bottomBar = findViewById(R.id.rl_bottom);
        // The activity's root content frame, painted black below so the pictures sit on a dark
        // background.
        contentView = findViewById(android.R.id.content);

        commentNumView = (TextView) findViewById(R.id.tv_comment_num);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        avatarView = (ImageView) findViewById(R.id.iv_user_avatar);
        currentIndexView = (TextView) findViewById(R.id.tv_current_index);
        imageNumView = (TextView) findViewById(R.id.tv_image_num);

        contentView.setBackgroundResource(R.color.black);
        imageViewer = (MyImageViewer) findViewById(R.id.imageViewer);
        gridView = (AutoGridView) findViewById(R.id.autoGridView);
        gridView.setRow(100);
        Intent startIntent = getIntent();
        // A missing "movie_id" extra falls back to 1.
        movieId = startIntent.getIntExtra("movie_id", 1);
        initialPosition = startIntent.getIntExtra("position", 0);
        showInitLoadingView();

        // Loading starts here; the result comes back through showImageInfo or showDataEmpty.
        mPresenter.loadImageInfo(movieId);
        // Page-view event tagged with the picture object type and this movie id.
        EventReporter.reportEventWithObject(EventPage.Page, TrackPage.sf_tpck, ObjectType.Picture, String.valueOf(movieId));
        floatAdLayout = (RelativeLayout) findViewById(R.id.rl_float_advertising);
        adImageView = (ImageView) findViewById(R.id.im_advertising_content);
        closeAdButton = (ImageView) findViewById(R.id.im_private_video_close_bt);
        closeAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing 0 as the last ad time means later binds stop at the check against 0 in
                // bindImageData, so the ad stays hidden until a non-zero time is stored.
                LogoutUtils.saveLastAdTime(mContext, 0L);
                floatAdLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same once-per-day rule as the top back button: the dialog takes the place of leaving the
        // screen.
        if (shouldShowGoddessDialog()) {
            new GoddessDialog(this, imageData.getGoddess_lists()).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showDataEmpty() {
        // Keeps the loading view visible but stops its animation and switches it to the empty
        // state.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.stopAnimation();
        loadingView.showEmpty();
    }

    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        loadingView.startAnimation();
    }

    private void followUser(int userId) {
        //关注
        PrivateApiClient.followUser(String.valueOf(userId)).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull io.reactivex.disposables.Disposable disposable) {

            }

            @Override
            public void onNext(@NotNull BaseRespBean beRespBean) {
                toastMessage(beRespBean.getMessage());
            }

            @Override
            public void onError(@NotNull Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void openAnchorRoom(final String uid) {
        PrivateApiClient.getAnchorStatus(uid)
                .map(RespTransformers.dataCheck())
                .subscribe(new ResultObserver<GetAnchorStatusRespBean>(this) {
                    @Override
                    public void handleResult(GetAnchorStatusRespBean result) {
                        // On success opens the live room for the returned record id;
                        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing live room
                        // instance.
                        RouteRequest r = Router.getInstance().createRequest("sampleapp://m.sampleapp.example/av_chat/live_room");
                        r.putString("record_id", String.valueOf(result.getRecord_id()));
                        r.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        r.go(mContext);
                    }

                    @Override
                    public boolean isToastCommError() {
                        // Both toast switches are off, so a failed lookup falls back to the
                        // profile page without any error message.
                        return false;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public void handleException(Throwable t, String code, String message) {
                        // Any failure, including the anchor not being live, opens the user's
                        // personal center with the same uid instead.
                        RouteRequest r = Router.getInstance().createRequest("sampleapp://m.sampleapp.example/user_info/personal_center");
                        r.putString("uid", uid);
                        r.go(mContext);
                    }
                });
    }

    @Override
    protected MediaInfoPresenter initPresenter() {
        return new MediaInfoPresenterImpl(this, this);
    }

    private void bindImageData(final ImageInfoData response) {
        // A null response leaves the screen empty; the loading view has already been hidden by
        // showImageInfo.
        if (response == null) {//防空指针
            return;
        }
        final List<String> images = response.getImages();
        // With no images nothing is bound at all, so the follow button, counters and ad keep their
        // layout defaults.
        if (images == null || images.size() == 0) {
            return;
        }
        followView = (ImageView) findViewById(R.id.avchat_video_ing_follow_yes);
        if (response.getFollow_status() == 1) {
            followView.setSelected(true);
        } else {
            followView.setSelected(false);
        }
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goddess accounts and the picture's own owner are stopped with a toast before any
                // request is sent.
                if (UserSession.getInstance(PictureDetailActivity.this).isGoddess2()) {
                    toastMessage("女神不能对女神关注");
                    return;
                }
                // Compares as strings: the owner's int id is turned into text to match the
                // session's string id.
                if (UserSession.getInstance(PictureDetailActivity.this).getUserId2().equals(response.getUser_id() + "")) {
                    toastMessage("不能对自己关注");
                    return;
                }
                // Only status 2 sends a follow request; any other status, including 1, makes the
                // tap do nothing.
                if (response.getFollow_status() == 2) {
                    followUser(response.getUser_id());
                }
            }
        });

        gridAdapter = new com.liyi.grid.adapter.SimpleAutoGridAdapter<String>();
        gridAdapter.setSource(response.getImages());
        gridAdapter.setImageLoader(new com.liyi.grid.adapter.SimpleAutoGridAdapter.ImageLoader() {
            @Override
            public void onLoadImage(int position, Object item, ImageView view) {
                String path = (String) item;
                ImageLoader.loadImage(mContext, path, view);
            }
        });
        // Links the viewer to the grid before the adapter is set.
        imageViewer.bindGridView(gridView);
        gridView.setOnItemClickListener(new AutoGridView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Restores full opacity before opening, so the viewer always starts over an opaque
                // background.
                imageViewer.getBackground().setAlpha(255);
                imageViewer.showImageAt(position);
            }
        });
        gridView.setAdapter(gridAdapter);

        // Counts are numbers, so they are turned into strings with concatenation or String.valueOf
        // before setText.
        commentNumView.setText(response.getComment_num() + "");
        nicknameView.setText(response.getUser_nickname());
        // The count is an int: setText(int) took it for a string resource id and failed.
        imageNumView.setText(String.valueOf(response.getImage_num()));
        //头像头像加载
        String headUrl = response.getUser_avatar();
        // The default avatar is used both while loading and when loading fails, so the avatar slot
        // is never blank.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.uikit_ic_default_user_header_01)
                .error(R.mipmap.uikit_ic_default_user_header_01);
        ImageLoader.loadImageWithOptions(mContext, headUrl, avatarView, options);

        imageViewer.setOnPageScrolledListener(new MyImageViewer.OnPageScrolledListener() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
                // Page index 4 is the fifth image; positionOffsetPixels equal to 0 limits the
                // check to the moment the page is fully settled, and only play status 2 triggers
                // the tip.
                if (4 == i && positionOffsetPixels == 0 && response.getPlay_status() == 2) {
                    showVipTipDialog(PictureDetailActivity.this, false, movieId);
                }
            }
        });
        // The built-in index overlay is turned off because currentIndexView shows the position.
        // Enter and exit animations and the loading indicator are disabled too, and each full
        // image gets the logo as placeholder and error image.
        imageViewer
                .showIndex(false)
                .enableEnterAnim(false)
                .enableExitAnim(false)
                .setImageData(response.getImages())
                .setLoadingIndicator((com.yr.uikit.liyi.viewer.widget.LoadingIndicator) null)
                .setImageLoader(new com.yr.uikit.liyi.viewer.ViewerImageLoader() {
                    @Override
                    public void displayImage(Object path, ImageView view, ViewState itemViewState) {
                        String path1 = (String) path;
                        RequestOptions options1 = new RequestOptions()
                                .placeholder(R.drawable.private_loading_logo02)
                                .error(R.drawable.private_loading_logo02);
                        ImageLoader.loadImageWithOptions(mContext, path1, view, options1);
                    }
                });

        imageViewer.setOnImageChangeListener(new com.yr.uikit.liyi.viewer.listener.OnImageChangeListener() {
            @Override
            public void onImageChanged(int position, ImageDrawee view) {
                // The first image change while the bars are visible makes the bottom bar visible;
                // bottomBarShown stops this from running again.
                if (!barsHidden && !bottomBarShown) {
                    bottomBarShown = true;
                    bottomBar.setVisibility(View.VISIBLE);
                }
                // From the fifth image on, play status 2 raises the VIP tip on every change. The
                // index shown is 1-based in both branches, so position 0 shows "1" and position 4
                // shows "5".
                if (position >= 4) {
                    if (response.getPlay_status() == 2) {
                        showVipTipDialog(PictureDetailActivity.this, false, movieId);
                    }
                    currentIndexView.setText(String.valueOf(position + 1));
                } else {
                    currentIndexView.setText(String.valueOf(position + 1));
                }

            }
        });

        imageViewer.setOnImageClickListener(new com.yr.uikit.liyi.viewer.listener.OnImageClickListener() {
            @Override
            public boolean onImageClick(int position, ImageView view) {
                // Shows the bars if the last tap hid them, otherwise hides them, and then flips
                // the flag so the next tap does the opposite.
                if (barsHidden) {
                    showBars();
                } else {
                    hideBars();
                }
                barsHidden = !barsHidden;
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });
        // Opens the viewer at the position read from the intent, 0 by default.
        imageViewer.showImageAt(initialPosition);

        if (response.getBottom_ad() == null || response.getBottom_ad() == null) {
            return;
        }
        //处理底部广告的显示和点击事件
        if (response.getBottom_ad().getShowtime() == -1) {
            return;
        }
        // With no stored last ad time (0) the ad is skipped, which is also the state the close
        // button leaves behind.
        if (LogoutUtils.getLastAdTime(mContext) == 0L) {
            return;
        }
        if (response.getBottom_ad().getShowtime() != 0) {
            // Elapsed minutes are the millisecond difference divided by 60000. For example, a last
            // time 10 minutes ago with showtime 30 gives 10 < 30, so the ad is not shown; after 30
            // minutes it is. A showtime of 0 skips this wait.
            if ((System.currentTimeMillis() - LogoutUtils.getLastAdTime(mContext)) / (60 * 1000) < response.getBottom_ad().getShowtime()) {
                return;
            }
        }
        floatAdLayout.setVisibility(View.VISIBLE);
        EventReporter.reportEvent(EventPage.Page, TrackPage.st_tp_gg_show);
        ImageLoader.loadImage(mContext, response.getBottom_ad().getImages(), adImageView);
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportEvent(EventPage.Action, TrackPage.st_tp_gg_click);
                ImageInfoData.Bottom_adEntity ad = response.getBottom_ad();
                // Ads of type 2 count the click event but do not navigate.
                if (ad.getType() == 2) {
                    return;
                }
                // Jump type 1 opens the ad URL, 2 and 3 open pay pages with origin 4 and this
                // movie id, 4 and 5 open another picture or video detail page, 6 and 7 open the
                // main index tab or the live tab, and 8 tries the anchor's live room. Any other
                // value does nothing.
                switch (ad.getJump_type()) {
                    case 1:
                        LinkOpener.openLink(mContext, ad.getUrl());
                        break;
                    case 2:
                        RouteRequest r2 = Router.getInstance().createRequest("sampleapp://m.sampleapp.example/pay/be_vip");
                        r2.putInt("origin", 4);
                        r2.putInt("origin_id", movieId);
                        r2.go(mContext);
                        break;
                    case 3:
                        RouteRequest r3 = Router.getInstance().createRequest("misampleapp://m.sampleapp.example/pay/recharge");
                        r3.putInt("origin", 4);
                        r3.putInt("origin_id", movieId);
                        r3.go(mContext);
                        break;
                    case 4:
                        RouteRequest r4 = Router.getInstance().createRequest("sampleapp://m.sampleapp.example/private_room/picture_detail");
                        // Integer.parseInt throws NumberFormatException if jump_id is not a
                        // decimal integer.
                        r4.putInt("movie_id", Integer.parseInt(ad.getJump_id()));
                        r4.go(mContext);
                        break;
                    case 5:
                        RouteRequest r5 = Router.getInstance().createRequest("sampleapp://m.sampleapp.example/private_room/video_detail");
                        r5.putInt("movie_id", Integer.parseInt(ad.getJump_id()));
                        r5.go(mContext);
                        break;
                    case 6:
                        RouteRequest r6 = Router.getInstance().createRequest("sampleapp://m.sampleapp.example/main/index");
                        r6.putString("tab_type", "INDEX");
                        r6.go(mContext);
                        break;
                    case 7:
                        RouteRequest r7 = Router.getInstance().createRequest("sampleapp://m.sampleapp.example/main/index");
                        r7.putString("tab_type", "LIVE");
                        r7.go(mContext);
                        break;
                    case 8:
                        openAnchorRoom(ad.getJump_id());
                        break;
                }
            }
        });
    }

    @Override
    public void showImageInfo(ImageInfoData imageInfoData) {
        // imageData is stored before binding, so the back-button check can use goddess_lists even
        // when bindImageData stops early because there are no images.
        hideInitLoadingView();
        imageData = imageInfoData;
        bindImageData(imageInfoData);

    }

    public boolean shouldShowGoddessDialog() {//一天弹一次
        // Needs a non-empty goddess list and a VIP user. Non-VIP users never get the dialog, and
        // their check does not touch the stored date.
        if (imageData != null
                && imageData.getGoddess_lists() != null
                && imageData.getGoddess_lists().size() >= 1) {
            if (!UserSession.getInstance(PictureDetailActivity.this).getUserInfo().getIsVip()) {
                return false;
            }
            // Dates are compared as "yyyy-MM-dd" strings in the device's default time zone. A
            // check at 23:59 and another at 00:01 fall on different days, so the dialog can show
            // twice within minutes.
            String lastDay = LogoutUtils.getLastPopupDate(mContext);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date now = new Date();
            String nowDay = sdf.format(now);
            if (!lastDay.equals(nowDay)) {
                // Saving the date here means asking the question counts as showing the dialog: a
                // second call on the same day returns false.
                LogoutUtils.saveLastPopupDate(mContext, nowDay);
                return true;
            } else return false;

        }
        return false;
    }

    public void showVipTipDialog(final Context context, boolean isVip, final int movieId) {
        // The view, listeners and window setup run only once; later calls just show the same
        // dialog again.
        if (tipDialog == null) {
            tipDialog = new Dialog(context);
            RelativeLayout v = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.private_be_pic_siv_tip_dialog, null);
            v.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing only dismisses the dialog. Since onImageChanged shows it again on
                    // each later image change, the tip keeps coming back.
                    tipDialog.dismiss();
                }
            });
            v.findViewById(R.id.be_vip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    PrivateRouter.navigateToVipPage(context, 4, movieId);
                }
            });
            tipDialog.setContentView(v);
            Window dialogWindow = tipDialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Fixed 285dp width converted to pixels for this context's density; the height wraps
            // the inflated layout.
            lp.width = CommonUtils.dpToPx(context, 285.0F);

            dialogWindow.setAttributes(lp);
            // Back and outside taps cannot close it, so only the close icon or the VIP button
            // dismisses it.
            tipDialog.setCanceledOnTouchOutside(false);
            tipDialog.setCancelable(false);
        }
        tipDialog.show();
    }

    private void postComment(final int movieId, String text) {
        // The request runs on the IO scheduler and results come back on the main thread, so the
        // toasts below run on the UI thread.
        PrivateApiClient.createComment(movieId, text, 2)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseNewRespBean>() {
                    @Override
                    public void onNext(@NotNull BaseNewRespBean commentResponseData) {
                        // Code 200 means the comment was accepted; the toast says it will appear
                        // after review. Any other code shows the server's own message.
                        if (commentResponseData.getCode() == 200) {
                            toastMessage("评论成功，审核通过后展示！");
                        } else {
                            toastMessage(commentResponseData.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable t) {
                        // Network or parsing failures print the stack trace and show a generic
                        // "comment failed" toast.
                        t.printStackTrace();
                        toastMessage("评论发布失败");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NotNull io.reactivex.disposables.Disposable disposable) {

                    }

                });
    }

    @Override
    public void showMovieInfo(MovieInfoData videoInfoData) {

    }

    @Override
    public void showAnchorRecommendations(List<AnchorRecommendationData.ListBean> recommendations) {

    }

}
