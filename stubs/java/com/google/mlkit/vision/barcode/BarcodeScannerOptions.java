// Stand-in for ML Kit barcode scanning (BarcodeScannerOptions): which barcode formats to look for.
package com.google.mlkit.vision.barcode;

public class BarcodeScannerOptions {
    final int mFormats;

    private BarcodeScannerOptions(int formats) {
        mFormats = formats;
    }

    public static class Builder {
        private int mFormats = Barcode.FORMAT_ALL_FORMATS;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            mFormats = format;
            for (int more : moreFormats) mFormats |= more;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(mFormats);
        }
    }
}
