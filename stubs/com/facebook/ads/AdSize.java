package com.facebook.ads;

/** Stand-in for Facebook Audience Network's banner sizes. */
public final class AdSize {
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();
}
