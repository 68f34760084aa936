package com.privirel.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.ironsource.mediationsdk.IronSource;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.unity3d.ads.UnityAds;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as a user does and plays its Dart side: the ad server's part is the stand-ins'
 * inventories, emptied before each test with the native-ad cache.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
  static final Object NOT_IMPLEMENTED = new Object();
  /** The image URLs Picasso was asked for. */
  static final Set<Uri> picassoRequests = ConcurrentHashMap.newKeySet();
  private static boolean picassoSet;

  ActivityController<MainActivity> controller;
  MainActivity activity;
  DartExecutor dart;
  /** What the app invoked on the Dart side of the "ads" channel. */
  final List<MethodCall> toDart = new ArrayList<>();

  @Before
  public void startApp() {
    NativeAd.served.clear();
    InterstitialAd.served.clear();
    MtgNativeHandler.served.clear();
    MTGInterstitialVideoHandler.served.clear();
    UnityAds.served.clear();
    IronSource.interstitialServed = false;
    NativeAds.cached.clear();
    if (!picassoSet) {
      picassoSet = true;
      Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
              .addRequestHandler(new RequestHandler() {
                @Override
                public boolean canHandleRequest(Request data) {
                  picassoRequests.add(data.uri);
                  return true;
                }

                @Override
                public Result load(Request request, int networkPolicy) {
                  return null;
                }
              }).build());
    }
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
    dart = activity.getFlutterEngine().getDartExecutor();
    dart.setDartHandler("ads", (call, result) -> toDart.add(call));
  }

  /** Closes the app, so that nothing it registered with the SDKs outlives the test. */
  @After
  public void closeApp() {
    if (!activity.isDestroyed()) {
      controller.pause().stop().destroy();
    }
  }

  /** Calls the Android side as Dart does and waits for the answer (NOT_IMPLEMENTED for none). */
  Object call(String channel, String method, Object arguments) {
    Object[] answer = new Object[1];
    boolean[] answered = new boolean[1];
    dart.callFromDart(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
      @Override
      public void success(Object result) {
        answer[0] = result;
        answered[0] = true;
      }

      @Override
      public void error(String errorCode, String errorMessage, Object errorDetails) {
        fail(errorCode + ": " + errorMessage);
      }

      @Override
      public void notImplemented() {
        answer[0] = NOT_IMPLEMENTED;
        answered[0] = true;
      }
    });
    await(() -> answered[0]);
    return answer[0];
  }

  Object ads(String method, String network) {
    Map<String, Object> arguments = new HashMap<>();
    arguments.put("network", network);
    return call("ads", method, arguments);
  }

  /** A native-ad view, as Dart builds an AndroidView, whose init has been answered "ok". */
  PlatformView nativeView(int viewId, boolean dark, String placement, String id, String network) {
    PlatformView view = activity.getFlutterEngine().getPlatformViewsController()
            .createView("native_ads/feed", viewId, null);
    Map<String, Object> arguments = new HashMap<>();
    arguments.put("dark", dark);
    arguments.put("placement", placement);
    arguments.put("id", id);
    arguments.put("network", network);
    if (!"ok".equals(call("native_ads/feed_" + viewId, "init", arguments))) {
      fail("init was not answered ok");
    }
    return view;
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Runs the main looper until done holds, as work arrives from other threads. */
  static void await(BooleanSupplier done) {
    long end = System.currentTimeMillis() + 5000;
    while (true) {
      idle();
      if (done.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        fail("timed out");
      }
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }
}
