package com.melreza.asb.util.service;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

/**
 * The NameValueData class stores name/value pair data.
 */
public class NameValueData implements Serializable, Comparable
{
    /**
     * Fixed so that serialized instances stay readable by later builds of this class as long as
     * the fields keep their names and types.
     */
    static final long serialVersionUID = 1L;

/* --- I N S T A N C E   M E M B E R S --- */

    private String name;
    private String value;

    //--------------------------------------------
    // Life cycle.
    //--------------------------------------------

    /**
     * Constructor.
     */
    public NameValueData ()
    {
    }

    /**
     * Constructor.
     * @param name String
     * @param value String
     */
    public NameValueData (String name, String value)
    {
        // Goes through the setters, so a subclass that overrides setName or setValue also sees the
        // values passed to this constructor.
        setName(name);
        setValue(value);
    }

    //--------------------------------------------
    // Public methods.
    //--------------------------------------------

    /**
     * Returns the name
     * @return String
     */
    public String getName ()
    {
        return name;
    }

    /**
     * Set the name
     * @param name String
     */
    public void setName (String name)
    {
        this.name = name;
    }

    /**
     * Returns the value
     * @return String
     */
    public String getValue ()
    {
        return value;
    }

    /**
     * Set the value
     * @param value String
     */
    public void setValue (String value)
    {
        this.value = value;
    }

    /**
     * Construct the array of data items from a map of elements.
     * @param elementMap Map
     * @return NameValueData[]
     */
    public static NameValueData[] createDataArray (Map elementMap)
    {
        int idx = 0;
        // The array length is the map size, and the key loop fills each slot exactly once. An
        // empty map gives an empty array. The order follows the map's key iteration order, and
        // keys and values must be Strings or the casts throw ClassCastException.
        NameValueData [] aItems = new NameValueData [elementMap.size()];
        for (Iterator iter = elementMap.keySet().iterator(); iter.hasNext();)
        {
            String key = (String) iter.next();
            aItems[idx] =
                    new NameValueData(key, (String) elementMap.get(key));
            idx++;
        }
        return aItems;
    }

    /**
     * Returns a string representation of the object.
     * @return String
     */
    public String toString ()
    {
        // A name "a" and value "1" give "a=1"; a null name makes the StringBuffer constructor
        // throw NullPointerException.
        return new StringBuffer (name).append("=").append (value).toString();
    }

    /**
     * Compares this object to another object.  The target object must
     * be a NameValueData object whose name and value are equal to this
     * object;  if any of those do not match, the objects are not equal.
     * @param obj Object
     * @return boolean True if the objects are equal; false if not.
     */
    public boolean equals (Object obj)
    {
        // The name and value are read from the argument and compared with equals, so the
        // argument's name and value must be non-null.
        return (
            (obj != null) &&
            (obj instanceof NameValueData) &&
            (((NameValueData) obj).getName().equals (getName())) &&
            (((NameValueData) obj).getValue().equals (getValue()))
        );
    }

    /**
     * Get the hash code used by this object when it is used in a Map or
     * Set.
     * The hash code is built from the name and the value, as equals compares them.
     * @return The hash code.
     */
    public int hashCode ()
    {
        return ((name == null) ? 0 : name.hashCode()) ^ ((value == null) ? 0 : value.hashCode());
    }

    /**
     * Compares this object's name with the name of the specified object
     * for order.
     * Returns -1 if the specified object is null or is not a
     * NameValueData object.
     *
     * @param   arg the Object to be compared.
     * @return  a negative integer, zero, or a positive integer as this
     *      object is less than, equal to, or greater than the
     *      specified object.
     */
    public int compareTo (Object arg)
    {
        int ret;
        // Null and foreign objects always sort after this one. Only names are compared, so two
        // items with the same name but different values compare as 0 even though equals returns
        // false.
        if ((arg == null) ||! (arg instanceof NameValueData))
        {
            ret = -1;
        }
        else
        {
            NameValueData data = (NameValueData) arg;
            ret = getName().compareTo(data.getName());
        }
        return ret;
    }
}
