/*
 * Handles numbered push commands from the server by refetching cached house, room, device, group
 * and user data, and by telling the UI through EventBus `WebsocketRefreshEvent` posts.
 * `existMsgCommandRefreshData` first pulls a house id and a device id out of the message map, then
 * switches on the command id. Most room, device and group cases drop any message whose house id is
 * nonzero and differs from `getHouseId()`. Some cases chain a room-and-device refetch after a
 * house-list refetch, or request device properties through `fetchDeviceProperties` once that
 * refetch succeeds. Logout and account-removal commands clear stored session data and navigate to
 * the login or main route.
 */
package com.lanmenex.smartlife.common.ws;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CommonCallback;
import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.UserDetail;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.ArgUser;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds its four repositories once and reuses them for every message, so one instance can handle
 * many commands.
 */
public class WSMessageHandleModel extends BaseModel {

    private final DeviceRepository mDeviceRepository;
    private final HouseRepository mHouseRepository;
    private final RoomRepository mRoomRepository;
    private final UserRepository mUserRepository;

    /**
     * Each repository gets its own data source plus the database from `AppDatabase.getInstance`;
     * the user data source is the only one built without the application.
     */
    public WSMessageHandleModel(Application application) {
        super(application);
        mHouseRepository = new HouseRepository(new HouseDataSourceImpl(application), AppDatabase.getInstance(application));
        mRoomRepository = new RoomRepository(new RoomDataSourceImpl(application), AppDatabase.getInstance(application));
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }

