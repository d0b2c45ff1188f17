/*
 * Supplies the member detail screen with data and actions. The member is read as LiveData straight
 * from the app database's member DAO by user id and house id. Rename and delete requests pass
 * through a UserRepository built over a remote user source and the same database. The outcome of
 * those two requests reaches the caller only through the OnViewStateCallback.
 */
package com.lanmenex.smartlife.family.member;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.MemberDetail;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;

public class FamilyMemberDetailModel extends BaseModel {
    private final UserRepository mUserRepository;

    public FamilyMemberDetailModel(Application application) {
        super(application);
        this.mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }

    /**
     * Each call returns a fresh DAO LiveData, so the view model keeps the first one it receives.
     */
    public LiveData<MemberDetail> getMemberById(String uid, int houseId) {
        return AppDatabase.getInstance(mApplication).memberDao().loadMemberLiveDataById(uid, houseId);
    }

    public void updateShareMemberNickName(MemberDetail memberDetail, String nickName, OnViewStateCallback<Object> callback) {
        mUserRepository.updateShareMemberNickName(memberDetail, nickName, callback);
    }

    public void deleteShareUser(MemberDetail memberDetail, OnViewStateCallback<Object> callback) {
        mUserRepository.deleteShareUser(memberDetail, callback);
    }
}
