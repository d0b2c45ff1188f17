/*
 * Extends WCloudSceneCreateInfo with a task_id string, and all other fields and accessors come
 * from the superclass.
 */
package com.lanmenex.smartlife.sdk.scene.entity;

/**
 * 场景详情：创建场景时的字段加上场景 ID，编辑后原样提交修改（创建也可直接提交它）
 */
public class WCloudSceneDetailInfo extends WCloudSceneCreateInfo {

    private String task_id;

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }
}
