// Stand-in for Unity Ads, an ad service (no ad server here): only the members this app calls.
// Nothing is served until the caller puts a placement in the inventory ("served").
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
  void onUnityAdsAdLoaded(String placementId);

  void onUnityAdsFailedToLoad(String placementId);
}
