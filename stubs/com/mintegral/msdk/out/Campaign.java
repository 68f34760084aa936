// Stand-in for the Mintegral SDK, an ad service (no ad server here): only the members this app
// calls. Nothing is served until the caller puts it in the inventory ("served").
package com.mintegral.msdk.out;

/** One ad as the server sends it. */
public class Campaign {
  private final String appName;
  private final String appDesc;
  private final String imageUrl;
  private final String iconUrl;
  private final int adchoiceSizeWidth;
  private final int adchoiceSizeHeight;
  public String adCall;

  public Campaign(String appName, String appDesc, String imageUrl, String iconUrl,
                  int adchoiceSizeWidth, int adchoiceSizeHeight, String adCall) {
    this.appName = appName;
    this.appDesc = appDesc;
    this.imageUrl = imageUrl;
    this.iconUrl = iconUrl;
    this.adchoiceSizeWidth = adchoiceSizeWidth;
    this.adchoiceSizeHeight = adchoiceSizeHeight;
    this.adCall = adCall;
  }

  public String getAppName() {
    return appName;
  }

  public String getAppDesc() {
    return appDesc;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public int getAdchoiceSizeWidth() {
    return adchoiceSizeWidth;
  }

  public int getAdchoiceSizeHeight() {
    return adchoiceSizeHeight;
  }
}
