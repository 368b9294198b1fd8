/*
 * Parses command-line options and command text for bulk security administration. processArgs
 * builds a fixed table of argument descriptors covering connection settings, credentials, a
 * command file, a list command and five add or assign commands. It keeps that table in an instance
 * field and hands it with the raw arguments to CommandLine, so getCommandLineArgumentDescriptors
 * returns something only after processArgs has run. readCommands turns command-file text into
 * alternating command and value strings, and the parseList overloads split a value such as a
 * '~'-separated list into trimmed tokens, either into a new array or into one the caller supplies.
 */
package com.melreza.asb.util.security;

import com.melreza.asb.util.command.CommandLine;
import com.melreza.asb.util.command.CommandLineArgument;
import com.melreza.asb.util.command.CommandLineArgumentDescriptor;
import com.melreza.asb.util.command.IllegalArgumentDescriptorException;
import com.melreza.asb.util.command.InvalidArgumentsException;
import com.melreza.asb.util.security.resources.Strings;

import java.util.ArrayList;

public class BulkActionHelper
{
  /**
   * Each option has a name, a shortcut (null for host, port, primary and list), help text and a
   * default; the help texts are read from the Strings resources when the class is initialized.
   */
  private static final String HOST_ARG_NAME = "host";
  private static final String HOST_ARG_SHORTCUT = null;
  private static final String HOST_ARG_HELP = Strings.HOST_HELP.getText();
  private static final String HOST_ARG_DEFAULT = "localhost";
  private static final String PORT_ARG_NAME = "port";
  private static final String PORT_ARG_SHORTCUT = null;
  private static final String PORT_ARG_HELP = Strings.PORT_HELP.getText();
  /**
   * Held as a Long so the default has the same type as the LONG_TYPE port descriptor.
   */
  private static final Long PORT_ARG_DEFAULT = new Long(9080);
  private static final String USE_PRIMARY_ARG_NAME = "primary";
  private static final String USE_PRIMARY_ARG_SHORTCUT = null;
  private static final String USE_PRIMARY_ARG_HELP = Strings.USE_PRIMARY_HELP.getText();
  private static final String USER_ARG_NAME = "user";
  private static final String USER_ARG_SHORTCUT = "usr";
  private static final String USER_ARG_HELP = Strings.USER_HELP.getText();
  private static final String USER_ARG_DEFAULT = "admin";
  private static final String PASSWORD_ARG_NAME = "password";
  private static final String PASSWORD_ARG_SHORTCUT = "pwd";
  private static final String PASSWORD_ARG_HELP = Strings.PASSWORD_HELP.getText();
  private static final String PASSWORD_ARG_DEFAULT = "admin";
  private static final String COMMAND_FILE_ARG_NAME = "file";
  private static final String COMMAND_FILE_ARG_SHORTCUT = "f";
  private static final String COMMAND_FILE_ARG_HELP = Strings.FILE_HELP.getText();
  private static final String COMMAND_FILE_ARG_DEFAULT = null;
  private static final String LIST_COMMAND_ARG_NAME = "list";
  private static final String LIST_COMMAND_ARG_SHORTCUT = null;
  private static final String LIST_COMMAND_ARG_HELP = Strings.LIST_CMD_HELP.getText();
  private static final String LIST_COMMAND_ARG_DEFAULT = null;
  private static final String ADD_USER_COMMAND_ARG_NAME = "add_user";
  private static final String ADD_USER_COMMAND_ARG_SHORTCUT = "a_usr";
  private static final String ADD_USER_COMMAND_ARG_HELP = Strings.ADD_USER_COMMAND_HELP.getText();
  private static final String ADD_USER_COMMAND_ARG_DEFAULT = null;
  private static final String ADD_GROUP_COMMAND_ARG_NAME = "add_group";
  private static final String ADD_GROUP_COMMAND_ARG_SHORTCUT = "a_grp";
  private static final String ADD_GROUP_COMMAND_ARG_HELP = Strings.ADD_GROUP_COMMAND_HELP.getText();
  private static final String ADD_GROUP_COMMAND_ARG_DEFAULT = null;
  private static final String ASSIGN_USER_ROLES_COMMAND_ARG_NAME = "assign_user_roles";
  private static final String ASSIGN_USER_ROLES_COMMAND_ARG_SHORTCUT = "usr_roles";
  private static final String ASSIGN_USER_ROLES_COMMAND_ARG_HELP = Strings.ASSIGN_USER_ROLE_HELP.getText();
  private static final String ASSIGN_USER_ROLES_COMMAND_ARG_DEFAULT = null;
  private static final String ASSIGN_GROUP_ROLES_COMMAND_ARG_NAME = "assign_group_roles";
  private static final String ASSIGN_GROUP_ROLES_COMMAND_ARG_SHORTCUT = "grp_roles";
  private static final String ASSIGN_GROUP_ROLES_COMMAND_ARG_HELP = Strings.ASSIGN_GROUP_ROLE_HELP.getText();
  private static final String ASSIGN_GROUP_ROLES_COMMAND_ARG_DEFAULT = null;
  private static final String ADD_USERS_GROUP_COMMAND_ARG_NAME = "add_users_group";
  private static final String ADD_USERS_GROUP_COMMAND_ARG_SHORTCUT = "a_usr_grp";
  private static final String ADD_USERS_GROUP_COMMAND_ARG_HELP = Strings.ADD_USERS_GROUP_COMMAND_HELP.getText();
  private static final String ADD_USERS_GROUP_COMMAND_ARG_DEFAULT = null;
  /**
   * Separator used by the parseList overloads that take no separator argument.
   */
  private static final char LIST_SEPARATOR = '~';
  /**
   * Passed to String.split, which reads it as a regular expression; a semicolon has no special
   * meaning there, so the text is split at each literal ';'.
   */
  private static final String COMMAND_TERMINATOR = ";";
  /**
   * Only the first occurrence in a command piece separates command from value, so the value itself
   * may contain spaces.
   */
  private static final char COMMAND_SEPARATOR = ' ';
  /**
   * Null until processArgs runs; each successful build replaces it with a new array.
   */
  private CommandLineArgumentDescriptor[] commandDescriptors = null;

