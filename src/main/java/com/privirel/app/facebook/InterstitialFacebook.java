/*
 * Wraps one interstitial ad in a load and show cycle driven by three flags and the last show time.
 * isReady reports whether the ad is loaded, and starts a load when it is not or when more than a
 * minute has passed since the last show. show displays the ad on the UI thread only if at least 10
 * seconds have passed since the previous show and no error is pending. After a load error the ad
 * is destroyed, and tryLoadAds waits 30 seconds before loading again, with scheduled keeping a
 * single retry pending.
 */
package com.privirel.app.facebook;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.privirel.app.Application;

import java.util.concurrent.TimeUnit;

public class InterstitialFacebook implements InterstitialAdListener {
  final private static String tag = "InterstitialFacebook";
  private final Activity activity;
  private InterstitialAd ad;
  /**
   * loading blocks a second loadAd until a callback ends it. err holds off loads until the retry.
   * scheduled marks that retry as pending. lastShownTS is the epoch time of the last show in
   * milliseconds; it is 0 before any show, so the first diff is very large.
   */
  private boolean loading = false;
  private boolean err = false;
  private boolean scheduled = false;
  private long lastShownTS = 0L;

  public InterstitialFacebook(Activity activity) {
    Log.i(tag, "init");
    this.activity = activity;
  }

  public void destroy() {
    if(ad != null) {
      ad.destroy();
    }
  }

  public boolean isReady() {
    boolean ready = false;

    if(ad != null) {
      ready = ad.isAdLoaded();
    }

    long diff = System.currentTimeMillis() - lastShownTS;
    Log.i(tag, "isReady: ready=" + ready + ", diff=" + diff + ", err=" + err +
            ", scheduled=" + scheduled + ", loading=" + loading);
    // loadAd ignores the call while loading is true, so repeated isReady calls start at most one
    // load at a time.
    if(!ready || diff > 60000) {
      // reload when not ready or when the last show was over a minute ago
      tryLoadAds();
    }

    return ready;
  }

  public void loadAd() {
    boolean ready = false;

    if(ad != null) {
      ready = ad.isAdLoaded();
    }
    Log.i(tag, "loadAd: ready=" + ready + ", loading=" + loading);
    if(ad == null) {
      // The ad object is created lazily and reused. onError, and an invalidated ad found in show,
      // set it back to null so the next load builds a new one.
      ad = new InterstitialAd(activity, "FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
    }
    if (!loading) {
      loading = true;
      ad.loadAd(
              ad.buildLoadAdConfig()
                      .withAdListener(this)
                      .build());
      Log.i(tag, "call load: ready=" + ready + ", loading=" + loading);
    }
  }

  @Override
  public void onAdClicked(Ad ad) {
    Log.i(tag, "onAdClicked");
  }

  @Override
  public void onAdLoaded(Ad ad) {
    Log.i(tag, "onAdLoaded");
    loading = false;
    err = false;
  }

  @Override
  public void onError(Ad ad, AdError error) {
    Log.e(tag, "onError: " + error.getErrorMessage());
    loading = false;
    err = true;
    // The field is qualified because the parameter, also named ad, shadows it.
    if(InterstitialFacebook.this.ad != null) {
      InterstitialFacebook.this.ad.destroy();
      InterstitialFacebook.this.ad = null;
    }
  }

  @Override
  public void onInterstitialDismissed(Ad ad) {
    Log.i(tag, "onInterstitialDismissed");
    // Only the flags are cleared after dismissal; reloading is left to the next isReady or
    // tryLoadAds call.
    loading = false;
    err = false;
  }

  @Override
  public void onInterstitialDisplayed(Ad ad) {
    Log.i(tag, "onInterstitialDisplayed");
  }

  @Override
  public void onLoggingImpression(Ad ad) {
    Log.i(tag, "onLoggingImpression");
  }

  public boolean show() {
    try {
      // For example, a show at time T blocks another until T plus 10,000 ms, while the initial
      // lastShownTS of 0 lets the first show pass the check.
      long diff = System.currentTimeMillis() - lastShownTS;
      Log.i(tag, "show: ready=" + (ad != null && ad.isAdLoaded()) + ", diff=" + diff +
              ", err=" + err + ", scheduled=" + scheduled + ", loading=" + loading);
      if(ad != null && ad.isAdInvalidated()) {
        // this ad instance can not be used anymore, clear it
        ad.destroy();
        ad = null;
      } else if(diff > 10000 && ad != null && !err && ad.isAdLoaded()) {
        activity.runOnUiThread(() -> {
          try {
            lastShownTS = System.currentTimeMillis();
            ad.show();
            loading = false;
            err = false;
          } catch (Exception e) {
            e.printStackTrace();
            ad = null;
            loading = false;
            err = true;
          }
        });
        // Returns true once the show is posted, before it runs. A failure inside the posted
        // runnable sets err instead of changing this result.
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
      ad = null;
      loading = false;
      err = true;
    }
    return false;
  }

  /**
   * synchronized guards the check and set of scheduled. With err set, one retry is scheduled 30
   * seconds later; it clears err and tries again unless a load is already running. Without err,
   * the ad loads at once.
   */
  public synchronized void tryLoadAds() {
    Log.i(tag, "tryLoadAds: err=" + err + ", scheduled=" + scheduled + ", loading=" + loading);
    if(err) {
      if (!scheduled) {
        scheduled = true;
        Application.executorService.schedule(() -> {
          scheduled = false;
          if(!loading) {
            err = false;
            tryLoadAds();
          }
        }, 30, TimeUnit.SECONDS);
      }
    } else {
      loadAd();
    }
  }
}
