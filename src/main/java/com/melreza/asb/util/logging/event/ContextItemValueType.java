package com.melreza.asb.util.logging.event;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

/**
 * This class represents data type information used to identify context
 * information formats.  Context item data type identifiers are used as
 * hints within context handling routines to correctly handle context item
 * values.
 * <b>Implementation Note:</b> This class models a typesafe enum.
 */
public class ContextItemValueType implements Serializable
{
    static final long serialVersionUID = 1L;

    /**
     * This is a cache of all of the existing ContextItemValueType instances (including predefined ones).
     * The map is keyed on this.value and the values are the ContextItemValueType instances themselves.
     */
    private static HashMap values = new HashMap();

    /**
     * The standard identififying value for this object
     */
    private String value;

    /**
     * Boolean value type
     */
    public static final String BOOLEAN_STR = "BOOLEAN";
    /**
     * The registry map is declared above these constants. Static initializers run in source order,
     * so moving the map below them would leave the constructor writing to a null map.
     */
    public static final ContextItemValueType BOOLEAN = new ContextItemValueType(BOOLEAN_STR);

    /**
     * Date value type
     */
    public static final String DATE_STR = "DATE";
    public static final ContextItemValueType DATE = new ContextItemValueType(DATE_STR);

    /**
     * Long value type
     */
    public static final String LONG_STR = "LONG";
    public static final ContextItemValueType LONG = new ContextItemValueType(LONG_STR);

    /**
     * String value type
     */
    public static final String STRING_STR = "STRING";
    public static final ContextItemValueType STRING = new ContextItemValueType(STRING_STR);

    /**
     * The one and only constructor.
     * @param value java.lang.String - The value String.
     */
    protected ContextItemValueType(String value)
    {
        this.value = value;
        // Every instance registers itself, subclass instances included. A later instance with the
        // same value replaces the earlier one in the map.
        values.put(value, this);
    }

    /**
     * @return java.lang.String - This ContextItemValueType's value.
     */
    public String getValue()
    {
        return value;
    }

    /**
     * @return ContextItemValueType - A ContextItemValueType instance based on the given String.
     * throws IllegalArgumentException
     * @see java.lang.IllegalArgumentException
     */
    public static ContextItemValueType fromValue(String value)
    {
        // Null and unregistered values both throw IllegalArgumentException, with no message.
        if (value == null)
        {
            throw new IllegalArgumentException();
        }
        
        ContextItemValueType type = 
            (ContextItemValueType)values.get(value);
        
        if (type == null)
        {
            throw new IllegalArgumentException();  
        }
        else
        {
            return type; 
        }
    }

    /**
     * This method simply maps to fromValue( ).
     * @return ContextItemValueType - A ContextItemValueType instance based on the given String.
     */
    public static ContextItemValueType fromString(String value)
    {
        return ContextItemValueType.fromValue(value);
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj)
    {
        if(obj == null || !(obj instanceof ContextItemValueType))
        {
            return false;
        }
        else
        {
            // Equality is by value string, so two instances with the same value are equal.
            return ((ContextItemValueType)obj).getValue().equals(this.value);
        }
    }

    /**
     * The hash code is based on the String value of each type, matching equals( ).
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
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
        // Replaces a deserialized copy with the registered instance, so == against the constants
        // still holds. A value not registered in the reading JVM throws IllegalArgumentException
        // out of deserialization.
        return ContextItemValueType.fromValue(this.value);
    }
}