    /**
     * `data` must not be null, since it is read before the switch; `detail` may be null and is
     * only read by the device-delete cases. `messageId` is used only to skip repeated
     * switch-status updates. A command id with no matching case does nothing beyond parsing the
     * house and device ids.
     */
    public void existMsgCommandRefreshData(DeviceDetail detail, int commandId, String messageId, Map<String, Object> data) {
        // Only a `Double` `house_id` is accepted and is truncated to int, so 12.0 gives 12. A
        // missing key, an Integer or a string gives 0, which the guards below treat as belonging
        // to the current house.
        Object houseIdObject = data.get("house_id");
        int tempId;
        if (houseIdObject instanceof Double) {
            double houseId = (double) houseIdObject;
            tempId = (int) houseId;
        } else {
            tempId = 0;
        }
        // Stays null unless `device_id` is present and is a String, so a numeric device id gives
        // null.
        String device_id = getDeviceId(data);
        // `tempId` is assigned once on each branch, so it is effectively final and can be captured
        // by the callbacks below.
        switch (commandId) {
            // These cases only refetch the house list; the callback is empty, so neither success
            // nor failure is acted on.
            case 320010: // 服务器发出需要后续拉取的请求，收到320010消息后，会重新拉一次家庭列表
                mHouseRepository.fetchHouseList(state -> {
                });
                break;
            case 320020: // 添加家庭
                mHouseRepository.fetchHouseList(state -> {
                });
                break;
            case 320021: // 修改家庭
                mHouseRepository.fetchHouseList(state -> {
                });
                break;
            // The house-id check runs inside the house-list callback, so it happens after the
            // refetch reports, whatever state it carries. On a match it drops every BLE device,
            // posts a refresh event of default type, and routes to the main index.
            case 320030: // 移除家庭 (家庭创建人)
            case 320031: // 移除家庭 (家庭成员)
            case 320051: // 删除账号移除家庭
                mHouseRepository.fetchHouseList(state -> {
                    if (tempId == getHouseId()) {
                        // 当前家庭被删除，回到首页
                        BleDeviceConnector.Companion.getInstance().removeAllDevices();
                        EventBus.getDefault().post(new WebsocketRefreshEvent());
                        ARouter.getInstance().build("/main/index").navigation();
                    }
                });
                break;
            // The room-and-device fetch is nested in the house-list callback, so it starts only
            // after the house list has reported. It is given the message's house id, not the
            // current one.
            case 320040: // room 添加
                mHouseRepository.fetchHouseList(state -> {
                    mRoomRepository.fetchHouseAllRoomAndDevices(tempId, s -> {
                    });
                });
                break;
            case 320041: // room 修改
                mHouseRepository.fetchHouseList(state -> {
                });
                break;
            case 320050: // room 移除，需要重新拉取一次家庭列表及房间列表
                mHouseRepository.fetchHouseList(state -> {
                    mRoomRepository.fetchHouseAllRoomAndDevices(tempId, s -> {
                    });
                });
                break;
            // Unlike the removal cases above, this also resets when `tempId` is 0, so a message
            // with no `house_id` always sends the user back to the main index.
            case 320060: // 用户退出登录作废
                mHouseRepository.fetchHouseList(state -> {
                    if (tempId == 0 || tempId == getHouseId()) {
                        BleDeviceConnector.Companion.getInstance().removeAllDevices();
                        EventBus.getDefault().post(new WebsocketRefreshEvent());
                        ARouter.getInstance().build("/main/index").navigation();
                    }
                });
                break;
            // Uses the same nested house-then-rooms refetch as room add, without any navigation.
            case 320061: // 管理员主动删除账号
                mHouseRepository.fetchHouseList(state -> {
                    mRoomRepository.fetchHouseAllRoomAndDevices(tempId, s -> {
                    });
                });
                break;

            // Shared guard: a message for another house returns at once. For example, with current
            // house 7, `house_id` 9.0 is dropped, while a missing `house_id` gives 0 and proceeds,
            // passing 0 as the house id to the fetch.
            case 330010: // 房间添加，不影响当前家庭切换到home页面，每个房间下的设备可能都有改变，所以需要重新拉取一次
                if (tempId != 0 && tempId != getHouseId()) {
                    return;
                }
                mRoomRepository.fetchHouseAllRoomAndDevices(tempId, state -> {
                });
                break;
            case 330011: // 编辑房间，同添加
                if (tempId != 0 && tempId != getHouseId()) {
                    return;
                }
                mRoomRepository.fetchHouseAllRoomAndDevices(tempId, state -> {
                });
                break;
            case 330020: // 移除房间，此家庭下的设备都会回到默认房间，因此需要重新拉取一次
                if (tempId != 0 && tempId != getHouseId()) {
                    return;
                }
                mRoomRepository.fetchHouseAllRoomAndDevices(tempId, state -> {
                });
                break;
            case 330021: // 编辑房间顺序
                if (tempId != 0 && tempId != getHouseId()) {
                    return;
                }
                mRoomRepository.fetchHouseAllRoomAndDevices(tempId, state -> {
                });
                break;
            case 330030: // 重新排序房间
                if (tempId != 0 && tempId != getHouseId()) {
                    return;
                }
                mRoomRepository.fetchHouseAllRoomAndDevices(tempId, state -> {
                });
                break;
            case 330031: // 修改房间背景
                if (tempId != 0 && tempId != getHouseId()) {
                    return;
                }
                mRoomRepository.fetchHouseAllRoomAndDevices(tempId, state -> {
                });
                break;
            // On success, the clear and the insert run in one database transaction so that they
            // apply together, leaving the user table with only the new profile. Failure is
            // ignored.
            case 340010: // 账号信息修改
                mUserRepository.fetchUserProfile(new AuthProviderListener<ArgUser>() {
                    @Override
                    public void argHttpSuccessCallback(ArgUser argUser) {
                        AppDatabase.getInstance(mApplication).runInTransaction(() -> {
                            AppDatabase.getInstance(mApplication).userDao().clear();
                            AppDatabase.getInstance(mApplication).userDao().insertUser(new UserDetail().convert(argUser));
                        });
                    }

                    @Override
                    public void argHttpFailureCallback(WCloudHTTPError wCloudHTTPError) {
                    }
                });
                break;
            // Runs in this order: uninitialize the control service, start the asynchronous
            // push-account unbind (its result is only logged), remove the stored `topic_id` and
            // `auth` keys, clear the user table, then open login with the clear-task flag.
            case 340020: // 用户被删除退出登录
                // 清理数据库, 回掉方法
                ControlDelegateService.getInstance().unInitialize();
                SmartLifeApplication.getMainApplication().unbindAccount(new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.d("alipush unbind success");
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        LogUtils.d("alipush unbind fail");
                    }
                });
                SPUtils.get().remove("topic_id");
                SPUtils.get().remove("auth");
                AppDatabase.getInstance(mApplication).userDao().clear();
                ARouter.getInstance()
                        .build("/login/login")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .navigation();
                break;
            // The type 5 event is posted before the refetch starts. Device properties are
            // requested only through `state.onSuccess`, so a failed refetch skips them.
            case 350010: // 设备添加 (需要刷新房间)
                if (tempId != 0 && tempId != getHouseId()) {
                    return;
                }
                WebsocketRefreshEvent event = new WebsocketRefreshEvent();
                event.setType(5);
                EventBus.getDefault().post(event);
                mRoomRepository.fetchHouseAllRoomAndDevices(tempId, state ->
                        state.onSuccess(deviceDetails -> fetchDeviceProperties(tempId)));
                break;

