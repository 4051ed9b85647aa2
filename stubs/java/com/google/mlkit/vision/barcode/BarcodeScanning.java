// Stand-in for ML Kit barcode scanning (BarcodeScanning): a scanner that decodes the frame's luminance plane with ZXing.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        List<BarcodeFormat> formats = new ArrayList<>();
        if ((options.mFormats & Barcode.FORMAT_CODE_128) != 0) formats.add(BarcodeFormat.CODE_128);
        if ((options.mFormats & Barcode.FORMAT_QR_CODE) != 0) formats.add(BarcodeFormat.QR_CODE);
        // Format bits other than Code 128 and QR code are ignored here, unlike ML Kit; when
        // neither of these two is set, ZXing tries every format it knows.
        if (!formats.isEmpty()) hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        return new ZxingBarcodeScanner(hints);
    }

    private static final class ZxingBarcodeScanner implements BarcodeScanner {
        private final Map<DecodeHintType, Object> mHints;
        private volatile boolean mClosed;

        ZxingBarcodeScanner(Map<DecodeHintType, Object> hints) {
            mHints = hints;
        }

        /**
         * Decoding runs on the calling thread and the returned task is already finished, unlike ML
         * Kit, which detects on a background executor and completes the task later.
         */
        @Override
        public Task<List<Barcode>> process(InputImage image) {
            if (mClosed) return Tasks.forException(new IllegalStateException("This detector is already closed!"));
            try {
                // NV21 and YV12 both start with the full-size luminance (Y) plane.
                int width = image.getWidth(), height = image.getHeight();
                byte[] luminance = new byte[width * height];
                ByteBuffer buffer = image.getByteBuffer().duplicate();
                buffer.rewind();
                buffer.get(luminance);
                int rotation = image.getRotationDegrees();
                byte[] upright = rotate(luminance, width, height, rotation);
                int uprightWidth = rotation % 180 == 0 ? width : height, uprightHeight = rotation % 180 == 0 ? height : width;
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                        upright, uprightWidth, uprightHeight, 0, 0, uprightWidth, uprightHeight, false)));
                List<Barcode> barcodes = new ArrayList<>();
                try {
                    for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap, mHints)) {
                        barcodes.add(new Barcode(result.getText()));
                    }
                } catch (NotFoundException e) {
                    // no barcode in this frame
                }
                return Tasks.forResult(barcodes);
            } catch (RuntimeException e) {
                return Tasks.forException(e);
            }
        }

        /** Turns the plane clockwise by the given degrees, so the image stands upright. */
        private static byte[] rotate(byte[] in, int width, int height, int degrees) {
            if (degrees == 0) return in;
            byte[] out = new byte[in.length];
            int outWidth = degrees == 180 ? width : height;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int nx = degrees == 90 ? height - 1 - y : degrees == 180 ? width - 1 - x : y;
                    int ny = degrees == 90 ? x : degrees == 180 ? height - 1 - y : width - 1 - x;
                    out[ny * outWidth + nx] = in[y * width + x];
                }
            }
            return out;
        }

        @Override
        public void close() {
            mClosed = true;
        }
    }
}
