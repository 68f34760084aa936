// Stand-in for the Facebook Audience Network SDK, an ad service (no ad server here): only the members
// this app calls. Nothing is served until the caller puts it in the inventory ("served").
package com.facebook.ads;

public interface Ad {
}
