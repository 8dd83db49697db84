/*
 * Manages a draggable floating card that plays a live stream inside the activity. show2 attaches
 * the view, stores the room link and starts playback when the live-window preference is on. A tap
 * on the video opens that room, a drag moves the card by changing its margins, and the close icon
 * stops playback. The player is created in initView, which must run before show2, resumePlayer,
 * pausePlayer or hide. The drag state and the card's layout params are static, so every instance
 * shares them.
 */
package com.yr.main.tab.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.yr.agora.AppRoutes;
import com.yr.base.helper.PrefsHelper;
import com.yr.base.mvp.BaseAttachableView;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.main.helper.DialogShownPrefs;
import com.yr.main.dialog.GotoSettingDialog;
import com.yr.player.manager.SuperPlayerManager;
import com.yr.tool.LogUtil;
import com.yxxinglin.xzid191650.R;

public class FloatingWindowController extends BaseAttachableView<YRBaseActivity> {
    /**
     * This is the object the card returns from getLayoutParams; it is changed in place and
     * reapplied after each change.
     */
    private static RelativeLayout.LayoutParams floatingLayoutParams;
    private static float   downRawX       = 0;
    private static boolean consumeTouch   = false;
    private static float   lastRawX       = 0;
    private static float   downRawY       = 0;
    private static float   lastRawY       = 0;
    /**
     * Tap threshold in pixels, converted from 2 dp in initView.
     */
    private static int     touchSlop      = 0;
    private CardView        floatingCard;
    private RelativeLayout  liveViewContainer;
    private ImageView       closeButton;
    private String targetUrl = "";
    private SuperPlayerManager player;

    public FloatingWindowController(YRBaseActivity context, ViewGroup parentView) {
        super(context, parentView);
    }

    public void resumePlayer(){
        player.onResume();
    }

    public void hide(){
        player.onPause();
        floatingCard.setVisibility(View.INVISIBLE);
        // This only pauses the player; the close and tap paths release it before calling hide.
        removeView();
    }

    public void pausePlayer(){
        player.onPause();
    }

    @Override
    protected void initView() {
        floatingCard = mView.findViewById(R.id.card_floating_bg);
        liveViewContainer = mView.findViewById(R.id.rl_live_view);
        closeButton = mView.findViewById(R.id.iv_close);

        player = new SuperPlayerManager(mActivity);
        floatingLayoutParams = (RelativeLayout.LayoutParams) floatingCard.getLayoutParams();
        touchSlop = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(2.0F);

        player.setRenderMode(0);
        player.setPlayEventListener(new SuperPlayerManager.PlayEventListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                // 断网
                if (event == -2301){
                    // On disconnect the player is released and the window hidden, so playback must
                    // be started again through show2.
                    LogUtil.log("PLAY_ERR_NET_DISCONNECT");
                    if (player!=null){
                        player.release();
                    }
                    hide();
                } else if (event == 2009){
                    // 视频宽高变化，按高度调整悬浮窗大小
                    int w = param.getInt("EVT_PARAM1");
                    int h = param.getInt("EVT_PARAM2");
                    LogUtil.log("w：" + w + "  h：" + h);
                    // Only the reported height picks the size: exactly 640 gives a 240 by 190 dp
                    // card, and any other height gives a 110 by 190 dp card. The width value is
                    // only logged.
                    if (h == 640) {
                        floatingLayoutParams.width = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(240.0F);
                        floatingLayoutParams.height = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(190.0F);
                    } else {
                        floatingLayoutParams.width = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(110.0F);
                        floatingLayoutParams.height = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(190.0F);
                    }
                    floatingCard.setLayoutParams(floatingLayoutParams);
                }

            }
        });

        // Being clickable makes the container claim ACTION_DOWN even though the listener returns
        // false for it, so the later MOVE and UP events still reach this listener.
        liveViewContainer.setClickable(true);
        liveViewContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        consumeTouch = false;
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        consumeTouch = true;
                        float currRawX = event.getRawX();
                        float currRawY = event.getRawY();
                        float deltaX = currRawX - lastRawX;
                        float deltaY = currRawY - lastRawY;
                        // Margins move opposite to the finger: a 10 px move to the right lowers
                        // rightMargin by 10, so a card placed by its right and bottom margins
                        // follows the finger.
                        floatingLayoutParams.rightMargin += -(int) deltaX;
                        floatingLayoutParams.bottomMargin += -(int) deltaY;
                        if (floatingCard != null){
                            floatingCard.setLayoutParams(floatingLayoutParams);
                        }
                        // The last position is updated on every move, so each delta covers one
                        // step rather than the whole drag.
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float deltaRawX = event.getRawX() - downRawX;
                        float deltaRawY = event.getRawY() - downRawY;
                        // This uses the total displacement since ACTION_DOWN, so a drag that ends
                        // back within the slop of its start still counts as a tap.
                        if (Math.abs(deltaRawX) < touchSlop && Math.abs(deltaRawY) < touchSlop) {
                            consumeTouch = false;
                            if (player!=null){
                                player.release();
                            }
                            if (!TextUtils.isEmpty(targetUrl)){
                                AppRoutes.openLiveRoom(mActivity,targetUrl);
                            }
                            if (player!=null){
                                player.release();
                            }
                            hide();
                        } else {
                            consumeTouch = true;
                        }
                        break;
                }
                // Returning true after a drag consumes UP, so the view's own click handling does
                // not run.
                return consumeTouch;
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player!=null){
                    player.release();
                }
                hide();
                // The settings hint dialog appears only when the preference helper reports this as
                // the first close.
                if (DialogShownPrefs.isFirstLiveWindowClose(mActivity)){
                    new GotoSettingDialog(mActivity).show();
                }
            }
        });
    }

    public void show2(String flv,String url){
        // When the live-window preference is off, nothing happens, and the view is not even
        // attached.
        if (!PrefsHelper.isLiveWindowOn(mActivity)){
            return;
        }
        addView();
        targetUrl = url;
        player.playVideo(liveViewContainer, flv);
        floatingCard.setVisibility(View.VISIBLE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.main_layout_floating_window_view;
    }

}
