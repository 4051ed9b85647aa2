package com.soldatix.connect.external.scanner;

import java.nio.ByteBuffer;

/**
 * Receives camera frames (NV21) from {@link CameraSource}.
 */
public interface VisionImageProcessor {

    /**
     * Called while CameraSource holds its lock, so a slow call delays stopping the camera.
     */
    void process(ByteBuffer data, FrameMetadata frameMetadata);

    /**
     * Called when the processor is replaced or the camera source is released.
     */
    void stop();
}
