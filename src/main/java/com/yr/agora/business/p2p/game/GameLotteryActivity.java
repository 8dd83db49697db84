/*
 * Runs an eight-sector prize wheel: it reads the anchor id and live scene from the intent, fetches
 * the wheel's gifts, balance and free-draw count, and loads one bitmap per gift before building
 * the wheel. The draw buttons and the wheel's own start button all go through draw, which asks the
 * server for results and stores them in two lists. Each result is then spun one at a time: a
 * spin's end dequeues the next result, and once the queue is empty the counters refresh and a
 * dialog shows the prizes. A two-second ticker cycles recent-winner tips until the activity is
 * destroyed, and sending a gift adds free draws locally.
 */
package com.yr.agora.business.p2p.game;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yr.agora.R;
import com.yr.agora.AppRoutes;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.bean.GameGiftsResp;
import com.yr.agora.bean.GiftInfo;
import com.yr.agora.bean.RewardGiftResp;
import com.yr.agora.dialog.ProtocolDialog;
import com.yr.agora.dialog.RewardResultDialog;
import com.yr.agora.widget.wheel.listener.RotateListener;
import com.yr.agora.widget.wheel.view.WheelSurfView;
import com.yr.base.callback.AudioChatChecker;
import com.yr.base.callback.LiveInviteChecker;
import com.yr.base.callback.MsgNotificationChecker;
import com.yr.base.callback.VideoChatChecker;
import com.yr.base.constant.NetworkErrorCode;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.messagecenter.common.ShowBalanceOutPop;
import com.yr.tool.CommonUtils;
import com.yr.tool.ImageLoader;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.user.type.LinkOrigin;
import com.yr.usermanager.model.BaseNewRespBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * Implements the four checker interfaces so that, while this screen is open, only audio chat calls
 * are allowed and video calls, message notifications and live invites are refused.
 */
