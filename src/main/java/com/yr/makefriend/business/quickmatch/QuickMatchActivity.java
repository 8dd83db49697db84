/*
 * Runs a quick-match screen that moves through three states: searching, result shown, and failure.
 * On open it builds the views, creates a weak-reference handler and enters the searching state,
 * which posts message 1 after two seconds to request a match from the server. A successful
 * response is stored in matchData and drawn by showMatchResult. Message 2 follows 1.5 seconds
 * later and reveals the profile panel, the buttons and the success animation. Error codes "0" and
 * "1" lead to the failure state, and only "1" shows the retry button. Either retry button returns
 * to the searching state.
 */
package com.yr.makefriend.business.quickmatch;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.makefriend.MakeFriendRouter;
import com.yr.makefriend.R;
import com.yr.makefriend.api.FriendRequests;
import com.yr.makefriend.bean.MatchDataRespBean;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.ImageLoader;
import com.yr.uikit.handler.WeakHandler;
import com.yr.user.UserSession;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * One onClick method serves every button registered in initView and tells them apart by view id.
 */
public class QuickMatchActivity extends YRBaseActivity implements View.OnClickListener {
    private SVGAImageView matchingSvgaImage;         //加载动画
    private SVGAImageView loveSvgaImage;             //加载成功动画

    private ImageView womanAvatar;                   //匹配女神头像
    private ImageView againButton;                       //再次匹配
    private ImageView againErrorButton;                  //再次匹配失败
    private TextView matchingTag;                    //状态标签
    private ImageView centerManAvatar;                //匹配失败头像
    /**
     * Container for the two avatars; it is hidden while searching and shown by showMatchResult.
     */
    private LinearLayout matchInfoBg;

    /**
     * These three views show up to three entries of matchData.getTags() by index, and are filled
     * only when the tag list is not null.
     */
    private TextView tag1Text;
    private TextView tag2Text;
    private TextView tag3Text;


    private LinearLayout buttonBg;                   // 匹配按钮的父视图

    private ImageView manAvatar;
    /**
     * Profile panel, revealed only by showSuccessAnimation after message 2 arrives.
     */
    private LinearLayout goddessInfo;
    private TextView nicknameText;
    private TextView ageText;
    private TextView professionText;
    private TextView cityText;

    /**
     * Stays null until the first successful response, and the video and message buttons do nothing
     * while it is null. Retrying does not clear it; it is replaced only by the next successful
     * response.
     */
    private MatchDataRespBean matchData;      // 匹配到的用户信息


    @Override
    protected int getLayoutId() {
        return R.layout.makefriend_activity_quickmatch;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // All setup, including the first match search, starts from initView.
        initView();
    }

    private void initView() {
        matchingSvgaImage = (SVGAImageView) findViewById(R.id.svga_image);
        womanAvatar = (ImageView) findViewById(R.id.user_woman_avator);
        manAvatar = (ImageView) findViewById(R.id.user_man_avator);
        loveSvgaImage = (SVGAImageView) findViewById(R.id.svga_love_image);
        matchingTag = (TextView) findViewById(R.id.tv_matching_tag);
        centerManAvatar = (ImageView) findViewById(R.id.svg_center_man_avator);
        buttonBg = (LinearLayout) findViewById(R.id.ll_button_bg);
        againErrorButton = (ImageView) findViewById(R.id.im_btn_again_error);
        againButton = (ImageView) findViewById(R.id.im_btn_again);
        matchInfoBg = (LinearLayout) findViewById(R.id.rl_match_info_bg);
        goddessInfo = (LinearLayout) findViewById(R.id.ll_godness_info);

        nicknameText = (TextView) findViewById(R.id.tv_godness_nickname);
        ageText = (TextView) findViewById(R.id.tx_match_godness_age);
        professionText = (TextView) findViewById(R.id.tx_match_godness_profession);
        cityText = (TextView) findViewById(R.id.tx_match_godness_city);
        tag1Text = (TextView) findViewById(R.id.tx_match_godness_tags1);
        tag2Text = (TextView) findViewById(R.id.tx_match_godness_tags2);
        tag3Text = (TextView) findViewById(R.id.tx_match_godness_tags3);
        findViewById(R.id.bt_send_message).setOnClickListener(this);
        findViewById(R.id.bt_send_voide).setOnClickListener(this);
        againButton.setOnClickListener(this);
        againErrorButton.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);

