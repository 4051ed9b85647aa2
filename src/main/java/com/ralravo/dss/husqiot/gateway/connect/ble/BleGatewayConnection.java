/*
 * Links one device over GATT and relays LwM2M frames between it and the endpoint connections.
 * connect starts connectGatt and blocks on the ready latch while the callbacks run in sequence:
 * state change, optional MTU request, service discovery and the notification descriptor write;
 * onDescriptorWrite releases the latch. send frames outgoing payloads and splits them into chunks
 * in writeQueue, which writeNext and onCharacteristicWrite write one at a time, while
 * onDataReceived reassembles notifications and hands each frame to every forwarder. connectionLock
 * guards the flags, MTU, queue and forwarder set; once disconnect has run, the instance cannot be
 * connected again.
 */
package com.ralravo.dss.husqiot.gateway.connect.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import com.soldatix.iotgatewaylib.internal.common.LogUtils;
import com.ralravo.dss.husqiot.gateway.connect.ConnectConfig;
import com.ralravo.dss.husqiot.gateway.connect.GatewayConnection;
import com.ralravo.dss.husqiot.gateway.connect.common.ConverterUtils;
import com.ralravo.dss.husqiot.gateway.connect.common.GatewayAddress;
import com.ralravo.dss.husqiot.gateway.connect.common.IoTGatewayDefinitions;
import com.ralravo.dss.husqiot.gateway.connect.common.Payload;
import com.ralravo.dss.husqiot.gateway.connect.exception.GatewayConnectionException;
import com.ralravo.dss.husqiot.gateway.device.DeviceData;
import com.ralravo.dss.husqiot.gateway.device.DeviceRegistry;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * The BLE side of a device connection: LwM2M messages from the device are handed to the endpoint
 * connections, and messages from them are written to the device. On the link each message is
 * framed as type (0x01), packet header, payload length (2 bytes, little endian) and payload.
 */
public class BleGatewayConnection implements GatewayConnection {

    private static final String TAG = "BleGatewayConnection";
    /**
     * ATT write overhead, subtracted from the MTU to size each chunk; an MTU of 23 leaves 20 bytes
     * per write.
     */
    private static final int ATT_HEADER_SIZE = 3;

    private final Context context;
    private final DeviceRegistry deviceRegistry;
    private final ConnectConfig connectConfig;
    private final Object connectionLock = new Object();
    /**
     * Counted down when notifications are enabled, or by disconnect to wake a waiting connect
     * early; connect tells the two cases apart through isStopped.
     */
    private final CountDownLatch ready = new CountDownLatch(1);
    /**
     * Notified bytes that do not yet form a whole frame; guarded by its own monitor rather than
     * connectionLock.
     */
    private final List<Byte> received = new ArrayList<>();
    /**
     * The head is the chunk being written; it is removed only after a successful write callback,
     * so a failed write is sent again.
     */
    private final Queue<byte[]> writeQueue = new ArrayDeque<>();

    private Collection<GatewayConnection> forwarders;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Starts as the configured manual value and is replaced only if MTU negotiation runs.
     */
    private int mtu;
    private boolean isWriting = false;
    private boolean isStarted = false;
    private boolean isStopped = false;

    public BleGatewayConnection(Context context, DeviceRegistry deviceRegistry, ConnectConfig connectConfig) {
        this.context = context;
        this.deviceRegistry = deviceRegistry;
        this.connectConfig = connectConfig;
        this.mtu = connectConfig.manualMtu;
    }

    /**
     * Blocks until the device link is ready to carry messages or the connect timeout has passed.
     */
    @Override
    public void connect(Collection<GatewayConnection> forwarders) throws GatewayConnectionException {
        synchronized (connectionLock) {
            if (isStopped) {
                throw new GatewayConnectionException("Disconnected");
            }
            // A repeated call after the start returns at once, without waiting for readiness.
            if (isStarted) {
                return;
            }
            this.forwarders = forwarders;
            // Registers this connection on the device entry before the link is opened.
            connectConfig.deviceEntry.setBleGatewayConnection(this);
            BluetoothDevice device = connectConfig.deviceEntry.getBluetoothDevice();
            // No auto-connect and LE transport; all link events arrive through gattCallback.
            gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
            if (gatt == null) {
                throw new GatewayConnectionException("Bluetooth not available");
            }
            isStarted = true;
        }

        boolean isReady;
        try {
            // An interrupt counts as a failed connect.
            isReady = ready.await(connectConfig.bleConnectTimeout, connectConfig.timeUnit);
        } catch (InterruptedException e) {
            isReady = false;
        }
        // isStopped covers a disconnect that released the latch before the link was ready.
        if (!isReady || isStopped) {
            disconnect();
            throw new GatewayConnectionException("Could not connect to device");
        }
        deviceRegistry.putWithState(connectConfig.deviceEntry, DeviceData.State.CONNECTED);
    }

