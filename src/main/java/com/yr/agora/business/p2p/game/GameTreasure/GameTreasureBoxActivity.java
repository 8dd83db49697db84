/*
 * Runs a four-box treasure lottery screen. On start it shows the boxes' idle rocking animations
 * and asks the presenter for lottery data, which fills in the prices, the balance, the exchange
 * entry and a rotating feed of recent prizes. Tapping a box stops every animation, sets isOpening
 * to block further taps, and sends the box's list index to the presenter. The same index comes
 * back through showOpenResult, which plays that box's open animation and, 2.5 seconds later
 * through the weak handler, shows the prize dialog. Dismissing that dialog, or a failed open,
 * calls playIdleAnimations, which clears isOpening and makes the boxes tappable again. Until the
 * first successful load, lotteryBean is null and box taps are ignored.
 */
package com.yr.agora.business.p2p.game.GameTreasure;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yr.agora.AppRoutes;
import com.yr.agora.R;
import com.yr.agora.bean.GameTreasureLotteryBean;
import com.yr.agora.bean.GiftInfo;
import com.yr.agora.bean.TreasureGiftBean;
import com.yr.agora.dialog.NumberSelectPopup;
import com.yr.agora.dialog.RewardResultDialog;
import com.yr.agora.dialog.TreasureProtocolDialog;
import com.yr.agora.propexchange.PropExchangeDialog;
import com.yr.base.callback.AudioChatChecker;
import com.yr.base.callback.LiveInviteChecker;
import com.yr.base.callback.MsgNotificationChecker;
import com.yr.base.callback.VideoChatChecker;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.tool.DensityUtil;
import com.yr.tool.ImageLoader;
import com.yr.uikit.handler.WeakHandler;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.user.type.LinkOrigin;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class GameTreasureBoxActivity extends YRBaseActivity<GameTreasurePresenter> implements GameTreasureView, VideoChatChecker, MsgNotificationChecker, AudioChatChecker, LiveInviteChecker, View.OnClickListener {

    private SVGAImageView silverBox;
    private SVGAImageView bronzeBox;
    private SVGAImageView goldBox;
    private SVGAImageView diamondBox;
    private LoadingView loadingView;
    private String anchorId;
    /**
     * Defaults to 1 when the intent has no live_scene extra, and is passed unchanged to every
     * openBox call.
     */
    private int liveScene = 1;
    private TextView openNumberText;
    private RelativeLayout openSelectLayout;
    /**
     * Number of opens sent with each box tap; starts at 1 and only changes when an entry is picked
     * in the count popup.
     */
    private int selectedCount = 1;
    private TextView bronzePriceText;
    private TextView silverPriceText;
    private TextView goldPriceText;
    private TextView diamondPriceText;
    private TextView moneyText;
    private YRCircleImageView headImage;
    private TextView tipsTitle;
    /**
     * True from a box tap until playIdleAnimations runs; while it is set, box taps, the count
     * popup and the exchange dialog are all ignored.
     */
    public boolean isOpening = false;
    /**
     * Holds the prize-feed interval subscription so that disposeCountdown can stop it.
     */
    private Disposable countdownDisposable;
    /**
     * Position in the last-prize list currently shown in the tips row.
     */
    private int prizeIndex;
    private RelativeLayout exchangeDialogLayout;
    private GameTreasureLotteryBean lotteryBean;
    public WeakHandler messageHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.agora_avitivty_treasure_box_game;
    }

    @Override
    public void showInitLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
    }

    @Override
    public void hideInitLoading() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // May be null if the extra is absent; it is forwarded as-is to openBox.
        anchorId = getIntent().getStringExtra("anchor_id");
        liveScene = getIntent().getIntExtra("live_scene", 1);
        headImage = findViewById(R.id.iv_tips_head);
        tipsTitle = findViewById(R.id.tv_tips_title);
        openNumberText = findViewById(R.id.tv_open_number);
        RelativeLayout gameBgLayout = findViewById(R.id.rl_treasure_game_bg);
        loadingView = findViewById(R.id.loading_init);

        openSelectLayout = findViewById(R.id.rl_open_select_number);

        diamondBox = findViewById(R.id.si_diamond);
        bronzeBox = findViewById(R.id.si_bronze);
        goldBox = findViewById(R.id.si_gold);
        silverBox = findViewById(R.id.si_silver);
        bronzePriceText = findViewById(R.id.tv_bronze_price);
        silverPriceText = findViewById(R.id.tv_silver_price);
        goldPriceText = findViewById(R.id.tv_gold_price);
        diamondPriceText = findViewById(R.id.tv_diamond_price);
        exchangeDialogLayout = findViewById(R.id.rl_prop_exchange_dialog);
        moneyText = findViewById(R.id.tv_money);
        // Shows the prize dialog once the open animation has had time to play
        messageHandler = new WeakHandler<GameTreasureBoxActivity>(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The handler only keeps a weak reference, so the message is dropped if the
                // activity has already been collected.
                GameTreasureBoxActivity reference = mWeakReferenceObject.get();
                if (reference != null) {
                    // msg.obj is the prize list that showOpenResult attached to the delayed
                    // message.
                    reference.showGiftDialog((List<GiftInfo>) msg.obj);
                }
            }
        };

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        findViewById(R.id.si_bronze).setOnClickListener(this);
        findViewById(R.id.si_silver).setOnClickListener(this);
        findViewById(R.id.si_gold).setOnClickListener(this);
        findViewById(R.id.si_diamond).setOnClickListener(this);
        findViewById(R.id.rl_open_select_number).setOnClickListener(this);
        findViewById(R.id.rl_prop_exchange_dialog).setOnClickListener(this);

        // Idle animations start before any data arrives; taps on the boxes stay ignored until
        // showLotteryData sets lotteryBean.
        playIdleAnimations();

        mPresenter.loadLottery();
    }

    /**
     * The dismiss listener is the path back to a tappable screen after a successful open, because
     * playIdleAnimations clears isOpening.
     */
    private void showGiftDialog(List<GiftInfo> giftInfos) {
        RewardResultDialog dialog = new RewardResultDialog(mContext, giftInfos);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                playIdleAnimations();
            }
        });
        dialog.show();
    }

    private void showOpenCountDialog() {
        // lotteryBean is non-null here because onClick only reaches this method after its null
        // check.
        List<String> lists = lotteryBean.getCount_list();
        if (lists == null || lists.isEmpty()) {
            return;
        }
        NumberSelectPopup popup = new NumberSelectPopup(mContext, lists);
        popup.setOnItemSelectListener(new NumberSelectPopup.OnItemSelectListener() {
            @Override
            public void onItemSelect(String count) {
                // Each entry must be an integer string, otherwise parseInt throws
                // NumberFormatException.
                selectedCount = Integer.parseInt(count);
                openNumberText.setText("开" + count + "次");
            }
        });

        // The popup is placed 20 dp to the right of the anchor's bottom-left corner, and the
        // negative 220 dp y offset lifts it up over the anchor instead of dropping below it.
        int offsetX = DensityUtil.dp2px(mContext, 20);
        int offsetY = -DensityUtil.dp2px(mContext, 220);

        popup.showAsDropDown(openSelectLayout, offsetX, offsetY);
    }

    /**
     * Stops all four boxes so that only the tapped box animates once the result arrives.
     */
    private void resetBoxAnimations() {
        bronzeBox.stopAnimation();
        silverBox.stopAnimation();
        goldBox.stopAnimation();
        diamondBox.stopAnimation();
    }

    @Override
    public void playIdleAnimations() {
        isOpening = false;
        // false leads to setLoops(0) in playSvga, so these rocking clips repeat until they are
        // stopped.
        playSvga(diamondBox, "diamond_box_rock.svga", false);
        playSvga(bronzeBox, "bronze_box_rock.svga", false);
        playSvga(goldBox, "gold_box_rock.svga", false);
        playSvga(silverBox, "silver_box_rock.svga", false);
    }

    @Override
    public boolean isAllowCallVideoChat(HashMap<String, String> varMap) {
        // Of the four checker answers, only isAllowCallAudioChat returns true while this screen is
        // open.
        return false;
    }

    @Override
    public boolean isAllowShowMsgNotification(HashMap<String, String> varMap) {
        return false;
    }

    @Override
    public boolean isAllowCallAudioChat(HashMap<String, String> varMap) {
        return true;
    }

    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> varMap) {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_close == id) {
            finish();
        } else if (R.id.tv_recharge == id) {
            AppRoutes.openRecharge(mContext,LinkOrigin.ORIGIN_BY_MESSAGE.getType(),0);
        }else if (R.id.si_bronze == id) {
            // Each box branch passes the same number twice: once as the list index that picks the
            // prize id, and once as the box index that showOpenResult maps back to an animation.
            if (isOpening || lotteryBean == null) return;
            resetBoxAnimations();
            isOpening = true;
            // List index 3 is the bronze box; for example, a bronze tap sends
            // getList().get(3).getId() with box index 3, and showOpenResult case 3 plays
            // bronze_box_open.svga. The list must hold at least four entries.
            mPresenter.openBox(liveScene, selectedCount, anchorId, lotteryBean.getList().get(3).getId(),3);
        } else if (R.id.si_silver == id) {
            if (isOpening || lotteryBean == null) return;
            resetBoxAnimations();
            isOpening = true;

            mPresenter.openBox(liveScene, selectedCount, anchorId, lotteryBean.getList().get(1).getId(),1);
        } else if (R.id.si_gold == id) {
            if (isOpening || lotteryBean == null) return;
            resetBoxAnimations();
            isOpening = true;
            mPresenter.openBox(liveScene, selectedCount, anchorId, lotteryBean.getList().get(2).getId(),2);
        } else if (R.id.si_diamond == id) {
            if (isOpening || lotteryBean == null) return;
            resetBoxAnimations();
            isOpening = true;
            mPresenter.openBox(liveScene, selectedCount, anchorId, lotteryBean.getList().get(0).getId(), 0);
        } else if (R.id.rl_open_select_number == id) {
            if (isOpening || lotteryBean == null) return;
            showOpenCountDialog();
        } else if (R.id.rl_prop_exchange_dialog == id) {
            // Unlike the other actions, this one does not check lotteryBean; whether the layout is
            // visible at all is set from exchange_status in showLotteryData.
            if (isOpening) return;

            PropExchangeDialog dialog = new PropExchangeDialog();
            dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), PropExchangeDialog.class.getSimpleName());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending prize-dialog message so that no dialog opens after the activity is
        // destroyed.
        messageHandler.removeCallbacksAndMessages(null);
        disposeCountdown();
    }

    /**
     * Does nothing when no subscription exists or it is already disposed, so onDestroy and both
     * observer callbacks can call it without conflict.
     */
    public void disposeCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    @Override
    public void showInitError(String msg) {
        // On failure the loading view stays visible and shows the message; its retry button calls
        // loadLottery again, which shows the loading state once more.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadLottery();
            }
        });
    }

    @Override
    protected GameTreasurePresenter initPresenter() {
        // The activity is passed as both the Context and the view.
        return new GameTreasurePresenterImpl(this, this);
    }

    @Override
    public void showLotteryData(GameTreasureLotteryBean bean) {
        // Stored for the tap handlers and the count popup, which read the box list and count list
        // from it.
        this.lotteryBean = bean;
        List<GameTreasureLotteryBean.Last_prize_recordEntity> lists = bean.getLast_prize_record();
        if (!isEmptyList(lists)) {
            // Starts the feed at the first record; the interval then advances it every two
            // seconds.
            prizeIndex = 0;
            showPrizeRecord(lists.get(prizeIndex));

            // Cycles through the latest prize records
            Observable.interval(2L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onNext(@NotNull Long aLong) {
                            prizeIndex++;
                            // Wraps around: with 3 records, the shown index runs 0, 1, 2, 0, 1 and
                            // so on.
                            if (prizeIndex >= lists.size()) {
                                prizeIndex = 0;
                            }
                            showPrizeRecord(lists.get(prizeIndex));
                        }

                        @Override
                        public void onComplete() {
                            disposeCountdown();
                        }

                        @Override
                        public void onError(@NotNull Throwable e) {
                            e.printStackTrace();
                            disposeCountdown();
                        }

                        @Override
                        public void onSubscribe(@NotNull Disposable d) {
                            countdownDisposable = d;
                        }
                    });

        }

        // The list order is 0 diamond, 1 silver, 2 gold, 3 bronze, and at least four entries are
        // read.
        if (!isEmptyList(bean.getList())) {
            bronzePriceText.setText(bean.getList().get(3).getCoin() + "");
            silverPriceText.setText(bean.getList().get(1).getCoin() + "");
            goldPriceText.setText(bean.getList().get(2).getCoin() + "");
            diamondPriceText.setText(bean.getList().get(0).getCoin() + "");
        }

        // Registered here so the click uses the remark text from the loaded bean.
        findViewById(R.id.iv_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TreasureProtocolDialog dialog = new TreasureProtocolDialog(mContext, bean.getConfig().getRemark());
                dialog.show();
            }
        });

        // An exchange_status of 1 shows the prop-exchange entry; any other value hides it.
        if (bean.getConfig().getExchange_status() == 1) {
            exchangeDialogLayout.setVisibility(View.VISIBLE);
        } else {
            exchangeDialogLayout.setVisibility(View.GONE);
        }

        // The balance is refreshed again from each open result in showOpenResult.
        moneyText.setText(bean.getBalance() + "");
    }

    public void showPrizeRecord(GameTreasureLotteryBean.Last_prize_recordEntity record) {

        // The default avatar serves as both the placeholder and the error image.
        ImageLoader.loadImage(mContext, record.getImage(), headImage, R.mipmap.agora_default_user,
                R.mipmap.agora_default_user);
        tipsTitle.setText(record.getText());
    }

    public void playSvga(final SVGAImageView svgAImageView, String name, final boolean loop) {

        // Decoding is asynchronous, so the view only starts playing inside onComplete.
        SVGAParser parser = new SVGAParser(mContext);
        parser.decodeFromAssets(name, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                if (svgAImageView != null) {
                    svgAImageView.setVideoItem(videoItem);
                    // 1 plays the animation once, 0 repeats it endlessly
                    if (loop) {
                        svgAImageView.setLoops(1);
                    } else {
                        svgAImageView.setLoops(0);
                    }
                    // stepToFrame with true starts playback from the first frame.
                    svgAImageView.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void showOpenResult(int index, TreasureGiftBean bean) {
        resetBoxAnimations();
        // index is the box index that the presenter hands back, in the same mapping as onClick. An
        // unknown index plays no animation, but the balance is still updated and the dialog is
        // still scheduled.
        switch (index) {
            case 3:
                playSvga(bronzeBox, "bronze_box_open.svga", true);
                break;
            case 2:
                playSvga(goldBox, "gold_box_open.svga", true);
                break;
            case 1:
                playSvga(silverBox, "silver_box_open.svga", true);
                break;
            case 0:
                playSvga(diamondBox, "diamond_box_open.svga", true);
                break;
        }

        moneyText.setText(bean.getBalance() + "");


        // The 2500 ms delay lets the one-shot open animation play before the prize dialog covers
        // the screen.
        Message msg = new Message();
        msg.obj = bean.getPrize_list();
        messageHandler.sendMessageDelayed(msg, 2500);
    }


}
