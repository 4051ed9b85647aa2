/*
 * Turns a Directions API JSON response into lists of point maps for drawing routes. parse walks
 * every route, each route's legs and each leg's steps, decodes each step's encoded polyline with
 * decodePoly, and stores every decoded point as a map whose "lat" and "lng" keys hold the
 * coordinates as decimal strings. The parser keeps no state between calls.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.dealerdirection;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is use for parsing JSONObject Data
 */
public class DirectionDataParser {
    private static final String TAG = DirectionDataParser.class.getSimpleName();

    /**
     * This method is use for parsing JSONObject Data
     */
    public List<List<HashMap<String, String>>> parse(JSONObject jsonObject) {
        // Filled in place. A JSONException is logged and whatever was added before it is returned,
        // so a response without "routes" yields an empty list.
        List<List<HashMap<String, String>>> mainData = new ArrayList<>();
        try {
            JSONArray routes = jsonObject.getJSONArray("routes");
            for (int routeIndex = 0; routeIndex < routes.length(); routeIndex++) {
                JSONArray legs = ((JSONObject) routes.get(routeIndex)).getJSONArray("legs");
                // Points from all steps of all legs of this route collect here, in response order.
                List<HashMap<String, String>> path = new ArrayList<>();
                for (int legIndex = 0; legIndex < legs.length(); legIndex++) {
                    JSONArray steps = ((JSONObject) legs.get(legIndex)).getJSONArray("steps");
                    for (int stepIndex = 0; stepIndex < steps.length(); stepIndex++) {
                        // Each step needs a polyline object whose "points" value is a string, or
                        // the lookup or cast throws.
                        String polyline = (String) ((JSONObject) ((JSONObject) steps.get(stepIndex)).get("polyline")).get("points");
                        List<LatLng> list = decodePoly(polyline);
                        for (int latIndex = 0; latIndex < list.size(); latIndex++) {
                            HashMap<String, String> hm = new HashMap<>();
                            hm.put("lat", Double.toString(list.get(latIndex).latitude));
                            hm.put("lng", Double.toString(list.get(latIndex).longitude));
                            path.add(hm);
                        }
                    }
                    mainData.add(path);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        } catch (Exception e) {
        }
        return mainData;
    }

    /**
     * Method to decode polyline points from Google Encoded geometry to LatLng points
     *
     * @param encoded : geometry encoded polyline points returned by Google
     * @return - decoded polyline points in form of List of LatLng co-ordinates.
     */
    private List<LatLng> decodePoly(String encoded) {
        List<LatLng> decodedLatLngPoints = new ArrayList<>();
        // lat and lng are running totals in units of 1e-5 degrees; each encoded value is a delta
        // added to the previous point's total, starting from 0.
        int index = 0, encodedChunk, lat = 0, lng = 0;
        final int encodedStrLength = encoded.length();

        // Each pass reads two values, latitude then longitude, and emits one point; index advances
        // only after both are read.
        while (index < encodedStrLength) {
            int shift = 0, decodedValue = 0;
            int readingIndex = index;

            do {
                // A character carries 5 data bits offset by 63, and a chunk of 32 or more has the
                // continuation bit set. With chunks 33 then 2, the first adds 1, the second adds
                // 2<<5 = 64 and ends the loop, giving 65.
                encodedChunk = encoded.charAt(readingIndex++) - 63;
                decodedValue |= (encodedChunk & 31) << shift;
                shift += 5;
            } while (encodedChunk >= 0x20);
            // Low bit 1 marks a negative value, for example a value of 3 gives ~(1) = -2 and a value
            // of 4 gives 2.
            if ((decodedValue & 1) != 0) {
                // Continuing that example, 65 is odd, so it becomes ~(32) = -33.
                decodedValue = ~(decodedValue >> 1);
            } else {
                decodedValue >>= 1;
            }
            lat += decodedValue;

            shift = 0;
            decodedValue = 0;

            do {
                encodedChunk = encoded.charAt(readingIndex++) - 63;
                decodedValue |= (encodedChunk & 31) << shift;
                shift += 5;
            } while (encodedChunk >= 0x20);
            if ((decodedValue & 1) != 0) {
                decodedValue = ~(decodedValue >> 1);
            } else {
                decodedValue >>= 1;
            }
            lng += decodedValue;

            // Totals are scaled back to degrees, so a lat total of 3850000 gives 38.5.
            decodedLatLngPoints.add(new LatLng(lat / 100000.0, lng / 100000.0));
            index = readingIndex;
        }

        return decodedLatLngPoints;
    }
}
