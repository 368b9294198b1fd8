package com.ibm.isf.licensing.configuration;

/**
 * This is an internal class and not to be used outside of this subpackage.
 */
public final class TypeFeatureType extends FeatureType {

    //------------------------------------------------------------------
    // Member constants
    //------------------------------------------------------------------

    /** The type feature type's name. */
    public static final String NAME = "TypeFeature";

    //------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------

    /**
     * Creates a type feature type with the given name and description.
     *
     * @param name The unique name associated with this type feature type.
     * @param displayName The display name associated with this type
     *                    feature type.
     */
    TypeFeatureType(String name, String displayName) {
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
