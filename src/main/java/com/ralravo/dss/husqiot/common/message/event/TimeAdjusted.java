/*
 * Records a time adjustment for an iprId with the old and new times. The constructor turns each
 * Date into a UTC offset date-time string when the object is built, so the stored and returned
 * values are strings, not Dates.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.UTCOffsetDateTime;

import java.util.Date;

public class TimeAdjusted implements HusqiotMessagePayload {
    public static final String MESSAGE_TYPE = "TIME_ADJUSTED/1.0";

    private String iprId;
    private String oldTime;
    private String newTime;

    public TimeAdjusted() {
    }

    public TimeAdjusted(String iprId, Date oldTime, Date newTime) {
        this.iprId = iprId;
        this.oldTime = new UTCOffsetDateTime.Builder().date(oldTime).build().getOffsetDateTimeAsString();
        this.newTime = new UTCOffsetDateTime.Builder().date(newTime).build().getOffsetDateTimeAsString();
    }

    public String getIprId() {
        return iprId;
    }

    public String getOldTime() {
        return oldTime;
    }

    public String getNewTime() {
        return newTime;
    }
}
