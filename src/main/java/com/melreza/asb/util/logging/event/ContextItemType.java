/*
 * Describes one kind of context information: the superclass holds its name and description, and
 * this class adds an owning application string and a value type. Ordering and hashing look only at
 * the name, while equals compares name, description, application and value type, where a null
 * field matches only a null field. Both compareTo and hashCode need a non-null name, because they
 * call methods on it directly.
 */
package com.melreza.asb.util.logging.event;

import com.melreza.asb.util.service.ItemDetails;

/**
 * This class represents a type of context information.  ContextItemTypes
 * identify the name, format, and description of a piece of context
 * information.
 */
public class ContextItemType
    extends ItemDetails
    implements Comparable
{
    static final long serialVersionUID = 1L;

    private String application;
    /**
     * The data type of this ContextItemType's context value
     */
    private ContextItemValueType valueType;
    
    /**
     * Constructor for ContextItemType.
     */
    public ContextItemType() {
        super();
    }

    /**
     * Constructor for ContextItemType.
     */
    public ContextItemType(
            String name, 
            String description, 
            String application,
            ContextItemValueType valueType) {

        // The name and description go to the superclass; only the application and value type are
        // stored here.
        super(name, description);
        this.application = application;
        this.valueType = valueType;
    }

    /**
     * Returns the application.
     * @return String
     */
    public String getApplication() {
        return application;
    }

    /**
     * Sets the application.
     * @param application The application to set
     */
    public void setApplication(String application) {
        this.application = application;
    }

    /**
     * Returns the valueType.
     * @return ContextItemValueType
     */
    public ContextItemValueType getValueType() {
        return valueType;
    }

    /**
     * Sets the valueType.
     * @param valueType The valueType to set
     */
    public void setValueType(ContextItemValueType valueType) {
        this.valueType = valueType;
    }
        
    /**
     * @see java.lang.Comparable#compareTo(Object)
     */
    public int compareTo( Object o ){
        ContextItemType r = (ContextItemType)o;
        // Two types with the same name compare as 0 even when their application or value type
        // differ, so a sorted collection keeps only name order.
        return this.getName().compareTo( r.getName( ) );
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj){
        if (this == obj) {
            return true;
        }
        if (obj instanceof ContextItemType){
            ContextItemType r = (ContextItemType)obj;
            // name
            if (this.getName() == null){
                // With this name null, the reference test passes only when the other name is also
                // null.
                if (this.getName() != r.getName()){
                    return false;
                }
            }else{
                if (!this.getName().equals(r.getName())){
                    return false;
                }
            }
            // description
            if (this.getDescription() == null){
                if (this.getDescription() != r.getDescription()){
                    return false;
                }
            }else{
                // String.equals returns false for a null argument, so a non-null description never
                // matches a null one.
                if (!this.getDescription().equals(r.getDescription())){
                    return false;
                }
            }
            // application
            if (this.application == null) {
                if (this.application != r.application) {

                    return false;
                }
            } else if (!this.application.equals(r.application)) {

                return false;
            }
            // valueType
            if (this.valueType == null) {
                // The value type is compared by its string value through
                // ContextItemValueType.equals, so a deserialized instance still matches the shared
                // constant.
                if (this.valueType != r.valueType) {

                    return false;
                }
            } else if (!this.valueType.equals(r.valueType)) {

                return false;
            }

            // Reached only when all four fields match.
            return true;
        }
        return false;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Equal types share a name, so hashing the name alone stays consistent with the stricter
        // equals.
        return this.getName().hashCode();
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Lists each field on its own tab-indented line, including the display name that equals
        // ignores; null fields print as "null".
        StringBuffer buf = new StringBuffer("ContextItemType:");        
        buf.append(new StringBuffer("\n\tname: ")
                                .append(getName()).toString());
        buf.append(new StringBuffer("\n\tdisplayName: ")
                                .append(getDisplayName()).toString());
        buf.append(new StringBuffer("\n\tdescription: ")
                                .append(getDescription()).toString());
        buf.append(new StringBuffer("\n\tapplication: ")
                                .append(application).toString());
        buf.append(new StringBuffer("\n\tvalueType: ")
                                .append(valueType).toString());

        return new String(buf);
    }

}
