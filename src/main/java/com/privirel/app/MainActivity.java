/*
 * Wires the Flutter engine to the ad code once the engine is configured. The native-ad view
 * factory and the "ads" channel share one binary messenger. One wrapper per interstitial network
 * and one offerwall wrapper are created here and held in fields, so the channel handler, onDestroy
 * and the tests all reach the same instances. Each call is dispatched on its method name first and
 * then on its "network" argument.
 */
package com.privirel.app;

import androidx.annotation.NonNull;

import com.privirel.app.facebook.InterstitialFacebook;
import com.privirel.app.ironsource.InterstitialIronSource;
import com.privirel.app.ironsource.OfferWallIronSource;
import com.privirel.app.mintegral.InterstitialMintegral;
import com.privirel.app.unity.InterstitialUnity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * Registers the native-ad view type and answers the "ads" channel: isReady and show for the
 * interstitial of argument "network", and isReady for the offerwall.
 */
public class MainActivity extends FlutterActivity {
  /**
   * Null until configureFlutterEngine runs; onDestroy dereferences facebook and unity, so it
   * relies on that having happened first.
   */
  InterstitialFacebook facebook;
  InterstitialIronSource ironSource;
  InterstitialMintegral mintegral;
  InterstitialUnity unity;
  OfferWallIronSource offerWall;

  @Override
  public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
    super.configureFlutterEngine(flutterEngine);
    BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
    flutterEngine.getPlatformViewsController().getRegistry()
            .registerViewFactory("native_ads/feed", new NativeAds.NativeAdsFactory(messenger, this));

    // ironSource first: it starts the SDK that the offerwall uses too.
    ironSource = new InterstitialIronSource(this);
    facebook = new InterstitialFacebook(this);
    mintegral = new InterstitialMintegral(this);
    unity = new InterstitialUnity(this);
    MethodChannel channel = new MethodChannel(messenger, "ads");
    // The offerwall wrapper gets the same channel this handler answers on, so it can invoke
    // methods on the Dart side itself.
    offerWall = new OfferWallIronSource(this, channel);
    channel.setMethodCallHandler((call, result) -> {
      // Null when the arguments carry no "network"; every comparison below puts the literal first,
      // so null falls through to notImplemented.
      String network = call.argument("network");
      boolean isReady = "isReady".equals(call.method);
      // Any method other than isReady or show is rejected here, so in every later branch a false
      // isReady means show; for example "play" for "unity" answers notImplemented.
      if (!isReady && !"show".equals(call.method)) {
        result.notImplemented();
      } else if ("facebook".equals(network)) {
        result.success(isReady ? facebook.isReady() : facebook.show());
      } else if ("ironsource".equals(network)) {
        result.success(isReady ? ironSource.isReady() : ironSource.show());
      } else if ("mtg".equals(network)) {
        result.success(isReady ? mintegral.isReady() : mintegral.show());
      } else if ("unity".equals(network)) {
        result.success(isReady ? unity.isReady() : unity.show());
      } else if ("offerwall".equals(network) && isReady) {
        result.success(offerWall.isReady());
      } else {
        result.notImplemented();
      }
    });
  }

  @Override
  protected void onDestroy() {
    // Only the Facebook and Unity wrappers are released here.
    facebook.destroy();
    unity.destroy();
    super.onDestroy();
  }
}
