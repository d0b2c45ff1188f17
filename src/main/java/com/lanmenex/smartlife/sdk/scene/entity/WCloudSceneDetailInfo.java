package com.lanmenex.smartlife.sdk.scene.entity;

import java.util.List;

/**
 * 场景详情
 */
public class WCloudSceneDetailInfo {

    private String task_id;
    private String house_id;
    private String scene_name;
    private Integer action_num;
    private String background;
    private Integer enable;
    private Integer type;
    private List<WCloudSceneCondtion> condition_list;
    private List<WCloudSceneAction> action_list;

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getScene_name() {
        return scene_name;
    }

    public void setScene_name(String scene_name) {
        this.scene_name = scene_name;
    }

    public Integer getAction_num() {
        return action_num;
    }

    public void setAction_num(Integer action_num) {
        this.action_num = action_num;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public List<WCloudSceneCondtion> getCondition_list() {
        return condition_list;
    }

    public void setCondition_list(List<WCloudSceneCondtion> condition_list) {
        this.condition_list = condition_list;
    }

    public List<WCloudSceneAction> getAction_list() {
        return action_list;
    }

    public void setAction_list(List<WCloudSceneAction> action_list) {
        this.action_list = action_list;
    }
}
