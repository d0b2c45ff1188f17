/*
 * Carries out house operations through WCloudHouseManager, and changes the local house table only
 * after the cloud call succeeds, before notifying the caller. On failure nothing local changes;
 * the error is forwarded either as-is to a WCloudHttpCallback or as an error ViewState carrying
 * its code and message. The Application is kept only to reach the AppDatabase instance inside each
 * callback. Because the database write precedes the callback, observers of the house table may
 * update before the caller hears of success.
 */
package com.lanmenex.smartlife.data.repository.house.source;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.sdk.family.WCloudHouseManager;
import com.lanmenex.smartlife.sdk.family.entity.ArgHouseInfo;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import java.util.ArrayList;
import java.util.List;

public class HouseDataSourceImpl implements HouseDataSource {

    private Application mApplication;

    public HouseDataSourceImpl(Application application) {
        this.mApplication = application;
    }

    @Override
    public void fetchHouseList(@NonNull WCloudHttpCallback<List<ArgHouseInfo>> callback) {
        // On success the list is reordered, the whole local table is rewritten, then the reordered
        // list is returned.
        WCloudHouseManager
                .initialize()
                .fetchHouseList(new WCloudHttpCallback<List<ArgHouseInfo>>() {
                    @Override
                    public void argHttpSuccessCallback(List<ArgHouseInfo> data) {
                        // 重新排序家庭列表，将自己创建的家庭(管理者)作为首位
                        List<ArgHouseInfo> ownHouses = new ArrayList<>();
                        List<ArgHouseInfo> others = new ArrayList<>();
                        // A house counts as own when userId equals ownerId, and TextUtils.equals
                        // treats two nulls as equal. Example: [B other, A own, C own] becomes [A,
                        // C, B], and order is kept within each group.
                        for (ArgHouseInfo info : data) {
                            if (TextUtils.equals(info.getUserId(), info.getOwnerId())) {
                                ownHouses.add(info);
                            } else {
                                others.add(info);
                            }
                        }
                        // The incoming list is cleared and refilled in place, so the caller
                        // receives the same list object, now reordered.
                        data.clear();
                        data.addAll(ownHouses);
                        data.addAll(others);
                        List<HouseDetail> details = new ArrayList<>();
                        // Conversion follows the new order, so own houses are inserted first.
                        for (ArgHouseInfo info : data) {
                            details.add(new HouseDetail().convert(info));
                        }
                        // Clear and insert commit together in one transaction, so houses the
                        // server no longer returns are dropped locally.
                        AppDatabase.getInstance(mApplication).runInTransaction(() -> {
                            AppDatabase.getInstance(mApplication).houseDao().clear();
                            AppDatabase.getInstance(mApplication).houseDao().insertHouse(details);
                        });
                        callback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void argHttpFailureCallback(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });
    }

    @Override
    public void createHouse(String name, @NonNull WCloudHttpCallback<ArgHouseInfo> callback) {
        WCloudHouseManager
                .initialize()
                .createNewHouse(name, "", new WCloudHttpCallback<ArgHouseInfo>() {
                    @Override
                    public void argHttpSuccessCallback(ArgHouseInfo data) {
                        // The new house is stored before the caller is told, so a DAO-backed list
                        // may already show it.
                        AppDatabase.getInstance(mApplication).houseDao().insertHouse(new HouseDetail().convert(data));
                        callback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void argHttpFailureCallback(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });
    }

    @Override
    public void createHouse(String name, List<String> roomNames, @NonNull OnViewStateCallback<ArgHouseInfo> callback) {
        WCloudHouseManager
                .initialize().createNewHouse(name, "", roomNames, new WCloudHttpCallback<ArgHouseInfo>() {
                    @Override
                    public void argHttpSuccessCallback(ArgHouseInfo data) {
                        HouseDetail detail = new HouseDetail().convert(data);
                        // Room count comes from the requested names, not the server reply; null
                        // gives 0, three names give 3.
                        detail.setRoomNum((roomNames != null && !roomNames.isEmpty()) ? roomNames.size() : 0);
                        AppDatabase.getInstance(mApplication).houseDao().insertHouse(detail);
                        callback.onCallback(ViewState.ofSuccess(data));
                    }

                    @Override
                    public void argHttpFailureCallback(WCloudHTTPError error) {
                        // Nothing is written locally on failure.
                        callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
                    }
                });
    }

    @Override
    public void deleteHouse(int houseId, @NonNull WCloudHttpCallback<Object> callback) {
        WCloudHouseManager
                .initialize()
                .deleteHouse(houseId + "", new WCloudHttpCallback<Object>() {
                    @Override
                    public void argHttpSuccessCallback(Object data) {
                        AppDatabase.getInstance(mApplication).houseDao().deleteHouseById(houseId);
                        callback.argHttpSuccessCallback(data);
                    }

                    @Override
                    public void argHttpFailureCallback(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });
    }

    @Override
    public void modifyHouseName(HouseDetail detail, String newName, @NonNull OnViewStateCallback<Object> callback) {
        WCloudHouseManager
                .initialize()
                .modifyHouseName(newName, detail.getHouseId() + "", new WCloudHttpCallback<Object>() {
                    @Override
                    public void argHttpSuccessCallback(Object data) {
                        // The passed entity is changed in place before saving, so the caller's own
                        // HouseDetail shows the new name too; on failure it keeps the old one.
                        detail.setName(newName);
                        AppDatabase.getInstance(mApplication).houseDao().updateHouse(detail);
                        callback.onCallback(ViewState.ofSuccess(data));
                    }

                    @Override
                    public void argHttpFailureCallback(WCloudHTTPError error) {
                        callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
                    }
                });
    }

    @Override
    public void modifyHouseAddress(HouseDetail detail, String newAddress, @NonNull OnViewStateCallback<Object> callback) {
        WCloudHouseManager
                .initialize()
                .modifyHouseAddr(newAddress, detail.getHouseId() + "", new WCloudHttpCallback<Object>() {
                    @Override
                    public void argHttpSuccessCallback(Object data) {
                        // Same in-place update as modifyHouseName, applied to the address.
                        detail.setAddress(newAddress);
                        AppDatabase.getInstance(mApplication).houseDao().updateHouse(detail);
                        callback.onCallback(ViewState.ofSuccess(data));
                    }

                    @Override
                    public void argHttpFailureCallback(WCloudHTTPError error) {
                        callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
                    }
                });
    }
}
