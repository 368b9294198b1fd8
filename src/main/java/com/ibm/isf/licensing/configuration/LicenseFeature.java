package com.ibm.isf.licensing.configuration;

/**
 * This is an internal class and not to be used outside of this subpackage.
 */
public abstract class LicenseFeature {

    //------------------------------------------------------------------
    // Member attributes
    //------------------------------------------------------------------

    /** The license feature type prototype to which this feature belongs. */
    private FeatureType type = null;

    //------------------------------------------------------------------
    // Public methods
    //------------------------------------------------------------------

    /**
     * Sets the type prototype to which this feature instance belongs.
     */
    void setType(FeatureType type) {
        // Every subclass constructor shown calls this first, before parsing its value.
        this.type = type;
    }

    /**
     * Returns the type prototype to which this feature instance belongs.
     *
     * @return The license feature type.
     */
    public FeatureType getType() {
        // Callers downcast the result to the matching FeatureType subclass to reach its
        // type-specific settings.
        return type;
    }
}