public class GameLotteryActivity extends YRBaseActivity implements VideoChatChecker, MsgNotificationChecker, AudioChatChecker,
        LiveInviteChecker {

    /**
     * Last server snapshot; its balance and free_num are overwritten locally after each draw or
     * gift, so the views read from it rather than from a fresh request.
     */
    private GameGiftsResp giftsResp;
    private ShowBalanceOutPop balanceOutPop;
    TextView moneyText, draw1Text, draw10Text, draw1FreeText, draw10FreeText, sendTitle, sendPrice, sendFree;
    private LoadingView loadingView;
    WheelSurfView wheelSurfView;
    TextView raffleText, freeNumText;
    /**
     * bitmaps, titles and positionIds are filled in the same loop in gift-list order, so index i
     * in each refers to the same gift.
     */
    private List<Bitmap> bitmaps;
    private String[] titles;
    /**
     * prizeRecordList is a queue of single results, one spin each; prizeList is what the final
     * dialog shows once the queue drains.
     */
    private List<GiftInfo> prizeRecordList, prizeList;
    private List<Integer> positionIds = new ArrayList<>();
    private String anchorId;
    /**
     * Scene value sent with every lottery request; scene 3 also hides the gift-sending row.
     */
    private int liveScene = 1;
    private LinearLayout sendGiftLayout;
    YRCircleImageView tipsHead;
    TextView tipsTitle;
    /**
     * Subscription of the tips ticker, kept so disposeTips can stop it from onDestroy.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_avitivty_lottery_game;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        anchorId = getIntent().getStringExtra("anchor_id");
        liveScene = getIntent().getIntExtra("live_scene", 1);

        moneyText = findViewById(R.id.tv_money);
        draw1Text = findViewById(R.id.tv_draw1);
        draw10Text = findViewById(R.id.tv_draw10);
        draw1FreeText = findViewById(R.id.tv_draw1_free);
        draw10FreeText = findViewById(R.id.tv_draw10_free);
        loadingView = findViewById(R.id.loading_init);
        sendTitle = findViewById(R.id.tv_send_title);
        sendPrice = findViewById(R.id.tv_send_price);
        sendFree = findViewById(R.id.tv_send_free);
        wheelSurfView = findViewById(R.id.wheelSurfView);
        raffleText = findViewById(R.id.tv_raffle);
        freeNumText = findViewById(R.id.tv_free_num);
        tipsHead = findViewById(R.id.iv_tips_head);
        tipsTitle = findViewById(R.id.tv_tips_title);

        // Removes itself on the first call, so the loading state starts once, after the wheel's
        // first layout pass.
        wheelSurfView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                wheelSurfView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                showInitLoading();
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ProtocolDialog(mContext).show();
            }
        });

        sendGiftLayout = findViewById(R.id.ll_send_gift);
        sendGiftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift();
            }
        });
        if (liveScene == 3) {
            sendGiftLayout.setVisibility(View.GONE);
        }
        // The request runs right away; its result is bound only after the image loading in
        // loadData finishes.
        loadData();
    }

    /**
     * Does nothing until loadData has stored a response with a give entry; on success, the free
     * count grows by give_free_num instead of being re-fetched.
     */
    private void sendGift() {
        if (giftsResp != null && giftsResp.getGive() != null) {
            showLoadingView();
            AgoraApi.giveGift(giftsResp.getGive().getGift_id(), anchorId, "")
                    .subscribe(new Observer<BaseNewRespBean>() {
                        @Override
                        public void onSubscribe(@NotNull Disposable disposable) {

                        }

                        @Override
                        public void onNext(@NotNull BaseNewRespBean baseNewRespBean) {
                            hideLoadingView();
                            if (baseNewRespBean.getCode() == 200) {
                                int freeNum = giftsResp.getGive().getGive_free_num();
                                if (freeNum > 0) {
                                    // Example: free_num 2 and give_free_num 3 gives 5, shown at
                                    // once in freeNumText if the raffleText check passes.
                                    giftsResp.setFree_num(giftsResp.getFree_num() + freeNum);
                                    if (!raffleText.getText().equals("")) {
                                        if (giftsResp.getFree_num() > 0) {
                                            raffleText.setText("");
                                            freeNumText.setVisibility(View.VISIBLE);
                                            freeNumText.setText(giftsResp.getFree_num() + "" + "");
                                        } else {
                                            freeNumText.setVisibility(View.GONE);
                                            raffleText.setText("");
                                        }
                                    }
                                }
                            } else if (NetworkErrorCode.NETWORK_ERROR_BALANCE_NOT_ENOUGH
                                    .getType().equals(String.valueOf(baseNewRespBean.getCode()))) {
                                // The balance popup is built once with the first non-empty message
                                // and is then reused, so later messages do not replace its text.
                                if (!TextUtils.isEmpty(baseNewRespBean.getMessage())) {
                                    if (balanceOutPop == null) {
                                        balanceOutPop = new ShowBalanceOutPop(mContext,
                                                baseNewRespBean.getMessage(), 6, 0);
                                    }
                                    balanceOutPop.show();
                                }
                            } else if (NetworkErrorCode.NETWORK_ERROR_FIRST_RECHARGE
                                    .getType().equals(String.valueOf(baseNewRespBean.getCode()))) {
                                // The server's code is compared as a string against each
                                // NetworkErrorCode type, the same way draw compares the code it
                                // receives.
                                AppRoutes.openFirstRecharge(mContext);
                            }
                        }

                        @Override
                        public void onError(@NotNull Throwable t) {
                            hideLoadingView();
                            t.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Must run on the UI thread after loadData has filled giftsResp, titles, bitmaps and
     * positionIds, since the wheel config and click handlers read all of them.
     */
    private void bindGameData() {
        final List<GameGiftsResp.TipsInfo> records = giftsResp.getLast_prize_record();
        if (!isEmptyList(records)) {
            // The first tip shows at once; the ticker emits its first tick only after two seconds.
            tipsIndex = 0;
            showTips(records.get(tipsIndex));
            // cycle through the latest prize records every 2 seconds
            Observable.interval(2L, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(@NotNull Disposable disposable) {
                            // Overwrites any earlier ticker handle, so disposeTips can only stop
                            // the most recent subscription.
                            GameLotteryActivity.this.disposable = disposable;
                        }

                        @Override
                        public void onNext(@NotNull Long aLong) {
                            tipsIndex++;
                            // Wraps around: with 3 records, the index runs 0, 1, 2, 0, and so on.
                            if (tipsIndex >= records.size()) {
                                tipsIndex = 0;
                            }
                            showTips(records.get(tipsIndex));
                        }

                        @Override
                        public void onError(@NotNull Throwable e) {
                            e.printStackTrace();
                            disposeTips();
                        }

                        @Override
                        public void onComplete() {
                            disposeTips();
                        }
                    });
        }
        moneyText.setText(giftsResp.getBalance() + "");
        findViewById(R.id.tv_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRoutes.openRecharge(mContext, LinkOrigin.ORIGIN_BY_MESSAGE.getType(), 0);
            }
        });
        // The free-draw count chooses between showing freeNumText and hiding it in favour of
        // raffleText.
        int free_num = giftsResp.getFree_num();
        if (free_num > 0) {
            raffleText.setText("");
            freeNumText.setText(free_num + "" + "");
        } else {
            freeNumText.setVisibility(View.GONE);
            raffleText.setText("");
        }

        GameGiftsResp.GiveInfo give = giftsResp.getGive();
        if (give != null) {
            sendTitle.setText(give.getGift_name());
            sendPrice.setText(give.getGift_price() + "");
            sendFree.setText(give.getGive_free_num() + "" + "");
        }

        // Each button captures its DrawInfo, so a click sends that entry's draw_num; a null entry
        // leaves its button without a listener.
        final GameGiftsResp.DrawInfo draw1 = giftsResp.getDraw1();
        if (draw1 != null) {
            draw1Text.setText(draw1.getDraw_num() + "" + "");
            draw1FreeText.setText(draw1.getPrice_text());
            findViewById(R.id.ll_draw1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    draw(draw1.getDraw_num());
                }
            });
        }

        final GameGiftsResp.DrawInfo draw10 = giftsResp.getDraw10();
        if (draw10 != null) {
            draw10Text.setText(draw10.getDraw_num() + "" + "");
            draw10FreeText.setText(draw10.getPrice_text());
            findViewById(R.id.ll_draw10).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    draw(draw10.getDraw_num());
                }
            });
        }

        // Eight colors, one per sector, matching setTypeNum(8) and the eight gifts loadData
        // requires.
        Integer[] colors = {Color.parseColor(""), Color.parseColor(""), Color.parseColor(""),
                Color.parseColor(""), Color.parseColor(""), Color.parseColor(""),
                Color.parseColor(""), Color.parseColor("")};
        WheelSurfView.ConfigBuilder builder = new WheelSurfView.ConfigBuilder();
        builder.setDeses(titles);
        builder.setColors(colors);
        // Bitmaps are in the same order as titles, so each sector's icon and text belong to one
        // gift.
        builder.setIcons(WheelSurfView.createRotatedBitmaps(bitmaps));
        builder.setType(1);
        builder.setHuanImgRes(Integer.valueOf(R.mipmap.agora_zp_bigbg));
        builder.setTypeNum(8);
        builder.setTextSize((float) CommonUtils.dpToPx(mContext, 12.0F));
        builder.build();
        wheelSurfView.setConfig(builder);
        wheelSurfView.setRotateListener(new RotateListener() {
            @Override
            public void rotating(ValueAnimator valueAnimator) {
            }

            @Override
            public void rotateBefore(ImageView view) {
                // Starting the wheel by hand requests a single draw; the spin itself starts only
                // when draw's result reaches spinToNextPrize.
                draw(1);
            }

            @Override
            public void rotateEnd(int index, String name) {
                // Skips all UI work if the activity is finishing when an animation ends.
                if (mContext != null && !mContext.isFinishing()) {
                    // While queued results remain, the next spin starts and the summary waits;
                    // only the spin that finds the queue empty refreshes the counters and shows
                    // the dialog.
                    if (!spinToNextPrize()) {
                        int free_num = giftsResp.getFree_num();
                        if (free_num > 0) {
                            raffleText.setText("");
                            freeNumText.setVisibility(View.VISIBLE);
                            freeNumText.setText(free_num + "" + "");
                        } else {
                            freeNumText.setVisibility(View.GONE);
                            raffleText.setText("");
                        }
                        if (prizeList != null) {
                            RewardResultDialog dialog = new RewardResultDialog(mContext, prizeList);
                            dialog.show();
                        }
                        moneyText.setText(giftsResp.getBalance() + "");
                        // Clearing prizeList keeps a later empty queue from showing the same
                        // prizes again.
                        prizeList = null;
                    }
                }
            }
        });


    }

    /**
     * Dequeues one result and turns its gift id into a wheel position; returns false only when the
     * queue is null or empty, which rotateEnd reads as the end of the batch.
     */
    private boolean spinToNextPrize() {
        if (prizeRecordList != null && prizeRecordList.size() > 0) {
            GiftInfo info = prizeRecordList.remove(0);
            int id = info.getId();
            int position = 0;
            for (int i = 0; i < positionIds.size(); i++) {
                if (positionIds.get(i) == id) {
                    // The list index is mapped to a 1..8 wheel position: i = 0 gives 9 % 8 = 1, i
                    // = 1 gives 8 % 8 = 0, which becomes 8, and i = 7 gives 2.
                    position = 9 - i;
                    position = position % 8;
                    if (position == 0) {
                        position = 8;
                    }
                    break;
                }
            }
            // A position of 0 means the id was not in positionIds, so the wheel does not rotate,
            // yet the method still returns true.
            if (position > 0) {
                raffleText.setText("");
                freeNumText.setVisibility(View.GONE);
                wheelSurfView.rotateTo(position);
            }
            return true;
        }
        return false;
    }

    private void showInitLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }

    private void hideInitLoading() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
    }

    /**
     * Also the retry action of the fail view; each call clears positionIds and rebuilds titles and
     * bitmaps from the new response.
     */
    private void loadData() {
        ResultObserver observer = new ResultObserver<GameGiftsResp>(this) {

            @Override
            public void handleResult(GameGiftsResp resp) {
                // Toasts are turned off below, so every failure, including a null body or a list
                // that isn't eight long, shows up as the loading view's fail state with a retry
                // button.
                giftsResp = resp;
                if (giftsResp == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showInitError("");
                        }
                    });

                } else {
                    final List<GiftInfo> giftInfoList = giftsResp.getList();
                    positionIds.clear();
                    // The wheel is built with exactly eight sectors, so any other count is treated
                    // as a load failure.
                    if (isEmptyList(giftInfoList) || giftInfoList.size() != 8) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showInitError("");
                            }
                        });
                    } else {
                        bitmaps = new ArrayList<Bitmap>();
                        titles = new String[giftInfoList.size()];

                        for (int i = 0; i < giftInfoList.size(); i++) {
                            positionIds.add(giftInfoList.get(i).getId());
                            try {
                                titles[i] = giftInfoList.get(i).getTitle();
                                // submit().get() blocks until each image has loaded, one gift at a
                                // time, which is why every view update in this observer goes
                                // through runOnUiThread.
                                Bitmap bitmap = Glide.with((Activity) mContext)
                                        .asBitmap()
                                        .load(ImageLoader.getImageUrl(giftInfoList.get(i).getImage())).submit().get();
                                bitmaps.add(bitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // On any load failure a bundled placeholder is used, so bitmaps
                                // still holds one entry per title.
                                bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.agora_ic_zhuanpan));
                            }

                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideInitLoading();
                                bindGameData();

                            }
                        });
                    }
                }
            }

            @Override
            public void handleException(Throwable t, String code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showInitError(msg);
                    }
                });
            }

            @Override
            public boolean isToastCommError() {
                return false;
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }
        };
        // dataCheck unwraps the response body before the observer sees it; failures come back
        // through handleException with a string code.
        AgoraApi.getGameGifts(liveScene)
                .map(RespTransformers.dataCheck())
                .subscribeWith(observer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tips ticker so it no longer updates views after the activity is gone.
        disposeTips();
    }

    public void disposeTips() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    // times: number of draws; multiple draws spin faster
    public void draw(int times) {
        // Draws are gated on raffleText's current text, which the free-count branches and
        // spinToNextPrize overwrite.
        if (raffleText.getText().equals("")) {
            return;
        }
        showLoadingView();
        if (times > 1) {
            wheelSurfView.setTime(20);
        } else {
            wheelSurfView.setTime(125);
        }

        AgoraApi.drawLottery(liveScene, times, anchorId)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<RewardGiftResp>(this) {
                    @Override
                    public void handleResult(RewardGiftResp rewardGiftResp) {
                        hideLoadingView();
                        // A new result replaces any unspun results left from an earlier draw, and
                        // the local free count and balance take the server's values before the
                        // first spin.
                        prizeRecordList = null;
                        prizeList = null;
                        prizeRecordList = rewardGiftResp.getPrize_record_list();
                        prizeList = rewardGiftResp.getPrize_list();
                        giftsResp.setFree_num(rewardGiftResp.getFree_num());
                        giftsResp.setBalance(rewardGiftResp.getBalance());
                        // Starts the first spin; later ones are chained from rotateEnd until the
                        // queue is empty.
                        spinToNextPrize();
                    }

                    @Override
                    public void handleException(Throwable t, String code, final String msg) {
                        hideLoadingView();
                        // Only the two recharge-related codes get a response; any other failure
                        // just hides the loading view.
                        if (NetworkErrorCode.NETWORK_ERROR_BALANCE_NOT_ENOUGH.getType().equals(code)) {
                            if (!TextUtils.isEmpty(msg)) {
                                if (balanceOutPop == null) {
                                    balanceOutPop = new ShowBalanceOutPop(mContext, msg, 6, 0);
                                }
                                balanceOutPop.show();
                            }
                        } else if (NetworkErrorCode.NETWORK_ERROR_FIRST_RECHARGE.getType().equals(code)) {
                            AppRoutes.openFirstRecharge(mContext);
                        }
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }
                });
    }

    /**
     * Current position in the last-prize records, reset to 0 each time bindGameData starts the
     * ticker.
     */
    private int tipsIndex;

    private void showTips(GameGiftsResp.TipsInfo tips) {
        // The default user image serves as both placeholder and error image for the winner's
        // avatar.
        ImageLoader.loadImage(mContext, tips.getImage(), tipsHead, R.mipmap.agora_default_user, R.mipmap.agora_default_user);
        tipsTitle.setText(tips.getText());
    }


    /**
     * Reuses the initial loading view as the error view, and its retry action runs the whole load
     * again.
     */
    private void showInitError(String msg) {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    public boolean isAllowCallVideoChat(HashMap<String, String> params) {
        return false;
    }

    @Override
    public boolean isAllowShowMsgNotification(HashMap<String, String> params) {
        return false;
    }

    @Override
    public boolean isAllowCallAudioChat(HashMap<String, String> params) {
        return true;
    }

    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> params) {
        return false;
    }
}
