/*
 * Wraps a JSON object whose list key holds WCloudProductSimpleInfo entries; getList returns that
 * list itself, possibly null.
 */
package com.lanmenex.smartlife.sdk.product.entity;

import java.util.List;

/**
 * 多个产品的简要信息
 */
public class WCloudArrayProductSimpleInfo {

    private List<WCloudProductSimpleInfo> list;

    public List<WCloudProductSimpleInfo> getList() {
        return list;
    }

    public void setList(List<WCloudProductSimpleInfo> list) {
        this.list = list;
    }
}
