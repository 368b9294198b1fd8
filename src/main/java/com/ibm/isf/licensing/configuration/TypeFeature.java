package com.ibm.isf.licensing.configuration;

/**
 * This is an internal class and not to be used outside of this subpackage.
 */
public final class TypeFeature extends LicenseFeature {

    //------------------------------------------------------------------
    // Member constants
    //------------------------------------------------------------------

    /** Special type token that indicates base part number. */
    private static final String TYPE_BASE_TOKEN   = "B";

    /** Special type token that indicates incremental part number. */
    private static final String TYPE_INCREMENTAL_TOKEN = "I";

    //------------------------------------------------------------------
    // Member attributes
    //------------------------------------------------------------------

    /** The type feature's value. */
    private boolean isBase;

    //------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------

    /**
     * Creates a type feature with the given type and type specifier. The
     * specifier must be either special 'B' token to indicate base part 
     * number or special 'I' token to indicate incremental part number.
     *
     * @param type The type feature type.
     * @param typeSpec The type specifier string.
     * @throws FeatureValueParseException If the type specifier string is invalid.
     */
    TypeFeature(TypeFeatureType type, String typeSpec)
            throws FeatureValueParseException {
        super();
        setType(type);

        // Only "B" and "I" are accepted, matched exactly and case-sensitively. A null typeSpec
        // throws NullPointerException rather than a parse error.
        if (typeSpec.equals(TYPE_BASE_TOKEN)) {
            isBase = true;
        } else if (typeSpec.equals(TYPE_INCREMENTAL_TOKEN)) {
            isBase = false;
        } else {
            // Any other specifier is reported as a parse error against this feature type.
            throw new FeatureValueParseException(typeSpec, type.getName());
        }
    }

    //------------------------------------------------------------------
    // Public methods
    //------------------------------------------------------------------

    /**
     * Returns true if this type feature describes a base part number.
     *
     * @return True for base, false for incremental.
     */
    public boolean isBasePartNumber() {
        return isBase;
    }

    /**
     * Returns true if this type feature describes an incremental part number.
     *
     * @return True for incremental, false for base.
     */
    public boolean isIncrementalPartNumber() {
        // This is always the complement of isBasePartNumber, because only two tokens are accepted.
        return !isBase;
    }
}
