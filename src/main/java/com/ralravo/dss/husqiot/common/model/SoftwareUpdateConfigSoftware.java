/*
 * Jackson-filled holder for the product id of an offered software update.
 */
package com.ralravo.dss.husqiot.common.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SoftwareUpdateConfigSoftware {

    @JsonProperty
    private String productId;

    public String getProductId() {
        return productId;
    }
}
