// Stand-in for Flutter's Android embedding (no Dart VM here): only the members this app calls.
package io.flutter.plugin.common;

/** The channels of this stand-in need no encoding, so a codec here only names its type. */
public interface MessageCodec<T> {
}
