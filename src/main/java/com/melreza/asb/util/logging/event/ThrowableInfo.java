/*
 * Holds a throwable as one string, either the text its stack trace prints into a VectorWriter or a
 * string passed in directly. Equality and hashing compare only that string, so wrappers of
 * different throwables with identical printed traces are equal.
 */
package com.melreza.asb.util.logging.event;

import java.io.Serializable;

/**
 * Wrapper class for Throwables.
 */

public class ThrowableInfo implements Serializable
{
	static final long serialVersionUID = 1L;

	public ThrowableInfo(Throwable throwable)
	{
        initRep(throwable);
	}

	public ThrowableInfo(String rep)
	{
		_rep = rep;
	}

	public String getThrowableStrRep()
	{
		return _rep;
	}

	/** Converts a throwable to its String representation. */
	public static String toStringArray(Throwable t)
	{
		return new ThrowableInfo(t).getThrowableStrRep();
	}
	
	/** Initializes the string representation. */
	private void initRep(Throwable throwable)
	{
		// Only the constructor calls this, so _rep is still null here; a null throwable leaves it
		// null, and getThrowableStrRep and toString then return null.
		if (_rep == null)
		{
			if (throwable != null)
			{
				VectorWriter vw = new VectorWriter();
				throwable.printStackTrace(vw);
				_rep = vw.toString();
			}
			else
				return;
		}
	}
	
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;

		if (obj instanceof ThrowableInfo)
		{
			ThrowableInfo r = (ThrowableInfo)obj;
	
			String s1 = getThrowableStrRep();
			String s2 = r.getThrowableStrRep();
			
			if ((s1 == null) ? (s2 != null) : !s1.equals(s2))
				return false;
			return true;
		}
		return false;
	}
	
	public int hashCode()
	{
		return (_rep == null) ? 0 : _rep.hashCode();
	}
	
    public String toString()
    {
        return _rep;
    }
    
	private String _rep;
}
