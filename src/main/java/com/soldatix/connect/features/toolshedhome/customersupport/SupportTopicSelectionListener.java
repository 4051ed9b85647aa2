package com.soldatix.connect.features.toolshedhome.customersupport;

import com.soldatix.connect.commons.entities.CustomerSupportDetails;
import com.soldatix.connect.commons.entities.Product;

import java.util.HashSet;

/**
 * Interface to communicate/exchange data among Support Product, Topic and other Support fragments
 */
public interface SupportTopicSelectionListener {
    /**
     * Called with the topic the user picked from the topic list.
     */
    void onSupportTopicSelection(CustomerSupportDetails.Topic selectedOption);

    /**
     * Receives the full set of currently chosen products rather than single changes.
     */
    void onSupportProductSelection(HashSet<Product> selectedProducts);
}
