// Stand-in for ML Kit (InputImage): a camera frame handed to a detector.
package com.google.mlkit.vision.common;

import android.graphics.ImageFormat;

import java.nio.ByteBuffer;

public class InputImage {
    public static final int IMAGE_FORMAT_NV21 = ImageFormat.NV21;
    public static final int IMAGE_FORMAT_YV12 = ImageFormat.YV12;

    private final ByteBuffer mByteBuffer;
    private final int mWidth, mHeight, mRotationDegrees, mFormat;

    private InputImage(ByteBuffer byteBuffer, int width, int height, int rotationDegrees, int format) {
        mByteBuffer = byteBuffer;
        mWidth = width;
        mHeight = height;
        mRotationDegrees = rotationDegrees;
        mFormat = format;
    }

    public static InputImage fromByteBuffer(ByteBuffer byteBuffer, int width, int height, int rotationDegrees, int format) {
        if (format != IMAGE_FORMAT_NV21 && format != IMAGE_FORMAT_YV12) {
            throw new IllegalArgumentException("Only NV21 and YV12 formats are supported");
        }
        if (rotationDegrees != 0 && rotationDegrees != 90 && rotationDegrees != 180 && rotationDegrees != 270) {
            throw new IllegalArgumentException("Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
        }
        return new InputImage(byteBuffer, width, height, rotationDegrees, format);
    }

    public ByteBuffer getByteBuffer() {
        return mByteBuffer;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getRotationDegrees() {
        return mRotationDegrees;
    }

    public int getFormat() {
        return mFormat;
    }
}
