/*
 * Contract for a call screen that reports whether a call is in progress, starts and ends it, and
 * shows call status and the other party's profile.
 */
package com.yr.agora.business.p2p.call;

import com.yr.agora.business.p2p.P2PView;
import com.yr.agora.effect.CallType;
import com.yr.messagecenter.bean.AgoraCallInfoData;

public interface VideoCallView extends P2PView {

    boolean isCalling();

    void startCall();

    void endCall();

    void showCallInfo(int status, AgoraCallInfoData info, CallType type, int roomType, String extend);

    void showCallDetails(String avatar, String nickname, int age, int gender, String location, String occupation);
}
