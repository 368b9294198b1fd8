package com.melreza.asb.util.command;

import java.io.FileInputStream;

/**
  * This class holds a <code>FileInputStream</code> that was opened from a
  * filename String provided in the command line arguments.
  * 
  * @see CommandLineArgument
  */
public class InputFileCommandLineArgument extends CommandLineArgument {
    /**
      * Constructor which creates a new argument with the given name.
      * 
      * @param name
      *        name of argument without the leading dash
      */
    InputFileCommandLineArgument(String name) {
        super(name, INPUT_FILE_TYPE);
    }

    /**
      * Constructor which creates a new argument with the given name and stores
      * the value.
      * 
      * @param name
      *        name of argument
      * @param value
      *        String representing the file name of the value we are storing
      * @exception InvalidArgumentsException
      *        when the input stream can not be opened with the filename
      */
    InputFileCommandLineArgument(String name, 
                                 String value)
                          throws InvalidArgumentsException {
        // Each stored value is a two-slot array: index 0 holds the opened stream, index 1 the path
        // string as given.
        super(name, INPUT_FILE_TYPE);
        Object[] object = new Object[2];
        try {
            // The file is opened while parsing, so it must exist and be readable now; any failure,
            // including a null name, becomes an InvalidArgumentsException with no message.
            object[0] = new FileInputStream(value);
            object[1] = value;
            // Storing happens only after both slots are filled, so a failed open adds nothing.
            addValue(object);
        } catch (Exception e) {
            throw new InvalidArgumentsException();
        }
    }

    /**
      * Add a value to the list of values that we are storing for this
      * argument.
      * 
      * @param value
      *        String representing the file name of the value we are storing
      * @exception InvalidArgumentsException
      *        when the input stream can not be opened with the filename
      */
    public void addValue(String value)
                  throws InvalidArgumentsException {
        Object[] object = new Object[2];
        try {
            // Same two-slot layout as the constructor; streams opened here stay open until the
            // caller closes them, as nothing in this class does.
            object[0] = new FileInputStream(value);
            object[1] = value;
            addValue(object);
        } catch (Exception e) {
            throw new InvalidArgumentsException();
        }
    }

    /**
      * Convenience method to return the 0th <code>FileInputStream</code> for 
      * this argument
      *
      * @return 0th <code>FileInputStream</code>
      */
    public FileInputStream getStream() {
        return getStream(0);
    }

    /**
      * Gets the <code>FileInputStream</code> value stored for this argument at
      * index.
      *
      * @param index
      *        the index of the file to get
      * @return FileInputStream or null if no streams
      */
    public FileInputStream getStream(int index) {
        Object[] values = getValue(index);
        // A null entry yields null instead of failing on the array access.
        if(values == null) {
            return null;
        } else {
            return (FileInputStream)(values[0]);
        }
    }

    /**
      * Gets all of the <code>FileInputStream</code>'s stored for this argument
      *
      * @return FileInputStream []
      */
    public FileInputStream[] getStreams() {
        int count = getValueCount();
        FileInputStream[] values = new FileInputStream[count];
        for(int i = 0; i < count; i++) {
            values[i] = getStream(i);
        }
        return values;
    }

    /**
      * Convenience method to return the 0th file name for this argument
      *
      * @return 0th file name
      */
    public String getPath() {
        return getPath(0);
    }

    /**
      * Gets the file name value stored for this argument at index
      *
      * @param index
      *        the index of the file to get
      * @return String or null if no streams
      */
    public String getPath(int index) {
        Object[] values = getValue(index);
        if(values == null) {
            return null;
        } else {
            return (String)(values[1]);
        }
    }

    /**
      * Gets all of the file name's stored for this argument
      *
      * @return String []
      */
    public String[] getValues() {
        // Returns the paths, not the streams; use getStreams for those.
        int count = getValueCount();
        String[] values = new String[count];
        for(int i = 0; i < count; i++) {
            values[i] = getPath(i);
        }
        return values;
    }

    /**
      * Gets the whole object stored at index.
      *
      * @param index
      *        the index of the file to get
      * @return Object[] or null if no stream
      */
    private Object[] getValue(int index) {
        // The cast fails with ClassCastException if the entry was stored in another shape than the
        // two-slot array.
        return (Object[])getValueObject(index);
    }
}
