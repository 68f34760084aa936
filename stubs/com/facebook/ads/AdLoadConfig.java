// Stand-in for the Facebook Audience Network SDK, an ad service (no ad server here): only the members
// this app calls. Nothing is served until the caller puts it in the inventory ("served").
package com.facebook.ads;

/** A load's config and its builder in one: it carries the listener that the load answers. */
public class AdLoadConfig<L extends AdListener> {
  L listener;

  public AdLoadConfig<L> withAdListener(L listener) {
    this.listener = listener;
    return this;
  }

  public AdLoadConfig<L> build() {
    return this;
  }
}
