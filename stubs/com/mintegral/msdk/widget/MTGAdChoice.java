// Stand-in for the Mintegral SDK, an ad service (no ad server here): only the members this app
// calls. Nothing is served until the caller puts it in the inventory ("served").
package com.mintegral.msdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mintegral.msdk.out.Campaign;

/** A plain view in the place of the campaign's AdChoice icon; it shows no campaign. */
public class MTGAdChoice extends ImageView {
  public MTGAdChoice(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCampaign(Campaign campaign) {
  }
}
