/*
 * Defines the envelope that carries every message, holding the thing id, message id, optional
 * service id, a creation timestamp and one typed payload, and turns it to and from JSON. Jackson
 * reads and writes the annotated private fields directly, so the class needs no setters. The
 * payload's concrete class is picked from a sibling "msgType" property, using the name table on
 * the payload field. A single ObjectMapper is built lazily on first use and shared by the static
 * serialize and deserialize helpers.
 */
package com.ralravo.dss.husqiot.common.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ralravo.dss.husqiot.common.message.event.DataRetrievalCompleted;
import com.ralravo.dss.husqiot.common.message.event.DeviceConnect;
import com.ralravo.dss.husqiot.common.message.event.DeviceDataUploaded;
import com.ralravo.dss.husqiot.common.message.event.DeviceDisconnect;
import com.ralravo.dss.husqiot.common.message.event.DeviceLingering;
import com.ralravo.dss.husqiot.common.message.event.DeviceUpdate;
import com.ralravo.dss.husqiot.common.message.event.ErrorReport;
import com.ralravo.dss.husqiot.common.message.event.FirmwareUpdateState;
import com.ralravo.dss.husqiot.common.message.event.NoSoftwareUpdateAvailable;
import com.ralravo.dss.husqiot.common.message.event.ProcessingCompleted;
import com.ralravo.dss.husqiot.common.message.event.ProcessingFinished;
import com.ralravo.dss.husqiot.common.message.event.ProcessingStarted;
import com.ralravo.dss.husqiot.common.message.event.ShadowUpToDate;
import com.ralravo.dss.husqiot.common.message.event.SoftwareActivationAvailable;
import com.ralravo.dss.husqiot.common.message.event.SoftwareDownloadAvailable;
import com.ralravo.dss.husqiot.common.message.event.SoftwareUpdateInitiated;
import com.ralravo.dss.husqiot.common.message.event.SoftwareUpdateState;
import com.ralravo.dss.husqiot.common.message.event.TimeAdjusted;
import com.ralravo.dss.husqiot.common.message.happ.HappAccelerometer1_0;
import com.ralravo.dss.husqiot.common.message.happ.HappActuation1_0;
import com.ralravo.dss.husqiot.common.message.happ.HappBattery2_0;
import com.ralravo.dss.husqiot.common.message.happ.HappCounter1_0;
import com.ralravo.dss.husqiot.common.message.happ.HappCurrent1_0;
import com.ralravo.dss.husqiot.common.message.happ.HappDevice1_0;
import com.ralravo.dss.husqiot.common.message.happ.HappDeviceSession2_0;
import com.ralravo.dss.husqiot.common.message.happ.HappDeviceSession3_0;
import com.ralravo.dss.husqiot.common.message.happ.HappDeviceSession4_0;
import com.ralravo.dss.husqiot.common.message.happ.HappDeviceSession4_1;
import com.ralravo.dss.husqiot.common.message.happ.HappEngineSession1_0;
import com.ralravo.dss.husqiot.common.message.happ.HappFirmwareUpdate1_0;
import com.ralravo.dss.husqiot.common.message.happ.HappFrequency1_0;
import com.ralravo.dss.husqiot.common.message.happ.HappFuelStatus1_0;
import com.ralravo.dss.husqiot.common.message.happ.HappFuelStatus1_1;
import com.ralravo.dss.husqiot.common.message.happ.HappHostedDevice1_0;
import com.ralravo.dss.husqiot.common.message.happ.HappHvaDevice2_0;
import com.ralravo.dss.husqiot.common.message.happ.HappHvaDevice2_1;
import com.ralravo.dss.husqiot.common.message.happ.HappHvaDevice3_0;
import com.ralravo.dss.husqiot.common.message.happ.HappHvaDevice4_0;
import com.ralravo.dss.husqiot.common.message.happ.HappHvaDevice4_1;
import com.ralravo.dss.husqiot.common.message.happ.HappLocatedDevices1_0;
import com.ralravo.dss.husqiot.common.message.happ.HappLocation1_0;
import com.ralravo.dss.husqiot.common.message.happ.HappLock1_0;
import com.ralravo.dss.husqiot.common.message.happ.HappLog2_0;
import com.ralravo.dss.husqiot.common.message.happ.HappLog2_1;
import com.ralravo.dss.husqiot.common.message.happ.HappLog3_0;
import com.ralravo.dss.husqiot.common.message.happ.HappMemory1_0;
import com.ralravo.dss.husqiot.common.message.happ.HappMultiStateSelector1_0;
import com.ralravo.dss.husqiot.common.message.happ.HappOnOffSwitch1_0;
import com.ralravo.dss.husqiot.common.message.happ.HappPower1_0;
import com.ralravo.dss.husqiot.common.message.happ.HappPressure1_0;
import com.ralravo.dss.husqiot.common.message.happ.HappRate1_0;
import com.ralravo.dss.husqiot.common.message.happ.HappSensorLog2_1;
import com.ralravo.dss.husqiot.common.message.happ.HappServer1_0;
import com.ralravo.dss.husqiot.common.message.happ.HappServiceInterface1_0;
import com.ralravo.dss.husqiot.common.message.happ.HappTemperature1_0;
import com.ralravo.dss.husqiot.common.message.happ.HappVoltage1_0;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.message.payload.request.CommandRequest;
import com.ralravo.dss.husqiot.common.message.payload.request.ObservableRequest;
import com.ralravo.dss.husqiot.common.message.payload.request.PerformSoftwareActivation;
import com.ralravo.dss.husqiot.common.message.payload.request.PerformSoftwareDownload;
import com.ralravo.dss.husqiot.common.message.payload.request.ReadableRequest;
import com.ralravo.dss.husqiot.common.message.payload.request.SoftwareActivationRequest;
import com.ralravo.dss.husqiot.common.message.payload.request.SoftwareDownloadRequest;
import com.ralravo.dss.husqiot.common.message.payload.request.StartFirmwareUpdateRequest;
import com.ralravo.dss.husqiot.common.message.payload.request.WritableIntegerRequest;
import com.ralravo.dss.husqiot.common.message.payload.response.BooleanResource;
import com.ralravo.dss.husqiot.common.message.payload.response.CommandResponse;
import com.ralravo.dss.husqiot.common.message.payload.response.FloatResource;
import com.ralravo.dss.husqiot.common.message.payload.response.IntegerArrayResource;
import com.ralravo.dss.husqiot.common.message.payload.response.IntegerResource;
import com.ralravo.dss.husqiot.common.message.payload.response.ObservableResponse;
import com.ralravo.dss.husqiot.common.message.payload.response.PerformSoftwareActivationResponse;
import com.ralravo.dss.husqiot.common.message.payload.response.PerformSoftwareDownloadResponse;
import com.ralravo.dss.husqiot.common.message.payload.response.ReadableResponse;
import com.ralravo.dss.husqiot.common.message.payload.response.SoftwareActivationResponse;
import com.ralravo.dss.husqiot.common.message.payload.response.SoftwareDownloadResponse;
import com.ralravo.dss.husqiot.common.message.payload.response.StartFirmwareUpdateResponse;
import com.ralravo.dss.husqiot.common.message.payload.response.StringResource;
import com.ralravo.dss.husqiot.common.message.payload.response.TimeResource;
import com.ralravo.dss.husqiot.common.message.payload.response.WritableResponse;
import com.ralravo.dss.husqiot.common.utils.UTCOffsetDateTime;

