/*
 * Runs camera-based barcode scanning with ML Kit. The camera source passes NV21 frames to process,
 * which wraps each frame as an InputImage and sends it to a scanner client created on first use.
 * Results come back to onSuccess and onFailure on this same object. The first non-empty raw value
 * stops the preview and is reported through the callback, while an empty value reports an error
 * and restarts the camera. mIsScanningComplete blocks later results until createCameraSource
 * clears it.
 */
package com.soldatix.connect.commons

import android.app.Activity
import android.util.Log
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.soldatix.connect.external.scanner.CameraSource
import com.soldatix.connect.external.scanner.CameraSourcePreview
import com.soldatix.connect.external.scanner.FrameMetadata
import com.soldatix.connect.external.scanner.VisionImageProcessor
import java.io.IOException
import java.nio.ByteBuffer

class BarcodeScanningHelper(
    mBarcodeFormat: BarcodeFormat,
    private val mActivity: Activity,
    private val mCameraSourcePreview: CameraSourcePreview,
    private val mBarcodeScanCallback: BarcodeScanCallback
) : VisionImageProcessor, OnSuccessListener<List<Barcode>>, OnFailureListener {

    interface BarcodeScanCallback {
        fun onScanComplete(scanResult: String?)
        fun onScanError()
    }

    enum class BarcodeFormat {
        BARCODE,
        QR_CODE
    }

    private var mBarcodeScannerOptions: BarcodeScannerOptions? = null
    private var mScanner: BarcodeScanner? = null
    private var mIsScanningComplete = false
    private var mCameraSource: CameraSource? = null

    init {
        val builder = BarcodeScannerOptions.Builder()
        // BARCODE limits detection to Code 128 and QR. QR_CODE leaves the builder at its defaults.
        when (mBarcodeFormat) {
            BarcodeFormat.BARCODE -> {
                builder.setBarcodeFormats(Barcode.FORMAT_CODE_128, Barcode.FORMAT_QR_CODE)
            }

            else -> {

            }
        }
        mBarcodeScannerOptions = builder.build()
    }

    fun createCameraSource() {
        // If there's no existing cameraSource, create one.
        if (mCameraSource == null) {
            mCameraSource = CameraSource(mActivity)
            mCameraSource?.setMachineLearningFrameProcessor(this)
        }
        // Clearing the flag lets a restarted camera deliver results again after a scan was
        // accepted or rejected.
        mIsScanningComplete = false
        startCameraSource()
    }

    private fun startCameraSource() {
        try {
            mCameraSourcePreview.start(mCameraSource)
        } catch (e: IOException) {
            Log.e(TAG, "Unable to start camera source.", e)
            mCameraSource?.release()
            mCameraSource = null
        }
    }

    fun release() {
        if (mCameraSource != null) {
            mCameraSource?.release()
            mCameraSource = null
        }
    }

    override fun process(data: ByteBuffer, frameMetadata: FrameMetadata) {
        val image = InputImage.fromByteBuffer(
            data,
            frameMetadata.width,
            frameMetadata.height,
            frameMetadata.rotation * 90,
            InputImage.IMAGE_FORMAT_NV21
        )
        detectInVisionImage(image)
    }

    private fun detectInVisionImage(
        image: InputImage
    ) {
        // A scanner client is obtained once from the options built in init and kept in mScanner,
        // which stop() closes.
        val barcodeScanner = mScanner
            ?: BarcodeScanning.getClient(mBarcodeScannerOptions!!).also { mScanner = it }
        val task = barcodeScanner.process(image)
        // Tasks for frames already in flight can still finish after a scan completes, which is why
        // onSuccess checks the flag first.
        task.addOnSuccessListener(this).addOnFailureListener(this)
    }

    override fun onSuccess(barcodes: List<Barcode>?) {
        // This drops late results once a value has been accepted.
        if (mIsScanningComplete) {
            return
        }
        Log.i(TAG, "Inside onSuccess.... barcodes.size -> " + barcodes!!.size)
        // The flag is set before the value is checked. An empty value calls onScanError and
        // restarts the camera, which clears the flag, and the loop moves on. For barcodes "" then
        // "ABC", the error fires first and then "ABC" completes. An empty list changes nothing.
        for (i in barcodes.indices) {
            mIsScanningComplete = true
            val rawValue = barcodes[i].rawValue
            if (rawValue.isNullOrEmpty()) {
                mBarcodeScanCallback.onScanError()
                createCameraSource()
            } else {
                mCameraSourcePreview.stop()
                mBarcodeScanCallback.onScanComplete(rawValue)
                return
            }
        }
    }

    /**
     * A failure is only logged, and neither callback is invoked.
     */
    override fun onFailure(exception: Exception) {
        Log.e("Scan", "Exception thrown while trying to close Barcode Detector: $exception")
    }

    /**
     * Only the preview stops; the camera source and the scanner are kept, unlike release.
     */
    fun pause() {
        mCameraSourcePreview.stop()
    }

    override fun stop() {
        try {
            // Nulling the client makes the next frame create a new one.
            mScanner?.close()
            mScanner = null
        } catch (e: IOException) {
            Log.e("Scan", "Exception thrown while trying to close Barcode Detector: $e")
        }
    }
}
