package com.ibm.isf.licensing.configuration;

/**
 * This is an internal class and not to be used outside of this subpackage.
 */
public final class PartNumberFeature extends LicenseFeature {

    //------------------------------------------------------------------
    // Member attributes
    //------------------------------------------------------------------

    /** The part number feature's part number. */
    private String partNumber;

    //------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------

    /**
     * Creates a part number feature with the given type and part number.
     *
     * @param type The feature type.
     * @param partNumber The part number string.
     */
    PartNumberFeature(PartNumberFeatureType type, String partNumber) {
        super();
        setType(type);
        // The value is stored as given with no validation. Unlike the other features, any string
        // is accepted here, including empty or null.
        this.partNumber = partNumber;
    }

    //------------------------------------------------------------------
    // Public methods
    //------------------------------------------------------------------

    /**
     * Returns the part number feature's part number.
     *
     * @return The part number.
     */
    public String getPartNumber() {
        return partNumber;
    }
}
