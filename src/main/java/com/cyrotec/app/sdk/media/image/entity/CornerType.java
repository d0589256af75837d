package com.cyrotec.app.sdk.media.image.entity;

/** Which corners of a picture are rounded. */
public enum CornerType {
    ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP, BOTTOM, LEFT, RIGHT
}
