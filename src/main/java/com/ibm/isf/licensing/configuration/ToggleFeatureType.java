package com.ibm.isf.licensing.configuration;

import java.util.Properties;

/**
 * This is an internal class and not to be used outside of this subpackage.
 */
public final class ToggleFeatureType extends FeatureType {

    //------------------------------------------------------------------
    // Member constants
    //------------------------------------------------------------------

    /** The toggle feature type's name. */
    public static final String NAME = "ToggleFeature";

    //------------------------------------------------------------------
    // Member attributes
    //------------------------------------------------------------------

    /** The toggle feature's property component. */
    private String propertyComponent;

    /** The toggle feature's property list name. */
    private String propertyListName;

    /** The toggle feature's property name. */
    private String propertyName;

    /** The toggle feature's property value. */
    private String propertyValue;

    //------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------

    /**
     * Creates a toggle feature type with the given name and description.
     *
     * @param name The unique name associated with this toggle feature type.
     * @param displayName The display name associated with this toggle feature
     *                    type.
     */
    ToggleFeatureType(String name, String displayName, 
                      Properties configurationProperties) {
        super(name, displayName);

        // The four values are read from the license.property.{name}.* keys, for example name "T"
        // reads "license.property.T.component". Each is null when its key is absent, and none is
        // validated here.
        propertyComponent = LicenseConfiguration.getPropertyComponent(
            name, configurationProperties);
        propertyListName = LicenseConfiguration.getPropertyListName(
            name, configurationProperties);
        propertyName = LicenseConfiguration.getPropertyName(
            name, configurationProperties);
        propertyValue = LicenseConfiguration.getPropertyValue(
            name, configurationProperties);
    }

    //------------------------------------------------------------------
    // Public methods
    //------------------------------------------------------------------

    /**
     * Returns the toggle feature's property component.
     *
     * @return The component name.
     */
    public String getPropertyComponent() {
        return propertyComponent;
    }

    /**
     * Returns the toggle feature's property list name.
     *
     * @return The list name.
     */
    public String getPropertyListName() {
        return propertyListName;
    }

    /**
     * Returns the toggle feature's property name.
     *
     * @return The property name.
     */
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Returns the toggle feature's property value.
     *
     * @return The property value.
     */
    public String getPropertyValue() {
        return propertyValue;
    }

	void printToLog()
	{
		// Argument order is generic text, component, list name, property name, property value.
		// This must match inputs 0 to 4 of INFO_TOGGLE_FEATURE_TYPE_ADDED.
		LicenseConfiguration.getLogHelper().info(
			Strings.INFO_TOGGLE_FEATURE_TYPE_ADDED, 
			new Object [] 
			{
				Strings.INFO_FEATURE_TYPE_ADDED.getText(
						new Object [] 
						{
								getName(),
								this.getClass().getName(),
								getDisplayName()
						}),
				getPropertyComponent(),
				getPropertyListName(),
				getPropertyName(),
				getPropertyValue()
			});
	}
}
