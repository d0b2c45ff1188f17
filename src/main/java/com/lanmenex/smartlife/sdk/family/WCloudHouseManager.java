/*
 * Wraps house requests to the default network service: listing houses, fetching one house's
 * detail, creating and deleting houses, and changing a house's name or address. Each method that
 * sends a request first returns silently when the callback is null. It then builds the request
 * arguments, subscribes on the io scheduler and relays the BaseObserver result unchanged to the
 * callback. The manager has no fields, so initialize just returns a new object and any number of
 * managers can be used side by side.
 */
package com.lanmenex.smartlife.sdk.family;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.family.entity.ArgFrequentDevice;
import com.lanmenex.smartlife.sdk.family.entity.ArgHouseDetail;
import com.lanmenex.smartlife.sdk.family.entity.ArgHouseInfo;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WCloudHouseManager {
    /**
     * 初始化一个房屋管理器
     *
     * @return
     */
    public static WCloudHouseManager initialize() {
        // No shared instance: every call builds a fresh manager, which is harmless because the
        // manager holds no state.
        return new WCloudHouseManager();
    }

    /**
     * 获取家庭列表
     *
     * @param httpCallback
     */
    public void fetchHouseList(final WCloudHttpCallback<List<ArgHouseInfo>> httpCallback) {
        // Without a callback the request is never sent.
        if (httpCallback == null) return;

        NetworkManager.getInstance()
                .getDefaultService().fetchHouseList()
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudListInfo<ArgHouseInfo>>() {
                    @Override
                    public void onSuccess(WCloudListInfo<ArgHouseInfo> addressListBean) {
                        // Unwraps the list response and hands the caller only the list from
                        // getList.
                        httpCallback.argHttpSuccessCallback(addressListBean.getList());
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        httpCallback.argHttpFailureCallback(e);
                    }
                });
    }

    /**
     * 获取特定的家庭详细信息
     *
     * @param houseId
     * @param httpCallback
     */
    public void fetchHouseDetailInfo(String houseId, final WCloudHttpCallback<ArgHouseDetail> httpCallback) {
        if (httpCallback == null) return;
        // houseId is passed through unchecked, so a null or empty id is left to the service to
        // reject.
        NetworkManager.getInstance()
                .getDefaultService().fetchHouseDetailInfo(houseId)
                .subscribeOn(Schedulers.io()).subscribe(new BaseObserver<ArgHouseDetail>() {
            @Override
            public void onSuccess(ArgHouseDetail addressListBean) {
                httpCallback.argHttpSuccessCallback(addressListBean);
            }

            @Override
            public void onFailure(WCloudHTTPError e) {
                httpCallback.argHttpFailureCallback(e);
            }
        });
    }


    /**
     * 添加家庭
     *
     * @param name           名称
     * @param address        地址
     * @param httpCallback
     */
    public void createNewHouse(String name, String address, final WCloudHttpCallback<ArgHouseInfo> httpCallback) {
        // Delegates with a null room list, which the overload below turns into an empty room_list
        // value.
        createNewHouse(name, address, null, httpCallback);
    }

    /**
     * 添加家庭
     *
     * @param name           名称
     * @param address        地址
     * @param roomJsonArray  房间列表
     * @param httpCallback
     */
    public void createNewHouse(String name, String address, List<String> roomJsonArray, final WCloudHttpCallback<ArgHouseInfo> httpCallback) {
        if (httpCallback == null) return;
        // A null list becomes an empty one, so the join loop runs zero times and room_list is sent
        // as an empty string.
        if (roomJsonArray == null) {
            roomJsonArray = Collections.emptyList();
        }
        // Joins the room entries with commas only, without brackets or quoting. For example,
        // entries Kitchen and Bedroom become Kitchen,Bedroom. Each entry is appended exactly as
        // given.
        StringBuilder jsonRoom = new StringBuilder();
        int length = roomJsonArray.size();
        for (int i = 0; i < length; i++) {
            jsonRoom.append(roomJsonArray.get(i));
            // The comma goes only between entries: one entry gives no comma, and three entries
            // give two.
            if (i < length - 1) {
                jsonRoom.append(",");
            }
        }
        // name and address are put as given, even when null or empty, since HashMap accepts null
        // values.
        Map<String, String> arg = new HashMap<>();
        arg.put("name", name);
        arg.put("address", address);
        arg.put("room_list", jsonRoom.toString());

        NetworkManager.getInstance()
                .getDefaultService().createNewHouse(arg)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<ArgHouseInfo>() {
                    @Override
                    public void onSuccess(ArgHouseInfo addressListBean) {
                        httpCallback.argHttpSuccessCallback(addressListBean);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        httpCallback.argHttpFailureCallback(e);
                    }
                });
    }


    /**
     * 删除家庭
     *
     * @param houseId
     * @param httpCallback
     */
    public void deleteHouse(String houseId, final WCloudHttpCallback<Object> httpCallback) {
        if (httpCallback == null) return;
        Map<String, String> arg = new HashMap<>();
        arg.put("houseId", houseId);
        // The service call takes houseId directly. On success, whatever object the service returns
        // is passed on unchanged.
        NetworkManager.getInstance()
                .getDefaultService().deleteHouse(houseId)
                .subscribeOn(Schedulers.io()).subscribe(new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object addressListBean) {
                httpCallback.argHttpSuccessCallback(addressListBean);
            }

            @Override
            public void onFailure(WCloudHTTPError e) {
                httpCallback.argHttpFailureCallback(e);
            }
        });
    }

    /**
     * 修改家庭名称
     *
     * @param name
     * @param httpCallback
     */
    public void modifyHouseName(String name, String houseId, final WCloudHttpCallback httpCallback) {
        if (httpCallback == null) return;
        // A null or empty name is left out, so modifyHouseInfo is then called with an empty map
        // and no field to change.
        Map<String, Object> arg = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            arg.put("name", name);
        }
        // Uses the same modifyHouseInfo call as modifyHouseAddr; only the key in the map differs.
        // The callback is raw-typed, so the ArgHouseInfo result is passed through unchecked.
        NetworkManager.getInstance()
                .getDefaultService().modifyHouseInfo(houseId, arg)
                .subscribeOn(Schedulers.io()).
                subscribe(new BaseObserver<ArgHouseInfo>() {
                    @Override
                    public void onSuccess(ArgHouseInfo argBaseStation) {
                        httpCallback.argHttpSuccessCallback(argBaseStation);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        httpCallback.argHttpFailureCallback(e);
                    }
                });
    }

    /**
     * 修改家庭地址
     *
     * @param address
     * @param httpCallback
     */
    public void modifyHouseAddr(String address, String houseId, final WCloudHttpCallback httpCallback) {
        if (httpCallback == null) return;
        Map<String, Object> arg = new HashMap<>();
        // As in the rename case, an empty address leaves the map empty while the request is still
        // sent.
        if (!TextUtils.isEmpty(address)) {
            arg.put("address", address);
        }
        NetworkManager.getInstance()
                .getDefaultService().modifyHouseInfo(houseId, arg)
                .subscribeOn(Schedulers.io()).
                subscribe(new BaseObserver<ArgHouseInfo>() {
                    @Override
                    public void onSuccess(ArgHouseInfo argBaseStation) {
                        httpCallback.argHttpSuccessCallback(argBaseStation);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        httpCallback.argHttpFailureCallback(e);
                    }
                });
    }

    /**
     * 获取常用设备，当前为空实现
     *
     * @param houseId
     * @param httpCallback
     */
    public void getFrequentlyUsedDevice(
            String houseId, WCloudHttpCallback<List<ArgFrequentDevice>> httpCallback) {

    }

    /**
     * 初始化新的家庭，当前为空实现
     *
     * @param imei
     * @param httpCallback
     */
    public void initNewHouse(String imei, WCloudHttpCallback<Object> httpCallback) {

    }

    /**
     * Inner non-static class holding a name, an address and a string list with getters and
     * setters; creating one needs an enclosing WCloudHouseManager instance.
     */
    public class Test {
        String name;
        String address;
        List<String> demo;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<String> getDemo() {
            return demo;
        }

        public void setDemo(List<String> demo) {
            this.demo = demo;
        }
    }
}
