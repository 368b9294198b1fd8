package com.melreza.asb.util.logging.layout;

import com.melreza.asb.util.common.Args;
import com.melreza.asb.util.logging.event.LoggingEvent;
import com.melreza.asb.util.logging.event.ThrowableInfo;

import java.io.Serializable;

/**
 * 
 * The MessageLayout layout format is defined by a <b>conversion pattern</b>.
 * The pattern is parsed by a {@link PatternParser} into a chain of
 * {@link PatternConverter}s, which are applied in turn to format an event.
 * 
 * <h2>Format Modifiers</h2>
 * <p>A conversion may carry a <em>minimum field width</em> and a
 * <em>maximum field width</em>. If the data item requires fewer characters than
 * the minimum width, it is padded with spaces; the default is to pad on the left,
 * and left justification pads on the right instead. If the data item is longer
 * than the maximum width, it is truncated from its leading edge.
 */

public class MessageLayout implements Serializable {
	static final long serialVersionUID = 1L;

	private static final int BUF_SIZE = 256;

	/**
     * Buffer capacity above which the buffer is replaced by a new one.
     */
    private final static int MAX_CAPACITY = 1024;

	private final static String LINE_SEP = System.getProperty("line.separator");

	private final static int  LINE_SEP_LEN = LINE_SEP.length();

	private boolean _ignoresThrowable = false;

	/**
	 * String representation of the conversion pattern.
	 */
	private String _pattern;

	/**
     * This is the {@link StringBuffer} where we actually format the
     * event.
     * */
    private StringBuffer _sbuf = new StringBuffer(BUF_SIZE);

    /**
     * This is the first converter of the chain; formatEvent applies the converters in chain order
     * from here.
     */
    private PatternConverter _head;


	/**
	 * Constructs a new MessageLayout using the supplied conversion pattern.
	 * 
	 * @param pattern the conversion to use
	 */
	public MessageLayout(String pattern) {
		super();
		setPattern(pattern);
		_head = createPatternParser(getPattern()).parse();
	}

	/**
	 * Sets the conversion pattern to be used by this layout.
	 * 
	 * @param pattern
	 */
	public void setPattern(String pattern) {
		// The pattern and the converter chain are replaced together, so getPattern always
		// describes the chain in use.
		Args.checkForNull(pattern);
		_pattern = pattern;
		_head = createPatternParser(pattern).parse();
	}

	/**
	 * Returns the current conversion pattern string.
	 * 
	 * @return String conversion pattern string.
	 */
	public String getPattern() {
		return _pattern;
	}

	/**
	 * Is this layout one that ignores throwables?
	 * 
	 * @return true if the throwable is left out of the formatted message
	 */
	public boolean ignoresThrowable() {
		return _ignoresThrowable;
	}

	
	public void setIgnoresThrowable(boolean it) {
		_ignoresThrowable = it;		
	}

	
	/**
	 * Creates a new pattern parser to parse the specified pattern.
	 *
	 * @param pattern pattern to parse
	 */
	protected PatternParser createPatternParser(String pattern) {
		return new PatternParser(pattern);
	}


	public String formatEvent(LoggingEvent event) {
        // One buffer serves every call on this instance, so calls must not overlap. A buffer grown
        // past 1024 chars is dropped for a fresh 256-char one, so one long message does not keep a
        // large buffer alive.
        if(_sbuf.capacity() > MAX_CAPACITY) {
            _sbuf = new StringBuffer(BUF_SIZE);
        } else {
            _sbuf.setLength(0);
        }

        for(PatternConverter c = _head; c != null; c = c.getNext()) {
            c.format(_sbuf, event);
        }

        
        // A new String is returned, so reusing the buffer later leaves earlier results unchanged.
        return _sbuf.toString();
	}


	/**
	 * Returns the message that will be logged.
	 * @param event
	 * @return
	 */
	public String format(LoggingEvent event) {
		// The throwable text follows the pattern output, with a line separator before and after
		// it. It is left out when the layout ignores throwables, when there is no throwable info,
		// or when its text is null.
		if (! ignoresThrowable()) {
			ThrowableInfo ti = event.getThrowableInformation();
			if (ti != null) {
				// get first the string part
				StringBuffer strThrowable = new StringBuffer(formatEvent(event));
				String s = ti.getThrowableStrRep();
				if (s != null) {
					strThrowable.append(LINE_SEP);
					strThrowable.append(s);
					strThrowable.append(LINE_SEP);
				}
				return strThrowable.toString();
			}
		}

		return formatEvent(event);
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj instanceof MessageLayout) {
			if (obj == null) {
				return false;
			}
			MessageLayout r = (MessageLayout) obj;
			// Equality uses the pattern and the flag; hashCode uses the pattern alone, which stays
			// consistent.
			return _pattern.equals(r._pattern) && _ignoresThrowable == r._ignoresThrowable;
		}
		return false;
	}

	public int hashCode() {
		return _pattern.hashCode();
	}
	
	public String toString() {
		return _pattern + ", ignoresThrowable:" + _ignoresThrowable;
	}

}