  public BulkActionHelper()
  { }

  /**
   * Splits listString at each separator; empty tokens become null and the others are trimmed, so
   * "a~~ b" yields ["a", null, "b"] and "a~" yields ["a", null]. With a null list all tokens go
   * into a new array; a supplied list is filled in place from index 0 and returned, tokens beyond
   * its length are dropped and slots beyond the token count keep their old values.
   */
  public String[] parseList(String listString, String[] list, char separator)
  {
    // Returns list as given, possibly null, without allocating anything.
    if (listString == null)
      return list;

    ArrayList array = null;
    // The ArrayList is needed only when there is no caller array to fill.
    if (list == null)
      array = new ArrayList(10);

    // separatorPos marks the previous separator; starting at -1 makes the first token begin at
    // index 0.
    int separatorPos = -1;
    int index = 0;
    do
    {
      int nextSeparatorPos = listString.indexOf(separator, separatorPos + 1);
      String token = null;

      if (nextSeparatorPos != -1)
        token = listString.substring(separatorPos + 1, nextSeparatorPos);
      else
        token = listString.substring(separatorPos + 1);

      // A token made only of spaces has nonzero length, so it becomes an empty string after
      // trimming rather than null.
      if (token.length() > 0)
        if (list == null)
          array.add(token.trim());
        else
          list[index] = token.trim();
      else
        if (list == null)
          array.add(null);
        else
          list[index] = null;
      // Carrying -1 forward ends the loop after the last token; because the loop runs at least
      // once, an empty string yields a single null.
      separatorPos = nextSeparatorPos;
      // index bounds writes into a supplied array: with a two-slot array and "a~b~c" the loop
      // stops after "b" and "c" is dropped.
      index++;
    } while ((separatorPos != -1) && (list == null || index < list.length));

    String[] resultList;
    if (list == null)
      resultList = (String[])array.toArray(new String[0]);
    else
      resultList = list;
    return resultList;
  }

