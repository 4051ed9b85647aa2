/*
 * Exercises the BLE gateway library directly, without app activities: a BleGateway on the
 * application context reports each added device's id and each error's code and message to a
 * listener, and start() configures the connection limit, connect timeout and a whitelist.
 * Simulated devices advertise, and the tests follow progress through the gateway's device states,
 * the messages a device received and the LwM2M messages the backend's GatewayArea received.
 * Network loss is simulated by clearing the active network, and a local endpoint provider can take
 * the place of the remote server.
 */
package com.soldatix.connect.gateway;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ralravo.dss.husqiot.gateway.api.BleGateway;
import com.ralravo.dss.husqiot.gateway.api.HqvBleGatewayConfig;
import com.ralravo.dss.husqiot.gateway.api.HqvBleGatewayListener;
import com.ralravo.dss.husqiot.gateway.connect.common.GatewayAddress;
import com.ralravo.dss.husqiot.gateway.connect.udp.ConnectionEndpoint;
import com.ralravo.dss.husqiot.gateway.connect.udp.local.LocalConnectionEndpoint;
import com.ralravo.dss.husqiot.gateway.device.DeviceData;
import com.soldatix.backend.BackendServer;
import com.soldatix.backend.BleDevice;
import com.soldatix.backend.GatewayArea;
import com.soldatix.connect.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.soldatix.connect.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G1–G2: the gateway library scans for products, connects whitelisted ones and bridges them to an LwM2M server. */
@RunWith(RobolectricTestRunner.class)
public class GatewayTest {
    /**
     * Device ids shared with the other gateway tests; they are compared with uuid().toString(),
     * which yields lowercase canonical text, and these strings are written that way.
     */
    public static final String R450 = "6f1d2c3a-4b5e-4f60-8a71-92b3c4d5e6f7", C120 = "8a2b3c4d-5e6f-4a7b-8c9d-0e1f2a3b4c5d",
            L20 = "2d3e4f5a-6b7c-4d8e-9fa0-b1c2d3e4f5a6";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Listener callbacks may run on threads other than the test's, so both lists are
     * copy-on-write; an error entry is the code, a space and the message, e.g. one starting 1100
     * Could not connect.
     */
    private final List<String> added = new CopyOnWriteArrayList<>(), errors = new CopyOnWriteArrayList<>();
    private BackendServer backend;
    private BleGateway gateway;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        gateway = new BleGateway(context);
        // The listener is registered before any test calls start().
        gateway.registerListener(new HqvBleGatewayListener() {
            @Override
            public void onDeviceAdded(DeviceData deviceData) {
                added.add(deviceData.getIprId().uuid().toString());
            }

            @Override
            public void onError(int errorCode, String message) {
                errors.add(errorCode + " " + message);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
        AppTestSupport.stop(backend);
    }

    /** Starts the gateway with the given devices whitelisted, in that order. */
    private void start(int maxConnections, int connectTimeout, String... whitelisted) {
        // The whitelist callback keeps only devices whose id is in the given list and sorts them
        // by their position in it; with R450, C120 and L20 scanned under start(1, 5000, R450,
        // C120), it returns R450 then C120 and drops L20, and the first test expects only R450 to
        // connect. Positions are small indices, so their difference cannot overflow.
        List<String> order = Arrays.asList(whitelisted);
        gateway.start(new HqvBleGatewayConfig.Builder(context).withHusqiotApi("live", "v1").withUserAgent("GatewayTest/1.0")
                .withMaxConnections(maxConnections).withConnectTimeout(connectTimeout)
                .withWhitelist(devices -> Arrays.stream(devices).filter(d -> order.contains(d.getIprId().uuid().toString()))
                        .sorted((a, b) -> order.indexOf(a.getIprId().uuid().toString()) - order.indexOf(b.getIprId().uuid().toString()))
                        .toArray(DeviceData[]::new)).build());
    }

    /**
     * Returns null while the gateway has not seen the id; waits compare with ==, so null simply
     * fails them.
     */
    private DeviceData.State state(String iprId) {
        for (DeviceData device : gateway.getDevices()) {
            if (device.getIprId().uuid().toString().equals(iprId)) return device.getConnectionState();
        }
        return null;
    }

    /**
     * A device counts as acknowledged once any message it received has 0x20 in the bits masked by
     * 0x30 of its first byte and 0x41 as its second byte; e.g. a first byte of 0x64 gives 0x64 &
     * 0x30 = 0x20.
     */
    private static boolean acknowledged(BleDevice device) {
        for (byte[] message : device.received) {
            if ((message[0] & 0x30) == 0x20 && message[1] == 0x41) return true;
        }
        return false;
    }

    /**
     * ISO-8859-1 maps every byte to one character without failing, so binary parts of a message do
     * not stop the search for the text ep= followed by the id.
     */
    private static boolean registered(List<byte[]> messages, String iprId) {
        for (byte[] message : messages) {
            if (new String(message, StandardCharsets.ISO_8859_1).contains("ep=" + iprId)) return true;
        }
        return false;
    }

    private void goOffline() {
        // Clears the shadow connectivity manager's active network so the device appears offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Three devices advertise but only two are whitelisted and one connection is allowed, so R450
     * is acknowledged and registered with the backend's LwM2M server, while C120 and L20 are still
     * reported as added and stay SCANNED and unlinked.
     */
    @Test
    public void scannedWhitelistedDeviceIsBridgedToLwm2mServerWithinConnectionLimit() throws Exception {
        start(1, 5000, R450, C120);
        BleDevice r450 = new BleDevice("00:11:22:33:44:01", R450), c120 = new BleDevice("00:11:22:33:44:02", C120),
                l20 = new BleDevice("00:11:22:33:44:03", L20);
        r450.advertise(true);
        c120.advertise(true);
        l20.advertise(true);
        GatewayArea server = backend.area(GatewayArea.class);
        // The device's acknowledgement is awaited before the server's received messages are
        // checked for the registration.
        waitUntil(() -> acknowledged(r450));
        assertTrue(registered(server.lwm2mReceived, R450));
        assertEquals(DeviceData.State.CONNECTED, state(R450));
        // All three devices, whitelisted or not, are expected to arrive through onDeviceAdded.
        waitUntil(() -> added.size() == 3);
        assertEquals(Arrays.asList(DeviceData.State.SCANNED, DeviceData.State.SCANNED), Arrays.asList(state(C120), state(L20)));
        assertFalse(c120.isLinked() || l20.isLinked());
    }

    /**
     * A device that does not answer fails with code 1100 under the 300 ms timeout; once offline,
     * the next device fails with the gateway's no-connection message. A limit of two leaves room
     * for the second connect.
     */
    @Test
    public void connectTimeoutAndNoNetworkFailTheConnect() throws Exception {
        start(2, 300, R450, C120);
        BleDevice silent = new BleDevice("00:11:22:33:44:04", R450);
        silent.answers = false;
        silent.advertise(true);
        // Waiting for the state together with exactly one error ties that error to this device.
        waitUntil(() -> state(R450) == DeviceData.State.CONNECT_FAILED && errors.size() == 1);
        assertTrue(errors.get(0), errors.get(0).startsWith("1100 Could not connect"));
        // The device goes offline before the second device advertises, so that connect has no
        // network.
        goOffline();
        new BleDevice("00:11:22:33:44:05", C120).advertise(true);
        waitUntil(() -> state(C120) == DeviceData.State.CONNECT_FAILED && errors.size() == 2);
        assertTrue(errors.get(1), errors.get(1).endsWith(BleGateway.NO_REMOTE_OR_LOCAL_CONNECTION_ERROR_MSG));
    }

    /**
     * With whitelist order C120 then R450 and two connections, R450 connects and turns DEAD when
     * it dies, C120 still connects afterwards, Bluetooth off stops the gateway, drops C120's link
     * and ends the scan, and Bluetooth on restarts the gateway.
     */
    @Test
    public void deadDeviceAndBluetoothOffDropTheLink() throws Exception {
        start(2, 5000, C120, R450);
        BleDevice r450 = new BleDevice("00:11:22:33:44:06", R450), c120 = new BleDevice("00:11:22:33:44:07", C120);
        r450.advertise(true);
        waitUntil(() -> state(R450) == DeviceData.State.CONNECTED);
        r450.die();
        waitUntil(() -> state(R450) == DeviceData.State.DEAD);
        c120.advertise(true);
        waitUntil(() -> state(C120) == DeviceData.State.CONNECTED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // The adapter is disabled before the broadcast so its state agrees with the STATE_OFF
        // extra.
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        waitUntil(() -> gateway.getState() == BleGateway.State.STOPPED);
        assertFalse(c120.isLinked());
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        waitUntil(() -> gateway.getState() == BleGateway.State.STARTED);
    }

    /**
     * With a local endpoint provider and no network, the registration is expected to reach only
     * the local listener, and the backend's LwM2M server receives nothing.
     */
    @Test
    public void localEndpointBridgesWhileOffline() throws Exception {
        List<byte[]> local = new CopyOnWriteArrayList<>();
        // A one-element array holds the endpoint because the listener is built before the endpoint
        // exists yet must reach it later, and a lambda can only capture an effectively final
        // variable.
        LocalConnectionEndpoint[] endpoint = new LocalConnectionEndpoint[1];
        gateway.setLocalEndpointProvider(iprId -> {
            LocalConnectionEndpoint.Builder builder = new LocalConnectionEndpoint.Builder();
            builder.withServerType(GatewayAddress.ServerType.LOCAL).withLocalhostAddress();
            endpoint[0] = builder.withLocalServerListener(packet -> {
                // Each packet is copied only up to its length, since the datagram's buffer can be
                // longer than its data.
                byte[] message = Arrays.copyOf(packet.getData(), packet.getLength());
                local.add(message);
                // The reply keeps the first eight bytes of the request and sets its first two to
                // 0x64 and 0x41, which acknowledged() accepts since 0x64 & 0x30 = 0x20; it is
                // handed back through the endpoint's gateway listener as received data.
                byte[] ack = Arrays.copyOf(message, 8);
                ack[0] = 0x64;
                ack[1] = 0x41;
                endpoint[0].getGatewayListener().onData(new DatagramPacket(ack, ack.length));
            }).build();
            // Returns a mutable list holding just this endpoint.
            return new ArrayList<ConnectionEndpoint>(Collections.singletonList(endpoint[0]));
        });
        goOffline();
        start(1, 5000, R450);
        BleDevice r450 = new BleDevice("00:11:22:33:44:08", R450);
        r450.header = 0x00;
        r450.advertise(true);
        waitUntil(() -> acknowledged(r450));
        assertTrue(registered(local, R450));
        assertTrue(backend.area(GatewayArea.class).lwm2mReceived.isEmpty());
    }
}
