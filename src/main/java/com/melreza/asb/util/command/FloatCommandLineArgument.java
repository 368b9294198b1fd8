package com.melreza.asb.util.command;

/**
  * A command line argument that accepts an float value for command line argument
  */
public class FloatCommandLineArgument extends CommandLineArgument {
    /**
      * Constructs a new instance.
      *
      * @param name
      *         the name of this argument
      */
    FloatCommandLineArgument(String name) {
        // Every constructor here passes 2 to the superclass; keep them the same if it ever
        // changes.
        super(name, FLOAT_TYPE);
    }

    /**
      * Constructs a new instance from a string value.
      *
      * @param name
      *         the name of the argument
      * @param value
      *         the value to set the argument to
      */
    FloatCommandLineArgument(String name,
                             String value)
                      throws InvalidArgumentsException {
        super(name, FLOAT_TYPE);
            //is this a valid float?
        try {
            // Float parsing accepts forms such as "2.5", "1e3", "NaN" or "2.5f"; a value beyond
            // the float range becomes Infinity instead of failing.
            addValue(new Float(value));
        } catch (NumberFormatException e) {
            // The parse error text is dropped, so the exception carries no message.
            throw new InvalidArgumentsException();
        }
    }

    /**
      * Constructs a new instance from an Float value.
      *
      * @param name
      *         the name of the argument
      * @param value
      *         the value to set the argument to
      */
    FloatCommandLineArgument(String name,
                             Float  value) {
        super(name, FLOAT_TYPE);
        // Float is not a String, so this reaches the inherited addValue and skips the parser.
        addValue(value);
    }

    /**
      * Adds an value from a String representation of an float.  This method
      * will throw an <code>InvalidArgumentsException</code> if the object
      * passed in is not the correct format.
      *
      * @param value
      *          the float value to be added
      */
    public void addValue(String value)
                  throws InvalidArgumentsException {
        try {
            addValue(new Float(value));
        } catch (NumberFormatException e) {
            throw new InvalidArgumentsException();
        }
    }

    /**
      * Convenience method which forwards to <code>getValue(0)</code>
      *
      * @return float  or 0 if no value exists
      */
    public float getValue() {
        return getValue(0);
    }

    /**
      * Gets the float value stored for this argument at index
      *
      * @param index
      *        the index of the float to get
      * @return float or 0 if no value exists at the given index
      */
    public float getValue(int index) {
        Float value = (Float)getValueObject(index);
        // A missing value and a stored 0 both read as 0 here.
        if(value == null) {
            return 0;
        }
        return value.floatValue();
    }

    /**
      * Gets all of the values kept by this argument.
      *
      * @return float []
      */
    public float[] getValues() {
        int count = getValueCount();
        // One slot per stored value, filled in index order.
        float[] values = new float[count];
        for(int i = 0; i < count; i++) {
            values[i] = getValue(i);
        }
        return values;
    }
}