import java.io.IOException;

/**
 * Messages are built either by Jackson through the no-argument constructor or by the two value
 * constructors; after that, nothing in the class changes their state.
 */
public class HusqiotMessage {

    /**
     * Because this is null and the mapper drops null fields, a message built with this id
     * serializes with no "messageId" key at all.
     */
    public static final String EmptyMessageId = null;

    /**
     * Shared by every call to serialize and deserialize; it stays null until getJsonSerializer
     * first runs, so always reach it through that method and never through the field.
     */
    private static ObjectMapper jsonSerializer = null;

    /**
     * Builds the mapper on the first call and returns that same instance on every later call, so
     * any setting added here applies to all messages.
     */
    public static ObjectMapper getJsonSerializer() {
        if(jsonSerializer == null) {
            jsonSerializer = new ObjectMapper();
            // With NON_NULL, null fields are left out of the output instead of written as null;
            // for example, a message with no service id produces JSON with no "serviceId" key.
            jsonSerializer.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        }

        return jsonSerializer;
    }

    /**
     * Needed by Jackson, which creates an empty instance and then fills the annotated fields from
     * the JSON; the timestamp initializer still runs at this point.
     */
    public HusqiotMessage() {}

    /**
     * Leaves serviceId null, so the serialized form omits it; payload may be any registered
     * subtype, and its class decides the "msgType" value written out.
     */
    public HusqiotMessage(String thingId, String messageId, HusqiotMessagePayload payload) {
        this();
        this.thingId = thingId;
        this.messageId = messageId;
        this.payload = payload;
    }

