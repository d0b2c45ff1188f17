/*
 * Plain holder of a file's url, name and md5 strings, with getters and setters and no checks. Any
 * field missing from the response stays null.
 */
package com.lanmenex.smartlife.sdk.common.entity;

/**
 * mesh json 文件上传/下载的返回
 */
public class WCloudNasFile {

    private String url;
    private String name;
    /**
     * Kept as the string received, with no hashing done here.
     */
    private String md5;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
