/*
 * One frame cell for Adpt_Frame; MainActivity sets only its url, taken from the frame_urls
 * resource.
 */
package com.jalvivan.imagetag.pojo.stickerModel;

public class AllTimeItem {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