            case 350011: // 管理员添加设备
                if (tempId != 0 && tempId != getHouseId()) {
                    return;
                }
                WebsocketRefreshEvent event1 = new WebsocketRefreshEvent();
                event1.setType(5);
                EventBus.getDefault().post(event1);
                mRoomRepository.fetchHouseAllRoomAndDevices(tempId, state ->
                        state.onSuccess(deviceDetails -> fetchDeviceProperties(tempId)));
                break;
            // The event carries the device id only when it is non-empty; this case refetches rooms
            // but requests no device properties.
            case 350012: // 编辑设备名字
                if (tempId != 0 && tempId != getHouseId()) {
                    return;
                }
                WebsocketRefreshEvent event2 = new WebsocketRefreshEvent();
                event2.setType(1);
                if (!TextUtils.isEmpty(device_id)) {
                    event2.setDeviceId(device_id);
                }
                EventBus.getDefault().post(event2);
                mRoomRepository.fetchHouseAllRoomAndDevices(tempId, state -> {
                });
                break;

            // The type 1 event is posted without any refetch. Here an empty `device_id` is still
            // set, because only null is checked. The BLE removal is skipped when `detail` is null.
            case 350020: // 删除设备
            case 350021: // 管理员删除设备
                if (tempId != 0 && tempId != getHouseId()) {
                    return;
                }
                WebsocketRefreshEvent event3 = new WebsocketRefreshEvent();
                event3.setType(1);
                if (device_id != null) {
                    event3.setDeviceId(device_id);
                }
                EventBus.getDefault().post(event3);
                // 自己添加的设备，主设备删除时才需要移除设备
                if (detail != null && !detail.isMaster()) {
                    BleDeviceConnector.getInstance().removeDevice(device_id, false);
                }
                break;

            // Room moves and master changes (350030 through 350041) share one pattern: refetch
            // rooms and devices, then request properties only on success.
            case 350030: // 修改设备房间
                if (tempId != 0 && tempId != getHouseId()) {
                    return;
                }
                mRoomRepository.fetchHouseAllRoomAndDevices(tempId, state ->
                        state.onSuccess(deviceDetails -> fetchDeviceProperties(tempId)));
                break;

            case 350031: // 管理员修改设备房间
                if (tempId != 0 && tempId != getHouseId()) {
                    return;
                }
                mRoomRepository.fetchHouseAllRoomAndDevices(tempId, state ->
                        state.onSuccess(deviceDetails -> fetchDeviceProperties(tempId)));
                break;
            case 350040: // 修改主设备
                if (tempId != 0 && tempId != getHouseId()) {
                    return;
                }
                mRoomRepository.fetchHouseAllRoomAndDevices(tempId, state ->
                        state.onSuccess(deviceDetails -> fetchDeviceProperties(tempId)));
                break;
            case 350041: // 管理员修改主设备
                if (tempId != 0 && tempId != getHouseId()) {
                    return;
                }
                mRoomRepository.fetchHouseAllRoomAndDevices(tempId, state ->
                        state.onSuccess(deviceDetails -> fetchDeviceProperties(tempId)));
                break;
            // Same refetch-then-properties path as a device add, including the type 5 event posted
            // up front.
            case 350051: // 设备从一家庭转让到另一家庭
                if (tempId != 0 && tempId != getHouseId()) {
                    return;
                }
                WebsocketRefreshEvent event4 = new WebsocketRefreshEvent();
                event4.setType(5);
                EventBus.getDefault().post(event4);
                mRoomRepository.fetchHouseAllRoomAndDevices(tempId, state ->
                        state.onSuccess(deviceDetails -> fetchDeviceProperties(tempId)));
                break;
            // The BLE removal comes before the house guard, so it runs even when the message names
            // another house. The type 1 event is posted only after a successful refetch.
            case 350061: // 管理员删除设备（主设备端收到)
                BleDeviceConnector.getInstance().removeDevice(device_id, false);
                if (tempId != 0 && tempId != getHouseId()) {
                    return;
                }
                mRoomRepository.fetchHouseAllRoomAndDevices(tempId, state -> state.onSuccess(deviceDetails -> {
                    WebsocketRefreshEvent event5 = new WebsocketRefreshEvent();
                    event5.setType(1);
                    event5.setDeviceId(device_id);
                    EventBus.getDefault().post(event5);
                }));
                break;

