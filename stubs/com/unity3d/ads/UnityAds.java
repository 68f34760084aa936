// Stand-in for Unity Ads, an ad service (no ad server here): only the members this app calls.
// Nothing is served until the caller puts a placement in the inventory ("served").
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class UnityAds {
  /** The ad server's part: the placements that have an ad to fill. */
  public static final Set<String> served = new HashSet<>();
  private static final Set<String> ready = new HashSet<>();
  private static final List<IUnityAdsListener> listeners = new ArrayList<>();

  private UnityAds() {
  }

  /** Starts the SDK afresh: nothing loaded. Listeners stay until removed. */
  public static void initialize(Context context, String gameId) {
    ready.clear();
  }

  public static void addListener(IUnityAdsListener listener) {
    listeners.add(listener);
  }

  public static void removeListener(IUnityAdsListener listener) {
    listeners.remove(listener);
  }

  public static boolean isReady(String placementId) {
    return ready.contains(placementId);
  }

  /** Answers later on the main looper: loaded (and ready) when the placement is served, else failed. */
  public static void load(String placementId, IUnityAdsLoadListener loadListener) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (served.contains(placementId)) {
        ready.add(placementId);
        loadListener.onUnityAdsAdLoaded(placementId);
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
          listener.onUnityAdsReady(placementId);
        }
      } else {
        loadListener.onUnityAdsFailedToLoad(placementId);
      }
    });
  }

  /** Plays a ready placement, started then finished, and uses it up; else an error. */
  public static void show(Activity activity, String placementId) {
    boolean wasReady = ready.remove(placementId);
    new Handler(Looper.getMainLooper()).post(() -> {
      for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
        if (wasReady) {
          listener.onUnityAdsStart(placementId);
          listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        } else {
          listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
        }
      }
    });
  }

  public enum UnityAdsError {
    SHOW_ERROR
  }

  public enum FinishState {
    ERROR,
    SKIPPED,
    COMPLETED
  }
}
