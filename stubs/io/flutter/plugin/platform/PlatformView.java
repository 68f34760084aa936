// Stand-in for Flutter's Android embedding (no Dart VM here): only the members this app calls.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
  View getView();

  void dispose();
}
