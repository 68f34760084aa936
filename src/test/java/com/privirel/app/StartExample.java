package com.privirel.app;

import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import io.flutter.plugin.platform.PlatformView;

import org.junit.Test;

/**
 * The README's start, not a test (the default test run skips it): launches MainActivity, serves a
 * native ad and an interstitial as the ad server would, plays the Dart side and prints what came
 * back. Run with: mvn -B test -Dtest=StartExample
 */
public class StartExample extends AppTestBase {
  @Test
  public void run() {
    NativeAd.served.put("FACEBOOK_NATIVE_FEED_PLACEMENT_ID",
            new String[] {"Example advertiser", "An example ad", "Served here", "Open"});
    InterstitialAd.served.add("FACEBOOK_INTERSTITIAL_PLACEMENT_ID");

    PlatformView view = nativeView(1, true, "feed", "example", "facebook");
    System.out.println("native_ads/feed_1 init: ok");
    await(() -> view.getView().findViewById(R.id.ads_title) != null);
    TextView title = view.getView().findViewById(R.id.ads_title);
    System.out.println("native ad on screen: " + title.getText());

    System.out.println("ads isReady facebook: " + ads("isReady", "facebook"));
    idle();
    System.out.println("ads isReady facebook: " + ads("isReady", "facebook"));
    System.out.println("ads show facebook: " + ads("show", "facebook"));
    System.out.println("ads show facebook again: " + ads("show", "facebook"));
  }
}
