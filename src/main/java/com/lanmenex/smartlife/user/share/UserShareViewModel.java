/*
 * Loads the current user's shared and accepted devices and turns the server payload into two
 * LiveData lists of ShareItemEntity sections. Shared items are grouped by owner house, and each
 * section is named from the locally stored house detail. Accepted items are grouped by the uid of
 * the account that shared them. Group entries become WCloudUserShareInfo rows with device type
 * "zdk_group", so groups and devices use one row type. On error, or when the network is down at
 * completion, both lists are posted empty, so observers always get a value.
 */
package com.lanmenex.smartlife.user.share;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.sdk.user.WCloudGroupShareInfo;
import com.lanmenex.smartlife.sdk.user.WCloudSharedAccountInfo;
import com.lanmenex.smartlife.sdk.user.WCloudUserAcceptInfo;
import com.lanmenex.smartlife.sdk.user.WCloudUserShareAndAcceptPlus;
import com.lanmenex.smartlife.sdk.user.WCloudUserShareInfo;
import com.lanmenex.smartlife.user.share.data.ShareItemEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 用户共享设置 ViewModel
 *
 */
public class UserShareViewModel extends BaseViewModel<UserShareModel> {

    /**
     * The share list has one section per owner house, and the section id is the house id as text.
     */
    private final MutableLiveData<List<ShareItemEntity<WCloudUserShareInfo>>> mShareLiveData = new MutableLiveData<>();
    /**
     * The accept list has one section per sharing user, keyed by uid, and uses the same row type
     * as the share list.
     */
    private final MutableLiveData<List<ShareItemEntity<WCloudUserShareInfo>>> mAcceptLiveData = new MutableLiveData<>();

    public UserShareViewModel(@NonNull Application application, UserShareModel mModel) {
        super(application, mModel);
    }

    public void fetchMyShareAndAcceptDevices() {
        getShowLoadingViewEvent().postValue(true);
        mModel.fetchMyShareAndAcceptDevices(state -> state.onSuccess(data -> {
            mShareLiveData.postValue(convertShareList(data));
            mAcceptLiveData.postValue(convertAcceptList(data));
            Log.e("shareAndAccept ===",String.valueOf(data.getShared()));
        }).onError(errorBean -> {
            mShareLiveData.postValue(Collections.emptyList());
            mAcceptLiveData.postValue(Collections.emptyList());
            getShowErrorViewEvent().postValue(errorBean);
        }).onComplete(success -> {
            getShowLoadingViewEvent().postValue(false);
            // This runs after either success or error. With no connection both lists are posted
            // empty, which replaces any data posted above, because LiveData keeps the last value
            // posted.
            if (!NetworkUtils.isConnected()) {
                mShareLiveData.postValue(Collections.emptyList());
                mAcceptLiveData.postValue(Collections.emptyList());
            }
        }));
    }

    public LiveData<List<ShareItemEntity<WCloudUserShareInfo>>> getShareLiveData() {
        return mShareLiveData;
    }

    public LiveData<List<ShareItemEntity<WCloudUserShareInfo>>> getAcceptLiveData() {
        return mAcceptLiveData;
    }

    /**
     * 过滤处理共享数据
     * @param data 用户分享接受数据
     * @return List<ShareItemEntity></>
     */
    private List<ShareItemEntity<WCloudUserShareInfo>> convertShareList(WCloudUserShareAndAcceptPlus data) {
        List<ShareItemEntity<WCloudUserShareInfo>> shareItemEntities = new ArrayList<>();

        // Groups are handled before single devices. Within each house section, group rows
        // therefore come before device rows, and sections keep the order in which each house is
        // first seen.
        if (data.getSharedGroup() != null) {
            for (Map.Entry<String, WCloudGroupShareInfo> sharedGroupEntry : data.getSharedGroup().entrySet()) {
                WCloudGroupShareInfo groupShareInfo = sharedGroupEntry.getValue();
                int houseId = groupShareInfo.getOwnerHouseId();
                // A linear search over the sections by id string. For example, house id 12 matches
                // the section whose id is "12".
                ShareItemEntity item = CollectionUtils.find(shareItemEntities, item1 -> TextUtils.equals(item1.getId(), "" + houseId));
                if (item == null) {
                    HouseDetail houseDetail = mModel.loadHouseDetail(houseId);
                    // A share whose house is missing from the local database is dropped, rather
                    // than shown in a section with no name.
                    if (houseDetail == null) {
                        continue;
                    }
                    item = new ShareItemEntity<>(houseDetail.getName(), "" + houseId);
                    shareItemEntities.add(item);
                }
                WCloudUserShareInfo shareInfo = new WCloudUserShareInfo();
                shareInfo.setName(groupShareInfo.getGroupName());
                // The group id becomes the row's device id as text, and the group's shared users
                // are copied onto the row.
                shareInfo.setDevice_id("" + groupShareInfo.getGroupId());
                shareInfo.setIcon(groupShareInfo.getProductIcon());
                // Marks the row as a group rather than a single device.
                shareInfo.setDevice_type("zdk_group");
                shareInfo.setShared_user_list(groupShareInfo.getSharedUserList());
                item.addItem(shareInfo);
            }
        }

        if (data.getShared() != null) {
            for (Map.Entry<String, WCloudUserShareInfo> sharedEntry : data.getShared().entrySet()) {
                WCloudUserShareInfo shareInfo = sharedEntry.getValue();
                int houseId = shareInfo.getOwnerHouseId();
                ShareItemEntity item = CollectionUtils.find(shareItemEntities, item1 -> TextUtils.equals(item1.getId(), "" + houseId));
                if (item == null) {
                    HouseDetail houseDetail = mModel.loadHouseDetail(houseId);
                    if (houseDetail == null) {
                        continue;
                    }
                    item = new ShareItemEntity<>(houseDetail.getName(), "" + houseId);
                    shareItemEntities.add(item);
                }
                // Device shares are added as received; only the house lookup is the same as for
                // groups.
                item.addItem(shareInfo);
            }
        }
        return shareItemEntities;
    }

