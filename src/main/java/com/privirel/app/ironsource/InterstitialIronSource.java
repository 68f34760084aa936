/*
 * Drives IronSource interstitials for one activity: the constructor initializes the SDK and
 * registers this object as listener, and its callbacks keep the isLoading and hasError flags
 * current. isReady asks tryLoadAds for a reload when no ad is ready or the last show is over 60
 * seconds old. tryLoadAds then calls loadAd, or after an error schedules one retry 30 seconds
 * later. show refuses within 10 seconds of the previous show and runs the SDK call on the UI
 * thread.
 */
package com.privirel.app.ironsource;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.privirel.app.Application;

import java.util.concurrent.TimeUnit;

public class InterstitialIronSource implements InterstitialListener {
    private static final String tag = "InterstitialIronSource";
    private final Activity activity;
    /**
     * isLoading blocks a second loadInterstitial until a close, a failure or a show clears it.
     * onInterstitialAdReady leaves it set, so a loaded ad also blocks new loads. hasError sends
     * tryLoadAds into the delayed retry.
     */
    private boolean isLoading = false, hasError = false;

    /**
     * True while a retry task is pending, so repeated calls during an error queue only one task.
     */
    private boolean scheduled = false;
    /**
     * At 0 the difference is the whole current time, so the first show passes the 10-second gate.
     */
    private long lastShownTS = 0;

    public InterstitialIronSource(Activity context) {
        Log.i(tag, "init");
        activity = context;

        // Initialize the SDK
        IronSource.init(context, "YOUR_IRONSOURCE_APP_KEY");

        IronSource.setInterstitialListener(this);
    }

    public boolean isReady() {
        boolean ready = IronSource.isInterstitialReady();
        long diff = System.currentTimeMillis() - lastShownTS;
        Log.i(tag, "isReady: ready=" + ready + ", diff=" + diff + ", err=" + hasError + ", scheduled=" + scheduled + ", loading=" + isLoading);
        // Example: ready, with the last show 90 s ago, gives diff 90000 > 60000, so a reload is
        // asked for anyway. The returned value is the readiness read before that request.
        if (!ready || diff > 60000) {
            // Try re-load ads
            tryLoadAds();
        }
        return ready;
    }

    public void loadAd() {
        boolean ready = IronSource.isInterstitialReady();
        Log.i(tag, "loadAd: ready=" + ready + ", loading=" + isLoading);
        if (!isLoading) {
            isLoading = true;
            IronSource.loadInterstitial();
            Log.i(tag, "call load: ready=" + ready + ", loading=" + isLoading);
        }
    }

    @Override
    public void onInterstitialAdClicked() {
        Log.i(tag, "onInterstitialAdClicked");
    }

    @Override
    public void onInterstitialAdClosed() {
        Log.i(tag, "onInterstitialAdClosed");

        isLoading = false;
        hasError = false;
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        Log.e(tag, "onError: " + error.getErrorMessage());

        // A failed load makes the next tryLoadAds wait 30 seconds instead of loading at once.
        isLoading = false;
        hasError = true;
    }

    @Override
    public void onInterstitialAdOpened() {
        Log.i(tag, "onInterstitialAdOpened");
    }

    @Override
    public void onInterstitialAdReady() {
        Log.i(tag, "onInterstitialAdReady");
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        Log.e(tag, "onError: " + error.getErrorMessage());

        isLoading = false;
        hasError = true;
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        Log.i(tag, "onInterstitialAdShowSucceeded");
    }

    public boolean show() {
        try {
            long diff = System.currentTimeMillis() - lastShownTS;
            Log.i(tag, "show: ready=" + IronSource.isInterstitialReady() + ", diff=" + diff + ", err=" + hasError + ", scheduled=" + scheduled + ", loading=" + isLoading);
            // Example: a show 5 s ago gives diff 5000, so false is returned. True means only that
            // the show was posted; a failure inside the runnable does not change it.
            if (diff > 10000 && IronSource.isInterstitialReady()) {
                activity.runOnUiThread(() -> {
                    try {
                        // The timestamp is set before showInterstitial(), so a throwing call still
                        // starts the 10-second and 60-second windows.
                        lastShownTS = System.currentTimeMillis();
                        IronSource.showInterstitial();

                        isLoading = false;
                        hasError = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        isLoading = false;
                        hasError = true;
                    }
                });

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isLoading = false;
            hasError = true;
        }
        return false;
    }

    public synchronized void tryLoadAds() {
        Log.i(tag, "tryLoadAds: err=" + hasError + ", scheduled=" + scheduled + ", loading=" + isLoading);
        if (hasError) {
            if (!scheduled) {
                scheduled = true;
                // The task runs on the executor thread. If a load is in flight by then, hasError
                // stays true and nothing is rescheduled until the next call.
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
