/*
 * Constant integer handles for the view ids used in the player layouts, for controls, overlays,
 * titles, seek widgets and error or loading panels. Code passes them to view lookups on inflated
 * layouts. Because they are compile-time constants, their values are copied into the classes that
 * use them. Each field must stay unique among ids, or a lookup could return the wrong view.
 */
package com.yr.player;

public final class R$id {
  public static final int cloudVideoView = 2131362062;
  public static final int iv_seek_direction = 2131362586;
  public static final int player_duration = 2131363069;
  public static final int player_lock_screen = 2131363070;
  public static final int player_pause = 2131363071;
  public static final int player_progress = 2131363072;
  public static final int player_seek_bar = 2131363073;
  public static final int system_ui_image = 2131363472;
  public static final int system_ui_seek_bar = 2131363473;
  public static final int system_ui_title = 2131363474;
  public static final int tv_seek_current_progress = 2131363934;
  public static final int tv_seek_duration = 2131363935;
  /**
   * 返回
   */
  public static final int video_back = 2131364083;
  public static final int video_controller = 2131364086;
  public static final int video_controller_bottom = 2131364087;
  public static final int video_controller_error = 2131364088;
  public static final int video_controller_title = 2131364089;
  public static final int video_error_info = 2131364090;
  public static final int video_error_retry = 2131364091;
  public static final int video_full_screen = 2131364092;
  public static final int video_loading = 2131364093;
  /**
   * 视频进度的遮罩
   */
  public static final int video_progress_overlay = 2131364095;
  /**
   * 系统的遮罩
   */
  public static final int video_system_overlay = 2131364096;
  /**
   * 显示 视频标题
   */
  public static final int video_title = 2131364098;

  /**
   * Private so that no instance can be created; only the static fields are meant to be read.
   */
  private R$id() {
  }
}
