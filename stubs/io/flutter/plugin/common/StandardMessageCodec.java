// Stand-in for Flutter's Android embedding (no Dart VM here): only the members this app calls.
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
  public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
