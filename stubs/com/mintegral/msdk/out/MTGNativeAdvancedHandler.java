// Stand-in for the Mintegral SDK, an ad service (no ad server here): only the members this app
// calls. Nothing is served until the caller puts it in the inventory ("served").
package com.mintegral.msdk.out;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** Builds the ad's view itself: the served campaign's app name on a plain view of the set size. */
public class MTGNativeAdvancedHandler {
  private final Activity activity;
  private final String unitId;
  private int width;
  private int height;
  private JSONObject style;
  private NativeAdvancedAdListener listener;
  private ViewGroup adViewGroup;
  private boolean released;

  public MTGNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
    this.activity = activity;
    this.unitId = unitId;
  }

  public void setNativeViewSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  // The close button, sound and video loop are not played by this stand-in.
  public void setCloseButtonState(MTGMultiStateEnum state) {
  }

  public void setPlayMuteState(int state) {
  }

  public void autoLoopPlay(int type) {
  }

  public void setViewElementStyle(JSONObject style) {
    this.style = style;
  }

  public void setAdListener(NativeAdvancedAdListener listener) {
    this.listener = listener;
  }

  /** Answers later on the main looper: the view built from the unit's first campaign, else "No fill". */
  public void load() {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (released) {
        return;
      }
      List<Campaign> campaigns = MtgNativeHandler.served.get(unitId);
      if (campaigns == null || campaigns.isEmpty()) {
        listener.onLoadFailed("No fill");
        return;
      }
      float density = activity.getResources().getDisplayMetrics().density;
      FrameLayout view = new FrameLayout(activity);
      view.setLayoutParams(new ViewGroup.LayoutParams((int) (width * density), (int) (height * density)));
      TextView title = new TextView(activity);
      title.setText(campaigns.get(0).getAppName());
      view.addView(title);
      JSONArray list = style == null ? new JSONArray() : style.optJSONArray("list");
      for (int i = 0; list != null && i < list.length(); i++) {
        JSONObject element = list.optJSONObject(i);
        JSONObject values = element.optJSONObject("values");
        if ("container".equals(element.optString("target"))) {
          view.setBackgroundColor(Color.parseColor(values.optString("backgroundColor", "#00000000")));
        } else if ("title".equals(element.optString("target"))) {
          title.setTextColor(Color.parseColor(values.optString("color", "black")));
        }
      }
      adViewGroup = view;
      listener.onLoadSuccessed();
    });
  }

  public ViewGroup getAdViewGroup() {
    return adViewGroup;
  }

  /** No answer reaches the listener any more, and the view is dropped. */
  public void release() {
    released = true;
    adViewGroup = null;
  }
}
