/*
 * Shows an invitation to join a named anchor's live room. The anchor name and live record id come
 * from the launch intent, from saved state after recreation, or from a newer intent delivered to
 * the running screen, and each path re-binds the views. The close button counts a rejection in
 * LiveInviteTaskManager. The receive button routes to the live room with the record id and marks
 * the invitation accepted, which ends further invitations. Both buttons log an event and finish
 * the screen.
 */
package com.yr.messagecenter.business.liveinvited;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.base.BaseBizAppLike;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.event.EventReporter;
import com.yr.event.model.EventPage;
import com.yr.event.model.TrackPage;
import com.yr.messagecenter.R;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.ImageLoader;
import com.yr.usermanager.model.AppImageInfoBean;

/**
 * 直播接收界面
 */
public class LiveInvitedActivity extends YRBaseActivity {

    /**
     * 主播昵称
     */
    public static final String EXTRA_KEY_NAME = "name";
    /**
     * 直播记录ID
     */
    public static final String EXTRA_KEY_RECORD_ID = "live_record_id";
    private String mName, mLiveRecordId;

    @Override
    protected int getLayoutId() {
        return R.layout.msgcenter_dialog_liveroom_receive;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Saved state overrides the intent values, restoring what onSaveInstanceState stored
        // before the screen was recreated.
        Intent intent = getIntent();
        mLiveRecordId = intent.getStringExtra(EXTRA_KEY_RECORD_ID);
        mName = intent.getStringExtra(EXTRA_KEY_NAME);
        if (savedInstanceState != null){
            mLiveRecordId = savedInstanceState.getString(EXTRA_KEY_RECORD_ID);
            mName = savedInstanceState.getString(EXTRA_KEY_NAME);
        }
        EventReporter.reportEvent(EventPage.Page, TrackPage.zbtj_zbtjzs);
        initView();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces both values, logs the page view again and rebuilds the views and
        // click listeners.
        mLiveRecordId = intent.getStringExtra(EXTRA_KEY_RECORD_ID);
        mName = intent.getStringExtra(EXTRA_KEY_NAME);
        EventReporter.reportEvent(EventPage.Page, TrackPage.zbtj_zbtjzs);
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_KEY_RECORD_ID, mLiveRecordId);
        outState.putString(EXTRA_KEY_NAME, mName);
    }

    private void initView(){
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        ImageView im_live_zbtjtc = (ImageView) findViewById(R.id.im_live_zbtjtc);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportEvent(EventPage.Action, TrackPage.zbtj_zbtjgb);
                // The third close stops all later invitations for this process.
                LiveInviteTaskManager.getInstance(mContext).addUserCloseDialogNum();
                finish();
            }
        });

        findViewById(R.id.btn_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportEvent(EventPage.Action, TrackPage.zbtj_zbtjclick);
                RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/live_room");
                // The live record id is the only parameter passed to the live-room route here.
                request.putString("record_id", mLiveRecordId);
                request.go(mContext);

                LiveInviteTaskManager.getInstance(mContext).changeAcceptInvite(true);
                finish();
            }
        });

        // The banner image is loaded only when the app config has live image info; otherwise the
        // layout's own image stays.
        AppImageInfoBean appImageInfoBean = BaseBizAppLike.getInstance().getAppConfig().getAppImageInfoBean();
        if (appImageInfoBean != null  && appImageInfoBean.getLive()!= null){
            String sfgttcurl = appImageInfoBean.getLive().getZbtjtc();
            ImageLoader.loadImage(mContext, sfgttcurl, im_live_zbtjtc);
        }
        tvName.setText(mName);



    }

    @Override
    protected IPresenter initPresenter() {
        // This screen has no presenter.
        return null;
    }

}
