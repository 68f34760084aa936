/*
 * Creates native-ad views through the registered factory and initialises each one over its own
 * "native_ads/feed_<viewId>" channel, passing theme, placement, cache id and an optional first
 * network. The Facebook and Mintegral inventories decide which network fills. The tests check the
 * rendered texts, the colours per theme, the hand-over to the other network after a failure, the
 * error text once both networks fail, reuse and expiry of the per-id cache, disposal, and
 * Mintegral's AdChoices sizing.
 */
package com.privirel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgNativeHandler;

import io.flutter.plugin.platform.PlatformView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class NativeAdsTest extends AppTestBase {
  /**
   * The Facebook placement that a "feed" view loads when its network is null or "facebook".
   */
  private static final String FEED = "FACEBOOK_NATIVE_FEED_PLACEMENT_ID";

  private static TextView text(PlatformView view, int id) {
    return view.getView().findViewById(id);
  }

  /** Waits until the ad's title is shown in the view. */
  private static TextView title(PlatformView view) {
    // The title view exists only once the ad's layout has been added; until then findViewById
    // returns null, so the check polls the main looper.
    await(() -> text(view, R.id.ads_title) != null);
    return text(view, R.id.ads_title);
  }

  private static String loadingText(PlatformView view) {
    return text(view, R.id.loading).getText().toString();
  }

  @Test
  public void facebookFeedAdRendersWithWhiteTextsOnDark() {
    NativeAd.served.put(FEED, new String[] {"Acme", "Best app", "1M users", "Install"});
    // With a null network Facebook is tried first; the rendered texts come from the Facebook
    // inventory.
    PlatformView view = nativeView(1, true, "feed", "a", null);
    assertEquals("Acme", title(view).getText().toString());
    assertEquals("Best app", text(view, R.id.ads_desc).getText().toString());
    assertEquals("1M users", text(view, R.id.ads_social).getText().toString());
    TextView cta = text(view, R.id.ads_cta);
    assertEquals("Install", cta.getText().toString());
    assertEquals(View.VISIBLE, cta.getVisibility());
    assertEquals(Color.WHITE, title(view).getCurrentTextColor());
    // Once the ad renders, the loading text is hidden with INVISIBLE, not GONE.
    assertEquals(View.INVISIBLE, text(view, R.id.loading).getVisibility());
  }

  @Test
  public void viewerPlacementTakesViewerAdWithBlackTextsAndHidesMissingCallToAction() {
    // A null call to action makes hasCallToAction false, so the CTA view is made INVISIBLE. The
    // empty string fills the social context, which is still rendered.
    NativeAd.served.put("FACEBOOK_NATIVE_VIEWER_PLACEMENT_ID", new String[] {"Viewer ad", "Body", "", null});
    PlatformView view = nativeView(1, false, "viewer", "v", "facebook");
    assertEquals("Viewer ad", title(view).getText().toString());
    assertEquals(Color.BLACK, text(view, R.id.ads_desc).getCurrentTextColor());
    assertEquals(View.INVISIBLE, text(view, R.id.ads_cta).getVisibility());
  }

  @Test
  public void failedFacebookHandsOverToMintegral() {
    // The Facebook inventory is empty, so Facebook answers "No fill" and the view falls back to
    // Mintegral's feed unit.
    MtgNativeHandler.served.put("YOUR_FEED_UNIT_ID", Collections.singletonList(
            new Campaign("Mtg app", "Desc", "", "", 0, 0, "Get")));
    PlatformView view = nativeView(1, true, "feed", "f", null);
    assertEquals("Mtg app", title(view).getText().toString());
  }

  @Test
  public void secondFailureShowsTheErrorInTheLoadingText() {
    // Both inventories are empty: Mintegral fails first, then Facebook. The text is the localized
    // error prefix, ": ", then the second failure's message.
    PlatformView view = nativeView(1, true, "feed", "e", "mtg");
    String error = activity.getString(R.string.loading_ads_error) + ": Load Ads Failed: No fill";
    await(() -> error.equals(loadingText(view)));
  }

  @Test
  public void sameIdWithinAMinuteReusesTheLoadedAd() {
    NativeAd.served.put(FEED, new String[] {"First", "", "", "Go"});
    PlatformView first = nativeView(1, true, "feed", "c", null);
    TextView shown = title(first);
    // The inventory changes before the second view with the same id "c". The second view still
    // returns the same TextView instance showing "First", so the cached view was reused and
    // nothing was loaded again.
    NativeAd.served.put(FEED, new String[] {"Second", "", "", "Go"});
    PlatformView second = nativeView(2, true, "feed", "c", null);
    assertSame(shown, title(second));
    assertEquals("First", shown.getText().toString());
  }

  @Test
  public void olderEntryIsReleasedAndLoadedAfresh() {
    boolean[] released = new boolean[1];
    // A timestamp of 0 makes this entry far older than a minute. The init for "o" must run the
    // entry's release callback and render a fresh ad.
    NativeAds.cached.put("o", new NativeAds.CachedView(new View(activity), 0L, () -> released[0] = true));
    NativeAd.served.put(FEED, new String[] {"Fresh", "", "", "Go"});
    PlatformView view = nativeView(1, true, "feed", "o", null);
    assertEquals("Fresh", title(view).getText().toString());
    assertTrue(released[0]);
  }

  @Test
  public void disposeRemovesTheHandlerAndClearsTheViews() {
    PlatformView view = nativeView(1, true, "feed", "d", null);
    // dispose empties the container and drops the channel handler, so a later init on
    // "native_ads/feed_1" answers notImplemented.
    view.dispose();
    assertEquals(0, ((ViewGroup) view.getView()).getChildCount());
    assertSame(NOT_IMPLEMENTED, call("native_ads/feed_1", "init", null));
  }

  @Test
  public void mintegralFirstRendersTheCampaignWithItsAdChoiceAndImages() {
    // Campaign arguments, as the assertions read them: title, description, image URL, icon URL,
    // AdChoices width and height, call to action. Only the first campaign is rendered.
    MtgNativeHandler.served.put("YOUR_FEED_UNIT_ID", Arrays.asList(
            new Campaign("Mtg app", "Mtg desc", "http://localhost/main.png", "http://localhost/icon.png", 20, 10, "Play"),
            new Campaign("Second", "", "", "", 0, 0, "")));
    PlatformView view = nativeView(1, true, "feed", "m", "mtg");
    assertEquals("Mtg app", title(view).getText().toString());
    assertEquals("Mtg desc", text(view, R.id.ads_desc).getText().toString());
    assertEquals("Play", text(view, R.id.ads_cta).getText().toString());
    View adChoice = view.getView().findViewById(R.id.ad_choices_container);
    assertEquals(20, adChoice.getLayoutParams().width);
    assertEquals(10, adChoice.getLayoutParams().height);
    assertEquals(View.VISIBLE, adChoice.getVisibility());
    // The main image is requested through Picasso, whose test handler records every URI it is
    // asked for.
    await(() -> picassoRequests.contains(Uri.parse("http://localhost/main.png")));
  }

  @Test
  public void mintegralViewerHidesAnUnsizedAdChoice() {
    // A 0 by 0 AdChoices size makes the container GONE.
    MtgNativeHandler.served.put("YOUR_VIEWER_UNIT_ID", Collections.singletonList(
            new Campaign("Viewer app", "", "", "", 0, 0, "Play")));
    PlatformView view = nativeView(1, false, "viewer", "mv", "mtg");
    assertEquals("Viewer app", title(view).getText().toString());
    assertEquals(Color.BLACK, title(view).getCurrentTextColor());
    assertEquals(View.GONE, view.getView().findViewById(R.id.ad_choices_container).getVisibility());
  }

  @Test
  public void emptyMintegralCampaignHandsOverToFacebook() {
    // An empty campaign list counts as a failure and hands over to Facebook.
    MtgNativeHandler.served.put("YOUR_FEED_UNIT_ID", Collections.emptyList());
    NativeAd.served.put(FEED, new String[] {"Fb", "", "", "Go"});
    PlatformView view = nativeView(1, true, "feed", "em", "mtg");
    assertEquals("Fb", title(view).getText().toString());
  }
}
