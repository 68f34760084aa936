// Stand-in for the Mintegral SDK, an ad service (no ad server here): only the members this app
// calls. Nothing is served until the caller puts it in the inventory ("served").
package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mintegral.msdk.out.Campaign;

/** A plain view where the campaign's media would play; it plays nothing, so its settings go unused. */
public class MTGMediaView extends FrameLayout {
  public MTGMediaView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAllowLoopPlay(boolean allow) {
  }

  public void setAllowVideoRefresh(boolean allow) {
  }

  public void setVideoSoundOnOff(boolean on) {
  }

  public void setIsAllowFullScreen(boolean allow) {
  }

  public void setSoundIndicatorVisibility(boolean visible) {
  }

  public void setNativeAd(Campaign campaign) {
  }

  public void setAllowScreenChange(boolean allow) {
  }
}
