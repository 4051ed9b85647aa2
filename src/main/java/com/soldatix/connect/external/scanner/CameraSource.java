/*
 * Opens the first back-facing camera and configures it: the supported preview size closest to
 * 1280x720, NV21 frames, continuous-video focus when offered, and the display rotation. It then
 * previews onto the given SurfaceHolder and passes each frame, wrapped in a ByteBuffer with its
 * FrameMetadata, to the current VisionImageProcessor. All methods that touch shared state are
 * synchronized on this object. start does nothing while a camera is open; stop releases the camera
 * but keeps the processor, and release also stops the processor.
 */
package com.soldatix.connect.external.scanner;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs the back camera preview on a surface and hands every preview frame to the frame processor.
 */
@SuppressWarnings("deprecation")
public class CameraSource {

    private static final int REQUESTED_PREVIEW_WIDTH = 1280;
    private static final int REQUESTED_PREVIEW_HEIGHT = 720;

    private final Activity mActivity;
    private Camera mCamera;
    /**
     * Chosen in start and kept after stop, so layout and frame metadata can still read it.
     */
    private Camera.Size mPreviewSize;
    /**
     * Quarter turns (0..3) between sensor and display, sent with every frame.
     */
    private int mRotation;
    private VisionImageProcessor mFrameProcessor;

    public CameraSource(Activity activity) {
        mActivity = activity;
    }

    public synchronized void setMachineLearningFrameProcessor(VisionImageProcessor processor) {
        // The previous processor is stopped before it is replaced, and since frames are delivered
        // under the same lock it receives none afterwards.
        if (mFrameProcessor != null) {
            mFrameProcessor.stop();
        }
        mFrameProcessor = processor;
    }

    synchronized void start(SurfaceHolder holder) throws IOException {
        if (mCamera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = 0;
        // Probes ids in order; if none faces back, the loop ends with cameraId equal to the camera
        // count, which the next check turns into an IOException.
        while (cameraId < Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(cameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
            cameraId++;
        }
        if (cameraId == Camera.getNumberOfCameras()) {
            throw new IOException("No back-facing camera");
        }
        Camera camera;
        try {
            // Camera.open reports a busy or unavailable camera with a RuntimeException, rethrown
            // here as an IOException.
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            throw new IOException("Could not open camera", e);
        }
        // A failure while configuring releases the camera before rethrowing, because mCamera is
        // not yet set and stop could not release it.
        try {
            Camera.Parameters parameters = camera.getParameters();
            mPreviewSize = choosePreviewSize(parameters.getSupportedPreviewSizes());
            parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
            parameters.setPreviewFormat(ImageFormat.NV21);
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            // A back sensor mounted at 90 with the display at 0 gives angle 90 and mRotation 1;
            // with the display at 90 the angle is 0.
            int angle = (info.orientation - getDisplayDegrees() + 360) % 360;
            mRotation = angle / 90;
            camera.setDisplayOrientation(angle);
            parameters.setRotation(angle);
            camera.setParameters(parameters);
            camera.setPreviewCallback((data, cam) -> onPreviewFrame(data));
        } catch (RuntimeException e) {
            camera.release();
            throw e;
        }
        // Assigned before the preview starts so that stop in the catch below can release the
        // camera.
        mCamera = camera;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            stop();
            throw new IOException("Could not start camera preview", e);
        }
    }

    synchronized void stop() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public synchronized void release() {
        stop();
        if (mFrameProcessor != null) {
            mFrameProcessor.stop();
        }
    }

    synchronized Camera.Size getPreviewSize() {
        return mPreviewSize;
    }

    private synchronized void onPreviewFrame(byte[] data) {
        // The byte array is wrapped without copying, so the processor reads the camera's own
        // buffer while this lock is held.
        if (mFrameProcessor != null && data != null && mPreviewSize != null) {
            mFrameProcessor.process(ByteBuffer.wrap(data),
                    new FrameMetadata(mPreviewSize.width, mPreviewSize.height, mRotation));
        }
    }

    private int getDisplayDegrees() {
        switch (mActivity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Minimises the sum of width and height differences: 1920x1080 scores 1000 and 1280x960 scores
     * 240, so the second wins; ties keep the earlier size. An empty list throws from get(0), which
     * start releases the camera for and rethrows.
     */
    private static Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        Camera.Size best = sizes.get(0);
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - REQUESTED_PREVIEW_WIDTH) + Math.abs(size.height - REQUESTED_PREVIEW_HEIGHT);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
