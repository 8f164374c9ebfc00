package com.google.android.gms.ads;

/** Stand-in for AdMob's banner sizes. */
public final class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
