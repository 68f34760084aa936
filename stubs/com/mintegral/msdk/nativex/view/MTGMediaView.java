// Stand-in for the Mintegral SDK, an ad service (no ad server here): only the members this app
// calls. Nothing is served until the caller puts it in the inventory ("served").
package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mintegral.msdk.out.Campaign;

/** A plain view where the campaign's media would play; it keeps what it is given. */
public class MTGMediaView extends FrameLayout {
  private boolean allowLoopPlay;
  private boolean allowVideoRefresh;
  private boolean videoSoundOn;
  private boolean allowFullScreen;
  private boolean soundIndicatorVisible;
  private boolean allowScreenChange;
  private Campaign campaign;

  public MTGMediaView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAllowLoopPlay(boolean allow) {
    allowLoopPlay = allow;
  }

  public void setAllowVideoRefresh(boolean allow) {
    allowVideoRefresh = allow;
  }

  public void setVideoSoundOnOff(boolean on) {
    videoSoundOn = on;
  }

  public void setIsAllowFullScreen(boolean allow) {
    allowFullScreen = allow;
  }

  public void setSoundIndicatorVisibility(boolean visible) {
    soundIndicatorVisible = visible;
  }

  public void setNativeAd(Campaign campaign) {
    this.campaign = campaign;
  }

  public void setAllowScreenChange(boolean allow) {
    allowScreenChange = allow;
  }
}
