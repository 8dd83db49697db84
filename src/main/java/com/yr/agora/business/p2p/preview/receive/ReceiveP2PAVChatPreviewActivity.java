/*
 * Hands an incoming call on to the right call screen and then closes itself. It reads the call
 * type and the serialized call info from its intent. Type 1, which is also the default when the
 * extra is missing, opens the video chat screen, and any other type opens the voice chat screen.
 * If the call info is missing, it shows a toast and finishes without opening either screen.
 */
package com.yr.agora.business.p2p.preview.receive;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.yr.agora.business.p2p.video.view.P2PVideoChatActivity;
import com.yr.agora.business.p2p.voice.view.P2PVoiceChatActivity;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.messagecenter.bean.AgoraCallInfoData;

public class ReceiveP2PAVChatPreviewActivity extends YRBaseActivity {

    private int callType;
    public AgoraCallInfoData callInfo;

    /**
     * Passing 0, 0 to overridePendingTransition removes the exit animation when this activity
     * closes.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initEventAndData(@Nullable Bundle savedInstanceState) {
        callType = getIntent().getIntExtra("type", 1);
        callInfo = (AgoraCallInfoData) getIntent().getSerializableExtra("receive_call_info_data");
        if (null == callInfo){
            toastMessage("参数异常");
            finish();
            return;
        }
        if (1 == callType){
            P2PVideoChatActivity.start(mContext, callInfo);
        } else {
            P2PVoiceChatActivity.start(mContext, callInfo);
        }
        finish();
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
