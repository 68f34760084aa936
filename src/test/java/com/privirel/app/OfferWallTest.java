/*
 * Checks that the offerwall wrapper relays availability and earned credits to Dart over "ads".
 * Availability arrives as method "ready", and after the wall is opened and closed a "credit" call
 * carries c, t and f.
 */
package com.privirel.app;

import static org.junit.Assert.assertEquals;

import com.ironsource.mediationsdk.IronSource;

import io.flutter.plugin.common.MethodCall;

import org.junit.Test;

public class OfferWallTest extends AppTestBase {
  @Test
  public void availabilityAndCreditsReachDart() {
    IronSource.setOfferwallAvailable(true);
    idle();
    MethodCall ready = toDart.get(0);
    assertEquals("ready", ready.method);
    assertEquals(true, ready.arguments);
    assertEquals(true, ads("isReady", "offerwall"));

    IronSource.earn(5);
    activity.offerWall.onOfferwallOpened();
    activity.offerWall.onOfferwallClosed();
    // The credits are answered later on the main looper, so the test polls until the second call
    // arrives.
    await(() -> toDart.size() == 2);
    MethodCall credit = toDart.get(1);
    assertEquals("credit", credit.method);
    assertEquals(5, (int) credit.argument("c"));
    assertEquals(5, (int) credit.argument("t"));
    assertEquals(false, credit.argument("f"));
  }
}
