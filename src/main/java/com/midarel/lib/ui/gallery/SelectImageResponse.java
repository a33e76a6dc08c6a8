package com.midarel.lib.ui.gallery;

/**
 * Receives the paths of the pictures picked in the album.
 */
public interface SelectImageResponse {
    void setSelectImages(String[] images);
}
