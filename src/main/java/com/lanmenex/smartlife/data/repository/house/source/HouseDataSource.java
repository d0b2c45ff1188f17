/*
 * Declares the house operations the repository delegates to. fetchHouseList, the one-name
 * createHouse and deleteHouse report through WCloudHttpCallback. The room-list createHouse and
 * both modify methods report through OnViewStateCallback, and that split decides whether the
 * repository must wrap the caller's callback.
 */
package com.lanmenex.smartlife.data.repository.house.source;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.sdk.family.entity.ArgHouseInfo;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import java.util.List;

public interface HouseDataSource {

    void fetchHouseList(@NonNull WCloudHttpCallback<List<ArgHouseInfo>> callback);

    void createHouse(String name, @NonNull WCloudHttpCallback<ArgHouseInfo> callback);

    void createHouse(String name, List<String> roomNames, @NonNull OnViewStateCallback<ArgHouseInfo> callback);

    void deleteHouse(int houseId, @NonNull WCloudHttpCallback<Object> callback);

    void modifyHouseName(HouseDetail detail, String newName, @NonNull OnViewStateCallback<Object> callback);

    void modifyHouseAddress(HouseDetail detail, String newAddress, @NonNull OnViewStateCallback<Object> callback);
}
