// Stand-in for the ironSource SDK, an ad service (no ad server here), under the names this app
// calls: only those members. Nothing is served until the caller sets it.
package b.d.d;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import b.d.d.l1.c_2;
import b.d.d.o1.k_2;
import b.d.d.o1.p;

/** The SDK's entry point. */
public final class e0 {
  /** The ad server's part: whether an interstitial is there to fill. */
  public static boolean interstitialServed;
  private static boolean interstitialReady;
  private static boolean offerwallAvailable;
  private static int creditsSinceAsked;
  private static int totalCredits;
  private static k_2 interstitialListener;
  private static p offerwallListener;

  private e0() {
  }

  /** Starts the SDK afresh: nothing loaded. */
  public static void a(Activity activity, String appKey) {
    interstitialReady = false;
  }

  /** Sets the interstitial listener. */
  public static void a(k_2 listener) {
    interstitialListener = listener;
  }

  /** Sets the offerwall listener. */
  public static void a(p listener) {
    offerwallListener = listener;
  }

  /** Asks for the credits earned since the last ask; answered later on the main looper. */
  public static void a() {
    post(() -> {
      if (creditsSinceAsked > 0) {
        int credits = creditsSinceAsked;
        creditsSinceAsked = 0;
        offerwallListener.onOfferwallAdCredited(credits, totalCredits, false);
      } else {
        offerwallListener.onGetOfferwallCreditsFailed(new c_2("No credits"));
      }
    });
  }

  /** Whether an interstitial is ready. */
  public static boolean b() {
    return interstitialReady;
  }

  /** Whether the offerwall is available. */
  public static boolean c() {
    return offerwallAvailable;
  }

  /** Loads an interstitial; answered later on the main looper. */
  public static void d() {
    post(() -> {
      interstitialReady = interstitialServed;
      if (interstitialReady) {
        interstitialListener.onInterstitialAdReady();
      } else {
        interstitialListener.onInterstitialAdLoadFailed(new c_2("No fill"));
      }
    });
  }

  /** Shows the ready interstitial, opened then closed, and uses it up; else show failed. */
  public static void e() {
    boolean wasReady = interstitialReady;
    interstitialReady = false;
    post(() -> {
      if (wasReady) {
        interstitialListener.onInterstitialAdOpened();
        interstitialListener.onInterstitialAdShowSucceeded();
        interstitialListener.onInterstitialAdClosed();
      } else {
        interstitialListener.onInterstitialAdShowFailed(new c_2("No ad is ready"));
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
