/*
 * Creates a NativeAutoMintegral directly and records whichever listener callback arrives, either
 * the failure message or the view. With the auto unit unfilled it reports the failure. With it
 * filled, it hands over a 320 by 250 view whose background follows the dark flag.
 */
package com.privirel.app;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.privirel.app.mintegral.NativeAutoMintegral;

import org.junit.Test;

import java.util.Collections;

/** Nothing in the app creates NativeAutoMintegral, so the test does. */
public class NativeAutoMintegralTest extends AppTestBase {
  private final Object[] outcome = new Object[1];

  private void load(boolean dark) {
    // Cleared before each load, so await waits for this load's answer and not the previous one's.
    outcome[0] = null;
    new NativeAutoMintegral(activity, dark, "auto", new NativeAds.NativeAdsListener() {
      @Override
      public void onFailed(String error) {
        outcome[0] = error;
      }

      @Override
      public void onSuccess(View adView) {
        outcome[0] = adView;
      }
    });
    await(() -> outcome[0] != null);
  }

  private int background() {
    return ((ColorDrawable) ((View) outcome[0]).getBackground()).getColor();
  }

  @Test
  public void handsOverTheSdkViewInTheThemeOrTheFailure() {
    load(true);
    assertEquals("Load Ads Failed:No fill", outcome[0]);

    MtgNativeHandler.served.put("YOUR_NATIVE_AUTO_ID", Collections.singletonList(
            new Campaign("Auto app", "", "", "", 0, 0, "")));
    load(true);
    View view = (View) outcome[0];
    assertEquals(320, view.getLayoutParams().width);
    assertEquals(250, view.getLayoutParams().height);
    // Opaque ARGB colours: 0xff303030 for dark and 0xfffafafa for light.
    assertEquals(0xff303030, background());
    load(false);
    assertEquals(0xfffafafa, background());
  }
}
