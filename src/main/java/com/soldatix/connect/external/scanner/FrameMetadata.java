package com.soldatix.connect.external.scanner;

/**
 * Size of a camera frame and its rotation in quarter turns (0..3).
 */
public class FrameMetadata {

    private final int mWidth;
    private final int mHeight;
    private final int mRotation;

    /**
     * Built by CameraSource from the chosen preview size and the rotation it computed.
     */
    public FrameMetadata(int width, int height, int rotation) {
        mWidth = width;
        mHeight = height;
        mRotation = rotation;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getRotation() {
        return mRotation;
    }
}
