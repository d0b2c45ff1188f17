/*
 * Checks login input and forwards it to LoginModel, turning the outcome into loading, error and
 * enter-app events that the view observes. Server switching and country loading are passed
 * straight through to the model.
 */
package com.lanmenex.smartlife.login;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.RegexUtils;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.login.data.Country;

import java.util.List;

public class LoginViewModel extends BaseViewModel<LoginModel> {
    public ObservableField<String> phoneCode = new ObservableField<>();
    /**
     * Each successful login posts a new Object; observers react to the emission alone, since the
     * value carries nothing.
     */
    private MutableLiveData<Object> enterApp = new MutableLiveData<>();

    public LoginViewModel(@NonNull Application application, LoginModel loginModel) {
        super(application, loginModel);
    }

    public String getUserName() {
        return mModel.getUserName();
    }

    public LiveData<Object> getEnterApp() {
        return enterApp;
    }

    /**
     * Empty input posts error -2 and a bad password posts -3, both with a localized message and no
     * request sent. For example, "abc123" passes, while "123456" (digits only) and "abc12" (five
     * characters) are rejected.
     */
    public void login(String name, String password) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            getShowErrorViewEvent().postValue(ViewState.ofError(-2, getApplication().getString(R.string.login_account_password_empty)));
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            getShowErrorViewEvent().postValue(ViewState.ofError(-2, getApplication().getString(R.string.login_account_password_empty)));
            return;
        }
        // 6 to 16 letters and digits, not only digits and not only letters
        if (!RegexUtils.isMatch("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$", password)) {
            getShowErrorViewEvent().postValue(ViewState.ofError(-3, getApplication().getString(R.string.login_password_set_tips)));
            return;
        }

        // Loading is shown only once validation has passed; the onComplete handler below hides it
        // again.
        getShowLoadingViewEvent().postValue(true);

        mModel.login(name, password, state -> state.onSuccess(t -> enterApp.postValue(new Object()))
                .onError(getShowErrorViewEvent()::postValue)
                .onComplete(v -> getShowLoadingViewEvent().postValue(false)));
    }

    public void changeAPIServer(String serverName) {
        mModel.changeAPIServer(serverName);
    }

    public List<Country> loadCountries() {
        return mModel.getCountries();
    }
}
