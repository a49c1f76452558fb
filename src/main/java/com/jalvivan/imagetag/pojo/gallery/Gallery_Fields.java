/*
 * The fields object of a gallery record: the image url, the category ids and the lock flag, filled
 * by Gson from the web service's JSON.
 */
package com.jalvivan.imagetag.pojo.gallery;

import java.util.List;

public class Gallery_Fields {

    private String url;
    // Ids of the categories the image belongs to.
    private List<String> catid;
    // "1" for a locked image.
    private String isfree;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getCatid() {
        return catid;
    }

    public void setCatid(List<String> catid) {
        this.catid = catid;
    }

    public String getIsfree() {
        return isfree;
    }

    public void setIsfree(String isfree) {
        this.isfree = isfree;
    }
}
