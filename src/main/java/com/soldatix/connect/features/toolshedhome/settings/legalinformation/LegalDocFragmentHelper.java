/*
 * Sits between the list fragment and LegalDocsRequest. requestLegalDocsInfo starts the fetch with
 * this helper as the listener, and both result callbacks are passed unchanged to the interactor
 * given at construction.
 */
package com.soldatix.connect.features.toolshedhome.settings.legalinformation;

import com.soldatix.connect.features.toolshedhome.settings.legalinformation.entities.LegalContent;

class LegalDocFragmentHelper implements LegalDocsRequest.GetLegalDocsRequestListener {

    private final LegalDocFragmentInteractor mFragmentInteractor;
    private final LegalDocsRequest mLegalDocRequest;

    public LegalDocFragmentHelper(LegalDocFragmentInteractor fragmentInteractor) {
        mFragmentInteractor = fragmentInteractor;
        mLegalDocRequest = new LegalDocsRequest();
    }

    public void requestLegalDocsInfo() {
        // Each call starts a new request on the same LegalDocsRequest instance, which replaces its
        // stored listener with this helper again.
        mLegalDocRequest.getLegalDocs(this);
    }
    @Override
    public void onLegalDocsRequestSuccess(LegalContent legalContent) {
        mFragmentInteractor.onLegalDocsRequestSuccess(legalContent);
    }

    @Override
    public void onLegalDocsRequestFailure() {
        mFragmentInteractor.onLegalDocsRequestFailure();
    }
}
