/*
 * Describes a product catalogue entry and classifies product type strings. convert fills label and
 * name from an SDK ArgProductInfo. It also flattens that object's second-level categories into one
 * list: each non-empty category becomes a header entry, followed by one entry per product
 * template, ready for a sectioned list. The static predicates only compare a type string against
 * the type constants and read no instance state.
 */
package com.lanmenex.smartlife.data.entity;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.product.entity.ArgProductInfo;

import java.util.ArrayList;
import java.util.List;

public class Product implements EntityConverter<Product, ArgProductInfo> {

    public static final String TYPE_MESH_DEBUG = "TsrT9Jx";
    public static final String TYPE_MESH_RELEASE = "0YBcrr3";
    public static final String TYPE_CAMERA = "sxzes";
    public static final String TYPE_LOCAL_BLE = "local_ble";
    public static final String TYPE_GROUP = "zdk_group";
    public static final String TYPE_GROUP_MESH = "zdk_group_mesh";

    public static final String TYPE_BLE_MESH_RN = "ble_mesh";
    public static final String TYPE_BLE_MESH = "4";
    public static final String TYPE_BLE_SINGLE = "5";
    public static final String TYPE_BLE_HF = "1";

    private String label;
    private String name;
    private List<SecondCategory> secondCategories = new ArrayList<>();

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    /**
     * TextUtils.equals treats two nulls as equal, but every constant here is non-null, so a null
     * type gives false here and in the other predicates.
     */
    public static boolean isBleMeshProduct(String type) {
        return TextUtils.equals(type, TYPE_BLE_MESH) || TextUtils.equals(type, TYPE_BLE_MESH_RN);
    }

    public static boolean isSingleBleProduct(String type) {
        return TextUtils.equals(type, TYPE_BLE_SINGLE);
    }

    /**
     * Matches only the numeric mesh and single types, not TYPE_BLE_MESH_RN, so for "ble_mesh" this
     * returns false while isBleMeshProduct returns true.
     */
    public static boolean isMeshOrSingBleProduct(String type) {
        return TextUtils.equals(type, TYPE_BLE_MESH) || TextUtils.equals(type, TYPE_BLE_SINGLE);
    }

    public static boolean isWebBleHFProduct(String type) {
        return TextUtils.equals(type, TYPE_BLE_HF);
    }

    public List<SecondCategory> getSecondCategories() {
        return secondCategories;
    }

    @Override
    public Product convert(ArgProductInfo argProductInfo) {
        this.label = argProductInfo.getLabel();
        this.name = argProductInfo.getName();
        if (argProductInfo.getSecondCategories() != null) {
            for (ArgProductInfo.SecondCategoriesBean itemSecondCategories : argProductInfo.getSecondCategories()) {
                // A category with null or empty templates gets no header, so no header ever stands
                // alone. For example, category A with two templates and category B with none yield
                // [header A, template, template].
                if (itemSecondCategories.getProductTemplates() == null || itemSecondCategories.getProductTemplates().isEmpty()) {
                    continue;
                }
                this.secondCategories.add(new SecondCategory(true, itemSecondCategories.getLabel()));
                for (ArgProductInfo.ProductTemplatesBean itemProductTemplates : itemSecondCategories.getProductTemplates()) {
                    this.secondCategories.add(new SecondCategory(itemProductTemplates));
                }
            }
        }
        return this;
    }

    public static class SecondCategory extends SectionEntity<ArgProductInfo.ProductTemplatesBean> {

        public SecondCategory(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public SecondCategory(ArgProductInfo.ProductTemplatesBean productTemplatesBean) {
            super(productTemplatesBean);
        }
    }
}
