/*
 * Holds the layout id that Banner.make inflates. That layout must contain a TextView with id
 * android.R.id.message.
 */
package com.jalbeno;

public final class LayoutResources {
  public static final int app_msg = 2130903067;
}
