/*
 * Holds the member LiveData for the detail screen and turns rename and delete requests into
 * loading, error and delete-result events. getMemberById must be called first: it creates the
 * LiveData once, and later calls return that same instance whatever arguments they pass. Both
 * actions work on that LiveData's current value and do nothing until it holds a member.
 */
package com.lanmenex.smartlife.family.member;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.MemberDetail;
import com.lanmenex.smartlife.family.R;

public class FamilyMemberDetailViewModel extends BaseViewModel<FamilyMemberDetailModel> {
    private final MutableLiveData<Object> mDeleteResult = new MutableLiveData<>();
    private LiveData<MemberDetail> mDetailLiveData;
    public FamilyMemberDetailViewModel(@NonNull Application application, FamilyMemberDetailModel model) {
        super(application, model);
    }

    /**
     * Only the first call's uid and houseId take effect, so a recreated activity reuses the same
     * observed row.
     */
    public LiveData<MemberDetail> getMemberById(String uid, int houseId) {
        if (mDetailLiveData == null) {
            mDetailLiveData = mModel.getMemberById(uid, houseId);
        }
        return mDetailLiveData;
    }

    public LiveData<Object> getDeleteResult() {
        return mDeleteResult;
    }

    public void deleteShareUser() {
        if (mDetailLiveData != null) {
            final MemberDetail memberDetail = mDetailLiveData.getValue();
            if (memberDetail != null) {
                // Loading is shown before the request; the callback posts any error state, puts
                // the success value into mDeleteResult and hides loading on completion.
                getShowLoadingViewEvent().postValue(true);
                mModel.deleteShareUser(memberDetail, state -> {
                    state.onError(getShowErrorViewEvent()::postValue)
                            .onSuccess(mDeleteResult::postValue)
                            .onComplete(v -> getShowLoadingViewEvent().postValue(false));
                });
            }
        }
    }

    public void updateShareMemberNickName(String nickName) {
        if (mDetailLiveData != null && mDetailLiveData.getValue() != null) {
            // An empty nickname is rejected with code -2, so the activity shows this hint text
            // directly and no loading is shown.
            if (TextUtils.isEmpty(nickName)) {
                getShowErrorViewEvent().postValue(ViewState.
                    ofError(-2, getApplication().getString(R.string.common_input_20_hint)));
                return;
            }

            getShowLoadingViewEvent().postValue(true);
            // Loading is hidden on error and on completion, and nothing else is posted on success;
            // the screen's nickname changes only through the observed member row.
            mModel.updateShareMemberNickName(mDetailLiveData.getValue(), nickName, state -> {
                state.onError(getShowErrorViewEvent()::postValue)
                        .onError(e -> getShowLoadingViewEvent().postValue(false))
                        .onComplete(v -> getShowLoadingViewEvent().postValue(false));
            });
        }
    }
}
