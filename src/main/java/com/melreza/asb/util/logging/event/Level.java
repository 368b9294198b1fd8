package com.melreza.asb.util.logging.event;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Logging level.
 *
 * <b>Implementation Note:</b> This class models a typesafe enum.
 */
public class Level implements Serializable
{
    static final long serialVersionUID = 1L;

    /**
     * This is a cache of all of the existing Level instances (including predefined ones).
     * The map is keyed on this.value and the values are the Level instances themselves.
     */
    private static HashMap levels = new HashMap();

    /**
     * The standard identififying value for this object
     */
    private String value;

    /**
     * Constant all levels to be set to OFF
     */
    public static final String OFF_STR = "OFF";
    /**
     * The levels map is declared above these constants. Static initializers run in source order,
     * so moving the map below them would leave the constructor writing to a null map.
     */
    public static final Level OFF = new Level(OFF_STR);

    /**
     * Constant all levels to be set to FATAL
     */
    public static final String FATAL_STR = "FATAL";
    public static final Level FATAL = new Level(FATAL_STR);

    /**
     * Constant all levels to be set to ERROR
     */
    public static final String ERROR_STR = "ERROR";
    public static final Level ERROR = new Level(ERROR_STR);

    /**
     * Constant all levels to be set to WARN
     */
    public static final String WARN_STR = "WARN";
    public static final Level WARN = new Level(WARN_STR);

    /**
     * Constant all levels to be set to INFO
     */
    public static final String INFO_STR = "INFO";
    public static final Level INFO = new Level(INFO_STR);

    /**
     * Constant all levels to be set to DEBUG
     */
    public static final String DEBUG_STR = "DEBUG";
    public static final Level DEBUG = new Level(DEBUG_STR);

    /**
     * Constant all levels to be set to TRACE
     */
    public static final String TRACE_STR = "TRACE";
    public static final Level TRACE = new Level(TRACE_STR);

    /**
     * Constant all levels to be set to ALL
     */
    public static final String ALL_STR = "ALL";
    public static final Level ALL = new Level(ALL_STR);

    /**
     * The one and only constructor.
     * @param value java.lang.String - The value String.
     */
    protected Level(String value)
    {
        this.value = value;
        // Registration makes fromValue able to find this level. A second level with the same value
        // replaces the first in the map.
        levels.put(value, this);
    }

    /**
     * @return java.lang.String - This Level's value.
     */
    public String getValue()
    {
        return value;
    }

    /**
     * @return Level - A Level instance based on the given String.
     * throws IllegalArgumentException
     * @see java.lang.IllegalArgumentException
     */
    public static Level fromValue(String value)
    {
        // Null and unknown values both throw IllegalArgumentException, with no message.
        if (value == null)
        {
            throw new IllegalArgumentException();
        }
        else
        {
            Level lvl = (Level)levels.get(value);
            if (lvl == null)
            {
                throw new IllegalArgumentException();
            }
            else
            {
                return lvl;
            }
        }
    }

    /**
     * This method simply maps to fromValue( ) and is here so we can have
     * a similar construct to LevelHelper.  LevelHelper allows the set of
     * String level values to represent in integer/ordered metaphor for
     * the set of Level constants.
     * @return Level - A Level instance based on the given String.
     * @see Level
     */
    public static Level fromString(String value)
    {
        return Level.fromValue(value);
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj)
    {
        if(obj == null || !(obj instanceof Level))
        {
            return false;
        }
        else
        {
            // Equality is by value string, not identity.
            return ((Level)obj).getValue().equals(this.value);
        }
    }

    /**
     * The hash code is based on the String value of each level, matching equals( ).
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        // toString returns the value, so this hash matches equals.
        return this.toString().hashCode();
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        return this.value;
    }

    /**
     * @see java.io.Serializable
     */
    public Object readResolve()  throws ObjectStreamException
    {
        // LevelHelper.toInt compares levels with ==. Without this swap, a deserialized Level would
        // be rejected there with IllegalArgumentException.
        return Level.fromValue(this.value);
    }
}
