/*
 * Scans for BLE devices, keeps them in registries and connects whitelisted ones through a queue of
 * pending requests. The device data registry calls back into deviceDataAdded, deviceDataUpdated
 * and deviceDataRemoved. Each callback notifies listeners, then works out how many more
 * connections fit under the configured maximum and queues that many whitelisted devices in the
 * pending registry, which connectPending tries one at a time. Each attempt runs in a ConnectTask
 * that gathers remote and local endpoints, hands them to the connection manager and reports
 * failures to listeners. A Bluetooth state receiver stops the gateway when the adapter turns off
 * and restarts it when the adapter comes back on, provided start was called and stop was not.
 */
package com.ralravo.dss.husqiot.gateway.api;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.util.Log;

import com.soldatix.iotgatewaylib.internal.common.ScanModeUtil;
import com.ralravo.dss.husqiot.gateway.connect.BleConnectionManager;
import com.ralravo.dss.husqiot.gateway.connect.ConnectConfig;
import com.ralravo.dss.husqiot.gateway.connect.common.ConnectivityStatus;
import com.ralravo.dss.husqiot.gateway.connect.common.GatewayAddress;
import com.ralravo.dss.husqiot.gateway.connect.common.IoTGatewayDefinitions;
import com.ralravo.dss.husqiot.gateway.connect.pending.PendingConnectRegistry;
import com.ralravo.dss.husqiot.gateway.connect.pending.PendingConnectRequest;
import com.ralravo.dss.husqiot.gateway.connect.udp.ConnectionEndpoint;
import com.ralravo.dss.husqiot.gateway.device.DeviceData;
import com.ralravo.dss.husqiot.gateway.device.DeviceDataRegistry;
import com.ralravo.dss.husqiot.gateway.device.DeviceEntry;
import com.ralravo.dss.husqiot.gateway.device.DeviceRegistry;
import com.ralravo.dss.husqiot.gateway.husqiotapi.HusqiotApi;
import com.ralravo.dss.husqiot.gateway.husqiotapi.HusqiotApiFactory;
import com.ralravo.dss.husqiot.gateway.scan.BleScanManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BleGateway implements HqvBleGateway {

    private static final String TAG = BleGateway.class.getSimpleName();

    private static final Logger LOG = LoggerFactory.getLogger(BleGateway.class);

    /**
     * Lifecycle of the gateway: _start moves it through STARTING to STARTED, and _stop moves it
     * through STOPPING to STOPPED.
     */
    public enum State {
        STOPPED,
        STARTING,
        STARTED,
        STOPPING
    }

    /**
     * Prefix of every connect error message built in ConnectTask; the cause is appended to it, so
     * onPostExecute compares messages against the concatenation.
     */
    public static final String COULD_NOT_CONNECT_ERROR_MSG = "Could not connect ";

    /**
     * When a failure message equals COULD_NOT_CONNECT_ERROR_MSG followed by this text,
     * onPostExecute keeps the device instead of marking it disconnected.
     */
    public static final String COULD_NOT_CONNECT_REMOTE_ERROR_MSG = "Could not connect to remote server, missing wifi or remote server not available";

    /**
     * Raised when there is no network connectivity and no local endpoint, since an attempt needs
     * at least one reachable server.
     */
    public static final String NO_REMOTE_OR_LOCAL_CONNECTION_ERROR_MSG = "Could not connect to local or remote server, missing wifi or remote server not available and no local server available";

    /**
     * Guards the check-and-set of state at the top of _start and _stop, so two concurrent calls
     * cannot both pass the guard.
     */
    private final Object stateLockObject = new Object();

    /**
     * Serialises connect decisions: evaluateConnectionOpportunity, connect and forceDisconnect all
     * change the pending queue while holding it.
     */
    private final Object connectLockObject = new Object();

    /**
     * Serialises start, stop and the Bluetooth receiver, so isRunning changes together with the
     * matching _start or _stop call.
     */
    private final Object configLockObject = new Object();

    private State state = State.STOPPED;

    private final Context context;

    private final BleScanManager scanManager;

    private final BleConnectionManager connectionManager;

    private final HqvBleGatewayListenerRegistry listenerRegistry;

    private final DeviceRegistry deviceRegistry;

    private final HusqiotApiFactory husqiotApiFactory;

    private final DeviceDataRegistry deviceDataRegistry;

    private final PendingConnectRegistry pendingConnectRegistry;

    private final BluetoothAdapter bluetoothAdapter;

    /**
     * Rebuilt by updateHusqiotApi and null when the config gives neither an API URL nor an
     * environment; passed as is to the connection manager.
     */
    private HusqiotApi husqiotApi;

    /**
     * Address for remote endpoints; when empty, the default remote provider leaves the address
     * unset on the builder.
     */
    private String husqiotIpAddress;

    /**
     * Null by default, in which case getLocalEndpoints returns an empty list and a connect needs
     * network connectivity to proceed.
     */
    private EndpointProvider localEndpointProvider;

    /**
     * Default remote provider returns two endpoints in order: DTLS on the secure LwM2M port, then
     * unencrypted on the insecure port.
     */
    private EndpointProvider remoteEndpointProvider = new EndpointProvider() {
        @Override
        public List<ConnectionEndpoint> getEndpoints(IprId iprId) {
            List<ConnectionEndpoint> connectionEndpoints = new ArrayList<>();

            ConnectionEndpoint.Builder builder = new ConnectionEndpoint.Builder();

            if (!StringUtils.isEmpty(husqiotIpAddress)) {
                builder.withAddress(husqiotIpAddress);
            }

            connectionEndpoints.add(builder
                .withPort(IoTGatewayDefinitions.DEFAULT_LWM2M_SECURE_PORT)
                .withTransportSecurity(GatewayAddress.TransportSecurity.DTLS)
                .withServerType(GatewayAddress.ServerType.REMOTE)
                .build());

            // Reuses the builder from the first endpoint, changing only port and transport
            // security; address and server type are not set again.
            connectionEndpoints.add(builder
                .withPort(IoTGatewayDefinitions.DEFAULT_LWM2M_INSECURE_PORT)
                .withTransportSecurity(GatewayAddress.TransportSecurity.UNENCRYPTED)
                .build());

            return connectionEndpoints;
        }
    };

    private Whitelist whitelist;

    /**
     * Upper bound on devices that are CONNECTING, CONNECTED or pending, which
     * evaluateConnectionOpportunity fills from the whitelist.
     */
    private int maxWhitelistConnections;

    private ScanMode scanMode;

    /**
     * Handed to ConnectConfig and interpreted in milliseconds.
     */
    private long bleConnectTimeout;

    /**
     * True between start and stop, including when start ran while Bluetooth was off; the receiver
     * restarts on STATE_ON only when this is set.
     */
    private boolean isRunning = false;

    /**
     * Reacts if the state of the BluetoothAdapter changes
     */
    private final BroadcastReceiver mReceiver;

    /**
     * Builds the collaborators in dependency order: the data registry reports back to this gateway
     * on a single scheduled thread, the device registry wraps it, and the scan, connect and
     * pending components share the listener and device registries. The Bluetooth state receiver is
     * registered on the given context, but no configuration is applied, so start must supply one.
     */
    public BleGateway(Context context) {

        this.context = context;

        this.listenerRegistry = new HqvBleGatewayListenerRegistry(context);

        this.deviceDataRegistry = new DeviceDataRegistry(this, Executors.newScheduledThreadPool(1));

        this.deviceRegistry = new DeviceRegistry(this, deviceDataRegistry);

        this.scanManager = new BleScanManager(listenerRegistry, deviceRegistry);

        this.connectionManager = new BleConnectionManager(deviceRegistry);

        this.husqiotApiFactory = new HusqiotApiFactory();

        this.pendingConnectRegistry = new PendingConnectRegistry(listenerRegistry);

        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Both TURNING_OFF and OFF stop scanning and drop devices; ON restarts only when the
        // caller has started the gateway. With a null adapter every broadcast does nothing.
        this.mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (bluetoothAdapter != null) {
                    final String action = intent.getAction();

                    if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                        if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF) {
                            synchronized (configLockObject) {
                                _stop();
                            }
                        } else if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                            synchronized (configLockObject) {
                                _stop();
                            }
                        } else if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                            synchronized (configLockObject) {
                                if (isRunning) {
                                    try {
                                        // Throws if the state is already STARTING or STARTED, for
                                        // example when start ran while the adapter was already on.
                                        _start();
                                    } catch (HqvBleGatewayException e) {
                                        // ignore
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };

        // Register BroadCastReceiver
        context.registerReceiver(mReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * Takes every collaborator from the caller and applies config at once; unlike the public
     * constructor, it does not register the receiver with the context.
     */
    BleGateway(Context context, HqvBleGatewayConfig config,
               BleScanManager scanManager, BleConnectionManager connectionManager,
               HqvBleGatewayListenerRegistry listenerRegistry, DeviceRegistry deviceRegistry,
               HusqiotApiFactory husqiotApiFactory, DeviceDataRegistry deviceDataRegistry,
               PendingConnectRegistry pendingConnectRegistry, BroadcastReceiver mReceiver,
               BluetoothAdapter bluetoothAdapter) {
        this.context = context;
        this.scanManager = scanManager;
        this.connectionManager = connectionManager;
        this.listenerRegistry = listenerRegistry;
        this.deviceRegistry = deviceRegistry;
        this.husqiotApiFactory = husqiotApiFactory;
        this.deviceDataRegistry = deviceDataRegistry;
        this.pendingConnectRegistry = pendingConnectRegistry;
        this.mReceiver = mReceiver;
        this.bluetoothAdapter = bluetoothAdapter;

        configure(config);
    }

    /**
     * Runs on every device add, update and removal, and skips devices that are CONNECTING or
     * CONNECTED. Otherwise it retries queued requests, then counts free slots as
     * maxWhitelistConnections minus devices CONNECTING or CONNECTED minus pending requests. With a
     * maximum of 3, one connected device and one pending request, one slot is left, so only the
     * first whitelisted candidate is queued.
     */
    private void evaluateConnectionOpportunity(DeviceData deviceData) {
        synchronized (connectLockObject) {
            if (deviceData.getConnectionState() != DeviceData.State.CONNECTING
                && deviceData.getConnectionState() != DeviceData.State.CONNECTED) {
                // Tries the existing queue first, since the device change may have unblocked a
                // queued request.
                connectPending();

                int availableSlots =
                    maxWhitelistConnections - deviceDataRegistry
                        .getByStates(DeviceData.State.CONNECTING, DeviceData.State.CONNECTED).length
                        - pendingConnectRegistry.pending().size();

                if (availableSlots <= 0) {
                    return;
                }

                // Only SCANNED and DEAD devices are considered here; the whitelist decides which
                // of them qualify and in what order.
                DeviceData[] candidates = deviceDataRegistry.getByStates(DeviceData.State.SCANNED,
                    DeviceData.State.DEAD);

                // Read once into a local so a concurrent setWhitelist cannot change it between the
                // null check and the filter.
                Whitelist currentWhitelist = whitelist;

                if (currentWhitelist == null) {
                    return;
                }

                DeviceData[] whitelisted = currentWhitelist.filterAndSort(candidates);

                // Takes the smaller of whitelist matches and free slots; 5 matches and 2 slots
                // queue the first 2 in whitelist order.
                int maximumConnections =
                    whitelisted.length < availableSlots ? whitelisted.length : availableSlots;

                if (maximumConnections > 0) {
                    for (int i = 0; i < maximumConnections; i++) {
                        pendingConnectRegistry.add(whitelisted[i].getIprId());
                    }

                    // tryConnect starts nothing while another device is CONNECTING, so the
                    // remaining requests wait for later device events.
                    connectPending();
                }
            }
        }
    }

    /**
     * Copies limits, whitelist and scan mode, then rebuilds the API client. Called from start and
     * from the package-private constructor.
     */
    private void configure(HqvBleGatewayConfig config) {
        this.maxWhitelistConnections = config.getMaxWhitelistConnections();
        this.whitelist = config.getWhitelist();
        this.scanMode = config.getScanMode();
        this.bleConnectTimeout = config.getBleConnectTimeout();

        updateHusqiotApi(config);
    }

    /**
     * An explicit API URL takes priority over an environment name, and with neither the client
     * stays null. The IP address is overwritten every time, even with an empty value.
     */
    private void updateHusqiotApi(HqvBleGatewayConfig config) {
        husqiotIpAddress = config.getIpAddress();
        husqiotApi = null;

        if (!StringUtils.isEmpty(config.getHusqiotApiUrl())) {
            husqiotApi = husqiotApiFactory.getHusqiotApi(config.getHusqiotApiUrl(),
                config.getGatewayUserAgent());
        } else if (!StringUtils.isEmpty(config.getHusqiotApiEnv())) {
            husqiotApi = husqiotApiFactory.getHusqiotApi(config.getHusqiotApiEnv(),
                config.getHusqiotApiVersion(), config.getGatewayUserAgent());
        }
    }

    private void setState(State state) {
        this.state = state;
    }

    /**
     * A provider set to null through setRemoteEndpointProvider yields an empty list instead of
     * failing.
     */
    List<ConnectionEndpoint> getRemoteEndpoints(IprId iprId) {
        return remoteEndpointProvider == null ? new ArrayList<ConnectionEndpoint>()
            : remoteEndpointProvider.getEndpoints(iprId);
    }

    List<ConnectionEndpoint> getLocalEndpoints(IprId iprId) {
        return localEndpointProvider == null ? new ArrayList<ConnectionEndpoint>()
            : localEndpointProvider.getEndpoints(iprId);
    }

    @Override
    public void registerListener(HqvBleGatewayListener l) {
        listenerRegistry.register(l);
    }

    @Override
    public void unregisterListener(HqvBleGatewayListener l) {
        listenerRegistry.unregister(l);
    }

    @Override
    public void start(HqvBleGatewayConfig config) {
        synchronized (configLockObject) {
            // Validate.notNull throws NullPointerException with this message before any field is
            // changed.
            Validate.notNull(config, "Cannot start without configuration");

            configure(config);

            // If the Bluetooth is already enabled, just start scanning
            if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                // If _start throws because the gateway is already started, isRunning is left
                // unchanged.
                _start();
            }

            isRunning = true;
        }
    }

    /**
     * Only the state check and the move to STARTING happen under the lock; scanning and STARTED
     * follow outside it. The pending timeout depends on the scan mode, so it is recomputed on
     * every start.
     */
    private void _start() {
        synchronized (stateLockObject) {
            if (state == State.STARTING || state == State.STARTED) {
                throw new HqvBleGatewayException("Already started");
            }

            setState(State.STARTING);
        }

        pendingConnectRegistry.setTimeout(ScanModeUtil.pendingConnectTimeout(scanMode));

        // Initiate the Scan
        scanManager.startScan(context, scanMode);

        setState(State.STARTED);
    }

    @Override
    public void stop() {
        // Clearing isRunning stops a later Bluetooth ON broadcast from restarting the scan.
        synchronized (configLockObject) {
            _stop();
            isRunning = false;
        }
    }

    /**
     * Returns quietly when already stopping or stopped. Order: stop scanning, drop devices that
     * are not connected, clear the queue, then disconnect devices still CONNECTING or CONNECTED.
     */
    private void _stop() {
        synchronized (stateLockObject) {
            if (state == State.STOPPING || state == State.STOPPED) {
                return;
            }

            setState(State.STOPPING);
        }

        scanManager.stopScan();

        // Wipe out all non-connected devices.
        deviceDataRegistry.removeNotConnected();

        // Cleared before disconnecting, so device events raised by the disconnects find no queued
        // request to retry.
        pendingConnectRegistry.clear();

        disconnectByState(DeviceData.State.CONNECTING, DeviceData.State.CONNECTED);

        setState(State.STOPPED);
    }

    /**
     * Replaces the whole queue with this one request and disconnects any device that is still
     * CONNECTING, while CONNECTED devices stay. If A is connecting and connect(B) is called, A is
     * told to disconnect and B is tried, but tryConnect skips B while A still reads as CONNECTING.
     */
    @Override
    public void connect(IprId iprId) {
        synchronized (connectLockObject) {
            pendingConnectRegistry.clear();
            pendingConnectRegistry.add(iprId);

            disconnectByState(DeviceData.State.CONNECTING);

            connectPending();
        }
    }

    /**
     * Removes any queued request first so the queue does not try the device again, then
     * disconnects it if it is registered; unknown ids are ignored.
     */
    @Override
    public void forceDisconnect(IprId iprId) {
        synchronized (connectLockObject) {
            pendingConnectRegistry.remove(iprId);

            DeviceEntry deviceEntry = deviceRegistry.getByIprId(iprId);

            if (deviceEntry != null) {
                deviceEntry.disconnectBle();
            }
        }
    }

    /**
     * Looks each device up again by IPR id because disconnectBle lives on the entry; entries that
     * vanished in between are skipped.
     */
    private void disconnectByState(DeviceData.State... states) {
        DeviceData[] deviceData = deviceRegistry.getByStates(states);

        for (DeviceData d : deviceData) {
            DeviceEntry entry = deviceRegistry.getByIprId(d.getIprId());

            if (entry != null) {
                entry.disconnectBle();
            }
        }
    }

    /**
     * Requests are not removed here; they stay queued until ConnectTask finishes or the pending
     * registry drops them.
     */
    private void connectPending() {
        for (PendingConnectRequest req : pendingConnectRegistry.pending()) {
            tryConnect(req.getIprId());
        }
    }

    /**
     * Starts at most one attempt. Unknown, DEAD and CONNECT_FAILED devices are skipped silently,
     * while CONNECTING or CONNECTED ones report an error to listeners. If any other device is
     * CONNECTING it waits; otherwise it marks the device CONNECTING before the task runs, so later
     * calls see it as busy.
     */
    private void tryConnect(IprId iprId) {
        DeviceEntry deviceEntry = deviceRegistry.getByIprId(iprId);

        if (deviceEntry == null) {
            return;
        }

        DeviceData deviceData = deviceEntry.getDeviceData();

        if (deviceData.getConnectionState() == DeviceData.State.CONNECTING) {
            listenerRegistry.onError(IoTGatewayDefinitions.CONNECT_FAILED_DEVICE_ALREADY_CONNECTING,
                String.format("Device with IPR id %s is already connecting", iprId));

            return;
        }

        if (deviceData.getConnectionState() == DeviceData.State.CONNECTED) {
            listenerRegistry.onError(IoTGatewayDefinitions.CONNECT_FAILED_DEVICE_ALREADY_CONNECTED,
                String.format("Device with IPR id %s is already connected", iprId));

            return;
        }

        if (deviceData.getConnectionState() == DeviceData.State.DEAD) {
            return;
        }

        if (deviceData.getConnectionState() == DeviceData.State.CONNECT_FAILED) {
            return;
        }

        DeviceData[] connectingDevices =
            deviceRegistry.getByStates(DeviceData.State.CONNECTING);

        if (connectingDevices.length > 0) {
            return;
        }

        deviceRegistry.putWithState(deviceEntry, DeviceData.State.CONNECTING);

        // Connection is asynchronous
        new ConnectTask().execute(deviceEntry);
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public DeviceData[] getDevices() {
        return deviceDataRegistry.getAll();
    }

    @Override
    public Whitelist getWhitelist() {
        return whitelist;
    }

    /**
     * Takes effect at the next device event; devices already connected or queued are kept.
     */
    @Override
    public void setWhitelist(Whitelist whitelist) {
        this.whitelist = whitelist;
    }

    @Override
    public ScanMode getScanMode() {
        return scanMode;
    }

    /**
     * Restarts the scan with the new mode at once, but the pending timeout is only recomputed on
     * the next start.
     */
    @Override
    public void setScanMode(ScanMode scanMode) {
        this.scanMode = scanMode;
        scanManager.restartScan(context, scanMode);
    }

    public void setLocalEndpointProvider(EndpointProvider localEndpointProvider) {
        this.localEndpointProvider = localEndpointProvider;
    }

    public void setRemoteEndpointProvider(EndpointProvider remoteEndpointProvider) {
        this.remoteEndpointProvider = remoteEndpointProvider;
    }

    /**
     * Listeners hear of the change before the gateway considers connecting; the same order holds
     * for updates and removals.
     */
    public void deviceDataAdded(DeviceData deviceData) {
        LOG.debug("Device added (IPR id: {})", deviceData.getIprId());

        listenerRegistry.onDeviceAdded(deviceData);

        evaluateConnectionOpportunity(deviceData);
    }

    public void deviceDataUpdated(DeviceData deviceData) {
        LOG.debug("Device updated (IPR id: {} state: {})", deviceData.getIprId(),
            deviceData.getConnectionState().name());

        listenerRegistry.onDeviceUpdated(deviceData);

        evaluateConnectionOpportunity(deviceData);
    }

    public void deviceDataRemoved(DeviceData deviceData) {
        LOG.debug("Device removed (IPR id: {})", deviceData.getIprId());

        listenerRegistry.onDeviceRemoved(deviceData);

        evaluateConnectionOpportunity(deviceData);
    }

    /**
     * Runs one connect attempt on the AsyncTask background thread and handles the outcome on the
     * main thread. A failure is stored in exception rather than thrown, so onPostExecute can
     * decide whether to drop the device.
     */
    private class ConnectTask extends AsyncTask<DeviceEntry, Void, Void> {

        private DeviceEntry deviceEntry;

        private Throwable exception = null;

        @Override
        protected Void doInBackground(DeviceEntry... params) {
            deviceEntry = params[0];
            IprId iprId = deviceEntry.getDeviceData().getIprId();

            List<ConnectionEndpoint> connectionEndpoints = new ArrayList<>();

            try {
                // If connected to the internet or if there are local endpoints, add the
                // remote and local endpoints. Otherwise deny the connect since either a
                // local or a remote server needs to be available.
                if (ConnectivityStatus.isConnected(context) ||
                    !getLocalEndpoints(iprId).isEmpty()) {

                    // Remote endpoints always come first, so they are still added ahead of local
                    // ones when only the local endpoints let the check pass.
                    connectionEndpoints.addAll(getRemoteEndpoints(iprId));
                    connectionEndpoints.addAll(getLocalEndpoints(iprId));
                } else {
                    Log.d(TAG, "NO REMOTE OR LOCAL");
                    throw new HqvBleGatewayException(NO_REMOTE_OR_LOCAL_CONNECTION_ERROR_MSG);
                }

                // MTU negotiation is always requested, and the timeout is bleConnectTimeout in
                // milliseconds.
                ConnectConfig config = new ConnectConfig.Builder()
                    .setDeviceEntry(deviceEntry)
                    .setConnectTimeout(bleConnectTimeout)
                    .setTimeUnit(TimeUnit.MILLISECONDS)
                    .setEndpoints(connectionEndpoints)
                    .setNegotiateMtu(true)
                    .build();

                Log.d(TAG, String.format("Connecting to device (IPR id: {%s}, timeout: %d)", iprId,
                    bleConnectTimeout));

                // Blocks this background thread until the manager returns; false becomes a failure
                // that carries only the prefix message.
                boolean connected = connectionManager.connect(context, config, husqiotApi);

                if (!connected) {
                    LOG.warn(COULD_NOT_CONNECT_ERROR_MSG);
                    exception = new HqvBleGatewayException(COULD_NOT_CONNECT_ERROR_MSG);
                }
            } catch (HqvBleGatewayException e) {
                // Every HqvBleGatewayException, including the no-server case above, ends here with
                // its message appended to the prefix.
                LOG.warn("Could not get IP-address for lwm2m server");

                // Register the cause of why we didn't connect
                exception = new HqvBleGatewayException(COULD_NOT_CONNECT_ERROR_MSG.concat(e.getMessage()));
            }

            return null;
        }

        /**
         * The request leaves the queue after success and failure alike, which frees a slot for the
         * next evaluation.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (exception != null) {
                // A remote server error does not drop the device, every other connect error does.
                if (!COULD_NOT_CONNECT_ERROR_MSG.concat(COULD_NOT_CONNECT_REMOTE_ERROR_MSG)
                    .equals(exception.getMessage())) {
                    deviceRegistry.putDisconnected(deviceEntry);
                }

                listenerRegistry.onError(IoTGatewayDefinitions.CONNECT_FAILED,
                    exception.getMessage());
            }

            pendingConnectRegistry.remove(deviceEntry.getDeviceData().getIprId());
        }
    }

}
