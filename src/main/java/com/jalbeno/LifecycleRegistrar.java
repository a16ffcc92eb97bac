/*
 * One instance is both the registrar and the callback object for every Application it registers.
 * The registered set is a view over a WeakHashMap, so a repeated call for the same Application
 * registers nothing, and an Application that is otherwise unreachable is not held. Only
 * onActivityDestroyed does anything: it passes the activity to BannerManager.removeManager. Every
 * other lifecycle callback is empty.
 */
package com.jalbeno;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Registers, once per Application, activity lifecycle callbacks that drop an activity's
 * BannerManager when the activity is destroyed.
 */
class LifecycleRegistrar implements ApplicationRegistrar, Application.ActivityLifecycleCallbacks {

  private final Set<Application> registered =
      Collections.newSetFromMap(new WeakHashMap<Application, Boolean>());

  @Override
  public void registerCallbacks(Application app) {
    // add returns false for an Application already in the set, so the callbacks are never
    // registered twice on it.
    if (registered.add(app)) {
      app.registerActivityLifecycleCallbacks(this);
    }
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    BannerManager.removeManager(activity);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

  @Override
  public void onActivityStarted(Activity activity) { }

  @Override
  public void onActivityResumed(Activity activity) { }

  @Override
  public void onActivityPaused(Activity activity) { }

  @Override
  public void onActivityStopped(Activity activity) { }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

}
