// Stand-in for the Mintegral SDK, an ad service (no ad server here): only the members this app
// calls. Nothing is served until the caller puts it in the inventory ("served").
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MtgNativeHandler {
  /** The ad server's part: the campaigns served per unit id. */
  public static final Map<String, List<Campaign>> served = new HashMap<>();
  private final Map<String, Object> properties;
  private NativeListener.NativeAdListener listener;
  private boolean released;

  public MtgNativeHandler(Map<String, Object> properties, Context context) {
    this.properties = properties;
  }

  public static Map<String, Object> getNativeProperties(String unitId, String placementId) {
    Map<String, Object> properties = new HashMap<>();
    properties.put("unit_id", unitId);
    properties.put("placement_id", placementId);
    return properties;
  }

  public void setAdListener(NativeListener.NativeAdListener listener) {
    this.listener = listener;
  }

  /** Answers later on the main looper with the unit's campaigns, at most ad_num, else "No fill". */
  public void load() {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (released) {
        return;
      }
      List<Campaign> campaigns = served.get(properties.get("unit_id"));
      if (campaigns == null) {
        listener.onAdLoadError("No fill");
        return;
      }
      Object adNum = properties.get("ad_num");
      int count = adNum instanceof Integer ? Math.min((Integer) adNum, campaigns.size()) : campaigns.size();
      listener.onAdLoaded(campaigns.subList(0, count), 0);
    });
  }

  /** The view reports a click on the campaign. */
  public void registerView(View view, Campaign campaign) {
    view.setOnClickListener(v -> listener.onAdClick(campaign));
  }

  /** No answer reaches the listener any more. */
  public void release() {
    released = true;
  }
}
