package com.melreza.asb.util.logging.resources;

import com.melreza.asb.util.format.ResourceAccessor;

/**
 * Constants needed for the logging utilities package.
 */

public class Constants extends ResourceAccessor 
{
	/**
	 * Creates a new instance of this Constants class.
	 * @param name the name of the resource bundle
	 */
	public Constants(String name)
	{
		super(name);
	}

	/**
	 * BUNDLE must stay above the constants that read it, because static fields initialize in
	 * textual order; placed below them, it would still be null when they run.
	 */
	private static final Constants BUNDLE = new Constants("ConstantData");

	//
	// Location Information
	//
	public static final String LOCATION_INFO_NA = BUNDLE.getValue("LocationInfo.NA");

	public static final String LOCATION_INFO_AT = BUNDLE.getValue("LocationInfo.AT");
}
