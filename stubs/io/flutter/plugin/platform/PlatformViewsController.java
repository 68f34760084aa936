// Stand-in for Flutter's Android embedding (no Dart VM here): only the members this app calls.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Keeps the registered view types and creates their views, as the engine does for Dart. */
public class PlatformViewsController {
  private final Context context;
  private final Map<String, PlatformViewFactory> factories = new HashMap<>();

  public PlatformViewsController(Context context) {
    this.context = context;
  }

  public PlatformViewRegistry getRegistry() {
    return (viewTypeId, factory) -> factories.putIfAbsent(viewTypeId, factory) == null;
  }

  /** What the engine does when Dart builds an AndroidView of viewType; null for an unknown type. */
  public PlatformView createView(String viewType, int viewId, Object args) {
    PlatformViewFactory factory = factories.get(viewType);
    return factory == null ? null : factory.create(context, viewId, args);
  }
}
