// Stand-in for the Facebook Audience Network SDK, an ad service (no ad server here): only the members
// this app calls. Nothing is served until the caller puts it in the inventory ("served").
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** A plain view in the place of the ad's choices icon. */
public class AdOptionsView extends LinearLayout {
  public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
    super(context);
  }
}
