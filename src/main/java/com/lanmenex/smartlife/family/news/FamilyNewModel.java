/*
 * Builds a HouseRepository over a house data source and the shared AppDatabase instance, and
 * forwards family creation to it, with or without an initial room list. Results reach the caller
 * only through the OnViewStateCallback.
 */
package com.lanmenex.smartlife.family.news;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.sdk.family.entity.ArgHouseInfo;

import java.util.List;

public class FamilyNewModel extends BaseModel {

	private final HouseRepository mHouseRepository;

	public FamilyNewModel(Application application) {
		super(application);
		mHouseRepository = new HouseRepository(new HouseDataSourceImpl(application), AppDatabase.getInstance(application));
	}

	public void createFamily(String name, OnViewStateCallback<ArgHouseInfo> callback) {
		mHouseRepository.createFamily(name, callback);
	}

	/**
	 * FamilyNewViewModel uses this overload to create the family together with the chosen room
	 * names.
	 */
	public void createFamily(String name, List<String> rooms, OnViewStateCallback<ArgHouseInfo> callback) {
		mHouseRepository.createFamily(name, rooms, callback);
	}
}
