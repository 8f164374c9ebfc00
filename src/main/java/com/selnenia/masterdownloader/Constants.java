/*
 * Shared constants: the log tag, the preference keys that HomeFragment checks before it shows
 * banner ads, a debug switch that picks the test banner unit, and an encoded placement value that
 * HomeFragment Base64-decodes for its Facebook banner.
 */
package com.selnenia.masterdownloader;

public class Constants {
    public static String log_tag = "adsdk";
    public static String pre_uuid = "";
    public static final String tag_data = "clientConfigv100";
    public static final int DELAY_LOAD_NEW_ADS = 3;

    public static final String CODE_CLIENT_CONFIG = "aHR0cHM6Ly9hYmN4eXpjb25maWdhcHAuY29tOjg0NDMvYWRzc2VydmVyLXYzL2NsaWVudF9jb25maWc=";
    public static final String CODE_SERVER_URL = "aHR0cHM6Ly9hYmN4eXpjb25maWdhcHAuY29tOjg0NDMvYWRzc2VydmVyLXYzLw==";


    public static final boolean DEBUG = false;

    public static final String purchase_unlimited = "unlimited";
    /**
     * isAccept and purchase_premium hold the same text, so a preference lookup under either name
     * finds the same entry.
     */
    public static final String isAccept = "premium";
    public static final String purchase_premium = "premium";
    public static final String purchase_remove_ads = "remove_ads";


    // code FB
    public static String ID_2 = "=";
    public static String ID_3 = "=";

    /**
     * HomeFragment decodes this with Base64.DEFAULT and uses the result as the placement id.
     */
    public static String ID_F_1 = "MjIxMDgzMDYyNDE4ODMxXzIyMTc4ODc4OTAxNDkyNQ==";
}
