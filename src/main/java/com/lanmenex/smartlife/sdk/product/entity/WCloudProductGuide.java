/*
 * Network-setup guide for a product: a paringType string plus a list of GuideContent items, each
 * with a text and an image string.
 */
package com.lanmenex.smartlife.sdk.product.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 产品配网引导
 */
public class WCloudProductGuide {

    /**
     * The same key is read as one string here, whereas ProductTemplatesBean reads it as a string
     * array.
     */
    @SerializedName("paring_type")
    private String paringType;
    /**
     * Null when content_list is absent; the getter returns the list itself.
     */
    @SerializedName("content_list")
    private List<GuideContent> contentList;

    public String getParingType() {
        return paringType;
    }

    public void setParingType(String paringType) {
        this.paringType = paringType;
    }

    public List<GuideContent> getContentList() {
        return contentList;
    }

    public void setContentList(List<GuideContent> contentList) {
        this.contentList = contentList;
    }

    /**
     * 引导的一步
     */
    public static class GuideContent {

        /**
         * The keys match the field names, so no annotation is needed.
         */
        private String content;
        private String image;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
