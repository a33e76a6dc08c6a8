/*
 * Stores one start-screen advert's id, title, url and image as strings, plus a local file path
 * that is separate from img.
 */
package com.midarel.model.main;

/**
 * Start-screen advertisement; localImgPath is where its image was downloaded.
 */
public class StartAdvInfo {

    private String id;
    private String img;
    private String title;
    private String url;
    /**
     * Kept apart from img, so setting one never changes the other; it stays null until set.
     */
    private String localImgPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalImgPath() {
        return localImgPath;
    }

    public void setLocalImgPath(String localImgPath) {
        this.localImgPath = localImgPath;
    }
}
