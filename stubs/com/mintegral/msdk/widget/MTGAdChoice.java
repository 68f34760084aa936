// Stand-in for the Mintegral SDK, an ad service (no ad server here): only the members this app
// calls. Nothing is served until the caller puts it in the inventory ("served").
package com.mintegral.msdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mintegral.msdk.out.Campaign;

/** A plain view in the place of the campaign's AdChoice icon; it keeps its campaign. */
public class MTGAdChoice extends ImageView {
  private Campaign campaign;

  public MTGAdChoice(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCampaign(Campaign campaign) {
    this.campaign = campaign;
  }
}