    /**
     * 过滤处理接受数据
     * @param data 用户分享接受数据
     * @return List<ShareItemEntity></>
     */
    private List<ShareItemEntity<WCloudUserShareInfo>> convertAcceptList(WCloudUserShareAndAcceptPlus data) {
        List<ShareItemEntity<WCloudUserShareInfo>> shareItemEntities = new ArrayList<>();

        if (data.getAcceptGroup() != null) {
            for (Map.Entry<String, WCloudSharedAccountInfo> groupEntry : data.getAcceptGroup().entrySet()) {
                WCloudSharedAccountInfo groupShareInfo = groupEntry.getValue();
                String uid = groupShareInfo.getUid();
                // The first entry seen for a uid creates the section and sets its title from that
                // entry's nickname.
                ShareItemEntity item = CollectionUtils.find(shareItemEntities, item1 -> TextUtils.equals(item1.getId(), uid));
                if (item == null) {
                    item = new ShareItemEntity<>(groupShareInfo.getNickname(), groupShareInfo.getUid());
                    shareItemEntities.add(item);
                }
                // The section is already added before this check, so a group accept with no group
                // list still leaves an empty section for that user.
                if (groupShareInfo.getGroupList() != null) {
                    for (WCloudGroupShareInfo accountInfo : groupShareInfo.getGroupList()) {
                        WCloudUserShareInfo shareInfo = new WCloudUserShareInfo();
                        shareInfo.setName(accountInfo.getGroupName());
                        shareInfo.setDevice_id("" + accountInfo.getGroupId());
                        shareInfo.setIcon(accountInfo.getProductIcon());
                        // Accepted group rows get no shared user list, unlike group rows on the
                        // share side.
                        shareInfo.setDevice_type("zdk_group");
                        item.addItem(shareInfo);
                    }
                }
            }
        }

        if (data.getAccept() != null) {
            for (Map.Entry<String, WCloudUserAcceptInfo> shareEntry : data.getAccept().entrySet()) {
                WCloudUserAcceptInfo wCloudAcceptInfo = shareEntry.getValue();
                // Devices from a user already seen through a group accept join that user's
                // section, after its group rows.
                ShareItemEntity item = CollectionUtils.find(shareItemEntities, item1 -> TextUtils.equals(item1.getId(), wCloudAcceptInfo.getUid()));
                if (item == null) {
                    item = new ShareItemEntity<>(wCloudAcceptInfo.getNickname(), wCloudAcceptInfo.getUid());
                    shareItemEntities.add(item);
                }

                // As with groups, a user whose device_list is null still gets a section, but it
                // stays empty.
                if (wCloudAcceptInfo.getDevice_list() != null) {
                    for (WCloudUserAcceptInfo.DeviceListBean deviceListBean : wCloudAcceptInfo.getDevice_list()) {
                        WCloudUserShareInfo shareInfo = new WCloudUserShareInfo();
                        shareInfo.setName(deviceListBean.getName());
                        shareInfo.setDevice_id(deviceListBean.getDevice_id());
                        shareInfo.setIcon(deviceListBean.getIcon());
                        item.addItem(shareInfo);
                    }
                }
            }
        }
        return shareItemEntities;
    }
}
