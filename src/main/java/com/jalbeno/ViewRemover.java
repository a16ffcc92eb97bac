/*
 * Runnable that detaches a banner's view from the parent captured when it was posted. The listener
 * that posted it is kept alongside them.
 */
package com.jalbeno;

import android.view.View;
import android.view.ViewGroup;

class ViewRemover implements Runnable {

  final ExitAnimationListener listener;
  final ViewGroup parent;
  final View view;
  
  ViewRemover(ExitAnimationListener listener, ViewGroup parent, View view) {
    this.listener = listener;
    this.parent = parent;
    this.view = view;
  }

  @Override
  public void run() {
    parent.removeView(view);
  }
}
