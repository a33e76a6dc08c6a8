/*
 * Plain bean holding the single string of one hot search word.
 */
package com.midarel.model.product;

/**
 * A hot search word.
 */
public class HotKeyword {

    private String kwdWords;

    public String getKwdWords() {
        return kwdWords;
    }

    public void setKwdWords(String kwdWords) {
        this.kwdWords = kwdWords;
    }
}
