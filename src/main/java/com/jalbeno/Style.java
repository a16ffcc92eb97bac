/*
 * Immutable pair of a display time in milliseconds and a background resource id. Two styles are
 * equal only when both values match.
 */
package com.jalbeno;

public class Style {
  final int duration;
  final int backgroundResId;

  public Style(int duration, int backgroundResId) {
    this.duration = duration;
    this.backgroundResId = backgroundResId;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Style &&
        ((Style) o).duration == duration &&
        ((Style) o).backgroundResId == backgroundResId;
  }

}