  /**
   * Uses the '~' separator and fills the supplied array when it is non-null.
   */
  public String[] parseList(String listString, String[] list)
  {
    return parseList(listString, list, LIST_SEPARATOR);
  }

  /**
   * Returns a newly allocated array of '~'-separated tokens, or null for null input.
   */
  public String[] parseList(String listString)
  {
    return parseList(listString, null);
  }

  public String[] parseList(String listString, char separator)
  {
    return parseList(listString, null, separator);
  }

  /**
   * Returns a flat array alternating command and value: "add_user bob~pw;list all" splits into two
   * pieces and yields ["add_user", "bob~pw", "list", "all"]. Pieces with no space add nothing, and
   * String.split drops trailing empty pieces, so a final ';' adds nothing either.
   */
  public String[] readCommands(String commandFile)
  {
    ArrayList commands = new ArrayList(10);
    String[] splitCommands = commandFile.split(COMMAND_TERMINATOR);
    if (splitCommands != null)
    {
      if (splitCommands.length > 0)
      {
        for (int i = 0; i < splitCommands.length; i++)
        {
          // The command is the text before the first space, so a piece beginning with a space, as
          // in "a x; list all", yields an empty command with the value "list all".
          String[] commandAndValue = splitCommandAndValue(splitCommands[i]);
          // Both slots stay null exactly when the piece has no space, and such pieces are left
          // out.
          if ((commandAndValue[0] != null) && (commandAndValue[0] != null))
          {
            commands.add(commandAndValue[0]);
            commands.add(commandAndValue[1]);
          }
        }
      }
    }
    return (String[])commands.toArray(new String[commands.size()]);
  }

  /**
   * Returns a two-element array whose entries both stay null when no space is found.
   */
  private String[] splitCommandAndValue(String command)
  {
    String[] result = new String[2];
    int separatorPos = command.indexOf(COMMAND_SEPARATOR);

    if (separatorPos != -1)
    {
      result[0] = command.substring(0, separatorPos);
      // The substring starts at the space itself, and trim removes it along with any other
      // surrounding whitespace, so "add_user  bob " gives the value "bob".
      result[1] = command.substring(separatorPos).trim();
    }
    return result;
  }

