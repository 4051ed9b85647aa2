/*
 * Supplies Leshan with the LwM2M object models for a registration, choosing one version of each
 * object from several stored versions. Every model is loaded once from the repository into a map
 * from object id to a map from version string to model, and every lookup reads that map. With no
 * registration it returns a description model that holds the highest version of each object. For a
 * registration it resolves the Security and Server objects plus one model per object id found in
 * the registration's links, then stores the result in the model cache, which is checked first on
 * later calls.
 */
package com.ralravo.dss.husqiot.common.lwm2m;

import com.ralravo.dss.husqiot.common.HusqiotException;
import com.ralravo.dss.husqiot.common.repositories.objectspec.ObjectModelRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.leshan.Link;
import org.eclipse.leshan.core.model.LwM2mModel;
import org.eclipse.leshan.core.model.ObjectModel;
import org.eclipse.leshan.server.model.LwM2mModelProvider;
import org.eclipse.leshan.server.registration.Registration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * This is a Leshan LwM2m model provider that works with versioned object model definitions.
 * First it create an intermediate map such that the model can be systematically queried.
 * Then it uses this map to query the correct object model.
 */
public class VersionedLwm2mModelProvider implements LwM2mModelProvider {
    private static final Logger LOG = LoggerFactory.getLogger(VersionedLwm2mModelProvider.class);

    /**
     * Starting floor for the highest-version search in getDescriptionModel, and the sign that no
     * stored version rose above it; versions equal to or below it, such as "0.0" or "0", are never
     * picked there.
     */
    private static final String VERSION_0_0 = "0.0";
    /**
     * Version used when a link has no usable version attribute and the object is either not an OMA
     * object or the registration gives no LwM2M version.
     */
    private static final String VERSION_1_0 = "1.0";

    private final ObjectModelRepository objectModelRepository;
    private final Lwm2mModelCache lwm2mModelCache;
    /**
     * Maps object id to (version string to model). It is null until first read through
     * getObjectIdVersionMap and is then kept for the life of this instance.
     */
    private Map<Integer, Map<String, ObjectModel>> objectIdVersionMap;

    public VersionedLwm2mModelProvider(ObjectModelRepository objectModelRepository,
                                       Lwm2mModelCache lwm2mModelCache) {
        this.objectModelRepository = objectModelRepository;
        this.lwm2mModelCache = lwm2mModelCache;
    }

    private Map<Integer, Map<String, ObjectModel>> getObjectIdVersionMap() {
        // Built on first use and never rebuilt, so models the repository returns after this first
        // call are not picked up by this provider.
        if (objectIdVersionMap == null) {
            final ObjectModel[] allObjectModels = objectModelRepository.getAll();
            objectIdVersionMap = buildObjectIdVersionMap(allObjectModels);
        }

        return objectIdVersionMap;
    }

    /**
     * Parses an object model and build a map that store the object models for each object id version.
     */
    private Map<Integer, Map<String, ObjectModel>> buildObjectIdVersionMap(ObjectModel[] objectModels) {
        final Map<Integer, Map<String, ObjectModel>>result = new HashMap<>();
        for (ObjectModel objectModel : objectModels) {
            // Groups models by id; when two models share both id and version, the later one in the
            // array replaces the earlier.
            Map<String, ObjectModel> objectVersions = result.get(objectModel.id);
            if (objectVersions == null) {
                objectVersions = new HashMap<>();
                result.put(objectModel.id, objectVersions);
            }

            objectVersions.put(objectModel.version, objectModel);
        }
        return result;
    }

