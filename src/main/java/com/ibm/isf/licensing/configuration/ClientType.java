package com.ibm.isf.licensing.configuration;

import java.util.Hashtable;

/**
 * This is an internal class and not to be used outside of this subpackage.
 */
public final class ClientType {

	private String name;
	private boolean metered;
	
	/**
	 * The registry is shared and keyed by name, so a later loadType with the same name replaces
	 * the earlier entry.
	 */
	private static Hashtable types = new Hashtable();
	
	private static boolean initialized = false;

	ClientType(String name, boolean metered) {
		this.name= name;
		this.metered= metered;
	}

	static void initialize()
	{
		// The flag is set before loading starts, so getType calls made during the load do not
		// re-enter LicenseConfiguration.initialize.
		initialized = true;
	}

	static void loadType(String name, boolean metered) {
		ClientType type= new ClientType(name, metered);
		LicenseConfiguration.getLogHelper().info(
			Strings.INFO_CLIENT_TYPE_ADDED,
			new Object[]{name, Boolean.valueOf(metered)});
		types.put(name, type);
	}
	
	/**
	 * Looks up and returns the ClientType object for the name supplied.
	 * @param name The client type name.
	 * @return ClientType
	 */
	public static ClientType getType(String name) {
		// The first lookup made before any load triggers the whole default configuration load.
		if (!initialized)
			LicenseConfiguration.initialize();
		return (ClientType)types.get(name);
	}

	/**
	 * Returns the client type's name.
	 * 
	 * @return The client type name.
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Returns the client type's metered attribute.
	 * 
	 * @return True if the client type is metered.
	 */
	public boolean isMetered() {
		return metered;
	}
}
