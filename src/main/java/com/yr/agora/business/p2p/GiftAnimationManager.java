/*
 * Queues gift, room-join and all-room-gift notifications and plays them one at a time as popups
 * and svga animations, while gift items with an image also go straight into a RewardLayout combo
 * list. enqueue puts join and all-room-gift items at the head of a deque and the rest at the tail,
 * then calls processQueue. processQueue takes the head item only while the playing flag is clear,
 * and routes it by message type to showAllRoomGift, showJoinAnimation or dispatchSvga. Each path
 * sets playing while it shows, and a popup-dismiss or svga-stop callback clears it and calls
 * processQueue again, so the queue moves on as each animation ends. Combo counts for the reward
 * rows persist in GiftNumPrefs under a key built from top content, receiver name and image URL,
 * and reset after a 30-second gap. release empties the queue and sets released, which the svga and
 * join-popup callbacks check before moving on.
 */
package com.yr.agora.business.p2p;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.dict.CustomerNotificationMsgType;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yr.agora.R;
import com.yr.agora.bean.GiftAnimationParamBean;
import com.yr.agora.business.p2p.animation.BounceAnimator;
import com.yr.agora.business.p2p.animation.GiftAnimations;
import com.yr.agora.utils.GiftNumPrefs;
import com.yr.agora.widget.MagicTextView;
import com.yr.base.helper.SvgaPlayerHelper;
import com.yr.messagecenter.util.ActivityStatusHelper;
import com.yr.tool.DensityUtil;
import com.yr.tool.ImageLoader;
import com.yr.uikit.bitmap.BitmapUtils;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.uikit.window.PopupBuilder;
import com.yr.uikit.window.PopupCallback;
import com.zhangyf.gift.RewardLayout;
import com.zhangyf.gift.bean.GiftIdentify;

import java.util.Date;
import java.util.Deque;
import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

public class GiftAnimationManager {

    /**
     * Taken from the parent view in the constructor and used for inflation, image loading and
     * prefs.
     */
    private Context context;
    /**
     * Combo list for gift items; filled by showRewardGift and bound through the adapter set in
     * initViews.
     */
    private RewardLayout rewardLayout;
    /**
     * One helper shared by playSvga and showJoinAnimation; it holds a single stop listener, so
     * each path sets its own before enqueueing a URL.
     */
    private SvgaPlayerHelper svgaPlayer;
    /**
     * Join and all-room-gift items are pushed at the head, so the newest of them plays first;
     * other items wait in arrival order at the tail.
     */
    private Deque<GiftAnimationParamBean> queue = new LinkedList<>();
    /**
     * Gate read by processQueue; while true no new item is taken, and every path that finishes an
     * animation clears it before calling processQueue.
     */
    private boolean playing = false;
    private boolean released; // 是否已释放。如果释放了，不再继续播放动画。
    /**
     * Kept so release can stop a running animation.
     */
    private SVGAImageView svgaView;

    /**
     * Set to the current time by bindGift and written to prefs as the start of a combo window.
     */
    Date startTime;
    /**
     * Set to the same instant as startTime in bindGift and written to prefs as the end of a combo
     * window.
     */
    Date endTime;

    /**
     * Inflates the gift layout into superView right away, so the manager is ready before the first
     * enqueue.
     */
    public GiftAnimationManager(ViewGroup superView) {
        context = superView.getContext();
        initViews(superView);
    }

