package com.melreza.asb.util.logging.event;

import com.melreza.asb.util.common.Args;

import java.io.Serializable;

/**
 * A class for representing an event that occurred in an application.
 */

public class LoggingEvent implements LoggingContextAttachable, Serializable
{
	/**
	 * A fixed serialVersionUID keeps earlier serialized events readable; change it only when old
	 * serialized events may be rejected.
	 */
	static final long serialVersionUID = 1L;

	/**
	 * Constructor for outside classes to use
	 * @param category Non-null name of logging category
	 * @param timeStamp timestamp
	 * @param level non-null logging level
	 * @param message non-null logging message
	 * @param context logging context
	 * @param ti throwable information, if any
	 */
    public LoggingEvent(
        String category,
        long timeStamp,
        Level level,
        String message,
        LoggingContext context,
        ThrowableInfo ti)
    {
    	// check for nulls
    	Args.checkForNull(category);
    	// Category, level and message are checked for null; context and throwable info may be
    	// null. The constructor keeps the caller's context object itself, unlike setContext, so
    	// later changes the caller makes to it show in this event.
    	_categoryName = category;
    	Args.checkForNull(level);
    	_level = level;
    	Args.checkForNull(message);
    	_message = message;
    	
    	_throwableInfo = ti;
		_context = context;
		_timeStamp = timeStamp;
    }

	/**
	 * Constructor for outside classes to use. The message passed is already fully
	 * resolved; the message ID is kept alongside it so that consumers of the event
	 * can correlate different outputs.
	 * @param category Non-null name of logging category.
	 * @param timeStamp timestamp
	 * @param level non-null logging level
	 * @param message non-null logging message
	 * @param context logging context
	 * @param msgID Message ID / message key
	 * @param ti throwable information, if any
	 */
	public LoggingEvent(
		String category,
		long timeStamp,
		Level level,
		String message,
		LoggingContext context,
		String msgID,
		ThrowableInfo ti)
	{
		// The message ID is set only here; events built with the six-argument constructor keep a
		// null ID.
		this(category, timeStamp, level, message, context, ti);
		_msgID = msgID;
	}

    /**
     * Location info is built lazily from the throwable info and cached. Without throwable info it
     * stays null and the check is repeated on every call. Because the field is transient, it is
     * rebuilt after deserialization.
     */
    public LocationInfo getLocationInformation()
    {
        // if we haven't already gotten the location info, do it.
        if (_locationInfo == null)
		{
        	// don't bother if we don't have the ThrowableInfo to `go off.'
        	_locationInfo =
				(_throwableInfo == null) ? null : new LocationInfo(_throwableInfo);
		}
		return _locationInfo;
    }

    public Level getLevel()
    {
        return _level;
    }

    public String getCategoryName()
    {
        return _categoryName;
    }

    /**
     * Returns the message string.
     * @return String
     */
    public String getMessage()
    {
		return _message;
    }

    /**
     * Returns the timestamp the message was generated.
     * @return
     */
    public long getTimeStamp()
    {
    	return _timeStamp;
    }
    
    /**
     * Returns the message id, if any, or null.
     * @return
     */
    public String getMsgId()
    {
    	return _msgID;
    }

    /**
     * Returns the throwable info.
     * @return
     */
    public ThrowableInfo getThrowableInformation()
    {
    	return _throwableInfo;
    }
    
	/**
	 * Do we contain a context item of this type?
	 * @param contextItemType
	 * @return
	 */
	public boolean containsContextItem(ContextItemType contextItemType)
	{
		// A null type and a missing context both answer false rather than failing.
		if ((contextItemType == null) || (_context == null))
			return false;
		
		return _context.containsContextItem(contextItemType);
	}

	/**
	 * Do we have a context item with this name?
	 * @param name
	 * @return
	 */
	public boolean containsContextItem(String name)
	{
		if (_context == null)
			return false;
		
		return _context.containsContextItem(name);
	}

	/**
	 * Returns the context items of this context item type, or null if there
	 * is no context.
	 * @param contextItemType
	 * @return
	 */
	public ContextItem[] getContextItems(ContextItemType contextItemType)
	{
		// Callers get null, not an empty array, when there is no context or the type is null.
		ContextItem[] values = null;

		if ((contextItemType != null) && (_context != null))
			values = _context.getContextItems(contextItemType);

		return values;
	}

	/**
	 * Returns the context items with this name, or null if there is no context.
	 * @param name
	 * @return
	 */
	public ContextItem[] getContextItems(String name)
	{
		ContextItem[] values = null;

		if (_context != null)
			values = _context.getContextItems(name);
			
		return values;
	}

	/**
	 * Returns the values for this context item type, or null if there is no
	 * context.
	 * @param contextItemType
	 * @return
	 */
	public String[] getContextItemValues(ContextItemType contextItemType)
	{
		String[] values = null;
		
		if ((contextItemType != null) && (_context != null))
			values = _context.getContextItemValues(contextItemType);
			
		return values;
	}

