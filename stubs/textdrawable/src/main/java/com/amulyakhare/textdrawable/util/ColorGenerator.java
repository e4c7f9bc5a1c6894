// Stand-in for the TextDrawable library (com.amulyakhare.textdrawable), written from the
// apps' calls: ColorGenerator.MATERIAL.getColor(key). Only those members exist.
package com.amulyakhare.textdrawable.util;

/** Picks a colour for a key from a fixed list, always the same one for equal keys. */
public final class ColorGenerator {

    /** Material Design 500 shades. */
    public static final ColorGenerator MATERIAL = new ColorGenerator(new int[] {
            0xfff44336, 0xffe91e63, 0xff9c27b0, 0xff673ab7, 0xff3f51b5, 0xff2196f3,
            0xff03a9f4, 0xff00bcd4, 0xff009688, 0xff4caf50, 0xff8bc34a, 0xffcddc39,
            0xffffc107, 0xffff9800, 0xffff5722, 0xff795548, 0xff607d8b,
    });

    /**
     * The library's MATERIAL list holds other shades, so keys map to other colours.
     */
    private final int[] colors;

    private ColorGenerator(int[] colors) {
        this.colors = colors;
    }

    /**
     * colors[|key.hashCode()| % size]. Written as abs(hash % size), which gives the same
     * index for every hash and stays in range for Integer.MIN_VALUE too.
     */
    public int getColor(Object key) {
        return colors[Math.abs(key.hashCode() % colors.length)];
    }
}
