package com.melreza.asb.util.common;

import com.melreza.asb.util.common.resources.Strings;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Utility functions to work with arrays.
 */
public class ArrayUtil {

    /**
     * Equals symbol used in the <code>toString</code> methods to separate
     * name/value pairs.
     */
    private static final String EQUALS = "=";

    /**
     * Converts the array of objects into a <code>String</code> object.  The
     * object is converted into a <code>String</code> one at a time using the
     * default <code>toString</code> override.  The converted strings are
     * separated by the given <code>delimiter</code> value.
     *
     * @param objArray <code>Object</code> array to convert to a
     *        <code>String</code> object
     * @param delimiter <code>String</code> object to use between each
     *        converted entry in the array
     * @return <code>String</code> object representing the array of objects
     */
    public static String toString(Object[] objArray, String delimiter) {
        // Builds each element's toString with the delimiter between elements and none after the
        // last, e.g. {"a","b","c"} with "," gives "a,b,c".
        StringBuffer sb = new StringBuffer();
        // An empty array gives "". Elements before the last must be non-null because toString is
        // called on them. The last is appended directly, so a null there prints as "null".
        if (objArray.length > 0) {
            for (int i=0; i < objArray.length - 1; i++) {
                sb.append(objArray[i].toString()).append(delimiter);
            }
            sb.append(objArray[objArray.length - 1]);
        }
        return sb.toString();
    }

    /**
     * Converts the array of strings into a <code>String</code> object.  The
     * <code>String</code>array are is separated by the given
     * <code>delimiter</code> value.
     *
     * @param strArray <code>String</code> array to convert to a
     *        <code>String</code> object
     * @param delimiter <code>String</code> object to use between each entry in
     *        the array
     * @return <code>String</code> object representing the array of objects
     */
    public static String toString(String[] strArray, String delimiter) {
        // StringBuffer prints a null String as "null", so null entries are allowed anywhere, e.g.
        // {"a",null} with ";" gives "a;null".
        StringBuffer sb = new StringBuffer();
        if (strArray.length > 0) {
            for (int i=0; i < strArray.length - 1; i++) {
                sb.append(strArray[i]).append(delimiter);
            }
            sb.append(strArray[strArray.length - 1]);
        }
        return sb.toString();
    }

    /**
     * Converts the array of URLs into a <code>String</code> object.  The
     * URL array are is separated by the given
     * <code>delimiter</code> value.
     *
     * @param urlArray <code>URL</code> array to convert to a
     *        <code>String</code> object
     * @param delimiter <code>String</code> object to use between each entry in
     *        the array
     * @return <code>String</code> object representing the array of objects
     */
    public static String toString(URL[] urlArray, String delimiter) {
        // Each URL's file part becomes a File, and its absolute path is written. Only paths that
        // exist on disk reach the returned string. An empty array gives "".
        StringBuffer targetSB = new StringBuffer();
        // Non existent files are collected separately and left out of the result
        StringBuffer nonExistentFiles = new StringBuffer();
        File aTargetFile = null;
        if (urlArray.length > 0) {
            for (int i=0; i < urlArray.length - 1; i++) {
                // URL.getFile() returns the path and any query without decoding, so the File is
                // built from the encoded text.
                aTargetFile = new File(urlArray[i].getFile());
                if (!aTargetFile.exists()){
                    nonExistentFiles.append(aTargetFile.getAbsolutePath()).
                                    append(delimiter);
                }else{
                    targetSB.append(aTargetFile.getAbsolutePath()).append(delimiter);
                }
            }
            aTargetFile = new File(urlArray[ urlArray.length - 1].getFile());
            if (!aTargetFile.exists()){
                nonExistentFiles.append(aTargetFile.getAbsolutePath());
                // The delimiter goes only between entries, so none is left at the end.
                if (targetSB.length() > 0) targetSB.setLength(targetSB.length() - delimiter.length());
            }else{
                targetSB.append(aTargetFile.getAbsolutePath());
            }
        }
        return targetSB.toString();
    }

