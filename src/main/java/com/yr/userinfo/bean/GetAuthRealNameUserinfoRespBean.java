/*
 * Holds read-only real-name certification data: the name, identity number, a remark and three
 * identity photos, each photo held in two fields. The caller decides which field of each pair a
 * screen shows or sends.
 */
package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/user/realname-auth-res: the real-name certification data. Its fields are added with the screens that read them.
 */
public class GetAuthRealNameUserinfoRespBean {
    private String name;
    /**
     * The identity number is a string, so leading zeros and letters are kept.
     */
    private String ident_number;
    private String back_ident_photo;
    /**
     * Each photo has a plain field and an _abs field. Both are independent strings, and this class
     * keeps no link between them.
     */
    private String back_ident_photo_abs;
    private String front_ident_photo;
    private String front_ident_photo_abs;
    private String hand_ident_photo;
    private String hand_ident_photo_abs;
    private String remark;

    public String getName() {
        return name;
    }

    public String getIdent_number() {
        return ident_number;
    }

    public String getBack_ident_photo() {
        return back_ident_photo;
    }

    public String getBack_ident_photo_abs() {
        return back_ident_photo_abs;
    }

    public String getFront_ident_photo() {
        return front_ident_photo;
    }

    public String getFront_ident_photo_abs() {
        return front_ident_photo_abs;
    }

    public String getHand_ident_photo() {
        return hand_ident_photo;
    }

    public String getHand_ident_photo_abs() {
        return hand_ident_photo_abs;
    }

    public String getRemark() {
        return remark;
    }
}
