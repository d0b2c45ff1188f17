/*
 * Caches one scene row, filled by either of two mappers. convert takes the detail record and
 * serialises its condition and action lists to JSON text. basicInfoConvert takes the list record
 * and sets the user, timing, order and flag fields without touching the lists. Both write taskId,
 * the unique key, so running both on one instance merges the two views into one row. The numeric
 * fields are boxed, so they can hold null.
 */
package com.lanmenex.smartlife.data.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.blankj.utilcode.util.GsonUtils;
import com.lanmenex.smartlife.data.entity.EntityConverter;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo;

/**
 * A scene (manual or automatic) cached for offline reading; task_id is the cloud id. The action
 * and condition lists are kept as JSON.
 */
@Entity(tableName = "scene", indices = {@Index(value = {"task_id"}, unique = true)})
public class SceneDetail implements EntityConverter<SceneDetail, WCloudSceneDetailInfo> {

    // Room assigns the key on insert. Neither mapper writes it.
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "user_id")
    private String userId;

    @ColumnInfo(name = "scene_name")
    private String sceneName;

    @ColumnInfo(name = "action_num")
    private Integer actionNum;

    // The unique index keeps one row per cloud scene id.
    @ColumnInfo(name = "task_id")
    private String taskId;

    private Integer type;

    @ColumnInfo(name = "has_action")
    private Integer hasAction;

    private String guide;

    private String background;

    // order is an SQL keyword, so any hand-written query that names this column has to quote it.
    private Integer order;

    private Integer enable;

    @ColumnInfo(name = "create_time")
    private Long createTime;

    @ColumnInfo(name = "update_time")
    private Long updateTime;

    // Kept as text here, while the other entities store house ids as int.
    @ColumnInfo(name = "house_id")
    private String houseId;

    // JSON text that convert builds with Gson. Readers must parse it back into the cloud list
    // type.
    @ColumnInfo(name = "action_list")
    private String actionList;

    @ColumnInfo(name = "condition_list")
    private String conditionList;

    /**
     * 场景详情: 包含条件和动作列表
     */
    @Override
    public SceneDetail convert(WCloudSceneDetailInfo info) {
        // userId, order, hasAction, guide, createTime and updateTime are not written here, so they
        // keep any values that basicInfoConvert set earlier.
        this.taskId = info.getTask_id();
        this.houseId = info.getHouse_id();
        this.sceneName = info.getScene_name();
        this.actionNum = info.getAction_num();
        this.background = info.getBackground();
        this.enable = info.getEnable();
        this.type = info.getType();
        // A null list is stored as null instead of being passed to Gson.
        this.conditionList = info.getCondition_list() == null ? null : GsonUtils.toJson(info.getCondition_list());
        this.actionList = info.getAction_list() == null ? null : GsonUtils.toJson(info.getAction_list());
        return this;
    }

    /**
     * 场景列表中的基本信息, 不含条件和动作
     */
    public SceneDetail basicInfoConvert(WCloudSceneInfo info) {
        // actionList and conditionList are left as they are, so running this on a row that already
        // holds them keeps them.
        this.userId = info.getUser_id();
        this.updateTime = info.getUpdate_time();
        this.taskId = info.getTask_id();
        this.order = info.getOrder();
        this.houseId = info.getHouse_id();
        this.hasAction = info.getHas_action();
        this.guide = info.getGuide();
        this.enable = info.getEnable();
        this.createTime = info.getCreate_time();
        this.background = info.getBackground();
        this.type = info.getType();
        this.sceneName = info.getScene_name();
        this.actionNum = info.getAction_num();
        return this;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public Integer getActionNum() {
        return actionNum;
    }

    public void setActionNum(Integer actionNum) {
        this.actionNum = actionNum;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getHasAction() {
        return hasAction;
    }

    public void setHasAction(Integer hasAction) {
        this.hasAction = hasAction;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getActionList() {
        return actionList;
    }

    public void setActionList(String actionList) {
        this.actionList = actionList;
    }

    public String getConditionList() {
        return conditionList;
    }

    public void setConditionList(String conditionList) {
        this.conditionList = conditionList;
    }
}
