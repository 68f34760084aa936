// Stand-in for Unity Ads, an ad service (no ad server here): only the members this app calls.
// Nothing is served until the caller puts a placement in the inventory ("served").
package com.unity3d.ads;

public interface IUnityAdsListener {
  void onUnityAdsReady(String placementId);

  void onUnityAdsStart(String placementId);

  void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

  void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