    /**
     * Converts the array of files into a <code>String</code> object.  The
     * file array are separated by the given
     * <code>delimiter</code> value.
     *
     * @param fileArray <code>File</code> array to convert to a
     *        <code>String</code> object
     * @param delimiter <code>String</code> object to use between each entry in
     *        the array
     * @return <code>String</code> object representing the array of objects
     */
    public static String toString(File[] fileArray, String delimiter) {
        // Same rule as the URL version: absolute paths of existing files only, with the delimiter
        // between them. An empty array gives "".
        StringBuffer targetSB = new StringBuffer();
        // Non existent files are collected separately and left out of the result
        StringBuffer nonExistentFiles = new StringBuffer();
        File aTargetFile = null;
        if (fileArray.length > 0) {
            for (int i=0; i < fileArray.length - 1; i++) {
                aTargetFile = fileArray[i];
                if (!aTargetFile.exists()){
                    nonExistentFiles.append(aTargetFile.getAbsolutePath()).
                                    append(delimiter);
                }else{
                    targetSB.append(aTargetFile.getAbsolutePath()).append(delimiter);
                }
            }
            aTargetFile = fileArray[fileArray.length - 1];
            if (!aTargetFile.exists()){
                nonExistentFiles.append(aTargetFile.getAbsolutePath());
                // The delimiter goes only between entries, so none is left at the end.
                if (targetSB.length() > 0) targetSB.setLength(targetSB.length() - delimiter.length());
            }else{
                targetSB.append(aTargetFile.getAbsolutePath());
            }
        }
        return targetSB.toString();
    }

    /**
     * Converts the given <code>List</code> object to a print out that
     * separates each entry in the <code>List</code> by the given
     * <code>delimiter</code> value.  This calls <code>toString</code> on
     * each object in the <code>List</code>.
     *
     * @param list <code>List</code> object to be converted to a print out
     * @param delimiter <code>String</code> value to separate each entry in
     *        the list
     *
     * @return <code>String</code> representation of the list
     */
    public static String toString(List list, String delimiter) {
        // Every element is followed by the delimiter, and the final one is cut off afterwards,
        // e.g. ["a","b"] with ";" builds "a;b;" and returns "a;b". Elements must be non-null. An
        // empty list gives "".
        StringBuffer sb = new StringBuffer();
        Iterator iter = list.iterator();

        while (iter.hasNext()) {
            sb.append(iter.next().toString()).append(delimiter);
        }
        // Need to remove the very last delimiter
        if (list.size() > 0 && sb.substring(sb.length() - delimiter.length(), sb.length()).equals(delimiter)) {
            return sb.substring(0, sb.length() - delimiter.length());
        }
        return sb.toString();
    }

    /**
     * Converts the given <code>Map</code> object to a print out that
     * separates each entry in the <code>Map</code> by the given
     * <code>delimiter</code> value.  Each entry is printed out in the format
     * of <code>"name=value"</code> where <code>name</code> and <code>value</code>
     * is the key and value respectively in the <code>Map</code>.  Ensure that
     * <code>toString</code> is implemented for both the key and value objects
     * in the <code>Map</code>.
     *
     * @param map <code>Map</code> object to be converted into a print out
     * @param delimiter <code>String</code> value to separate each entry in
     *        the map
     *
     * @return <code>String</code> representation of the map
     */
    public static String toString(Map map, String delimiter) {
        // Keys are cast to String, so a key of another type throws ClassCastException. A null
        // value prints as "null". Entries follow the map's key iteration order, which a HashMap
        // does not fix. Example: {name=Romeo} with ";" gives "name=Romeo".
        StringBuffer sb = new StringBuffer();
        Iterator iter = map.keySet().iterator();
        String name = null;

        while (iter.hasNext()) {
            // Each key costs two lookups, get for the null test and get for the value.
            name = (String)iter.next();
            sb.append(name).append(EQUALS);
            if (map.get(name) != null) {
                sb.append(map.get(name).toString());
            } else {
                sb.append("null");
            }
            sb.append(delimiter);
        }
        // Need to remove the very last delimiter
        if (map.size() > 0 && sb.substring(sb.length() - delimiter.length(), sb.length()).equals(delimiter)) {
            return sb.substring(0, sb.length() - delimiter.length());
        }
        return sb.toString();
    }

    /**
     * Converts the given <code>String</code> object to a <code>String</code>
     * array using the given <code>delimiter</code> as the separator of the
     * values.
     *
     * @param str <code>String</code> object to be converted into an array.
     * @param delimiter <code>String</code> object used to separate the values
     *        of the array.
     * @return <code>String</code> array from the parsed <code>String</code>
     *         object.
     */
    public static String[] toArray(String str, String delimiter) {
        // Use this method if the delimiters are relatively simple.
        // Use REGEXP to do this otherwise
        StringTokenizer st = new StringTokenizer(str, delimiter);
        // StringTokenizer treats every character of delimiter as a separator on its own and never
        // returns empty tokens. So "a,,b" with "," gives {"a","b"}, and ", " splits on either a
        // comma or a space. An empty string gives a zero-length array.
        String[] strArray = new String[st.countTokens()];

        for (int i=0; i < strArray.length; i++) {
            strArray[i] = st.nextToken();
        }
        return strArray;
    }

