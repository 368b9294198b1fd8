package com.ibm.isf.licensing.configuration;

/**
 * This is an internal class and not to be used outside of this subpackage.
 */
public final class PartNumberFeatureType extends FeatureType {

    //------------------------------------------------------------------
    // Member constants
    //------------------------------------------------------------------

    /** The part number feature type's name. */
    public static final String NAME = "PartNumberFeature";

    //------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------

    /**
     * Creates a part number feature type with the given name and description.
     *
     * @param name The unique name associated with this part number feature type.
     * @param displayName The display name associated with this part number
     *                    feature type.
     */
    PartNumberFeatureType(String name, String displayName) {
        // No properties are passed, so no extra configuration keys are read for this kind.
        super(name, displayName);
    }

	void printToLog()
	{
		// Only the generic message is logged, with arguments in the order name, class name,
		// display name.
		LicenseConfiguration.getLogHelper().info(
			Strings.INFO_FEATURE_TYPE_ADDED,
			new Object []
			{
				getName(),
				this.getClass().getName(),
				getDisplayName()
			});
	}



}
