/*
 * Constant integer handles for the color resources this player module uses, read through Android
 * resource APIs; the private constructor keeps the holder from being instantiated.
 */
package com.yr.player;

public final class R$color {
  /**
   * 视频控制器背景
   */
  public static final int bg_video_controller = 2131099692;
  public static final int bg_video_controller_divider = 2131099693;
  public static final int black = 2131099694;
  public static final int colorAccent = 2131099707;
  public static final int colorPrimary = 2131099708;
  public static final int colorPrimaryDark = 2131099709;
  public static final int color_efefef = 2131099723;
  public static final int transparent = 2131099894;
  public static final int white = 2131099931;

  private R$color() {
  }
}
