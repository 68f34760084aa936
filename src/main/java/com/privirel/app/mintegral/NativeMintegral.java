/*
 * Loads one Mintegral native campaign and renders it into a custom layout inside maincontent.
 * where selects both the placement and unit ids and the layout: "viewer" gives the viewer pair,
 * and anything else, null included, gives the feed pair. On load the first campaign is bound on
 * the UI thread. The layout is inflated; the text, media, images, AdChoice badge and
 * call-to-action are filled in; and the view with id maincontent is passed to onSuccess. An empty
 * result, a load error or any exception while rendering ends in onFailed instead.
 */
package com.privirel.app.mintegral;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privirel.app.NativeAds;
import com.privirel.app.R;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.mintegral.msdk.widget.MTGAdChoice;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class NativeMintegral implements NativeAds.DisposableNativeAds {
    private static final String tag = "NativeMintegral";
    private final Activity activity;
    private final MtgNativeHandler nativeAd;

    public NativeMintegral(Activity context, ViewGroup maincontent, String where, NativeAds.NativeAdsListener adsListener) {
        Log.i(tag, "init");

        activity = context;

        //Your Mintegral Placement ID And Ad Unit ID
        String placementId, unitId;
        if ("viewer".equals(where)) {
            placementId = "YOUR_VIEWER_PLACEMENT_ID";
            unitId = "YOUR_VIEWER_UNIT_ID";
        } else {
            placementId = "YOUR_FEED_PLACEMENT_ID";
            unitId = "YOUR_FEED_UNIT_ID";
        }
        Map<String, Object> properties = MtgNativeHandler.getNativeProperties(unitId, placementId);
        // Asks for a single campaign; only the first entry of the list is used.
        properties.put("ad_num", 1);

        // get Campaign
        nativeAd = new MtgNativeHandler(properties, context);
        //Campaign Call Backs
        nativeAd.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> list, int templateType) {
                Log.i(tag, "onAdLoaded");
                // A null or empty list is reported as a failure before any UI work.
                if (list == null || list.size() <= 0) {
                    adsListener.onFailed("Load Ads Failed: Empty campaign");
                    return;
                }

                // Views are only built on the UI thread, so rendering is posted there.
                activity.runOnUiThread(() -> {
                    int layout;
                    if ("viewer".equals(where)) {
                        layout = R.layout.native_viewer_mitegral;
                    } else {
                        layout = R.layout.native_feed_mitegral;
                    }
                    try {
                        // With a non-null root, inflate attaches the layout to maincontent and
                        // returns maincontent itself, so the lookups below search the whole
                        // container.
                        View adView = LayoutInflater.from(context).inflate(layout, maincontent);

                        Campaign campaign = list.get(0);
                        TextView adsTitle = adView.findViewById(R.id.ads_title);
                        adsTitle.setText(campaign.getAppName());

                        TextView adsDesc = adView.findViewById(R.id.ads_desc);
                        adsDesc.setText(campaign.getAppDesc());

                        MTGMediaView adsMedia = adView.findViewById(R.id.ads_main);
                        // The media view plays once, muted, without full screen, and may refresh
                        // its video.
                        adsMedia.setAllowLoopPlay(false);
                        adsMedia.setAllowVideoRefresh(true);
                        adsMedia.setVideoSoundOnOff(false);
                        adsMedia.setIsAllowFullScreen(false);
                        adsMedia.setSoundIndicatorVisibility(true);

                        adsMedia.setNativeAd(campaign);//binding data
                        adsMedia.setAllowScreenChange(true);

                        ImageView adsMainImg = adView.findViewById(R.id.ads_main_bg);
                        String img = campaign.getImageUrl();
                        // TextUtils.isEmpty also covers null, so a missing image URL just leaves
                        // the view unloaded; Picasso fills it asynchronously.
                        if (!TextUtils.isEmpty(img)) {
                            Picasso.get().load(img).into(adsMainImg);
                        }

                        MTGAdChoice mtgAdChoice = adView.findViewById(R.id.ad_choices_container);
                        int adChoiceSizeHeight = campaign.getAdchoiceSizeHeight();
                        int adChoiceSizeWidth = campaign.getAdchoiceSizeWidth();
                        // Example: an AdChoice size of height 0 and width 40 hides the badge,
                        // while 24 by 24 resizes it and binds the campaign. The cast requires
                        // RelativeLayout params; a failed cast ends in onFailed through the catch.
                        if (adChoiceSizeHeight > 0 && adChoiceSizeWidth > 0) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mtgAdChoice.getLayoutParams();
                            params.height = adChoiceSizeHeight;
                            params.width = adChoiceSizeWidth;
                            mtgAdChoice.setLayoutParams(params);
                            mtgAdChoice.setCampaign(campaign);
                        } else mtgAdChoice.setVisibility(View.GONE);

                        Button adsCTA = adView.findViewById(R.id.ads_cta);
                        adsCTA.setText(campaign.adCall);
                        // Only the call-to-action button is registered with the handler for
                        // clicks.
                        nativeAd.registerView(adsCTA, campaign);// Register Ad

                        ImageView adsIcon = adView.findViewById(R.id.ads_icon);
                        img = campaign.getIconUrl();
                        if (!TextUtils.isEmpty(img)) {
                            Picasso.get().load(img).into(adsIcon);
                        }

                        adsListener.onSuccess(adView.findViewById(R.id.maincontent));
                    } catch (Exception err) {
                        err.printStackTrace();
                        Log.e(tag, "onAdLoadError[" + layout + "]:" + err.getMessage());
                        adsListener.onFailed("Error rendering Ads");
                    }
                });
            }

            @Override
            public void onAdLoadError(String message) {
                Log.e(tag, "onAdLoadError: " + message);
                // SDK load errors reach the caller with the SDK message behind a fixed prefix.
                adsListener.onFailed("Load Ads Failed:" + message);
            }

            @Override
            public void onAdClick(Campaign campaign) {
                Log.i(tag, "onAdClick");
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {
                Log.i(tag, "onAdFramesLoaded");
            }

            @Override
            public void onLoggingImpression(int adSourceType) {
                Log.i(tag, "onLoggingImpression");
            }
        });
        // Load Ad from Mintegral Server
        nativeAd.load();
    }

    @Override
    public void release() {
        if (nativeAd != null) {
            nativeAd.release();
        }
    }
}
