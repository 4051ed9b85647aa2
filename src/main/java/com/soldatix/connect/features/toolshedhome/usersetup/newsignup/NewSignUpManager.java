/*
 * Drives the data side of the new sign-up screen. It starts network requests for supported
 * countries, a country's latest contracts, account creation and an email-marketing consent type
 * id, receives their results as listener callbacks and forwards most of them to the
 * NewSignUpInteractor. A successful country download stores the list and at once selects a
 * country: the earlier choice, else the one matching the device locale, else United Kingdom. That
 * selection requests the country's contracts, so contracts are fetched again on every country
 * change. The stored country list, selected country, contract list and consent type id are the
 * state the getters read later.
 */
package com.soldatix.connect.features.toolshedhome.usersetup.newsignup;

import android.text.TextUtils;
import android.util.Log;

import com.soldatix.connect.commons.entities.Contract;
import com.soldatix.connect.commons.entities.Country;
import com.soldatix.connect.commons.requests.SupportedCountriesRequest;
import com.soldatix.connect.features.toolshedhome.userconsent.GetConsentTypeIdRequest;
import com.soldatix.connect.features.toolshedhome.usersetup.entity.NewUserForm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewSignUpManager implements SupportedCountriesRequest.SupportedCountryRequestListener,
                                         LatestContractsRequest.LatestContractsRequestListener,
                                         CreateUserAccountRequest.RegisterUserRequestListener,
                                         GetConsentTypeIdRequest.GetConsentTypeIdRequestListener
{
    /**
     * Registration outcomes passed to the interactor; onRegistrationFailed maps the server error
     * codes onto these.
     */
    public enum RegistrationFailureReason {
        USER_ALREADY_EXISTS,
        EMAIL_DOMAIN_BLOCKED,
        OTHERS,
        STANDARD_SERVER_TIMEOUT_ERROR
    }

    private static final String TAG = NewSignUpManager.class.getSimpleName();

    /**
     * Receives every forwarded result and is called without a null check, so it must be set before
     * any request callback arrives.
     */
    public NewSignUpInteractor mInteractor = null;

    /**
     * Null until the first contracts download succeeds; each later success for a newly selected
     * country replaces it.
     */
    private ArrayList<Contract> mContractList = null;
    private List<Country> mCountryList = null;
    /**
     * Null until selectUserCountry runs; getUserCountry and getSelectedCountryIndex fall back to
     * United Kingdom while it is null.
     */
    private Country mSelectedCountry = null;

    /**
     * Set only by a successful consent type request; getConsentTypeIdForEmailMarketing returns it
     * as is, null included.
     */
    private String mConsentTypeId = null;

    public ArrayList<Contract> getDownloadedContractList() {
        return mContractList;
    }

    public NewSignUpManager(NewSignUpInteractor interactor) {
        mInteractor = interactor;
    }

    public void getSupportedCountries() {
        SupportedCountriesRequest request = new SupportedCountriesRequest();
        request.setIsInPage(true);
        request.getSupportedCountryList(this);
    }

    public void getLatestContracts(Country country) {
        LatestContractsRequest request = new LatestContractsRequest();
        // Contracts are requested by the country's code, so country must be non-null.
        request.getLatestContracts(country.getCountryCode(), this);
    }

    @Override
    public void onGetSupportedCountryRequestSuccess(List<Country> countryList) {
        mCountryList = countryList;
        // The list has to be stored before a country is chosen, because getUserCountry searches
        // mCountryList once it is non-null. With no earlier selection this picks the locale match
        // and starts the contracts request.
        selectUserCountry(getUserCountry());
        mInteractor.onGetSupportedCountryRequestSuccess(countryList);
    }

    @Override
    public void onGetSupportedCountryRequestFailure(boolean isUnauthorizedError) {
        mInteractor.onGetSupportedCountryRequestFailure(isUnauthorizedError);
    }

    @Override
    public void onGetLatestContractsSuccess(ArrayList<Contract> contractList) {
        // Kept so that getTermsOfUseContract and getPrivacyPolicyContract search the latest
        // download.
        mContractList = contractList;
        mInteractor.onGetLatestContractsSuccess(contractList);
    }

    @Override
    public void onGetLatestContractsFailure() {
        mInteractor.onGetLatestContractsFailure();
    }


    /**
     * @param position The index of the selected country in the supported country list
     */
    public void selectUserCountry(int position) {
        // Needs a loaded country list and a valid index; position follows the same order as
        // getStringArrayOfCountries.
        mSelectedCountry = mCountryList.get(position);
        getLatestContracts(mSelectedCountry);
    }

    /**
     * @param selectedCountry The country instance which will be selected
     */
    public void selectUserCountry(Country selectedCountry){
        mSelectedCountry = selectedCountry;
        getLatestContracts(mSelectedCountry);
    }

    public String[] getStringArrayOfCountries() {
        // Names come out in mCountryList order, so an index picked from this array maps straight
        // back through selectUserCountry(int); the list must already be loaded.
        String[] itemArray = new String[mCountryList.size()];

        for (int i = 0; i < mCountryList.size(); i++) {
            itemArray[i] = mCountryList.get(i).getCountryName();
        }

        return itemArray;
    }

    public Country getUserCountry() {
        Country retVal = null;

        if (mSelectedCountry != null) {
            // User had previously selected a country
            // Return this country instance
            retVal = mSelectedCountry;
        }
        else if (mCountryList == null) {
            // Before loading the list of countries from server, we return United Kingdom as the default value for this screen
            retVal = getDefaultCountry();
        }
        else  {
            // At this point, we have a list of supported countries downloaded from server
            retVal = getUsersCountryBasedOnLocale();
        }

        return retVal;
    }

    private Country getUsersCountryBasedOnLocale() {
        Country retVal = null;
        // The device region code, such as GB or FR, is compared case-insensitively against each
        // supported country code. For example, region FR matches a list entry with code fr, while
        // a region that is missing from the list keeps the United Kingdom default.
        String countryCodeOfDeviceLocale = Locale.getDefault().getCountry();
        Log.i(TAG, "countryCodeOfDeviceLocale.... " + countryCodeOfDeviceLocale);
        retVal = getDefaultCountry();

        for (int index = 0; index < mCountryList.size(); index++) {
            if (countryCodeOfDeviceLocale.equalsIgnoreCase(mCountryList.get(index).getCountryCode())) {
                retVal = mCountryList.get(index);
                break;
            }
        }

        return retVal;
    }

    private Country getDefaultCountry() {
        // Returns a new instance on each call rather than an entry of mCountryList, which is why
        // getSelectedCountryIndex matches countries by name and not by reference.
        return new Country("GB", "United Kingdom");
    }

    /**
     * @return The list index of the selected country
     */
    public int getSelectedCountryIndex() {
        // Matching is by country name because the selected country may be the default instance,
        // which is not in the list. Example: with the list [France, United Kingdom] and no
        // selection, the name United Kingdom matches index 1. If no name matches, index 0 is
        // returned.
        String[] stringArrayOfCountries = getStringArrayOfCountries();
        String selectedCountryName;
        int retVal = 0;

        if (mSelectedCountry == null) {
            // User did not select a country yet
            selectedCountryName = "United Kingdom";
        } else {
            selectedCountryName = mSelectedCountry.getCountryName();
        }

        for (int i = 0; i < stringArrayOfCountries.length; i++) {
            if (selectedCountryName.equalsIgnoreCase(stringArrayOfCountries[i])) {
                retVal = i;
                break;
            }
        }

        return retVal;
    }

    public Contract getTermsOfUseContract() {
        Contract retVal = null;

        if (mContractList == null) {
            retVal = null;
        } else {
            // Returns the first contract whose type string equals the TERMS_AND_CONDITIONS name;
            // null if none matches or nothing has been downloaded yet.
            for (int i = 0; i < mContractList.size(); i++) {
                String contractType = mContractList.get(i).getType();
                if (contractType.equals(Contract.ContractType.TERMS_AND_CONDITIONS.toString())) {
                    retVal = mContractList.get(i);
                    break;
                }
            }
        }

        return retVal;
    }

    public Contract getPrivacyPolicyContract() {
        Contract retVal = null;

        if (mContractList == null) {
            retVal = null;
        } else {
            // Same search as getTermsOfUseContract, here for the PRIVACY_POLICY type.
            for (int i = 0; i < mContractList.size(); i++) {
                String contractType = mContractList.get(i).getType();
                if (contractType.equals(Contract.ContractType.PRIVACY_POLICY.toString())) {
                    retVal = mContractList.get(i);
                    break;
                }
            }
        }

        return retVal;
    }

    /**
     * This method starts a network request to create a new user account
     *
     * @param newUserForm The data collected from the view fields
     */
    public void callCreateAccountRequest(NewUserForm newUserForm) {
        CreateUserAccountRequest accountRequest = new CreateUserAccountRequest();
        // The manager passes itself as the listener, so the outcome arrives in its registration
        // callbacks below.
        accountRequest.registerUser(this, newUserForm);
    }


    @Override
    public void onRegistrationSuccessful(String message) {
        Log.i(TAG, "Inside onRegistrationSuccessful.....");
        mInteractor.onRegistrationSuccessful(message);
    }

    @Override
    public void onRegistrationFailed(String errorCode) {
        Log.i(TAG, "Inside onRegistrationFailed..... "+errorCode);

        // A null or empty error code is reported as a server timeout before reaching the switch,
        // since a switch on a null String throws NullPointerException.
        if (TextUtils.isEmpty(errorCode)) {
            mInteractor.onRegistrationFailed(RegistrationFailureReason.STANDARD_SERVER_TIMEOUT_ERROR);
            return;
        }

        // Only these two exact, case-sensitive codes have their own reason; any other code becomes
        // OTHERS.
        switch (errorCode) {

            case "user.already.exists":
                mInteractor.onRegistrationFailed(RegistrationFailureReason.USER_ALREADY_EXISTS);
                break;

            case "email.domain.blocked":
                mInteractor.onRegistrationFailed(RegistrationFailureReason.EMAIL_DOMAIN_BLOCKED);
                break;

            default:
                mInteractor.onRegistrationFailed(RegistrationFailureReason.OTHERS);
                break;
        }

    }

    public void requestConsentTypeId(){
        GetConsentTypeIdRequest request = new GetConsentTypeIdRequest();
        request.getConsentTypeId(this);
    }

    @Override
    public void onGetConsentTypeIdRequestSuccess(String consentTypeId) {
        // Only stored, not forwarded to the interactor; callers read it later through
        // getConsentTypeIdForEmailMarketing.
        mConsentTypeId = consentTypeId;
    }

    public String getConsentTypeIdForEmailMarketing(){
        return mConsentTypeId;
    }

    @Override
    public void onGetConsentTypeIdRequestFailure() {

    }
}
