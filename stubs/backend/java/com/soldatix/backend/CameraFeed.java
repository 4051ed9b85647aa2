// Stand-in for the phone's back camera: Robolectric's camera shadow, whose preview shows the picture in an image file.
package com.soldatix.backend;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import static org.robolectric.Shadows.shadowOf;

/** Use with @Config(shadows = CameraFeed.class). */
@Implements(Camera.class)
public class CameraFeed extends ShadowCamera {

    private static volatile CameraFeed previewing;
    @RealObject
    private Camera camera;

    /** The phone has a back camera. */
    public static void install() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    /** The window's preview surfaces come up (what the display does for a shown SurfaceView). */
    public static void createSurfaces(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(view)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            createSurfaces(((ViewGroup) view).getChildAt(i));
        }
    }

    public static boolean isRunning() {
        return previewing != null;
    }

    /** The camera looks at the picture in the file: one NV21 preview frame of it, scaled to the preview size. */
    public static void show(File image) throws IOException {
        BufferedImage picture = ImageIO.read(image);
        Camera.Size size = previewing.camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Chroma stays at 128, so only the picture's brightness reaches the frame, which is grey,
        // unlike a real camera's colour NV21 preview.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                int rgb = picture.getRGB(x * picture.getWidth() / size.width, y * picture.getHeight() / size.height);
                frame[y * size.width + x] = (byte) ((((rgb >> 16) & 0xFF) * 299 + ((rgb >> 8) & 0xFF) * 587 + (rgb & 0xFF) * 114) / 1000);
            }
        }
        previewing.invokePreviewCallback(frame);
    }

    @Override
    @Implementation
    protected void startPreview() {
        super.startPreview();
        previewing = this;
    }

    @Override
    @Implementation
    protected void stopPreview() {
        super.stopPreview();
        if (previewing == this) previewing = null;
    }
}
