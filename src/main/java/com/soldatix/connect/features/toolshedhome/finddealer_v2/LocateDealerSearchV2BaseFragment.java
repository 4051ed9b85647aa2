/*
 * Base for dealer search fragments, which must accept a new list of dealers and be told whether
 * distances must be recalculated for all of them.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.commons.entities.Dealer;

import java.util.ArrayList;

public abstract class LocateDealerSearchV2BaseFragment extends BaseFragment {

    abstract void updateDealerListWithSearchResults(ArrayList<Dealer> dealers, boolean shouldNewDistanceBeCalculatedForAll);
}
