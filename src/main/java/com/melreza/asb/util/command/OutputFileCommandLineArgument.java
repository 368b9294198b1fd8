package com.melreza.asb.util.command;

import java.io.FileOutputStream;

/**
  * This class holds a <code>FileOutputStream</code> that was opened from a
  * filename String provided in the command line arguments.
  * 
  * @see CommandLineArgument
  */
public class OutputFileCommandLineArgument extends CommandLineArgument {
    /**
      * Constructor which creates a new argument with the given name.
      * 
      * @param name
      *        name of argument without the leading dash
      */
    OutputFileCommandLineArgument(String name) {
        // Every constructor here passes 6 to the superclass; keep them the same.
        super(name, OUTPUT_FILE_TYPE);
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
      *        when the output stream can not be opened with the filename
      */
    OutputFileCommandLineArgument(String name, 
                                  String value)
                           throws InvalidArgumentsException {
        super(name, OUTPUT_FILE_TYPE);
        // Delegates to addValue, so the append prefix and open-on-parse rules apply here too.
        addValue(value);
    }

    /**
      * Add a value to the list of values that we are storing for this
      * argument.
      * 
      * @param value
      *        String representing the file name of the value we are storing
      * @exception InvalidArgumentsException
      *        when the output stream can not be opened with the filename
      */
    public void addValue(String value)
                  throws InvalidArgumentsException {
        Object[] object = new Object[2];
        boolean append = false;
        // The prefix is matched in any case: "APPEND:out.log" opens "out.log" for appending, while
        // "out.log" truncates an existing file. A null value throws NullPointerException here,
        // outside the try.
        if(value.toLowerCase().startsWith(APPEND)) {
            append = true;
            // The seven prefix characters are removed before the file is opened and before the
            // path is stored.
            value = value.substring(APPEND.length());
        }
        try {
            // Without append, opening truncates an existing file at once; a missing file is
            // created.
            object[0] = new FileOutputStream(value, append);
            object[1] = value;
            // Slot 0 holds the stream and slot 1 the path; the caller owns closing the stream.
            addValue(object);
        } catch (Exception e) {
            throw new InvalidArgumentsException();
        }
    }

    /**
      * Convenience method to return the 0th <code>FileOutputStream</code> for 
      * this argument
      *
      * @return 0th <code>FileOutputStream</code>
      */
    public FileOutputStream getStream() {
        return getStream(0);
    }

    /**
      * Gets the <code>FileOutputStream</code> value stored for this argument 
      * at index.
      *
      * @param index
      *        the index of the file to get
      * @return FileOutputStream or null if no streams
      */
    public FileOutputStream getStream(int index) {
        Object[] values = getValue(index);
        if(values == null) {
            return null;
        } else {
            return (FileOutputStream)(values[0]);
        }
    }

    /**
      * Gets all of the <code>FileOutputStream</code>'s stored for this 
      * argument
      *
      * @return FileOutputStream []
      */
    public FileOutputStream[] getStreams() {
        int count = getValueCount();
        FileOutputStream[] values = new FileOutputStream[count];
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
        // Returns the paths without any append prefix, not the streams.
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
        return (Object[])getValueObject(index);
    }

    /**
     * Compared against the lowercased value, so it must stay lowercase to match.
     */
    private static String APPEND = "append:";
}
