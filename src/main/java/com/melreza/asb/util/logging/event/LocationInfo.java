package com.melreza.asb.util.logging.event;

import com.melreza.asb.util.common.Args;
import com.melreza.asb.util.logging.resources.Constants;

import java.io.Serializable;

/**
 * This class represents location information related to a log message.  Location
 * information is composed of: class name, method name, file name, and line number.
 */
public class LocationInfo
    implements Serializable
{
    static final long serialVersionUID = 1L;

    /** The platform line separator. */
    public static final String LINE_SEP = System.getProperty("line.separator");
    public static final String LOCATION_INFO_NA = Constants.LOCATION_INFO_NA;
    public static final String AT = Constants.LOCATION_INFO_AT;

    private String _lineNumber;
    private String _fileName;
    private String _className;
    private String _methodName;
    private String _fullInfo;

    /**
     * LocationInfo Constructor
     */
    public LocationInfo(ThrowableInfo ti)
    {
        // Location is parsed from the throwable's string representation.
        Args.checkForNull(ti);
        this.initFromString( ti.getThrowableStrRep() );
    }

    /**
     * LocationInfo Constructor
     */
    public LocationInfo(String ti)
    {
        this.initFromString(ti);
    }

    /**
     * This method takes the first stack trace line of the given text
     * as the full location info; the individual pieces are parsed from
     * it on demand.
     */
    private void initFromString(String ti)
    {
        Args.checkForNull(ti);

        StringBuffer s = new StringBuffer(ti);

        // If AT is absent, or no line separator follows it, _fullInfo stays null and every getter
        // returns LOCATION_INFO_NA. A match at the very end of the text without a trailing
        // separator also leaves it null.
        int ibegin = s.indexOf(AT);
        if( ibegin == -1 )
        {
            return;
        }
        // This skips three characters from where AT starts. The offset must match AT's length
        // together with anything that follows it.
        ibegin += 3;

        int iend = s.indexOf(LINE_SEP, ibegin);
        if ( iend == -1 )
        {
            return;
        }
        // Only the first matching line is kept. For "com.x.Foo.bar(Foo.java:42)" the getters yield
        // class "com.x.Foo", method "bar", file "Foo.java" and line "42".
        _fullInfo = s.substring(ibegin, iend);
    }

    /**
     * Return the class name of the component encountering the exception.
     * @return The class name.
     */
    public String getClassName()
    {
        if( _fullInfo == null )
        {
            return LOCATION_INFO_NA;
        }

        // Each piece is parsed once on first use and cached, including the LOCATION_INFO_NA
        // result.
        if( _className == null )
        {
            int iend = _fullInfo.lastIndexOf('(');
            if ( iend == -1)
            {
                _className = LOCATION_INFO_NA;
            }
            else
            {
                // The last '.' before the last '(' separates the class from the method.
                iend = _fullInfo.lastIndexOf('.', iend);

                int ibegin = 0;
                if ( iend == -1)
                {
                    _className = LOCATION_INFO_NA;
                }
                else
                {
                    _className = _fullInfo.substring(ibegin, iend);
                }
            }
        }

        return _className;
    }

    /**
     * Return the file name of the code encountering the exception.
     * @return The file name.
     */
    public String getFileName()
    {
        if (_fullInfo == null)
        {
            return LOCATION_INFO_NA;
        }

        if (_fileName == null)
        {
            int iend = _fullInfo.lastIndexOf(':');
            if (iend == -1)
            {
                _fileName = LOCATION_INFO_NA;
            }
            else
            {
                // With no '(' before the colon, ibegin is -1 and the file name starts at index 0.
                int ibegin = _fullInfo.lastIndexOf('(', iend - 1);
                _fileName = _fullInfo.substring(ibegin + 1, iend);
            }
        }

        return _fileName;
    }

    /**
     * Return the line number of the code encountering the exception.
     * @return The line number.
     */
    public String getLineNumber()
    {
        if (_fullInfo == null)
        {
            return LOCATION_INFO_NA;
        }

        if (_lineNumber == null)
        {
            // With no ')' present, iend is -1. The colon search then starts at -2, finds nothing,
            // and the line number becomes LOCATION_INFO_NA.
            int iend = _fullInfo.lastIndexOf(')');
            int ibegin = _fullInfo.lastIndexOf(':', iend - 1);
            if( ibegin == -1 )
            {
                _lineNumber = LOCATION_INFO_NA;
            }
            else
            {
                _lineNumber = _fullInfo.substring(ibegin + 1, iend);
            }
        }

        return _lineNumber;
    }

    /**
     * Return the method name of the code encountering the exception.
     * @return The method name.
     */
    public String getMethodName()
    {
        if (_fullInfo == null)
        {
            return LOCATION_INFO_NA;
        }

        if (_methodName == null)
        {
            // With no '(' present, iend is -1, so the '.' search also returns -1 and the method
            // name becomes LOCATION_INFO_NA.
            int iend = _fullInfo.lastIndexOf('(');
            int ibegin = _fullInfo.lastIndexOf('.', iend);
            if (ibegin == -1)
            {
                _methodName = LOCATION_INFO_NA;
            }
            else
            {
                _methodName = _fullInfo.substring(ibegin + 1, iend);
            }
        }

        return _methodName;
    }

    /**
     * Return all the location information.
     * @return The full info.
     */
    public String getFullInfo()
    {
        return this._fullInfo;
    }

    /**
     * Utility function for converting Throwable stack trace
     * to a string. This method returns <code>null</code>
     * if the passed exception is <code>null</code>.
     * @param t The exception to dump.
     * @return The String representation of a stack trace associated
     * with the passed exception.
     */
    public static String throwableToString(Throwable t)
    {
        // A null throwable gives null rather than an empty string.
        if( t == null )
        {
            return null;
        }
        else
        {
            VectorWriter vw = new VectorWriter();
            t.printStackTrace(vw);
            return vw.toString();
        }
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

        if(obj instanceof LocationInfo)
        {
            LocationInfo r = (LocationInfo)obj;
            // Equality uses only _fullInfo, since every other field is derived from it. Two
            // instances with nothing parsed are equal.
            if ((this._fullInfo == null)&&(r._fullInfo == null))
            {
                return true;
             }
            if (this._fullInfo != null && this._fullInfo.equals(r._fullInfo))
            {
                return true;
            }
         }
         return false;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        // A null _fullInfo hashes to 0, matching the null-equals-null rule in equals.
        return _fullInfo == null ? 0 : _fullInfo.hashCode();
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        // Printing runs the lazy parsing, which fills the cached fields.
        sb.append("\n\t\tClass Name:  " + getClassName());
        sb.append("\n\t\tMethod Name: " + getMethodName());
        sb.append("\n\t\tFile Name:   " + getFileName());
        sb.append("\n\t\tLine Number: " + getLineNumber());

        return sb.toString();
    }
}
