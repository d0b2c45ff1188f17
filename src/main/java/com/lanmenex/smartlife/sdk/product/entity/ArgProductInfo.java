/*
 * Three-level product catalogue bean: a top category holds SecondCategoriesBean entries, and each
 * of those holds ProductTemplatesBean entries. Snake_case JSON keys map to camelCase fields
 * through @SerializedName. The getters return the stored lists and arrays themselves, so changes
 * made through them alter this object.
 */
package com.lanmenex.smartlife.sdk.product.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 产品一级分类及其下的二级分类和产品
 */
public class ArgProductInfo {

    private String label;
    private String name;
    /**
     * Null when the reply lacks second_categories, so check for null before iterating.
     */
    @SerializedName("second_categories")
    private List<SecondCategoriesBean> secondCategories;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SecondCategoriesBean> getSecondCategories() {
        return secondCategories;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show here.
     */
    public void setSecondCategories(List<SecondCategoriesBean> secondCategories) {
        this.secondCategories = secondCategories;
    }

    /**
     * 二级分类
     */
    public static class SecondCategoriesBean {

        private String label;
        private String name;
        /**
         * Same pattern one level down: an absent product_templates leaves this null.
         */
        @SerializedName("product_templates")
        private List<ProductTemplatesBean> productTemplates;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ProductTemplatesBean> getProductTemplates() {
            return productTemplates;
        }

        public void setProductTemplates(List<ProductTemplatesBean> productTemplates) {
            this.productTemplates = productTemplates;
        }
    }

    /**
     * 可添加的产品
     */
    public static class ProductTemplatesBean {

        @SerializedName("product_key")
        private String productKey;
        @SerializedName("product_name")
        private String productName;
        /**
         * icon and protocol have no annotation, so their JSON keys match the field names.
         */
        private String icon;
        private String protocol;
        /**
         * The same key is read as a single String in WCloudProductGuide but as an array of strings
         * here.
         */
        @SerializedName("paring_type")
        private String[] paringType;

        public String getProductKey() {
            return productKey;
        }

        public void setProductKey(String productKey) {
            this.productKey = productKey;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        /**
         * Returns the array itself, so writing an element changes this template.
         */
        public String[] getParingType() {
            return paringType;
        }

        public void setParingType(String[] paringType) {
            this.paringType = paringType;
        }
    }
}
