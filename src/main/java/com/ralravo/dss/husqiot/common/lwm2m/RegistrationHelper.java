package com.ralravo.dss.husqiot.common.lwm2m;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.leshan.Link;
import org.eclipse.leshan.server.registration.Registration;

public class RegistrationHelper {

	/**
	 * Analyze a registration and return object versions.
	 * Apply the below rules:
	 * 
	 * Standard objects (IDs 0..1023):
	 * If version is set in object link, then take this value.
	 * Else pick the registration version (is set to 1.0 if missing).
	 * 
	 * Non-standard objects (IDs above 1023)
	 * If version is set in object link, then take this value.
	 * Else pick 1.0
	 */
	public static Map<Integer, String> getObjectVersions(Registration registration) {
		Map<Integer, String> objectVersions = new HashMap<Integer, String>();

		String version = registration.getLwM2mVersion();
		// Unlike Lwm2mModelCache, this also maps an empty registration version to "1.0", so the
		// two places can disagree.
		if (StringUtils.isEmpty(version)) {
			version = "1.0";
		}

		Link[] objectLinks = registration.getSortedObjectLinks();
		for (Link objectLink : objectLinks) {
			int[] parts = Lwm2mLink.parts(objectLink);
			int objectId = parts[0];

			if (objectId < 0) {
				continue;
			}

			// The first link per object in sorted order decides that object's version; later ones
			// are ignored.
			if (objectVersions.containsKey(objectId)) {
				continue;
			}
			
			boolean isStandardObject = objectId <= 1023;
			boolean isObjectInstance = (parts[1] >= 0);

			// Only a String attribute is used; any other type is treated as having no version.
			Object attr = objectLink.getAttributes().get(Lwm2mConstants.Attributes.VERSION);
			
			String objectVersion = null;
			if (attr instanceof String) {
				objectVersion = (String)attr;
			}
			
			// An instance link such as "/3/0" never supplies the version: its attribute is ignored
			// even when set.
			if (isObjectInstance || StringUtils.isEmpty(objectVersion)) {
				if (isStandardObject) {
					objectVersion = version;
				} else {
					objectVersion = "1.0";
				}
			}

			objectVersions.put(objectId, objectVersion);
		}

		return objectVersions;
	}
}
