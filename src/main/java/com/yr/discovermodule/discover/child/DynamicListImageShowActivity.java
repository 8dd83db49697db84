/*
 * Shows one post full screen: its images, the author's profile and online state, and actions such
 * as like, follow, message, call, comment and delete. initEventAndData runs initView, then
 * initData, which reads index, type and id from the intent and fetches the post by id. On a
 * code-200 reply with at least one item, the first item becomes dynamicData. Its images go to
 * either the single PhotoView or the ImageViewer, and bindDynamicViews fills the remaining views.
 * Click handlers installed there read and change dynamicData. Like clicks update it locally, then
 * call likeDynamic or unlikeDynamic, which post a FlagCount event on success.
 */
package com.yr.discovermodule.discover.child;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.liyi.grid.adapter.SimpleAutoGridAdapter;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.discovermodule.DiscoverNavigator;
import com.yr.discovermodule.R;
import com.yr.discovermodule.api.DiscoverApi;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.ImageLoader;
import com.yr.uikit.IconTextView;
import com.yr.uikit.dialog.CommonDialog;
import com.yr.uikit.liyi.viewer.ImageViewer;
import com.yr.uikit.liyi.viewer.scimgv.PhotoView;
import com.yr.user.UserSession;
import com.yr.event2.FlagCount;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class DynamicListImageShowActivity extends YRBaseActivity {

    /**
     * Set only from the first item of a successful fetch; bindDynamicViews and every click handler
     * read it, so they must run only after it is assigned.
     */
    private GetUserDynamicDataRespBean.UserDynamicData dynamicData;

    /**
     * Shown instead of the ImageViewer when the post has exactly one image.
     */
    private PhotoView singleImageView;

    private ImageViewer imageViewer;
    private FrameLayout contentLayout;

    /**
     * Built by showImages for multi-image posts; it holds the URL list and loads each cell through
     * ImageLoader.
     */
    private SimpleAutoGridAdapter imageGridAdapter;
    /**
     * Position of the image to open first, passed on to the ImageViewer as its start position;
     * defaults to 0 when the intent has no "index" extra.
     */
    private int imageIndex;
    private ImageView likeView;
    private TextView likeNumView;
    private ImageView followView;
    private SVGAImageView onlineSvgaView;
    /**
     * Launch mode from the intent; a value of 1 makes bindDynamicViews open the comment screen at
     * once after binding.
     */
    private int type;
    /**
     * Id of the post to fetch, from the intent's "id" extra; 0 when the extra is missing.
     */
    private int targetId;

    @Override
    protected int getLayoutId() {
        return R.layout.discover_activity_dynamiclist_imageshow;
    }

    public void initData() {
        imageIndex = getIntent().getIntExtra("index",0);
        type = getIntent().getIntExtra("type",0);
        targetId = getIntent().getIntExtra("id",0);
        // The loading view stays up until a reply or error arrives; every branch of the observer
        // below hides it again.
        showLoadingView();

        DiscoverApi.fetchDynamicInfo(targetId)
                .subscribe(new Observer<GetUserDynamicDataRespBean>() {
                    @Override
                    public void onNext(@NotNull GetUserDynamicDataRespBean beans) {

                        // Only code 200 counts as success; any other code just hides the loading
                        // view and leaves the screen empty.
                        if (beans.getCode() == 200) {
                            hideLoadingView();

                            List<GetUserDynamicDataRespBean.UserDynamicData> lists = beans.getLists();

                            // A null or empty list shows an "empty content" toast and stops before
                            // any views are bound, so the click handlers are never installed.
                            if (lists != null && lists.size() >= 1) {
                                dynamicData = lists.get(0);
                            } else {
                                Toast.makeText(mContext, "内容为空", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (dynamicData == null)
                                return;

                            // Exactly one image uses the zoomable PhotoView; any other count,
                            // including zero, hides it and hands the whole list to showImages.
                            if (dynamicData.getImages_all().size() == 1) {
                                contentLayout.setVisibility(View.GONE);
                                singleImageView.setVisibility(View.VISIBLE);
                                ImageLoader.loadImage(mContext,dynamicData.getImages_all().get(0),singleImageView);
                            } else {
                                // 加载九宫格图片
                                contentLayout.setVisibility(View.VISIBLE);
                                singleImageView.setVisibility(View.GONE);
                                showImages(new ArrayList<>(dynamicData.getImages_all()));
                            }
                            // Runs after the image branch, so every handler it installs can rely
                            // on dynamicData being non-null.
                            bindDynamicViews();

                        } else {
                            hideLoadingView();

                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        // On a network or parse error, the loading view is hidden and nothing else
                        // changes.
                        hideLoadingView();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable disposable) {
                    }
                });
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Views must be looked up before initData, because the fetch callback uses
        // singleImageView, contentLayout and imageViewer.
        initView();
        initData();
    }

    public void initView() {

        // On 5.0 and above, the status bar is made transparent and content is laid out behind it;
        // the later setSystemUiVisibility call replaces the flags set just before it, leaving
        // fullscreen layout plus light status bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上设置透明状态栏
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//将Activity全屏显示内容会延伸到 StatusBar 的位置
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On 4.4 only the translucent-status flag is available, so that is used instead.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        singleImageView = (PhotoView) findViewById(R.id.show_image);
        imageViewer = (ImageViewer) findViewById(R.id.imageViewer);
        contentLayout = (FrameLayout) findViewById(R.id.fl_content);
        onlineSvgaView = findViewById(R.id.svga_image);
        // Hidden by default; the fetch callback makes it visible only for single-image posts.
        singleImageView.setVisibility(View.GONE);
        // 返回按钮
        findViewById(R.id.head_left_icon)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

    }

    /**
     * Passes the post's image URLs to the ImageViewer as a fixed, non-draggable, non-zoomable,
     * non-scrollable view that opens at imageIndex, with every image loaded through ImageLoader. A
     * null list returns before anything is set up.
     */
    private void showImages(ArrayList<String> urls) {
        if (urls == null) return;
        imageGridAdapter = new SimpleAutoGridAdapter<String>();
        imageGridAdapter.setSource(urls);
        imageGridAdapter.setImageLoader(new SimpleAutoGridAdapter.ImageLoader() {
            @Override
            public void onLoadImage(int position, Object item, ImageView imageView) {
                String url = (String) item;
                ImageLoader.loadImage(mContext,url,imageView);
            }
        });

        imageViewer.setPlayEnterAnim(false)
                .setDragToClose(false)
                .setDoubleTapZoom(false)
                .setImageData(urls)
                .setScrollable(false)
                .setConfig((com.yr.uikit.liyi.viewer.model.ViewerConfig) null)
                .setImageLoader(new com.yr.uikit.liyi.viewer.ViewerImageLoader() {
                    @Override
                    public void displayImage(Object item, ImageView view, com.yr.uikit.liyi.viewer.ViewerImageLoader.ViewState transform) {
                        String url = (String) item;
                        ImageLoader.loadImage(mContext,url,view);
                    }
                });
        imageViewer.setOnItemClickListener(new com.yr.uikit.liyi.viewer.listener.OnItemClickListener() {
            @Override
            public boolean onItemClick(int position, ImageView view) {
                return true;
            }
        });
        // The start position comes from the intent, e.g. index 2 opens on the third URL of the
        // list.
        imageViewer.setStartPosition(imageIndex);
        imageViewer.setOnItemClickListener(new com.yr.uikit.liyi.viewer.listener.OnItemClickListener() {
            @Override
            public boolean onItemClick(int position, ImageView view) {
                return true;
            }
        });
    }




    /**
     * Fills the author, text, counters and status views from dynamicData and wires all the action
     * buttons. Requires dynamicData to be non-null. The post owner sees delete instead of talk,
     * and the action button is picked by live, video and audio status in that order.
     */
    private void bindDynamicViews() {
        View talk = findViewById(R.id.ll_talk);
        View delete = findViewById(R.id.ll_delete);

        // 是本人
        if (UserSession.getInstance(this).getUserId2().equals(dynamicData.getUser_id() + "")){
            talk.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog
                            .CommonDialogBuilder(DynamicListImageShowActivity.this);
                    builder.setContent("要删除这一条吗?");
                    builder.setGravity(Gravity.CENTER);
                    builder.setPositiveText("确定");
                    builder.setNegativeText("取消");
                    builder.setClickListener(new CommonDialog.DialogClickListener() {
                        @Override
                        public void onPosClick() {
                            // The delete call runs only after the user confirms in the dialog; the
                            // post id is sent as a string.
                            DiscoverApi.deleteDynamic(String.valueOf(dynamicData.getDynamic_id()))
                                    .subscribe(new Observer<BaseRespBean>() {
                                        @Override
                                        public void onNext(@NotNull BaseRespBean beans) {
                                            toastMessage(beans.getMessage());
                                            // The server message is toasted whatever the code; the
                                            // screen closes only on code 200.
                                            if (beans.getCode() == 200) {
                                                finish();
                                            }
                                        }
                                        @Override
                                        public void onError(@NotNull Throwable e) {
                                            e.printStackTrace();
                                        }

                                        @Override
                                        public void onComplete() {
                                        }

                                        @Override
                                        public void onSubscribe(@NotNull Disposable disposable) {
                                        }
                                    });

                        }

                        @Override
                        public void onNegClick() {

                        }
                    });
                    builder.build().show();
                }
            });
        }else {
            talk.setVisibility(View.VISIBLE);
            delete.setVisibility(View.GONE);
        }

        TextView selfDec = (TextView) findViewById(R.id.self_dec);
        TextView name = (TextView) findViewById(R.id.name);

        selfDec.setText(dynamicData.getDescribe());
        name.setText(dynamicData.getNickname());

        likeView = (ImageView) findViewById(R.id.iv_like);
        // The like icon's selected state mirrors is_praise: 1 means selected, and any other value
        // means unselected.
        if (dynamicData.getIs_praise() == 1) {
            likeView.setSelected(true);
        }else {
            likeView.setSelected(false);
        }
        likeNumView = (TextView) findViewById(R.id.tv_like_num);

        TextView commNumView = (TextView) findViewById(R.id.tv_comment_num);

        TextView state = (TextView) findViewById(R.id.text_state);

        // Like and comment counts come as strings and are shown as-is; the like click handler
        // parses the like count back to an int.
        likeNumView.setText(dynamicData.getPraise_num());
        commNumView.setText(dynamicData.getComment_num());

        final ImageView avatarView = (ImageView) findViewById(R.id.avatar);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscoverNavigator.openPersonalCenter(mContext,dynamicData.getUser_id()+"");
            }
        });
        // Statuses 1 and 4 set the label and background, start the head animation on the avatar,
        // and play the "head_online.svga" asset around it. Statuses 2 and 3 only change the label
        // and background. Any other value leaves the label as laid out.
        if (dynamicData.getOnline_status()==1) {
            state.setText("空闲");
            state.setBackgroundResource(R.drawable.discover_godness_state_bg);

            Animation loadAnimation = AnimationUtils.loadAnimation(this,R.anim.dismodule_animation_head_online);
            avatarView.startAnimation(loadAnimation);
            onlineSvgaView.setVisibility(View.VISIBLE);
            new SVGAParser(DynamicListImageShowActivity.this).parse("head_online.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    if (onlineSvgaView!= null) {
                        onlineSvgaView.setVideoItem(videoItem);
                        // Once the asset is parsed, playback starts from frame 0; the null check
                        // guards the field before it is used.
                        onlineSvgaView.stepToFrame(0, true);
                    }
                }

                @Override
                public void onError() {

                }
            });

        } else if(dynamicData.getOnline_status()==4){
            state.setText("直播中");
            state.setBackgroundResource(R.drawable.discover_bg_live_state);

            Animation loadAnimation = AnimationUtils.loadAnimation(this,R.anim.dismodule_animation_head_online);
            avatarView.startAnimation(loadAnimation);
            onlineSvgaView.setVisibility(View.VISIBLE);
            new SVGAParser(DynamicListImageShowActivity.this).parse("head_online.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    if (onlineSvgaView!= null) {
                        onlineSvgaView.setVideoItem(videoItem);
                        onlineSvgaView.stepToFrame(0, true);
                    }
                }

                @Override
                public void onError() {

                }
            });
        } else if (dynamicData.getOnline_status()==2) {
            state.setText("离线");
            state.setBackgroundResource(R.drawable.discover_bg_off_line_state);
        }else if (dynamicData.getOnline_status()==3) {
            state.setText("繁忙");
            state.setBackgroundResource(R.drawable.discover_bg_buzy_state);
        }else if(dynamicData.getOnline_status()==4){
            state.setText("直播中");
            state.setBackgroundResource(R.drawable.discover_bg_live_state);
        }

        // The label is hidden when audio, video and live status are all 2, whatever online status
        // set above.
        if (dynamicData.getAudio_status()==2&& dynamicData.getVideo_status()==2&& dynamicData.getLive_status()==2) {
            state.setVisibility(View.GONE);
        }

        followView = (ImageView) findViewById(R.id.avchat_video_ing_follow_yes);

        // The follow icon is selected only when follow_status is 1.
        if (dynamicData.getFollow_status()==1) {
            followView.setSelected(true);
        }else{
            followView.setSelected(false);
        }
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.uikit_ic_default_user_header_01);

        ImageLoader.loadImage(mContext,dynamicData.getAvatar(),avatarView,options);

        // Opens the comment list through the router, with type 3 and this post's id.
        findViewById(R.id.iv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteRequest request = Router.getInstance()
                        .createRequest("miyueapp://m.miyue.com/private_room/allcomment");
                request.putInt("type",3);
                request.putInt("id",dynamicData.getDynamic_id());
                request.go(mContext);
            }
        });

        findViewById(R.id.talk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkInteractionAllowed returns true to block, after it has shown its own toast.
                if (checkInteractionAllowed("发消息")) {
                    return;
                }
                DiscoverNavigator.openP2pChat(DynamicListImageShowActivity.this,dynamicData.getYunxin_accid());
            }
        });

        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInteractionAllowed("关注")) {
                    return;
                }
                // A follow request is sent only when follow_status is 2. followUser only toasts
                // the server message; neither this icon nor follow_status changes here.
                if (dynamicData.getFollow_status() == 2) {
                    followUser(dynamicData.getUser_id());
                }
            }
        });

        // The action button is chosen in priority order: live (online status 4) first, then video
        // status 1, then audio status 1, otherwise it is hidden. For example, online status 4 with
        // video status 1 still gives the live-room button.
        if (dynamicData.getOnline_status()==4) {
            IconTextView itv_live = (IconTextView) findViewById(R.id.itv_live);
            itv_live.setTextMsg("进入直播间");
            itv_live.setIconResId(R.mipmap.uikit_ic_wave_wihte);
            itv_live.setBackgroundResource(R.mipmap.uikit_btn_live_bg);
            itv_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteRequest openLiveRoom = Router.getInstance()
                            .createRequest("miyueapp://m.miyue.com/av_chat/live_room");
                    openLiveRoom.putInt("record_id",dynamicData.getLive_record_id());
                    // The live room is opened with FLAG_ACTIVITY_CLEAR_TOP and the post's live
                    // record id.
                    openLiveRoom.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    openLiveRoom.go(mContext);
                }
            });
        } else if (dynamicData.getVideo_status()==1){
            // Video-call button: after the interaction check, it opens the p2p call route with
            // type 1 and the author's user id.
            IconTextView itv_live = (IconTextView) findViewById(R.id.itv_live);
            itv_live.setTextMsg("与TA视频");
            itv_live.setIconResId(R.mipmap.uikit_icon_video);
            itv_live.setBackgroundResource(R.mipmap.uikit_btn_video_04);
            itv_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkInteractionAllowed("视频通话")) {
                        return;
                    }
                    RouteRequest openAvChat = Router.getInstance()
                            .createRequest("miyueapp://m.miyue.com/av_chat/p2p_av_chat");
                    openAvChat.putInt("type", 1);
                    openAvChat.putInt("remote_uid", dynamicData.getUser_id());
                    openAvChat.go(DynamicListImageShowActivity.this);
                }
            });
        }else if (dynamicData.getAudio_status()==1){
            // Voice-call button: the same route as video, but with type 2.
            IconTextView itv_live = (IconTextView) findViewById(R.id.itv_live);
            itv_live.setTextMsg("与TA语音");
            itv_live.setIconResId(R.mipmap.uikit_icon_voice);
            itv_live.setBackgroundResource(R.mipmap.uikit_btn_voice_05);
            itv_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkInteractionAllowed("语音通话")) {
                        return;
                    }
                    RouteRequest openAvChat = Router.getInstance()
                            .createRequest("miyueapp://m.miyue.com/av_chat/p2p_av_chat");
                    openAvChat.putInt("type", 2);
                    openAvChat.putInt("remote_uid", dynamicData.getUser_id());
                    openAvChat.go(DynamicListImageShowActivity.this);
                }
            });
        } else {
            // With no live, video or audio status available, the action button is removed from the
            // layout.
            findViewById(R.id.itv_live).setVisibility(View.GONE);
        }


        // Flips the like state optimistically: dynamicData, the icon and the count change before
        // the server replies, and they are not reverted if the request fails.
        findViewById(R.id.iv_like).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // -1 marks a count that could not be read; the displayed number is then left
                // untouched, but the like state still toggles.
                int count = -1;
                try {
                    // Liking one's own post returns before anything changes. This check sits
                    // inside the try, so an exception here is only printed, and the toggle below
                    // still runs.
                    if (UserSession.getInstance(DynamicListImageShowActivity.this)
                            .getUserId2()
                            .equals( "" + dynamicData.getUser_id())) {
                        toastMessage(String.format("不能对自己点赞"));
                        return;
                    }
                   // Example: a praise_num of "5" gives 5. An unlike then yields 4, and a like
                   // yields 6. A non-numeric value leaves count at -1.
                   count = Integer.parseInt(dynamicData.getPraise_num());
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (dynamicData.getIs_praise()==1) {
                    if (count!=-1) {
                        count -=1;
                    }
                    dynamicData.setIs_praise(0);
                    likeView.setSelected(false);
                    unlikeDynamic(dynamicData.getDynamic_id());
                }else {
                    if (count!=-1) {
                        count +=1;
                    }
                    dynamicData.setIs_praise(1);
                    likeView.setSelected(true);
                    likeDynamic(dynamicData.getDynamic_id());
                }
                // Only non-negative results are written back, so a failed parse never shows -1 or
                // -2.
                if (count>=0) {
                    dynamicData.setPraise_num(count + "");
                    likeNumView.setText(count + "");
                }
            }

        });
        // With type 1, the comment list opens immediately on top of this screen, using the same
        // route, type 3 and post id as the comment button.
        if(type == 1){
            RouteRequest request = Router.getInstance()
                    .createRequest("miyueapp://m.miyue.com/private_room/allcomment");
            request.putInt("type",3);
            request.putInt("id",dynamicData.getDynamic_id());
            request.go(mContext);
        }
    }

    // 返回 true 时不允许该操作（女神对女神或对自己）
    private boolean checkInteractionAllowed(String behavior) {
        // The goddess check runs first: a goddess user is blocked from every action guarded here,
        // even on someone else's post.
        if (UserSession.getInstance(this).getUserInfo().isGoddess()) {
            toastMessage(String.format("女神不能对女神%s", behavior));
            return true;
        }
        // Second rule: the action is blocked on one's own post. The toast text is built by
        // inserting the behavior name into the message.
        if (UserSession.getInstance(this).getUserId2().equals(dynamicData.getUser_id()+"")) {
            toastMessage(String.format("不能对自己%s", behavior));
            return true;
        }
        return false;
    }

    /**
     * Sends a follow request for the given user id as a string and toasts the server message.
     * Errors are silently ignored.
     */
    private void followUser(int targetId) {

        DiscoverApi.followUser(String.valueOf(targetId))
                .subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onNext(@NotNull BaseRespBean beans) {
                toastMessage(beans.getMessage());
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(@NotNull Throwable e) {
            }

            @Override
            public void onSubscribe(@NotNull Disposable disposable) {
            }
        });
    }

    // 取消点赞
    public void unlikeDynamic(int dymanicId) {

        // Subscribes on the io scheduler and delivers on the main thread, so the toast and the
        // event post run on the UI thread.
        DiscoverApi.cancelDynamicPraise(dymanicId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseNewRespBean>() {
                    @Override
                    public void onNext(@NotNull BaseNewRespBean beans) {
                        // On code 200, posts FlagCount(false, post id) so EventBus subscribers
                        // learn that this post lost a like; the message is toasted either way.
                        if (beans.getCode() == 200) {
                            EventBus.getDefault().post(new FlagCount(false, dynamicData.getDynamic_id()));
                        }
                        toastMessage(beans.getMessage());
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable disposable) {
                    }
                });

    }

    // 点赞
    public void likeDynamic(int dymanicId) {

        // Sends the like request; unlike unlikeDynamic, no schedulers are set here, so the threads
        // are whatever DiscoverApi.praiseDynamic provides.
        DiscoverApi.praiseDynamic(dymanicId)
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onNext(@NotNull BaseRespBean beans) {
                        toastMessage(beans.getMessage());
                        // On code 200, posts FlagCount(true, post id), the counterpart of the
                        // unlike event.
                        if (beans.getCode() == 200) {
                            EventBus.getDefault().post(new FlagCount(true, dynamicData.getDynamic_id()));
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable disposable) {
                    }
                });
    }

    /**
     * No presenter: all requests go straight through DiscoverApi.
     */
    @Override
    protected IPresenter initPresenter() {
        return null;
    }

}
