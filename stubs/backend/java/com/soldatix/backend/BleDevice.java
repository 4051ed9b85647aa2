// Stand-in for a product's Bluetooth radio: advertises through Robolectric's BLE shadows and speaks the gateway library's GATT link (service 98bd0001, write 0002, notify 0003; frames of type 0x01, packet header, 2-byte little-endian length, LwM2M message), and the rider dashboard characteristic 0x0038.
package com.soldatix.backend;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import static org.robolectric.Shadows.shadowOf;

public class BleDevice {

    private static final UUID SERVICE = UUID.fromString("98bd0001-0b0e-421a-84e5-ddbf75dc6de4");
    private static final UUID WRITE = UUID.fromString("98bd0002-0b0e-421a-84e5-ddbf75dc6de4");
    private static final UUID READ = UUID.fromString("98bd0003-0b0e-421a-84e5-ddbf75dc6de4");
    private static final UUID DASHBOARD = UUID.fromString("00000038-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final UUID iprId;
    public final BluetoothDevice device;
    /** LwM2M messages the gateway wrote to the device, in order. */
    public final List<byte[]> received = new CopyOnWriteArrayList<>();
    /** Packet header of what the device sends: 0x01 remote LwM2M server, 0x00 local one (both unencrypted). */
    public volatile byte header = 0x01;
    /** False: the device never answers a connect (out of reach). */
    public volatile boolean answers = true;
    private final ByteArrayOutputStream link = new ByteArrayOutputStream();
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback gateway;
    private BluetoothGattCharacteristic notify;
    private BluetoothGattCharacteristic dashboard;

    public BleDevice(String address, String iprId) {
        this.iprId = UUID.fromString(iprId);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName("Product " + iprId.substring(0, 4));
        shadowOf(device).setGattConnectionInterceptor(this::onGattConnection);
    }

    /** Sends one advertisement (service data 0xFD85: frame type 1, IPR id, status) to the running scans. */
    public void advertise(boolean needToConnect) {
        byte[] frame = ByteBuffer.allocate(19).order(ByteOrder.LITTLE_ENDIAN).put((byte) 1)
                .putLong(iprId.getLeastSignificantBits()).putLong(iprId.getMostSignificantBits())
                .put((byte) (needToConnect ? 1 : 0)).put((byte) 0x10).array();
        ByteBuffer record = ByteBuffer.allocate(30).put(new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) 0x85, (byte) 0xFD, 22, 0x16, (byte) 0x85, (byte) 0xFD}).put(frame);
        deliver(record.array());
    }

    /** Sends one advertisement as the rider dashboard reads it (manufacturer data 1062: entry type 1, IPR id). */
    public void advertiseDashboard() {
        byte[] id = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(iprId.getLeastSignificantBits()).putLong(iprId.getMostSignificantBits()).array();
        deliver(ByteBuffer.allocate(25).put(new byte[]{2, 0x01, 0x06, 21, (byte) 0xFF, 0x26, 0x04, 17, 1}).put(id).array());
    }

    private void deliver(byte[] record) {
        // Every result has a fixed RSSI of -60, where a real radio's varies.
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), -60, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        scanner.addScanResult(result);
        // Every running scan gets the result, whatever its ScanFilters or settings, unlike
        // Android, which passes on only results that match a scan's filters.
        for (ScanCallback callback : scanner.getScanCallbacks()) callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
    }

    /** Registers with the LwM2M server through the gateway: CoAP confirmable POST /rd?ep=<IPR id>. */
    public void register() {
        byte[] query = ("ep=" + iprId).getBytes(StandardCharsets.US_ASCII);
        ByteBuffer coap = ByteBuffer.allocate(12 + query.length + 8)
                .put(new byte[]{0x44, 0x02, 0x12, 0x34, 1, 2, 3, 4, (byte) 0xB2, 'r', 'd', 0x4D, (byte) (query.length - 13)}).put(query)
                .put((byte) 0xFF).put("</3/0>".getBytes(StandardCharsets.US_ASCII));
        send(Arrays.copyOf(coap.array(), coap.position()));
    }

    /** De-registers from the LwM2M server: CoAP confirmable DELETE /rd/1. */
    public void deregister() {
        send(new byte[]{0x44, 0x04, 0x12, 0x35, 1, 2, 3, 5, (byte) 0xB2, 'r', 'd', 0x01, '1'});
    }

    /** Notifies one LwM2M message to the gateway, framed and cut in 20-byte pieces as over a default MTU. */
    public void send(byte[] lwm2m) {
        byte[] frame = ByteBuffer.allocate(4 + lwm2m.length).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) 0x01).put(header).putShort((short) lwm2m.length).put(lwm2m).array();
        for (int i = 0; i < frame.length; i += 20) {
            synchronized (this) {
                notify.setValue(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20)));
                gateway.onCharacteristicChanged(gatt, notify);
            }
        }
    }

    /** Notifies one dashboard frame (characteristic 0x0038) to the connected app. */
    public synchronized void notifyDashboard(byte[] frame) {
        dashboard.setValue(frame);
        gateway.onCharacteristicChanged(gatt, dashboard);
    }

    /** The device goes out of reach (battery dead): the link drops. */
    public void die() {
        answers = false;
        shadowOf(gatt).notifyDisconnection(device.getAddress());
    }

    public boolean isLinked() {
        return gatt != null && shadowOf(gatt).isConnected();
    }

    private void onGattConnection(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(READ, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        dashboard = new BluetoothGattCharacteristic(DASHBOARD, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        dashboard.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(dashboard);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        shadow.allowCharacteristicNotification(dashboard);
        gateway = shadow.getGattCallback();
        gatt = newGatt;
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                gateway.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                gateway.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                gateway.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                gateway.onDescriptorWrite(g, descriptor, status);
                if (descriptor.getCharacteristic() == notify) new Thread(BleDevice.this::register, "ble-device").start();
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                onWritten(characteristic.getValue());
                gateway.onCharacteristicWrite(g, characteristic, status);
            }
        });
        if (answers) new Thread(() -> shadow.notifyConnection(device.getAddress()), "ble-device").start();
    }

    /**
     * Joins the written pieces and keeps each complete frame's LwM2M message. It locks the link alone: the gateway
     * writes while holding its own lock, which a notification sent from here waits for.
     */
    private void onWritten(byte[] piece) {
        synchronized (link) {
            link.write(piece, 0, piece.length);
            byte[] bytes = link.toByteArray();
            int at = 0;
            while (bytes.length - at >= 4) {
                int length = (bytes[at + 2] & 0xFF) | (bytes[at + 3] & 0xFF) << 8;
                if (bytes.length - at < 4 + length) break;
                received.add(Arrays.copyOfRange(bytes, at + 4, at + 4 + length));
                at += 4 + length;
            }
            link.reset();
            link.write(bytes, at, bytes.length - at);
        }
    }
}
