/*
 * Describes an invitation with code 14: the call kind (1 video, 2 sound), whether it pops up (1
 * yes, 2 no) and an ext string. The call kind travels under the "type" key inside data, separate
 * from the envelope's type 14.
 */
package com.yr.messagecenter.session.attachment;

import com.alibaba.fastjson.JSONObject;

public class GoddessInvitationAttachment extends CustomAttachment {

    public static int INVITE_TYPE_BY_VIDEO = 1;
    public static int INVITE_TYPE_BY_SOUND = 2;

    public static int INVITE_STATUS_POP = 1;
    public static int INVITE_STATUS_NO_POP = 2;

    private int avchat_type;
    private int invite_status;
    private String ext;

    public GoddessInvitationAttachment() {
        super(14);
    }

    public int getAvchat_type() {
        return avchat_type;
    }

    public String getExt() {
        return ext;
    }

    public int getInvite_status() {
        return invite_status;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("type", avchat_type);
        data.put("invite_status", invite_status);
        data.put("ext", ext);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Absent keys read as 0 for the two ints and null for ext, which matches neither constant
        // set.
        this.avchat_type = data.getIntValue("type");
        this.invite_status = data.getIntValue("invite_status");
        this.ext = data.getString("ext");
    }

    public void setAvchat_type(int avchat_type) {
        this.avchat_type = avchat_type;
    }
}
