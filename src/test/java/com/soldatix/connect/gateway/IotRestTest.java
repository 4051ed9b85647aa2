/*
 * Calls the IoT REST API through the connector library and through the gateway's API factory,
 * against a backend started in setUp whose /iot URL is put in the soldatix.iot.url system
 * property. It runs as a plain JUnit test, without Robolectric. One test reads the LwM2M server
 * address for R450 and the lock-state attribute both by top product and by thing, patches it to
 * LOCKED and reads it back; the other checks how an unknown id and a null API key reach the
 * caller.
 */
package com.soldatix.connect.gateway;

import com.ralravo.dss.husqiot.connector.HusqiotApiConnector;
import com.ralravo.dss.husqiot.connector.HusqiotApiConnectorBuilder;
import com.ralravo.dss.husqiot.connector.HusqiotApiConnectorException;
import com.ralravo.dss.husqiot.gateway.api.HqvBleGatewayException;
import com.ralravo.dss.husqiot.gateway.api.IprId;
import com.ralravo.dss.husqiot.gateway.husqiotapi.HusqiotApiFactory;
import com.ralravo.dss.util.jsonapi.JsonApiDataBuilder;
import com.soldatix.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static com.soldatix.connect.gateway.GatewayTest.R450;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** G3: the IoT REST API over JAX-RS: the LwM2M server of a client, reading and patching thing state, error statuses. */
public class IotRestTest {
    /**
     * Attribute names requested in thing-state reads; only the lock state is asked for.
     */
    private static final List<String> LOCK = Collections.singletonList("HvaDevice.LockState");
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer().start(0);
        // Set after the backend starts, so getUrl refers to the running server, and before any
        // test builds a connector.
        System.setProperty("soldatix.iot.url", backend.getUrl("/iot"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Builds a connector for the live environment with the given key; a null key is passed in the
     * second test and leads to the Invalid API key error.
     */
    private static HusqiotApiConnector connector(String apiKey) {
        return new HusqiotApiConnectorBuilder().withEnvType("live").withApiKey(apiKey).withUserAgent("IotRestTest/1.0").build();
    }

    @Test
    public void serverOfClientAndThingStateRoundTrip() {
        HusqiotApiConnector api = connector("YOUR_API_KEY");
        assertEquals("127.0.0.1", api.getServerInfoForClient(R450).getIpAddress());
        assertEquals("UNLOCKED", api.getThingStatesByTopProductId(R450, LOCK).get(0).getAttribute("HvaDevice.LockState"));
        assertEquals("UNLOCKED", api.getThingState(R450, LOCK).get().getAttribute("HvaDevice.LockState"));
        // The patch is a JSON:API resource of type thingstate carrying the thing's id and only the
        // changed attribute; the following read shows the new value.
        api.updateThingState(new JsonApiDataBuilder("thingstate").withId(R450).withAttribute("HvaDevice.LockState", "LOCKED").build());
        assertEquals("LOCKED", api.getThingState(R450, LOCK).get().getAttribute("HvaDevice.LockState"));
        // The gateway's factory resolves the same server address for the same id, given as an
        // IprId.
        assertEquals("127.0.0.1", new HusqiotApiFactory().getHusqiotApi("live", "v1", "IotRestTest/1.0")
                .getLwm2mServerIpAddress(new IprId(UUID.fromString(R450))));
    }

    @Test
    public void errorStatusesReachTheCaller() {
        HusqiotApiConnector api = connector("YOUR_API_KEY");
        // An id the backend has no record of.
        String unknown = "00000000-0000-4000-8000-000000000000";
        // An absent thing state comes back as an empty Optional, while the server lookup for the
        // same id throws with status 404.
        assertFalse(api.getThingState(unknown, LOCK).isPresent());
        assertEquals(404, assertThrows(HusqiotApiConnectorException.class, () -> api.getServerInfoForClient(unknown)).status);
        HusqiotApiConnectorException noKey = assertThrows(HusqiotApiConnectorException.class, () -> connector(null).getServerInfoForClient(R450));
        assertEquals("Invalid API key", noKey.getMessage());
        // The gateway API turns the same 404 into an HqvBleGatewayException whose message carries
        // the status code.
        HqvBleGatewayException gateway = assertThrows(HqvBleGatewayException.class, () -> new HusqiotApiFactory()
                .getHusqiotApi("live", "v1", "IotRestTest/1.0").getLwm2mServerIpAddress(new IprId(UUID.fromString(unknown))));
        assertTrue(gateway.getMessage(), gateway.getMessage().contains("StatusCode: 404"));
    }
}
