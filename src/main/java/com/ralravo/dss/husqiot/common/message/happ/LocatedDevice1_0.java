package com.ralravo.dss.husqiot.common.message.happ;

/**
 * Bean class to store located device data
 * 
 *
 */
public class LocatedDevice1_0{
    /**
     * All four fields may be null. equals and hashCode treat two nulls as equal and a null against
     * a non-null as different.
     */
    private String device;
    private String timestamp;
    private Double latitude;
    private Double longitude;

    /**
     * Create a instance
     * @param device  a device id of the device.
     * @param timestamp The request timestamp which generated this response.
     * @param latitude Last Reported Location Latitude
     * @param longitude Last Reported Location Longitude
     */
    public LocatedDevice1_0(String device, String timestamp, Double latitude, Double longitude) {
        super();
        this.device = device;
        this.timestamp = timestamp;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Empty default constructor for serialization
     */
    @SuppressWarnings("unused")
    protected LocatedDevice1_0() {
    } 

    /**
     * @return A device id as specified in the request.
     */
    public String getDevice() {
        return device;
    }

    /**
     * @return The timestamp of from the request that generated this response.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    
    /**
     * Programmatically generated hashcode
     */
    @Override
    public int hashCode() {
        // Must cover the same four fields as equals, so that equal instances always hash alike. A
        // null field contributes 0.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((device == null) ? 0 : device.hashCode());
        result = prime * result + ((latitude == null) ? 0 : latitude.hashCode());
        result = prime * result + ((longitude == null) ? 0 : longitude.hashCode());
        result = prime * result + ((timestamp == null) ? 0 : timestamp.hashCode());
        return result;
    }

    /**
     * Programmatically generated equals
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // This compares the exact class, so an instance of a subclass never equals a
        // LocatedDevice1_0, even with identical fields.
        if (getClass() != obj.getClass())
            return false;
        LocatedDevice1_0 other = (LocatedDevice1_0) obj;
        if (device == null) {
            if (other.device != null)
                return false;
        } else if (!device.equals(other.device))
            return false;
        // Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0 are unequal.
        if (latitude == null) {
            if (other.latitude != null)
                return false;
        } else if (!latitude.equals(other.latitude))
            return false;
        if (longitude == null) {
            if (other.longitude != null)
                return false;
        } else if (!longitude.equals(other.longitude))
            return false;
        if (timestamp == null) {
            if (other.timestamp != null)
                return false;
        } else if (!timestamp.equals(other.timestamp))
            return false;
        return true;
    }
    
}
