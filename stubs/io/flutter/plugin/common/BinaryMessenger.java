// Stand-in for Flutter's Android embedding (no Dart VM here): only the members this app calls.
package io.flutter.plugin.common;

/**
 * Where the Android and Dart sides of every channel meet, in process and with no codec: a method
 * call goes across as it is.
 */
public interface BinaryMessenger {
  /** The Android side's handler of a channel, or none (null). */
  void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

  /** A call from the Android side to the Dart side's handler of the channel. */
  void send(String channel, MethodCall call);
}
