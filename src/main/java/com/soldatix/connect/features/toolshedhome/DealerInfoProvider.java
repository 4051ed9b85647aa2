/*
 * Lets a component store and read back one favourite Dealer.
 */
package com.soldatix.connect.features.toolshedhome;

import com.soldatix.connect.commons.entities.Dealer;

public interface DealerInfoProvider {
    void setFavDealer(Dealer favDealer);
    Dealer getFavDealer();
}
