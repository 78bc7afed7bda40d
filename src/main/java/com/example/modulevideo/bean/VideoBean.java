/*
 * A plain holder for one list entry: three strings and a localCache flag, each set by its own
 * setter, with all four printed by toString.
 */
package com.example.modulevideo.bean;

/**
 * One page of the scroll video list.
 */
public class VideoBean {
    private String uid;
    private String imageUrl;
    private String videoUrl;
    private boolean localCache;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setLocalCache(boolean localCache) {
        this.localCache = localCache;
    }

    @Override
    public String toString() {
        // Concatenation prints a null field as the text null, so an entry whose uid was never set
        // prints uid=null instead of throwing.
        return "VideoBean{uid=" + uid + ", imageUrl=" + imageUrl + ", videoUrl=" + videoUrl
                + ", localCache=" + localCache + "}";
    }
}