    /**
     * Builds the join banner and shows it as a popup on the current activity for 3 s, or for 20 s
     * when enter_type is 1 and an svga URL is present. The popup's dismiss, or else the svga stop
     * listener, brings control back to processQueue.
     */
    private void showJoinAnimation(GiftAnimationParamBean item) {

        View view = LayoutInflater.from(context).inflate(R.layout.agora_view_join_room_animation, null);
        ImageView ivUserGrade = (ImageView) view.findViewById(R.id.iv_user_grade);
        ImageView ivGiftBg = (ImageView) view.findViewById(R.id.iv_join_bg);
        TextView tvJoinRoomText = (TextView) view.findViewById(R.id.tv_join_room_text);
        TextView tvLevel = (TextView) view.findViewById(R.id.tv_level);
        svgaPlayer.setup();
        if (!TextUtils.isEmpty(item.getsVagUrl())) {
            // Continues the queue when the svga stops if no popup replaces this listener below.
            svgaPlayer.setOnSvgaParseListener(new SvgaPlayerHelper.SvgaParseListener() {
                @Override
                public void onStop() {
                    playing = false;
                    if (released) return;
                    processQueue();
                }
            });
            // playing is set after enqueueing so that a processQueue call during the banner setup
            // takes no new item.
            svgaPlayer.enqueue(item.getsVagUrl());
            playing = true;
        }

        int level = item.getUserGrade();
        ivUserGrade.setBackgroundResource(BitmapUtils.getLevelIcon(level, false));
        // Default banner time in milliseconds; only the enter_type 1 branch with an svga URL
        // raises it.
        int duration = 3000;
        // The two enter_type 1 branches build the same text and differ only in the 20 s duration.
        if (item.getEnter_type() == 1 && !TextUtils.isEmpty(item.getsVagUrl())) {
            SpannableStringBuilder tvText;
            // A user_guardian above 1 gets the welcome sentence with no highlight span.
            if (item.getUser_guardian() > 1) {
                tvText = new SpannableStringBuilder("欢迎 " + item.getGiftName() + " " + item.getUserName() + " 进入房间");
            } else {
                tvText = new SpannableStringBuilder(item.getUserName() + "坐着 " + item.getGiftName() + " 闪亮登场");
                // The span starts after the user name plus the three characters of "坐着 ". With
                // userName "Tom" and giftName "Car", the text is "Tom坐着 Car 闪亮登场" and the span
                // runs from 6 to 9, covering "Car".
                tvText.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEA79")), item.getUserName().length() + 3, item.getUserName().length() + item.getGiftName().length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); // 礼物名高亮显示
            }
            tvJoinRoomText.setText(tvText);
            duration = 20000;
        } else if (item.getEnter_type() == 1) {
            SpannableStringBuilder tvText;
            if (item.getUser_guardian() > 1) {
                tvText = new SpannableStringBuilder("欢迎 " + item.getGiftName() + " " + item.getUserName() + " 进入房间");
            } else {
                tvText = new SpannableStringBuilder(item.getUserName() + "坐着 " + item.getGiftName() + " 闪亮登场");
                tvText.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEA79")), item.getUserName().length() + 3, item.getUserName().length() + item.getGiftName().length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); // 礼物名高亮显示
            }
            tvJoinRoomText.setText(tvText);
        } else {
            // Any other enter_type gets the plain entrance line and keeps the 3 s duration.
            tvJoinRoomText.setText(item.getUserName() + " 闪亮登场");
        }
        // The background image is shown only when a URL is given; otherwise the view is removed
        // from layout.
        if (!TextUtils.isEmpty(item.getImages_bg())) {
            ImageLoader.load(context, item.getImages_bg(), ivGiftBg ,new RequestOptions());
            ivGiftBg.setVisibility(View.VISIBLE);
        } else {
            ivGiftBg.setVisibility(View.GONE);
        }
        tvLevel.setText(String.valueOf(level));

        // Returning here skips the popup, so the svga listener set above is the only way back to
        // processQueue; with no svga URL the queue waits for the next enqueue.
        if (ActivityStatusHelper.getCurrentShowActivity() == null) {
            return;
        }
        // Also skips the popup once the current FragmentActivity has saved its instance state.
        if (ActivityStatusHelper.getCurrentShowActivity() instanceof FragmentActivity && ((FragmentActivity) ActivityStatusHelper.getCurrentShowActivity()).getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // The popup attaches to the activity in front rather than to context, spans the full
        // screen width and sits 50 dp off center.
        final PopupBuilder popup = new PopupBuilder<>(ActivityStatusHelper.getCurrentShowActivity());
        popup.setDuration(duration)
                .setWidth(Resources.getSystem().getDisplayMetrics().widthPixels)
                .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .setY(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(50.0F))
                .setView(view)
                .setWindowAnimations(com.yr.messagecenter.R.style.MsgCenterXToastAnimStyle)
                .setCallback(new PopupCallback() {
                    @Override
                    public void onShow(PopupBuilder popup) {
                        // Keeps the queue blocked while the banner is visible, even when no svga
                        // URL was given.
                        GiftAnimationManager.this.playing = true;
                    }

                    @Override
                    public void onDismiss(PopupBuilder popup) {
                        // Releases the gate when the banner closes and moves to the next item
                        // unless released.
                        GiftAnimationManager.this.playing = false;
                        if(released) return;
                        processQueue();
                    }
                })
                .show();

        // Replaces the queue-advancing svga listener, so once the svga stops the popup closes a
        // second later and its onDismiss continues the queue.
        svgaPlayer.setOnSvgaParseListener(new DelayedStopListener(popup));
    }


    /**
     * Plays the item's svga, or, when it has none, clears playing and goes straight to the next
     * item. This is how plain gift items and all-room gifts leave the queue.
     */
    private void dispatchSvga(GiftAnimationParamBean item) {
        String svgaUrl =item.getsVagUrl();
        if (!TextUtils.isEmpty(svgaUrl)) {
            playing = true;
            playSvga(svgaUrl);
        } else {
            playing = false;
            processQueue();
        }
    }
    /**
     * Single place where queued items start; every finish callback ends up here.
     */
    private void processQueue() {
        if(playing){//大礼物正在播放，不接受其他礼物
            return;
        }
        // pollFirst returns null on an empty deque, which ends the chain quietly.
        GiftAnimationParamBean item = queue.pollFirst();

        if (item == null) {
            return;
        }

        // All-room gifts and joins get popups; every other type goes to dispatchSvga.
        if (item.getMsgType() == CustomerNotificationMsgType.ROOM_TOAST_SEND_GIFT_ALL.getType()) {
            showAllRoomGift(item);
        } else if (item.getMsgType() == CustomerNotificationMsgType.LIVE_JOIN.getType()) {
            showJoinAnimation(item);
        } else {
            dispatchSvga(item);
        }
    }

    /**
     * Adds only LIVE_GIFT items or items with msgType 0 to the combo list, as a new bean built
     * from the item's fields, so RewardLayout never holds the queued object itself.
     */
    private void showRewardGift(GiftAnimationParamBean param) {
        if (param.getMsgType() == CustomerNotificationMsgType.LIVE_GIFT.getType() || param.getMsgType() == 0) {
            rewardLayout.put(new GiftAnimationParamBean(
                    param.getTopContent(),
                    param.getToname(),
                    param.getNumber(),
                    param.getTip(),
                    param.getImgUrl(),
                    param.getsVagUrl(),
                    param.getLucky_get(),
                    param.getFromImages(),
                    param.getMsgType(),
                    2000L)
            );
        }
    }

    /**
     * Clears the queue and sets released before stopping the view, so the stop and dismiss
     * callbacks that run afterwards find nothing to play.
     */
    public void release() {
        queue.clear();
        released = true;
        playing = false;
        if (svgaView != null) {
            svgaView.stopAnimation();
        }
    }

    /**
     * @param superView 相对于该view定位
     */
    private void initViews(ViewGroup superView) {
        // Because attachToRoot is true, inflate returns superView itself, so the lookups below
        // search the whole parent.
        View view = LayoutInflater.from(context).inflate(R.layout.agora_dialog_receive_gift_animation, superView, true);
        rewardLayout = (RewardLayout) view.findViewById(R.id.llgiftcontent);
        svgaView = view.findViewById(R.id.svga_gift_image);
        // svgaPlayer wraps this view, so every queued svga plays in the same place.
        svgaPlayer = new SvgaPlayerHelper(context, svgaView);
        svgaPlayer.setup();
        // RewardLayout calls onInit for a gift's first row, onUpdate when checkUnique matches a
        // gift already shown, generateBean to copy items, and addAnim/outAnim for row entry and
        // exit.
        rewardLayout.setGiftAdapter(new RewardLayout.GiftAdapter() {

            @Override
            public View onUpdate(View view, GiftIdentify giftIdentify, GiftIdentify otherGift) {//combo

                return bindLuckyGift(view, (GiftAnimationParamBean) giftIdentify, (GiftAnimationParamBean) otherGift);
            }

            @Override
            public void onKickEnd(GiftIdentify giftIdentify) {
                onGiftAdded((GiftAnimationParamBean) giftIdentify);
            }

            @Override
            public View onInit(View view, GiftIdentify giftIdentify) {
                return bindGift(view, (GiftAnimationParamBean) giftIdentify);
            }

            @Override
            public boolean checkUnique(GiftIdentify giftIdentify, GiftIdentify giftIdentify2) {
                return isSameGift((GiftAnimationParamBean) giftIdentify, (GiftAnimationParamBean) giftIdentify2);
            }

            @Override
            public void onComboEnd(GiftIdentify giftIdentify) {
                onGiftRemoved((GiftAnimationParamBean) giftIdentify);
            }

            @Override
            public GiftIdentify generateBean(GiftIdentify giftIdentify) {
                return cloneGift((GiftAnimationParamBean) giftIdentify);
            }

            // No-op hook called from onKickEnd.
            public void onGiftAdded(GiftAnimationParamBean gift) {
            }

            // No-op hook called from onComboEnd.
            public void onGiftRemoved(GiftAnimationParamBean gift) {
            }


            // Binds a new combo row and updates the persisted count. On the first bind for a key
            // it records the start time. Later binds compare now with the stored start, and if
            // 30000 ms or more have passed the stored count drops to 0 before this gift's number
            // is added. For example, a previous bind at t=0 and this one at t=40 s resets the
            // count, while one at t=10 s adds to it.
            public View bindGift(View view, GiftAnimationParamBean gift) {

                startTime = new Date(System.currentTimeMillis());
                endTime = new Date(System.currentTimeMillis());

                boolean isFirst = (boolean) GiftNumPrefs.getInstance(context).get("isFirst" + gift.getTopContent() + gift.getToname() + gift.getImgUrl(), true);
                if (isFirst) {
                    GiftNumPrefs.getInstance(context).put("startTime" + gift.getTopContent() + gift.getToname() + gift.getImgUrl(),
                            startTime.getTime());
                    GiftNumPrefs.getInstance(context).put("isFirst" + gift.getTopContent() + gift.getToname() + gift.getImgUrl(), false);

                } else {
                    GiftNumPrefs.getInstance(context).put("endTime" + gift.getTopContent() + gift.getToname() + gift.getImgUrl(),
                            endTime.getTime());
                    // unix_time is the end time just written (now), and unix_endTime is the
                    // previous start time; the difference is the gap since the last bind for this
                    // key.
                    Long unix_time = (Long) GiftNumPrefs.getInstance(context).get("endTime" + gift.getTopContent() + gift.getToname() + gift.getImgUrl(), Long.parseLong(String.valueOf(0)));
                    Long unix_endTime = (Long) GiftNumPrefs.getInstance(context).get("startTime" + gift.getTopContent() + gift.getToname() + gift.getImgUrl(), Long.parseLong(String.valueOf(0)));
                    if ((unix_time - unix_endTime) >= 30 * 1000) {
                        GiftNumPrefs.getInstance(context).put("showNum" + gift.getTopContent() + gift.getToname() + gift.getImgUrl(), 0);
                    }
                    // The start time moves to now, so the next 30 s window is measured from this
                    // bind.
                    GiftNumPrefs.getInstance(context).put("startTime" + gift.getTopContent() + gift.getToname() + gift.getImgUrl(),
                            startTime.getTime());
                }

                ImageView ImageView = (ImageView) view.findViewById(R.id.iv_gift);
                TextView textView = (MagicTextView) view.findViewById(R.id.tv_gift_number);
                TextView topContent = (TextView) view.findViewById(R.id.tv_name);
                TextView bottomContent = (TextView) view.findViewById(R.id.tv_gift_tip);
                TextView tvLuckIncome = (TextView) view.findViewById(R.id.tv_luck_gift_income);
                ImageView ivFromGift = (ImageView) view.findViewById(R.id.iv_from_gift);
                // With a stored count of 5 and getNumber() of 2, the row shows "x7" and 7 is
                // stored back.
                int showNum = (int) GiftNumPrefs.getInstance(context).get("showNum" + gift.getTopContent() + gift.getToname() + gift.getImgUrl(), 0) + gift.getNumber();
                GiftNumPrefs.getInstance(context).put("showNum" + gift.getTopContent() + gift.getToname() + gift.getImgUrl(), showNum);
                textView.setText("x" + showNum);
                gift.setTheGiftCount(gift.getTheSendGiftSize());
                ImageLoader.load(context, gift.getImgUrl(), ImageView);
                topContent.setText(gift.getTopContent());
                // Lucky income is shown only when the item carries a value.
                if (TextUtils.isEmpty(gift.getLucky_get()))
                    tvLuckIncome.setVisibility(View.GONE);
                else {
                    tvLuckIncome.setVisibility(View.VISIBLE);
                    tvLuckIncome.setText(gift.getLucky_get());
                }
                if (!TextUtils.isEmpty(gift.getFromImages())) {
                    ivFromGift.setVisibility(View.VISIBLE);
                    ImageLoader.load(context, gift.getFromImages(), ivFromGift);
                } else {
                    ivFromGift.setVisibility(View.GONE);
                }
                bottomContent.setText(gift.getTip());

                return view;
            }

            // Updates an existing row for a repeat gift, taking the text, images and number from
            // the incoming otherGift. It adds to the same persisted counter without the 30 s
            // check, bounces the number and records the total on the row's gift. For example,
            // stored 5 plus 3 gives "x8" and a count of 8.
            public View bindLuckyGift(View view, GiftAnimationParamBean gift, GiftAnimationParamBean otherGift) {
                ImageView ImageView = (ImageView) view.findViewById(R.id.iv_gift);
                TextView textView = (MagicTextView) view.findViewById(R.id.tv_gift_number);
                TextView tvLuckIncome = (TextView) view.findViewById(R.id.tv_luck_gift_income);
                TextView bottomContent = (TextView) view.findViewById(R.id.tv_gift_tip);
                ImageView ivFromGift = (ImageView) view.findViewById(R.id.iv_from_gift);
                if (TextUtils.isEmpty(otherGift.getLucky_get()))
                    tvLuckIncome.setVisibility(View.GONE);
                else {
                    tvLuckIncome.setVisibility(View.VISIBLE);
                    tvLuckIncome.setText(otherGift.getLucky_get());
                }
                if (!TextUtils.isEmpty(otherGift.getFromImages())) {
                    ivFromGift.setVisibility(View.VISIBLE);
                    ImageLoader.load(context, otherGift.getFromImages(), ivFromGift);
                } else {
                    ivFromGift.setVisibility(View.GONE);
                }
                bottomContent.setText(otherGift.getTip());

                int showNum = (int) GiftNumPrefs.getInstance(context).get("showNum" + otherGift.getTopContent() + otherGift.getToname() + otherGift.getImgUrl(), 0) + otherGift.getNumber();
                GiftNumPrefs.getInstance(context).put("showNum" + otherGift.getTopContent() + otherGift.getToname() + otherGift.getImgUrl(), showNum);
                textView.setText("x" + showNum);
                ImageLoader.load(context, otherGift.getImgUrl(), ImageView);

                // 数字弹起动画
                new BounceAnimator().playBounce(textView);

                gift.setTheGiftCount(showNum);
                return view;
            }

            // Same three fields as the prefs key, so rows and counters group together. equals is
            // called on newGift's values, so they must be non-null.
            public boolean isSameGift(GiftAnimationParamBean newGift, GiftAnimationParamBean oldGift) {
                return newGift.getTopContent().equals(oldGift.getTopContent()) && newGift.getToname().equals(oldGift.getToname()) && newGift.getImgUrl().equals(oldGift.getImgUrl());
            }

            // Copies through clone; if cloning is unsupported it prints the trace and returns null
            // to RewardLayout.
            public GiftAnimationParamBean cloneGift(GiftAnimationParamBean gift) {
                try {
                    return (GiftAnimationParamBean) gift.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            // Slides in the whole row and, separately, the gift icon, with two loaded Animation
            // instances so each view runs its own.
            @Override
            public void addAnim(View vi) {
                final TextView textView = (MagicTextView) vi.findViewById(R.id.tv_gift_number);
                final ImageView ImageView = (ImageView) vi.findViewById(R.id.iv_gift);
                // 组合动画
                Animation comboInAnimation = GiftAnimations.loadGiftIn(context);
                Animation giftInAnimation = GiftAnimations.loadGiftIn(context);
                final BounceAnimator bounceAnimator = new BounceAnimator();

                giftInAnimation.setStartTime(500);
                giftInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // GONE with switch for animation
                        textView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        textView.setVisibility(View.VISIBLE);
                        bounceAnimator.playBounce(textView); // 数字进入弹起动画
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                vi.startAnimation(comboInAnimation);
                ImageView.startAnimation(giftInAnimation);
            }

            @Override
            public AnimationSet outAnim() {
                return GiftAnimations.loadGiftOut(context);
            }
        });
    }

    /**
     * Shows a 3 s banner near the top of the current activity and plays the bundled svga once
     * inside it. On dismiss it hands the item to dispatchSvga, so the gift's own svga plays next
     * if it has one, and otherwise the queue moves on.
     */
    private void showAllRoomGift(final GiftAnimationParamBean gift) {
        View view = LayoutInflater.from(context).inflate(R.layout.agora_view_all_room_gift, null);
        final SVGAImageView giftSvga = view.findViewById(R.id.si_gift);
        YRCircleImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        TextView tvSendName = view.findViewById(R.id.tv_send_name);
        TextView tvReceiveName = view.findViewById(R.id.tv_receive_name);
        ImageView ivGiftImg = view.findViewById(R.id.iv_gift_img);
        TextView tvGiftName = view.findViewById(R.id.tv_gift_name);

        tvSendName.setText(gift.getUserName());
        tvReceiveName.setText(gift.getToname());
        tvGiftName.setText(gift.getGiftName());
        ImageLoader.load(context, gift.getImgUrl(), ivGiftImg);
        ImageLoader.load(context, gift.getUserAvatar(), ivAvatar);

        // Returning here drops the item with no popup or svga; playing stays false and the queue
        // waits for the next enqueue.
        if (ActivityStatusHelper.getCurrentShowActivity() == null) {
            return;
        }
        if (ActivityStatusHelper.getCurrentShowActivity() instanceof FragmentActivity && ((FragmentActivity) ActivityStatusHelper.getCurrentShowActivity()).getSupportFragmentManager().isStateSaved()) {
            return;
        }
        final PopupBuilder<?> popup = new PopupBuilder<>(ActivityStatusHelper.getCurrentShowActivity());
        popup
                .setDuration(3000)
                .setY(DensityUtil.dpToPx(ActivityStatusHelper.getCurrentShowActivity(), 80.0F))
                .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP)
                .setView(view)
                .setWindowAnimations(com.yr.messagecenter.R.style.MsgCenterXToastTransparentAnimStyle)
                .setCallback(new PopupCallback() {
                    @Override
                    public void onShow(PopupBuilder popup) {
                        // The gate is set on show rather than before show().
                        playing = true;
                        playAssetSvga(giftSvga, "agora_all_room_gift.svga");
                    }

                    @Override
                    public void onDismiss(PopupBuilder popup) {
                        // Continues with this item's own svga instead of calling processQueue
                        // directly.
                        dispatchSvga(gift);

                    }
                })
                .show();
    }


    /**
     * Puts join and all-room items first in the deque, so they jump ahead of waiting gifts. For
     * example, if a join A and then an all-room B arrive while something plays, B runs before A.
     * Gift items with an image go into the combo list at once, whatever the state of the queue.
     */
    public void enqueue(GiftAnimationParamBean object) {
        if (object.getMsgType() == CustomerNotificationMsgType.ROOM_TOAST_SEND_GIFT_ALL.getType()) {
            queue.offerFirst(object);
        } else if (object.getMsgType() == CustomerNotificationMsgType.LIVE_JOIN.getType()) {
            queue.offerFirst(object);
        } else {
            queue.offerLast(object);
        }
        if (!TextUtils.isEmpty(object.getImgUrl())) {
            showRewardGift(object);
        }
        // Starts playback only if nothing is playing; otherwise the item waits for the current
        // callback chain.
        processQueue();
    }


    /**
     * Sets the stop listener before enqueueing, so the end of this svga clears playing and takes
     * the next item.
     */
    private void playSvga(String url) {
        if (svgaPlayer != null) {
            svgaPlayer.setOnSvgaParseListener(new SvgaPlayerHelper.SvgaParseListener() {
                @Override
                public void onStop() {
                    playing = false;
                    if(released) return;//加这个防止释放后再次调用这个接口
                    processQueue();
                }
            });
            svgaPlayer.enqueue(url);
        }
    }

    /**
     * Decodes an svga from the app's assets and plays it once from the first frame in the given
     * view. Completion changes no queue state; the banner's dismiss moves the queue on.
     */
    public void playAssetSvga(final SVGAImageView svgaImageView, final String svgaPathString) {
        SVGAParser parser = new SVGAParser(context);
        parser.decodeFromAssets(svgaPathString, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                if (svgaImageView != null) {
                    svgaImageView.setVideoItem(videoItem);
                    svgaImageView.setLoops(1);
                    svgaImageView.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {
                // Decode failure clears playing while the banner is still up, so an enqueue during
                // the banner can start another item before the banner's dismiss calls
                // dispatchSvga.
                playing = false;
            }
        });
    }
}
