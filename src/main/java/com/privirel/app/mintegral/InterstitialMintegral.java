/*
 * Uses the same load, retry and show scheme as the IronSource interstitial, but over a Mintegral
 * interstitial video handler that this class creates itself. Nothing is set up in the constructor.
 * interstitialAd stays null until the first loadAd, reached through isReady and tryLoadAds. It is
 * dropped again after a load failure or a throwing show, so the next load builds a new one. show
 * gates on an existing handler with no recorded error rather than on readiness, and tryLoadAds is
 * not synchronized.
 */
package com.privirel.app.mintegral;

import android.app.Activity;
import android.util.Log;

import com.privirel.app.Application;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;

import java.util.concurrent.TimeUnit;

public class InterstitialMintegral implements InterstitialVideoListener {
    private static final String tag = "InterstitialMintegral";

    private final Activity activity;
    private boolean isLoading = false, hasError = false;
    /**
     * Null before the first load and after failures; isReady and show check for null before use.
     */
    private MTGInterstitialVideoHandler interstitialAd;

    private boolean scheduled = false;
    private long lastShownTS = 0;

    public InterstitialMintegral(Activity context) {
        Log.i(tag, "init");
        activity = context;
    }

    public boolean isReady() {
        // A null handler counts as not ready, which always leads to tryLoadAds.
        boolean ready = interstitialAd != null && interstitialAd.isReady();
        long diff = System.currentTimeMillis() - lastShownTS;
        Log.i(tag, "isReady: ready=" + ready + ", diff=" + diff + ", err=" + hasError + ", scheduled=" + scheduled + ", loading=" + isLoading);
        if (!ready || diff > 60000) {
            // Try for re-load ads
            tryLoadAds();
        }
        return ready;
    }

    public void loadAd() {
        boolean ready = interstitialAd != null && interstitialAd.isReady();
        Log.i(tag, "loadAd: ready=" + ready + ", loading=" + isLoading);
        // A new handler replaces the old one whenever no ad is ready and none is loading,
        // including after an ad was shown. The listener is attached before load so every callback
        // reaches this object.
        if (!ready && !isLoading) {
            interstitialAd = new MTGInterstitialVideoHandler(activity, "YOUR_INTERSTITIAL_ID_A", "YOUR_INTERSTITIAL_ID_B");
            interstitialAd.setInterstitialVideoListener(this);
        }
        // Example: the handler is present and ready, the last show is over 60 s ago, and nothing
        // is loading. No new handler is made, and load runs again on the ready one. If isLoading
        // is true, nothing happens at all.
        if (!isLoading) {
            isLoading = true;
            interstitialAd.load();

            Log.i(tag, "call load: ready=" + ready + ", loading=" + isLoading);
        }
    }

    @Override
    public void onAdClose(boolean completed) {
        Log.i(tag, "onAdClose");

        // The handler is kept; if it no longer reports ready, the next loadAd replaces it.
        isLoading = false;
        hasError = false;
    }

    @Override
    public void onAdCloseWithIVReward(boolean completed, int rewardStatus) {
        Log.i(tag, "onAdCloseWithIVReward");
    }

    @Override
    public void onAdShow() {
        Log.i(tag, "onAdShow");
    }

    @Override
    public void onEndcardShow(String placementId, String unitId) {
        Log.i(tag, "onEndcardShow");
    }

    @Override
    public void onLoadSuccess(String placementId, String unitId) {
        Log.i(tag, "onLoadSuccess");

        // Either success callback ends the loading state.
        isLoading = false;
        hasError = false;
    }

    @Override
    public void onShowFail(String errorMsg) {
        Log.e(tag, "onShowFail: " + errorMsg);

        // Unlike a load failure, a show failure keeps the handler.
        isLoading = false;
        hasError = true;
    }

    @Override
    public void onVideoAdClicked(String placementId, String unitId) {
        Log.i(tag, "onVideoAdClicked");
    }

    @Override
    public void onVideoComplete(String placementId, String unitId) {
        Log.i(tag, "onVideoComplete");
    }

    @Override
    public void onVideoLoadFail(String errorMsg) {
        Log.e(tag, "onVideoLoadFail: " + errorMsg);

        isLoading = false;
        hasError = true;
        // Dropping the handler makes the next loadAd build a fresh one.
        interstitialAd = null;
    }

    @Override
    public void onVideoLoadSuccess(String placementId, String unitId) {
        Log.i(tag, "onVideoLoadSuccess");

        isLoading = false;
        hasError = false;
    }

    public boolean show() {
        try {
            long diff = System.currentTimeMillis() - lastShownTS;
            Log.i(tag, "show: ready=" + (interstitialAd != null && interstitialAd.isReady()) + ", diff=" + diff + ", err=" + hasError + ", scheduled=" + scheduled + ", loading=" + isLoading);
            // The gate tests only that a handler exists and no error is recorded, so a handler
            // that is still loading passes it.
            if (diff > 10000 && interstitialAd != null && !hasError) {
                activity.runOnUiThread(() -> {
                    try {
                        // Stamped before show, so a throwing show still starts the 10- and
                        // 60-second windows.
                        lastShownTS = System.currentTimeMillis();
                        interstitialAd.show();

                        isLoading = false;
                        hasError = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        isLoading = false;
                        hasError = true;
                        interstitialAd = null;
                    }
                });

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isLoading = false;
            hasError = true;
            interstitialAd = null;
        }
        return false;
    }

    public void tryLoadAds() {
        Log.i(tag, "tryLoadAds: err=" + hasError + ", scheduled=" + scheduled + ", loading=" + isLoading);
        if (hasError) {
            if (!scheduled) {
                scheduled = true;
                Application.executorService.schedule(() -> {
                    scheduled = false;
                    if (!isLoading) {
                        hasError = false;
                        tryLoadAds();
                    }
                }, 30, TimeUnit.SECONDS);
            }
        } else {
            loadAd();
        }
    }
}
