package com.prisarel.thomsmodtestes.leveling;

/**
 * Attribute ranks from lowest to highest; the rank index is the ordinal.
 */
public enum Rank {
    F("F", 0xFFAAAAAA),   // grey
    E("E", 0xFFFFFFFF),   // white
    D("D", 0xFF55FF55),   // green
    C("C", 0xFF55FFFF),   // aqua
    B("B", 0xFF5599FF),   // blue
    A("A", 0xFFAA55FF),   // purple
    S("S", 0xFFFFAA00);   // gold

    public final String label;
    public final int color; // ARGB packed

    private static final Rank[] VALUES = values();

    Rank(String label, int color) {
        this.label = label;
        this.color = color;
    }

    /** Out-of-range indexes give the lowest or the highest rank. */
    public static Rank byIndex(int index) {
        return VALUES[Math.max(0, Math.min(VALUES.length - 1, index))];
    }
}
