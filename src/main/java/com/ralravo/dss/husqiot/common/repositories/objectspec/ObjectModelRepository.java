package com.ralravo.dss.husqiot.common.repositories.objectspec;

import org.eclipse.leshan.core.model.ObjectModel;

/**
 * Store of the LwM2M object models; one entry per object id and version.
 */
public interface ObjectModelRepository {

    /**
     * Returns every stored model as an array. Versions of one object id are separate entries.
     */
    ObjectModel[] getAll();
}
