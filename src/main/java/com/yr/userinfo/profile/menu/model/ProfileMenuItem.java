/*
 * Enumerates the profile menu entries, each pairing a mipmap icon resource id with its Chinese
 * display label.
 */
package com.yr.userinfo.profile.menu.model;

import com.yr.userinfo.R;

/**
 * Declaration order is the order values() and ordinal() report. SYSTEM and WEBVIEWTEST share the
 * same icon.
 */
public enum  ProfileMenuItem {
    VIP(R.mipmap.userinfo_star_icon_vip,"私房会员"),
    MYCALL(R.mipmap.userinfo_star_icon_mycall,"我的通话"),
    BAG(R.mipmap.userinfo_star_icon_bag,"我的背包"),
    WELFARE(R.mipmap.userinfo_star_icon_welfare,"福利中心"),
    OPENLIVE(R.mipmap.userinfo_star_icon_kb,"我的直播"),
    ANCHOR(R.mipmap.userinfo_star_icon_anchor,"女神认证"),
    LEVEL(R.mipmap.userinfo_star_icon_level,"我的等级"),
    BEAUTY(R.mipmap.userinfo_star_icon_beauty,"美颜设置"),
    PRIVILEGE(R.mipmap.userinfo_star_icon_privilege_set,"特权管理"),
    NODISTURB(R.mipmap.userinfo_star_icon_nodisturb_unselect,"勿扰模式"),
    SERVICE(R.mipmap.userinfo_star_icon_service,"联系客服"),
    FEEDBACK(R.mipmap.userinfo_star_icon_feedback,"问题反馈"),
    SYSTEM(R.mipmap.userinfo_star_icon_set,"系统设置"),
    WEBVIEWTEST(R.mipmap.userinfo_star_icon_set,"网页测试");


    private int resId;
    private String functionName;
    /**
     * Each constant is one instance for the whole process, so the setters below change that
     * entry's label or icon for every later reader, not for a copy.
     */
    ProfileMenuItem(int resId, String functionName) {
        this.resId=resId;
        this.functionName=functionName;

    }

    public String getFunctionName(){
        return functionName;
    }

    public int getResId(){
        return resId;
    }
    public void setFunctionName(String name){
        this.functionName=name;
    }

    public void setResId(int resId){
        this.resId=resId;
    }
}
