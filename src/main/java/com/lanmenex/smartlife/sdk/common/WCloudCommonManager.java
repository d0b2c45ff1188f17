/*
 * Wraps common requests on the default service of NetworkManager: the app upgrade check, upload
 * and download of a BLE mesh JSON file keyed by a local id, and mesh address lookup. Each method
 * builds its parameters and subscribes on the RxJava io scheduler. It forwards BaseObserver's
 * onSuccess or onFailure straight to the given WCloudHttpCallback. No observeOn is applied, so
 * callbacks are not moved to the Android main thread, and callers must hop threads before touching
 * UI. The callback is not null-checked, so passing null fails only when the response arrives.
 */
package com.lanmenex.smartlife.sdk.common;

import com.lanmenex.smartlife.sdk.common.entity.WCloudNasFile;
import com.lanmenex.smartlife.sdk.common.entity.WCloudUpgradeInfo;
import com.lanmenex.smartlife.sdk.device.entity.address.ArgDevAddress;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WCloudCommonManager {
    public void checkAppUpgradeInfo(WCloudHttpCallback<WCloudUpgradeInfo> callback) {
        Map<String, Object> parameters = new HashMap<>();
        // The mobile_os parameter is always 1; no caller input changes it.
        parameters.put("mobile_os", 1);
        NetworkManager.getInstance().getDefaultService().checkAppUpgradeInfo(parameters)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudUpgradeInfo>() {
                    @Override
                    public void onSuccess(WCloudUpgradeInfo upgradeInfo) {
                        callback.argHttpSuccessCallback(upgradeInfo);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });
    }

    /**
     * localId is sent as the house_id parameter, and fileName is treated as a file path. The
     * file's last path segment becomes the multipart filename, so "/data/files/mesh.json" uploads
     * as "mesh.json" in the "file" form part.
     */
    public void uploadBleMeshJsonFile(int localId, String fileName, WCloudHttpCallback<WCloudNasFile> callback) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("house_id", localId);

        File file = new File(fileName);
        // The file is not checked for existence here; it is read only when the request body is
        // written, so a bad path shows up later as a request failure.
        RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        NetworkManager.getInstance().getDefaultService().bleMeshJsonFileUpload(body, parameters)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudNasFile>() {
                    @Override
                    public void onSuccess(WCloudNasFile wCloudNasFile) {
                        callback.argHttpSuccessCallback(wCloudNasFile);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });
    }

    /**
     * The download is keyed only by localId; no house_id map is built, unlike the upload.
     */
    public void downloadBleMeshJsonFile(int localId, WCloudHttpCallback<WCloudNasFile> callback) {
        NetworkManager.getInstance().getDefaultService().bleMeshJsonFileDownload(localId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudNasFile>() {
                    @Override
                    public void onSuccess(WCloudNasFile wCloudNasFile) {
                        callback.argHttpSuccessCallback(wCloudNasFile);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });
    }

    public void getMeshAddress(int localId, int groupId, int areaId, WCloudHttpCallback<ArgDevAddress> callback) {
        // All three ids go to the service unchanged and in this order; no range or zero check is
        // done here.
        NetworkManager.getInstance().getDefaultService().getMeshAddress(localId, groupId, areaId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<ArgDevAddress>() {
                    @Override
                    public void onSuccess(ArgDevAddress address) {
                        callback.argHttpSuccessCallback(address);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.argHttpFailureCallback(error);
                    }
                });
    }
}
