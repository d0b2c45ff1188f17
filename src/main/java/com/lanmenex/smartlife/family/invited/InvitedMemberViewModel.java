/*
 * Checks the invited account, turns on the loading indicator and asks the model to share the
 * house. It then maps the resulting state onto three events: the invite result on success, the
 * shared error event on failure, and loading off on completion.
 */
package com.lanmenex.smartlife.family.invited;

import android.app.Application;
import android.text.TextUtils;

import com.lanmenex.smartlife.common.event.SingleLiveEvent;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.family.R;

public class InvitedMemberViewModel extends BaseViewModel<InvitedMemberModel> {
    private SingleLiveEvent<Object> mInvitedResult;

    public InvitedMemberViewModel(Application application, InvitedMemberModel invitedMemberModel) {
        super(application, invitedMemberModel);
    }

    public SingleLiveEvent<Object> getInvitedResult() {
        // Created lazily on the first call and cached in the field, so the activity and the
        // success callback share one event instance.
        return mInvitedResult = createSingleLiveData(mInvitedResult);
    }

    public void shareHouse(int houseId, String account) {
        if (TextUtils.isEmpty(account)) {
            // An empty or null account stops here with error code -1, before any loading indicator
            // or request.
            getShowErrorViewEvent().postValue(ViewState.ofError(-1, getApplication().getString(R.string.login_account_hint)));
            return;
        }
        getShowLoadingViewEvent().postValue(true);
        mModel.shareHouse(houseId, account, state -> state.onSuccess(getInvitedResult()::postValue)
                .onError(getShowErrorViewEvent()::postValue)
                .onComplete(unused -> getShowLoadingViewEvent().postValue(false))
        );
    }
}
