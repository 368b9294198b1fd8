package com.melreza.asb.util.logging.layout;

import com.melreza.asb.util.logging.event.LoggingEvent;

import java.io.Serializable;

/**
 * PatternConverter is an abstract class that provides the
 * formatting functionality that derived classes need.
 * 
 * <p>Conversion specifiers in a conversion patterns are parsed by the
 * PatternParser class which creates a chain of PatternConverters objects.
 */

public abstract class PatternConverter implements Serializable {
	static final long serialVersionUID = 1L;
    private PatternConverter _next;
    /**
     * The defaults mean no padding (min -1) and no truncation (max is Integer.MAX_VALUE).
     */
    private int _min = -1;
    private int _max = 0x7FFFFFFF;
    private boolean _leftAlign = false;

	protected PatternConverter() {}

    protected PatternConverter(FormattingInfo fi) {
        this._min = fi.min;
        this._max = fi.max;
        this._leftAlign = fi.leftAlign;
    }

    /**  
     * Converts the logging event to a string.
     * 
     * @param event
     */
    protected abstract String convert(LoggingEvent event);

    /**
     * Appends the converted event to the buffer, applying the minimum and
     * maximum width and the alignment.
     * @param sbuf
     * @param e
     */
    public void format(StringBuffer sbuf, LoggingEvent e) {
        String s = convert(e);

        // A null conversion still pads to the minimum width, so columns stay aligned.
        if (s == null) {
            if (0 < _min)
                spacePad(sbuf, _min);

            return;
        }

        int len = s.length();

        // Truncation keeps the trailing characters, e.g. "com.foo.Bar" with max 3 gives "Bar".
        if(len > _max) {
            sbuf.append(s.substring(len - _max));
        } else if (len < _min) {
            // With left alignment the padding goes after the text; otherwise it goes before.
            if(_leftAlign) {
                sbuf.append(s);
                spacePad(sbuf, _min - len);
            } else {
                spacePad(sbuf, _min - len);
                sbuf.append(s);
            }
        } else {
            sbuf.append(s);
        }
    }


    /**
    Fast space padding method.
    */
    private static final String[] SPACES = new String[] { " ", "  ", "    ",
        "        ", "                ", "                                " };
        // len ->           1     2      4       8               16           32
                                        
  private void spacePad(StringBuffer sbuf, int length)
  {
    // SPACES[i] holds 2^i spaces. Whole blocks of 32 are added first, then the remainder by its
    // bits, e.g. 45 = 32 + 8 + 4 + 1.
    while(length >= 32) {
      sbuf.append(SPACES[5]);
      length -= 32;
    }

    for(int i = 4; i >= 0; i--) {
      if((length & (1<<i)) != 0) {
        sbuf.append(SPACES[i]);
      }
    }
  }

    /**
     * Get the next pattern converter in the chain.
     * @return next converter
     */
    public PatternConverter getNext() {
        return _next;
    }

    /**
     * Set the next pattern converter in the chain.
     * @param next next converter
     */
    public void setNext(PatternConverter next) {
        // The next converter's output is appended after this one's; a null next ends the chain.
        this._next = next;
    }
}
