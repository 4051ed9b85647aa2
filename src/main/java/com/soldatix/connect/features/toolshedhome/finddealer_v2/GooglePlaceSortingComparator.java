package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import com.soldatix.connect.features.toolshedhome.finddealer_v2.entity.GooglePlace;

import java.util.Comparator;

/**
 * Orders places nearest first by distance from the reference location.
 */
public class GooglePlaceSortingComparator implements Comparator<GooglePlace> {
    @Override
    public int compare(GooglePlace o1, GooglePlace o2) {
        // The difference is truncated to int, so places less than one unit apart compare as equal.
        return (int) (o1.getDistanceFromRefLocation() - o2.getDistanceFromRefLocation());
    }
}
