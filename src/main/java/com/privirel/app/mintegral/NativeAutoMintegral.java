/*
 * Builds one Mintegral advanced native ad and starts loading it from the constructor. The handler
 * is sized to 320 by 250, given a dark or light style, and given a listener that reports only the
 * load outcome to the caller's NativeAdsListener. On success the caller receives the ViewGroup the
 * SDK built, and on failure a message; the other callbacks only log. release frees the handler.
 */
package com.privirel.app.mintegral;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.privirel.app.NativeAds;
import com.mintegral.msdk.out.MTGMultiStateEnum;
import com.mintegral.msdk.out.MTGNativeAdvancedHandler;
import com.mintegral.msdk.out.NativeAdvancedAdListener;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAutoMintegral implements NativeAds.DisposableNativeAds {
    private static final String tag = "NativeAutoMintegral";
    private final MTGNativeAdvancedHandler nativeAd;

    public NativeAutoMintegral(Activity context, boolean dark, String adUnitID, NativeAds.NativeAdsListener adsListener) {
        Log.i(tag, "init");

        nativeAd = new MTGNativeAdvancedHandler(context, adUnitID, "YOUR_NATIVE_AUTO_ID");
        nativeAd.setNativeViewSize(320, 250);   //set ad size
        nativeAd.setCloseButtonState(MTGMultiStateEnum.positive); // set close open button show status

        nativeAd.setPlayMuteState(1);
        nativeAd.autoLoopPlay(3); // set video auto play loop
        // dark picks a #303030 background with white text, otherwise #fafafa with black text. Both
        // styles apply to the container and the title, and both remove the container's padding.
        String style = dark ? "{\n" +
                "  \"list\": [\n" +
                "    {\n" +
                "      \"target\": \"container\",\n" +
                "      \"values\": {\n" +
                "        \"paddingTop\": 0,\n" +
                "        \"paddingRight\": 0,\n" +
                "        \"paddingBottom\": 0,\n" +
                "        \"paddingLeft\": 0,\n" +
                "        \"backgroundColor\": \"#303030\",\n" +
                "        \"color\": \"white\"\n" +
                "      }\n" +
                "    },\n" +
                "    {\n" +
                "      \"target\": \"title\",\n" +
                "      \"values\": {\n" +
                "        \"backgroundColor\": \"#303030\",\n" +
                "        \"color\": \"white\"\n" +
                "      }\n" +
                "    }\n" +
                "  ]\n" +
                "}" : "{\n" +
                "  \"list\": [\n" +
                "    {\n" +
                "      \"target\": \"container\",\n" +
                "      \"values\": {\n" +
                "        \"paddingTop\": 0,\n" +
                "        \"paddingRight\": 0,\n" +
                "        \"paddingBottom\": 0,\n" +
                "        \"paddingLeft\": 0,\n" +
                "        \"backgroundColor\": \"#fafafa\",\n" +
                "        \"color\": \"black\"\n" +
                "      }\n" +
                "    },\n" +
                "    {\n" +
                "      \"target\": \"title\",\n" +
                "      \"values\": {\n" +
                "        \"backgroundColor\": \"#fafafa\",\n" +
                "        \"color\": \"black\"\n" +
                "      }\n" +
                "    }\n" +
                "  ]\n" +
                "}";
        // A JSONException is only printed, so a bad style leaves the handler's default look and
        // setup continues.
        try {
            nativeAd.setViewElementStyle(new JSONObject(style));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The listener is attached before load() so the load callbacks reach it.
        nativeAd.setAdListener(new NativeAdvancedAdListener() {
            @Override
            public void closeFullScreen() {
                Log.i(tag, "closeFullScreen");
            }

            @Override
            public void onClick() {
                Log.i(tag, "onClick");
            }

            @Override
            public void onClose() {
                Log.i(tag, "onClose");
            }

            @Override
            public void onLeaveApp() {
                Log.i(tag, "onLeaveApp");
            }

            @Override
            public void onLoadFailed(String errorMsg) {
                Log.i(tag, "onLoadFailed: " + errorMsg);

                // The caller gets the SDK message behind a fixed prefix.
                adsListener.onFailed("Load Ads Failed:" + errorMsg);
            }

            @Override
            public void onLoadSuccessed() {
                Log.i(tag, "onLoadSuccessed");

                // The view is taken from the handler only after a successful load; attaching it is
                // left to the listener.
                ViewGroup nativeView = nativeAd.getAdViewGroup();
                adsListener.onSuccess(nativeView);
            }

            @Override
            public void onLogImpression() {
                Log.i(tag, "onLogImpression");
            }

            @Override
            public void showFullScreen() {
                Log.i(tag, "showFullScreen");
            }
        });

        // Loading starts as soon as the handler is configured. The callbacks may fire after the
        // constructor returns and use the captured adsListener.
        nativeAd.load();
    }

    @Override
    public void release() {
        // Releases the SDK handler built in the constructor.
        if (nativeAd != null) nativeAd.release();
    }
}
