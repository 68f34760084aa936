package com.privirel.app;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Holds what the ad code shares: the running application, and the executor that the native-ad
 * views work on and the ad wrappers schedule their retries with.
 */
public class Application extends android.app.Application {
  public static Application application;
  public static final ScheduledExecutorService executorService = Executors.newScheduledThreadPool(2);

  @Override
  public void onCreate() {
    super.onCreate();
    application = this;
  }
}
