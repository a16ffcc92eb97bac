/*
 * Hook that lets BannerManager attach lifecycle callbacks to an Application. registerLifecycle
 * calls it for each new manager.
 */
package com.jalbeno;

import android.app.Application;

interface ApplicationRegistrar {
  
  void registerCallbacks(Application app);

}