        // initHandler must run before showMatchingState, because showMatchingState posts through
        // handler and would hit a NullPointerException while it is still null.
        initHandler();
        showMatchingState();
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter is used; requestMatchData makes the network call directly.
        return null;
    }


    /**
     * Created in initHandler. It turns message 1 into a match request and message 2 into the
     * success animation.
     */
    public WeakHandler handler;

    /**
     * 正在匹配状态
     */
    private void showMatchingState() {
        // Every result and failure view is reset here, so the same method serves both the first
        // search and a retry after a result or a failure.
        matchInfoBg.setVisibility(View.GONE);
        buttonBg.setVisibility(View.GONE);
        againErrorButton.setVisibility(View.GONE);
        againButton.setVisibility(View.GONE);
        goddessInfo.setVisibility(View.GONE);
        loveSvgaImage.setVisibility(View.GONE);
        matchingSvgaImage.setVisibility(View.VISIBLE);
        matchingTag.setVisibility(View.VISIBLE);
        centerManAvatar.setVisibility(View.GONE);
        matchingTag.setText("正在寻找适合您的女神...");
        // parse loads the named asset and reports through the callback. onComplete plays it from
        // frame 0 with a loop count of 99.
        SVGAParser parser = new SVGAParser(mContext);
        parser.parse("make_friend_quick_matching.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                if (matchingSvgaImage != null) {
                    //设置动画文件
                    matchingSvgaImage.setVideoItem(videoItem);
                    //开始播放
                    matchingSvgaImage.stepToFrame(0, true);
                    //设置循环次数
                    matchingSvgaImage.setLoops(99);
                }
            }

            // A parse failure is ignored. The search still goes ahead, because the delayed message
            // below is posted either way.
            @Override
            public void onError() {
            }
        });


        //发送延时消息去服务器获取匹配数据
        handler.sendEmptyMessageDelayed(1, 2 * 1000);

    }

    /**
     * 获取匹配数据
     */
    private void requestMatchData() {
        FriendRequests.requestMatch().compose(RespTransformers.create()).subscribeWith(new ResultObserver<MatchDataRespBean>(this) {
            @Override
            public void handleResult(MatchDataRespBean params) {
                // The response is kept in matchData so the click handlers can use it later.
                matchData = params;
                showMatchResult();
            }

            @Override
            public void handleException(Throwable ex, String errorCode, String errorMsg) {
                // Code "0" shows the failure state without retry and "1" shows it with retry. Any
                // other code only shows a toast, leaving the searching animation and text on
                // screen.
                if ("0".equals(errorCode)) {
                    showMatchFailure(errorMsg, false);
                } else if ("1".equals(errorCode)) {
                    showMatchFailure(errorMsg, true);
                } else {
                    toastMessage(errorMsg);
                }
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public boolean isToastCommError() {
                return false;
            }
        });
    }

    /**
     * 展示匹配的结果
     */
    public void showMatchResult() {
        // Nothing is drawn without data, which guards against a null response body.
        if (matchData == null) {
            return;
        }
        // The response can arrive after the user has closed the screen, so view work is skipped
        // once the activity is finishing.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        // The result view appears now, while the profile panel and buttons wait for message 2,
        // posted at the end of this method 1.5 seconds later.
        matchingSvgaImage.setVisibility(View.GONE);
        matchingTag.setVisibility(View.GONE);
        againErrorButton.setVisibility(View.GONE);

        matchInfoBg.setVisibility(View.VISIBLE);
        // Clearing any old animation before startAnimation lets a repeat match replay both entry
        // animations from the start.
        if (womanAvatar.getAnimation() != null) {
            womanAvatar.clearAnimation();
        }
        if (manAvatar.getAnimation() != null) {
            manAvatar.clearAnimation();
        }
        final Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.makefriend_head_right_goin_animation);
        womanAvatar.startAnimation(operatingAnim);

        final Animation operatingAnim1 = AnimationUtils.loadAnimation(this, R.anim.makefriend_head_left_goin_animation);
        manAvatar.startAnimation(operatingAnim1);
        // The signed-in user's avatar comes from UserSession, and the matched user's avatar comes
        // from the response.
        ImageLoader.loadImage(mContext, UserSession.getInstance(mContext).getUserInfo().getAvatar(), manAvatar);
        ImageLoader.loadImage(mContext, matchData.getAvatar(), womanAvatar);
        // The listener reads matchData when clicked, so after a later match it opens the newer
        // user's page. The id is sent as a string via "" + id.
        womanAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/personal_center");
                request.putExtra("uid", "" + matchData.getId());
                request.go(mContext);
            }
        });

        //设置年龄
        String age = matchData.getAge();
        // Each text field below follows one rule: it shows its value when non-empty and is hidden
        // when the value is null or "", since TextUtils.isEmpty covers both.
        if (!TextUtils.isEmpty(age)) {
            ageText.setText(age);
            ageText.setVisibility(View.VISIBLE);
        } else {
            ageText.setVisibility(View.GONE);
        }

        //设置昵称
        String nickname = matchData.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            nicknameText.setText(nickname);
            nicknameText.setVisibility(View.VISIBLE);
        } else {
            nicknameText.setVisibility(View.GONE);
        }

        //设置职业什么的
        String professionTags = matchData.getProfession_tags();
        if (!TextUtils.isEmpty(professionTags)) {
            professionText.setText(professionTags);
            professionText.setVisibility(View.VISIBLE);
        } else {
            professionText.setVisibility(View.GONE);
        }

        //设置城市
        String city = matchData.getCity();
        if (!TextUtils.isEmpty(city)) {
            cityText.setText(city);
            cityText.setVisibility(View.VISIBLE);
        } else {
            cityText.setVisibility(View.GONE);
        }

        //设置标签
        List<String> tags = matchData.getTags();
        // Each tag view is checked on its own. For tags ["a", ""], tag1 shows "a", tag2 is hidden
        // because its entry is empty, and tag3 is hidden because size 2 has no index 2.
        if (tags != null) {
            if (tags.size() > 0 && !TextUtils.isEmpty(tags.get(0))) {
                tag1Text.setText(tags.get(0));
                tag1Text.setVisibility(View.VISIBLE);
            } else {
                tag1Text.setVisibility(View.GONE);
            }
            if (tags.size() > 1 && !TextUtils.isEmpty(tags.get(1))) {
                tag2Text.setText(tags.get(1));
                tag2Text.setVisibility(View.VISIBLE);
            } else {
                tag2Text.setVisibility(View.GONE);
            }
            if (tags.size() > 2 && !TextUtils.isEmpty(tags.get(2))) {
                tag3Text.setText(tags.get(2));
                tag3Text.setVisibility(View.VISIBLE);
            } else {
                tag3Text.setVisibility(View.GONE);
            }
        }

        //发送延时消息去展示匹配的结果
        handler.sendEmptyMessageDelayed(2, 1500);
    }

    /**
     * 初始化Handler
     */
    @SuppressLint("HandlerLeak")
    public void initHandler() {
        handler = new WeakHandler<QuickMatchActivity>(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what values 1 and 2 are handled; any other message is ignored.
                switch (msg.what) {
                    case 1:
                        // The handler holds the activity through a weak reference, and get()
                        // returns null once the activity is gone, so each case checks before
                        // calling into it.
                        QuickMatchActivity matchFragment = mWeakReferenceObject.get();
                        if (matchFragment != null) {
                            matchFragment.requestMatchData();
                        }
                        break;
                    case 2:
                        QuickMatchActivity mFragment = mWeakReferenceObject.get();
                        if (mFragment != null) {
                            mFragment.showSuccessAnimation();
                        }
                        break;
                }
            }
        };
    }

    /**
     * 匹配成功的相关动作
     */
    public void showSuccessAnimation() {
        // Runs 1.5 seconds after showMatchResult and completes the success layout. It also starts
        // the looping success animation in loveSvgaImage.
        goddessInfo.setVisibility(View.VISIBLE);
        againButton.setVisibility(View.VISIBLE);
        buttonBg.setVisibility(View.VISIBLE);
        loveSvgaImage.setVisibility(View.VISIBLE);
        SVGAParser parser = new SVGAParser(mContext);
        parser.parse("make_friend_quick_match_success.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                if (loveSvgaImage != null) {
                    //设置动画文件
                    loveSvgaImage.setVideoItem(videoItem);
                    //开始播放
                    loveSvgaImage.stepToFrame(0, true);
                    //设置循环次数
                    loveSvgaImage.setLoops(99);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Both retry buttons restart the full search, including a fresh delayed request through
        // message 1.
        if (i == R.id.im_btn_again || i == R.id.im_btn_again_error) {  // 再次匹配
            showMatchingState();

        } else if (i == R.id.close) {  // 关闭
            finish();

        } else if (i == R.id.bt_send_voide) {  // 视频通话
            // The video and message buttons do nothing until a match has been received.
            if (matchData == null) {
                return;
            }
            RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/p2p_av_chat");
            // The route receives type 1 and the matched user's id as remote_uid.
            request.putExtra("type", 1);
            request.putExtra("remote_uid", matchData.getId());
            request.go(mContext);

        } else if (i == R.id.bt_send_message) {  // 发送消息
            if (matchData == null) {
                return;
            }
            // The chat is opened with the account id from matchData, not the numeric id used by
            // the video route.
            MakeFriendRouter.openP2pChat(mContext, matchData.getYunxin_accid());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 显示匹配数据失败
     *
     * @param errorMsg 错误信息
     * @param isOpen   为true时显示再次匹配按钮
     */
    private void showMatchFailure(String errorMsg, boolean isOpen) {
        // isOpen is true only for error code "1", so only that code offers a retry from the
        // failure state.
        if (isOpen) {
            againErrorButton.setVisibility(View.VISIBLE);
        } else {
            againErrorButton.setVisibility(View.GONE);
        }
        // The error text replaces the searching text. matchingSvgaImage stays visible, but its
        // animation is swapped for the failure asset below, and the user's own avatar is shown in
        // the center.
        matchingTag.setText(errorMsg);
        centerManAvatar.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(mContext, UserSession.getInstance(mContext).getUserInfo().getAvatar(), centerManAvatar);
        SVGAParser parser = new SVGAParser(mContext);
        parser.parse("make_friend_quick_match_home.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                if (matchingSvgaImage != null) {
                    //设置动画文件
                    matchingSvgaImage.setVideoItem(videoItem);
                    //开始播放
                    matchingSvgaImage.stepToFrame(0, true);
                    //设置循环次数
                    matchingSvgaImage.setLoops(99);
                }
            }

            @Override
            public void onError() {
            }
        });
    }
}