            // Group add, modify, dissolve, room reload and group removal (360010 through 360061)
            // only refetch, with an empty callback.
            case 360010: // 添加设备组
            case 360011: // 修改设备组
                if (tempId != 0 && tempId != getHouseId()) {
                    return;
                }
                mRoomRepository.fetchHouseAllRoomAndDevices(tempId, state -> {
                });
                break;
            case 360020: // 设备组解散，组员回到默认房间，因此需要重新拉取一次
                if (tempId != 0 && tempId != getHouseId()) {
                    return;
                }
                mRoomRepository.fetchHouseAllRoomAndDevices(tempId, state -> {
                });
                break;
            case 360021: // 重新拉取房间列表
                if (tempId != 0 && tempId != getHouseId()) {
                    return;
                }
                mRoomRepository.fetchHouseAllRoomAndDevices(tempId, state -> {
                });
                break;
            // The type 2 event is posted from inside the callback on any state, not only on
            // success. `group_id` becomes the event's device id, so 15.0 gives "15"; a non-Double
            // `group_id` leaves it unset.
            case 360030: // 添加组员
            case 360031: // 管理员添加组员
                if (tempId != 0 && tempId != getHouseId()) {
                    return;
                }
                mRoomRepository.fetchHouseAllRoomAndDevices(tempId, state -> {
                    WebsocketRefreshEvent event5 = new WebsocketRefreshEvent();
                    event5.setType(2);
                    if (data.get("group_id") instanceof Double) {
                        event5.setDeviceId(((Double) data.get("group_id")).intValue() + "");
                    }
                    EventBus.getDefault().post(event5);
                });
                break;
            // There is no house guard and no refetch: a type 3 event carrying the group id is
            // posted at once, whatever the house.
            case 360040: // 移除组员
                WebsocketRefreshEvent event5 = new WebsocketRefreshEvent();
                event5.setType(3);
                if (data.get("group_id") instanceof Double) {
                    event5.setDeviceId(((Double) data.get("group_id")).intValue() + "");
                }
                EventBus.getDefault().post(event5);
                break;
            case 360041: // 管理员移除组员
                WebsocketRefreshEvent event6 = new WebsocketRefreshEvent();
                event6.setType(3);
                if (data.get("group_id") instanceof Double) {
                    event6.setDeviceId(((Double) data.get("group_id")).intValue() + "");
                }
                EventBus.getDefault().post(event6);
                break;
            // Like adding a member, but the type 2 event is posted only after a successful
            // refetch.
            case 360050: // 设备组移动到其他家庭
                if (tempId != 0 && tempId != getHouseId()) {
                    // 该设备组已经被移除到其他家庭
                    return;
                }
                mRoomRepository.fetchHouseAllRoomAndDevices(tempId, state -> state.onSuccess(deviceDetails -> {
                    WebsocketRefreshEvent event7 = new WebsocketRefreshEvent();
                    event7.setType(2);
                    if (data.get("group_id") instanceof Double) {
                        event7.setDeviceId(((Double) data.get("group_id")).intValue() + "");
                    }
                    EventBus.getDefault().post(event7);
                }));
                break;
            case 360051: // 设备组移动到其他家庭
                if (tempId != 0 && tempId != getHouseId()) {
                    // 该设备组已经被移除到其他家庭
                    return;
                }
                mRoomRepository.fetchHouseAllRoomAndDevices(tempId, state -> state.onSuccess(deviceDetails -> {
                    WebsocketRefreshEvent event7 = new WebsocketRefreshEvent();
                    event7.setType(2);
                    if (data.get("group_id") instanceof Double) {
                        event7.setDeviceId(((Double) data.get("group_id")).intValue() + "");
                    }
                    EventBus.getDefault().post(event7);
                }));
                break;
            case 360061: // 移除设备组
                if (tempId != 0 && tempId != getHouseId()) {
                    return;
                }
                mRoomRepository.fetchHouseAllRoomAndDevices(tempId, state -> {
                });
                break;
            // Posts the same success-only type 2 event with the group id after refetching.
            case 360071: // 设备组设置主设备
                if (tempId != 0 && tempId != getHouseId()) {
                    return;
                }
                mRoomRepository.fetchHouseAllRoomAndDevices(tempId, state -> state.onSuccess(deviceDetails -> {
                    WebsocketRefreshEvent event7 = new WebsocketRefreshEvent();
                    event7.setType(2);
                    if (data.get("group_id") instanceof Double) {
                        event7.setDeviceId(((Double) data.get("group_id")).intValue() + "");
                    }
                    EventBus.getDefault().post(event7);
                }));
                break;
            // Updates one cached switch state instead of refetching.
            case 360080: // 设备开关状态改变，开关其他普通设备，会通知主设备
            case 360081: // 开关设备组中普通设备
                if (tempId != 0 && tempId != getHouseId()) {
                    return;
                }
                // A message with `power_switch` but no `group_id` is dropped here. A message with
                // neither key goes on, but then finds no record and returns.
                if (!data.containsKey("group_id") && data.containsKey("power_switch")) {
                    // 没有 group_id 只带 power_switch 的消息不在此处理
                    return;
                }
                // Any exception in the lookup, the check or the update is logged and swallowed, so
                // a bad payload cannot break message handling.
                try {
                    // `group_id` may arrive as `Double` or `Integer`; either is turned into a
                    // string id and looked up in the device table on the calling thread. Any other
                    // type leaves `deviceChild` null.
                    Object data1 = data.get("group_id");
                    DeviceDetail deviceChild = null;
                    String deviceId = "";
                    if (data1 instanceof Double) {
                        deviceId = ((Double) data1).intValue() + "";
                        deviceChild = AppDatabase.getInstance(mApplication).deviceDao().getDeviceById(deviceId);
                    } else if (data1 instanceof Integer) {
                        deviceId = ((Integer) data1).intValue() + "";
                        deviceChild = AppDatabase.getInstance(mApplication).deviceDao().getDeviceById(deviceId);
                    }
                    if (deviceChild == null) {
                        return;
                    }
                    // 比对消息id，如果相同，则不需要走更新数据库的操作
                    if (!WSMessageCallback.checkAddMessageId(deviceId, messageId)) {
                        return;
                    }
                    // Writes only when the value changed. For example, `group_id` 42.0 with
                    // `power_switch` 1.0 and a stored status of 0 sets the status to 1 and updates
                    // row "42". A non-Double `power_switch` writes nothing.
                    Object power_switch = data.get("power_switch");
                    if (power_switch instanceof Double) {
                        int s = ((Double) power_switch).intValue();
                        if (s != deviceChild.getSwitchStatus()) {
                            deviceChild.setSwitchStatus(s);
                            AppDatabase.getInstance(mApplication).deviceDao().updateDevice(deviceChild);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.d(e);
                }
                break;
        }
    }

