/*
 * Holds one int constant; the private constructor stops instances from being made.
 */
package com.yr.router;

public final class R$layout {
  private R$layout() {
  }

  public static final int router_activity_page_not_found = 2131558925;
}
