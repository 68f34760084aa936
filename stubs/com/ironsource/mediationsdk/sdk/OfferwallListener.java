// Stand-in for the ironSource SDK, an ad service (no ad server here): only the members this app
// calls. Nothing is served until the caller sets it.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface OfferwallListener {
  void onOfferwallAvailable(boolean isAvailable);

  void onOfferwallOpened();

  void onOfferwallShowFailed(IronSourceError error);

  boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);

  void onGetOfferwallCreditsFailed(IronSourceError error);

  void onOfferwallClosed();
}
