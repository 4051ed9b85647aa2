/*
 * Receives the result of the legal documents fetch: either the parsed content, or a failure that
 * carries no detail.
 */
package com.soldatix.connect.features.toolshedhome.settings.legalinformation;

import com.soldatix.connect.features.toolshedhome.settings.legalinformation.entities.LegalContent;

public interface LegalDocFragmentInteractor {
    void onLegalDocsRequestSuccess(LegalContent legalContent);

    void onLegalDocsRequestFailure();
}
