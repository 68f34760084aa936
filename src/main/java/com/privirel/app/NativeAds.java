/*
 * Hosts a native ad inside a Flutter platform view and drives it over a method channel of its own.
 * NativeAdsFactory builds one NativeAds per view id. The Dart side then sends "init" with theme,
 * placement, cache key and network, and onMethodCall handles it on Application.executorService. A
 * cached ad view younger than 60 seconds under the same key is reattached. Otherwise the stale
 * loader is released and NativeMintegral or NativeFacebook is loaded, with one fallback to the
 * other network on failure. Loaded views go into the static cache, and prepareView attaches them
 * on the UI thread after recoloring their text for the dark or light theme.
 */
package com.privirel.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.ads.NativeAdLayout;
import com.privirel.app.facebook.NativeFacebook;
import com.privirel.app.mintegral.NativeMintegral;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class NativeAds implements PlatformView, MethodChannel.MethodCallHandler {
  private static final String tag = "NativeAds";
  /**
   * Static cache shared by every instance and keyed by the id sent in "init", so a later view with
   * the same id can reuse a loaded ad. Ad listeners write entries while onMethodCall reads them on
   * the executor thread, which is why a concurrent map is used.
   */
  static final Map<String, CachedView> cached = new ConcurrentHashMap<>();
  private final FrameLayout view;
  /**
   * dark stays true and placement stays "chapter" until "init" overwrites them. Placement is
   * passed to the loaders, where anything but "viewer" picks the feed layout.
   */
  private boolean dark = true;
  private final MethodChannel methodChannel;
  private String placement = "chapter";
  private String network;
  final Activity activity;
  String id;
  final FrameLayout container;
  View adView;
  DisposableNativeAds nativeAds;

  NativeAds(Context context, BinaryMessenger messenger, int id, Activity activity) {
    Log.i(tag, "init");
    this.activity = activity;
    view = new FrameLayout(context);
    view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // inflate with a non-null root attaches the layout to view and returns view itself, so
    // container is the same FrameLayout. The loading TextView is looked up inside it.
    this.container = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.native_container, view);
    // Each platform view gets its own channel, for example id 3 gives "native_ads/feed_3".
    methodChannel = new MethodChannel(messenger, "native_ads/feed_" + id);
    methodChannel.setMethodCallHandler(this);
  }

  private void changeColor(TextView textView, int color) {
    if(textView != null) {
      textView.setTextColor(color);
    }
  }

  /**
   * With fallback true, a failure switches to loadMintegral(false), which cannot fall back again.
   * With fallback false, the failure text replaces the loading label.
   */
  final void loadFacebook(boolean fallback) {
    nativeAds = new NativeFacebook(activity, new NativeAdLayout(activity), placement, new NativeAdsListener() {
      @Override
      public void onFailed(String e) {
        Log.e(tag, e);
        if(fallback) {
          loadMintegral(false);
        } else {
          activity.runOnUiThread(() -> {
            if(container != null) {
              String msg = activity.getString(R.string.loading_ads_error) + ": " + e;
              TextView loading = container.findViewById(R.id.loading);
              if(loading != null) {
                loading.setText(msg);
              }
            }
          });
        }
      }

      @Override
      public void onSuccess(View view) {
        NativeAds.this.adView = view;
        // Stores the view with its load time and loader, so a later "init" with the same id can
        // reuse it within 60 seconds or release it after that.
        cached.put(id, new CachedView(view, System.currentTimeMillis(), nativeAds));
        activity.runOnUiThread(() -> {
          if(container != null) {
            // prepareView runs only if the loading label is found; the label is hidden first so
            // the ad replaces it.
            TextView loading = container.findViewById(R.id.loading);
            if(loading != null) {
              loading.setVisibility(View.INVISIBLE);
              prepareView();
            }
          }
        });
      }
    });
  }

  /**
   * Same flow as loadFacebook with the networks swapped, except that NativeMintegral is built on
   * the UI thread and receives container directly.
   */
  private void loadMintegral(boolean fallback) {
    activity.runOnUiThread(() -> {
      nativeAds = new NativeMintegral(activity, container, placement, new NativeAdsListener() {
        @Override
        public void onFailed(String e) {
          if(fallback) {
            loadFacebook(false);
          } else {
            activity.runOnUiThread(() -> {
              if(container != null) {
                String msg = activity.getString(R.string.loading_ads_error) + ": " + e;
                TextView loading = container.findViewById(R.id.loading);
                if(loading != null) {
                  loading.setText(msg);
                }
              }
            });
          }
        }

        @Override
        public void onSuccess(View view) {
          NativeAds.this.adView = view;
          cached.put(id, new CachedView(view, System.currentTimeMillis(), nativeAds));
          if(activity != null) {
            activity.runOnUiThread(() -> {
              if(container != null) {
                TextView loading = container.findViewById(R.id.loading);
                if(loading != null) {
                  loading.setVisibility(View.INVISIBLE);
                  prepareView();
                }
              }
            });
          }
        }
      });
    });
  }

  /**
   * Must run on the UI thread because it changes views. Title, caption, description and social
   * text turn white or black depending on dark, and sponsored text stays gray. changeColor skips
   * any id the ad layout lacks. adView is added only when it has no parent, so a repeated call
   * after a successful attach only recolors.
   */
  final void prepareView() {
    Log.i(tag, "prepareView: adView=" + (adView != null) + ", dark=" + dark);
    if(adView != null) {
      if(dark) {
        changeColor(adView.findViewById(R.id.ads_title), Color.WHITE);
        changeColor(adView.findViewById(R.id.ads_caption), Color.WHITE);
        changeColor(adView.findViewById(R.id.ads_desc), Color.WHITE);
        changeColor(adView.findViewById(R.id.ads_social), Color.WHITE);
        changeColor(adView.findViewById(R.id.ads_sponsored), Color.GRAY);
      } else {
        changeColor(adView.findViewById(R.id.ads_title), Color.BLACK);
        changeColor(adView.findViewById(R.id.ads_caption), Color.BLACK);
        changeColor(adView.findViewById(R.id.ads_desc), Color.BLACK);
        changeColor(adView.findViewById(R.id.ads_social), Color.BLACK);
        changeColor(adView.findViewById(R.id.ads_sponsored), Color.GRAY);
      }
      if(adView.getParent() == null) {
        try {
          Log.i(tag, "attach view");
          container.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
          adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
          adView.invalidate();
          container.invalidate();
        } catch (Exception ex) {
          Log.e(tag, "attach view error: " + ex.getMessage());
          ex.printStackTrace();
        }
      }
    }
  }

  /**
   * The handler is detached, so later calls on this channel are dropped, and the child views are
   * removed. The ad view stays in the static cache and its loader is not released here, so a new
   * view with the same id can reattach it within 60 seconds.
   */
  @Override
  public void dispose() {
    if(methodChannel != null) {
      methodChannel.setMethodCallHandler(null);
    }
    if(container != null) {
      container.removeAllViews();
    }
    if(view != null) {
      view.removeAllViews();
    }
  }

  @NonNull
  @Override
  public View getView() {
    return view;
  }

  /**
   * Cache entry holding the rendered ad view, its creation time in epoch milliseconds for the
   * 60-second reuse window, and the loader that is released once the entry is stale.
   */
  static class CachedView {
    private final View view;
    private final long created;
    private final DisposableNativeAds nativeAds;

    CachedView(View view, long created, DisposableNativeAds nativeAds) {
      this.view = view;
      this.created = created;
      this.nativeAds = nativeAds;
    }
  }

  /**
   * Builds one NativeAds per platform view id. Creation arguments are decoded with the standard
   * codec but not used; configuration arrives later through "init".
   */
  public static class NativeAdsFactory extends PlatformViewFactory {
    private final BinaryMessenger messenger;
    private final Activity activity;

    public NativeAdsFactory(BinaryMessenger messenger, Activity activity) {
      super(StandardMessageCodec.INSTANCE);
      this.messenger = messenger;
      this.activity = activity;
    }

    @NonNull
    @Override
    public PlatformView create(@NonNull Context context, int id, @Nullable Object args) {
      return new NativeAds(context, messenger, id, activity);
    }
  }

  /**
   * The work runs on Application.executorService, and each reply and view change is posted back
   * with runOnUiThread. Only "init" is handled; any other method gets notImplemented. Exceptions
   * are logged.
   */
  @Override
  public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
    Application.executorService.execute(new Runnable() {
      @Override
      public void run() {
        try {
          if("init".equals(methodCall.method)) {
            dark = methodCall.argument("dark");
            placement = methodCall.argument("placement");
            id = methodCall.argument("id");
            network = methodCall.argument("network");
            activity.runOnUiThread(() -> {
              changeColor(container.findViewById(R.id.loading), dark ? Color.WHITE : Color.BLACK);
              if(container != null) {
                TextView loading = container.findViewById(R.id.loading);
                if(loading != null) {
                  loading.setText(R.string.loading_ads);
                  loading.setVisibility(View.VISIBLE);
                }
              }
            });
            if(cached.containsKey(id)) {
              CachedView cachedView = cached.get(id);
              if(cachedView != null) {
                // For example, an entry created 30,000 ms ago is reused, while one created 60,000
                // ms or more ago is released and a new load starts. Math.abs also measures a
                // creation time in the future by its distance.
                if (Math.abs(cachedView.created - System.currentTimeMillis()) < 60000) {
                  // load from cache
                  adView = cachedView.view;
                  // The view is first detached from its earlier parent, such as the container of a
                  // previous view with the same id, because a view that has a parent cannot be
                  // added again. prepareView is then scheduled 10 ms later on the UI thread, so it
                  // runs after the removal.
                  activity.runOnUiThread(() -> {
                    if(adView != null && adView.getParent() != null) {
                      ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    Application.executorService.schedule(() -> activity.runOnUiThread(NativeAds.this::prepareView), 10, TimeUnit.MILLISECONDS);
                  });
                  activity.runOnUiThread(() -> result.success("ok"));
                  return;
                } else {
                  if(cachedView.nativeAds != null) {
                    // Only the loader is released; the stale entry stays in the map until the next
                    // successful load for this id overwrites it.
                    cachedView.nativeAds.release();
                  }
                }
              }
            }
            // Network "mtg" tries NativeMintegral first. Any other value, including null, tries
            // NativeFacebook first.
            if("mtg".equals(network)) {
              loadMintegral(true);
            } else {
              loadFacebook(true);
            }
            // Replies "ok" as soon as loading has started, not when the ad arrives; the outcome
            // shows up in the loading label or as the attached view.
            activity.runOnUiThread(() -> result.success("ok"));
          } else {
            activity.runOnUiThread(result::notImplemented);
          }
        } catch(Exception e) {
          Log.e(tag, "onMethodCall error: " + e.getMessage());
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Callback from a network loader: onFailed carries a message for the loading label, and
   * onSuccess carries the view to cache and attach. NativeAds posts its own UI changes with
   * runOnUiThread, so these callbacks need not arrive on the UI thread.
   */
  public interface NativeAdsListener {
    void onFailed(String error);

    void onSuccess(View adView);
  }

  /**
   * Loader handle kept in CachedView, so a stale ad can be freed with release.
   */
  public interface DisposableNativeAds {
    void release();
  }
}
