/*
 * Exercises the JSON envelope of messages: a thingId, a messageId that may be absent, and a
 * msgType such as "DEVICE_CONNECT/1.0" that selects the class the payload object is read into.
 * Messages are read, written and read again to show that serialize keeps the type tag and the
 * payload fields.
 */
package com.ralravo.dss.husqiot.common.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.exc.InvalidTypeIdException;
import com.ralravo.dss.husqiot.common.message.event.DeviceConnect;
import com.ralravo.dss.husqiot.common.message.event.DeviceConnectDevice;
import com.ralravo.dss.husqiot.common.message.event.SoftwareUpdateState;
import com.ralravo.dss.husqiot.common.model.SoftwareUpdateStateEnum;

import java.io.IOException;

import org.junit.Test;

public class HusqiotMessageTest {

    @Test
    public void deviceConnectIsReadAndWrittenBack() throws IOException {
        String json = "{\"thingId\":\"gw-1\",\"messageId\":\"m-1\",\"msgType\":\"DEVICE_CONNECT/1.0\","
                + "\"payload\":{\"devices\":[{\"iprId\":\"ipr-1\",\"fingerprint\":\"fp-1\",\"readable\":[\"/3/0/0\"]}]}}";

        HusqiotMessage message = HusqiotMessage.deserialize(json);
        // The cast to DeviceConnect holds only because the msgType tag names that payload type.
        DeviceConnectDevice device = ((DeviceConnect) message.getPayload()).getDevices()[0];
        assertEquals("ipr-1", device.getIprId());
        assertEquals("fp-1", device.getFingerprint().get());

        String written = HusqiotMessage.serialize(message);
        // The written JSON must carry the type tag again, or a second deserialize could not choose
        // the payload class. The output is passed as the failure message.
        assertTrue(written, written.contains("\"msgType\":\"DEVICE_CONNECT/1.0\""));
        HusqiotMessage again = HusqiotMessage.deserialize(written);
        DeviceConnectDevice deviceAgain = ((DeviceConnect) again.getPayload()).getDevices()[0];
        assertEquals("gw-1", again.getThingId());
        assertEquals("fp-1", deviceAgain.getFingerprint().get());
        assertEquals("/3/0/0", deviceAgain.getReadable()[0]);
    }

    @Test
    public void softwareUpdateStateCarriesItsConfig() throws IOException {
        String json = "{\"thingId\":\"gw-1\",\"msgType\":\"SOFTWARE_UPDATE_STATE/1.0\",\"payload\":{"
                + "\"state\":\"DOWNLOADING\",\"downloadProgressPercent\":40,\"softwareUpdateConfig\":{"
                + "\"iprId\":\"ipr-1\",\"fingerprint\":\"fp-1\",\"softwareUpdateId\":\"su-1\",\"software\":{\"productId\":\"p-1\"}}}}";

        // The message goes through read, write and read. The nested softwareUpdateConfig values
        // are then checked through the state's own getters, with software.productId reached
        // through getSoftwareProductId.
        SoftwareUpdateState state = (SoftwareUpdateState) HusqiotMessage.deserialize(
                HusqiotMessage.serialize(HusqiotMessage.deserialize(json))).getPayload();

        assertEquals(SoftwareUpdateStateEnum.DOWNLOADING, state.getState());
        assertEquals(Integer.valueOf(40), state.getDownloadProgressPercent());
        assertEquals("ipr-1", state.getIprId());
        assertEquals("su-1", state.getSoftwareUpdateId());
        assertEquals("p-1", state.getSoftwareProductId());
    }

    @Test
    public void unknownMessageTypeIsRejected() {
        // A msgType with no known payload class must fail with Jackson's InvalidTypeIdException
        // rather than yield a message.
        assertThrows(InvalidTypeIdException.class,
                () -> HusqiotMessage.deserialize("{\"thingId\":\"gw-1\",\"msgType\":\"NO_SUCH_TYPE/1.0\",\"payload\":{}}"));
    }
}
