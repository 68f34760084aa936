/*
 * Loads one native ad for the feed or viewer placement and renders it into the NativeAdLayout it
 * is given. The constructor picks the placement id from the placement value and starts the load.
 * The listener reports back through NativeAds.NativeAdsListener: errors become onFailed messages,
 * and a loaded ad is inflated, filled and registered for clicks on the UI thread before onSuccess.
 * release destroys the ad once NativeAds finds its cached view stale.
 */
package com.privirel.app.facebook;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.privirel.app.NativeAds;
import com.privirel.app.R;

import java.util.ArrayList;
import java.util.List;

public class NativeFacebook implements NativeAds.DisposableNativeAds {
  private static final String tag = "NativeFacebook";
  final private Activity activity;
  private final NativeAd nativeAd;

  public NativeFacebook(Activity activity, NativeAdLayout view, String placement, NativeAds.NativeAdsListener listener) {
    Log.i(tag, "init");
    this.activity = activity;
    // Any placement other than "viewer", such as the default "chapter", uses the feed placement
    // id.
    String placementId = "FACEBOOK_NATIVE_FEED_PLACEMENT_ID";
    if("viewer".equals(placement)) {
      placementId = "FACEBOOK_NATIVE_VIEWER_PLACEMENT_ID";
    }
    nativeAd = new NativeAd(activity, placementId);
    NativeAdListener nativeAdListener =
            new NativeAdListener() {
              @Override
              public void onMediaDownloaded(Ad ad) {
                Log.i(tag, "onMediaDownloaded");
              }

              @Override
              public void onError(Ad ad, AdError adError) {
                Log.e(tag, "onError: " + adError.getErrorMessage());
                listener.onFailed("Load Ads Failed: " + adError.getErrorMessage());
              }

              @Override
              public void onAdLoaded(Ad ad) {
                Log.i(tag, "onAdLoaded");
                // A callback for any other ad object is reported as a failed load.
                if (nativeAd != null && nativeAd == ad) {
                  activity.runOnUiThread(() -> {
                    // The same placement test chooses the layout: "viewer" gets the viewer layout,
                    // and everything else gets the feed layout.
                    int layout = "viewer".equals(placement) ? R.layout.native_viewer_facebook : R.layout.native_feed_facebook;
                    try {
                      // inflate with a root attaches the layout to view and returns view, so root
                      // and view are the same NativeAdLayout, and view is what onSuccess hands
                      // over.
                      View root = LayoutInflater.from(activity).inflate(layout, view);
                      TextView adTitle = root.findViewById(R.id.ads_title);
                      adTitle.setText(nativeAd.getAdvertiserName());
                      TextView adBody = root.findViewById(R.id.ads_desc);
                      adBody.setText(nativeAd.getAdBodyText());
                      TextView adSocialContext = root.findViewById(R.id.ads_social);
                      adSocialContext.setText(nativeAd.getAdSocialContext());
                      MediaView adMedia = root.findViewById(R.id.ads_main);
                      LinearLayout adChoicesContainer = root.findViewById(R.id.ad_choices_container);
                      // The options view is rebuilt on each load and put first in a cleared
                      // choices container, so it never appears twice.
                      AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, view);
                      adChoicesContainer.removeAllViews();
                      adChoicesContainer.addView(adOptionsView, 0);
                      Button adCallToAction = root.findViewById(R.id.ads_cta);
                      // Without a call to action the button is made INVISIBLE rather than GONE, so
                      // it keeps its space in the layout.
                      int visibility = nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE;
                      adCallToAction.setVisibility(visibility);
                      adCallToAction.setText(nativeAd.getAdCallToAction());
                      MediaView adIcon = root.findViewById(R.id.ads_icon);
                      List<View> clickableViews = new ArrayList<>();
                      clickableViews.add(adCallToAction);
                      // Only the button is passed as clickable. The media and icon views are
                      // handed over so the SDK can fill them with the ad's media and icon.
                      nativeAd.registerViewForInteraction(root, adMedia, adIcon, clickableViews);
                      listener.onSuccess(view);
                    } catch (Exception e) {
                      e.printStackTrace();
                      Log.e(tag, "onAdLoadError[" + layout + "]:" + e.getMessage());
                      listener.onFailed("Error rendering Ads");
                    }
                  });
                } else {
                  listener.onFailed("Load Ads Failed: Empty campaign");
                }
              }

              @Override
              public void onAdClicked(Ad ad) {
                Log.i(tag, "onAdClicked");
              }

              @Override
              public void onLoggingImpression(Ad ad) {
                Log.i(tag, "onLoggingImpression");
              }
            };

    nativeAd.loadAd(nativeAd.buildLoadAdConfig()
            .withAdListener(nativeAdListener)
            .build());
  }

  @Override
  public void release() {
    // In NativeAds this is called only for a cache entry older than 60 seconds.
    if(nativeAd != null) {
      nativeAd.destroy();
    }
  }
}
