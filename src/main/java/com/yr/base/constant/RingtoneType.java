/*
 * Lists the bundled ringtones, pairing each one's name string with the raw resource id of its
 * audio, which callers read through getName and getResId.
 */
package com.yr.base.constant;

import com.yr.base.R;

public enum RingtoneType {
    CALL_AV_CHAT_RING("basebiz_music_call_video_chat_ring","",R.raw.base_music_call_video_chat_ring),
    NOTIFICATION_TIP("basebiz_music_notification_tip","", R.raw.base_music_notification_tip);

    private String name;
    private String desc;
    private int resId;

    RingtoneType(String name, String desc, int resId){
        this.name = name;
        this.desc = desc;
        this.resId = resId;
    }

    public String getName() {
        return name;

    }

    public int getResId() {
        return resId;
    }
}
