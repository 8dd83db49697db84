/*
 * Constant integer handles for the layout resources that make up the player view, its controller
 * and its overlays, for use with Android layout inflation.
 */
package com.yr.player;

public final class R$layout {
  public static final int video_control_super_player_view = 2131559079;
  public static final int video_controller_bottom = 2131559080;
  public static final int video_controller_error = 2131559081;
  public static final int video_controller_loading = 2131559082;
  public static final int video_overlay_progress = 2131559083;
  public static final int video_overlay_system = 2131559084;
  public static final int video_player_video_media_controller = 2131559085;
  public static final int video_super_player_view = 2131559086;

  private R$layout() {
  }
}
