/*
 * Holds dealer comparators; SortByDistance puts the nearest dealer first by comparing
 * getDistance() values with Double.compare.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import com.soldatix.connect.commons.entities.Dealer;

import java.util.Comparator;

public class DealerSortingComparator {

    public static class SortByDistance implements Comparator<Dealer> {

        @Override
        public int compare(Dealer a, Dealer b) {
            return Double.compare(a.getDistance(), b.getDistance());
        }

    }
}