    @Override
    public void disconnect() {
        Collection<GatewayConnection> endpoints;
        synchronized (connectionLock) {
            // No-op before connect has started or after an earlier disconnect, so the teardown
            // below runs at most once.
            if (!isStarted || isStopped) {
                return;
            }
            isStopped = true;
            gatt.disconnect();
            gatt.close();
            // Forwarders are copied under the lock and disconnected outside it, so the lock is not
            // held while other connections close.
            endpoints = new ArrayList<>(forwarders);
        }
        // Wakes a connect still waiting on the latch, so it fails at once instead of timing out.
        ready.countDown();
        for (GatewayConnection endpoint : endpoints) {
            endpoint.disconnect();
        }
        deviceRegistry.putDisconnected(connectConfig.deviceEntry);
    }

    /**
     * Frames the payload and queues it in MTU-sized writes to the device.
     */
    @Override
    public void send(Payload payload) throws GatewayConnectionException {
        byte[] frame = new byte[ConverterUtils.HQV_LINKED_LAYER_MESSAGE_MIN_SIZE + payload.payload.length];
        frame[0] = ConverterUtils.HQV_LINKED_LAYER_MESSAGE_TYPE;
        frame[1] = payload.gatewayAddress.packetHeader;
        // The length is little endian: a 300-byte payload (0x012C) gives 0x2C, then 0x01.
        frame[2] = (byte) payload.payload.length;
        frame[3] = (byte) (payload.payload.length >> 8);
        System.arraycopy(payload.payload, 0, frame, ConverterUtils.HQV_LINKED_LAYER_MESSAGE_MIN_SIZE, payload.payload.length);

        synchronized (connectionLock) {
            if (isStopped) {
                throw new GatewayConnectionException("Disconnected");
            }
            int chunkSize = mtu - ATT_HEADER_SIZE;
            // A 45-byte frame with 20-byte chunks is queued as 20, 20 and 5 bytes.
            for (int i = 0; i < frame.length; i += chunkSize) {
                writeQueue.add(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + chunkSize)));
            }
            // Starts writing only when idle; otherwise onCharacteristicWrite picks up the new
            // chunks.
            if (!isWriting) {
                writeNext();
            }
        }
    }

    // Only one GATT operation may be outstanding; writes wait until the link is ready and each
    // next one starts from onCharacteristicWrite.
    private void writeNext() {
        // Callers hold connectionLock. isWriting is cleared first so every early return leaves the
        // writer idle for the next send.
        isWriting = false;
        // Until the descriptor write completes, the latch is still up, so chunks wait until
        // onDescriptorWrite calls this.
        if (isStopped || ready.getCount() > 0 || writeQueue.isEmpty()) {
            return;
        }
        // peek, not poll: the chunk stays queued until its write is confirmed.
        writeCharacteristic.setValue(writeQueue.peek());
        isWriting = true;
        if (!gatt.writeCharacteristic(writeCharacteristic)) {
            isWriting = false;
            Log.e(TAG, "Write to device could not be started");
            // Dropping the link leads to onConnectionStateChange, which tears the connection down.
            gatt.disconnect();
        }
    }

    // Collects notified bytes and forwards every complete frame; a malformed frame drops the buffer.
    private void onDataReceived(byte[] data) {
        List<Payload> payloads = new ArrayList<>();
        synchronized (received) {
            received.addAll(ConverterUtils.toByteList(data));
            // Loops so one notification can complete several frames; each pass needs at least a
            // full header.
            while (received.size() >= ConverterUtils.HQV_LINKED_LAYER_MESSAGE_MIN_SIZE) {
                int header = ConverterUtils.toUnsignedInt(received.get(1));
                // Bytes 0x2C and 0x01 give 0x2C | 0x01 << 8 = 300.
                int length = ConverterUtils.toUnsignedInt(received.get(2)) | ConverterUtils.toUnsignedInt(received.get(3)) << 8;
                if (received.get(0) != ConverterUtils.HQV_LINKED_LAYER_MESSAGE_TYPE
                        || !ConverterUtils.isPacketHeaderValid(header)
                        || length > ConverterUtils.LWM2M_MESSAGE_MAX_SIZE) {
                    Log.e(TAG, "Dropping invalid data from device " + LogUtils.toHexString(ConverterUtils.toByteArray(received)));
                    // Everything buffered is discarded, including any bytes of later frames.
                    received.clear();
                    break;
                }
                int frameSize = ConverterUtils.HQV_LINKED_LAYER_MESSAGE_MIN_SIZE + length;
                if (received.size() < frameSize) {
                    // Partial frame: waits for further notifications.
                    break;
                }
                List<Byte> frame = received.subList(0, frameSize);
                byte[] lwm2m = ConverterUtils.toByteArray(frame.subList(ConverterUtils.HQV_LINKED_LAYER_MESSAGE_MIN_SIZE, frameSize));
                payloads.add(new Payload(lwm2m, new GatewayAddress((byte) header)));
                // Clearing the sublist removes the frame from the front of the buffer and leaves
                // any following bytes for the next pass.
                frame.clear();
            }
        }

        // Forwarding runs after the buffer monitor is released.
        for (Payload payload : payloads) {
            List<GatewayConnection> broken = new ArrayList<>();
            for (GatewayConnection forwarder : forwarders) {
                try {
                    forwarder.send(payload);
                } catch (GatewayConnectionException e) {
                    Log.e(TAG, e.toString());
                    broken.add(forwarder);
                }
            }
            boolean noneLeft;
            synchronized (connectionLock) {
                // Forwarders whose send failed are dropped; when none are left, the device link is
                // closed and the remaining payloads are not delivered.
                forwarders.removeAll(broken);
                noneLeft = forwarders.isEmpty();
            }
            if (noneLeft) {
                disconnect();
                return;
            }
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Any failure status, or any state other than connected, ends the whole connection.
            if (status != BluetoothGatt.GATT_SUCCESS || newState != BluetoothProfile.STATE_CONNECTED) {
                Log.d(TAG, "Device link lost, status " + status);
                disconnect();
            } else if (!connectConfig.negotiateMtu || !gatt.requestMtu(IoTGatewayDefinitions.BLE_MESSAGE_MTU_MAX_SIZE)) {
                gatt.discoverServices();
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            synchronized (connectionLock) {
                // A failed negotiation falls back to the default size, not to the manual MTU.
                BleGatewayConnection.this.mtu = status == BluetoothGatt.GATT_SUCCESS
                        ? mtu : IoTGatewayDefinitions.BLE_MESSAGE_MTU_DEFAULT_SIZE;
            }
            gatt.discoverServices();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(UUID.fromString(IoTGatewayDefinitions.HQV_DEVICE_SERVICE_UUID));
            BluetoothGattCharacteristic read = service == null ? null
                    : service.getCharacteristic(UUID.fromString(IoTGatewayDefinitions.HQV_DEVICE_READ_CHARACTERISTIC_UUID));
            BluetoothGattDescriptor config = read == null ? null
                    : read.getDescriptor(UUID.fromString(IoTGatewayDefinitions.CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID));
            writeCharacteristic = service == null ? null
                    : service.getCharacteristic(UUID.fromString(IoTGatewayDefinitions.HQV_DEVICE_WRITE_CHARACTERISTIC_UUID));
            // A failed discovery, a missing service, characteristic or descriptor, or refused
            // notification setup each ends the connection.
            if (status != BluetoothGatt.GATT_SUCCESS || config == null || writeCharacteristic == null
                    || !gatt.setCharacteristicNotification(read, true)) {
                Log.e(TAG, "Device service not found, status " + status);
                disconnect();
                return;
            }
            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // Readiness waits until onDescriptorWrite confirms this write.
            gatt.writeDescriptor(config);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                disconnect();
                return;
            }
            synchronized (connectionLock) {
                // Releases connect and sends anything queued while the link was being set up.
                ready.countDown();
                writeNext();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onDataReceived(characteristic.getValue());
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (connectionLock) {
                // A failed write is logged and its chunk stays at the head, so writeNext retries
                // it.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Log.e(TAG, "Write to device failed, status " + status);
                } else {
                    writeQueue.poll();
                }
                writeNext();
            }
        }
    };
}
