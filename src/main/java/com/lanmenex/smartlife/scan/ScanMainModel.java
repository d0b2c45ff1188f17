/*
 * Carries out the scan screen's server requests through four repositories that share the
 * AppDatabase singleton. House sharing and panel experience pass the caller's callback straight
 * through. Device sharing and virtual device adding wrap the HTTP callback so local data is
 * updated before the caller gets a ViewState, and each wrapped failure becomes ViewState.ofError
 * with the server's code and message.
 */
package com.lanmenex.smartlife.scan;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.product.ProductRepository;
import com.lanmenex.smartlife.data.repository.product.source.ProductDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductPanelExpInfo;

public class ScanMainModel extends BaseModel {

    private DeviceRepository mDeviceRepository;
    private UserRepository mUserRepository;
    private ProductRepository mProductRepository;
    private RoomRepository mRoomRepository;

    public ScanMainModel(Application application) {
        super(application);
        // One database instance backs the user, device and room repositories; the product
        // repository uses only its data source.
        AppDatabase appDatabase = AppDatabase.getInstance(application);
        mUserRepository = new UserRepository(new UserDataSourceImpl(), appDatabase);
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), appDatabase);
        mRoomRepository = new RoomRepository(new RoomDataSourceImpl(application), appDatabase);
        mProductRepository = new ProductRepository(new ProductDataSourceImpl(application));
    }

    /**
     * 扫描家庭二维码家庭
     */
    public void shareHouse(int houseId, String account, OnViewStateCallback<Object> callback) {
        // The callback is handed on unchanged, so its success and error states come from the user
        // repository.
        mUserRepository.shareHouse(houseId, account, callback);
    }

    /**
     * 扫描二维码共享设备
     */
    public void shareDeviceByShareCode(String shareCode, OnViewStateCallback<Object> callback) {
        // A successful share triggers a fetch of all rooms and devices of the current house before
        // the caller is told.
        mDeviceRepository.shareDeviceByShareCode(shareCode, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object data) {
                // 共享设备成功，刷新设备数据
                mRoomRepository.fetchHouseAllRoomAndDevicesConvert(getHouseId(),
                        state -> {
                            // Success is reported only when that fetch completes, and it carries
                            // the share call's data, not the fetched list.
                            state.onComplete(v
                                    -> callback.onCallback(ViewState.ofSuccess(data)));
                        });
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError wCloudHTTPError) {
                // Failures skip the fetch and report the HTTP error code and message.
                callback.onCallback(ViewState.ofError(wCloudHTTPError.getErrorCode(), 
                        wCloudHTTPError.getErrorMsg()));
            }
        });
    }

    /**
     * 添加虚拟设备
     * @param shareCode 虚拟设备的分享码
     */
    public void addVirtualDeviceByShareCode(String shareCode, OnViewStateCallback<WCloudDevice> callback) {
        mDeviceRepository.addVirtualDeviceByShareCode(shareCode, new WCloudHttpCallback<WCloudDevice>() {
            @Override
            public void argHttpSuccessCallback(WCloudDevice wCloudDevice) {
                // The new device is marked online with "1" before conversion, so the stored record
                // shows it online.
                wCloudDevice.setOnline("1");
                DeviceDetail detail = new DeviceDetail().convert(wCloudDevice);
                // House and owner come from the model's current house and user, not from the
                // server reply.
                detail.setHouseId(getHouseId());
                detail.setOwnerId(getUserId());
                // The local row exists before the caller is told of success.
                AppDatabase.getInstance(mApplication).deviceDao().insertDevice(detail);
                callback.onCallback(ViewState.ofSuccess(wCloudDevice));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError wCloudHTTPError) {
                callback.onCallback(ViewState.ofError(wCloudHTTPError.getErrorCode(),
                        wCloudHTTPError.getErrorMsg()));
            }
        });
    }

    public void panelExperience(String experienceCode, OnViewStateCallback<WCloudProductPanelExpInfo> callback) {
        // Passes the scanned experience code and the callback straight to the product repository.
        mProductRepository.panelExperience(experienceCode, callback);
    }
}
