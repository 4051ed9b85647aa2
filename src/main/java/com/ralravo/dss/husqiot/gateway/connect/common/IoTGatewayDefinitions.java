/*
 * Holds constants shared by the gateway: BLE MTU bounds, the loopback address and default LWM2M
 * ports, BLE service, characteristic and descriptor UUID strings, and integer error codes. Scan
 * failures use 1001 to 1003 and connect failures use 1100 to 1104, keeping the two groups apart.
 */
package com.ralravo.dss.husqiot.gateway.connect.common;

/**
 * The definitions that belong to the IoT gateway.
 */
public final class IoTGatewayDefinitions {
    public static final int BLE_MESSAGE_MTU_MAX_SIZE = 512;
    public static final int BLE_MESSAGE_MTU_DEFAULT_SIZE = 23;

    //used internally by the gateway
    public static final String LOCALHOST_ADDRESS = "127.0.0.1";
    /**
     * ConnectionEndpoint.Builder.withDefaultDtlsPort sets this port and switches the transport to
     * DTLS at the same time.
     */
    public static final int DEFAULT_LWM2M_SECURE_PORT = 5684;
    /**
     * ConnectionEndpoint.Builder starts from this port with unencrypted transport.
     */
    public static final int DEFAULT_LWM2M_INSECURE_PORT = 5683;

    //BLE related
    public static final String HQV_DEVICE_SHORT_SERVICE_UUID = "0000FD85-0000-1000-8000-00805F9B34FB";
    public static final String HQV_DEVICE_SERVICE_UUID = "98bd0001-0b0e-421a-84e5-ddbf75dc6de4";
    public static final String HQV_DEVICE_WRITE_CHARACTERISTIC_UUID = "98bd0002-0b0e-421a-84e5-ddbf75dc6de4";
    public static final String HQV_DEVICE_READ_CHARACTERISTIC_UUID = "98bd0003-0b0e-421a-84e5-ddbf75dc6de4";
    /**
     * Standard Bluetooth client characteristic configuration descriptor.
     */
    public static final String CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID = "00002902-0000-1000-8000-00805f9b34fb";

    //scanning
    public static final int SCAN_FAILED_BLUETOOTH_MANAGER_WAS_NULL = 1001;
    public static final int SCAN_FAILED_BLUETOOTH_ADAPTER_WAS_NULL = 1002;
    public static final int SCAN_FAILED_BLUETOOTH_LE_SCANNER_WAS_NULL = 1003;

    //connection
    public static final int CONNECT_FAILED = 1100;
    /**
     * PendingConnectRegistry reports this code for each pending request that expires.
     */
    public static final int CONNECT_FAILED_DEVICE_NOT_FOUND = 1101;
    public static final int CONNECT_FAILED_DEVICE_ALREADY_CONNECTING = 1102;
    public static final int CONNECT_FAILED_DEVICE_ALREADY_CONNECTED = 1103;
    public static final int CONNECT_FAILED_DEVICE_DEAD = 1104;
}
