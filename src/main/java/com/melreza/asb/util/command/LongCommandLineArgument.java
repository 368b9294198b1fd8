package com.melreza.asb.util.command;

/**
  * A command line argument that accepts an long value for command line argument
  */
public class LongCommandLineArgument extends CommandLineArgument {
    /**
      * Constructs a new instance.
      *
      * @param name
      *         the name of this argument
      */
    LongCommandLineArgument(String name) {
        // Every constructor here passes 1 to the superclass; keep them the same.
        super(name, LONG_TYPE);
    }

    /**
      * Constructs a new instance from a string value.
      *
      * @param name
      *         the name of the argument
      * @param value
      *         the value to set the argument to
      */
    LongCommandLineArgument(String name,
                            String value)
                     throws InvalidArgumentsException {
        super(name, LONG_TYPE);
            //is this a valid long?
        try {
            // Long parsing accepts only whole numbers in the long range; "9223372036854775808" or
            // "1.5" fails, while "-7" becomes -7.
            addValue(new Long(value));
        } catch (NumberFormatException e) {
            // The parse error text is dropped, so the exception carries no message.
            throw new InvalidArgumentsException();
        }
    }

    /**
      * Constructs a new instance from an Long value.
      *
      * @param name
      *         the name of the argument
      * @param value
      *         the value to set the argument to
      */
    LongCommandLineArgument(String name,
                            Long   value) {
        super(name, LONG_TYPE);
        // Long is not a String, so this reaches the inherited addValue without parsing.
        addValue(value);
    }

    /**
      * Adds an value from a String representation of an long.  This method
      * will throw an <code>InvalidArgumentsException</code> if the object
      * passed in is not the correct format.
      *
      * @param value
      *          the long value to be added
      */
    public void addValue(String value)
                  throws InvalidArgumentsException {
        try {
            addValue(new Long(value));
        } catch (NumberFormatException e) {
            throw new InvalidArgumentsException();
        }
    }

    /**
      * Convenience method which forwards to <code>getValue(0)</code>
      *
      * @return long  or 0 if no value exists
      */
    public long getValue() {
        return getValue(0);
    }

    /**
      * Gets the long value stored for this argument at index
      *
      * @param index
      *        the index of the long to get
      * @return long or 0 if no value exists at the given index
      */
    public long getValue(int index) {
        Long value = (Long)getValueObject(index);
        // A missing value and a stored 0 both read as 0.
        if(value == null) {
            return 0;
        }
        return value.longValue();
    }

    /**
      * Gets all of the values kept by this argument.
      *
      * @return long []
      */
    public long[] getValues() {
        int count = getValueCount();
        // One slot per stored value, filled in index order.
        long[] values = new long[count];
        for(int i = 0; i < count; i++) {
            values[i] = getValue(i);
        }
        return values;
    }
}
