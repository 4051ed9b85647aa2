package com.soldatix.connect.features.toolshedhome.finddealer_v2;

/*
    This class contains  constants which are being used by FindDealer
 */
public class FindDealerV2Constants {

    //Host of the Google Places API
    public final static String GOOGLE_PLACES_API = "maps.googleapis.com";
}
