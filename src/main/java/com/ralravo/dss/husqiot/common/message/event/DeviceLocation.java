/*
 * Holds a location record made of a country code, region, city, the way the location was obtained,
 * and coordinates stored as boxed Float values. Unlike most classes beside it, it declares no
 * MESSAGE_TYPE and implements no payload interface.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeviceLocation {

    /**
     * Jackson writes these constants by name by default, so renaming one changes the JSON. NONE
     * gives an explicit value in place of a null source.
     */
    public enum LocationSource { NONE, IP_LOOKUP, GPS }

    @JsonProperty
    private String countryCode;

    @JsonProperty
    private String region;

    @JsonProperty
    private String city;

    @JsonProperty
    private LocationSource locationSource;

    /**
     * Float rather than float, so a missing coordinate is null instead of 0.0, which would be a
     * real position.
     */
    @JsonProperty
    private Float latitude;

    @JsonProperty
    private Float longitude;

    @JsonProperty
    private Float altitude;

    @JsonProperty
    private Float accuracy;

    public DeviceLocation() {
        // required by Jackson
    }

    /**
     * Short form for locations without altitude or accuracy. It delegates to the full constructor,
     * which then leaves those two fields null.
     */
    public DeviceLocation(final String countryCode, final String region, final String city, final LocationSource locationSource, final Float latitude, final Float longitude) {
        this(countryCode, region, city, locationSource, latitude, longitude, null, null);
    }

    public DeviceLocation(final String countryCode, final String region, final String city, final LocationSource locationSource, final Float latitude, final Float longitude, final Float altitude, final Float accuracy) {
        this.countryCode = countryCode;
        this.region = region;
        this.city = city;
        this.locationSource = locationSource;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.accuracy = accuracy;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getRegion() {
        return this.region;
    }

    public String getCity() {
        return this.city;
    }

    public LocationSource getLocationSource() {
        return this.locationSource;
    }

    public Float getLatitude() {
        return this.latitude;
    }

    public Float getLongitude() {
        return this.longitude;
    }

    public Float getAltitude() {
        return this.altitude;
    }

    public Float getAccuracy() {
        return this.accuracy;
    }

}
