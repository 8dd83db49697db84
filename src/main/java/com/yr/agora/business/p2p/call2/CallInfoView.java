/*
 * View contract for showing call options with visibility, call type, status, prompt and reminder
 * texts.
 */
package com.yr.agora.business.p2p.call2;

import com.yr.agora.business.p2p.P2PView;
import com.yr.agora.effect.CallType;

public interface CallInfoView extends P2PView {

    void showCallOptions(int visible, CallType type, int status, String prompt, String remindOpen, String remindClose);
}
