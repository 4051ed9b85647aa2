package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import com.soldatix.connect.features.toolshedhome.finddealer_v2.entity.GooglePlace;

import java.util.Comparator;

/**
 * Orders places nearest first by distance from the reference location.
 */
public class GooglePlaceSortingComparator implements Comparator<GooglePlace> {
    @Override
    public int compare(GooglePlace o1, GooglePlace o2) {
        // Distances are compared exactly, so places less than one unit apart still keep their order.
        return Double.compare(o1.getDistanceFromRefLocation(), o2.getDistanceFromRefLocation());
    }
}
