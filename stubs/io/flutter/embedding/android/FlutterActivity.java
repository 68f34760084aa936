// Stand-in for Flutter's Android embedding (no Dart VM here): only the members this app calls.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

/** Makes its engine in onCreate and hands it to configureFlutterEngine, as Flutter does. */
public class FlutterActivity extends Activity {
  private FlutterEngine flutterEngine;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    flutterEngine = new FlutterEngine(this);
    configureFlutterEngine(flutterEngine);
  }

  public void configureFlutterEngine(FlutterEngine flutterEngine) {
  }

  /** Public here (protected in Flutter) so that the Dart side played outside can reach the engine. */
  public FlutterEngine getFlutterEngine() {
    return flutterEngine;
  }
}
