package com.melreza.asb.util.command;

import com.melreza.asb.util.format.TextResource;

import java.util.HashMap;
import java.util.Map;

/**
  * A parsed command line. Each argument is given as <code>-name</code> or
  * <code>-shortcut</code>, followed by its value unless it is a toggle, which
  * counts by its presence alone. An argument left out gets its default value.
  * Besides the arguments of its descriptors, every command line knows the
  * options <code>-verbose</code>, <code>-output</code>, <code>-log</code>,
  * <code>-logerror</code>, <code>-loginfo</code>, <code>-loglevel</code> and
  * <code>-help</code>.
  */
public class CommandLine {
    /**
      * Parses the arguments.
      *
      * @param descriptors
      *         the arguments this command line accepts
      * @param args
      *         the arguments as given
      * @exception IllegalArgumentDescriptorException
      *         if two descriptors share a name or a shortcut
      * @exception InvalidArgumentsException
      *         if an argument is unknown, repeated where that is not allowed, lacks its
      *         value, has a bad value, or is required and missing
      */
    public CommandLine(CommandLineArgumentDescriptor[] descriptors, String[] args)
                throws IllegalArgumentDescriptorException, InvalidArgumentsException {
        _descriptors = new CommandLineArgumentDescriptor[descriptors.length + OWN_NAMES.length];
        System.arraycopy(descriptors, 0, _descriptors, 0, descriptors.length);
        for (int i = 0; i < OWN_NAMES.length; i++) {
            _descriptors[descriptors.length + i] = new CommandLineArgumentDescriptor(OWN_NAMES[i], null,
                OWN_HELP[i].getText(), true, OWN_TYPES[i] != CommandLineArgument.TOGGLE_TYPE, false,
                OWN_TYPES[i], null);
        }

        Map byName = new HashMap();
        for (int i = 0; i < _descriptors.length; i++) {
            if (byName.put("-" + _descriptors[i].getName(), _descriptors[i]) != null
                    || (_descriptors[i].getShortcut() != null
                        && byName.put("-" + _descriptors[i].getShortcut(), _descriptors[i]) != null)) {
                throw new IllegalArgumentDescriptorException();
            }
        }

        for (int i = 0; i < args.length; i++) {
            CommandLineArgumentDescriptor descriptor = (CommandLineArgumentDescriptor) byName.get(args[i]);
            if (descriptor == null) {
                throw new InvalidArgumentsException(Strings.UNKNOWN_ARGUMENT.getText(args[i]));
            }
            CommandLineArgument argument = (CommandLineArgument) _arguments.get(descriptor.getName());
            if (argument != null && !descriptor.isMultiple()) {
                throw new InvalidArgumentsException(Strings.REPEATED_ARGUMENT.getText(args[i]));
            }
            if (argument == null) {
                argument = newArgument(descriptor);
                _arguments.put(descriptor.getName(), argument);
            }
            if (descriptor.takesValue()) {
                if (++i == args.length) {
                    throw new InvalidArgumentsException(Strings.MISSING_VALUE.getText(args[i - 1]));
                }
                argument.addValue(args[i]);
            }
        }

        for (int i = 0; i < _descriptors.length; i++) {
            CommandLineArgumentDescriptor descriptor = _descriptors[i];
            if (_arguments.containsKey(descriptor.getName())) {
                continue;
            }
            if (descriptor.getDefaultValue() != null) {
                CommandLineArgument argument = newArgument(descriptor);
                argument.addValue(descriptor.getDefaultValue());
                _arguments.put(descriptor.getName(), argument);
            } else if (!descriptor.isOptional()) {
                throw new InvalidArgumentsException(Strings.MISSING_ARGUMENT.getText(descriptor.getName()));
            }
        }
    }

    /**
      * Gets an argument by its name.
      *
      * @param name
      *         the name, without the leading dash
      * @return the argument, or null if it was neither given nor has a default; a toggle is
      *         null unless it was given
      */
    public CommandLineArgument getArgument(String name) {
        return (CommandLineArgument) _arguments.get(name);
    }

    /**
      * @return one line for each argument this command line accepts, with its help text
      */
    public String getUsage() {
        StringBuffer usage = new StringBuffer();
        for (int i = 0; i < _descriptors.length; i++) {
            usage.append(Strings.USAGE_PATTERN.getText(new Object[] {
                _descriptors[i].getName(),
                _descriptors[i].getShortcut() == null ? "" : " -" + _descriptors[i].getShortcut(),
                _descriptors[i].takesValue() ? " <value>" : "",
                _descriptors[i].getHelp()}));
            usage.append(System.getProperty("line.separator"));
        }
        return usage.toString();
    }

    private static CommandLineArgument newArgument(CommandLineArgumentDescriptor descriptor) {
        String name = descriptor.getName();
        switch (descriptor.getType()) {
            case CommandLineArgument.INT_TYPE:
                return new IntCommandLineArgument(name);
            case CommandLineArgument.LONG_TYPE:
                return new LongCommandLineArgument(name);
            case CommandLineArgument.FLOAT_TYPE:
                return new FloatCommandLineArgument(name);
            case CommandLineArgument.INPUT_FILE_TYPE:
                return new InputFileCommandLineArgument(name);
            case CommandLineArgument.OUTPUT_FILE_TYPE:
                return new OutputFileCommandLineArgument(name);
            case CommandLineArgument.STRING_TYPE:
                return new StringCommandLineArgument(name);
            default:
                return new ToggleCommandLineArgument(name);
        }
    }

    /**
      * The options every command line knows, their help texts and their types.
      */
    private static final String[] OWN_NAMES =
        {"verbose", "output", "log", "logerror", "loginfo", "loglevel", "help"};
    private static final TextResource[] OWN_HELP = {
        Strings.VERBOSE_MODE_ARGUMENT_HELP, Strings.OUTPUT_MODE_ARGUMENT_HELP,
        Strings.LOG_MODE_ARGUMENT_HELP, Strings.LOGERROR_MODE_ARGUMENT_HELP,
        Strings.LOGINFO_MODE_ARGUMENT_HELP, Strings.LOGLEVEL_MODE_ARGUMENT_HELP,
        Strings.HELP_MODE_ARGUMENT_HELP};
    private static final int[] OWN_TYPES = {
        CommandLineArgument.TOGGLE_TYPE, CommandLineArgument.OUTPUT_FILE_TYPE,
        CommandLineArgument.OUTPUT_FILE_TYPE, CommandLineArgument.OUTPUT_FILE_TYPE,
        CommandLineArgument.OUTPUT_FILE_TYPE, CommandLineArgument.STRING_TYPE,
        CommandLineArgument.TOGGLE_TYPE};

    private CommandLineArgumentDescriptor[] _descriptors;
    private Map _arguments = new HashMap();
}
