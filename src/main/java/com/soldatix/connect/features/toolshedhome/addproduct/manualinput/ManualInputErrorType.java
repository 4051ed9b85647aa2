/*
 * Names the error cases that can come up while adding a product, so handling code can switch on
 * one value.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput;

public enum ManualInputErrorType {
    CAMERA_LOCKED,
    CAMERA_NO_PERMISSION,
    INVALID_EAN,
    NO_PRODUCT,
    NOT_SOLDATIX_CONNECT_ENABLED,
    PRODUCT_ALREADY_PAIRED_WITH_USER,
    GENERAL_ERROR,
    ALREADY_HANDLED_ERROR
}
