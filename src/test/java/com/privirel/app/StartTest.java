/*
 * Checks MainActivity's wiring. The "ads" channel answers a known network and rejects an unknown
 * method, an unknown network and an offerwall show. A native view created with nothing served ends
 * up with the loading error text.
 */
package com.privirel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import io.flutter.plugin.platform.PlatformView;

import org.junit.Test;

public class StartTest extends AppTestBase {
  @Test
  public void mainActivityAnswersAdsAndCreatesNativeViews() {
    assertEquals(false, ads("isReady", "unity"));
    assertSame(NOT_IMPLEMENTED, ads("play", "unity"));
    assertSame(NOT_IMPLEMENTED, ads("isReady", "other"));
    assertSame(NOT_IMPLEMENTED, ads("show", "offerwall"));

    PlatformView view = nativeView(1, true, "feed", "start", "facebook");
    TextView loading = view.getView().findViewById(R.id.loading);
    assertNotNull(loading);
    await(() -> loading.getText().toString().startsWith(activity.getString(R.string.loading_ads_error)));
  }
}
