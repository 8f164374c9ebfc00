package com.selnenia.masterdownloader;

public class ScriptUtil {

    /**
     * Safe to run on every resource load: each video element is marked once, and playing it hands
     * its address, URL-encoded, to the page bridge browser.getData.
     */
    public static final String FACEBOOK_SCRIPT = "javascript:(function(){"
            + "var videos=document.getElementsByTagName('video');"
            + "for(var i=0;i<videos.length;i++){var v=videos[i];"
            + "if(v.getAttribute('data-md')){continue;}"
            + "v.setAttribute('data-md','1');"
            + "v.addEventListener('play',function(){"
            + "var src=this.currentSrc||this.src;"
            + "if(src){browser.getData(encodeURIComponent(src));}});}"
            + "})()";

    public static final String INSTAGRAM_SCRIPT = FACEBOOK_SCRIPT;
}