    /**
     * Same as the three-argument form but also sets the service id, so "serviceId" appears in the
     * JSON whenever it is non-null.
     */
    public HusqiotMessage(String thingId, String messageId, String serviceId, HusqiotMessagePayload payload) {
        this();
        this.thingId = thingId;
        this.messageId = messageId;
        this.payload = payload;
        this.serviceId = serviceId;
    }

    @JsonProperty
    private String thingId;

    @JsonProperty
    private String messageId;

    /**
     * Marked optional, so input without "serviceId" still deserializes and leaves the field null.
     */
    @JsonProperty(required = false)
    private String serviceId;

    /**
     * Captured once when the object is created, from the builder's now(), and formatted as an
     * offset date-time string; every constructor path, Jackson's included, therefore sets it at
     * construction time, not at serialization time.
     */
    private final String timestamp = new UTCOffsetDateTime.Builder().now().build().getOffsetDateTimeAsString();

    /**
     * EXTERNAL_PROPERTY places the type name beside "payload" in the outer object instead of
     * inside it; for example,
     * {"thingId":"t1","messageId":"m1","msgType":"OBJ_LOCK/1.0","payload":{...}} makes Jackson
     * build a HappLock1_0 for the payload, and serializing that payload writes
     * "msgType":"OBJ_LOCK/1.0" back out. The names carry a version suffix, so one kind of object
     * can map to several classes, as OBJ_DEVICE_SESSION does for 2.0, 3.0, 4.0 and 4.1. A new
     * payload class needs its own entry here with a name used nowhere else in the list, or it
     * cannot be read back by name.
     */
    @JsonProperty
    @JsonTypeInfo(
            use = JsonTypeInfo.Id.NAME,
            include = JsonTypeInfo.As.EXTERNAL_PROPERTY,
            property = "msgType")
    @JsonSubTypes(value = {
            @JsonSubTypes.Type(value = ProcessingStarted.class, name = "STARTED/1.0"),
            @JsonSubTypes.Type(value = ProcessingFinished.class, name = "FINISHED/1.0"),
            @JsonSubTypes.Type(value = DeviceLingering.class, name = "LINGERING/1.0"),
            @JsonSubTypes.Type(value = DeviceConnect.class, name = "DEVICE_CONNECT/1.0"),
            @JsonSubTypes.Type(value = DeviceUpdate.class, name = "DEVICE_UPDATE/1.0"),
            @JsonSubTypes.Type(value = DeviceDisconnect.class, name = "DEVICE_DISCONNECT/1.0"),
            @JsonSubTypes.Type(value = TimeAdjusted.class, name = "TIME_ADJUSTED/1.0"),
            @JsonSubTypes.Type(value = DataRetrievalCompleted.class, name = "DATA_RETRIEVAL_COMPLETED/1.0"),
            @JsonSubTypes.Type(value = DeviceDataUploaded.class, name = "DEVICE_DATA_UPLOADED/1.0"),
            @JsonSubTypes.Type(value = ProcessingCompleted.class, name = "PROCESSING_COMPLETED/1.0"),
            @JsonSubTypes.Type(value = FirmwareUpdateState.class, name = "FW_UPDATE_STATE/1.0"),
            @JsonSubTypes.Type(value = SoftwareUpdateState.class, name = "SOFTWARE_UPDATE_STATE/1.0"),
            @JsonSubTypes.Type(value = ErrorReport.class, name = "ERROR_REPORT/1.0"),
            @JsonSubTypes.Type(value = ShadowUpToDate.class, name = "SHADOW_UP_TO_DATE/1.0"),

            @JsonSubTypes.Type(value = HappServer1_0.class, name = "OBJ_SERVER/1.0"),
            @JsonSubTypes.Type(value = HappDevice1_0.class, name = "OBJ_DEVICE/1.0"),

            @JsonSubTypes.Type(value = HappFirmwareUpdate1_0.class, name = "OBJ_FIRMWARE_UPDATE/1.0"),

            @JsonSubTypes.Type(value = HappEngineSession1_0.class, name = "OBJ_ENGINE_SESSION/1.0"),
            @JsonSubTypes.Type(value = HappDeviceSession2_0.class, name = "OBJ_DEVICE_SESSION/2.0"),
            @JsonSubTypes.Type(value = HappDeviceSession3_0.class, name = "OBJ_DEVICE_SESSION/3.0"),
            @JsonSubTypes.Type(value = HappDeviceSession4_0.class, name = "OBJ_DEVICE_SESSION/4.0"),
            @JsonSubTypes.Type(value = HappDeviceSession4_1.class, name = "OBJ_DEVICE_SESSION/4.1"),

            @JsonSubTypes.Type(value = HappHostedDevice1_0.class, name = "OBJ_HOSTED_DEVICE/1.0"),

            @JsonSubTypes.Type(value = HappFuelStatus1_0.class, name = "OBJ_FUELSTATUS/1.0"),
            @JsonSubTypes.Type(value = HappFuelStatus1_1.class, name = "OBJ_FUELSTATUS/1.1"),
            @JsonSubTypes.Type(value = HappBattery2_0.class, name = "OBJ_BATTERY/2.0"),
            @JsonSubTypes.Type(value = HappVoltage1_0.class, name = "OBJ_VOLTAGE/1.0"),
            @JsonSubTypes.Type(value = HappCurrent1_0.class, name = "OBJ_CURRENT/1.0"),

            @JsonSubTypes.Type(value = HappFrequency1_0.class, name = "OBJ_FREQUENCY/1.0"),
            @JsonSubTypes.Type(value = HappPressure1_0.class, name = "OBJ_PRESSURE/1.0"),
            @JsonSubTypes.Type(value = HappPower1_0.class, name = "OBJ_POWER/1.0"),

            @JsonSubTypes.Type(value = HappLocation1_0.class, name = "OBJ_LOCATION/1.0"),

            @JsonSubTypes.Type(value = HappOnOffSwitch1_0.class, name = "OBJ_ON_OFF_SWITCH/1.0"),

            @JsonSubTypes.Type(value = HappRate1_0.class, name = "OBJ_RATE/1.0"),
            @JsonSubTypes.Type(value = HappMultiStateSelector1_0.class, name = "OBJ_MUTLI_STATE_SELECTOR/1.0"),

            @JsonSubTypes.Type(value = HappMemory1_0.class, name = "OBJ_MEMORY/1.0"),

            @JsonSubTypes.Type(value = HappHvaDevice2_0.class, name = "OBJ_HVA_DEVICE/2.0"),
            @JsonSubTypes.Type(value = HappHvaDevice2_1.class, name = "OBJ_HVA_DEVICE/2.1"),
            @JsonSubTypes.Type(value = HappHvaDevice3_0.class, name = "OBJ_HVA_DEVICE/3.0"),
            @JsonSubTypes.Type(value = HappHvaDevice4_0.class, name = "OBJ_HVA_DEVICE/4.0"),
            @JsonSubTypes.Type(value = HappHvaDevice4_1.class, name = "OBJ_HVA_DEVICE/4.1"),

            @JsonSubTypes.Type(value = HappLog2_0.class, name = "OBJ_LOG/2.0"),
            @JsonSubTypes.Type(value = HappLog2_1.class, name = "OBJ_LOG/2.1"),
            @JsonSubTypes.Type(value = HappLog3_0.class, name = "OBJ_LOG/3.0"),

            @JsonSubTypes.Type(value = HappLock1_0.class, name = "OBJ_LOCK/1.0"),

            @JsonSubTypes.Type(value = HappTemperature1_0.class, name = "OBJ_TEMPERATURE/1.0"),

            @JsonSubTypes.Type(value = HappSensorLog2_1.class, name = "OBJ_SENSOR_LOG/2.1"),
            @JsonSubTypes.Type(value = HappServiceInterface1_0.class, name = "OBJ_SERVICE_INTERFACE/1.0"),

            @JsonSubTypes.Type(value = HappAccelerometer1_0.class, name = "OBJ_ACCELEROMETER/1.0"),

            @JsonSubTypes.Type(value = HappActuation1_0.class, name = "OBJ_ACTUATION/1.0"),

            @JsonSubTypes.Type(value = HappLocatedDevices1_0.class, name = "OBJ_LOCATED_DEVICES/1.0"),

            @JsonSubTypes.Type(value = HappCounter1_0.class, name = "OBJ_COUNTER/1.0"),

            @JsonSubTypes.Type(value = ObservableRequest.class, name = "MSG_OBSERVE_REQUEST/1.0"),
            @JsonSubTypes.Type(value = ObservableResponse.class, name = "MSG_OBSERVE_RESPONSE/1.0"),

            @JsonSubTypes.Type(value = CommandRequest.class, name = "MSG_COMMAND_REQUEST/1.0"),
            @JsonSubTypes.Type(value = CommandResponse.class, name = "MSG_COMMAND_RESPONSE/1.0"),

            @JsonSubTypes.Type(value = ReadableRequest.class, name = "MSG_READ_REQUEST/1.0"),
            @JsonSubTypes.Type(value = ReadableResponse.class, name = "MSG_READ_RESPONSE/1.0"),

            @JsonSubTypes.Type(value = WritableIntegerRequest.class, name = "MSG_WRITE_INTEGER_REQUEST/1.0"),
            @JsonSubTypes.Type(value = WritableResponse.class, name = "MSG_WRITE_RESPONSE/1.0"),

            @JsonSubTypes.Type(value = StartFirmwareUpdateRequest.class, name = "MSG_START_FIRMWARE_UPDATE_REQUEST/1.0"),
            @JsonSubTypes.Type(value = StartFirmwareUpdateResponse.class, name = "MSG_START_FIRMWARE_UPDATE_RESPONSE/1.0"),

            @JsonSubTypes.Type(value = SoftwareDownloadRequest.class, name = "MSG_SOFTWARE_DOWNLOAD_REQUEST/1.0"),
            @JsonSubTypes.Type(value = SoftwareDownloadResponse.class, name = "MSG_SOFTWARE_DOWNLOAD_RESPONSE/1.0"),
            @JsonSubTypes.Type(value = SoftwareActivationRequest.class, name = "MSG_SOFTWARE_ACTIVATION_REQUEST/1.0"),
            @JsonSubTypes.Type(value = SoftwareActivationResponse.class, name = "MSG_SOFTWARE_ACTIVATION_RESPONSE/1.0"),

            @JsonSubTypes.Type(value = SoftwareActivationAvailable.class, name = "SOFTWARE_ACTIVATION_AVAILABLE/1.0"),
            @JsonSubTypes.Type(value = SoftwareDownloadAvailable.class, name = "SOFTWARE_DOWNLOAD_AVAILABLE/1.0"),
            @JsonSubTypes.Type(value = SoftwareUpdateInitiated.class, name = "SOFTWARE_UPDATE_INITIATED/1.0"),
            @JsonSubTypes.Type(value = NoSoftwareUpdateAvailable.class, name = "NO_SOFTWARE_UPDATE_AVAILABLE/1.0"),

            @JsonSubTypes.Type(value = PerformSoftwareActivation.class, name = "PERFORM_SOFTWARE_ACTIVATION/1.0"),
            @JsonSubTypes.Type(value = PerformSoftwareDownload.class, name = "PERFORM_SOFTWARE_DOWNLOAD/1.0"),
            @JsonSubTypes.Type(value = PerformSoftwareActivationResponse.class, name = "PERFORM_SOFTWARE_ACTIVATION_RESPONSE/1.0"),
            @JsonSubTypes.Type(value = PerformSoftwareDownloadResponse.class, name = "PERFORM_SOFTWARE_DOWNLOAD_RESPONSE/1.0"),

            @JsonSubTypes.Type(value = IntegerResource.class, name = "OBJ_INTEGER_RESOURCE/1.0"),
            @JsonSubTypes.Type(value = FloatResource.class, name = "OBJ_FLOAT_RESOURCE/1.0"),
            @JsonSubTypes.Type(value = BooleanResource.class, name = "OBJ_BOOLEAN_RESOURCE/1.0"),
            @JsonSubTypes.Type(value = TimeResource.class, name = "OBJ_TIME_RESOURCE/1.0"),
            @JsonSubTypes.Type(value = StringResource.class, name = "OBJ_STRING_RESOURCE/1.0"),
            @JsonSubTypes.Type(value = IntegerArrayResource.class, name = "OBJ_INTEGER_ARRAY_RESOURCE/1.0"),
    })
    private HusqiotMessagePayload payload;

