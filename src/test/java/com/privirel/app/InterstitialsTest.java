/*
 * Drives each interstitial wrapper through the "ads" channel as Dart does, with each SDK's
 * inventory set per test to fill a placement or leave it empty. Two shared scenarios run for every
 * network: a fill followed by two shows, and a failed first load followed by a fill. Further tests
 * pin Mintegral keeping its pending handler, Unity answering only for "video", and Unity callbacks
 * after the activity is recreated.
 */
package com.privirel.app;

import static org.junit.Assert.assertEquals;

import com.facebook.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The interstitials through the "ads" channel: load on isReady, one show in 10 s, retry after an error. */
public class InterstitialsTest extends AppTestBase {
  private static final String FACEBOOK = "FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
  private static final String MINTEGRAL = "YOUR_INTERSTITIAL_ID_B";

  /**
   * The first isReady starts a load and answers false. idle() delivers the fill, and show uses the
   * ad up. The ignored isReady and the idle() after it load again, so isReady is true, yet the
   * second show still answers false because it falls within 10 s of the first.
   */
  private void loadsThenShowsOnceIn10Seconds(String network) {
    assertEquals(false, ads("isReady", network));
    idle();
    assertEquals(true, ads("isReady", network));
    assertEquals(true, ads("show", network));
    idle();
    // Its answer is ignored; it only starts a new load, because the show used the previous ad up.
    ads("isReady", network);
    idle();
    assertEquals(true, ads("isReady", network));
    assertEquals(false, ads("show", network));
  }

  /** The fill arrives after a failed load; no load may start before the retry. */
  private void waitsForTheRetryAfterALoadError(String network, Runnable serve) {
    // The inventory is still empty here, so idle() delivers a "No fill" error for this first load.
    assertEquals(false, ads("isReady", network));
    idle();
    serve.run();
    // The placement now fills, but this isReady starts no load, and idle() does not reach the
    // delayed retry either, so both answers stay false.
    assertEquals(false, ads("isReady", network));
    idle();
    assertEquals(false, ads("isReady", network));
  }

  @Test
  public void facebookShowsAndIsDestroyedWithTheActivity() {
    InterstitialAd.served.add(FACEBOOK);
    loadsThenShowsOnceIn10Seconds("facebook");
    // Destroying the activity runs facebook.destroy(), so isReady is false even though the
    // placement is still served.
    controller.pause().stop().destroy();
    assertEquals(false, ads("isReady", "facebook"));
  }

  @Test
  public void facebookWaitsForTheRetry() {
    waitsForTheRetryAfterALoadError("facebook", () -> InterstitialAd.served.add(FACEBOOK));
  }

  @Test
  public void ironSourceShows() {
    IronSource.interstitialServed = true;
    loadsThenShowsOnceIn10Seconds("ironsource");
  }

  @Test
  public void ironSourceWaitsForTheRetry() {
    waitsForTheRetryAfterALoadError("ironsource", () -> IronSource.interstitialServed = true);
  }

  @Test
  public void mintegralShows() {
    MTGInterstitialVideoHandler.served.add(MINTEGRAL);
    loadsThenShowsOnceIn10Seconds("mtg");
  }

  @Test
  public void mintegralWaitsForTheRetry() {
    waitsForTheRetryAfterALoadError("mtg", () -> MTGInterstitialVideoHandler.served.add(MINTEGRAL));
  }

  @Test
  public void unityShows() {
    UnityAds.served.add("video");
    loadsThenShowsOnceIn10Seconds("unity");
  }

  @Test
  public void unityWaitsForTheRetry() {
    waitsForTheRetryAfterALoadError("unity", () -> UnityAds.served.add("video"));
  }

  @Test
  public void mintegralKeepsTheHandlerThatIsLoading() {
    MTGInterstitialVideoHandler.served.add(MINTEGRAL);
    assertEquals(false, activity.mintegral.isReady());
    // A second call before the first load answers must keep the same handler. The true answer
    // after idle() shows that the first load's fill reached the handler the wrapper still holds.
    assertEquals(false, activity.mintegral.isReady());
    idle();
    assertEquals(true, activity.mintegral.isReady());
  }

  @Test
  public void unityAnswersForTheVideoPlacementOnly() {
    UnityAds.served.add("rewardedVideo");
    // Loads "rewardedVideo" straight through the SDK. The wrapper still answers false to both
    // calls, because it looks only at the "video" placement.
    UnityAds.load("rewardedVideo", new IUnityAdsLoadListener() {
      @Override
      public void onUnityAdsAdLoaded(String placementId) {
      }

      @Override
      public void onUnityAdsFailedToLoad(String placementId) {
      }
    });
    idle();
    assertEquals(false, ads("isReady", "unity"));
    assertEquals(false, ads("show", "unity"));
  }

  @Test
  public void unityCallbacksReachOnlyTheRecreatedActivity() {
    UnityAds.served.add("video");
    controller.recreate();
    // recreate builds a new activity and engine, so activity and dart must be read again, or the
    // calls would go to the destroyed one.
    activity = controller.get();
    dart = activity.getFlutterEngine().getDartExecutor();
    ads("isReady", "unity");
    assertEquals(true, ads("show", "unity"));
    idle();
    // Exactly one "onUnityAdsFinish" entry means the destroyed activity's listener did not receive
    // the show's callback as well.
    assertEquals(1, ShadowLog.getLogsForTag("InterstitialUnity").stream()
            .filter(log -> log.msg.equals("onUnityAdsFinish")).count());
  }
}