    /**
     * Returns null when the key is absent or its value is not a String, such as a number.
     */
    private String getDeviceId(Map<String, Object> data) {
        String device_id = null;
        if (data.containsKey("device_id")) {
            Object device_id1 = data.get("device_id");
            if (device_id1 instanceof String) {
                device_id = (String) device_id1;
            }
        }
        return device_id;
    }

    /**
     * Reads the device list for the given house straight from the repository and returns without a
     * request when it is null or empty. Otherwise it builds one request per device with its id and
     * product key: two devices give two entries. The request is sent with `getHouseId()`, not the
     * `houseId` argument, and with a null callback.
     */
    public void fetchDeviceProperties(int houseId) {
        List<DeviceDetail> list = mDeviceRepository.getDeviceList(houseId);
        if (list == null || list.size() == 0) {
            return;
        }
        List<WCloudDeviceRequestInfo> requestInfos = new ArrayList<>();
        for (DeviceDetail deviceDetail : list) {
            WCloudDeviceRequestInfo requestInfo = new WCloudDeviceRequestInfo();
            requestInfo.setDevice_id(deviceDetail.getDeviceId());
            requestInfo.setProduct_key(deviceDetail.getProductKey());
            requestInfos.add(requestInfo);
        }
        mDeviceRepository.fetchDeviceProperties(getHouseId(), requestInfos, null);
    }

}
