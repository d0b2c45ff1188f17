package com.lanmenex.smartlife.data.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * One row of a sectioned list: either a header carrying its title, or an item carrying t.
 */
public abstract class SectionEntity<T> extends JSectionEntity {

    /**
     * Fields are public and read directly by list code; isHeader() only exposes this flag to
     * JSectionEntity.
     */
    public boolean isHeader;
    public T t;
    public String header;
    /** Index letter of the row's group (the side bar highlights it). */
    public String desc;

    /**
     * Header row: t stays null, so read t only after checking isHeader.
     */
    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    /**
     * Item row: header stays null, and desc is left for the caller to set.
     */
    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
