/*
 * Holds integer IDs for Android mipmap image resources as public static final int constants, so
 * other code can refer to an image by field name rather than by number. Most fields carry their
 * value in an initializer, which makes them compile-time constants that javac copies into the
 * classes that read them. The rest are blank finals given their value once in the static block at
 * the end of the class. Reading one of those goes through the field and runs that block first.
 * There is no other state, and no call order matters to callers.
 */
package com.yr.pay;

/**
 * Only has static constants and a private constructor, so nothing can create an instance. Being
 * final, it also cannot be extended, so every reference is a plain static field read such as
 * R$mipmap.logo.
 */
public final class R$mipmap {
    /**
     * A field with an initializer like this is a constant variable. Classes that use it get
     * 2131689660 compiled into their own bytecode, so changing the number here has no effect on
     * those classes until they are compiled again.
     */
    public static final int base_ic_img_delete = 2131689660;
    public static final int base_ic_img_download = 2131689661;
    public static final int discover_ic_follow = 2131689694;
    public static final int discover_ic_unfollow = 2131689697;
    public static final int discover_icon_comment = 2131689700;
    public static final int discover_icon_hi = 2131689701;
    public static final int discover_icon_img_place = 2131689702;
    /**
     * The loading frames run from 2131689733 for loading_00 to 2131689763 for loading_30, one
     * apart each time, making 31 values. Frame i therefore equals loading_00 + i here, for example
     * loading_07 = 2131689733 + 7 = 2131689740. That arithmetic holds only while the numbers stay
     * contiguous.
     */
    public static final int loading_00 = 2131689733;
    public static final int loading_01 = 2131689734;
    public static final int loading_02 = 2131689735;
    public static final int loading_03 = 2131689736;
    public static final int loading_04 = 2131689737;
    public static final int loading_05 = 2131689738;
    public static final int loading_06 = 2131689739;
    public static final int loading_07 = 2131689740;
    public static final int loading_08 = 2131689741;
    public static final int loading_09 = 2131689742;
    public static final int loading_10 = 2131689743;
    public static final int loading_11 = 2131689744;
    public static final int loading_12 = 2131689745;
    public static final int loading_13 = 2131689746;
    public static final int loading_14 = 2131689747;
    public static final int loading_15 = 2131689748;
    public static final int loading_16 = 2131689749;
    public static final int loading_17 = 2131689750;
    public static final int loading_18 = 2131689751;
    public static final int loading_19 = 2131689752;
    public static final int loading_20 = 2131689753;
    public static final int loading_21 = 2131689754;
    public static final int loading_22 = 2131689755;
    public static final int loading_23 = 2131689756;
    public static final int loading_24 = 2131689757;
    public static final int loading_25 = 2131689758;
    public static final int loading_26 = 2131689759;
    public static final int loading_27 = 2131689760;
    public static final int loading_28 = 2131689761;
    public static final int loading_29 = 2131689762;
    public static final int loading_30 = 2131689763;
    /**
     * The IDs jump here from 2131689763 to 2131689782. Nothing in this class depends on the values
     * being gap-free across groups.
     */
    public static final int logo = 2131689782;
    public static final int pay_btn_kt = 2131689881;
    public static final int pay_btn_shouhcong_ljlq = 2131689882;
    public static final int pay_charge_balance_bg = 2131689883;
    public static final int pay_charge_bg = 2131689884;
    public static final int pay_charge_btn_service = 2131689885;
    public static final int pay_daycharge_btn_ljcz = 2131689886;
    /**
     * A blank final with no initializer, assigned 2131689887 in the static block. That fills the
     * slot between pay_daycharge_btn_ljcz (2131689886) and pay_first_charge_btn (2131689888). It
     * is not a constant variable, so readers fetch it at run time instead of inlining it.
     */
    public static final int pay_first_charge_bg;
    public static final int pay_first_charge_btn = 2131689888;
    public static final int pay_flzx_qd_topbg = 2131689889;
    public static final int pay_ic_back = 2131689890;
    public static final int pay_ic_back_w = 2131689891;
    public static final int pay_ic_charge_alipay = 2131689892;
    public static final int pay_ic_charge_btn = 2131689893;
    public static final int pay_ic_charge_discount = 2131689894;
    public static final int pay_ic_charge_wechat = 2131689895;
    public static final int pay_ic_czth = 2131689896;
    public static final int pay_ic_dialog_mizu_power_bg = 2131689897;
    /**
     * Blank final, assigned 2131689898 in the static block, between pay_ic_dialog_mizu_power_bg
     * (2131689897) and pay_ic_mizu_level_1 (2131689899).
     */
    public static final int pay_ic_mizu_ali;
    public static final int pay_ic_mizu_level_1 = 2131689899;
    public static final int pay_ic_mizu_level_2 = 2131689900;
    public static final int pay_ic_mizu_level_3 = 2131689901;
    public static final int pay_ic_mizu_level_4 = 2131689902;
    /**
     * These four blank finals are assigned 2131689903 for half_year, 2131689904 for month,
     * 2131689905 for quarter and 2131689906 for year. The numbers follow alphabetical name order,
     * not duration, so ordering packages by ID does not sort them by length.
     */
    public static final int pay_ic_mizu_package_half_year;
    public static final int pay_ic_mizu_package_month;
    public static final int pay_ic_mizu_package_quarter;
    public static final int pay_ic_mizu_package_year;
    /**
     * renew_submit gets 2131689907 and submit gets 2131689908 in the static block.
     * pay_ic_mizu_wechat below gets 2131689911, between the inline values 2131689910 and
     * 2131689912.
     */
    public static final int pay_ic_mizu_renew_submit;
    public static final int pay_ic_mizu_submit;
    public static final int pay_ic_mizu_vip_center_bg = 2131689909;
    public static final int pay_ic_mizu_vip_top_bg = 2131689910;
    public static final int pay_ic_mizu_wechat;
    public static final int pay_ic_mizu_wechat1 = 2131689912;
    /**
     * The whole pay_ic_mz_power run is blank finals, filled in the static block from 2131689913
     * (about) to 2131689934 (vip_big). Its statements come in a different order than these
     * declarations, but the values still rise with the names here. For example, gift is
     * 2131689917, gift_big is 2131689918 and gift_normal is 2131689919.
     */
    public static final int pay_ic_mz_power_about;
    public static final int pay_ic_mz_power_about_big;
    public static final int pay_ic_mz_power_call;
    public static final int pay_ic_mz_power_call_big;
    public static final int pay_ic_mz_power_gift;
    public static final int pay_ic_mz_power_gift_big;
    public static final int pay_ic_mz_power_gift_normal;
    public static final int pay_ic_mz_power_mi;
    public static final int pay_ic_mz_power_mi_big;
    public static final int pay_ic_mz_power_notice;
    public static final int pay_ic_mz_power_notice_big;
    public static final int pay_ic_mz_power_notice_normal;
    public static final int pay_ic_mz_power_online;
    public static final int pay_ic_mz_power_online_big;
    public static final int pay_ic_mz_power_online_normal;
    public static final int pay_ic_mz_power_up;
    public static final int pay_ic_mz_power_up_big;
    public static final int pay_ic_mz_power_up_normal;
    public static final int pay_ic_mz_power_video;
    public static final int pay_ic_mz_power_video_big;
    public static final int pay_ic_mz_power_vip;
    public static final int pay_ic_mz_power_vip_big;
    /**
     * Assigned 2131689935 in the static block, directly before pay_ic_recharge at 2131689936.
     */
    public static final int pay_ic_qd_gift;
    public static final int pay_ic_recharge = 2131689936;
    public static final int pay_ic_vip02 = 2131689937;
    public static final int pay_ic_vip_alipay = 2131689938;
    public static final int pay_ic_vip_bg = 2131689939;
    /**
     * wkt is set to 2131689940 and ykt to 2131689941 in the static block, filling the gap between
     * pay_ic_vip_bg (2131689939) and pay_ic_vip_charge_btn (2131689942).
     */
    public static final int pay_ic_vip_card_wkt;
    public static final int pay_ic_vip_card_ykt;
    public static final int pay_ic_vip_charge_btn = 2131689942;
    public static final int pay_ic_vip_discount = 2131689943;
    public static final int pay_ic_vip_line = 2131689944;
    public static final int pay_ic_vip_package_selected = 2131689945;
    public static final int pay_ic_vip_privilege = 2131689946;
    /**
     * tag is 2131689947 and tag_grey is 2131689948, both set in the static block, just before the
     * inline pay_ic_vip_top_bg at 2131689949.
     */
    public static final int pay_ic_vip_tag;
    public static final int pay_ic_vip_tag_grey;
    public static final int pay_ic_vip_top_bg = 2131689949;
    public static final int pay_ic_vip_wechat = 2131689950;
    public static final int pay_ic_yqd_small = 2131689951;
    public static final int pay_icon_back = 2131689952;
    public static final int pay_icon_tj_close = 2131689953;
    public static final int pay_img_vip = 2131689954;
    public static final int pay_img_vip_un = 2131689955;
    public static final int pay_kt_foot_bg = 2131689956;
    public static final int pay_level_card_bg = 2131689957;
    public static final int pay_level_cardbtn_bg = 2131689958;
    /**
     * The background is a blank final, 2131689959, while the button next to it is inline at
     * 2131689960. Code that needs both as compile-time constants, for example as switch case
     * labels, can only use the button.
     */
    public static final int pay_luck_user_recharge_bg;
    public static final int pay_luck_user_recharge_btn = 2131689960;
    /**
     * The five gift-tag blank finals take 2131689961 (chatframe) through 2131689965 (zuoqi) from
     * the static block. Being non-constant, none of them can appear as a case label in a switch.
     */
    public static final int pay_lv_gifttag_chatframe;
    public static final int pay_lv_gifttag_entry;
    public static final int pay_lv_gifttag_gift;
    public static final int pay_lv_gifttag_headframe;
    public static final int pay_lv_gifttag_zuoqi;
    public static final int pay_mz_ic_czys = 2131689966;
    public static final int pay_mz_ic_mzbs = 2131689967;
    public static final int pay_mz_ic_mzczzs = 2131689968;
    public static final int pay_mz_ic_mzjssp = 2131689969;
    public static final int pay_mz_ic_mzmrzs = 2131689970;
    public static final int pay_mz_ic_mzsxcl = 2131689971;
    public static final int pay_mz_ic_mzthzk = 2131689972;
    public static final int pay_mz_ic_sxtz = 2131689973;
    public static final int pay_mz_ic_sxys = 2131689974;
    public static final int pay_mz_ic_zslwys = 2131689975;
    public static final int pay_mz_pricebg = 2131689976;
    public static final int pay_mz_pricebg_sel = 2131689977;
    public static final int pay_mz_titbg = 2131689978;
    public static final int pay_mztq_titt = 2131689979;
    public static final int pay_privilege = 2131689980;
    public static final int pay_qd_arroert = 2131689981;
    public static final int pay_qd_arrowlf = 2131689982;
    public static final int pay_qd_arrowrt = 2131689983;
    /**
     * bt is 2131689984 and gift is 2131689985, both set in the static block between pay_qd_arrowrt
     * (2131689983) and pay_qd_tc_bg (2131689986).
     */
    public static final int pay_qd_bt;
    public static final int pay_qd_gift;
    public static final int pay_qd_tc_bg = 2131689986;
    public static final int pay_qdtc_bg = 2131689987;
    public static final int pay_qy_close = 2131689988;
    public static final int pay_qy_win_bg = 2131689989;
    public static final int pay_sc_jzbg = 2131689990;
    public static final int pay_studio_top_bg = 2131689991;
    public static final int pay_tc_ic_close = 2131689992;
    public static final int pay_title_back_white = 2131689993;
    /**
     * Only some numbered entries have a _grey twin, so the gap between consecutive numbers varies.
     * pay_tq_02 to pay_tq_03 is +1, but pay_tq_03 (2131689996) to pay_tq_04 (2131689998) is +2
     * because pay_tq_03_grey sits at 2131689997. A number-to-ID formula would break here.
     */
    public static final int pay_tq_01 = 2131689994;
    public static final int pay_tq_02 = 2131689995;
    public static final int pay_tq_03 = 2131689996;
    public static final int pay_tq_03_grey = 2131689997;
    public static final int pay_tq_04 = 2131689998;
    public static final int pay_tq_05 = 2131689999;
    public static final int pay_tq_05_grey = 2131690000;
    public static final int pay_tq_06 = 2131690001;
    public static final int pay_tq_06_grey = 2131690002;
    public static final int pay_tq_07 = 2131690003;
    public static final int pay_tq_08 = 2131690004;
    public static final int pay_tq_08_grey = 2131690005;
    public static final int pay_tq_09 = 2131690006;
    public static final int pay_tq_09_grey = 2131690007;
    public static final int pay_tq_10 = 2131690008;
    public static final int pay_tq_10_grey = 2131690009;
    public static final int pay_tq_11 = 2131690010;
    public static final int pay_tq_11_grey = 2131690011;
    public static final int pay_vipcard_bg_kt = 2131690012;
    public static final int pay_zk_bg_01 = 2131690013;
    public static final int pay_zk_bg_02 = 2131690014;
    public static final int tools_loading_progress = 2131690024;
    /**
     * IDs follow character order of the names, and '1' sorts before '_'. So lv11_20 (2131690025)
     * comes before lv1_10 (2131690026), and ID order does not match level order.
     */
    public static final int uikit_anchor_lv11_20 = 2131690025;
    public static final int uikit_anchor_lv1_10 = 2131690026;
    public static final int uikit_anchor_lv21_30 = 2131690027;
    public static final int uikit_anchor_lv31_35 = 2131690028;
    public static final int uikit_bg_lv_numbg = 2131690029;
    public static final int uikit_btn_jsyq = 2131690030;
    public static final int uikit_btn_live_bg = 2131690031;
    public static final int uikit_btn_video_01 = 2131690032;
    public static final int uikit_btn_video_02 = 2131690033;
    public static final int uikit_btn_video_03 = 2131690034;
    public static final int uikit_btn_video_04 = 2131690035;
    public static final int uikit_btn_voice_01 = 2131690036;
    public static final int uikit_btn_voice_02 = 2131690037;
    public static final int uikit_btn_voice_03 = 2131690038;
    public static final int uikit_btn_voice_04 = 2131690039;
    public static final int uikit_btn_voice_05 = 2131690040;
    public static final int uikit_circle_dot_busy = 2131690041;
    public static final int uikit_circle_dot_on_line = 2131690042;
    /**
     * The same name ordering applies here. 11_15 is the lowest value at 2131690043 and 6_10 the
     * highest at 2131690049, so a level range has to be chosen by name, not by comparing IDs.
     */
    public static final int uikit_ic_anchor_level_11_15 = 2131690043;
    public static final int uikit_ic_anchor_level_16_20 = 2131690044;
    public static final int uikit_ic_anchor_level_1_5 = 2131690045;
    public static final int uikit_ic_anchor_level_21_25 = 2131690046;
    public static final int uikit_ic_anchor_level_26_30 = 2131690047;
    public static final int uikit_ic_anchor_level_31_35 = 2131690048;
    public static final int uikit_ic_anchor_level_6_10 = 2131690049;
    public static final int uikit_ic_arrow_up = 2131690050;
    public static final int uikit_ic_avatar_level_11_15 = 2131690051;
    public static final int uikit_ic_avatar_level_16_20 = 2131690052;
    public static final int uikit_ic_avatar_level_1_5 = 2131690053;
    public static final int uikit_ic_avatar_level_21_25 = 2131690054;
    public static final int uikit_ic_avatar_level_26_30 = 2131690055;
    public static final int uikit_ic_avatar_level_31_35 = 2131690056;
    public static final int uikit_ic_avatar_level_6_10 = 2131690057;
    public static final int uikit_ic_back_black = 2131690058;
    public static final int uikit_ic_back_white = 2131690059;
    public static final int uikit_ic_check_box_01_select = 2131690060;
    public static final int uikit_ic_check_box_01_unselect = 2131690061;
    public static final int uikit_ic_check_box_02_select = 2131690062;
    public static final int uikit_ic_check_box_02_unselect = 2131690063;
    public static final int uikit_ic_close_black = 2131690064;
    public static final int uikit_ic_close_white = 2131690065;
    public static final int uikit_ic_default_user_header_01 = 2131690066;
    public static final int uikit_ic_default_user_header_02 = 2131690067;
    public static final int uikit_ic_dialog_closed_gray = 2131690068;
    public static final int uikit_ic_dialog_closed_withe = 2131690069;
    public static final int uikit_ic_eye_closed = 2131690070;
    public static final int uikit_ic_eye_open = 2131690071;
    public static final int uikit_ic_gift_bag_empty = 2131690072;
    public static final int uikit_ic_host_level_11_15 = 2131690073;
    public static final int uikit_ic_host_level_16_20 = 2131690074;
    public static final int uikit_ic_host_level_1_5 = 2131690075;
    public static final int uikit_ic_host_level_21_25 = 2131690076;
    public static final int uikit_ic_host_level_26_30 = 2131690077;
    public static final int uikit_ic_host_level_31_35 = 2131690078;
    public static final int uikit_ic_host_level_6_10 = 2131690079;
    public static final int uikit_ic_load_data_empty = 2131690080;
    public static final int uikit_ic_load_data_failed = 2131690081;
    public static final int uikit_ic_location = 2131690082;
    public static final int uikit_ic_mizu_flag = 2131690083;
    /**
     * These four blank finals get 2131690084 through 2131690087 in the static block. They sit
     * directly after uikit_ic_mizu_flag (2131690083) and before uikit_ic_sex_man (2131690088).
     */
    public static final int uikit_ic_mizu_level_1;
    public static final int uikit_ic_mizu_level_2;
    public static final int uikit_ic_mizu_level_3;
    public static final int uikit_ic_mizu_level_4;
    public static final int uikit_ic_sex_man = 2131690088;
    public static final int uikit_ic_sex_wuman = 2131690089;
    public static final int uikit_ic_wave_play = 2131690090;
    public static final int uikit_ic_wave_wihte = 2131690091;
    public static final int uikit_icon_video = 2131690092;
    public static final int uikit_icon_voice = 2131690093;
    /**
     * The last and largest value in the class, 2131690094.
     */
    public static final int uikit_tc_ic_close_w = 2131690094;

