// Stand-in for Flutter's TransparencyMode: whether a Flutter view is see-through.
package io.flutter.embedding.android;

public enum TransparencyMode {
    opaque, transparent
}
