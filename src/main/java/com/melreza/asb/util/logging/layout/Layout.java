package com.melreza.asb.util.logging.layout;

import com.melreza.asb.util.logging.event.LoggingEvent;

/**
 * The Layout interface is used to format LoggingEvent objects.
 */

public interface Layout
{
	// The platform line separator.
	public static final String LINE_SEP = System.getProperty("line.separator");

	/**
	 * The length is fixed at class load, e.g. 1 for "\n" or 2 for "\r\n".
	 */
	public static final int  LINE_SEP_LEN = LINE_SEP.length();
	
    /**
     * Implement this method to create your own layout format.
     * 
     * @param event The LoggingEvent to format.
     * @return formatted String.
     */
    abstract public String format(LoggingEvent event);
}
