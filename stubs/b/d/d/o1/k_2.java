// Stand-in for the ironSource SDK, an ad service (no ad server here), under the names this app
// calls: only those members. Nothing is served until the caller sets it.
package b.d.d.o1;

import b.d.d.l1.c_2;

/** The interstitial listener. */
public interface k_2 {
  void onInterstitialAdReady();

  void onInterstitialAdLoadFailed(c_2 error);

  void onInterstitialAdOpened();

  void onInterstitialAdClosed();

  void onInterstitialAdShowSucceeded();

  void onInterstitialAdShowFailed(c_2 error);

  void onInterstitialAdClicked();
}
