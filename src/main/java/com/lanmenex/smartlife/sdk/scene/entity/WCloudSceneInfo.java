/*
 * One row of a scene list: ids, name, background, guide and counters, with every number boxed.
 * Unlike WCloudSceneAction and WCloudSceneCondtion, it does not implement Serializable.
 */
package com.lanmenex.smartlife.sdk.scene.entity;

/**
 * 场景列表中的一项
 */
public class WCloudSceneInfo {

    private String user_id;
    /**
     * Long rather than long, so a missing update_time or create_time stays null instead of 0.
     */
    private Long update_time;
    /**
     * Uses the same task_id key name that WCloudSceneDetailInfo adds to its superclass fields.
     */
    private String task_id;
    /**
     * Every Integer field may be null. For example, int n = info.getAction_num() throws
     * NullPointerException when action_num was absent, so check before unboxing.
     */
    private Integer order;
    private String house_id;
    private Integer has_action;
    private String guide;
    /**
     * enable and has_action are Integer values rather than booleans and are passed through
     * unchanged.
     */
    private Integer enable;
    private Long create_time;
    /**
     * background and guide are plain strings that this class does not interpret.
     */
    private String background;
    private Integer type;
    private String scene_name;
    private Integer action_num;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public Integer getHas_action() {
        return has_action;
    }

    public void setHas_action(Integer has_action) {
        this.has_action = has_action;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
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
}
