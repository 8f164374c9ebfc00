/*
 * Copies the server's client-config JSON into public fields that the ad and grid code read.
 */
package com.selnenia.masterdownloader.mutils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ClientConfig {
    public int is_accept;
    public int is_noti;
    public int per_ad_banner;
    public String id_banne_ad;
    public String id_inter_ad;
    public String id_reward_ad;
    public List<String> urlAccept = new ArrayList<>();

    public ClientConfig(JSONObject json) {
        // Missing keys give 0 or an empty string instead of throwing.
        is_accept = json.optInt("is_accept");
        is_noti = json.optInt("is_noti");
        per_ad_banner = json.optInt("per_ad_banner");
        id_banne_ad = json.optString("id_banne_ad");
        id_inter_ad = json.optString("id_inter_ad");
        id_reward_ad = json.optString("id_reward_ad");
        JSONArray urls = json.optJSONArray("urlAccept");
        // A missing or non-array urlAccept leaves the list empty; otherwise the entries keep their
        // server order.
        for (int i = 0; urls != null && i < urls.length(); i++) {
            urlAccept.add(urls.optString(i));
        }
    }
}
