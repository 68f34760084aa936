// Stand-in for the Facebook Audience Network SDK, an ad service (no ad server here): only the members
// this app calls. Nothing is served until the caller puts it in the inventory ("served").
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAd implements Ad {
  /**
   * The ad server's part: per placement id, the texts of the ad it fills with: advertiser name,
   * body, social context and call to action (null for none).
   */
  public static final Map<String, String[]> served = new HashMap<>();
  private final String placementId;
  private String[] texts;
  private NativeAdListener listener;

  public NativeAd(Context context, String placementId) {
    this.placementId = placementId;
  }

  public AdLoadConfig<NativeAdListener> buildLoadAdConfig() {
    return new AdLoadConfig<>();
  }

  /** Answers later on the main looper: loaded with the served texts, else "No fill". */
  public void loadAd(AdLoadConfig<NativeAdListener> config) {
    listener = config.listener;
    new Handler(Looper.getMainLooper()).post(() -> {
      texts = served.get(placementId);
      if (texts != null) {
        listener.onAdLoaded(this);
      } else {
        listener.onError(this, new AdError("No fill"));
      }
    });
  }

  public String getAdvertiserName() {
    return texts == null ? null : texts[0];
  }

  public String getAdBodyText() {
    return texts == null ? null : texts[1];
  }

  public String getAdSocialContext() {
    return texts == null ? null : texts[2];
  }

  public boolean hasCallToAction() {
    return getAdCallToAction() != null;
  }

  public String getAdCallToAction() {
    return texts == null ? null : texts[3];
  }

  /** The clickable views report a click to the listener the ad was loaded with. */
  public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIcon, List<View> clickableViews) {
    for (View clickable : clickableViews) {
      clickable.setOnClickListener(v -> listener.onAdClicked(this));
    }
  }

  /** Drops the ad. */
  public void destroy() {
    texts = null;
  }
}
