/*
 * Per-activity Handler that shows banners one at a time. enqueue adds a banner to a priority queue
 * ordered by flags, fills in default fade animations, and calls processQueue. processQueue
 * displays the head of the queue, or schedules another check if the head is already showing.
 * displayBanner attaches the view and animates it in. It then schedules the animate-out after the
 * banner's duration, or, for a duration of -1, parks the banner in displayQueue until removeBanner
 * is called. Managers live in a WeakHashMap keyed by activity, and messages run on the looper that
 * was current when the manager was created.
 */
package com.jalbeno;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.WeakHashMap;

class BannerManager extends Handler implements Comparator<Banner> {

  private static final int MESSAGE_DISPLAY_BANNER = -1040157475;
  private static final int MESSAGE_ANIMATE_OUT_BANNER = -1040155167;
  private static final int MESSAGE_PROCESS_QUEUE = 794631;

  /**
   * Initial capacity 1, ordered by this class's compare.
   */
  private final Queue<Banner> queue = new PriorityQueue<Banner>(1, this);
  /**
   * Holds banners with a duration of -1 after they are shown, so that removeAll and removeBanner
   * can still find them.
   */
  private final Queue<Banner> displayQueue = new LinkedList<Banner>();

  /**
   * Weak keys, so an entry is dropped once its activity is no longer strongly reachable.
   */
  private static WeakHashMap<Activity, BannerManager> activityManagers;
  private static ApplicationRegistrar registrar;

  static synchronized BannerManager getInstance(Activity activity) {
    BannerManager manager;
    if (activityManagers == null) {
      activityManagers = new WeakHashMap<Activity, BannerManager>(1);
    }
    manager = activityManagers.get(activity);
    if (manager == null) {
      manager = new BannerManager();
      registerLifecycle(activity);
      activityManagers.put(activity, manager);
    }
    return manager;
  }

  /**
   * Uses raw collections, so each element is cast to Banner and anything else throws
   * ClassCastException.
   */
  static void collectVisible(Collection bannerCollection, Collection returnCollection) {
    Iterator iter = bannerCollection.iterator();
    while (iter.hasNext()) {
      Banner banner = (Banner) iter.next();
      if (banner.isShowing()) {
        returnCollection.add(banner);
      }
    }
  }

