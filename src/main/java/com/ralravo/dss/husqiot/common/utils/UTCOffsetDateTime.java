/*
 * Wraps one OffsetDateTime that the nested Builder fills through date, now or fromString before
 * build() hands the builder to the constructor. The getters then render that value as an ISO
 * instant string or as epoch milliseconds.
 */
package com.ralravo.dss.husqiot.common.utils;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * Time representation in UTC
 */
public class UTCOffsetDateTime {

    private final OffsetDateTime offsetDateTime;


    public UTCOffsetDateTime(Builder builder) {
        this.offsetDateTime = builder.offsetDateTime;
    }

    public OffsetDateTime getOffsetDateTime() {
        return offsetDateTime;
    }

    /**
     * @return ISO compliant date-time in a string representation
     */
    public String getOffsetDateTimeAsString() {
        // ISO_INSTANT converts to UTC and ends in Z, so a value parsed with a non-UTC offset still
        // prints in UTC.
        return offsetDateTime.format(DateTimeFormatter.ISO_INSTANT);
    }

    /**
     * @return UNIX timestamp as long
     */
    public long getOffsetDateTimeAsLong() {
        return offsetDateTime.toInstant().toEpochMilli();
    }

    public static class Builder {
        /**
         * Stays null until date, now or fromString runs, and build() passes it on as is, so one of
         * them must be called before the getters are used.
         */
        private OffsetDateTime offsetDateTime = null;

        public Builder date(Date input) {
            // The conversion keeps the same instant; each later setter call overwrites the value,
            // so the last call wins.
            offsetDateTime = ZonedDateTime.ofInstant(input.toInstant(), ZoneOffset.UTC).toOffsetDateTime();
            return this;
        }

        public Builder now() {
            offsetDateTime = ZonedDateTime.now(ZoneOffset.UTC).toOffsetDateTime();
            return this;
        }

        public UTCOffsetDateTime build() {
            return new UTCOffsetDateTime(this);
        }

        public Builder fromString(String input) {
            // Keeps the offset or zone written in the input instead of shifting it to UTC; input
            // with neither cannot form a ZonedDateTime, and parse throws.
            offsetDateTime = ZonedDateTime.parse(input, DateTimeFormatter.ISO_DATE_TIME).toOffsetDateTime();
            return this;
        }
    }

}
