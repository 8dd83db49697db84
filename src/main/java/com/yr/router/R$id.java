/*
 * Holds int constants only; the private constructor stops instances from being made.
 */
package com.yr.router;

public final class R$id {
  private R$id() {
  }

  public static final int btn_check_version = 2131361962;

  public static final int tv_notfound = 2131363849;
}
