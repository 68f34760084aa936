// Stand-in for Flutter's Android embedding (no Dart VM here): only the members this app calls.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * The messenger of one engine. With no Dart VM, the Dart side is played by whoever calls
 * setDartHandler and callFromDart.
 */
public class DartExecutor implements BinaryMessenger {
  private final Map<String, MethodChannel.MethodCallHandler> androidHandlers = new HashMap<>();
  private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();
  private static final MethodChannel.Result NO_REPLY = new MethodChannel.Result() {
    @Override public void success(Object result) {}
    @Override public void error(String errorCode, String errorMessage, Object errorDetails) {}
    @Override public void notImplemented() {}
  };

  public BinaryMessenger getBinaryMessenger() {
    return this;
  }

  @Override
  public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
    if (handler == null) {
      androidHandlers.remove(channel);
    } else {
      androidHandlers.put(channel, handler);
    }
  }

  @Override
  public void send(String channel, MethodCall call) {
    MethodChannel.MethodCallHandler handler = dartHandlers.get(channel);
    if (handler != null) {
      handler.onMethodCall(call, NO_REPLY);
    }
  }

  /** The Dart side's handler of a channel. */
  public void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
    dartHandlers.put(channel, handler);
  }

  /** A call from the Dart side; with no handler on the channel it is not implemented. */
  public void callFromDart(String channel, MethodCall call, MethodChannel.Result result) {
    MethodChannel.MethodCallHandler handler = androidHandlers.get(channel);
    if (handler == null) {
      result.notImplemented();
    } else {
      handler.onMethodCall(call, result);
    }
  }
}
