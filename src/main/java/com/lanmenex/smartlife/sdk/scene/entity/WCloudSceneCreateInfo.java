/*
 * Mutable holder for the details of a scene to be created: name, background, action count, enable
 * flag, type, house id, and lists of actions and conditions. Setters store values without checks.
 */
package com.lanmenex.smartlife.sdk.scene.entity;

import java.util.List;

public class WCloudSceneCreateInfo {
    private String scene_name;
    private String background;
    /**
     * Set on its own and never derived from action_list, so nothing here keeps it equal to that
     * list's size.
     */
    private int action_num;
    private int enable;
    private int type;
    private String house_id;
    /**
     * Both list setters keep the caller's list reference, so later changes the caller makes to
     * that list show up here.
     */
    private List<WCloudSceneAction> action_list;
    private List<WCloudSceneCondtion> condition_list;

    public int getAction_num() {
        return action_num;
    }

    public void setAction_num(int action_num) {
        this.action_num = action_num;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getScene_name() {
        return scene_name;
    }

    public void setScene_name(String scene_name) {
        this.scene_name = scene_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public List<WCloudSceneAction> getAction_list() {
        return action_list;
    }

    public void setAction_list(List<WCloudSceneAction> action_list) {
        this.action_list = action_list;
    }

    public List<WCloudSceneCondtion> getCondition_list() {
        return condition_list;
    }

    public void setCondition_list(List<WCloudSceneCondtion> condition_list) {
        this.condition_list = condition_list;
    }
}