	/**
	 * Returns the values for this context item, or null if there is no context.
	 * @param name
	 * @return
	 */
	public String[] getContextItemValues(String name)
	{
		String[] values = null;

		if (_context != null)
			values = _context.getContextItemValues(name);
			
		return values;
	}

	/**
	 * Store an attribute.
	 * @param contextItemType
	 * @param value
	 */
	public void putContextItem(ContextItemType contextItemType, String value)
	{
		// The context is created on first put, so an event built without one can still take items.
		if (_context == null)
			_context = new LoggingContext();

		_context.putContextItem(contextItemType, value);
	}

	/**
	 * Store an attribute.
	 * @param name
	 * @param value
	 */
	public void putContextItem(String name, String value)
	{
		if (_context == null)
			_context = new LoggingContext();

		_context.putContextItem(name, value);
	}

	/**
	 * Remove all context items of this type, if they exist.
	 * @param contextItemType
	 */
	public void removeContextItems(ContextItemType contextItemType)
	{
		// Removing from an event without a context does nothing and creates no context.
		if (_context == null)
			return;

		_context.removeContextItems(contextItemType);
	}

	/**
	 * Remove all context items of this name, if they exist.
	 * @param name
	 */
	public void removeContextItems(String name)
	{
		if (_context == null)
			return;

		_context.removeContextItems(name);
	}
	
	/**
	 * Returns a copy of the logging context.
	 * @return
	 */
	public LoggingContext getContext()
	{
		// Callers get a copy, so changes to it leave this event unchanged; null when there is no
		// context.
		return _context == null ? null : new LoggingContext(_context);
	}
	
	/**
	 * Sets the logging context (overwrites previous). A copy is stored so that
	 * the context is kept as it was when this method was called.
	 * @param context
	 */
	public void setContext(LoggingContext context)
	{
		_context = new LoggingContext(context);
	}
    
    /**
     * LoggingEvents are equal when their message, message ID, category name as well as
     * their context, level and timestamp are equal. Throwable and location
     * information are not used in equality comparison.
     * @return
     */
    public boolean equals(Object obj)
    {
    	// Level is compared by identity, so two distinct but equal Level objects make the events
    	// unequal.
    	if (this == obj)
    		return true;
    		
		if (obj instanceof LoggingEvent)
		{
			LoggingEvent r = (LoggingEvent)obj;

			// check msg
			if (_message == null)
			{
				if (_message != r._message)
					return false; 
			}
			else if (!_message.equals(r._message))
				return false;

			// check msg id
			if (_msgID == null)
			{
				if (_msgID != r._msgID)
					return false;
			}
			else if (!_msgID.equals(r._msgID))
				return false;
			
			// check level
			if (_level != r._level)
				return false;

			// check timestamp
			if (_timeStamp != r._timeStamp)
				return false;

			// check category
			if (_categoryName == null)
			{
				if (_categoryName != r._categoryName)
					return false;
			}
			else if (!_categoryName.equals(r._categoryName))
				return false;

			// check context
			if (_context == null)
			{
				if (r._context != null)
					return false;
			}
			else if (!_context.equals(r._context))
				return false;

			return true;
		}

		return false;
	}

	/**
     * Return hash of this object, consistent with equals().
     */
	public int hashCode()
	{
		// Only the message is hashed. Equals also compares the message, so equal events hash
		// alike; the constructor requires the message to be non-null.
		return _message.hashCode();
	}
    
    /**
     * Output a reasonable string representation of the object for debugging.
     * 
     * @return String representation.
     */
    public String toString()
    {
    	// This fills the cached location info so it appears in the output below.
    	getLocationInformation();	// get the location in case
    	
		StringBuffer buf = new StringBuffer("LoggingEvent:");

		buf.append("\n\ttimeStamp: "); buf.append(_timeStamp);
		buf.append("\n\tmsgID: "); buf.append(_msgID);
		buf.append("\n\tcategoryName: "); buf.append(_categoryName);
		buf.append("\n\tlevel: "); buf.append(_level);
		buf.append("\n\tcontext: "); buf.append(_context);
		buf.append("\n\tmessage: "); buf.append(_message);
		buf.append("\n\tthrowableInfo: "); buf.append(_throwableInfo);
		buf.append("\n\tlocationInfo: "); buf.append(_locationInfo);

		return new String(buf);
    }

	protected long _timeStamp;
	protected String _msgID;
	protected String _categoryName;
	protected Level _level;
	protected LoggingContext _context;
	protected String _message;
	protected ThrowableInfo _throwableInfo;
	/**
	 * The location info is not serialized; getLocationInformation rebuilds it from the throwable
	 * info.
	 */
	protected transient LocationInfo _locationInfo;
}
