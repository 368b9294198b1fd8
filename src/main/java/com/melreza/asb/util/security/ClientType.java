package com.melreza.asb.util.security;

import com.melreza.asb.util.security.resources.Strings;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Fixed set of client kinds. Each constant registers itself by name in table, and deserialisation
 * maps back to those same instances.
 */
public class ClientType implements Serializable
{
  static final long serialVersionUID = 1L;
  private String name;
  private String displayName;
  private String description;
  /**
   * Must stay declared above the constants. Static initialisers run in source order, so a table
   * declared below them would still be null when their constructors call put.
   */
  private static HashMap table = new HashMap();

  public static final String UNKNOWN_VALUE = "UNKNOWN";
  public static final String DS_DIRECTOR_VALUE = "DS_DIRECTOR";
  public static final String DS_DESIGNER_VALUE = "DS_DESIGNER";
  public static final String DS_ADMINISTRATOR_VALUE = "DS_ADMINISTRATOR";
  public static final String DS_SERVER_VALUE = "DS_SERVER";
  public static final String MOZART_VALUE = "MOZART";
  public static final String WEB_VALUE = "WEB";
  public static final String SERVER_VALUE = "SERVER";
  public static final String COMMAND_VALUE = "COMMAND";
  /**
   * 
   * <p>Description: Constructor in the client type class
   *
   * @param   name
   * @param   displayName
   * @param   description
   */
  protected ClientType(String name, String displayName, String description)
  {
    this.name = name;
    this.displayName = displayName;
    this.description = description;
    // A second instance with the same name replaces the first for fromValue. The protected
    // constructor lets subclasses add names in the same way.
    table.put(name, this);
  }

  /**
   * Display names and descriptions are read from Strings once, when the class is initialised.
   */
  public static final ClientType UNKNOWN =
      new ClientType
        (UNKNOWN_VALUE, Strings.CLIENT_TYPE_UNKNOWN_DISPLAY_NAME.getText(),
         Strings.CLIENT_TYPE_UNKNOWN_DESCRIPTION.getText());

  public static final ClientType DS_DIRECTOR =
      new ClientType
        (DS_DIRECTOR_VALUE,
         Strings.CLIENT_TYPE_DS_DIRECTOR_DISPLAY_NAME.getText(),
         Strings.CLIENT_TYPE_DS_DIRECTOR_DESCRIPTION.getText());

  public static final ClientType DS_DESIGNER =
      new ClientType
        (DS_DESIGNER_VALUE,
         Strings.CLIENT_TYPE_DS_DESIGNER_DISPLAY_NAME.getText(),
         Strings.CLIENT_TYPE_DS_DESIGNER_DESCRIPTION.getText());

  public static final ClientType DS_ADMINISTRATOR =
      new ClientType
        (DS_ADMINISTRATOR_VALUE,
         Strings.CLIENT_TYPE_DS_ADMINISTRATOR_DISPLAY_NAME.getText(),
         Strings.CLIENT_TYPE_DS_ADMINISTRATOR_DESCRIPTION.getText());

  public static final ClientType DS_SERVER =
      new ClientType
        (DS_SERVER_VALUE, Strings.CLIENT_TYPE_DS_SERVER_DISPLAY_NAME.getText(),
         Strings.CLIENT_TYPE_DS_SERVER_DESCRIPTION.getText());

  public static final ClientType MOZART =
      new ClientType
        (MOZART_VALUE, Strings.CLIENT_TYPE_MOZART_DISPLAY_NAME.getText(),
         Strings.CLIENT_TYPE_MOZART_DESCRIPTION.getText());

  public static final ClientType WEB =
      new ClientType
        (WEB_VALUE, Strings.CLIENT_TYPE_WEB_DISPLAY_NAME.getText(),
         Strings.CLIENT_TYPE_WEB_DESCRIPTION.getText());

  public static final ClientType SERVER =
      new ClientType
        (SERVER_VALUE, Strings.CLIENT_TYPE_SERVER_DISPLAY_NAME.getText(),
         Strings.CLIENT_TYPE_SERVER_DESCRIPTION.getText());

  public static final ClientType COMMAND =
      new ClientType
        (COMMAND_VALUE, Strings.CLIENT_TYPE_COMMAND_DISPLAY_NAME.getText(),
         Strings.CLIENT_TYPE_COMMAND_DESCRIPTION.getText());
  /**
   * 
   * <p>Description: Returns Name of the Client
   *
   * @return  name
   */
  public String getName()
  {
    return name;
  }
  /**
   * 
   * <p>Description: Returns the display name of the client
   *
   * @return  display name
   */
  public String getDisplayName()
  {
    return displayName;
  }
  /**
   * 
   * <p>Description: Returns Description
   *
   * @return  description
   */
  public String getDescription()
  {
    return description;
  }
  /**
   * 
   * <p>Description: Returns Value of the name
   *
   * @return  name
   */
  public String getValue()
  {
    return name;
  }
  /**
   * 
   * <p>Description: Looks up the registered ClientType for a value
   *
   * @param   name
   *
   * @return  Client Type Object
   */
  public static ClientType fromValue(String name)
  {
    ClientType type = (ClientType)table.get(name);

    // An unknown name, null included, throws IllegalStateException instead of returning UNKNOWN.
    if (type == null)
      throw new IllegalStateException();
    return type;
  }

  /**
   * Factory method.
   * @param name
   * @return  Client Type Object
   */
  public static ClientType fromString(String name)
  {
    return ClientType.fromValue(name);
  }
  /**
   * 
   * <p>Description: Compare Object to the client
   *
   * @param   obj
   *
   * @return  true for successful compare else false
   */
  public boolean equals(Object obj)
  {
    // Equality is by name only, so a separately constructed instance with the same name compares
    // equal.
    if (obj == null || !(obj instanceof ClientType))
      return false;
    else
      return ((ClientType)obj).getValue().equals(name);
  }
  /**
   * 
   * <p>Description: Hash code for name
   *
   * @return  hash code of the string
   */
  public int hashCode()
  {
    // toString returns name, so equal objects hash alike. A subclass that changes toString would
    // break that.
    return this.toString().hashCode();
  }
  /**
   * 
   * <p>Description: Return name as string
   *
   * @return  string
   */
  public String toString()
  {
    return name;
  }

  /**
   * Swaps a deserialised copy for the registered instance so that identity comparisons keep
   * working. A name not registered in this JVM throws IllegalStateException.
   */
  public Object readResolve() throws ObjectStreamException
  {
    return fromValue(name);
  }
}
