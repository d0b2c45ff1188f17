/*
 * Tracks the user's current house and links stored devices to the BLE mesh manager. Construction
 * builds repositories over one shared database and feeds the user's house list into the inherited
 * mHouseDetail mediator, so each list change selects a house (the saved id if present, else the
 * first) and hands that house's mesh devices to the mesh manager. It also refreshes the user
 * profile and registers a mesh listener that writes node online and switch state back to the
 * device table. The saved current house id, read by getHouseId and written by saveHouseId, is
 * state shared by these paths; other methods wrap repository calls.
 */
package com.lanmenex.smartlife.family.main;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.talsarex.ble.utils.MeshLogger;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.blemesh.model.NodeInfo;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.data.entity.Product;
import com.lanmenex.smartlife.data.repository.SafeObserver;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.product.ProductRepository;
import com.lanmenex.smartlife.data.repository.product.source.ProductDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.family.room.detail.RoomDetailModel;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FamilyMainModel extends RoomDetailModel {
    /**
     * 房子仓库类
     */
    private final HouseRepository mHouseRepository;

    /**
     * 设备仓库
     */
    private final DeviceRepository mDeviceRepository;

    private final ProductRepository mProductRepository;

    private final RoomRepository mRoomRepository;

    /**
     * 房子列表详情
     */
    private final LiveData<List<HouseDetail>> mHouseDetailList;

    private final AppDatabase mDatabase;

    /**
     * Order matters: mDatabase must be set before the repositories that share it, and
     * mHouseDetailList must exist before it is added as a source.
     */
    public FamilyMainModel(Application application) {
        super(application);
        mDatabase = AppDatabase.getInstance(application);
        mHouseRepository = new HouseRepository(new HouseDataSourceImpl(application), mDatabase);
        mRoomRepository = new RoomRepository(new RoomDataSourceImpl(application), mDatabase);
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), mDatabase);
        mProductRepository = new ProductRepository(new ProductDataSourceImpl(application));
        long start = System.currentTimeMillis();
        mHouseDetailList = mHouseRepository.loadAllHouseDetail(getUserId());
        // Each emission of the house list, including the first, goes through checkDetailList to
        // pick the current house.
        mHouseDetail.addSource(mHouseDetailList, this::checkDetailList);
        // Logs how long the house-list LiveData setup took, at error level.
        LogUtils.e("================", System.currentTimeMillis() - start);
        // 每次启动刷新个人信息
        UserRepository repository = new UserRepository(new UserDataSourceImpl(), mDatabase);
        // A null callback means nothing here waits for or reacts to the refreshed profile.
        repository.fetchUserProfile(null);
        meshEventBind();
    }

    /**
     * 检查集合
     *
     * @param houseDetails 房子集合
     */
    private void checkDetailList(List<HouseDetail> houseDetails) {
        // A null or empty list selects nothing, so mHouseDetail keeps its previous value.
        if (houseDetails != null && !houseDetails.isEmpty()) {
            // 切换数据
            Observable.defer(() -> {
                        // Selection runs on a new thread inside defer, so getHouseId and
                        // saveHouseId are read and written off the main thread at subscription
                        // time.
                        int houseId = getHouseId();
                        // 获取默认房间信息，默认是第一个
                        HouseDetail tempHouse = houseDetails.get(0);
                        // Keeps the first entry unless one matches the saved id; e.g. saved id 7
                        // with houses [3, 7] picks 7, while saved id 9 picks 3, and the chosen id
                        // is then saved.
                        for (HouseDetail item : houseDetails) {
                            if (item.getHouseId() == houseId) {
                                tempHouse = item;
                                break;
                            }
                        }

                        // 保存 presentHouse
                        saveHouseId(tempHouse.getHouseId());

                        return Observable.just(tempHouse);
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SafeObserver<HouseDetail>() {
                        @Override
                        public void onNext(HouseDetail houseDetail) {
                            // Delivered on the main thread; the mesh device lookup below also runs
                            // there.
                            mHouseDetail.postValue(houseDetail);
                            getBleMeshNode(houseDetail);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    /**
     * The saved id changes at once, but mHouseDetail changes only when this house's LiveData emits
     * a non-null detail.
     */
    public void switchHouse(int houseId) {
        saveHouseId(houseId);
        LiveData<HouseDetail> liveData = mHouseRepository.loadHouseDetailLiveData(houseId);
        mHouseDetail.addSource(liveData, houseDetail -> {
            if (houseDetail != null) {
                // Detaches after the first non-null value, so this LiveData updates mHouseDetail
                // only once; a null emission keeps it attached.
                mHouseDetail.removeSource(liveData);
                LogUtils.e("切换家庭为", houseDetail.getName(), houseDetail.getHouseId());
                mHouseDetail.postValue(houseDetail);
            }
        });
    }

    /**
     * 房间已改变，需要重新初始化
     *
     * @param houseDetail 详情
     */
    public void checkMeshConfig(HouseDetail houseDetail) {
        // With net keys present, the manager matches them to the house; without them, it
        // initialises mesh info from the house id alone.
        if (houseDetail.getNetKeys() != null) {
            BleMeshManager.Companion.getInstance().matchAppKeyAndNetKey(houseDetail.getHouseId(), houseDetail.getNetKeys());
        } else {
            BleMeshManager.Companion.getInstance().initMeshInfoByHouseId(houseDetail.getHouseId());
        }
    }

    private void getBleMeshNode(HouseDetail houseDetail) {
        // getBleMeshDevice runs eagerly on the calling thread, and with no scheduler the observer
        // receives the list synchronously.
        Observable.just(getBleMeshDevice(houseDetail.getHouseId()))
                .subscribe(new DisposableObserver<List<DeviceDetail>>() {
                    @Override
                    public void onNext(List<DeviceDetail> deviceDetails) {
                        checkNodeJson(deviceDetails);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Null input does nothing; an empty list only refreshes the mesh network; otherwise each
     * device is matched on an io thread and the network is refreshed after the last one.
     */
    public void checkNodeJson(List<DeviceDetail> devices) {
        if (devices == null) return;
        if (devices.size() == 0) {
            BleMeshManager.Companion.getInstance().updateMeshNetWork();
            return;
        }
        Observable.fromIterable(devices)
                .subscribeOn(Schedulers.single())
                .observeOn(Schedulers.io())
                .subscribe(deviceDetail -> {
                    LogUtils.i(deviceDetail.toString());
                    // Mesh products are matched by their node JSON and "zdk_group" devices by
                    // their MAC; a device missing that string, or of another type, is skipped.
                    if (Product.isBleMeshProduct(deviceDetail.getDeviceType())
                            && !TextUtils.isEmpty(deviceDetail.getNodeJson())) {
                        BleMeshManager.Companion.getInstance().matchNodes(deviceDetail.getNodeJson(), deviceDetail.getDeviceId());
                    } else if ("zdk_group".equalsIgnoreCase(deviceDetail.getDeviceType())
                            && !TextUtils.isEmpty(deviceDetail.getMac())) {
                        BleMeshManager.Companion.getInstance().matchGroupNodes(deviceDetail.getMac(), deviceDetail.getDeviceId());
                    }
                    //更新最后一个数据
                    if (deviceDetail.getDeviceId().equalsIgnoreCase(devices.get(devices.size() - 1).getDeviceId())) {
                        // Reached when the device's id equals the last list element's id, ignoring
                        // case, so any earlier device sharing that id also triggers a refresh.
                        BleMeshManager.Companion.getInstance().updateMeshNetWork();
                    }
                }, throwable -> {
                    // An exception in the handler ends the stream, so later devices and the final
                    // refresh are skipped.
                    MeshLogger.e("node parse error");
                });
    }

    public LiveData<List<HouseDetail>> getHouseDetailList() {
        return mHouseDetailList;
    }

    public LiveData<List<RoomAndDeviceList>> getRoomList(int houseId) {
        return mRoomRepository.getAllRoomAndDeviceList(houseId);
    }

    public LiveData<List<DeviceDetail>> getAllDeviceListOrder(int houseId) {
        return mRoomRepository.getAllDeviceListOrder(houseId);
    }

    /**
     * Returns synchronously, unlike the LiveData queries above it.
     */
    public List<DeviceDetail> getBleMeshDevice(int houseId) {
        return mRoomRepository.getBleMeshDeviceOrder(houseId);
    }

    public List<DeviceDetail> getAllDeviceListByHouseId(int houseId) {
        return mDeviceRepository.getDeviceList(houseId);
    }

    @Override
    public void updateDeviceList(List<DeviceDetail> deviceDetails) {
        mDeviceRepository.updateDeviceList(deviceDetails);
    }

    @Override
    public void updateDevice(DeviceDetail deviceDetail) {
        mDeviceRepository.updateDevice(deviceDetail);
    }

    @Override
    public void getDeviceById(String deviceId, OnViewStateCallback<DeviceDetail> callback) {
        mDeviceRepository.getDeviceById(deviceId, callback);
    }

    public DeviceDetail getDeviceById(String deviceId) {
        return mDeviceRepository.getDeviceById(deviceId);
    }

    @Override
    public void fetchDeviceProperties(List<WCloudDeviceRequestInfo> requestInfos, OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>> callback) {
        // 获取设备状态并更新
        mDeviceRepository.fetchDeviceProperties(getHouseId(), requestInfos, callback);
        // 获取设备属性
        String productKey = null;
        // Specs are requested once per run of equal consecutive product keys: keys A, A, B, A
        // fetch A, B, then A again; spec results are not passed to the callback.
        for (WCloudDeviceRequestInfo info : requestInfos) {
            if (!TextUtils.equals(productKey, info.getProduct_key())) {
                productKey = info.getProduct_key();
                mProductRepository.fetchProductSpec(info.getProduct_key(), null);
            }
        }
    }

    /**
     * Sends the callback one state on the main thread: the house detail fetched for the saved id,
     * or for the first remote house when none is saved, or an error.
     */
    public void fetchHouseAllRoomAndDevices(OnViewStateCallback<HouseDetail> callback) {
        Observable.create((ObservableOnSubscribe<ViewState<HouseDetail>>) emitter -> {
                    int houseId = getHouseId();
                    LogUtils.d("查询房子下的所有信息", houseId, ThreadUtils.isMainThread());

                    // Forwards the room fetch result and completes; the emitter ignores anything
                    // sent after completion.
                    OnViewStateCallback<HouseDetail> handler = state -> {
                        emitter.onNext(state);
                        emitter.onComplete();
                    };
                    // 获取房子列表
                    mHouseRepository.fetchHouseList(state -> state
                            .onSuccess(houseDetails -> {
                                // An empty remote house list is reported as DATA_ERROR, even when
                                // a saved id exists.
                                if (houseDetails == null || houseDetails.isEmpty()) {
                                    emitter.onNext(ViewState.ofError(WCloudHTTPError.ErrorType.DATA_ERROR.getErrorCode(),
                                            WCloudHTTPError.ErrorType.DATA_ERROR.getErrorMsg()));
                                    emitter.onComplete();
                                    return;
                                }
                                // With no saved house (id 0 or less), the first remote house is
                                // saved and fetched; with a saved id, this success branch emits
                                // nothing.
                                if (houseId <= 0) {
                                    // 默认是第一个
                                    int firstHouseId = houseDetails.get(0).getHouseId();
                                    // 保存 presentHouse
                                    saveHouseId(firstHouseId);
                                    mRoomRepository.fetchHouseAllRoomAndDevicesConvert(firstHouseId, handler);
                                }
                            }).onError(error -> {
                                emitter.onNext(ViewState.ofError(error.code, error.message));
                                emitter.onComplete();
                            })
                    );

                    // Starts after the house-list call returns, so with a saved id both the house
                    // list and the room fetch run, and the first one to complete the emitter
                    // decides the single state delivered.
                    if (houseId > 0) {
                        // 房子ID获取详细信息
                        saveHouseId(houseId);
                        mRoomRepository.fetchHouseAllRoomAndDevicesConvert(houseId, handler);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeObserver<ViewState<HouseDetail>>() {
                    @Override
                    public void onNext(ViewState<HouseDetail> houseDetailViewState) {
                        callback.onCallback(houseDetailViewState);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions thrown in the create block arrive here; HTTP errors keep
                        // their code and message, while others get DATA_ERROR's code with the
                        // exception message.
                        if (e instanceof WCloudHTTPError) {
                            WCloudHTTPError error = (WCloudHTTPError) e;
                            callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
                        } else {
                            callback.onCallback(ViewState.ofError(WCloudHTTPError.ErrorType.DATA_ERROR.getErrorCode(), e.getMessage()));
                        }
                    }
                });
    }

    private void meshEventBind() {
        BleMeshManager.Companion.getInstance().addNotifyListener(this, new BleMeshManager.OnMeshNetworkStatusListener() {
            @Override
            public void onNodeInfoStatusChanged(NodeInfo nodeInfo) {
                if (BleMeshManager.Companion.getInstance().getMeshInfo() == null) return;
                // Device ids are MAC addresses with colons removed, e.g. AA:BB:CC:DD:EE:FF becomes
                // AABBCCDDEEFF.
                DeviceDetail detail = mDatabase.deviceDao().getDeviceById(nodeInfo.macAddress.replace(":", ""));
                if (detail != null) {
                    boolean change;
                    // An on/off value of -1 marks the node offline; any other value marks it
                    // online and stores that value as the switch status.
                    if (nodeInfo.getOnOff() == -1) {
                        change = !detail.getOnline().equalsIgnoreCase("0");
                        detail.setOnline("0");
                    } else {
                        change = !detail.getOnline().equalsIgnoreCase("1") || detail.getSwitchStatus() != nodeInfo.getOnOff();
                        detail.setOnline("1");
                        detail.setSwitchStatus(nodeInfo.getOnOff());
                    }
                    // Writes only when the online state or switch status actually changed, so
                    // unchanged reports cause no database update.
                    if (change) {
                        mDatabase.deviceDao().updateDevice(detail);
                    }
                }
            }

            @Override
            public void onNetworkDisconnected(ArrayList<NodeInfo> offlineNodes) {
                ArrayList<String> ids = new ArrayList<>();
                for (NodeInfo info : offlineNodes) {
                    ids.add(info.macAddress.replace(":", ""));
                }
                // One bulk update marks all disconnected nodes offline; an empty list issues no
                // query.
                if (!ids.isEmpty()) {
                    mDatabase.deviceDao().updateOnlineStateByIds("0", ids);
                }
            }

            @Override
            public void onMeshProxy() {
            }
        });
    }

    // 查询当前房子下的所有设备
    List<DeviceDetail> loadOfflineDevices() {
        // Queries the database synchronously on the calling thread, using the saved house id.
        return mDatabase.deviceDao().loadAllDevicesByHouseId(getHouseId());
    }

    public void fetchInfoByProductKey(String productKey, OnViewStateCallback<WCloudArrayProductSimpleInfo> callback) {
        mProductRepository.fetchInfoByProductKey(productKey, callback);
    }

    /**
     * Deleting is done as an unbind through the device repository.
     */
    public void deleteDevice(DeviceDetail deviceDetail, OnViewStateCallback<String> callback) {
        mDeviceRepository.unbindDevice(deviceDetail, callback);
    }
}
