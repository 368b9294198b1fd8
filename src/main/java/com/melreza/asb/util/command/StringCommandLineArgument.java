package com.melreza.asb.util.command;

/**
  * A command line argument that accepts a String for a value
  */
public class StringCommandLineArgument extends CommandLineArgument {
    /**
      * Constructs a new instance.
      *
      * @param name
      *         the name of this argument
      */
    StringCommandLineArgument(String name) {
        // Every constructor here passes 7 to the superclass; keep them the same.
        super(name, STRING_TYPE);
    }

    /**
      * Constructs a new instance from a String value.
      *
      * @param name
      *         the name of the argument
      * @param value
      *         the String value of the argument
      */
    StringCommandLineArgument(String name,
                              String value)
                       throws InvalidArgumentsException {
        super(name, STRING_TYPE);
        // Any leading dash is rejected, including "-1". An empty string fails here with
        // StringIndexOutOfBoundsException and null with NullPointerException, not
        // InvalidArgumentsException.
        if(value.charAt(0) == '-') {
                //makes sure if this is a negative number that it is a legal
                //value. for example, the input -n -1 expects the value here
                //to be a negative number, if there is no "-1" here, then it
                //has been parsed in as a separate CommandLineArgument, so it
                //is invalid.
            throw new InvalidArgumentsException();
        }
        // Casting to Object stores the value through the inherited method, skipping a second dash
        // check.
        addValue((Object)value);
    }

    /**
      * Adds an value from a String value.  This method will throw an
      * <code>InvalidArgumentsException</code> if the value passed in starts
      * with a dash.
      *
      * @param value
      *          the String value to be added
      */
    public void addValue(String value)
                  throws InvalidArgumentsException {
        if(value.charAt(0) == '-') {
                //makes sure if this is a negative number that it is a legal
                //value. for example, the input -n -1 expects the value here
                //to be a negative number, if there is no "-1" here, then it
                //has been parsed in as a separate CommandLineArgument, so it
                //is invalid.
            throw new InvalidArgumentsException();
        }
        // The Object cast is required; without it this call would recurse into itself until the
        // stack overflows.
        addValue((Object)value);
    }

    /**
      * Convenience method which forwards to <code>getValue(0)</code>
      *
      * @return String  or null if no value exists
      */
    public String getValue() {
        return getValue(0);
    }

    /**
      * Gets the String value stored for this argument at index
      *
      * @param index
      *        the index of the String to get
      * @return String or null if no value exists at the given index
      */
    public String getValue(int index) {
        // Returns whatever getValueObject yields, so null passes through; a non-String entry fails
        // the cast.
        return (String)getValueObject(index);
    }

    /**
      * Gets all of the values kept by this argument.
      *
      * @return String []
      */
    public String[] getValues() {
        int count = getValueCount();
        String[] values = new String[count];
        for(int i = 0; i < count; i++) {
            values[i] = getValue(i);
        }
        return values;
    }
}
