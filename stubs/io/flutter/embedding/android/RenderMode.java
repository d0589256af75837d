// Stand-in for Flutter's RenderMode: how a Flutter view is drawn.
package io.flutter.embedding.android;

public enum RenderMode {
    surface, texture, image
}
