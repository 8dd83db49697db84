package com.yr.messagecenter.bean;

import java.io.Serializable;

/**
 * The call an incoming-call screen shows, handed over as the Serializable extra
 * "receive_call_info_data".
 */
public class AgoraCallInfoData implements Serializable {
}
