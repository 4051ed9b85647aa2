/*
 * Callbacks through which NewSignUpManager forwards the success or failure of its country,
 * contract and registration requests, with registration error codes first mapped to a
 * RegistrationFailureReason.
 */
package com.soldatix.connect.features.toolshedhome.usersetup.newsignup;

import com.soldatix.connect.commons.entities.Contract;
import com.soldatix.connect.commons.entities.Country;

import java.util.ArrayList;
import java.util.List;

public interface NewSignUpInteractor {

    void onGetSupportedCountryRequestSuccess(List<Country> countryStringList);

    void onGetSupportedCountryRequestFailure(boolean isUnauthorizedError);

    void onGetLatestContractsSuccess(ArrayList<Contract> contractList);

    void onGetLatestContractsFailure();

    void onRegistrationSuccessful(String message);

    void onRegistrationFailed(NewSignUpManager.RegistrationFailureReason reason);
}
