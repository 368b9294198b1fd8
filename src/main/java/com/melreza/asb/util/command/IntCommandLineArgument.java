package com.melreza.asb.util.command;

/**
  * A command line argument that accepts an int value for command line argument
  */
public class IntCommandLineArgument extends CommandLineArgument {
    /**
      * Constructs a new instance.
      *
      * @param name
      *         the name of this argument
      */
    IntCommandLineArgument(String name) {
        // Every constructor here passes 0 to the superclass; keep them the same.
        super(name, INT_TYPE);
    }

    /**
      * Constructs a new instance from a string value.
      *
      * @param name
      *         the name of the argument
      * @param value
      *         the value to set the argument to
      */
    IntCommandLineArgument(String name,
                           String value)
                    throws InvalidArgumentsException {
        super(name, INT_TYPE);
            //is this a valid integer?
        try {
            // Integer parsing rejects decimals such as "4.2" and values outside the int range,
            // e.g. "2147483648"; "42" becomes 42.
            addValue(new Integer(value));
        } catch (NumberFormatException e) {
            // Unlike the float and long forms, the parser's message is kept for the caller.
            throw new InvalidArgumentsException(e.getMessage());
        }
    }

    /**
      * Constructs a new instance from an Integer value.
      *
      * @param name
      *         the name of the argument
      * @param value
      *         the value to set the argument to
      */
    IntCommandLineArgument(String  name,
                           Integer value) {
        super(name, INT_TYPE);
        // Integer is not a String, so this reaches the inherited addValue and skips parsing.
        addValue(value);
    }

    /**
      * Adds an value from a String representation of an integer.  This method
      * will throw an <code>InvalidArgumentsException</code> if the object
      * passed in is not the correct format.
      *
      * @param value
      *          the integer value to be added
      */
    public void addValue(String value)
                  throws InvalidArgumentsException {
        try {
            addValue(new Integer(value));
        } catch (NumberFormatException e) {
            throw new InvalidArgumentsException(e.getMessage());
        }
    }

    /**
      * Convenience method which forwards to <code>getValue(0)</code>
      *
      * @return int  or 0 if no value exists
      */
    public int getValue() {
        return getValue(0);
    }

    /**
      * Gets the int value stored for this argument at index
      *
      * @param index
      *        the index of the integer to get
      * @return int or 0 if no value exists at the given index
      */
    public int getValue(int index) {
        Integer value = (Integer)getValueObject(index);
        // A missing value and a stored 0 both read as 0.
        if(value == null) {
            return 0;
        }
        return value.intValue();
    }

    /**
      * Gets all of the values kept by this argument.
      *
      * @return int []
      */
    public int[] getValues() {
        int count = getValueCount();
        // One slot per stored value, filled in index order.
        int[] values = new int[count];
        for(int i = 0; i < count; i++) {
            values[i] = getValue(i);
        }
        return values;
    }
}
