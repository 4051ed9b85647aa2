/*
 * Contract between the dealer bottom sheet and its host: it supplies the dealer list and receives
 * dealer selection, place clicks and requests to show the previous state.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import com.soldatix.connect.commons.entities.Dealer;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.entity.GooglePlace;

import java.util.ArrayList;

interface BottomSheetFragmentUserInteractionListener {

    ArrayList<Dealer> getDealerList();

    void onDealerSelected(Dealer dealer);

    void onGooglePlaceItemClicked(GooglePlace selectedGooglePlace);

    void showPreviousState();
}
