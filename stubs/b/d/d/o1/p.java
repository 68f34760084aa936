// Stand-in for the ironSource SDK, an ad service (no ad server here), under the names this app
// calls: only those members. Nothing is served until the caller sets it.
package b.d.d.o1;

import b.d.d.l1.c_2;

/** The offerwall listener. */
public interface p {
  void onOfferwallAvailable(boolean isAvailable);

  void onOfferwallOpened();

  void onOfferwallShowFailed(c_2 error);

  boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);

  void onGetOfferwallCreditsFailed(c_2 error);

  void onOfferwallClosed();
}
