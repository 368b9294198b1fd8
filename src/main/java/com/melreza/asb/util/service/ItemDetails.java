package com.melreza.asb.util.service;

import java.io.Serializable;

/**
 * The ItemDetails class holds the name and description of an item.
 */
public class ItemDetails implements Serializable
{
    static final long serialVersionUID = 1L;

    private String name;
    private String description;

    /**
     * Constructor.
     */
    public ItemDetails()
    {
    }

    /**
     * Constructor.
     * @param name String
     * @param description String
     */
    public ItemDetails(String name, String description)
    {
        this.name = name;
        this.description = description;
    }

    /**
     * Returns the name
     * @return String
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns the description
     * @return String
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Returns the name to display, which is the name itself.
     * @return String
     */
    public String getDisplayName()
    {
        return name;
    }
}
