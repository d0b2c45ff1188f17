/*
 * Checks the family name and runs creation through FamilyNewModel, reporting loading, success and
 * failure on LiveData that FamilyNewActivity observes.
 */
package com.lanmenex.smartlife.family.news;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.sdk.family.entity.ArgHouseInfo;

import java.util.List;

public class FamilyNewViewModel extends BaseViewModel<FamilyNewModel> {

	private MutableLiveData<ArgHouseInfo> mHouseCreateResult = new MutableLiveData<>();

	public FamilyNewViewModel(Application application, FamilyNewModel model) {
		super(application, model);
	}

	public LiveData<ArgHouseInfo> getHouseCreateResult() {
		return mHouseCreateResult;
	}

	public void createFamily(String name, List<String> rooms) {
		// An empty name is rejected before any request, with code -2 and the input hint as its
		// message, and no loading state is posted.
		if (TextUtils.isEmpty(name)) {
			getShowErrorViewEvent().postValue(ViewState.ofError(-2, getApplication().getString(R.string.family_name_input_hint)));
			return;
		}
		// postValue lets the repository callback post from any thread; the loading flag is set
		// before the request and cleared in onComplete.
		getShowLoadingViewEvent().postValue(true);
		mModel.createFamily(name, rooms, state -> state
				.onSuccess(mHouseCreateResult::postValue)
				.onError(getShowErrorViewEvent()::postValue)
				.onComplete(v -> getShowLoadingViewEvent().postValue(false))
		);
	}
}