  /**
   * Defines the accepted options, stores them for getCommandLineArgumentDescriptors and parses
   * args against them through CommandLine; the descriptors are stored before parsing, so they stay
   * available even when parsing throws.
   */
  public CommandLine processArgs(String[] args)
    throws IllegalArgumentDescriptorException, InvalidArgumentsException
  {
    CommandLine commandLine = null;

    // The five add and assign command descriptors differ from the connection, list and file
    // options only in passing true as their third boolean; the primary toggle is the only one that
    // passes false as its second boolean and a null default.
    try
    {
      // argument type codes: 7 = string, 1 = integer, 8 = flag
      commandDescriptors =
        new CommandLineArgumentDescriptor[]
        {
          new CommandLineArgumentDescriptor
           (HOST_ARG_NAME, HOST_ARG_SHORTCUT, HOST_ARG_HELP, true, true, false,
            CommandLineArgument.STRING_TYPE, HOST_ARG_DEFAULT),
          new CommandLineArgumentDescriptor
           (PORT_ARG_NAME, PORT_ARG_SHORTCUT, PORT_ARG_HELP, true, true, false,
            CommandLineArgument.LONG_TYPE, PORT_ARG_DEFAULT),
          new CommandLineArgumentDescriptor
           (USE_PRIMARY_ARG_NAME, USE_PRIMARY_ARG_SHORTCUT,
            USE_PRIMARY_ARG_HELP, true, false, false,
            CommandLineArgument.TOGGLE_TYPE, null),
          new CommandLineArgumentDescriptor
           (USER_ARG_NAME, USER_ARG_SHORTCUT, USER_ARG_HELP, true, true, false,
            CommandLineArgument.STRING_TYPE, USER_ARG_DEFAULT),
          new CommandLineArgumentDescriptor
           (PASSWORD_ARG_NAME, PASSWORD_ARG_SHORTCUT, PASSWORD_ARG_HELP, true,
            true, false, CommandLineArgument.STRING_TYPE,
            PASSWORD_ARG_DEFAULT),
          new CommandLineArgumentDescriptor
           (LIST_COMMAND_ARG_NAME, LIST_COMMAND_ARG_SHORTCUT,
            LIST_COMMAND_ARG_HELP, true, true, false,
            CommandLineArgument.STRING_TYPE,
            LIST_COMMAND_ARG_DEFAULT),
          new CommandLineArgumentDescriptor
           (ADD_USER_COMMAND_ARG_NAME, ADD_USER_COMMAND_ARG_SHORTCUT,
            ADD_USER_COMMAND_ARG_HELP, true, true, true,
            CommandLineArgument.STRING_TYPE,
            ADD_USER_COMMAND_ARG_DEFAULT),
          new CommandLineArgumentDescriptor
           (ADD_GROUP_COMMAND_ARG_NAME, ADD_GROUP_COMMAND_ARG_SHORTCUT,
            ADD_GROUP_COMMAND_ARG_HELP, true, true, true,
            CommandLineArgument.STRING_TYPE,
            ADD_GROUP_COMMAND_ARG_DEFAULT),
          new CommandLineArgumentDescriptor
           (ASSIGN_USER_ROLES_COMMAND_ARG_NAME,
            ASSIGN_USER_ROLES_COMMAND_ARG_SHORTCUT,
            ASSIGN_USER_ROLES_COMMAND_ARG_HELP, true, true, true,
            CommandLineArgument.STRING_TYPE,
            ASSIGN_USER_ROLES_COMMAND_ARG_DEFAULT),
          new CommandLineArgumentDescriptor
           (ASSIGN_GROUP_ROLES_COMMAND_ARG_NAME,
            ASSIGN_GROUP_ROLES_COMMAND_ARG_SHORTCUT,
            ASSIGN_GROUP_ROLES_COMMAND_ARG_HELP, true, true, true,
            CommandLineArgument.STRING_TYPE,
            ASSIGN_GROUP_ROLES_COMMAND_ARG_DEFAULT),
          new CommandLineArgumentDescriptor
           (ADD_USERS_GROUP_COMMAND_ARG_NAME,
            ADD_USERS_GROUP_COMMAND_ARG_SHORTCUT,
            ADD_USERS_GROUP_COMMAND_ARG_HELP, true, true, true,
            CommandLineArgument.STRING_TYPE,
            ADD_USERS_GROUP_COMMAND_ARG_DEFAULT),
          new CommandLineArgumentDescriptor
           (COMMAND_FILE_ARG_NAME, COMMAND_FILE_ARG_SHORTCUT,
            COMMAND_FILE_ARG_HELP, true, true, false,
            CommandLineArgument.STRING_TYPE,
            COMMAND_FILE_ARG_DEFAULT)
        };
    }
    catch (IllegalArgumentDescriptorException illegalArgumentDescriptorException)
    {
      // Rethrown unchanged, leaving commandDescriptors at its previous value.
      throw illegalArgumentDescriptorException;
    }
    try
    {
      commandLine = new CommandLine(commandDescriptors, args);
    }
    catch (IllegalArgumentDescriptorException illegalArgumentDescriptorException)
    {
      throw illegalArgumentDescriptorException;
    }
    catch (InvalidArgumentsException invalidArgumentsException)
    {
      // The stack trace goes to standard error before the same exception reaches the caller.
      invalidArgumentsException.printStackTrace();
      throw invalidArgumentsException;
    }
    return commandLine;
  }

  /**
   * Returns the array built by the last successful descriptor build in processArgs, or null if
   * none has happened yet.
   */
  public CommandLineArgumentDescriptor[] getCommandLineArgumentDescriptors()
  {
    return commandDescriptors;
  }
}
