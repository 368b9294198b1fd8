package com.melreza.asb.util.logging.event;

import com.melreza.asb.util.common.Args;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class represents contextual information to be captured with an
 * instance of LogItem.  The instances of this class will or at least
 * represent many of the instances of the composite class ContextItem.
 */
public class LoggingContext
    implements LoggingContextAttachable, Serializable
{
    /**
     * The list is kept sorted by ContextItem.compareTo (name, then value) after each put and after
     * array construction, and equals depends on that order. Only single list calls are
     * synchronized; the loops below read size and get as separate calls.
     */
    static final long serialVersionUID = 1L;

    /**
     * The underlying contextual information store
     */
    private List _context = null;

    /**
     * Constructor for LoggingContext.
     */
    public LoggingContext()
    {
        super( );
        // The synchronized wrapper guards each individual list operation.
        this._context = Collections.synchronizedList( new ArrayList( ) );
    }

    /**
     * Constructor for LoggingContext.
     * @param contextItemType the ContextItemType of the item being added.
     * @param value  the String value of the item
     */
    public LoggingContext(ContextItemType contextItemType, String value)
    {
        this._context = Collections.synchronizedList( new ArrayList( ) );
        // The put path checks the name and sorts, like any later put.
        putContextItem(contextItemType, value);
    }

    /**
     * Constructor for LoggingContext.
     * @param itemName the String name of the item being added.
     * @param value  the String value of the item
     */
    public LoggingContext(String itemName, String value)
    {
        this._context = Collections.synchronizedList( new ArrayList( ) );
        putContextItem(itemName, value);
    }

    /**
     * This is a copy constructor
     * @param context the LoggingContext instance to copy
     */
    public LoggingContext(LoggingContext context)
    {
        // setContext does the null check and copies the list. Later adds or removes on either
        // context do not affect the other, but the ContextItem objects are shared.
        setContext(context);
    }

    /**
     * This constructors initialized this LoggingContext with the given ContextItem.
     * @param ci this LoggingContext is initialized with ci.
     */
    public LoggingContext(ContextItem ci)
    {
        Args.checkForNull(ci);
        // A name is required because compareTo, equals and every lookup call methods on it.
        Args.checkForNull(ci.getItemName());
        // simple preallocation
        this._context = Collections.synchronizedList( new ArrayList( 1 ) );

        // A single item is already sorted.
        this._context.add(ci);
    }

    /**
     * This constructors initialized this LoggingContext with the given ContextItem
     * instances.  The items are copied into the underlying collection, which
     * is then sorted.
     * @param context this LoggingContext is initialized with Context
     */
    public LoggingContext(ContextItem[] context)
    {
        // simple preallocation to proper size
        this._context = Collections.synchronizedList( new ArrayList( (context == null) ? 0 : (context.length) ) );
        // A null array gives an empty context. The elements are added without the name checks that
        // putContextItem applies.
        if( context == null )
        {
            return;
        }
        for( int i = 0 ; i < context.length ; i++ )
        {
            _context.add( context[i] );
        }
        // Sorting lets equals compare position by position, whatever order the array had.
        Collections.sort( _context );
    }

    /**
     * Boolean method to determine if this contains a given context item.  This
     * routing is intended to allow an atomic hit/miss check in order to be more
     * efficient than trying to extract a collection of items and then check the
     * count is 0 in the case of a miss.
     * @param contextItemType identifies the ContextItemType to find
     * @return boolean - true if this contains the given item, false otherwise.
     */
    public boolean containsContextItem(ContextItemType contextItemType)
    {
        Args.checkForNull(contextItemType);
        return containsContextItem(contextItemType.getName( ) );
    }

    /**
     * Boolean method to determine if this contains a given context item.  This
     * routing is intended to allow an atomic hit/miss check in order to be more
     * efficient than trying to extract a collection of items and then check the
     * count is 0 in the case of a miss.
     * @param name  represents the name of the ContextItem to find
     * @return boolean - true if this contains the given item, false otherwise.
     */
    public boolean containsContextItem(String name)
    {
        Args.checkForContent(name);

        // This is a linear scan that stops at the first name match.
        for( int i = 0 ; i < _context.size( ) ; i++ )
        {
            ContextItem ci = (ContextItem)_context.get(i);
            if( ci.getItemName( ).equals( name ) )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * This method puts a ContextItem in the underlying collection.
     * @param contextItemType identifies the ContextItemType being added.
     * @param value  represents the String value of the context item to add
     */
    public void putContextItem(ContextItemType contextItemType, String value)
    {
        Args.checkForNull(contextItemType);
        putContextItem(contextItemType.getName( ), value);
    }

    /**
     * This method puts a ContextItem in the underlying collection.
     * @param name represents the name of the ContextItem to add
     * @param value  the String value of the item
     */
    public void putContextItem(String name, String value)
    {
        Args.checkForNull(name);

        // The value may be null; validate() reports such items.
        ContextItem ci = new ContextItem( );
        ci.setItemName(name);
        ci.setValue(value);

        putContextItem(ci);
    }

    /**
     * This method puts a ContextItem in the underlying collection.
     * @param ci represents the ContextItem to add
     */
    public void putContextItem(ContextItem ci)
    {
        Args.checkForNull(ci);
        Args.checkForContent(ci.getItemName());
        // Duplicates are kept. Putting the same name twice stores two items, and
        // getContextItemValues returns both values. The list is re-sorted after every add.
        _context.add(ci);

        Collections.sort( _context );
    }

    /**
     * This method puts all of the ContextItem instances in the given LoggingContext
     * instance in the underlying collection.
     * @param context LoggingContext instance to pull items (ContextItem instances) from.
     */
    public void putAll(LoggingContext context)
    {
        // The context must be non-null. Its items are shared rather than copied, and the merged
        // list is re-sorted.
        _context.addAll( context._context );
        Collections.sort( _context );
    }

    /**
     * This method removes all ContextItem instances in the underlying collection with
     * name matching the name attribute of the given ContextItemType instance.
     * @param contextItemType identifies the ContextItemType being removed.
     */
    public void removeContextItems(ContextItemType contextItemType)
    {
        Args.checkForNull(contextItemType);
        removeContextItems(contextItemType.getName( ));
    }

    /**
     * This method removes all ContextItem instances in the underlying
     * collection with name matching the given ContextItemType name.
     * @param name identifies the name of the ContextItemType being removed.
     */
    public void removeContextItems(String name)
    {
        Args.checkForNull(name);

        // Matching items are removed while iterating forward.
        for( int i = 0 ; i < _context.size( ) ; i++ )
        {
            ContextItem ci = (ContextItem)_context.get( i );
            if( ci.getItemName( ).equals( name ) )
            {
                _context.remove( i );
                // Step back so the element shifted into slot i is checked too. In [a, a, b],
                // removing "a" would otherwise skip the second a.
                i--;
            }
        }
    }

    /**
     * This returns the values of the ContextItem instances with the given contextItemType.
     * @param contextItemType identifies the ContextItemType Items of which are to be extracted and returned.
     * @return String[] - the array of extracted String values or null.
     */
    public String[] getContextItemValues(ContextItemType contextItemType)
    {
        Args.checkForNull(contextItemType);
        return getContextItemValues(contextItemType.getName( ));
    }

    /**
     * This returns the values of the ContextItem instances with the given name.
     * @param name identifies the name of the ContextItem Items of which are to be extracted and returned.
     * @return String[] - the array of extracted String values or null.
     */
    public String[] getContextItemValues(String name)
    {
        Args.checkForNull(name);

        ArrayList matches = new ArrayList( );

        for( int i = 0 ; i < _context.size( ) ; i++ )
        {
            ContextItem ci = (ContextItem)_context.get(i);
            if( ci.getItemName( ).equals( name ) )
            {
                matches.add( ci.getValue( ) );
            }
        }

        // Returns null, not an empty array, when nothing matches. The array may contain null
        // values.
        return (matches.size( ) == 0) ? null : (String[])matches.toArray( new String[ matches.size( ) ] );
    }

    /**
     * This returns all of the ContextItem instances with given contextItemType.
     * @param contextItemType identifies the ContextItemType Items of which are to be extracted and returned.
     * @return ContextItem[] - a new array instance of ContextItem, or null if none match.
     */
    public ContextItem[] getContextItems(ContextItemType contextItemType)
    {
        Args.checkForNull(contextItemType);
        return getContextItems(contextItemType.getName( ));
    }

    /**
     * This returns all of the ContextItem instances with given name.
     * @param name identifies the name of the ContextItem Items of which are to be extracted and returned.
     * @return ContextItem[] - a new array instance of ContextItem, or null if none match.
     */
    public ContextItem[] getContextItems(String name)
    {
        Args.checkForNull(name);

        ArrayList matches = new ArrayList( );

        for( int i = 0 ; i < _context.size( ) ; i++ )
        {
            ContextItem ci = (ContextItem)_context.get(i);
            if( ci.getItemName( ).equals( name ) )
            {
                matches.add( ci );
            }
        }

        // Returns null, not an empty array, when nothing matches. The items are the stored
        // instances, not copies.
        return (matches.size( ) == 0) ? null : (ContextItem[])matches.toArray( new ContextItem[ matches.size( ) ] );
    }

    /**
     * This method returns the String names of all of the underlying ContextItem instances.
     * @return String[] - the names of all of the underlying ContextItem instances.
     */
    public String[] getContextItemNames( )
    {
        // Names come in sorted order, and a repeated name appears once per item.
        String[] names = new String[ _context.size( ) ];
        for( int i = 0 ; i < _context.size( ) ; i++ )
        {
            ContextItem ci = (ContextItem)_context.get(i);
            names[i] = ci.getItemName( );
        }
        return names;
    }

    /**
     * This method returns a copy of the underlying context.
     * @return LoggingContext
     */
    public LoggingContext getContext( )
    {
        // Returns a copy; adds and removes on it leave this context unchanged.
        return new LoggingContext( this );
    }

    /**
     * This method sets all of the underlying ContextItem instances.
     * This method will overwite any information in the existing underlying collection.
     * @param context the LoggingContext whose items are copied.
     */
    public void setContext(LoggingContext context)
    {
        Args.checkForNull(context);
        // The old list is replaced, not cleared, so any reference to it is detached from this
        // context.
        this._context = Collections.synchronizedList( new ArrayList( context._context ) );
    }

    /**
     * This routine is equivalent to (0 == this.size( ))
     * @return boolean - true if this has no content.
     */
    public boolean isEmpty( )
    {
        return _context.isEmpty( );
    }

    /**
     * This method empties this instance of all ContextItem instances.
     */
    public void clear( )
    {
        _context.clear( );
    }

    /**
     * This method gives the user access to the size of the underlying collection.
     * @return int - the number of ContextItem instances underneath this instance
     * of the LoggingContext.
     */
    public int size( )
    {
        return _context.size( );
    }

    /**
     * @return boolean - true if all underlying properties have values assigned.
     */
    public boolean validate( )
    {
        for( int i = 0 ; i < _context.size( ) ; i++ )
        {
            ContextItem ci = (ContextItem)_context.get( i );
            // An empty context validates as true.
            if( ci.getValue( ) == null )
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Method to convert this LoggingContext to a ContextItem array.
     * This routine uses an unchecked and therefore unsafe cast.
     * @return ContextItem[] - this instance of the LoggingContext
     * reflected as a simple array of ContextItem instances, or null if empty.
     */
    public ContextItem[] toContextItemArray( )
    {
        // An empty context gives null, not a zero-length array.
        return _context.isEmpty( ) ? null : (ContextItem[])_context.toArray( new ContextItem[size( )] );
    }

    /**
     * Method to convert the given LoggingContext to a ContextItem array.
     * @param lc the LoggingContext instance to convert.
     * @return ContextItem[] - the given instance of the LoggingContext
     * reflected as a simple array of ContextItem instances, or null if empty.
     */
    public static ContextItem[] toContextItemArray(LoggingContext lc)
    {
        // lc must be non-null.
        return (lc.size( ) == 0) ? null : lc.toContextItemArray( );
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (obj instanceof LoggingContext)
        {
            LoggingContext r = (LoggingContext) obj;
            // A size check first, then a positional compare that relies on both lists being
            // sorted. Names must match, and values must be both null or equal.
            if (r.size( ) != this.size( ))
            {
                return false;
            }
            for( int i = 0 ; i < _context.size( ) ; i++ )
            {
                // compare position by position since both are kept sorted
                ContextItem ci = (ContextItem)_context.get( i );
                ContextItem rci = (ContextItem)r._context.get( i );
                if( !ci.getItemName( ).equals( rci.getItemName( ) )
                    || (ci.getValue( ) == null ? rci.getValue( ) != null : !ci.getValue( ).equals( rci.getValue( ) )) )
                {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        // The list hash combines item hashes in order, and those use only names. Equal contexts
        // hold the same names in the same positions, so this agrees with equals.
        return _context.hashCode( );
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        if( this.isEmpty( ) )
        {
            // The empty form has no brackets padding.
            return "[empty]";
        }

        StringBuffer sb = new StringBuffer("[\t");
        for( int i = 0 ; i < _context.size( ) ; i++ )
        {
            ContextItem ci = (ContextItem)_context.get(i);
            String name = ci.getItemName( );
            sb.append(name+" = ");
            // The last item closes with " ]"; the others are followed by a comma and indentation,
            // e.g. "[\ta = 1,\n\t\t\t\t\t\tb = 2 ]".
            if( ((i+1) < _context.size( )) )
            {
                sb.append(ci.getValue( )+",\n\t\t\t\t\t\t");
            }
            else
            {
                sb.append(ci.getValue( )+" ]");
            }
        }
        return sb.toString();
    }
}
