// Stand-in for the ironSource SDK, an ad service (no ad server here): only the members this app
// calls. Nothing is served until the caller sets it.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
  private final String message;

  public IronSourceError(String message) {
    this.message = message;
  }

  public String getErrorMessage() {
    return message;
  }
}
