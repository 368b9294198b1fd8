package com.ibm.isf.licensing.configuration;

import java.util.Properties;

/**
 * This is an internal class and not to be used outside of this subpackage.
 */
public final class ClientFeatureType extends FeatureType {

    //------------------------------------------------------------------
    // Member constants
    //------------------------------------------------------------------

    /** The client feature type's name. */
    public static final String NAME = "ClientFeature";

    //------------------------------------------------------------------
    // Member attributes
    //------------------------------------------------------------------

    /** The client feature's type. */
    private String type;

    /** The client feature's application name. */
    private String applicationName;

    //------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------

    /**
     * Creates a client feature type with the given name and description.
     *
     * @param name The unique name associated with this client feature type.
     * @param displayName The display name associated with this client feature
     *                    type.
     */
    ClientFeatureType(String name, String displayName,
                      Properties configurationProperties) {
        super(name, displayName);

        // Both values come from the same properties passed to loadType, for example name "X" reads
        // "license.client.X.type". Either value is null when its key is absent.
        type = LicenseConfiguration.getClientTypeName(name, configurationProperties);
        applicationName = LicenseConfiguration.getClientApplicationName(name,
            configurationProperties);
    }

    //------------------------------------------------------------------
    // Public methods
    //------------------------------------------------------------------

    /**
     * Returns the client feature's type. This value refers to a 
     * ClientType name.
     *
     * @return The client type name.
     */
    public String getType() {
        return type;
    }

    /**
     * Returns the client feature's application name.
     *
     * @return The application name.
     */
    public String getApplicationName() {
        return applicationName;
    }


    /**
    * Returns the client feature's client type.
    *
    * @return The client type, or null if it is not known.
    */
    public ClientType getClientType() {
        // This returns null when no ClientType with this name was loaded. If ClientType is not yet
        // initialized, the lookup may trigger a full configuration load.
        return ClientType.getType(type);
    }

    void printToLog()
    {
    	// The first argument is the generic feature-added text, formatted in advance. Type and
    	// application name follow, matching the input order of INFO_CLIENT_FEATURE_TYPE_ADDED.
    	LicenseConfiguration.getLogHelper().info(
    		Strings.INFO_CLIENT_FEATURE_TYPE_ADDED,
    		new String []
    		{
    			Strings.INFO_FEATURE_TYPE_ADDED.getText(
    					new Object []
    					{
    							getName(),
    							this.getClass().getName(),
    							getDisplayName()
    					}),
    			getType(),
    			getApplicationName()
       		});

    }

	/*
	 *  The type is checked after all other FeatureTypes have been checked
	 *  so that the getClientType() can be called...which needs all the 
	 *  types to have been loaded into the list in ClientType.
	 */
    void checkType() {
        // An unknown client type is only logged. The feature type stays registered and no
        // exception is thrown.
        if (getClientType() == null) {
            LicenseConfiguration.getLogHelper().error(
            		Strings.ERROR_INVALID_CLIENT_TYPE,
            		getType());
        }
	}
}
