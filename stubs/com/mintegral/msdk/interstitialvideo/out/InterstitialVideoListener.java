// Stand-in for the Mintegral SDK, an ad service (no ad server here): only the members this app
// calls. Nothing is served until the caller puts it in the inventory ("served").
package com.mintegral.msdk.interstitialvideo.out;

public interface InterstitialVideoListener {
  void onLoadSuccess(String placementId, String unitId);

  void onVideoLoadSuccess(String placementId, String unitId);

  void onVideoLoadFail(String errorMsg);

  void onAdShow();

  void onAdClose(boolean completed);

  void onShowFail(String errorMsg);

  void onVideoAdClicked(String placementId, String unitId);

  void onVideoComplete(String placementId, String unitId);

  void onAdCloseWithIVReward(boolean completed, int rewardStatus);

  void onEndcardShow(String placementId, String unitId);
}
