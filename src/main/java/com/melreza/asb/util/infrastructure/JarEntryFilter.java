package com.melreza.asb.util.infrastructure;

/**
 * Selects the jars of an EAR.
 */
public interface JarEntryFilter {

    /**
     * @param ear
     *            The EAR holding the entry
     * @param entryName
     *            The entry name of the jar
     * @return true to select the jar
     */
    public boolean accept(EAR ear, String entryName);
}
