/*
 * Plays one user's video post and surrounds it with that post's details and actions.
 * initEventAndData hands off to initView, which reads the "type" and "data" intent extras, starts
 * the looping player, fills name, description, counts, avatar and status, and wires the click
 * handlers. The handlers share dynamicData, and the like handler writes its praise flag and count
 * back into it so later taps see the new state. Server calls go through DiscoverApi observers that
 * toast the returned message; the like calls also post a FlagCount event on success.
 */
package com.yr.discovermodule.discover.child;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yr.base.callback.LiveInviteChecker;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.discovermodule.DiscoverNavigator;
import com.yr.discovermodule.R;
import com.yr.discovermodule.api.DiscoverApi;
import com.yr.player.manager.SuperPlayerManager;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.ImageLoader;
import com.yr.uikit.IconTextView;
import com.yr.uikit.dialog.CommonDialog;
import com.yr.user.UserSession;
import com.yr.event2.FlagCount;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

import java.util.HashMap;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class VideoShowActivity extends YRBaseActivity implements View.OnClickListener, LiveInviteChecker {

    private FrameLayout videoContainer;
    /**
     * Null until initView runs, which is why pause, resume and destroy check it before forwarding.
     */
    private SuperPlayerManager videoPlayer;
    //0展示视频
    // 1 打开评论
    private int showType = 0;
    /**
     * Read from the "data" extra; every handler reads it, and the like handler changes its praise
     * flag and count in place.
     */
    private GetUserDynamicDataRespBean.UserDynamicData dynamicData;
    /**
     * Kept as fields so the like handler can update the count text and selection after setup.
     */
    private TextView likeCount;
    private ImageView likeIcon;
    private ImageView followIcon;
    /**
     * Shown and given the ring animation only for online status 1 or 4; the parse callback checks
     * it for null before use.
     */
    private SVGAImageView svgaView;

    /**
     * Sends a follow request for the given id and toasts the server message; it leaves the follow
     * icon and dynamicData's follow status as they were.
     */
    private void followUser(int uid) {
        DiscoverApi.followUser(String.valueOf(uid))
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onError(@NotNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {
                        toastMessage(baseRespBean.getMessage());
                    }
                });
    }

    private void initView() {
        videoContainer = findViewById(R.id.video_view_parent);
        findViewById(R.id.head_left_icon).setOnClickListener(this);
        svgaView = findViewById(R.id.svga_image);

        videoPlayer = new SuperPlayerManager(this);
        // Looping replays the clip until the screen is closed.
        videoPlayer.getVodPlayer().setLoop(true);
        videoPlayer.setRenderMode(1);
        // Defaults to 0 when the extra is absent, so only an explicit 1 opens the comment list.
        showType = getIntent().getIntExtra("type", 0);
        dynamicData = (GetUserDynamicDataRespBean.UserDynamicData) getIntent().getSerializableExtra("data");
        // With no post the method stops before playing anything, leaving the layout defaults and
        // only the back icon wired.
        if (dynamicData == null) return;
        videoPlayer.playVideo(videoContainer, dynamicData.getVideo());

        View talkView = findViewById(R.id.ll_talk);
        View deleteView = findViewById(R.id.ll_delete);
        // The session id string is compared with the poster's numeric id turned into text, so "42"
        // matches user_id 42; the owner gets the delete action in place of the talk action.
        if (UserSession.getInstance(this).getUserId2().equals("" + dynamicData.getUser_id())) {
            talkView.setVisibility(View.GONE);
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deleting asks for confirmation first; nothing is sent unless the positive
                    // button is pressed.
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(VideoShowActivity.this);
                    builder.setMessage("要删除这一条吗?");
                    builder.setGravity(Gravity.CENTER);
                    builder.setPositiveText("确定");
                    builder.setNegativeText("取消");
                    builder.setClickListener(new CommonDialog.DialogClickListener() {
                        @Override
                        public void onPosClick() {
                            DiscoverApi.deleteDynamic(String.valueOf(dynamicData.getDynamic_id()))
                                    .subscribe(new Observer<BaseRespBean>() {
                                        @Override
                                        public void onError(@NotNull Throwable e) {
                                            e.printStackTrace();
                                        }

                                        @Override
                                        public void onComplete() {

                                        }

                                        @Override
                                        public void onSubscribe(@NotNull Disposable d) {

                                        }

                                        @Override
                                        public void onNext(@NotNull BaseRespBean baseRespBean) {
                                            // Only code 200 closes the screen; the server message
                                            // is toasted either way, and a failed request is only
                                            // printed.
                                            if (baseRespBean.getCode() == 200) {
                                                finish();
                                            }
                                            toastMessage(baseRespBean.getMessage());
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
        } else {
            talkView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.GONE);
        }

        TextView selfDecView = findViewById(R.id.self_dec);
        TextView nameView = findViewById(R.id.name);
        selfDecView.setText(dynamicData.getDescribe());
        nameView.setText(dynamicData.getNickname());
        likeIcon = findViewById(R.id.iv_like);
        // is_praise 1 means the current user already liked this post; the like handler flips this
        // same flag.
        if (dynamicData.getIs_praise() == 1) {
            likeIcon.setSelected(true);
        } else {
            likeIcon.setSelected(false);
        }
        likeCount = findViewById(R.id.tv_like_num);
        TextView commentCount = findViewById(R.id.tv_comment_num);
        TextView stateTextView = findViewById(R.id.text_state);
        // Both counts arrive as strings and are shown as given; the like handler later parses
        // praise_num to adjust it.
        likeCount.setText(dynamicData.getPraise_num());
        commentCount.setText(dynamicData.getComment_num());

        ImageView headView = findViewById(R.id.avatar);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DiscoverNavigator.openPersonalCenter(mContext, dynamicData.getUser_id() + "");
            }
        });
        // Status 1 (idle) and 4 (live) get the pulsing avatar animation and the SVGA ring; 2
        // (offline) and 3 (busy) only change label and background; any other value keeps the
        // layout's text.
        if (dynamicData.getOnline_status() == 1) {
            stateTextView.setText("空闲");
            stateTextView.setBackgroundResource(R.drawable.discover_godness_state_bg);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.dismodule_animation_head_online);
            headView.startAnimation(animation);

            svgaView.setVisibility(View.VISIBLE);
            SVGAParser parser = new SVGAParser(this);
            // Decoding is asynchronous, so the ring appears only once the asset is parsed;
            // stepToFrame with true plays it from the first frame.
            parser.decodeFromAssets("head_online.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {

                }

                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    if (svgaView != null) {
                        svgaView.setVideoItem(videoItem);
                        svgaView.stepToFrame(0, true);
                    }
                }
            });

        } else if (dynamicData.getOnline_status() == 4) {
            stateTextView.setText("直播中");
            stateTextView.setBackgroundResource(R.drawable.discover_bg_live_state);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.dismodule_animation_head_online);
            headView.startAnimation(animation);

            svgaView.setVisibility(View.VISIBLE);
            SVGAParser parser = new SVGAParser(this);
            parser.decodeFromAssets("head_online.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {

                }

                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    if (svgaView != null) {
                        svgaView.setVideoItem(videoItem);
                        svgaView.stepToFrame(0, true);
                    }
                }
            });
        } else if (dynamicData.getOnline_status() == 2) {
            stateTextView.setText("离线");
            stateTextView.setBackgroundResource(R.drawable.discover_bg_off_line_state);
        } else if (dynamicData.getOnline_status() == 3) {
            stateTextView.setText("繁忙");
            stateTextView.setBackgroundResource(R.drawable.discover_bg_buzy_state);
        } else if (dynamicData.getOnline_status() == 4) {
            stateTextView.setText("直播中");
            stateTextView.setBackgroundResource(R.drawable.discover_bg_live_state);
        }
        // The label is hidden whenever audio, video and live status are all 2, whatever the online
        // status chose above.
        if (dynamicData.getAudio_status() == 2 && dynamicData.getVideo_status() == 2 && dynamicData.getLive_status() == 2) {
            stateTextView.setVisibility(View.GONE);
        }
        followIcon = findViewById(R.id.avchat_video_ing_follow_yes);
        // follow_status 1 shows the icon as selected; the click handler only acts on status 2.
        if (dynamicData.getFollow_status() == 1) {
            followIcon.setSelected(true);
        } else {
            followIcon.setSelected(false);
        }

        RequestOptions options =
                new RequestOptions().placeholder(R.mipmap.uikit_ic_default_user_header_01);
        // The placeholder shows while the avatar loads.
        ImageLoader.loadImage(mContext, dynamicData.getAvatar(), headView, options);

        findViewById(R.id.iv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the comment list for this post as type 3, the same request showType 1
                // sends automatically.
                RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/private_room/allcomment");
                request.putInt("type", 3);
                request.putInt("id", dynamicData.getDynamic_id());
                request.go(mContext);
            }
        });
        findViewById(R.id.talk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // canInteract returns true when the action is blocked and has already toasted why,
                // so the handler just stops.
                if (canInteract("发消息")) {
                    return;
                }
                DiscoverNavigator.openP2pChat(VideoShowActivity.this, dynamicData.getYunxin_accid());
            }
        });
        followIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canInteract("关注")) {
                    return;
                }
                // Only status 2 sends a follow request; a tap with any other status does nothing
                // after the checks.
                if (dynamicData.getFollow_status() == 2) {
                    followUser(dynamicData.getUser_id());
                }
            }
        });
        // One action button, chosen by precedence: live status first, then video, then voice.
        // Example: online_status 4 with video_status 1 gives the live-room entry; online_status 1,
        // video_status 0 and audio_status 1 gives the voice button.
        if (dynamicData.getOnline_status() == 4) {
            IconTextView itv_live = findViewById(R.id.itv_live);
            itv_live.setTextMsg("进入直播间");
            itv_live.setIconResId(R.mipmap.uikit_ic_wave_wihte);
            itv_live.setBackgroundResource(R.mipmap.uikit_btn_live_bg);
            itv_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/live_room");
                    request.putInt("record_id", dynamicData.getLive_record_id());
                    // CLEAR_TOP removes any activities above an existing live-room instance in the
                    // task instead of stacking another one.
                    request.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Entering the live room is not passed through canInteract, unlike the call
                    // buttons.
                    request.go(mContext);
                }
            });
        } else if (dynamicData.getVideo_status() == 1) {
            IconTextView itv_live = findViewById(R.id.itv_live);
            itv_live.setTextMsg("与TA视频");
            itv_live.setIconResId(R.mipmap.uikit_icon_video);
            itv_live.setBackgroundResource(R.mipmap.uikit_btn_video_04);
            itv_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (canInteract("视频通话")) {
                        return;
                    }
                    RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/p2p_av_chat");
                    // Type 1 starts a video call with the poster; the voice branch sends type 2 to
                    // the same route.
                    request.putInt("type", 1);
                    request.putInt("remote_uid", dynamicData.getUser_id());
                    request.go(VideoShowActivity.this);
                }
            });
        } else if (dynamicData.getAudio_status() == 1) {
            IconTextView itv_live = findViewById(R.id.itv_live);
            itv_live.setTextMsg("与TA语音");
            itv_live.setIconResId(R.mipmap.uikit_icon_voice);
            itv_live.setBackgroundResource(R.mipmap.uikit_btn_voice_05);
            itv_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (canInteract("语音通话")) {
                        return;
                    }
                    RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/p2p_av_chat");
                    request.putInt("type", 2);
                    request.putInt("remote_uid", dynamicData.getUser_id());
                    request.go(VideoShowActivity.this);
                }
            });
        } else {
            // No live, video or voice option, so the button is hidden.
            findViewById(R.id.itv_live).setVisibility(View.GONE);
        }

        findViewById(R.id.iv_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 marks the count as unknown, for when praise_num cannot be parsed or the
                // handler leaves early.
                int count = -1;
                try {
                    // Liking one's own post is refused; the return inside try ends the handler
                    // before anything is toggled.
                    if (UserSession.getInstance(VideoShowActivity.this).getUserId2().equals("" + dynamicData.getUser_id())) {
                        toastMessage(String.format("不能对自己点赞"));
                        return;
                    }
                    // A value that is not a number throws, is printed, and leaves count at -1 so
                    // the like state still toggles but the number is not rewritten.
                    count = Integer.parseInt(dynamicData.getPraise_num());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Toggles locally before the server answers. Example: praise_num "12", is_praise 0
                // → count 13, icon selected, flag 1, praiseDynamic sent; tapping again gives 12
                // and cancelPraise.
                if (dynamicData.getIs_praise() == 1) {
                    if (count != -1)
                        count--;
                    likeIcon.setSelected(false);
                    dynamicData.setIs_praise(0);
                    cancelPraise(dynamicData.getDynamic_id());
                } else {
                    if (count != -1)
                        count++;
                    likeIcon.setSelected(true);
                    dynamicData.setIs_praise(1);
                    praiseDynamic(dynamicData.getDynamic_id());
                }
                // Writes back only non-negative counts; unliking with praise_num "0" gives -1, so
                // text and data keep "0".
                if (count >= 0) {
                    dynamicData.setPraise_num(count + "");
                    likeCount.setText(count + "");
                }

            }
        });
        // Type 1 opens the comment list right after the screen is filled, on top of the playing
        // video.
        if (showType == 1) {
            RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/private_room/allcomment");
            request.putInt("type", 3);
            request.putInt("id", dynamicData.getDynamic_id());
            request.go(mContext);
        }
    }

    /**
     * Cancels the like on an io thread and handles the reply on the main thread; on code 200 it
     * posts FlagCount with false and the shown post's id, and toasts the message in all cases.
     */
    public void cancelPraise(int id) {
        DiscoverApi.cancelDynamicPraise(id).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseNewRespBean>() {
                    @Override
                    public void onError(@NotNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseNewRespBean baseRespBean) {
                        if (baseRespBean.getCode() == 200) {
                            EventBus.getDefault().post(new FlagCount(false, dynamicData.getDynamic_id()));
                        }
                        toastMessage(baseRespBean.getMessage());
                    }
                });
    }

    /**
     * Sends the like without setting schedulers; it toasts the message first, then on code 200
     * posts FlagCount with true and the shown post's id.
     */
    public void praiseDynamic(int id) {
        DiscoverApi.praiseDynamic(id)
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onError(@NotNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {
                        toastMessage(baseRespBean.getMessage());
                        if (baseRespBean.getCode() == 200) {
                            EventBus.getDefault().post(new FlagCount(true, dynamicData.getDynamic_id()));
                        }
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.discover_activity_video_show;
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter; this screen calls DiscoverApi directly.
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // All view setup happens here, after the base class has set the layout from getLayoutId.
        initView();
    }

    @Override
    public void onClick(View view) {
        // The back icon is the only view registered with this listener, so any other id is
        // ignored.
        if (view.getId() == R.id.head_left_icon) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released after the base teardown so playback does not outlive the screen.
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.destroy();
        }
    }

    @Override
    public void onPause() {
        // Playback pauses and resumes together with the activity.
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.onResume();
        }
    }

    // Shows a toast and returns true when the current user may not do this to the poster
    private boolean canInteract(String msg) {
        // A session flagged by isGoddess2 is refused every guarded action whoever the poster is;
        // only then is the poster compared with the current user.
        if (UserSession.getInstance(this).isGoddess2()) {
            toastMessage(String.format("女神不能对女神%s", msg));
            return true;
        }
        if (UserSession.getInstance(this).getUserId2().equals("" + dynamicData.getUser_id())) {
            toastMessage(String.format("不能对自己%s", msg));
            return true;
        }
        return false;
    }

    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> video) {
        return false;
    }
}
