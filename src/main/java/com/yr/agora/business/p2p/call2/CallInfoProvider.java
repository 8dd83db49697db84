/*
 * Call view that also supplies the current call's info data.
 */
package com.yr.agora.business.p2p.call2;

import com.yr.agora.business.p2p.P2PCallView;
import com.yr.messagecenter.bean.AgoraCallInfoData;

public interface CallInfoProvider extends P2PCallView {

    AgoraCallInfoData getCallInfo();
}
