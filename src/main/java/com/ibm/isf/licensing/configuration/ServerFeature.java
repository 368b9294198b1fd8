package com.ibm.isf.licensing.configuration;

/**
 * This is an internal class and not to be used outside of this subpackage.
 */
public final class ServerFeature extends LicenseFeature {

    //------------------------------------------------------------------
    // Member attributes
    //------------------------------------------------------------------

    /** The server feature's CPU count. */
    private int cpuCount;

    //------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------

    /**
     * Creates a server with the given type and CPU count.  CPU count is
     * a positive, non-zero integer.
     *
     * @param type The server feature type.
     * @param cpuSpec The CPU count string.
     * @throws FeatureValueParseException If the CPU count string is invalid.
     */
    ServerFeature(ServerFeatureType type, String cpuSpec)
            throws FeatureValueParseException {
        super();
        setType(type);

        try {
            // A null cpuSpec makes parseInt throw NumberFormatException, so it is reported as a
            // parse error. Digits outside the int range are handled the same way.
            cpuCount = Integer.parseInt(cpuSpec);
        } catch (NumberFormatException e) {
            throw new FeatureValueParseException(cpuSpec, type.getName());
        }

        // This rejects "0" and all negatives. Unlike ClientFeature, there is no unlimited token.
        if (cpuCount <= 0) {
            throw new FeatureValueParseException(cpuSpec, type.getName());
        }
    }

    //------------------------------------------------------------------
    // Public methods
    //------------------------------------------------------------------

    /**
     * Returns the server feature's CPU count.
     *
     * @return The CPU count (positive non-zero integer).
     */
    public int getCpuCount() {
        return cpuCount;
    }
}
