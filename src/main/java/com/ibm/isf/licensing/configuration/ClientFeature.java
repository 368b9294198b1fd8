package com.ibm.isf.licensing.configuration;

/**
 * This is an internal class and not to be used outside of this subpackage.
 */
public final class ClientFeature extends LicenseFeature {

    //------------------------------------------------------------------
    // Member constants
    //------------------------------------------------------------------

    /** Flag value indicating number of seats used for unlimited seats. */
    private static final int UNLIMITED_SEATS_VALUE = -1;

    /** Special seat count symbol used to specify unlimited seats. */
    private static final String UNLIMITED_SEATS_TOKEN = "U";

    //------------------------------------------------------------------
    // Member attributes
    //------------------------------------------------------------------

    /** The client feature's seat count. */
    private int seatCount;

    //------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------

    /**
     * Creates a client with the given type and seat count. The
     * seat count is either a positive, non-zero integer or a special token
     * 'U', which indicates the count is infinite.
     *
     * @param type The client feature type.
     * @param seatSpec The seat count string.
     * @throws FeatureValueParseException If the seat count string is invalid.
     */
    ClientFeature(ClientFeatureType type, String seatSpec)
            throws FeatureValueParseException {
        super();
        setType(type);

        // The token is checked before parsing and must match exactly, so "u" is rejected. A null
        // seatSpec throws NullPointerException here rather than a parse error.
        if (seatSpec.equals(UNLIMITED_SEATS_TOKEN)) {
            // The marker -1 cannot collide with a parsed count, because parsed values of zero or
            // below are rejected further down.
            seatCount = UNLIMITED_SEATS_VALUE;

        } else {
            try {
                // Digits outside the int range, and any non-numeric text, throw
                // NumberFormatException, which is reported as a parse error for this feature type.
                seatCount = Integer.parseInt(seatSpec);
            } catch (NumberFormatException e) {
                throw new FeatureValueParseException(seatSpec, type.getName());
            }

            // This rejects "0" and every negative, including "-1", so the unlimited value can only
            // come from the "U" token.
            if (seatCount <= 0) {
                throw new FeatureValueParseException(seatSpec, type.getName());
            }
        }
    }

    //------------------------------------------------------------------
    // Public methods
    //------------------------------------------------------------------

    /**
     * Returns the client feature's seat count.
     *
     * @return The seat count (positive non-zero integer, or -1 for unlimited
     *         seats).
     */
    public int getSeatCount() {
        return seatCount;
    }

    /**
     * Returns true if this feature allows unlimited seats. It does not imply
     * this feature has an unknown seat count.
     *
     * @return True if unlimited seats are allowed.
     */
    public boolean hasUnlimitedSeats() {
        // This is true only when the feature was built from the "U" token.
        return seatCount == UNLIMITED_SEATS_VALUE;
    }
}
