/*
 * Constant integer handles for the drawable resources of the player module, such as shadows,
 * control icons, circle shapes, progress bars and lock images. Code passes them to Android
 * resource lookups rather than using the numbers directly. Each field is a static final int with a
 * constant initializer, so Java inlines its value into every class that reads it. A changed value
 * therefore reaches users only after they are recompiled.
 */
package com.yr.player;

public final class R$drawable {
  /**
   * 底部阴影
   */
  public static final int bg_bottom_shadow = 2131230962;
  /**
   * 顶部阴影
   */
  public static final int bg_top_shadow = 2131230964;
  public static final int bg_video_progress_dialog = 2131230965;
  public static final int correct_bg_video_controller = 2131230979;
  public static final int correct_white_stroke = 2131230980;
  public static final int ic_back_white = 2131231024;
  public static final int ic_launcher = 2131231025;
  public static final int ic_music_close = 2131231029;
  public static final int ic_video_back = 2131231030;
  public static final int ic_video_back_home = 2131231031;
  public static final int ic_video_free_complete = 2131231032;
  public static final int ic_video_fullscreen = 2131231033;
  public static final int ic_video_more_download = 2131231034;
  public static final int ic_video_more_share = 2131231035;
  public static final int ic_video_needbuy = 2131231036;
  public static final int ic_video_pause = 2131231037;
  public static final int ic_video_play = 2131231038;
  public static final int ic_video_speed = 2131231039;
  public static final int ic_video_stroke = 2131231040;
  public static final int media_thumb = 2131231233;
  public static final int oval_gray_solid = 2131231544;
  /**
   * 淡红色圆点
   */
  public static final int oval_lightred_solid = 2131231545;
  public static final int oval_red_stroke = 2131231546;
  public static final int oval_white_stroke = 2131231547;
  public static final int player_system_ui_progressbar = 2131231621;
  public static final int system_ui_brightness = 2131231730;
  public static final int system_ui_no_volume = 2131231731;
  public static final int system_ui_volume = 2131231732;
  public static final int video_locked = 2131231945;
  /**
   * 更多
   */
  public static final int video_more = 2131231946;
  public static final int video_progressbar = 2131231947;
  public static final int video_unlock = 2131231948;

  /**
   * Private and empty so the class can only serve as a namespace for its constants.
   */
  private R$drawable() {
  }
}