    static {
        pay_first_charge_bg = 2131689887;
        pay_ic_mz_power_gift_normal = 2131689919;
        pay_ic_mz_power_gift_big = 2131689918;
        pay_ic_mz_power_gift = 2131689917;
        pay_ic_mz_power_call_big = 2131689916;
        pay_ic_mz_power_call = 2131689915;
        pay_ic_mz_power_about_big = 2131689914;
        pay_ic_mz_power_about = 2131689913;
        pay_ic_mz_power_notice_normal = 2131689924;
        pay_ic_mz_power_notice_big = 2131689923;
        pay_ic_mz_power_notice = 2131689922;
        pay_ic_mz_power_up_normal = 2131689930;
        pay_ic_mz_power_up_big = 2131689929;
        pay_ic_mz_power_up = 2131689928;
        pay_ic_mz_power_video_big = 2131689932;
        pay_ic_mz_power_video = 2131689931;
        pay_ic_mz_power_online_normal = 2131689927;
        pay_ic_mz_power_online_big = 2131689926;
        pay_ic_mz_power_online = 2131689925;
        pay_ic_mz_power_vip_big = 2131689934;
        pay_ic_mz_power_vip = 2131689933;
        pay_ic_mz_power_mi_big = 2131689921;
        pay_ic_mz_power_mi = 2131689920;
        pay_ic_vip_card_ykt = 2131689941;
        pay_ic_vip_card_wkt = 2131689940;
        pay_ic_mizu_package_year = 2131689906;
        pay_ic_mizu_package_quarter = 2131689905;
        pay_ic_mizu_package_half_year = 2131689903;
        pay_ic_mizu_package_month = 2131689904;
        pay_ic_vip_tag_grey = 2131689948;
        pay_ic_vip_tag = 2131689947;
        pay_luck_user_recharge_bg = 2131689959;
        pay_ic_qd_gift = 2131689935;
        pay_qd_gift = 2131689985;
        pay_ic_mizu_renew_submit = 2131689907;
        pay_ic_mizu_submit = 2131689908;
        pay_ic_mizu_wechat = 2131689911;
        pay_ic_mizu_ali = 2131689898;
        pay_lv_gifttag_zuoqi = 2131689965;
        pay_lv_gifttag_headframe = 2131689964;
        pay_lv_gifttag_gift = 2131689963;
        pay_lv_gifttag_entry = 2131689962;
        pay_lv_gifttag_chatframe = 2131689961;
        uikit_ic_mizu_level_4 = 2131690087;
        uikit_ic_mizu_level_3 = 2131690086;
        uikit_ic_mizu_level_2 = 2131690085;
        uikit_ic_mizu_level_1 = 2131690084;
        pay_qd_bt = 2131689984;
    }

    /**
     * Private and empty, so the only use of this class is reading its static fields.
     */
    private R$mipmap() {
    }
}
