// Stand-in for the Facebook Audience Network SDK, an ad service (no ad server here): only the members
// this app calls. Nothing is served until the caller puts it in the inventory ("served").
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class InterstitialAd implements Ad {
  /** The ad server's part: the placement ids that have an interstitial to fill. */
  public static final Set<String> served = new HashSet<>();
  private final String placementId;
  private InterstitialAdListener listener;
  private boolean loaded;
  private boolean destroyed;

  public InterstitialAd(Context context, String placementId) {
    this.placementId = placementId;
  }

  public AdLoadConfig<InterstitialAdListener> buildLoadAdConfig() {
    return new AdLoadConfig<>();
  }

  /** Answers later on the main looper: loaded when the placement is served, else "No fill". */
  public void loadAd(AdLoadConfig<InterstitialAdListener> config) {
    listener = config.listener;
    new Handler(Looper.getMainLooper()).post(() -> {
      if (destroyed) {
        return;
      }
      loaded = served.contains(placementId);
      if (loaded) {
        listener.onAdLoaded(this);
      } else {
        listener.onError(this, new AdError("No fill"));
      }
    });
  }

  public boolean isAdLoaded() {
    return loaded;
  }

  public boolean isAdInvalidated() {
    return destroyed;
  }

  /** Plays the loaded ad, displayed then dismissed, and uses it up. */
  public boolean show() {
    if (!loaded || destroyed) {
      return false;
    }
    loaded = false;
    new Handler(Looper.getMainLooper()).post(() -> {
      listener.onInterstitialDisplayed(this);
      listener.onInterstitialDismissed(this);
    });
    return true;
  }

  public void destroy() {
    destroyed = true;
    loaded = false;
  }
}
