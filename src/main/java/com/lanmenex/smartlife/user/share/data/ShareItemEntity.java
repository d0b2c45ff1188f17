/*
 * Holds a named, identified group of items of any type, and backs one section of the share lists.
 * Items are appended through addItem to a list that starts empty.
 */
package com.lanmenex.smartlife.user.share.data;

import java.util.ArrayList;
import java.util.List;

public class ShareItemEntity<T> {

    private final String name;
    private final String id;
    private List<T> mShareInfoList;

    public ShareItemEntity(String name, String id) {
        this.name = name;
        this.id = id;
        mShareInfoList = new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    public List<T> getShareInfoList() {
        // Recreates the list if it is null, so callers and addItem never get null.
        if (mShareInfoList == null) {
            mShareInfoList = new ArrayList<>();
        }
        return mShareInfoList;
    }

    public String getId() {
        return id;
    }

    public void addItem(T item) {
        getShareInfoList().add(item);
    }
}
