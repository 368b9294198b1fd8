package com.melreza.asb.util.logging.event;

/**
 * The intent of this class is to allow for ordered processing of Level
 * values.  The benefit of this over simple string processing is that we
 * have an order defined on the levels.
 */
public class LevelHelper
{
    /**
     * The int representation of the Level held by this instance of this
     * LevelHelper.
     */
    protected int value;

    /**
     * These constants exist to assign order to the set of Level objects.
     */
    public static final int OFF_INT = 9;
    /**
     * A higher number means more severe, and OFF ranks above FATAL. So isGreaterOrEqual(OFF, x)
     * holds for every level x, and ALL ranks below every named level.
     */
    public static final int FATAL_INT = 8;
    public static final int ERROR_INT = 7;
    public static final int WARN_INT = 6;
    public static final int INFO_INT = 5;
    public static final int DEBUG_INT = 4;
    public static final int TRACE_INT = 3;
    public static final int ALL_INT = 2;
    /**
     * A null Level maps to this value, so null ranks below ALL in every comparison.
     */
    public static final int NULL_INT = 1;

    /**
     * The one and only constructor.
     * @param level - The Level to represent.
     */
    public LevelHelper(Level level)
    {
        // Null is accepted and held as NULL_INT. Any Level that is not one of the predefined
        // instances throws IllegalArgumentException.
        this.value = toInt(level);
    }

    /**
     * This is the inverse function of toInt( ).
     * @return Level - the level that maps to the int value input
     */
    public static Level fromInt(int val)
    {
        // NULL_INT has no case, so fromInt(NULL_INT) throws. The inverse holds only for the eight
        // named levels, and a helper built from null cannot convert back or print.
        switch (val)
        {
            case ALL_INT   :
                {
                    return Level.ALL;
                }
            case TRACE_INT :
                {
                    return Level.TRACE;
                }
            case DEBUG_INT :
                {
                    return Level.DEBUG;
                }
            case INFO_INT  :
                {
                    return Level.INFO;
                }
            case WARN_INT  :
                {
                    return Level.WARN;
                }
            case ERROR_INT :
                {
                    return Level.ERROR;
                }
            case FATAL_INT  :
                {
                    return Level.FATAL;
                }
            case OFF_INT  :
                {
                    return Level.OFF;
                }
            default:
                {
                    throw new IllegalArgumentException();
                }
        }
    }

    /**
     * This is the inverse function of toInt( ).  This allows a user to run the
     * int value defined in an instance of this class through the stateless
     * method and gain correct type of return.
     * @return Level - the level that maps to the int value input
     */
    public Level fromInt()
    {
        return fromInt(this.value);
    }

    /**
     * This is a function which generates an order specific integer from the
     * input Level enum.
     * @return int - the int that maps to the input Level
     */
    public static int toInt(Level level)
    {
        // Uses identity, not equals. Only the predefined instances match, and Level.readResolve
        // keeps deserialized levels identical to them.
        if (level == null)
        {
            return NULL_INT;
        }
        if (level == Level.ALL)
        {
            return ALL_INT;
        }
        if (level == Level.TRACE)
        {
            return TRACE_INT;
        }
        if (level == Level.DEBUG)
        {
            return DEBUG_INT;
        }
        if (level == Level.INFO)
        {
            return INFO_INT;
        }
        if (level == Level.WARN)
        {
            return WARN_INT;
        }
        if (level == Level.ERROR)
        {
            return ERROR_INT;
        }
        if (level == Level.FATAL)
        {
            return FATAL_INT;
        }
        if (level == Level.OFF)
        {
            return OFF_INT;
        }
        else
        {
            throw new IllegalArgumentException();
        }
    }

    /**
     * This method exists to allow a user to compare this level with another.
     * @return int - the int that maps to the held Level
     */
    public int toInt()
    {
        return this.value;
    }

    /**
     * This method is a order comparison which allows a user to compare
     * the level of an instance of this (the LevelHelper) with the input.
     */
    public boolean isGreaterOrEqual(Level r)
    {
        // Example: a helper for WARN (6) is greater or equal to INFO (5), to WARN (6) and to null
        // (1), but not to ERROR (7).
        return this.value >= LevelHelper.toInt(r);
    }

    /**
     * This method is a order comparison which allows a user to compare
     * two levels.
     */
    public static boolean isGreaterOrEqual(Level l, Level r)
    {
        return LevelHelper.toInt(l) >= LevelHelper.toInt(r);
    }

    /**
     * This method is a order comparison which allows a user to compare
     * the level of an instance of this (the LevelHelper) with the input.
     */
    public boolean isGreater(Level r)
    {
        return this.value > LevelHelper.toInt(r);
    }

    /**
     * This method is a order comparison which allows a user to compare
     * two levels.
     */
    public static boolean isGreater(Level l, Level r)
    {
        return LevelHelper.toInt(l) > LevelHelper.toInt(r);
    }

    /**
     * Allow for this helper to allow users to compare the "packet" of a Level without
     * the complexity of varying types.
     * @see java.lang.Object#toString()
     */
    public static String toString(Level level)
    {
        // The level must be non-null.
        return level.toString();
    }

    /**
     * Allow for this helper to allow users to compare the "packet" of a Level without
     * the complexity of varying types.
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        return fromInt( this.value ).toString();
    }
}
