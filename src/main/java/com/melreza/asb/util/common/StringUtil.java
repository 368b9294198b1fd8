package com.melreza.asb.util.common;

/**
* Utility to check whether a string conforms to the identifier
* rules of the Unicode/Java.
*
* The purpose is to have a consistent check of the identifier rules.
*/

public final  class StringUtil {

/**
* Default Constructor
* All fields are static
*/
private  StringUtil() {}


//---------------------------------------------------------------------------------------------
//          public methods
//---------------------------------------------------------------------------------------------
/**
  * Check whether a string can be a Java identifier, meaning that:
  *
  * a)the first char can start a Java identifier
  * b)all other chars can be part of a Java identifier.
  *
  * @param src source String to be checked. 
  * @return true if string is a valid Java identifier, false otherwise.
*/
public static final boolean isJavaIdentifier (String src){

  //fast return for empty string
  if (src == null || src.length() == 0){
    return false;
  }

  //check first char 
  if (! Character.isJavaIdentifierStart(src.charAt(0) )){
    return false;
  }
  
  //True==> passed the checks on the first char. Check others.
  for (int idx=1;idx<src.length() ; idx++){
     if (!Character.isJavaIdentifierPart(src.charAt (idx))){
        return false;
     } 
  } 
  return true;
}

/**
* 	Check whether a string can be a unicode identifier, meaning that:
*
* a)the first char is a unicode character
* b)all other chars are whitespace or unicode characters.
*
* @param src source String to be checked.
* @return true if string is a valid  unicode identifier, false otherwise.
**/
public static final boolean isValidUnicodeString(String src) {

  //fast return for empty string
  if (src == null || src.length() == 0) {
      return false;
  }

  //check first char
  if (! Character.isUnicodeIdentifierStart(src.charAt(0)) ){
      return false;
  }

  //True==> passed the checks on the first char. Check others.
  for (int idx=1; idx<src.length(); idx++){
     if ((! Character.isSpace(src.charAt(idx))) 
         && (! Character.isUnicodeIdentifierPart(src.charAt(idx)) )){
        return false;
     }
  }
  return true;
}

/**
* 
* Trim the input string(removing leading and trailing WhiteSpaces)
* 
* @return trimmed String, or null if the input is null.
*/
public static String trim (String string){
  return (string != null)?string.trim():null;
}

/**
 * Max. allowable XMETA String length.
 */
 public final static int MAX_XMETA_STRING_LENGTH = 255;
/**
 * Get the first 255 (MAX_XMETA_STRING_LENGTH) characters of a String.
 * @param text The input String
 * @return The first 255 characters of <code>text</code>.
 */
public static String truncateToXmetaStringLength (String text){
  if (text != null && text.length() > MAX_XMETA_STRING_LENGTH)
  {
    text = text.substring (0,MAX_XMETA_STRING_LENGTH);
  }
  return text;
}

//---------------------------------------------------------------------------------------------
//          main method
//---------------------------------------------------------------------------------------------
public static void main(String arg[])throws Exception{
  String src = " REPORT_TEMPLATE_ROOT$%";
  System.out.println("Is " + src+" valid unicode string :" + StringUtil.isValidUnicodeString(src));
  System.out.println("Is " + src+" valid java identifier : "+ StringUtil.isJavaIdentifier(src));

}



}