    /**
     * Returns the id exactly as set by a constructor or by deserialization; there is no validation
     * here, so it may be null.
     */
    public String getThingId() {
        return this.thingId;
    }

    /**
     * May be null, for example when built with EmptyMessageId, in which case the key is absent
     * from the JSON.
     */
    public String getMessageId() {
        return this.messageId;
    }

    /**
     * Null unless the four-argument constructor or the input JSON supplied it.
     */
    public String getServiceId() {
        return this.serviceId;
    }

    /**
     * The annotation on the getter is what exposes the timestamp to Jackson, because the field
     * itself carries none; the output therefore always includes "timestamp".
     */
    @JsonProperty
    public String getTimestamp() { return this.timestamp; }

    /**
     * The concrete subtype is whatever class the "msgType" name selected, so callers usually check
     * it with instanceof before casting.
     */
    public HusqiotMessagePayload getPayload() {
        return this.payload;
    }

    /**
     * Parses a full envelope with the shared mapper; malformed JSON, or a "msgType" that matches
     * no registered name, raises an IOException (Jackson's processing exceptions extend it)
     * instead of returning a partial message.
     */
    public static HusqiotMessage deserialize(String messageAsJson) throws IOException {
        return getJsonSerializer().readValue(messageAsJson, HusqiotMessage.class);
    }

    /**
     * Writes the envelope with the shared mapper, so null fields are omitted and "msgType" is
     * derived from the payload's class; a payload that Jackson cannot serialize raises
     * JsonProcessingException.
     */
    public static String serialize(HusqiotMessage message) throws JsonProcessingException {
        return getJsonSerializer().writeValueAsString(message);
    }
}
