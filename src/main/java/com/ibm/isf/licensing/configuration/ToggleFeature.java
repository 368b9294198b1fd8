package com.ibm.isf.licensing.configuration;

/**
 * This is an internal class and not to be used outside of this subpackage.
 */
public final class ToggleFeature extends LicenseFeature {

    //------------------------------------------------------------------
    // Member constants
    //------------------------------------------------------------------

    /** Special toggle value that indicates true. */
    private static final String TOGGLE_ON_TOKEN = "Y";

    /** Special toggle value that indicates false. */
    private static final String TOGGLE_OFF_TOKEN = "N";

    //------------------------------------------------------------------
    // Member attributes
    //------------------------------------------------------------------

    /** The toggle feature's value. */
    private boolean value;

    //------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------

    /**
     * Creates a toggle feature with the given type and enabled status. The
     * enabled status must be either special 'Y' token to indicate enabled or
     * special 'N' token to indicate disabled.
     *
     * @param type The toggle feature type.
     * @param toggleSpec The toggle specifier string.
     * @throws FeatureValueParseException If the toggle specifier string is invalid.
     */
    ToggleFeature(ToggleFeatureType type, String toggleSpec)
            throws FeatureValueParseException {
        super();
        setType(type);

        // Matching is exact and case-sensitive, so "y", "yes" and "true" are rejected. A null
        // toggleSpec throws NullPointerException here rather than a parse error.
        if (toggleSpec.equals(TOGGLE_ON_TOKEN)) {
            value = true;

        } else if (toggleSpec.equals(TOGGLE_OFF_TOKEN)) {
            value = false;

        } else {
            // Anything other than "Y" or "N" is reported as a parse error against this feature
            // type.
            throw new FeatureValueParseException(toggleSpec, type.getName());
        }
    }

    //------------------------------------------------------------------
    // Public methods
    //------------------------------------------------------------------

    /**
     * Returns the toggle feature's value.
     *
     * @return The value (true or false).
     */
    public boolean isEnabled() {
        // The value is true only when the feature was built from "Y".
        return value;
    }
}
