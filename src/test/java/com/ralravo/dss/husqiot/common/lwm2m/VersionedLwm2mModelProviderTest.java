/*
 * Checks that the provider builds an LwM2M model for each registration from a fixed list of object
 * models, choosing for each linked object the version its link announces, and that it returns the
 * same model on a repeat lookup. Both tests share one provider over five models, with object 27003
 * present at both 1.0 and 2.0.
 */
package com.ralravo.dss.husqiot.common.lwm2m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.net.InetSocketAddress;
import java.util.Collections;

import org.eclipse.leshan.Link;
import org.eclipse.leshan.core.model.LwM2mModel;
import org.eclipse.leshan.core.model.ObjectModel;
import org.eclipse.leshan.core.request.Identity;
import org.eclipse.leshan.server.registration.Registration;
import org.junit.Test;

public class VersionedLwm2mModelProviderTest {

    private final VersionedLwm2mModelProvider provider = new VersionedLwm2mModelProvider(
            () -> new ObjectModel[] {model(0, "1.0"), model(1, "1.0"), model(3, "1.0"),
                    model(27003, "1.0"), model(27003, "2.0")},
            new Lwm2mModelCache());

    private static ObjectModel model(int id, String version) {
        return new ObjectModel(id, "object" + id, "", version, false, false);
    }

    /**
     * Each registration links object 3 instance 0 and object 27003 with a "ver" attribute. Objects
     * 0 and 1 are not linked, yet the tests still expect them in the model.
     */
    private static Registration registration(String version27003) {
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", 5683);
        return new Registration.Builder("reg-1", "ep-1", Identity.unsecure(address), address)
                .lwM2mVersion("1.0")
                .objectLinks(new Link[] {new Link("/3/0"),
                        new Link("/27003", Collections.singletonMap("ver", version27003))})
                .build();
    }

    @Test
    public void registrationGetsTheVersionsItAnnounces() {
        Registration registration = registration("2.0");

        LwM2mModel model = provider.getObjectModel(registration);

        assertEquals(4, model.getObjectModels().size());
        assertEquals("2.0", model.getObjectModel(27003).version);
        assertEquals("1.0", model.getObjectModel(3).version);
        // A second lookup for the same registration must return the identical instance, not an
        // equal copy.
        assertSame(model, provider.getObjectModel(registration));
    }

    @Test
    public void unknownObjectVersionLinkIsSkipped() {
        LwM2mModel model = provider.getObjectModel(registration("9.9"));

        // "9.9" matches neither known version of 27003, so that object is left out and only 0, 1
        // and 3 remain, still at 1.0.
        assertEquals(3, model.getObjectModels().size());
        assertNull(model.getObjectModel(27003));
        assertEquals("1.0", model.getObjectModel(3).version);
    }
}
