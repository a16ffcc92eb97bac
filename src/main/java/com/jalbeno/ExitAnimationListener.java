/*
 * Runs when a banner's exit animation ends. Custom-view banners are detached from their parent by
 * a ViewRemover posted to that parent, so the removal happens after this callback returns instead
 * of inside it. Other banners are only set to GONE and stay attached.
 */
package com.jalbeno;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

class ExitAnimationListener implements Animation.AnimationListener {

  private final Banner banner;

  ExitAnimationListener(Banner banner) {
    this.banner = banner;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    View banneredView = banner.getView();
    if (banner.isCustomView()) {
      final ViewGroup parent = (ViewGroup) banneredView.getParent();
      if (parent != null) {
        parent.post(new ViewRemover(this, parent, banneredView));
      }
    } else {
      banneredView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) { }

  @Override
  public void onAnimationStart(Animation animation) { }
  
}
