/*
 * Log tag the scanning helper uses for camera-start and result logging.
 */
package com.soldatix.connect.commons

const val TAG = "BARCODE_SCANNING_HELPER"
