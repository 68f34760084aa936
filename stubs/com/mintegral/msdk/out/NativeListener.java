// Stand-in for the Mintegral SDK, an ad service (no ad server here): only the members this app
// calls. Nothing is served until the caller puts it in the inventory ("served").
package com.mintegral.msdk.out;

import java.util.List;

public class NativeListener {
  public interface NativeAdListener {
    void onAdLoaded(List<Campaign> campaigns, int templateType);

    void onAdLoadError(String message);

    void onAdClick(Campaign campaign);

    void onAdFramesLoaded(List<Frame> frames);

    void onLoggingImpression(int adSourceType);
  }
}
