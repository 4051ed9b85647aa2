package com.soldatix.connect.features.toolshedhome.offlinegateway;

import android.os.Handler;
import android.os.Looper;

import com.ralravo.dss.husqiot.gateway.connect.common.GatewayAddress;
import com.ralravo.dss.husqiot.gateway.connect.udp.local.DatagramPacketListener;
import com.ralravo.dss.husqiot.gateway.connect.udp.local.LocalConnectionEndpoint;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The local LwM2M server one product is bridged to while the phone has no internet. It answers the
 * product's registration (CoAP POST rd?ep=...) and de-registration (DELETE rd/...) through the
 * gateway connection and reports them to the listener on the main thread; other messages go
 * unanswered.
 */
public class LocalLwm2mServer implements DatagramPacketListener {

    public interface Listener {
        void onProductRegisteredForOfflineSupport(String iprId);

        void onProductUnregisteredForOfflineSupport(String iprId);
    }

    /**
     * CoAP option number of Uri-Path, which repeats once per path segment.
     */
    private static final int URI_PATH_OPTION = 11;
    /**
     * CoAP codes: 0.02 POST, 0.04 DELETE, 2.01 Created, 2.02 Deleted.
     */
    private static final byte POST = 0x02, DELETE = 0x04, CREATED = 0x41, DELETED = 0x42;
    // Location-Path "rd" then "1": a product has a server of its own, so one registration id will do.
    private static final byte[] LOCATION = {(byte) 0x82, 'r', 'd', 0x01, '1'};

    private final String mIprId;
    private final Listener mListener;
    private final LocalConnectionEndpoint mEndpoint;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public LocalLwm2mServer(String iprId, Listener listener) {
        mIprId = iprId;
        mListener = listener;
        LocalConnectionEndpoint.Builder builder = new LocalConnectionEndpoint.Builder();
        builder.withServerType(GatewayAddress.ServerType.LOCAL).withLocalhostAddress();
        mEndpoint = builder.withLocalServerListener(this).build();
    }

    public LocalConnectionEndpoint getEndpoint() {
        return mEndpoint;
    }

    @Override
    public void onData(DatagramPacket datagramPacket) {
        // Trims the buffer to the bytes actually received.
        byte[] request = Arrays.copyOf(datagramPacket.getData(), datagramPacket.getLength());
        // Only confirmable requests are answered, with an acknowledgement of the same message id and token.
        if ((request[0] & 0x30) != 0) {
            return;
        }
        int tokenLength = request[0] & 0x0F;
        // Options begin after the 4-byte header and the token.
        List<String> path = getUriPath(request, 4 + tokenLength);
        boolean register = request[1] == POST && path.equals(Collections.singletonList("rd"));
        // Any id under rd is accepted, since only one registration exists.
        boolean deregister = request[1] == DELETE && path.size() == 2 && path.get(0).equals("rd");
        if (!register && !deregister) {
            return;
        }
        ByteArrayOutputStream ack = new ByteArrayOutputStream();
        // Header byte: version 1, type Acknowledgement (0x60), and the request's token length.
        ack.write(0x60 | tokenLength);
        ack.write(register ? CREATED : DELETED);
        // Copies the message id (bytes 2-3) and the token unchanged, so the product can match the
        // answer.
        ack.write(request, 2, 2 + tokenLength);
        if (register) {
            // Location-Path goes only into Created. The first option's delta counts from 0, so
            // 0x82 is option 8 with 2 bytes.
            ack.write(LOCATION, 0, LOCATION.length);
        }
        byte[] response = ack.toByteArray();
        // The answer is handed to the gateway side of the endpoint as if it came from the server.
        mEndpoint.getGatewayListener().onData(new DatagramPacket(response, response.length));
        // Listener calls always run on the main thread, whatever thread delivered the packet.
        mMainHandler.post(() -> {
            if (register) {
                mListener.onProductRegisteredForOfflineSupport(mIprId);
            } else {
                mListener.onProductUnregisteredForOfflineSupport(mIprId);
            }
        });
    }

    /**
     * The Uri-Path segments of a CoAP message whose options start at the given index. Options come in
     * number order and none up to Uri-Path needs a two-byte extension, so reading stops past it.
     */
    private static List<String> getUriPath(byte[] message, int index) {
        List<String> path = new ArrayList<>();
        int number = 0;
        // A 0xFF byte marks the payload and ends the options.
        while (index < message.length && message[index] != (byte) 0xFF) {
            int delta = (message[index] & 0xFF) >> 4, length = message[index++] & 0x0F;
            // A nibble of 13 means one extension byte follows, holding the value minus 13.
            if (delta == 13) delta += message[index++] & 0xFF;
            if (length == 13) length += message[index++] & 0xFF;
            number += delta;
            // Options are in ascending order, so no Uri-Path segment can come after a higher
            // number.
            if (number > URI_PATH_OPTION) {
                break;
            }
            if (number == URI_PATH_OPTION) {
                path.add(new String(message, index, length, StandardCharsets.UTF_8));
            }
            index += length;
        }
        return path;
    }
}
