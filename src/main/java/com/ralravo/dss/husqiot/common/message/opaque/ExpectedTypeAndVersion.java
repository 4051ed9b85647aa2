package com.ralravo.dss.husqiot.common.message.opaque;

/**
 * Wrapper used to combine an Opaque class type with its version.
 * 
 *
 */
public class ExpectedTypeAndVersion {
    /**
     * Both fields are final and only set through create, so instances are immutable.
     */
    private final int type;
    private final int version;

    /**
     * Create instance directly
     * @param type
     * @param version
     */
    private ExpectedTypeAndVersion(int type, int version) {
        super();
        this.type = type;
        this.version = version;
    }

    /**
     * Create an ExpectedTypeAndVersion instance
     *
     * @param type     the requested type
     * @param version  the requested version
     * @return an instance matching the request
     */
    public static ExpectedTypeAndVersion create(int type, int version) {
        return new ExpectedTypeAndVersion(type, version);
    }

    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }
}
