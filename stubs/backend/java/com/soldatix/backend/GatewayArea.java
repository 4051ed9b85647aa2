// Stand-in for the app's backend: the IoT REST API (lwm2m servers, thing state) and the LwM2M server it names, a UDP endpoint on loopback whose registrations set the products' ConnectedState.
package com.soldatix.backend;

import com.soldatix.backend.BackendServer.Call;
import com.soldatix.backend.BackendServer.Reply;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.soldatix.backend.BackendServer.obj;

public class GatewayArea implements BackendServer.Area {

    /** The plain CoAP port the gateway relays unencrypted LwM2M traffic to. */
    static final int LWM2M_PORT = 5683;

    private final BackendServer server;
    /** LwM2M messages the server got from the gateway, in order. */
    public final List<byte[]> lwm2mReceived = new CopyOnWriteArrayList<>();
    /** The endpoint (IPR id) registered from each gateway socket, until it de-registers. */
    private final Map<SocketAddress, String> registered = new ConcurrentHashMap<>();
    private DatagramSocket lwm2m;

    GatewayArea(BackendServer server) {
        this.server = server;
    }

    @Override
    public Reply handle(Call call) throws JSONException {
        if (!"/iot".equals(call.prefix)) return null;
        String apiKey = call.headers.getFirst("x-api-key");
        if (apiKey == null || apiKey.isEmpty()) return Reply.error(401, "invalid.api.key");
        if (call.is("GET", "lwm2m", "servers")) {
            String client = call.query("clientId");
            if (client != null && !server.products.containsKey(client)) return Reply.error(404, "client.not.found");
            return startLwm2m() ? Reply.ok(obj("data", new JSONArray().put(obj("type", "lwm2mserver",
                    "id", InetAddress.getLoopbackAddress().getHostAddress(),
                    "attributes", obj("containerArn", "lwm2m-1", "createdAt", "2024-01-01T00:00:00.000Z"))))) : Reply.error(503, "unavailable");
        }
        if (call.is("GET", "thingstate")) {
            JSONObject product = server.products.get(call.query("filter[thingstate][topProductIprId]"));
            JSONArray data = new JSONArray();
            if (product != null) data.put(thingState(product, call.query("fields[thingstate]")));
            return Reply.ok(obj("data", data));
        }
        if (call.is("GET", "thingstate", "*") || call.is("PATCH", "thingstate", "*")) {
            JSONObject product = server.products.get(call.path[1]);
            if (product == null) return new Reply(400, "{\"errors\":[{\"status\":10100,\"detail\":\"Thing not found\"}]}");
            if (call.method.equals("GET")) return Reply.ok(obj("data", new JSONArray().put(thingState(product, call.query("fields[thingstate]")))));
            JSONObject attributes = call.attributes();
            if (!product.has("values")) product.put("values", new JSONObject());
            for (Iterator<String> keys = attributes.keys(); keys.hasNext(); ) {
                String key = keys.next();
                product.getJSONObject("values").put(key, obj("value", attributes.get(key).toString(), "valueType", ""));
            }
            return new Reply(204, null);
        }
        return Reply.error(404, "not.found");
    }

    private static JSONObject thingState(JSONObject product, String fields) throws JSONException {
        JSONObject values = product.optJSONObject("values"), attributes = new JSONObject();
        List<String> wanted = fields == null || fields.isEmpty() ? null : Arrays.asList(fields.split(","));
        for (Iterator<String> keys = values == null ? null : values.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            if (wanted == null || wanted.contains(key)) attributes.put(key, values.getJSONObject(key).getString("value"));
        }
        return obj("type", "thingstate", "id", product.getString("iprId"), "attributes", attributes);
    }

    /** Opens the LwM2M server's UDP endpoint on first use; it answers each confirmable request with an acknowledgement. */
    private synchronized boolean startLwm2m() {
        if (lwm2m != null) return true;
        try {
            lwm2m = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), LWM2M_PORT));
        } catch (IOException e) {
            return false;
        }
        DatagramSocket socket = lwm2m;
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[1152];
            while (!socket.isClosed()) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                    byte[] message = Arrays.copyOf(packet.getData(), packet.getLength());
                    lwm2mReceived.add(message);
                    connectedState(message, packet.getSocketAddress());
                    byte[] ack = acknowledge(message);
                    if (ack != null) socket.send(new DatagramPacket(ack, ack.length, packet.getSocketAddress()));
                } catch (IOException e) {
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, "lwm2m-server");
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    /** A registration (POST rd?ep=<IPR id>) pushes the product's ConnectedState CONNECTED, a de-registration (DELETE) DISCONNECTED. */
    private void connectedState(byte[] request, SocketAddress from) throws JSONException {
        Matcher endpoint = Pattern.compile("ep=([0-9a-f-]{36})").matcher(new String(request, StandardCharsets.ISO_8859_1));
        boolean post = request.length > 1 && request[1] == 0x02;
        // A DELETE is matched by the sender's socket address, not by the registration location it
        // names, as an LwM2M server does.
        String iprId = post && endpoint.find() ? endpoint.group(1) : request.length > 1 && request[1] == 0x04 ? registered.remove(from) : null;
        JSONObject product = iprId == null ? null : server.products.get(iprId);
        if (product == null || !product.has("state")) return;
        if (post) registered.put(from, iprId);
        server.pushState(iprId, "ConnectedState", post ? "CONNECTED" : "DISCONNECTED", post ? obj("host", iprId, "hosted", new JSONArray()) : new JSONObject());
    }

    /** CoAP: a confirmable POST (registration) gets 2.01 Created with location rd/1, any other confirmable request 2.04. */
    static byte[] acknowledge(byte[] request) {
        // Only confirmable requests get an answer; a non-confirmable one gets null and no reply,
        // whereas a CoAP server answers it with a non-confirmable response.
        if (request.length < 4 || (request[0] & 0xC0) != 0x40 || (request[0] & 0x30) != 0) return null;
        int tokenLength = request[0] & 0x0F;
        boolean post = request[1] == 0x02;
        byte[] ack = Arrays.copyOf(request, 4 + tokenLength + (post ? 5 : 0));
        ack[0] = (byte) (0x60 | tokenLength);
        ack[1] = (byte) (post ? 0x41 : 0x44);
        // Every registration gets the same location rd/1, unlike an LwM2M server, which gives each
        // registration its own.
        if (post) System.arraycopy(new byte[]{(byte) 0x82, 'r', 'd', 0x01, '1'}, 0, ack, 4 + tokenLength, 5);
        return ack;
    }

    @Override
    public synchronized void stop() {
        if (lwm2m != null) lwm2m.close();
    }
}
