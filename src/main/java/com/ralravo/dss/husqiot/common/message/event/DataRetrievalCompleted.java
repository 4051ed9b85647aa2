/*
 * Event payload tagged DATA_RETRIEVAL_COMPLETED/1.0 that carries a single iprId. The @Deprecated
 * mark makes the compiler warn wherever the class is still used.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

@Deprecated
public class DataRetrievalCompleted  implements HusqiotMessagePayload {

    public static final String MESSAGE_TYPE = "DATA_RETRIEVAL_COMPLETED/1.0";

    private String iprId;

    public DataRetrievalCompleted() {
    }

    public DataRetrievalCompleted(final String iprId) {
        this.iprId = iprId;
    }

    public String getIprId() {
        return this.iprId;
    }

}