    /**
     * Determines if the given <code>x</code> exists within the <code>array</code>.
     * The <code>array</code> is checked against each object in the
     * <code>array</code>.  If <code>x</code> is equivalent, using the
     * <code>equals</code> method of <code>x</code>, to an object in the
     * <code>array</code> then <code>true</code> is returned.  Otherwise,
     * <code>false</code> is returned if <code>x</code> does not equal any
     * of the objects in the <code>array</code>
     *
     * @param array <code>Object</code> array to check against
     * @param x <code>Object</code> to try to find in the <code>array</code>
     * @return <code>true</code> if the <code>x</code> exists in the
     *         <code>array</code>
     */
    public static boolean contains(Object[] array, Object x) {
        for (int i=0; i < array.length; i++) {
            // x must be non-null since its equals is called. Null array elements just compare
            // unequal.
            if (x.equals(array[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts the given array into a new array, but only for the property
     * you choose.
     *
     * @param objectArray required; Array of objects to search through
     * @param classObject required; Class of the object in the array
     * @param beanMethodName required; Method defined in the class
     * 
     *                       Example: get the getName() method to define the
     *                       new array to have only the name property of
     *                       the objects in the array
     * @return String[] with the values of the new array
     */
    public static String[] convertIntoStringArray(Object[] objectArray, Class classObject, String beanMethodName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        // getMethod finds only public methods, including inherited ones, and here only ones taking
        // no arguments. Every element must be an instance of classObject, or invoke throws
        // IllegalArgumentException.
        Method beanMethod                   = classObject.getMethod(beanMethodName);
        ArrayList arrayList                 = new ArrayList();

        for (int i=0; i < objectArray.length; i++){
            arrayList.add(beanMethod.invoke(objectArray[i]));
        }
        // Every return value must be a String or null. Any other type makes toArray throw
        // ArrayStoreException.
        return (String[])arrayList.toArray(new String[0]);
    }

    /**
     * Creates a <code>String</code> array of the original <code>Map</code>
     * of <code>String</code> key/value pairs.  The array will contain
     * <code>String</code> objects of the
     * format <code>name=value</code> for each <code>Map</code> key/value pair.
     *
     * @param map <code>Map</code> of <code>String</code> key/value pairs
     * @return <code>String</code> array of <code>Strings</code> of the format
     *         <code>name=value</code> for each of the <code>Map</code>
     *         key/value pairs.
     */
    public static String[] convertIntoStringArray(Map map) {
        // Keys and non-null values must be Strings because of the casts. A null value yields
        // "name=" with nothing after it, unlike toString(Map, String), which writes "null".
        ArrayList strList = new ArrayList(map.size());
        String key = null;
        StringBuffer sb = null;

        Iterator iter = map.keySet().iterator();
        while(iter.hasNext()) {
            key = (String)iter.next();
            sb = new StringBuffer(key).append(EQUALS);
            if (map.get(key) != null) {
                sb.append((String)map.get(key));
            }
            strList.add(sb.toString());
        }
        return (String[])strList.toArray(new String[0]);
    }

    /**
     * Converts the given <code>Array</code> into a <code>Map</code> of
     * <code>String</code> key/value pairs.  The <code>Array</code>,
     * <code>strArray</code>, must contain <code>Strings</code> of the format
     * <code>name=value</code>.  If the format does not match then an exception
     * is thrown.  Each <code>String</code> in the <code>Array</code> is
     * broken down into a key/value pair and placed in the <code>Map</code>.
     *
     * @param strArray <code>String</code> array to be converted into a
     *        <code>Map</code> of <code>String</code> key/value pairs
     * @return <code>Map</code> of <code>String</code> key/value pairs from the
     *         <code>strArray</code> <code>String</code> array
     */
    public static Map convertIntoMap(String[] strArray) {
        HashMap map = new HashMap();
        StringTokenizer st = null;

        for (int i=0; i < strArray.length; i++) {
            // Splitting on "=" drops empty tokens. "a=b" maps a to b, "a" and "a=" map a to null,
            // "=b" maps b to null, and "a=b=c" or "" throws. A value cannot contain "=". A later
            // entry with the same name replaces an earlier one.
            st = new StringTokenizer(strArray[i], EQUALS);
            // countTokens does not advance the tokenizer, so calling it twice here is harmless.
            if (st.countTokens() == 2) {
                map.put(st.nextToken(), st.nextToken());
            } else if (st.countTokens() == 1) {
                map.put(st.nextToken(), null);
            } else {
                throw new IllegalArgumentException("Cannot parse "+strArray[i]);
            }
        }

        return map;
    }

    /**
     * Converts a two-dimensional array of values to a Map. The position [x][0]
     * represents the name and [x][1] represents the value
     *
     * @param blockArrayLine - two dimensional array
     * @return <code>Map</code> of the rows whose name and value are both non-empty
     */
    public static Map convertIntoMap(String[][] blockArrayLine){

        // Every row needs at least two entries, or indexing [1] throws
        // ArrayIndexOutOfBoundsException. Rows with a null or empty name or value are skipped. A
        // later row with the same name overwrites an earlier one.
        Map llMap = new HashMap();

        for(int i=0;i < blockArrayLine.length; i++)
            if (blockArrayLine[i][0] != null && blockArrayLine[i][1] != null && !blockArrayLine[i][0].equals("") && !blockArrayLine[i][1].equals("")){
                llMap.put(blockArrayLine[i][0],blockArrayLine[i][1]);
            }
        return llMap;
    }

    /**
     * Examples: objectArray contains Column objects and we want to get
     * the List of objects that have getDataType().equals("DECIMAL")
     * Call this method with:
     *  Object[] mapobjects = propertyHolder.getMappedObject();
     *  List decimalColumns =
     * pickObjects(mapobjects,Column.class,"getDataType","DECIMAL");
     *
     * @param objectArray Array of objects to seach through
     * @param classObject Class of the object in the array
     * @param beanMethodName Method defined in the class
     * @param expectedReturn Expected return value of the bean method name
     * @return List of the objects that have the expected return value of the
     *      object's bean method name
     */
    public static List pickObjects(Object[] objectArray, Class classObject, String beanMethodName,Object expectedReturn) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
        // Matching objects keep their array order.
        ArrayList newObjectList             = new ArrayList();
        Method beanMethod                   = classObject.getMethod(beanMethodName);
        Object returnValue                  = null;

        for (int i=0; i < objectArray.length; i++){
            returnValue                     = beanMethod.invoke(objectArray[i]);
            // The getter must not return null for any element, because equals is called on its
            // result.
            if (returnValue.equals(expectedReturn)){
                newObjectList.add(objectArray[i]);
            }
        }
        return newObjectList;
    }


    /**
     * Remove the first occurrence of an object in an array. The later elements move down one
     * place and the freed last slot is set to null.
     *
     * @param objectArray <code>Object</code> array to remove from
     * @param object <code>Object</code> to remove from the array
     * @return <code>boolean</code> indicating if the object was removed
     */
    public static boolean removeElementsFromArray(Object[] objectArray,Object object){
        ArrayList arrayList                 = new ArrayList(Arrays.asList(objectArray));

        // indexOf compares with equals, and a null object matches a null element.
        int index                           = arrayList.indexOf(object);
        if (index >=0){
            arrayList.remove(index);
            arrayList.toArray(objectArray);
            return true;
        }
        return false;
    }

    /**
     * Remove all occurrences of an object in an array. The other elements move to the front in
     * their order and the freed slots at the end are set to null.
     *
     * @param objectArray <code>Object</code> array to remove from
     * @param object <code>Object</code> to remove from the array
     * @return <code>boolean</code> indicating if the object was removed
     */
     public static boolean removeAllElementsFromArray(Object[] objectArray, Object object) {
        ArrayList arrayList                 = new ArrayList(Arrays.asList(objectArray));
        int index                           = 0;
        boolean foundAtLeastOne = false;
        // Repeats until indexOf finds no further match, so every equal element is counted as one
        // removal.
        while ((index = arrayList.indexOf(object)) >= 0){
            arrayList.remove(index);
            if (!foundAtLeastOne) {
                foundAtLeastOne = true;
            }
        }
        arrayList.toArray(objectArray);
        Arrays.fill(objectArray, arrayList.size(), objectArray.length, null);
        return foundAtLeastOne;
    }

    /**
     * Add the object to the specified index in the array.  If index is
     * negative or greater than the array size, then the object is added to
     * the end of the list
     *
     * @param objectArray <code>Object</code> array to add to
     * @param object <code>Object</code> to add to the array
     * @param index <code>int</code> position to add the object to
     */
    public static List addToArray(Object[] objectArray, Object object, int index) {
        // Wraps the single object so that both overloads share the same index rules.
        return addToArray(objectArray, new Object[] {object}, index);
    }
    
    /**
     * Add the object array to the specified index in the array.  If index
     * is negative or greater than the array size, then the object array
     * is added to the end of the array.
     *
     * @param objectArray <code>Object</code> array to add to
     * @param objectArrayToInsert <code>Object</code> array to add to <code>objectArray</code>
     * @param index <code>int</code> position to add the object array to
     */
     public static List addToArray(Object[] objectArray, Object[] objectArrayToInsert, int index) {
        // Returns a new list built from copies of both arrays. An index equal to the size also
        // appends. Example: {a,b,c} with {x} at 1 gives [a,x,b,c], and at -1 or 4 gives [a,b,c,x].
        ArrayList arrayList                 = new ArrayList(Arrays.asList(objectArray));
        Collection objectCollection         = Arrays.asList( objectArrayToInsert );
        if (index < 0 || index > arrayList.size()) {
            //  add at end
            arrayList.addAll(objectCollection);
        }
        else {
            //  insert objectArray into arrayList at index
            arrayList.addAll(index, objectCollection);
        }
        return arrayList;
    }


    /**
     * A name value is in the following format:
     * "name1=value1;name2=value2;name3=value3"
     * Each name and value are separated by an equal sign, and the succeeding
     * sets of name value pairs are separated by the delimiter symbol.
     * Ensure that there is an equal sign between each parameter and that there
     * is a delimiter (for the case of multiple parameters).  Use another
     * delimiter not used in the string to override the defaulted delimiter.
     * this method will parse and put in a Map of name and value String objects
     * the items within the given string.
     *
     * @param nameValuePairs <code>String</code> containing the name value pairs
     * @param delimiter <code>String</code> delimiter that separates each name
     *        value pair
     * @return <code>Map</code> of name value pairs
     *
     * @exception SOAException if a name and value pair cannot be parsed
     */
    public static Map parseNameValuePairs(String nameValuePairs, String delimiter) throws SOAException {
        // Each character of delimiter separates pairs, and empty segments are skipped. Empty input
        // gives an empty map. Example: "name1=value1;name2=value2" with ";" gives two entries.
        StringTokenizer st = new StringTokenizer(nameValuePairs, delimiter);
        HashMap nameValues = new HashMap();

        String token = null;
        StringTokenizer subTokenizer = null;
        while (st.hasMoreTokens()) {
            token = st.nextToken();
            subTokenizer = new StringTokenizer(token, EQUALS);
            // Exactly two tokens are required, so "a", "a=" and "a=b=c" all fail. The message
            // carries the whole input string, not only the bad pair.
            if (subTokenizer.countTokens() != 2) {
                // Did not find the equals to separate the name and value
                throw new SOAException(Strings.E_PARSING_NAME_VALUE_PAIRS_STRING.getText(new Object[] {nameValuePairs}));
            }

            // A repeated name keeps the last value.
            nameValues.put(subTokenizer.nextToken(), subTokenizer.nextToken());
        }

        return nameValues;
    }

    /*
         * Checks whether the Object[] contains items which are null.
         * @param Object[] possible set of Objects that may either contain null values
         * or null reference
         * @return boolean true if any item in Object[] is null, or if Object[] itself
         * is null
         */

    public static boolean containsNulls (Object[] objects){
        // A null array counts as containing nulls. An empty array gives false.
        if (objects != null){
            for (int i=0; i<objects.length; i++){
                if (objects[i] == null)
                    return true;
            }
            return false;
        }else{
            return true;
        }
    }

    /**
     * <p>
     *  Simple test program
     * </p>
     *
     * @param args <code>String</code> array of command line parameters
     */
    public static void main (String[] args) throws Exception {
        Map map = new HashMap();
        map.put("SOA", "IsGreat");
        map.put("name", "Romeo");
        map.put("team", "reston");

        // args[0] must be the delimiter. The round trip works only because no key or value
        // contains "=" or a delimiter character.
        String string = toString(map, args[0]);
        System.out.println(string);
        map = parseNameValuePairs(string, args[0]);
        System.out.println(toString(map, args[0]));
    }

}
