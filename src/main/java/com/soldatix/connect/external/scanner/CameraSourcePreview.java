/*
 * Hosts a SurfaceView and starts its CameraSource once a start has been requested and the surface
 * exists, whichever comes second. After starting it requests a layout, which scales the surface to
 * the camera's preview aspect ratio until it covers the whole view and centers it, so the overflow
 * falls outside the view's bounds. The surface callbacks only track availability; stopping the
 * camera is left to stop().
 */
package com.soldatix.connect.external.scanner;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Shows the preview of a {@link CameraSource}, scaled to fill this view (cropping the overflow).
 */
@SuppressWarnings("deprecation")
public class CameraSourcePreview extends ViewGroup {

    private static final String TAG = "CameraSourcePreview";

    private final SurfaceView mSurfaceView;
    private CameraSource mCameraSource;
    /**
     * Pending start, cleared once the camera starts, so a surface recreated later does not restart
     * the camera by itself.
     */
    private boolean mStartRequested;
    private boolean mSurfaceAvailable;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceAvailable = true;
                try {
                    startIfReady();
                } catch (IOException e) {
                    // A failure here cannot reach the caller of start, so it is only logged.
                    Log.e(TAG, "Could not start camera source.", e);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mSurfaceAvailable = false;
            }
        });
        addView(mSurfaceView);
    }

    public void start(CameraSource cameraSource) throws IOException {
        if (cameraSource == null) {
            // A null source stops the current one and is then stored, leaving nothing to start.
            stop();
        }
        mCameraSource = cameraSource;
        if (mCameraSource != null) {
            mStartRequested = true;
            startIfReady();
        }
    }

    public void stop() {
        if (mCameraSource != null) {
            mCameraSource.stop();
        }
    }

    private void startIfReady() throws IOException {
        if (mStartRequested && mSurfaceAvailable) {
            // CameraSource.start returns at once if its camera is already open.
            mCameraSource.start(mSurfaceView.getHolder());
            requestLayout();
            mStartRequested = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Aspect used until a preview size is known, before the first start.
        int previewWidth = 320;
        int previewHeight = 240;
        Camera.Size size = mCameraSource != null ? mCameraSource.getPreviewSize() : null;
        if (size != null) {
            previewWidth = size.width;
            previewHeight = size.height;
        }
        // Preview sizes are landscape, so portrait swaps them to match the upright display.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int swap = previewWidth;
            previewWidth = previewHeight;
            previewHeight = swap;
        }
        int layoutWidth = right - left;
        int layoutHeight = bottom - top;
        // The larger ratio makes the child cover the view. For a 1080x1800 portrait view and a
        // 1280x720 preview (swapped to 720x1280), max(1.5, 1.40625) = 1.5 gives a 1080x1920 child
        // with top -60.
        float scale = Math.max(layoutWidth / (float) previewWidth, layoutHeight / (float) previewHeight);
        int childWidth = (int) (previewWidth * scale);
        int childHeight = (int) (previewHeight * scale);
        int childLeft = (layoutWidth - childWidth) / 2;
        int childTop = (layoutHeight - childHeight) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        }
    }
}
