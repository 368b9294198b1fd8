package com.melreza.asb.util.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/***************************************************************
* A simple multimap implementation where the keys are stored as strings.
***************************************************************/
public class PropertyMap implements Keyable, Serializable {
  static final long serialVersionUID = 1;

  /**
  * Create an empty instance; key is null. 
  */
  public PropertyMap() {this(null);}

  /**
  * Create an empty instance with given key.
  */
  public PropertyMap(String name) 
  {
    key = name;
    values = new ArrayList();
  }

  /**
  * Returns a key for this object.
  *
  * @return key as object name.
  */
  public String getKey() {return key;}

  /**
  * Gets an iterator containing all values in this collection.
  */
  public Iterator iterator() {return values.iterator();}

  /**
  * Adds given value.
  * The object being added should return a non-null key.
  *
  * @param value a new value to add
  * @exception NullPointerException if value is null.
  */
  public void add(Keyable value)
  {
    if (value == null)  throw new NullPointerException();
    values.add(value);
  }

  /**
  * Gets first value that belongs to given key.
  * Returns null if not found.
  *
  * @param keyName key for the value in the collection.
  * May be null.
  */
  public Keyable get(String keyName)
  {
    for (Iterator iter = values.iterator(); iter.hasNext(); ) {
      Keyable obj = (Keyable)iter.next();
      if (keyName == null) {
        if (obj.getKey() != null)  continue;
        return obj;
      }
      else if (keyName.equals(obj.getKey()))  return obj;
    }
    return null;
  }

  /**
  * Gets all values that belong to given key.
  *
  * @param keyName key for the value in the collection.
  * May be null.
  *
  * @return a collection of values
  */
  public Collection getAll(String keyName)
  {
    ArrayList rslt = new ArrayList();
    for (Iterator iter = values.iterator(); iter.hasNext(); ) {
      Keyable obj = (Keyable)iter.next();
      if (keyName == null) {
        if (obj.getKey() != null)  continue;
        rslt.add(obj);
      }
      else if (keyName.equals(obj.getKey()))  rslt.add(obj);
    }
    return rslt;
  }

  /**
  * key of this instance.
  */
  private String key;
  /**
  * Serializable list of values. 
  */
  private ArrayList values;
}
