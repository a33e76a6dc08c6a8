/*
 * Plain data holder for a product main page. It carries two product counts, the full and popular
 * product lists, a carousel of recommendation entries, and two topic lists, each reached through a
 * getter and setter pair. Nothing is computed here. Every field stays null until it is set, and
 * setters keep the references they are given. The theme and trend topic lists both use the nested
 * TopicInfo type.
 */
package com.midarel.subject.pro.hyhg;

import com.midarel.model.product.RecommendInfo;
import com.midarel.model.product.hyhg.ProHyhgInfo;

import java.util.ArrayList;

public class HyhgMainPageSubject {
    public String getNewProductNumber() {
        return newProductNumber;
    }

    public void setNewProductNumber(String newProductNumber) {
        this.newProductNumber = newProductNumber;
    }

    public String getTotalProductNumber() {
        return totalProductNumber;
    }

    public void setTotalProductNumber(String totalProductNumber) {
        this.totalProductNumber = totalProductNumber;
    }

    public ArrayList<ProHyhgInfo> getAllProductList() {
        return allProductList;
    }

    public void setAllProductList(ArrayList<ProHyhgInfo> allProductList) {
        this.allProductList = allProductList;
    }

    public ArrayList<ProHyhgInfo> getPopularProductList() {
        return popularProductList;
    }

    public void setPopularProductList(ArrayList<ProHyhgInfo> popularProductList) {
        this.popularProductList = popularProductList;
    }

    public ArrayList<RecommendInfo> getCarouselAdvertiseList() {
        return carouselAdvertiseList;
    }

    public void setCarouselAdvertiseList(ArrayList<RecommendInfo> carouselAdvertiseList) {
        this.carouselAdvertiseList = carouselAdvertiseList;
    }

    public ArrayList<TopicInfo> getThemeTopicList() {
        return themeTopicList;
    }

    public void setThemeTopicList(ArrayList<TopicInfo> themeTopicList) {
        this.themeTopicList = themeTopicList;
    }

    public ArrayList<TopicInfo> getTrendTopicList() {
        return trendTopicList;
    }

    public void setTrendTopicList(ArrayList<TopicInfo> trendTopicList) {
        this.trendTopicList = trendTopicList;
    }

    /**
     * The counts are Strings, so any caller that needs arithmetic must parse them and handle null
     * or non-numeric text.
     */
    private String newProductNumber;
    private String totalProductNumber;
    private ArrayList<ProHyhgInfo> allProductList;
    private ArrayList<ProHyhgInfo> popularProductList;
    private ArrayList<RecommendInfo> carouselAdvertiseList;
    private ArrayList<TopicInfo> themeTopicList;
    private ArrayList<TopicInfo> trendTopicList;

    /**
     * TopicInfo is a non-static inner class, so creating one in code needs an enclosing
     * HyhgMainPageSubject instance, as in outer.new TopicInfo().
     */
    public class TopicInfo{
        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        public String getBackgroundImageUrl() {
            return backgroundImageUrl;
        }

        public void setBackgroundImageUrl(String backgroundImageUrl) {
            this.backgroundImageUrl = backgroundImageUrl;
        }

        public String getTopicUrl() {
            return topicUrl;
        }

        public void setTopicUrl(String topicUrl) {
            this.topicUrl = topicUrl;
        }

        /**
         * Each topic holds an id, a title, a background image URL and a topic URL, all as plain
         * strings that are stored without any checks.
         */
        private String topicId;
        private String topicTitle;
        private String backgroundImageUrl;
        private String topicUrl;
    }
}
