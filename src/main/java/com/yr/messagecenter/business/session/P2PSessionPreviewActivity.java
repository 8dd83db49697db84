/*
 * Acts as a pass-through screen that reads an IM account id from the intent, opens a peer-to-peer
 * session for it through SessionHelper when the id is present, and then closes.
 */
package com.yr.messagecenter.business.session;

import android.os.Bundle;
import android.text.TextUtils;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.messagecenter.session.SessionHelper;

public class P2PSessionPreviewActivity extends YRBaseActivity {
    private String mUserIMId;
    public static final String EXTRA_KEY_ACCOUNT = "user_im_id";

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        mUserIMId = getIntent().getStringExtra(EXTRA_KEY_ACCOUNT);
        // A null or empty id skips opening the session.
        if (TextUtils.isEmpty(mUserIMId)) {
            finish();
        } else {
            SessionHelper.startP2PSession(mContext, mUserIMId);
        }
        // Runs on both paths, so the activity never stays on screen after this call.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
