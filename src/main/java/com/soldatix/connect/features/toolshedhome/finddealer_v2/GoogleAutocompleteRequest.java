/*
 * Gets up to five autocomplete suggestions for a search string by sending two parallel Places
 * autocomplete requests, one limited to addresses and one to regions, both restricted to the
 * user's country. Each response, successful or not, raises a shared counter. When the counter
 * reaches two, sendFinished merges the two stored lists and posts the result to the listener. The
 * address URL is kept in a field so each response can be matched to the request that produced it.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import com.soldatix.connect.R;
import com.soldatix.connect.base.Callback;
import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Response;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.entity.GoogleAutoCompletePlace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.HttpUrl;

public class GoogleAutocompleteRequest implements Callback {

    private GoogleAutocompleteRequestListener mListener;
    /**
     * Counts completions of either kind and is never reset, so the merge runs once, on the second
     * completion.
     */
    private int mFinishedRequestCount = 0;
    private HttpUrl mAddressTypeUrl;
    /**
     * Both lists start empty, so a failed request adds nothing to the merged result.
     */
    private ArrayList<GoogleAutoCompletePlace> mPlacesFromAddressRequest = new ArrayList<>();
    private ArrayList<GoogleAutoCompletePlace> mPlacesFromRegionsRequest = new ArrayList<>();

    void getAutoCompletePlaces(String searchString, GoogleAutocompleteRequestListener listener) {
        mListener = listener;
        mAddressTypeUrl = prepareUrlForAddressType(searchString);
        HttpUrl regionUrl = prepareUrlForRegionsType(searchString);
        HashMap<String, String> headerMap = Request.getDefaultHeaderMapApiV1();

        // Both requests share this object as Callback, so onResponse and onFailure must tell them
        // apart by URL and use the counter to know when both are done.
        new Request.Builder(Request.HttpRequestMethod.GET, mAddressTypeUrl).addHeaders(headerMap).setIsInPage(true).build().makeAsyncRequest(this);
        new Request.Builder(Request.HttpRequestMethod.GET, regionUrl).addHeaders(headerMap).setIsInPage(true).build().makeAsyncRequest(this);
    }

    private HttpUrl prepareUrlForAddressType(String searchString) {
        return getBaseURLBuilder(searchString)
                .addEncodedQueryParameter("types", "address")
                .build();
    }

    private HttpUrl prepareUrlForRegionsType(String searchString) {
        return getBaseURLBuilder(searchString)
                .addEncodedQueryParameter("types", "(regions)")
                .build();
    }

    /**
     * Shared base URL: host from the soldatix.google.maps.url property or the public Maps host, an
     * already encoded input, and a country filter from the current user's country in lower case.
     */
    private HttpUrl.Builder getBaseURLBuilder(String searchString) {
        return HttpUrl.get(System.getProperty("soldatix.google.maps.url", "https://maps.googleapis.com")).newBuilder()
                .addEncodedPathSegments("maps/api/place/autocomplete/json")
                .addEncodedQueryParameter("key", SoldatixConnectApplication.getAppContext().getString(R.string.google_maps_key))
                .addEncodedQueryParameter("input", searchString)
                .addEncodedQueryParameter("components", "country:" + User.getCurrentUser().getCountry().toLowerCase());
    }

    @Override
    public void onFailure(IOException e) {
        // A network failure still counts as a finished request, so the listener is called even if
        // one or both requests fail.
        mFinishedRequestCount++;
        if (mFinishedRequestCount == 2) {
            sendFinished();
        }
    }

    @Override
    public void onResponse(Response response) throws IOException {
        mFinishedRequestCount++;
        if (response.isSuccessful()) {
            // A response whose request URL equals the address URL fills the address list; every
            // other successful response is treated as the region reply.
            if (response.requestUrl().equals(mAddressTypeUrl.url())) {
                mPlacesFromAddressRequest = GoogleAutoCompletePlace.placesFromResponseString(response.body());
            } else {
                mPlacesFromRegionsRequest = GoogleAutoCompletePlace.placesFromResponseString(response.body());
            }
        }
        if (mFinishedRequestCount == 2) {
            sendFinished();
        }
    }

    /**
     * Regions are added first and addresses after, at most five in total. With 4 addresses and 6
     * regions: addresses are capped at 3, so regions get 2, then 5 - 2 = 3 addresses are added.
     * With 1 address and 2 regions: regions may take 4, both are added, then up to 3 addresses are
     * allowed and the 1 is added, for 3 in total.
     */
    private void sendFinished() {
        ArrayList<GoogleAutoCompletePlace> returnArray = new ArrayList<>();

        int maxRegionsCount = 0;
        int maxAddressCount = 0;

        // Fill returnArray with max 5 places in total
        // if addresses > max addresses then limit to 3 and fill the rest with regions
        int minAddressCount = 3;

        // Up to 3 address slots are reserved; when there are fewer addresses, the unused slots go
        // to regions.
        if (mPlacesFromAddressRequest.size() > minAddressCount) {
            maxAddressCount = minAddressCount;
            maxRegionsCount = 5 - maxAddressCount;
        } else {
            maxAddressCount = mPlacesFromAddressRequest.size();
            maxRegionsCount = 5 - maxAddressCount;
        }

        // add regions
        if (mPlacesFromRegionsRequest.size() > maxRegionsCount) {
            for (int i = 0; i < maxRegionsCount; i++) {
                returnArray.add(mPlacesFromRegionsRequest.get(i));
            }

        } else {
            returnArray.addAll(mPlacesFromRegionsRequest);
        }

        // Recomputed from what was really added, so address slots that regions did not fill can
        // take more addresses.
        maxAddressCount = 5 - returnArray.size();

        // add addresses
        if (mPlacesFromAddressRequest.size() > maxAddressCount) {
            for (int i = 0; i < maxAddressCount; i++) {
                returnArray.add(mPlacesFromAddressRequest.get(i));
            }

        } else {
            returnArray.addAll(mPlacesFromAddressRequest);
        }

        //returns max 5 places
        Request.getHandler().post(() -> mListener.onGoogleAutocompleteFinished(returnArray));
    }

    public interface GoogleAutocompleteRequestListener {
        void onGoogleAutocompleteFinished(ArrayList<GoogleAutoCompletePlace> placesList);
    }
}
