// Stand-in for the Facebook Audience Network SDK, an ad service (no ad server here): only the members
// this app calls. Nothing is served until the caller puts it in the inventory ("served").
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain view where the ad's media or icon would play. */
public class MediaView extends FrameLayout {
  public MediaView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
