/*
 * Bridges IronSource offerwall events to Flutter over a MethodChannel. Availability is cached in
 * available and sent as "ready", each credit event is sent as "credit" with a small map, and every
 * invoke is posted to the main looper. The constructor registers the listener and schedules two
 * one-shot tasks on Application.executorService. One is a credits request after 300 minutes; the
 * other is a check after 10 seconds that replays onOfferwallAvailable when the SDK reports an
 * offerwall the cache has missed.
 */
package com.privirel.app.ironsource;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.privirel.app.Application;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OfferWallIronSource implements OfferwallListener {
    private static final String tag = "OfferWallIronSource";
    private final MethodChannel callbackChannel;

    /**
     * Cleared on open and set by each credit, so on close it tells whether any credit came in
     * while the wall was shown.
     */
    private boolean offerWallTrigger = false;
    /**
     * Written only by onOfferwallAvailable; isReady returns this cached value, not the SDK's live
     * one.
     */
    private boolean available = false;

    public OfferWallIronSource(Activity context, MethodChannel callbackChannel) {
        this.callbackChannel = callbackChannel;

        IronSource.setOfferwallListener(this);

        //set Ironsource reload task
        Application.executorService.schedule(() -> {
            // Asks for the offerwall credits once, 300 minutes after construction, posted to the
            // main looper instead of running on the executor thread.
            new Handler(Looper.getMainLooper()).post(IronSource::getOfferwallCredits);
        }, 300, TimeUnit.MINUTES);

        // re-check availability shortly after startup
        Application.executorService.schedule(() -> {
            // Only an available-but-uncached state is replayed; a missed false is not.
            if (IronSource.isOfferwallAvailable() && !available) {
                this.onOfferwallAvailable(IronSource.isOfferwallAvailable());
            }
        }, 10, TimeUnit.SECONDS);
    }

    public boolean isReady() {
        Log.e(tag, "isReady: ready=" + available + ", isAvailable=" + IronSource.isOfferwallAvailable());
        return available;
    }

    @Override
    public void onGetOfferwallCreditsFailed(IronSourceError error) {
        Log.e(tag, "onGetOfferwallCreditsFailed: " + error.getErrorMessage());
    }

    @Override
    public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
        offerWallTrigger = true;

        Log.e(tag, "onOfferwallAdCredited: credits=" + credits + ", totalCredits=" + totalCredits + ", totalCreditsFlag=" + totalCreditsFlag);

        // send to Flutter callback
        Map<String, Object> arguments = new HashMap<>();
        // The short keys c, t and f carry credits, total credits and the flag to the Flutter side.
        arguments.put("c", credits);
        arguments.put("t", totalCredits);
        arguments.put("f", totalCreditsFlag);
        // Flutter requires channel calls on the platform main thread, hence the post.
        new Handler(Looper.getMainLooper()).post(() -> callbackChannel.invokeMethod("credit", arguments));

        return true;
    }

    @Override
    public void onOfferwallAvailable(boolean isAvailable) {
        available = isAvailable;
        new Handler(Looper.getMainLooper()).post(() -> callbackChannel.invokeMethod("ready", isAvailable));
    }

    @Override
    public void onOfferwallClosed() {
        Log.e(tag, "onOfferwallClosed: " + offerWallTrigger);
        // If the wall closes with no credit since it opened, the credits are asked for again on the
        // main thread. offerWallTrigger is reset in onOfferwallOpened.
        if (!offerWallTrigger) {
            new Handler(Looper.getMainLooper()).post(IronSource::getOfferwallCredits);
        }
    }

    @Override
    public void onOfferwallOpened() {
        Log.e(tag, "onOfferwallOpened");
        offerWallTrigger = false;
    }

    @Override
    public void onOfferwallShowFailed(IronSourceError error) {
        Log.e(tag, "onOfferwallShowFailed: " + error.getErrorMessage());
    }
}
