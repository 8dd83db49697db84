/*
 * Maps image names to the integer ids that Android resource calls accept. It holds one public
 * static final int per mipmap image and nothing else. Callers read a field such as logo and pass
 * the value to calls like setImageResource or Resources.getDrawable, which pick the image variant
 * for the device's screen density at run time. The class has no state and no working methods.
 * Every value falls between 2131689472 (0x7F0F0000) and 2131690094 (0x7F0F026E), so the high bits
 * are shared and the low 16 bits tell the entries apart.
 */
package com.yr.agora;

/**
 * The class is final and its constructor is private, so it can be neither subclassed nor
 * instantiated; all access is static, as in R$mipmap.logo. Each field is a primitive constant set
 * from a literal, so the Java compiler copies its value into every class that reads it. Editing a
 * number here only reaches code that is recompiled afterwards.
 */
public final class R$mipmap {

   /**
    * This is the lowest value in the class, 2131689472, which is 0x7F0F0000. Every later value is
    * that base plus an entry index, so this field is index 0, and agora_tc_ic_close at 2131689644
    * is index 172.
    */
   public static final int agora_back_dialog_shadow = 2131689472;
   public static final int agora_banner_guide = 2131689473;
   /**
    * Values follow sorted name order, not declaration order. agora_bg_calling_bg is declared above
    * the agora_beauty_ fields, yet it holds 2131689479, one above
    * agora_beauty_ic_switch_camera_front_and_back, because "beauty" sorts before "bg". Code must
    * never assume that a field declared later has a larger id.
    */
   public static final int agora_bg_calling_bg = 2131689479;
   public static final int agora_bg_wait_bg = 2131689480;
   public static final int agora_beauty_ic_beauty_camera_disable = 2131689474;
   public static final int agora_beauty_ic_beauty_camera_enable = 2131689475;
   public static final int agora_beauty_ic_open_beauty_options = 2131689476;
   public static final int agora_beauty_ic_save_beauty_options = 2131689477;
   public static final int agora_beauty_ic_switch_camera_front_and_back = 2131689478;
   public static final int agora_btn_charge_b_sumit = 2131689481;
   public static final int agora_btn_czmb = 2131689482;
   public static final int agora_btn_kszb = 2131689483;
   public static final int agora_btn_rtga = 2131689484;
   public static final int agora_call_wjt_back = 2131689485;
   public static final int agora_call_wjt_chat = 2131689486;
   public static final int agora_call_wjt_gift = 2131689487;
   public static final int agora_chat_manager_icon = 2131689488;
   public static final int agora_close_white = 2131689489;
   public static final int agora_closing_live_icon = 2131689490;
   public static final int agora_daycharge_btn_ljcz = 2131689491;
   public static final int agora_default_user = 2131689492;
   public static final int agora_fans_hot_future = 2131689493;
   public static final int agora_fans_icon_entrance = 2131689494;
   public static final int agora_fans_icon_gift = 2131689495;
   public static final int agora_fans_icon_left = 2131689496;
   public static final int agora_fans_icon_medal = 2131689497;
   public static final int agora_fans_icon_right = 2131689498;
   public static final int agora_fans_icon_with_text = 2131689499;
   public static final int agora_fans_member_avatar_bg = 2131689500;
   public static final int agora_first_recharge_icon = 2131689501;
   public static final int agora_game_box_bg = 2131689502;
   /**
    * The four box tiers sit at consecutive values in alphabetical order: bronze 2131689503,
    * diamond 2131689504, gold 2131689505, silver 2131689506. Adding an offset to bronze walks that
    * alphabetical sequence, so select a tier by naming its field.
    */
   public static final int agora_game_box_bronze = 2131689503;
   public static final int agora_game_box_diamond = 2131689504;
   public static final int agora_game_box_gold = 2131689505;
   public static final int agora_game_box_silver = 2131689506;
   public static final int agora_game_mzbx_btn_bg = 2131689507;
   public static final int agora_game_mzbx_rule = 2131689508;
   public static final int agora_games_bg = 2131689509;
   public static final int agora_guard_dialog_bg = 2131689510;
   /**
    * The flag backgrounds here are levels 2, 3 and 4, at 2131689511 to 2131689513. A level outside
    * 2 to 4 has no constant of this form, so any lookup by level number has to handle other values
    * itself.
    */
   public static final int agora_guard_flag_bg_level2 = 2131689511;
   public static final int agora_guard_flag_bg_level3 = 2131689512;
   public static final int agora_guard_flag_bg_level4 = 2131689513;
   public static final int agora_guard_open_bg = 2131689514;
   public static final int agora_guard_question = 2131689515;
   /**
    * The three rank images are adjacent, with no1 at 2131689516 through no3 at 2131689518.
    * agora_guard_rank_self_bg follows directly at 2131689519, so stepping past no3 lands on a
    * different image.
    */
   public static final int agora_guard_rank_no1 = 2131689516;
   public static final int agora_guard_rank_no2 = 2131689517;
   public static final int agora_guard_rank_no3 = 2131689518;
   public static final int agora_guard_rank_self_bg = 2131689519;
   public static final int agora_guard_select_icon = 2131689520;
   public static final int agora_gurad_center_power_tip = 2131689521;
   public static final int agora_headview_member_top = 2131689522;
   public static final int agora_headview_member_top_tip = 2131689523;
   public static final int agora_ic_all_room_gift_avatar = 2131689524;
   /**
    * agora_ic_avatar_top1 and its _bg variant are separate ids, 2131689525 and 2131689526. Showing
    * both needs both fields.
    */
   public static final int agora_ic_avatar_top1 = 2131689525;
   public static final int agora_ic_avatar_top1_bg = 2131689526;
   public static final int agora_ic_back_g = 2131689527;
   public static final int agora_ic_beauty_closed = 2131689528;
   public static final int agora_ic_beauty_open = 2131689529;
   /**
    * The four camera icons sort as closed_v1, closed_v2, open_v1, open_v2, at 2131689530 to
    * 2131689533. The open counterpart of closed_v1 is therefore two entries later, not one, so
    * pair the states by name rather than by offset.
    */
   public static final int agora_ic_camera_closed_v1 = 2131689530;
   public static final int agora_ic_camera_closed_v2 = 2131689531;
   public static final int agora_ic_camera_open_v1 = 2131689532;
   public static final int agora_ic_camera_open_v2 = 2131689533;
   public static final int agora_ic_cameraround = 2131689534;
   public static final int agora_ic_hang_up = 2131689535;
   public static final int agora_ic_live_icon_beauty = 2131689536;
   public static final int agora_ic_mute_on = 2131689537;
   /**
    * Three numbered images, agora_ic_no1 to agora_ic_no3, take consecutive values 2131689538 to
    * 2131689540. They are distinct from agora_guard_rank_no1 to no3 and agora_userlist_rank_no1 to
    * no3, which have their own ids.
    */
   public static final int agora_ic_no1 = 2131689538;
   public static final int agora_ic_no2 = 2131689539;
   public static final int agora_ic_no3 = 2131689540;
   public static final int agora_ic_pick_up = 2131689541;
   public static final int agora_ic_pk_appoint = 2131689542;
   public static final int agora_ic_pk_random = 2131689543;
   public static final int agora_ic_send_gift_dialog_top = 2131689544;
   public static final int agora_ic_sound = 2131689545;
   public static final int agora_ic_sound_closed = 2131689546;
   public static final int agora_ic_speaker_on = 2131689547;
   public static final int agora_ic_trumpet_normal = 2131689548;
   public static final int agora_ic_video_follow = 2131689549;
   public static final int agora_ic_video_followed = 2131689550;
   public static final int agora_ic_video_gift_ds = 2131689551;
   public static final int agora_ic_video_gift_qs = 2131689552;
   public static final int agora_ic_video_heart = 2131689553;
   public static final int agora_ic_voice_closed = 2131689554;
   public static final int agora_ic_voice_open = 2131689555;
   public static final int agora_ic_zb_beauty = 2131689556;
   public static final int agora_ic_zb_daycharge = 2131689557;
   public static final int agora_ic_zb_pkset = 2131689558;
   /**
    * The unchecked (_n) and checked (_y) images are adjacent, at 2131689559 and 2131689560. They
    * are independent of the two uikit check box pairs further down.
    */
   public static final int agora_icon_check_n = 2131689559;
   public static final int agora_icon_check_y = 2131689560;
   public static final int agora_icon_close = 2131689561;
   public static final int agora_icon_ring_off = 2131689562;
   public static final int agora_icon_tj_close = 2131689563;
   public static final int agora_img_live_bg = 2131689564;
   public static final int agora_join_fans_success_team_tip = 2131689565;
   public static final int agora_join_fans_team_tip = 2131689566;
   public static final int agora_jzb_topbg = 2131689567;
   public static final int agora_level_bg_anchor = 2131689568;
   public static final int agora_level_bg_user = 2131689569;
   public static final int agora_live_banner_rank_anchor = 2131689570;
   public static final int agora_live_banner_rank_star = 2131689571;
   public static final int agora_live_banner_rank_wstar = 2131689572;
   public static final int agora_live_banner_right_icon = 2131689573;
   public static final int agora_live_game = 2131689574;
   public static final int agora_live_room_followed = 2131689575;
   public static final int agora_live_tip = 2131689576;
   /**
    * The field name has two underscores after liveroom. A reference must copy it exactly, because
    * the compiler matches fields by their full name.
    */
   public static final int agora_liveroom__closed = 2131689577;
   public static final int agora_liveroom_game = 2131689578;
   public static final int agora_liveroom_game_mzbx = 2131689579;
   public static final int agora_liveroom_ic_beauty = 2131689580;
   public static final int agora_liveroom_ic_first_recharge = 2131689581;
   public static final int agora_liveroom_ic_gift = 2131689582;
   public static final int agora_liveroom_ic_gift_dashang = 2131689583;
   public static final int agora_liveroom_ic_gift_qiushang = 2131689584;
   public static final int agora_liveroom_ic_guard_fans = 2131689585;
   public static final int agora_liveroom_ic_zb_pk = 2131689586;
   public static final int agora_liveroom_ic_zhuanpan = 2131689587;
   public static final int agora_liveroom_mz_icon = 2131689588;
   public static final int agora_liveroom_pk_bg = 2131689589;
   public static final int agora_liveroom_vip_icon = 2131689590;
   public static final int agora_liveroom_zb_ic_more = 2131689591;
   public static final int agora_medal_bg = 2131689592;
   public static final int agora_medal_get_popup_bg = 2131689593;
   public static final int agora_medal_get_popup_btn = 2131689594;
   public static final int agora_medal_get_popup_title = 2131689595;
   public static final int agora_medal_icon = 2131689596;
   public static final int agora_medal_popup_back = 2131689597;
   public static final int agora_medal_popup_bg = 2131689598;
   public static final int agora_medal_popup_detail_arrowrt = 2131689599;
   public static final int agora_medal_popup_detail_bg = 2131689600;
   public static final int agora_medal_popup_detail_footbg = 2131689601;
   public static final int agora_medal_popup_detail_itembg = 2131689602;
   public static final int agora_medal_popup_detail_title = 2131689603;
   public static final int agora_medal_popup_empty = 2131689604;
   public static final int agora_medal_popup_item_bg = 2131689605;
   public static final int agora_medal_popup_title = 2131689606;
   public static final int agora_medal_popup_wear_tag = 2131689607;
   public static final int agora_medalget_popup_arrowlf = 2131689608;
   public static final int agora_member_empty_bg = 2131689609;
   public static final int agora_member_top_avatar_empty_bg = 2131689610;
   public static final int agora_open_liveroom_cameraround = 2131689611;
   public static final int agora_open_liveroom_ic_beauty = 2131689612;
   public static final int agora_open_liveroom_ic_kb_closed = 2131689613;
   /**
    * The agora_pk_ fields run from 2131689614 to 2131689630 in sorted name order, so related
    * images such as agora_pk_ic_win (2131689625) and agora_pk_tx_win (2131689630) are not
    * neighbours. Look each one up by its own field.
    */
   public static final int agora_pk_ic_avatar_mvp = 2131689614;
   public static final int agora_pk_ic_draw = 2131689615;
   public static final int agora_pk_ic_drawtxt = 2131689616;
   public static final int agora_pk_ic_lightning = 2131689617;
   public static final int agora_pk_ic_loose = 2131689618;
   public static final int agora_pk_ic_loosetxt = 2131689619;
   public static final int agora_pk_ic_mvp = 2131689620;
   public static final int agora_pk_ic_sofablue = 2131689621;
   public static final int agora_pk_ic_sofagray = 2131689622;
   public static final int agora_pk_ic_sofared = 2131689623;
   public static final int agora_pk_ic_txpk = 2131689624;
   public static final int agora_pk_ic_win = 2131689625;
   public static final int agora_pk_left_redbg = 2131689626;
   public static final int agora_pk_right_bluebg = 2131689627;
   public static final int agora_pk_time_bg = 2131689628;
   public static final int agora_pk_tx_draw = 2131689629;
   public static final int agora_pk_tx_win = 2131689630;
   /**
    * agora_pkrecord_ic_vs sorts after every agora_pk_ name because "pkr" follows "pk_". That
    * places it at 2131689631, right after agora_pk_tx_win.
    */
   public static final int agora_pkrecord_ic_vs = 2131689631;
   public static final int agora_po_center_icon = 2131689632;
   public static final int agora_prop_exchange_bt = 2131689633;
   public static final int agora_prop_exchange_dialog_bg = 2131689634;
   public static final int agora_public_trend_icon_rz_add = 2131689635;
   public static final int agora_recommend_bg = 2131689636;
   public static final int agora_recommend_btn_back = 2131689637;
   public static final int agora_recommend_btn_quit = 2131689638;
   public static final int agora_recommend_ic_hot = 2131689639;
   public static final int agora_small_micoin = 2131689640;
   public static final int agora_studio_icon_wurao = 2131689641;
   public static final int agora_studio_top_bg = 2131689642;
   public static final int agora_tag_imitbg = 2131689643;
   public static final int agora_tc_ic_close = 2131689644;
   public static final int agora_time_ic_punish = 2131689645;
   /**
    * Each rank icon is followed by its _bg image, so the values alternate icon, background. The
    * icon for rank n is 2131689646 + 2(n−1): rank 3 gives 2131689646 + 4 = 2131689650, which is
    * agora_userlist_rank_no3, and its background is one more, 2131689651.
    */
   public static final int agora_userlist_rank_no1 = 2131689646;
   public static final int agora_userlist_rank_no1_bg = 2131689647;
   public static final int agora_userlist_rank_no2 = 2131689648;
   public static final int agora_userlist_rank_no2_bg = 2131689649;
   public static final int agora_userlist_rank_no3 = 2131689650;
   public static final int agora_userlist_rank_no3_bg = 2131689651;
   public static final int agora_white_ic_arrow_up = 2131689652;
   public static final int agora_zb_btn_follow = 2131689653;
   public static final int agora_zb_ic_more = 2131689654;
   public static final int agora_zb_ic_task = 2131689655;
   public static final int agora_zb_ic_task_emtpy = 2131689656;
   public static final int agora_zb_task_bt_get = 2131689657;
   public static final int agora_zp_bigbg = 2131689658;
   public static final int agora_zp_pointer = 2131689659;
   /**
    * The name prefix changes here to base_, then discover_, msgcenter_, studio_, tools_ and
    * uikit_. Values keep rising with the sorted names but jump between groups, for example from
    * 2131689661 here to 2131689694 for discover_ic_follow. No arithmetic across groups gives a
    * valid id.
    */
   public static final int base_ic_img_delete = 2131689660;
   public static final int base_ic_img_download = 2131689661;
   /**
    * Even inside the discover_ group the values are not consecutive: 2131689694, 2131689697, then
    * 2131689700 to 2131689702. Only contiguous runs allow offset arithmetic, so it does not work
    * in this group.
    */
   public static final int discover_ic_follow = 2131689694;
   public static final int discover_ic_unfollow = 2131689697;
   public static final int discover_icon_comment = 2131689700;
   public static final int discover_icon_hi = 2131689701;
   public static final int discover_icon_img_place = 2131689702;
   /**
    * loading_00 through loading_30 are 31 fields at consecutive values 2131689733 to 2131689763,
    * so frame k has id 2131689733 + k; loading_12, for example, is 2131689745. The two-digit zero
    * padding keeps sorted name order equal to numeric order, unlike the uikit level names below.
    * Any k outside 0 to 30 leaves the run.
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
    * logo stands alone at 2131689782 between the loading_ run and the msgcenter_ group. It has no
    * neighbours that share its prefix.
    */
   public static final int logo = 2131689782;
   /**
    * The msgcenter_ fields form a consecutive run of 57 entries, 2131689824 to 2131689880, in
    * sorted name order. Inserting a new image with this prefix would change the values of the
    * entries that sort after it.
    */
   public static final int msgcenter_balance_btn_qcz = 2131689824;
   public static final int msgcenter_balance_btn_zxx = 2131689825;
   public static final int msgcenter_balance_ic_close = 2131689826;
   public static final int msgcenter_bg_user_level = 2131689827;
   public static final int msgcenter_btn_gift_send = 2131689828;
   public static final int msgcenter_btn_ktmzbg = 2131689829;
   public static final int msgcenter_btn_qs = 2131689830;
   public static final int msgcenter_btn_zs = 2131689831;
   public static final int msgcenter_btn_zxx = 2131689832;
   public static final int msgcenter_chat_ic_msgvideo = 2131689833;
   public static final int msgcenter_chat_ic_msgvoice = 2131689834;
   public static final int msgcenter_clear_icon = 2131689835;
   public static final int msgcenter_fj_ic_boy = 2131689836;
   public static final int msgcenter_fj_ic_girl = 2131689837;
   public static final int msgcenter_fj_tag_keliao = 2131689838;
   public static final int msgcenter_fj_tag_keyue = 2131689839;
   public static final int msgcenter_fj_tag_living = 2131689840;
   /**
    * Each giving or receiver image is directly followed by its _selected variant. Normal and
    * selected ids therefore differ by one: 2131689841 and 2131689842 for giving, 2131689843 and
    * 2131689844 for receiver.
    */
   public static final int msgcenter_gif_btn_giving = 2131689841;
   public static final int msgcenter_gif_btn_giving_selected = 2131689842;
   public static final int msgcenter_gif_btn_receiver = 2131689843;
   public static final int msgcenter_gif_btn_receiver_selected = 2131689844;
   public static final int msgcenter_gift_anim_icon = 2131689845;
   public static final int msgcenter_gift_recharge_icon = 2131689846;
   public static final int msgcenter_gift_send_bg = 2131689847;
   public static final int msgcenter_giftdetail_bg_left = 2131689848;
   public static final int msgcenter_giftdetail_bg_mid = 2131689849;
   public static final int msgcenter_giftdetail_bg_right = 2131689850;
   public static final int msgcenter_gifttag_charm = 2131689851;
   public static final int msgcenter_gifttag_lucky = 2131689852;
   public static final int msgcenter_ic_boy = 2131689853;
   public static final int msgcenter_ic_chat_sending_flag = 2131689854;
   public static final int msgcenter_ic_gifttag_box = 2131689855;
   public static final int msgcenter_ic_girl = 2131689856;
   public static final int msgcenter_ic_hd_msg = 2131689857;
   public static final int msgcenter_ic_liveroom_coin = 2131689858;
   public static final int msgcenter_ic_micoin = 2131689859;
   public static final int msgcenter_ic_mizu_flag = 2131689860;
   public static final int msgcenter_ic_msg_header = 2131689861;
   public static final int msgcenter_ic_next_yellow = 2131689862;
   public static final int msgcenter_ic_online_service = 2131689863;
   public static final int msgcenter_ic_open_float_window_bg = 2131689864;
   public static final int msgcenter_ic_system_msg = 2131689865;
   public static final int msgcenter_ic_vip = 2131689866;
   public static final int msgcenter_icon_chatmore = 2131689867;
   public static final int msgcenter_icon_close = 2131689868;
   public static final int msgcenter_icon_tj_close = 2131689869;
   public static final int msgcenter_img_destroy = 2131689870;
   public static final int msgcenter_news_empty = 2131689871;
   public static final int msgcenter_news_homepage = 2131689872;
   public static final int msgcenter_news_record = 2131689873;
   public static final int msgcenter_news_search = 2131689874;
   /**
    * The normal and pressed images of the audio chat button are adjacent, at 2131689875 and
    * 2131689876. A state list or press handler needs both ids.
    */
   public static final int msgcenter_plus_audio_chat_normal = 2131689875;
   public static final int msgcenter_plus_audio_chat_pressed = 2131689876;
   public static final int msgcenter_ss_chat = 2131689877;
   public static final int msgcenter_ss_videocall = 2131689878;
   public static final int msgcenter_studio_top_bg = 2131689879;
   public static final int msgcenter_tc_coin = 2131689880;
   /**
    * studio_bubbles and tools_loading_progress are single images at 2131690023 and 2131690024.
    * They sit just before the uikit_ run that starts at 2131690025.
    */
   public static final int studio_bubbles = 2131690023;
   public static final int tools_loading_progress = 2131690024;
   /**
    * These ranges sort by character, not by number. lv11_20 (2131690025) comes before lv1_10
    * (2131690026) because '1' sorts before '_'. Mapping a level to one of these four images needs
    * explicit range checks, not an index into their values.
    */
   public static final int uikit_anchor_lv11_20 = 2131690025;
   public static final int uikit_anchor_lv1_10 = 2131690026;
   public static final int uikit_anchor_lv21_30 = 2131690027;
   public static final int uikit_anchor_lv31_35 = 2131690028;
   public static final int uikit_bg_lv_numbg = 2131690029;
   public static final int uikit_btn_jsyq = 2131690030;
   public static final int uikit_btn_live_bg = 2131690031;
   /**
    * The video button images _01 to _04 are consecutive, so video_n is 2131690031 + n; _01 gives
    * 2131690032. The voice images _01 to _05 follow, with voice_n at 2131690035 + n, ending at
    * 2131690040 for _05. Adding one past _04 of video yields voice_01, not a fifth video image.
    */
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
    * The seven anchor level ranges sort as 11_15, 16_20, 1_5, 21_25, 26_30, 31_35, 6_10, at
    * 2131690043 to 2131690049. Level 3 belongs to 1_5 at 2131690045, the third value, and level 8
    * to 6_10 at 2131690049, the last. Choose each by range checks on the level.
    */
   public static final int uikit_ic_anchor_level_11_15 = 2131690043;
   public static final int uikit_ic_anchor_level_16_20 = 2131690044;
   public static final int uikit_ic_anchor_level_1_5 = 2131690045;
   public static final int uikit_ic_anchor_level_21_25 = 2131690046;
   public static final int uikit_ic_anchor_level_26_30 = 2131690047;
   public static final int uikit_ic_anchor_level_31_35 = 2131690048;
   public static final int uikit_ic_anchor_level_6_10 = 2131690049;
   public static final int uikit_ic_arrow_up = 2131690050;
   /**
    * The avatar level images use the same seven ranges in the same character order, from
    * 2131690051 to 2131690057. Here 1_5 is 2131690053, two above the start of the group.
    */
   public static final int uikit_ic_avatar_level_11_15 = 2131690051;
   public static final int uikit_ic_avatar_level_16_20 = 2131690052;
   public static final int uikit_ic_avatar_level_1_5 = 2131690053;
   public static final int uikit_ic_avatar_level_21_25 = 2131690054;
   public static final int uikit_ic_avatar_level_26_30 = 2131690055;
   public static final int uikit_ic_avatar_level_31_35 = 2131690056;
   public static final int uikit_ic_avatar_level_6_10 = 2131690057;
   public static final int uikit_ic_back_black = 2131690058;
   public static final int uikit_ic_back_white = 2131690059;
   /**
    * Both check box styles list select before unselect because "s" sorts before "u". Style 01 is
    * at 2131690060 and 2131690061, and style 02 at 2131690062 and 2131690063.
    */
   public static final int uikit_ic_check_box_01_select = 2131690060;
   public static final int uikit_ic_check_box_01_unselect = 2131690061;
   public static final int uikit_ic_check_box_02_select = 2131690062;
   public static final int uikit_ic_check_box_02_unselect = 2131690063;
   public static final int uikit_ic_close_black = 2131690064;
   public static final int uikit_ic_close_white = 2131690065;
   /**
    * Two default header images, _01 at 2131690066 and _02 at 2131690067. They are separate from
    * agora_default_user at 2131689492, and each is its own id.
    */
   public static final int uikit_ic_default_user_header_01 = 2131690066;
   public static final int uikit_ic_default_user_header_02 = 2131690067;
   public static final int uikit_ic_dialog_closed_gray = 2131690068;
   public static final int uikit_ic_dialog_closed_withe = 2131690069;
   public static final int uikit_ic_eye_closed = 2131690070;
   public static final int uikit_ic_eye_open = 2131690071;
   public static final int uikit_ic_gift_bag_empty = 2131690072;
   /**
    * The host level images repeat the seven-range layout a third time, at 2131690073 to
    * 2131690079, with 1_5 at 2131690075. Anchor, avatar and host groups are seven entries wide
    * each, but other fields separate them, so one group's id plus a fixed offset is not another
    * group's image.
    */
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
    * The four mizu levels take consecutive values 2131690084 to 2131690087, directly after
    * uikit_ic_mizu_flag at 2131690083. Level n is at 2131690083 + n only for n from 1 to 4, and
    * level 0 would resolve to the flag image.
    */
   public static final int uikit_ic_mizu_level_1 = 2131690084;
   public static final int uikit_ic_mizu_level_2 = 2131690085;
   public static final int uikit_ic_mizu_level_3 = 2131690086;
   public static final int uikit_ic_mizu_level_4 = 2131690087;
   public static final int uikit_ic_sex_man = 2131690088;
   public static final int uikit_ic_sex_wuman = 2131690089;
   public static final int uikit_ic_wave_play = 2131690090;
   public static final int uikit_ic_wave_wihte = 2131690091;
   public static final int uikit_icon_video = 2131690092;
   public static final int uikit_icon_voice = 2131690093;
   /**
    * This is the highest value in the class, 2131690094 (0x7F0F026E), which is index 622 above the
    * base at the top of the class.
    */
   public static final int uikit_tc_ic_close_w = 2131690094;

   /**
    * The empty private constructor blocks instantiation, and no field depends on an instance.
    */
   private R$mipmap() {}
}