    /**
     * Compare version strings.
     * This is necessary as 1.10 is "less" then 1.3 in a lexical sense.
     */
    public static int versionCompare(String v1, String v2) {
        // Splits on literal dots and compares the first segments that differ as integers. For
        // "1.10" vs "1.3", segment 0 matches, then 10 vs 3 gives 1. If one version is a prefix of
        // the other, the longer one wins, so "1.0" vs "1" gives 1. Segments are matched as strings
        // first, so "1.01" vs "1.1" compares 1 with 1 and returns 0. A non-numeric differing
        // segment makes Integer.valueOf throw NumberFormatException.
        String[] vals1 = v1.split("\\.");
        String[] vals2 = v2.split("\\.");
        int i = 0;
        while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])) {
            i++;
        }

        if (i < vals1.length && i < vals2.length)
        {
            int diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]));
            return Integer.signum(diff);
        }

        return Integer.signum(vals1.length - vals2.length);
    }

    /**
     * Builds the model returned for a null registration: for each object id it takes the highest
     * stored version by versionCompare, so an id whose versions are all 0.0 or lower is left out.
     */
    private LwM2mModel getDescriptionModel() {
        List<ObjectModel> result = new ArrayList<>();

        for (Map<String, ObjectModel>objectModelVersionMap : getObjectIdVersionMap().values()) {
            String highestVersion = VERSION_0_0;
            for (String version : objectModelVersionMap.keySet().toArray(new String[objectModelVersionMap.size()])) {
                if (versionCompare(version, highestVersion) > 0) {
                    highestVersion = version;
                }
            }

            // There was no valid version.
            if (highestVersion.equals(VERSION_0_0)) {
                continue;
            }

            result.add(objectModelVersionMap.get(highestVersion));
        }

        // Sorted by ascending object id, so the order does not depend on HashMap iteration order.
        result.sort((m1, m2) -> Integer.signum(m1.id - m2.id));
        return new LwM2mModel(result);
    }

    /**
     * Resolves one version for an object. A non-empty String version attribute on the link wins;
     * otherwise an OMA object takes the registration's LwM2M version and any other object takes
     * 1.0. The OMA flag is read from whichever stored version the key iterator yields first, so
     * the map must not be empty, which holds for maps from buildObjectIdVersionMap. Throws
     * HusqiotException when no model is stored for the chosen version. For example, an OMA object
     * with no attribute, registration version "1.1" and only "1.0" stored fails.
     */
    private ObjectModel getVersionedObjectModel(Map<String, ObjectModel> objectModelVersionMap, Link link, String lwM2mVersion) {
        Object verObj = link.getAttributes().get(Lwm2mConstants.Attributes.VERSION);
        String version = null;
        // A version attribute that is not a String is treated like an absent one.
        if (verObj instanceof String) {
            version = (String)verObj;
        }

        if (StringUtils.isEmpty(version)) {
            // Without a version attribute, OMA objects use the LwM2M version of the registration;
            // all other objects default to 1.0.
            if (objectModelVersionMap.get(objectModelVersionMap.keySet().iterator().next()).isOmaObject() && !StringUtils.isEmpty(lwM2mVersion))
            {
                version = lwM2mVersion;
            } else {
                version = VERSION_1_0;
            }
        }

        if (version == null) {
            throw new HusqiotException(String.format("Could not determine correct object version to use (link: %s, Lwm2m version: %s, available versions: %s)",
                    link.getUrl(),
                    lwM2mVersion,
                    String.join(", ", objectModelVersionMap.keySet().toArray(new String[objectModelVersionMap.size()]))));
        }

        ObjectModel result = objectModelVersionMap.get(version);
        if (result == null) {
            throw new HusqiotException(String.format("No matching model (link: %s, version: %s, available versions: %s)",
                    link.getUrl(),
                    version,
                    String.join(", ", objectModelVersionMap.keySet().toArray(new String[objectModelVersionMap.size()]))));
        }

        return result;
    }

    /**
     * Adds the model for an object every registration gets. It resolves the model through a bare
     * "<id>/0" link, so no version attribute applies and the fallback rule decides. Unlike link
     * lookups in getObjectModel, its HusqiotException, raised for a missing id or version, is not
     * caught and ends the whole model build.
     */
    private void addFixedImplicitObjectModel(List<ObjectModel> objectModels, int objectId, String lwM2mVersion) {
        final Map<String, ObjectModel> securityObjectVersions = getObjectIdVersionMap().get(objectId);
        if (securityObjectVersions == null) {
            throw new HusqiotException(String.format("There are no object models at all for object id %d", objectId));
        }

        // Always pick the same instance 0 link for this check.
        final Link linkInstance0 = new Link(String.format("%d/0", objectId));
        final ObjectModel versionedObjectModel = getVersionedObjectModel(securityObjectVersions, linkInstance0, lwM2mVersion);
        objectModels.add(versionedObjectModel);
    }

    @Override
    public LwM2mModel getObjectModel(Registration registration) {
        // A null registration yields the description model, which is built anew on each call and
        // is not cached.
        if (registration == null) {
            return getDescriptionModel();
        }

        // A cache hit that holds a model skips all version resolution; a hit without a model
        // rebuilds it.
        Lwm2mModelCacheEntry cacheEntry = lwm2mModelCache.get(registration);
        if (cacheEntry != null && cacheEntry.getModel() != null) {
            LOG.debug("Returning cached object model for registration (endpoint: {}, id: {})", registration.getEndpoint(), registration.getId());
            return cacheEntry.getModel();
        }

        List<ObjectModel> objectModels = new ArrayList<>();
        Map<Integer, Boolean> objectIds = new HashMap<>();

        String lwm2mVersion = registration.getLwM2mVersion();

        // Always add the Security (0) and Server (1) objects, even if they are not part of the link list.
        addFixedImplicitObjectModel(objectModels, 0, lwm2mVersion);
        addFixedImplicitObjectModel(objectModels, 1, lwm2mVersion);

        // Lwm2mLink.parts gives the object id and then the instance id, negative when absent, as
        // the checks below rely on. The version used for each object id depends on which of its
        // links comes first in this sorted order.
        for (Link link : registration.getSortedObjectLinks()) {
            int[] parts = Lwm2mLink.parts(link);
            int objectId = parts[0];
            int objectInstanceId = parts[1];

            // Skip links without an object id.
            if (objectId < 0) {
                continue;
            }

            // Look up a suitable model only for the first link of each object ID.
            if (objectIds.containsKey(objectId)) {
                continue;
            }
            // The id is marked before the lookup, so when an id's first link fails, its later
            // links are skipped too and not retried.
            objectIds.put(objectId, true);

            final Map<String, ObjectModel> objectVersions = getObjectIdVersionMap().get(objectId);
            if (objectVersions == null) {
                LOG.error("Registration contains link with unsupported object id (link: {}, object id: {})!",
                        link.getUrl(),
                        objectId);
                continue;
            }

            ObjectModel versionedObjectModel;
            try {
                if (objectInstanceId >= 0) {
                    // For a link pointing at an instance, its attributes are dropped and the default version is used.
                    versionedObjectModel = getVersionedObjectModel(objectVersions, new Link(link.getUrl()), lwm2mVersion);
                } else {
                    versionedObjectModel = getVersionedObjectModel(objectVersions, link, lwm2mVersion);
                }
            } catch (HusqiotException e) {
                versionedObjectModel = null;
            }

            // Null when getVersionedObjectModel found no model for the chosen version.
            if (versionedObjectModel == null) {
                LOG.error("Could not find a matching object model for registration link (link: {}, link attributes: {}, LWM2M version: {})",
                        link.getUrl(),
                        link.getAttributes().get(Lwm2mConstants.Attributes.VERSION),
                        lwm2mVersion);
                continue;
            }

            objectModels.add(versionedObjectModel);
        }

        // Security and Server models come first, then linked objects in link order; ids with no
        // usable model are absent from the result.
        final LwM2mModel lwM2mModel = new LwM2mModel(objectModels);
        LOG.debug("Caching object model for registration (endpoint: {}, id: {})", registration.getEndpoint(), registration.getId());
        lwm2mModelCache.put(cacheEntry.getHashCode(), lwM2mModel);

        return lwM2mModel;
    }
}
