/*
 * Models a place found by a map search: its name, address, coordinates and a computed distance.
 * The static helpers build places from search and details JSON, remove places whose coordinates
 * exactly match a known dealer, and sort the rest by distance from a reference point. The location
 * is serialized by hand, and equality depends on the name alone.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2.entity;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.soldatix.connect.commons.entities.Dealer;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.GooglePlaceSortingComparator;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlace implements Serializable {

    private String mName;
    private String mAddress;
    /**
     * Kept out of default serialization; writeObject and readObject store and restore it as two
     * raw doubles.
     */
    private transient LatLng mLocationLatLong;
    /**
     * Holds metres from the reference point given to sortGooglePlaceByDistance and stays 0.0 until
     * that runs. Because it is not transient, defaultWriteObject writes it along with name and
     * address.
     */
    private double mDistanceFromRefLocation;

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public LatLng getLocationLatLong() {
        return mLocationLatLong;
    }

    public void setLocationLatLong(LatLng location) {
        this.mLocationLatLong = location;
    }

    /**
     * Writes a presence flag first, then latitude and longitude. readObject must read these back
     * in the same order, so the two methods have to change together.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeBoolean(mLocationLatLong != null);
        if (mLocationLatLong != null) {
            out.writeDouble(mLocationLatLong.latitude);
            out.writeDouble(mLocationLatLong.longitude);
        }
    }

    /**
     * When the flag is false, the location stays null after deserialization.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        if (in.readBoolean()) {
            double latitude = in.readDouble();
            double longitude = in.readDouble();
            mLocationLatLong = new LatLng(latitude, longitude);
        }
    }

    /**
     * Each entry of "results" supplies formatted_address, name and geometry.location lat/lng.
     * Missing strings become "" and missing numbers become NaN through the opt* calls. Malformed
     * JSON makes the JSONObject constructor throw to the caller.
     */
    public static ArrayList<GooglePlace> parseResponseForPlacesWithDetails(String response) throws JSONException {
        ArrayList<GooglePlace> places = new ArrayList<>(0);

        JSONArray resultsArray = new JSONObject(response).optJSONArray("results");

        for (int i = 0; i < resultsArray.length(); i++) {
            GooglePlace place = new GooglePlace();

            place.setAddress(resultsArray.optJSONObject(i).optString("formatted_address"));

            place.setName(resultsArray.optJSONObject(i).optString("name"));

            double latitude = resultsArray.optJSONObject(i).optJSONObject("geometry").optJSONObject("location").optDouble("lat");
            double longitude = resultsArray.optJSONObject(i).optJSONObject("geometry").optJSONObject("location").optDouble("lng");

            place.setLocationLatLong(new LatLng(latitude, longitude));
            places.add(place);
        }
        return places;
    }

    /**
     * Sets only the location, so name and address stay null. Returns null if "result", "geometry"
     * or "location" is absent or the JSON is malformed, because getJSONObject throws and the catch
     * turns that into null.
     */
    public static GooglePlace fromDetailsResponse(String response) {
        try {
            GooglePlace place = new GooglePlace();
            JSONObject respObj = new JSONObject(response);
            double latitude = respObj.getJSONObject("result").getJSONObject("geometry").getJSONObject("location").optDouble("lat");
            double longitude = respObj.getJSONObject("result").getJSONObject("geometry").getJSONObject("location").optDouble("lng");
            place.setLocationLatLong(new LatLng(latitude, longitude));
            return place;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Removes matching places from gPlaces itself through the iterator and returns that same list.
     * A null input gives null. An empty input gives a new empty list instead of the argument.
     */
    public static ArrayList<GooglePlace> filterGoogleLocationResult(ArrayList<GooglePlace> gPlaces, ArrayList<Dealer> dealerList) {
        ArrayList<GooglePlace> places = new ArrayList<>(0);

        if (gPlaces == null) {
            return null;
        } else if (!gPlaces.isEmpty()) {
            Iterator<GooglePlace> iterator = gPlaces.iterator();
            while (iterator.hasNext()) {
                GooglePlace place = iterator.next();
                for (Dealer dealer : dealerList) {
                    // Compares the bit patterns of the doubles, so only exact matches count. For
                    // example, 48.1 and 48.1000001 do not match, and 0.0 and -0.0 count as
                    // different.
                    if (Double.doubleToLongBits(dealer.getLatitude()) == Double.doubleToLongBits(place.getLocationLatLong().latitude) && Double.doubleToLongBits(dealer.getLongitude()) == Double.doubleToLongBits(place.getLocationLatLong().longitude)) {
                        iterator.remove();
                        break;
                    }
                }
            }
            return gPlaces;
        }
        return places;
    }

    /**
     * Two places are equal when their names match, whatever their addresses or coordinates.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GooglePlace place = (GooglePlace) o;
        return Objects.equals(mName, place.mName);
    }

    /**
     * Hashes only the name so it stays consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mName);
    }

    /**
     * Fills in each place's distance, sorts the list in place with the comparator, then caps the
     * result at five. For example, 8 places give a new list of the first 5 while the argument
     * still holds all 8 sorted; 3 places give back the same list instance.
     */
    public static ArrayList<GooglePlace> sortGooglePlaceByDistance(ArrayList<GooglePlace> googleList, LatLng referenceLocation) {

        Log.d("okhttp", "referenc lat long*****" + referenceLocation.latitude + " " + referenceLocation.longitude);
        for (GooglePlace place : googleList) {
            place.setDistanceFromRefLocation(SphericalUtil.computeDistanceBetween(referenceLocation, place.getLocationLatLong()));
            Log.d("okhttp", "Distance......." + place.getDistanceFromRefLocation());
        }

        Collections.sort(googleList, new GooglePlaceSortingComparator()); //puts nearest dealer at beginning

        if (googleList.size() > 5)
            return new ArrayList<>(googleList.subList(0, 5));

        return googleList;
    }

    /**
     * Private, so only the sorting helper can set the distance.
     */
    private void setDistanceFromRefLocation(double distance) {
        this.mDistanceFromRefLocation = distance;
    }

    public double getDistanceFromRefLocation() {
        return mDistanceFromRefLocation;
    }
}
