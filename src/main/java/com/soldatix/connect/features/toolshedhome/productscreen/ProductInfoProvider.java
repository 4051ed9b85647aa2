/*
 * Supplies the current product to fragments; BaseOverviewFragment reads it in onCreate and init.
 */
package com.soldatix.connect.features.toolshedhome.productscreen;

import com.soldatix.connect.commons.entities.Product;

public interface ProductInfoProvider {

    Product getProduct();

    String getConnectedProductIPR();
}
