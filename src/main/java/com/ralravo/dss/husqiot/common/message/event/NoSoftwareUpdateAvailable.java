/*
 * Event payload tagged NO_SOFTWARE_UPDATE_AVAILABLE/1.0 that lists devices, each named by iprId
 * through the nested NoSoftwareUpdateAvailableDevice type. Both classes keep their no-argument
 * constructors protected, so code outside the package and subclasses goes through the public
 * constructors.
 */
package com.ralravo.dss.husqiot.common.message.event;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

import java.util.List;

public class NoSoftwareUpdateAvailable implements HusqiotMessagePayload {

    public static final String MESSAGE_TYPE = "NO_SOFTWARE_UPDATE_AVAILABLE/1.0";

    @JsonProperty
    private List<NoSoftwareUpdateAvailableDevice> devices;

    protected NoSoftwareUpdateAvailable() {
        // required by Jackson
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getDevices.
     */
    public NoSoftwareUpdateAvailable(final List<NoSoftwareUpdateAvailableDevice> devices) {
        this.devices = devices;
    }

    public List<NoSoftwareUpdateAvailableDevice> getDevices() {
        return this.devices;
    }


    /**
     * Static, so entries are created without an enclosing NoSoftwareUpdateAvailable instance.
     */
    public static class NoSoftwareUpdateAvailableDevice {

        @JsonProperty
        private String iprId;

        public NoSoftwareUpdateAvailableDevice(final String iprId) {
            this.iprId = iprId;
        }

        protected NoSoftwareUpdateAvailableDevice() {
            // required by Jackson
        }

        public String getIprId() {
            return this.iprId;
        }

    }

}
