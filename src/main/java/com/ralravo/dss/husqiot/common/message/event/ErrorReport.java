/*
 * Event payload tagged ERROR_REPORT/1.0 that holds three strings: a source, an error message and a
 * longer description. All three fields are final and annotated for JSON.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

public class ErrorReport implements HusqiotMessagePayload {

    public static final String MESSAGE_TYPE = "ERROR_REPORT/1.0";

    @JsonProperty
    private final String source;

    @JsonProperty
    private final String errorMessage;

    @JsonProperty
    private final String description;

    /**
     * Final fields must be assigned, so the protected no-argument constructor fills each with
     * empty text. An object built this way never returns null from its getters.
     */
    protected ErrorReport() {
        this.source = "";
        this.errorMessage = "";
        this.description = "";
    }

    public ErrorReport(final String source,
                       final String errorMessage,
                       final String description) {
        this.source = source;
        this.errorMessage = errorMessage;
        this.description = description;
    }

    public String getSource() {
        return this.source;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public String getDescription() {
        return this.description;
    }

}
