/*
 * Loads and shows Unity Ads interstitial videos for the "video" placement on one activity. The
 * constructor initializes the SDK and registers a listener. That listener's callbacks, and the
 * load callbacks in loadAd, update volatile loading and error flags. isReady and the finish
 * callback both go through tryLoadAds, which loads at once or, after an error, schedules one
 * delayed retry on the shared executor. show allows a display only when more than ten seconds have
 * passed since the last recorded show, and destroy unregisters the listener.
 */
package com.privirel.app.unity;

import android.app.Activity;
import android.util.Log;

import com.privirel.app.Application;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

import java.util.concurrent.TimeUnit;

public class InterstitialUnity {
    private static final String tag = "InterstitialUnity";

    /**
     * These flags are written from SDK callbacks and the executor thread and read on the caller's
     * thread, hence volatile.
     */
    private volatile boolean isLoading = false;
    private volatile boolean hasError = false;
    private volatile boolean scheduled = false;
    /**
     * Starts at zero, so the first call to show always passes the ten-second check because diff is
     * then the current epoch time.
     */
    private long lastShownTS = 0L;

    private final Activity activity;
    private final IUnityAdsListener listener;

    public InterstitialUnity(Activity activity) {
        Log.i(tag, "init");

        // Initialization happens before any load or readiness check that this class makes.
        UnityAds.initialize(Application.application, "YOUR_UNITY_GAME_ID");

        this.activity = activity;
        UnityAds.addListener(listener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
                Log.i(tag, "onUnityAdsReady");
                hasError = false;
                isLoading = false;
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                Log.i(tag, "onUnityAdsStart");
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                Log.e(tag, "onUnityAdsError: " + message);
                hasError = true;
                isLoading = false;
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                Log.i(tag, "onUnityAdsFinish");
                hasError = false;
                isLoading = false;
                // Starts loading the next ad as soon as the current one finishes.
                tryLoadAds();
            }
        });
    }

    public boolean isReady() {
        boolean ready = UnityAds.isReady("video");

        Log.i(tag, "isReady: ready=" + ready + ", err=" + hasError + ", scheduled=" + scheduled + ", loading=" + isLoading);

        if( !ready ) {
            // Checking readiness also starts a load when the video placement is not ready.
            tryLoadAds();
        }

        return ready;
    }

    public void loadAd() {
        boolean ready = UnityAds.isReady("video");
        Log.i(tag, "loadAd: ready=" + ready + ", loading=" + isLoading);
        // Skips a second load request while one is in flight; only the two load callbacks or the
        // SDK listener clear isLoading.
        if (!ready && !isLoading) {
            isLoading = true;

            UnityAds.load("video", new IUnityAdsLoadListener() {
                @Override
                public void onUnityAdsAdLoaded(String placementId) {
                    Log.i(tag, "onUnityAdsAdLoaded");
                    hasError = false;
                    isLoading = false;
                }

                @Override
                public void onUnityAdsFailedToLoad(String placementId) {
                    Log.e(tag, "onUnityAdsFailedToLoad");
                    hasError = true;
                    isLoading = false;
                }
            });

            Log.i(tag, "call load: ready=" + ready + ", loading=" + isLoading);
        }
    }

    public boolean show() {
        long diff = System.currentTimeMillis() - lastShownTS;
        boolean ready = UnityAds.isReady("video");

        Log.i(tag, "show: ready=" + ready + ", diff=" + diff + ", err=" + hasError + ", scheduled=" + scheduled + ", loading=" + isLoading);

        boolean showing = false;

        // Example: with a last show at 100000 ms, a call at 105000 gives diff 5000 and is refused,
        // while a call at 111000 gives 11000 and may show.
        if( diff > 10000L && ready) {
            Log.i(tag, "onUnityAdsAdLoaded");

            activity.runOnUiThread(() -> {
                try {
                    UnityAds.show(activity, "video");
                    // Recorded on the UI thread only after show returns without throwing, so a
                    // failed show does not start the ten-second wait.
                    lastShownTS = System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });


            // True means the show was queued on the UI thread, not that the ad actually appeared.
            showing = true;
        }

        return showing;
    }

    /** Stops this instance from handling the SDK's callbacks once its activity is destroyed. */
    public void destroy() {
        UnityAds.removeListener(listener);
    }

    /**
     * Synchronized so the check-and-set of scheduled cannot race between isReady, the finish
     * callback and the retry task.
     */
    public synchronized void tryLoadAds() {
        Log.i(tag, "tryLoadAds: err=" + hasError + ", scheduled=" + scheduled + ", loading=" + isLoading);

        if (hasError) {
            // after an error, retry once in 30 seconds instead of loading right away
            if (!scheduled) {
                scheduled = true;

                Application.executorService.schedule(() -> {
                    scheduled = false;

                    // The error is cleared only when no load is already running, so the recursive
                    // call reaches loadAd instead of scheduling again.
                    if( !isLoading ) {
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
