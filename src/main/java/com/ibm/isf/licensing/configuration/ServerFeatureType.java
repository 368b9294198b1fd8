package com.ibm.isf.licensing.configuration;

import java.util.Properties;

/**
 * This is an internal class and not to be used outside of this subpackage.
 */
public final class ServerFeatureType extends FeatureType {

    //------------------------------------------------------------------
    // Member constants
    //------------------------------------------------------------------

    /** The server feature type's name. */
    public static final String NAME = "ServerFeature";

    //------------------------------------------------------------------
    // Member attributes
    //------------------------------------------------------------------

    /** The server feature's component. */
    private String componentName;

    //------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------

    /**
     * Creates a server feature type with the given name and description.
     *
     * @param name The unique name associated with this server feature type.
     * @param displayName The display name associated with this server feature
     *                    type.
     */
    ServerFeatureType(String name, String displayName, Properties configurationProperties) {
        super(name, displayName);

        // The value is read from "license.component.{name}.name" and is null when the key is
        // absent. It is logged as-is.
        componentName = LicenseConfiguration.getComponentName(name, configurationProperties);
    }

    //------------------------------------------------------------------
    // Public methods
    //------------------------------------------------------------------

    /**
     * Returns the server feature's component.
     *
     * @return The component name.
     */
    public String getComponentName() {
        return componentName;
    }

	void printToLog()
	{
		// The first argument is the generic feature-added text, formatted in advance, followed by
		// the component, matching INFO_SERVER_FEATURE_TYPE_ADDED.
		LicenseConfiguration.getLogHelper().info(
			Strings.INFO_SERVER_FEATURE_TYPE_ADDED, 
			new Object [] 
			{
				Strings.INFO_FEATURE_TYPE_ADDED.getText(
						new Object [] 
						{
								getName(),
								this.getClass().getName(),
								getDisplayName()
						}),
				getComponentName()
			});
	}
}
