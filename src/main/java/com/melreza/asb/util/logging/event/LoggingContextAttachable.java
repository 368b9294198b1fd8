package com.melreza.asb.util.logging.event;

/**
 * This interface should be implemented by classes in the UL that desire
 * pass the relationship of a LoggingContext (composition).  This interface
 * allows the system to treat logging context data generically.
 */
public interface LoggingContextAttachable
{

    /**
     * Boolean method to determine if this contains a given context item.  This
     * routing is intended to allow an atomic hit/miss check in order to be more
     * efficient than trying to extract a collection of items and then check the
     * count is 0 in the case of a miss.
     * @param contextItemType identifies the ContextItemType to find
     * @return boolean - true if this contains the given item, false otherwise.
     */
    public boolean containsContextItem(ContextItemType contextItemType);

    /**
     * Boolean method to determine if this contains a given context item.  This
     * routing is intended to allow an atomic hit/miss check in order to be more
     * efficient than trying to extract a collection of items and then check the
     * count is 0 in the case of a miss.
     * @param name  represents the name of the ContextItem to find
     * @return boolean - true if this contains the given item, false otherwise.
     */
    public boolean containsContextItem(String name);

    /**
     * This method puts a ContextItem instance in the underlying collection.
     * @param contextItemType identifies the ContextItemType being added.
     * @param value  represents the String value of the context item to add
     */
    public void putContextItem(ContextItemType contextItemType, String value);

    /**
     * This method puts a ContextItem instance in the underlying collection.
     * @param name identifies the name of the ContextItem being added.
     * @param value  represents the String value of the context item to add
     */
    public void putContextItem(String name, String value);

    /**
     * This method removes all ContextItem instances in the underlying
     * collection with name matching the given ContextItemType name.
     * @param contextItemType identifies the ContextItemType being removed.
     */
    public void removeContextItems(ContextItemType contextItemType);

    /**
     * This method removes all ContextItem instances in the underlying
     * collection with name matching the given name.
     * @param name identifies the name of the ContextItem being removed.
     */
    public void removeContextItems(String name);

    /**
     * This returns the String values of name = contextItemType.getName( ) from the underlying collection.
     * @param contextItemType identifies the ContextItemType Items of which are to be extracted and returned.
     * @return String[] - the array of extracted String values or null.
     */
    public String[] getContextItemValues(ContextItemType contextItemType);

    /**
     * This returns the String values of the given name from the underlying collection.
     * @param name identifies the name of the ContextItem Items of which are to be extracted and returned.
     * @return String[] - the array of extracted String values or null.
     */
    public String[] getContextItemValues(String name);

    /**
     * This returns all of the ContextItem instances with given contextItemType from the underlying collection.
     * @param contextItemType identifies the ContextItemType Items of which are to be extracted and returned.
     * @return ContextItem[] - a new array instance of ContextItem or null.
     */
    public ContextItem[] getContextItems(ContextItemType contextItemType);

    /**
     * This returns all of the ContextItem instances with given name from the underlying collection.
     * @param name identifies the name of the ContextItem Items of which are to be extracted and returned.
     * @return ContextItem[] - a new array instance of ContextItem or null.
     */
    public ContextItem[] getContextItems(String name);

    /**
     * This method returns the LoggingContext instance that this implementation of this
     * interface has composed.
     * @return LoggingContext
     */
    public LoggingContext getContext( );

    /**
     * This method sets all of the underlying value pairs.
     * This method will overwite any information in the existing underlying collection.
     * @param context the new underlying collection.
     */
    public void setContext(LoggingContext context);

}
