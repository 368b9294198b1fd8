package com.melreza.asb.util.command;

/**
  * A command line argument that holds no value; only its presence matters
  */
public class ToggleCommandLineArgument extends CommandLineArgument {
    /**
      * Constructs a new instance.
      *
      * @param name
      *         the name of this argument
      */
    ToggleCommandLineArgument(String name) {
        // Passes 8 to the superclass. Parsing this argument never fails, as addValue neither
        // checks nor throws.
        super(name, TOGGLE_TYPE);
    }

    /**
      * There is no value that the argument holds, this does nothing.  The
      * presence of the argument is the only information needed.
      *
      * @param value
      *          this param is ignored
      */
    public void addValue(String value) {}
}
