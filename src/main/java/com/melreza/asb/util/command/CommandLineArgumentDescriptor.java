package com.melreza.asb.util.command;

/**
  * Describes a command line argument: its name and shortcut, its help text,
  * whether it may be left out, whether it takes a value, whether it may be
  * given more than once, the type of its values and its default value.
  */
public class CommandLineArgumentDescriptor {
    /**
      * Constructs a new instance.
      *
      * @param name
      *         the name, given on the command line as <code>-name</code>
      * @param shortcut
      *         another name, or null
      * @param help
      *         the help text
      * @param optional
      *         whether the argument may be left out
      * @param takesValue
      *         whether a value follows the argument; a toggle takes none
      * @param multiple
      *         whether the argument may be given more than once
      * @param type
      *         the type of the values, one of the <code>CommandLineArgument</code> types
      * @param defaultValue
      *         the value used when the argument is left out, or null
      * @exception IllegalArgumentDescriptorException
      *         if the name is missing, the type is unknown, or a toggle takes a value
      */
    public CommandLineArgumentDescriptor(String name, String shortcut, String help,
                                         boolean optional, boolean takesValue, boolean multiple,
                                         int type, Object defaultValue)
                                  throws IllegalArgumentDescriptorException {
        if (name == null || type < CommandLineArgument.INT_TYPE
                || type > CommandLineArgument.TOGGLE_TYPE || type == 3 || type == 4
                || (type == CommandLineArgument.TOGGLE_TYPE) == takesValue) {
            throw new IllegalArgumentDescriptorException();
        }
        _name = name;
        _shortcut = shortcut;
        _help = help;
        _optional = optional;
        _takesValue = takesValue;
        _multiple = multiple;
        _type = type;
        _defaultValue = defaultValue;
    }

    public String getName() {
        return _name;
    }

    public String getShortcut() {
        return _shortcut;
    }

    public String getHelp() {
        return _help;
    }

    public boolean isOptional() {
        return _optional;
    }

    public boolean takesValue() {
        return _takesValue;
    }

    public boolean isMultiple() {
        return _multiple;
    }

    public int getType() {
        return _type;
    }

    public Object getDefaultValue() {
        return _defaultValue;
    }

    private String _name;
    private String _shortcut;
    private String _help;
    private boolean _optional;
    private boolean _takesValue;
    private boolean _multiple;
    private int _type;
    private Object _defaultValue;
}
