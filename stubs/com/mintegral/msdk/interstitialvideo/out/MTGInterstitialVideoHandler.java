// Stand-in for the Mintegral SDK, an ad service (no ad server here): only the members this app
// calls. Nothing is served until the caller puts it in the inventory ("served").
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class MTGInterstitialVideoHandler {
  /** The ad server's part: the unit ids that have an interstitial video to fill. */
  public static final Set<String> served = new HashSet<>();
  private final String placementId;
  private final String unitId;
  private InterstitialVideoListener listener;
  private boolean ready;

  public MTGInterstitialVideoHandler(Context context, String placementId, String unitId) {
    this.placementId = placementId;
    this.unitId = unitId;
  }

  public void setInterstitialVideoListener(InterstitialVideoListener listener) {
    this.listener = listener;
  }

  /** Answers later on the main looper: loaded when the unit is served, else "No fill". */
  public void load() {
    new Handler(Looper.getMainLooper()).post(() -> {
      ready = served.contains(unitId);
      if (ready) {
        listener.onLoadSuccess(placementId, unitId);
        listener.onVideoLoadSuccess(placementId, unitId);
      } else {
        listener.onVideoLoadFail("No fill");
      }
    });
  }

  public boolean isReady() {
    return ready;
  }

  /** Plays the loaded video, shown then closed, and uses it up. */
  public void show() {
    boolean wasReady = ready;
    ready = false;
    new Handler(Looper.getMainLooper()).post(() -> {
      if (wasReady) {
        listener.onAdShow();
        listener.onAdClose(true);
      } else {
        listener.onShowFail("No ad is ready");
      }
    });
  }
}
