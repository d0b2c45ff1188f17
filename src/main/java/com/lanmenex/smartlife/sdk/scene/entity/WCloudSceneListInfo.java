/*
 * Wraps one list of WCloudSceneInfo items under the field scene_list, and the setter keeps
 * whatever list it is given, including null.
 */
package com.lanmenex.smartlife.sdk.scene.entity;

import java.util.List;

/**
 * 场景列表
 */
public class WCloudSceneListInfo {

    private List<WCloudSceneInfo> scene_list;

    public List<WCloudSceneInfo> getScene_list() {
        return scene_list;
    }

    public void setScene_list(List<WCloudSceneInfo> scene_list) {
        this.scene_list = scene_list;
    }
}
