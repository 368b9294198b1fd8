package com.melreza.asb.util.command;

import java.util.ArrayList;

/**
  * A command line argument: its name, its type and the values given for it.
  * Each subclass parses the text of its own type of value.
  */
public abstract class CommandLineArgument {
    public static final int INT_TYPE = 0;
    public static final int LONG_TYPE = 1;
    public static final int FLOAT_TYPE = 2;
    public static final int INPUT_FILE_TYPE = 5;
    public static final int OUTPUT_FILE_TYPE = 6;
    public static final int STRING_TYPE = 7;
    public static final int TOGGLE_TYPE = 8;

    /**
      * Constructs a new instance.
      *
      * @param name
      *         the name of this argument, without the leading dash
      * @param type
      *         the type of its values
      */
    CommandLineArgument(String name, int type) {
        _name = name;
        _type = type;
    }

    /**
      * Adds a value, already of this argument's type.
      *
      * @param value
      *          the value to add
      */
    public void addValue(Object value) {
        _values.add(value);
    }

    /**
      * Adds a value from its text.
      *
      * @param value
      *          the text of the value
      * @exception InvalidArgumentsException
      *          if the text is not a value of this argument's type
      */
    public abstract void addValue(String value)
                  throws InvalidArgumentsException;

    /**
      * Gets the value at index.
      *
      * @return the value, or null if there is none at that index
      */
    public Object getValueObject(int index) {
        return (index < _values.size()) ? _values.get(index) : null;
    }

    /**
      * @return the number of values
      */
    public int getValueCount() {
        return _values.size();
    }

    private String _name;
    private int _type;
    private ArrayList _values = new ArrayList();
}
