package com.melreza.asb.util.logging.event;

import java.io.Serializable;

/**
 * This class represents the an item of contextual information to be captured
 * with an instance of LogItem.  An array of ContextItem instances is used to
 * represent the context that is written in the log.  <B>Please note</B>,
 * setItemName( ) simply sets the name attribute of this ContextItem.  It does not
 * link this item to an item in an external application name service (such as
 * the database). As such ContextItem is not of type ItemDetails although it
 * does contain a name String attribute.
 */
public class ContextItem
    implements Serializable, Comparable
{
    static final long serialVersionUID = 1L;

    /**
     * The name of this item (simply the attribute name)
     */
    private String itemName;

    /** The value of this context item */
    private String value;

    /**
     * Constructor for ContextItem.
     */
    public ContextItem()
    {
        super();
    }

    /**
     * Constructor for ContextItem.
     */
    public ContextItem(String itemName)
    {
        super();
        this.itemName = itemName;
    }

    /**
     * Constructor for ContextItem.
     */
    public ContextItem(ContextItemType type)
    {
        super();
        // Only the type's name is kept. Its description, application and value type are not stored
        // on the item, and type must be non-null.
        this.itemName = type.getName();
    }

    /**
     * Constructor for ContextItem.
     */
    public ContextItem(String itemName, String value)
    {
        super();
        this.itemName = itemName;
        this.value = value;
    }

    /**
     * Constructor for ContextItem.
     */
    public ContextItem(ContextItemType type, String value)
    {
        super();
        this.itemName = type.getName();
        this.value = value;
    }

    /**
     * Returns the itemName.
     * @return String
     */
    public String getItemName()
    {
        return itemName;
    }

    /**
     * Sets the itemName.
     * @param itemName The itemName to set
     */
    public void setItemName(String itemName)
    {
        this.itemName = itemName;
    }

    /**
     * Returns the value.
     * @return String
     */
    public String getValue()
    {
        return value;
    }

    /**
     * Sets the value.
     * @param value The value to set
     */
    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * @see java.lang.Comparable#compareTo(Object)
     */
    public int compareTo(Object o)
    {
        ContextItem r = (ContextItem)o;
        // Items are ordered by name first; only items sharing a name are ordered by value, so a
        // sorted list keeps each name's items together.
        if (this.getItemName().compareTo(r.getItemName()) == 0)
        {
            if (this.getValue() == null)
            {
                // Two null values are equal, as equals says.
                return (r.getValue() == null) ? 0 : -1;
            }
            if (r.getValue() == null)
            {
                return 1;
            }
            return this.getValue().compareTo(r.getValue());
        }
        return this.getItemName().compareTo(r.getItemName());
    }

    /**
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals(Object obj)
    {
        if (obj instanceof ContextItem)
        {
            ContextItem r = (ContextItem)obj;
            // Equal means same name, and values either both null or equal. The name on this side
            // must be non-null.
            if (this.getItemName().equals(r.getItemName()))
            {
                if (this.getValue() != null)
                {
                    return this.getValue().equals(r.getValue());
                }
                else if (r.getValue() == null)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        // Only the name is hashed. Equal items always share a name, so this agrees with equals.
        // Items with one name and different values share a hash.
        return itemName.hashCode();
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // A null name or value prints as "null", e.g. "host : null".
        return this.getItemName() + " : " + this.getValue();
    }
}
