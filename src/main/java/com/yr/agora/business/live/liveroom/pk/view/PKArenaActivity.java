/*
 * Hosts every PK screen in one FrameLayout and swaps panels in and out of it. The PK type, id,
 * flag, avatar and nickname come from the launch intent, from saved state after recreation, or
 * from a new intent, and the presenter picks the first screen from the type. Each panel is created
 * lazily on first use and reused after that, and callers clear the container before adding one.
 * The presenter also reacts to EventBus events by calling back through PKArenaView to change
 * screens or update pkId.
 */
package com.yr.agora.business.live.liveroom.pk.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.yr.agora.R;
import com.yr.agora.bean.LiveMatchUserInfo;
import com.yr.agora.business.live.liveroom.pk.view.pkdialog.AppointPanel;
import com.yr.agora.business.live.liveroom.pk.view.pkdialog.PkMatchDialog;
import com.yr.agora.business.live.liveroom.pk.view.pkdialog.PkWaitingDialog;
import com.yr.agora.business.live.liveroom.pk.view.pkdialog.RecordPanel;
import com.yr.base.mvp.YRBaseActivity;

public class PKArenaActivity extends YRBaseActivity<PKResultView> implements PKArenaView {
    private FrameLayout contentLayout;

    private PKSendView sendView;
    private PkWaitingDialog matchingView;
    private PKAcceptView acceptView;

    private RecordPanel recordView;
    private AppointPanel appointView;
    private PkMatchDialog randomView;

    private int pkType;
    /**
     * Package-private so the panels in this package can read them; pkFlag 2 marks the
     * refuse-invitation toggle as on.
     */
    int pkId, pkFlag;
    String pkAvatar;
    String pkNickname;

    /**
     * Gates the close button; PKAcceptView sets this to false.
     */
    private boolean closeable = true;

    private void initView() {
        contentLayout = (FrameLayout) findViewById(R.id.fl_content);
        findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(closeable){
                    // Moves the whole task to the background rather than finishing this activity.
                    moveTaskToBack(true);
                }
            }
        });
    }

    @Override
    public void setPkId(int pkId) {
        this.pkId = pkId;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    @Override
    public void showSendView() {
        if(sendView == null){
            sendView = new PKSendView(this, contentLayout);
        }
        // The intent default for pk_flag is 1, so the refuse icon starts unselected unless the
        // flag is 2.
        sendView.setRefuseSelected(pkFlag == 2);
        sendView.addView();
    }

    @Override
    public void refreshSendView() {
        // Does nothing if the send view has never been created.
        if(sendView != null){
            sendView.resumePk();
        }
    }

    @Override
    public void showAcceptView() {
        if(acceptView == null){
            acceptView = new PKAcceptView(this, contentLayout);
        }
        acceptView.addView();
    }

    @Override
    public void clearContent() {
        contentLayout.removeAllViews();
    }

    public void openRecordPk() {
        if(recordView == null){
            recordView = new RecordPanel(this, contentLayout);
        }
        recordView.addView();
    }

    public void openAppointPk(){
        if(appointView == null){
            appointView = new AppointPanel(this, contentLayout);
        }
        appointView.addView();
    }

    public void openRandomPk(){
        if(randomView == null){
            randomView = new PkMatchDialog(this, contentLayout);
            // The callback is attached only when the dialog is first created, and reuse keeps it.
            randomView.setMatchCallback(new PkMatchDialog.MatchCallback() {
                @Override
                public void onMatched(LiveMatchUserInfo matchUserInfo) {
                    // On a match, the random dialog is replaced by the waiting view, which shows
                    // the matched user's avatar and a fixed "随机PK" title.
                    clearContent();
                    showMatchingView(matchUserInfo.getAvatar(), matchUserInfo.getNickname(), "随机PK");
                }
            });
        }
        randomView.addView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_acitvity_pk_arena;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Default values are type 0, pk_id 0 and pk_flag 1.
        pkType = getIntent().getIntExtra("type", 0);
        pkId = getIntent().getIntExtra("pk_id", 0);
        pkFlag = getIntent().getIntExtra("pk_flag", 1);
        pkAvatar = getIntent().getStringExtra("pk_avatar");
        pkNickname = getIntent().getStringExtra("pk_nickname");

        // Saved state overrides the intent values so that a recreated activity shows the same PK.
        if (savedInstanceState != null) {
            pkType = savedInstanceState.getInt("type");
            pkId = savedInstanceState.getInt("pk_id");
            pkFlag = savedInstanceState.getInt("pk_flag");
            pkAvatar = savedInstanceState.getString("pk_avatar");
            pkNickname = savedInstanceState.getString("pk_nickname");
        }
        // initView must run first, because the presenter's call adds panels to contentLayout.
        initView();
        mPresenter.onPkTypeChanged(pkType);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int type = intent.getIntExtra("type", 0);
        pkId = intent.getIntExtra("pk_id", 0);
        pkFlag = intent.getIntExtra("pk_flag", 1);
        pkAvatar = intent.getStringExtra("pk_avatar");
        pkNickname = intent.getStringExtra("pk_nickname");

        if(type != pkType){
            pkType = type;
            mPresenter.onPkTypeChanged(pkType);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as the intent extras, so initEventAndData reads both sources the same
        // way.
        outState.putInt("type", pkType);
        outState.putInt("pk_id", pkId);
        outState.putInt("pk_flag", pkFlag);
        outState.putString("pk_avatar", pkAvatar);
        outState.putString("pk_nickname", pkNickname);
    }

    public void showMatchingView(String nobleicon, String nobleName, String pktitle) {
        // The dialog is built with the first avatar and name, and later calls pass the current
        // avatar, title and pkId through setOpponent.
        if(matchingView == null){
            matchingView = new PkWaitingDialog(this, contentLayout, nobleicon, nobleName);
        }
        matchingView.setOpponent(nobleicon, pktitle, pkId);
        matchingView.addView();
    }

    @Override
    protected PKResultView initPresenter() {
        // This activity acts as both the Context and the PKArenaView for the presenter.
        return new PKArenaPresenter(this, this);
    }
}
