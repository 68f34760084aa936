// Stand-in for the ironSource SDK, an ad service (no ad server here): only the members this app
// calls. Nothing is served until the caller sets it.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

/** The SDK's entry point. */
public final class IronSource {
  /** The ad server's part: whether an interstitial is there to fill. */
  public static boolean interstitialServed;
  private static boolean interstitialReady;
  private static boolean offerwallAvailable;
  private static int creditsSinceAsked;
  private static int totalCredits;
  private static InterstitialListener interstitialListener;
  private static OfferwallListener offerwallListener;

  private IronSource() {
  }

  /** Starts the SDK afresh: nothing loaded. */
  public static void init(Activity activity, String appKey) {
    interstitialReady = false;
  }

  public static void setInterstitialListener(InterstitialListener listener) {
    interstitialListener = listener;
  }

  public static void setOfferwallListener(OfferwallListener listener) {
    offerwallListener = listener;
  }

  /** Asks for the credits earned since the last ask; answered later on the main looper. */
  public static void getOfferwallCredits() {
    post(() -> {
      if (creditsSinceAsked > 0) {
        int credits = creditsSinceAsked;
        creditsSinceAsked = 0;
        offerwallListener.onOfferwallAdCredited(credits, totalCredits, false);
      } else {
        offerwallListener.onGetOfferwallCreditsFailed(new IronSourceError("No credits"));
      }
    });
  }

  public static boolean isInterstitialReady() {
    return interstitialReady;
  }

  public static boolean isOfferwallAvailable() {
    return offerwallAvailable;
  }

  /** Loads an interstitial; answered later on the main looper. */
  public static void loadInterstitial() {
    post(() -> {
      interstitialReady = interstitialServed;
      if (interstitialReady) {
        interstitialListener.onInterstitialAdReady();
      } else {
        interstitialListener.onInterstitialAdLoadFailed(new IronSourceError("No fill"));
      }
    });
  }

  /** Shows the ready interstitial, opened then closed, and uses it up; else show failed. */
  public static void showInterstitial() {
    boolean wasReady = interstitialReady;
    interstitialReady = false;
    post(() -> {
      if (wasReady) {
        interstitialListener.onInterstitialAdOpened();
        interstitialListener.onInterstitialAdShowSucceeded();
        interstitialListener.onInterstitialAdClosed();
      } else {
        interstitialListener.onInterstitialAdShowFailed(new IronSourceError("No ad is ready"));
      }
    });
  }

  /** The ad server's part: the offerwall becomes available or not, and the listener is told. */
  public static void setOfferwallAvailable(boolean available) {
    offerwallAvailable = available;
    post(() -> offerwallListener.onOfferwallAvailable(available));
  }

  /** The ad server's part: the user earned credits on the wall. */
  public static void earn(int credits) {
    creditsSinceAsked += credits;
    totalCredits += credits;
  }

  private static void post(Runnable runnable) {
    new Handler(Looper.getMainLooper()).post(runnable);
  }
}