  static void registerLifecycle(Activity activity) {
    // Only runs on API 14 and later. One registrar is created and then reused, but
    // registerCallbacks runs again for each new manager.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      if (registrar == null) {
        registrar = new LifecycleRegistrar();
      }
      registrar.registerCallbacks(activity.getApplication());
    }
  }

  private BannerManager() {
  }

  /**
   * Only the head is considered. While it is showing, no other banner is displayed. For example, a
   * head with a 3000 ms duration and 500 ms enter and exit animations is checked again after 4000
   * ms. A head with a duration of -1 gets no new check.
   */
  private void processQueue() {
    if (!queue.isEmpty()) {
      Banner banner = queue.peek();
      if (!banner.isShowing()) {
        Message displayMessage = obtainMessage(MESSAGE_DISPLAY_BANNER);
        displayMessage.obj = banner;
        sendMessage(displayMessage);
      } else if (banner.getDuration() != -1) {
        sendMessageDelayed(obtainMessage(MESSAGE_PROCESS_QUEUE), banner.getDuration() + banner.enterAnimation.getDuration()
            + banner.exitAnimation.getDuration());
      }
    }
  }

  /**
   * Clears the manager before dropping it, so none of its pending messages or views are left
   * behind.
   */
  static synchronized void removeManager(Activity activity) {
    if (activityManagers != null) {
      BannerManager manager = activityManagers.remove(activity);
      if (manager != null) {
        manager.clearAll();
      }
    }
  }

  private void animateOut(Banner banner) {
    // removeBanner acts only while the banner is in a queue; it dequeues it and calls back here,
    // and that call runs the exit.
    if (queue.contains(banner) || displayQueue.contains(banner)) {
      removeBanner(banner);
      return;
    }
    View bannerView = banner.getView();
    ViewGroup parent = (ViewGroup) bannerView.getParent();
    if (parent != null) {
      Animation animation = banner.exitAnimation;
      animation.setAnimationListener(new ExitAnimationListener(banner));
      bannerView.clearAnimation();
      bannerView.startAnimation(animation);
    }
    // Posted rather than called directly, so the next banner is considered after this one's exit
    // animation has started.
    sendMessage(obtainMessage(MESSAGE_PROCESS_QUEUE));
  }

  private void displayBanner(Banner banner) {
    final View banneredView = banner.getView();
    if (banneredView.getParent() == null) {
      final ViewGroup.LayoutParams params = banner.getLayoutParams();
      final ViewGroup container = banner.getContainer();
      if (container != null) {
        container.addView(banneredView, params);
      } else {
        banner.getActivity().addContentView(banneredView, params);
      }
    }

    // clearAnimation stops any animation still running on the view before the enter animation
    // starts.
    banneredView.clearAnimation();
    banneredView.startAnimation(banner.enterAnimation);

    if (banneredView.getVisibility() != View.VISIBLE) {
      banneredView.setVisibility(View.VISIBLE);
    }

    // A timed banner stays in the queue until its exit message. A -1 banner leaves it now.
    int bannerDuration = banner.getDuration();
    if (bannerDuration != -1) {
      Message animateOutMessage = obtainMessage(MESSAGE_ANIMATE_OUT_BANNER);
      animateOutMessage.obj = banner;
      sendMessageDelayed(animateOutMessage, bannerDuration);
    } else {
      queue.remove(banner);
      displayQueue.add(banner);
    }

  }

  static int compareInts(int x, int y) {
    // The order is reversed, so the larger value sorts first. For example, compareInts(1, 2)
    // returns 1, which places the banner with flags 2 ahead.
    return x < y ? 1 : x == y ? 0 : -1;
  }

  public int compareBanners(Banner a, Banner b) {
    return compareInts(a.flags, b.flags);
  }

  /**
   * Pending messages are removed first so that none of them fires against the emptied queues.
   * removeAll has to run before the clears, because removeBanner only acts on banners that are
   * still queued.
   */
  void clearAll() {
    removeMessages(MESSAGE_PROCESS_QUEUE);
    removeMessages(MESSAGE_DISPLAY_BANNER);
    removeMessages(MESSAGE_ANIMATE_OUT_BANNER);
    removeAll();
    queue.clear();
    displayQueue.clear();
  }

  void enqueue(Banner banner) {
    queue.add(banner);
    if (banner.enterAnimation == null) {
      // Defaults are loaded only when a banner has no animation set, using the banner's own
      // activity as the context.
      banner.enterAnimation = AnimationUtils.loadAnimation(banner.getActivity(), android.R.anim.fade_in);
    }
    if (banner.exitAnimation == null) {
      banner.exitAnimation = AnimationUtils.loadAnimation(banner.getActivity(), android.R.anim.fade_out);
    }
    processQueue();
  }

  void removeAll() {
    // A HashSet keeps a banner from being removed twice if it is in both queues. Queued banners
    // that are not showing are skipped here and dropped later by clearAll's clear.
    Collection combinedBanners = new HashSet();
    collectVisible(queue, combinedBanners);
    collectVisible(displayQueue, combinedBanners);
    Iterator iter = combinedBanners.iterator();
    while (iter.hasNext()) {
      Banner banner = (Banner) iter.next();
      removeBanner(banner);
    }
  }

  void removeBanner(Banner currentBanner) {
    // Only acts on banners that are still queued. The handler's removeMessages matches a message's
    // obj by identity.
    if (queue.contains(currentBanner) || displayQueue.contains(currentBanner)) {
      removeMessages(MESSAGE_PROCESS_QUEUE, currentBanner);
      removeMessages(MESSAGE_DISPLAY_BANNER, currentBanner);
      removeMessages(MESSAGE_ANIMATE_OUT_BANNER, currentBanner);
      queue.remove(currentBanner);
      displayQueue.remove(currentBanner);
      animateOut(currentBanner);
    }
  }

  @Override
  public int compare(Banner object1, Banner object2) {
     return compareBanners(object1, object2);
  }

  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
    case MESSAGE_DISPLAY_BANNER:
      displayBanner((Banner) message.obj);
      break;
    case MESSAGE_ANIMATE_OUT_BANNER:
      animateOut((Banner) message.obj);
      break;
    case MESSAGE_PROCESS_QUEUE:
      processQueue();
      break;
    default:
      // Any other what code goes to the default Handler handling.
      super.handleMessage(message);
    }
  }

}
