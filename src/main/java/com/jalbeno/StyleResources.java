/*
 * Background resource ids for Banner's alert, confirm and info styles.
 */
package com.jalbeno;

public final class StyleResources {
  public static final int alert = 2131492870;
  public static final int confirm = 2131492894;
  public static final int info = 2131492908;
}
