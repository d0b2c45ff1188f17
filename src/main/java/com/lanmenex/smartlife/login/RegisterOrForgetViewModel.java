/*
 * Drives a multi-step flow for registration, password reset and account deletion, chosen by
 * viewType. sendVerCode asks the model for a code and, on success, starts a two-minute countdown
 * through the main-thread handler. onVerCodeNext then verifies that code or, for deletion, calls
 * deleteAccount. doFinish submits the password with the userName and authCode saved by those
 * earlier steps, so they must run first. Results reach the view through the loading, error, step,
 * countdown, success and delete-account events, and onCleared cancels the handler and the timer.
 */
package com.lanmenex.smartlife.login;

import android.app.Application;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.sdk.android.push.CommonCallback;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.event.SingleLiveEvent;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseFragmentsViewModel;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.login.R;

import org.jetbrains.annotations.NotNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RegisterOrForgetViewModel extends BaseFragmentsViewModel<RegisterOrForgetModel> {

    /**
     * 120000 ms, two minutes; the timer below ticks once per second, so the view gets about 120
     * countdown values before the final 0.
     */
    private static final long TOTAL_TIMER = 2 * 60 * 1000L;

    private CountDownTimer countDownTimer;
    public final static int TYPE_REGISTER = 0;
    public final static int TYPE_FORGET   = 1;
    public final static int TYPE_MODIFY   = 2;
    public final static int TYPE_DELETE_ACCOUNT = 3;
    /**
     * Public and set by the caller before the flow starts; it picks which model calls sendVerCode,
     * onVerCodeNext and doFinish make, and defaults to registration.
     */
    public int viewType = TYPE_REGISTER;

    @IntDef({TYPE_REGISTER, TYPE_FORGET, TYPE_MODIFY, TYPE_DELETE_ACCOUNT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType { }

    /**
     * Current step index; canBack treats null or 0 as the first step.
     */
    private final MutableLiveData<Integer> mStep = new MutableLiveData<>();
    private final SingleLiveEvent<Long>    mCountDownEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<String>  mSuccessEvent = new SingleLiveEvent<>();

    /**
     * Starts null and is assigned through getDeleteAccountEvent, which deleteAccount uses to post
     * 1 on success or 0 for one specific error code.
     */
    private SingleLiveEvent<Integer> deleteAccountEvent;

    /**
     * Verification code entered in the verify step, sent again with the password by doFinish.
     */
    public String authCode;

    public String userName;
    /**
     * Dialing prefix; only when it equals +86, in any case, does sendVerCode also require a simple
     * mobile-number match.
     */
    public String phoneCode;

    /**
     * When true, a successful code send does not navigate, so the deletion screen stays on its
     * current step.
     */
    public boolean deleteAccount;

    /**
     * Each message restarts the countdown on the main looper, so the CountDownTimer is always
     * built on the main thread whichever thread the model callback runs on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            startCountdown();
        }
    };

    public RegisterOrForgetViewModel(@NonNull Application application, RegisterOrForgetModel model) {
        super(application, model);

        // postValue is asynchronous, so getValue may still be null right after construction;
        // canBack accepts null for that reason.
        mStep.postValue(0);
    }

    public MutableLiveData<Integer> getStep() { return mStep; }
    public LiveData<Long>    getCountDownEvent() { return mCountDownEvent; }
    public SingleLiveEvent<String> getSuccessEvent() { return mSuccessEvent; }

    public SingleLiveEvent<Integer> getDeleteAccountEvent() {
        // The current field is passed to createSingleLiveData and the returned event replaces it
        // before being handed out.
        this.deleteAccountEvent = this.createSingleLiveData(deleteAccountEvent);
        return this.deleteAccountEvent;
    }

    /**
     * First send: clears any previous code, then sends without the resend flag so that success
     * advances to the next step.
     */
    public void sendVerCode(String username) {
        this.authCode = "";
        sendVerCode(username, false);
    }

    public void sendVerCode(String username, boolean reSend) {
        if(TextUtils.isEmpty(username)){
            this.getShowErrorViewEvent().postValue(ViewState.ofError(-2, getApplication().getString(R.string.login_account_hint)));
            return;
        }
        // 验证手机号是否符合规则
        if (!RegexUtils.isMobileSimple(username) && !TextUtils.isEmpty(phoneCode) && phoneCode.equalsIgnoreCase("+86")) {
            this.getShowErrorViewEvent().postValue(ViewState.ofError(-2, getApplication().getString(R.string.login_phone_tips)));
            return;
        }
        // The phone check above rejects only with the +86 prefix, so for example a short number
        // with another prefix or none reaches the model. The username is kept for the verify and
        // finish steps.
        this.userName = username;
        getShowLoadingViewEvent().postValue(true);
        // On success the countdown starts and, for a first send outside deletion, navigate(1)
        // advances; errors go to the error event, and loading is hidden on completion in either
        // case.
        OnViewStateCallback<Object> callback = state -> {
            state.onSuccess(o -> {
                mHandler.sendEmptyMessage(0);
                if (!reSend && !deleteAccount) {
                    navigate(1);
                }
            }).onError(getShowErrorViewEvent()::postValue)
            .onComplete(unused -> getShowLoadingViewEvent().postValue(false));
        };
        // Registration and deletion have their own send calls; forget and modify both use the
        // reset code.
        if(viewType == TYPE_REGISTER){
            mModel.sendRegisterAuthCode(username, phoneCode, callback);
        } else if (viewType == TYPE_DELETE_ACCOUNT) {
            mModel.sendDeleteAccountCode(username, phoneCode, callback);
        } else {
            mModel.sendResetCode(username, phoneCode, callback);
        }
    }

    public void onVerCodeNext(String verCode){
        if(TextUtils.isEmpty(verCode)){
            this.getShowErrorViewEvent().postValue(ViewState.ofError(-2, getApplication().getString(R.string.login_ver_code_empty_tips)));
            return;
        }
        // Saved before the request so doFinish can send it with the password.
        this.authCode = verCode;
        getShowLoadingViewEvent().postValue(true);
        OnViewStateCallback<Object> callback = state -> {
            state.onSuccess(o -> navigate(1))
                    .onError(getShowErrorViewEvent()::postValue)
                    .onComplete(unused -> getShowLoadingViewEvent().postValue(false));
        };
        if(viewType == TYPE_REGISTER){
            mModel.authCodeVerify4Register(this.authCode, userName, callback);
        } else if (viewType == TYPE_DELETE_ACCOUNT) {
            // Deletion does not use the callback above, so a valid code never navigates here;
            // deleteAccount reports through its own event instead.
            deleteAccount(this.authCode);
        } else {
            mModel.authCodeVerify4Password(this.authCode, userName, callback);
        }
    }

    public void changeAPIServer(String url) {
        mModel.changeAPIServer(url);
    }

    public void doFinish(String password) {
        if(TextUtils.isEmpty(password)) {
            this.getShowErrorViewEvent().postValue(ViewState.ofError(-2, getApplication().getString(R.string.login_password_hint)));
            return;
        }
        // Letters and digits only, 6 to 16 long, and not all digits or all letters: abc123 passes,
        // 123456 and abcdefg fail, and abc_12 fails on the underscore.
        String mobileExp = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
        if(!RegexUtils.isMatch(mobileExp, password)){
            this.getShowErrorViewEvent().postValue(ViewState.ofError(-2, getApplication().getString(R.string.login_password_set_tips)));
            return;
        }
        getShowLoadingViewEvent().postValue(true);
        OnViewStateCallback<Object> callback = state -> {
            state.onSuccess(o -> {
                        // Success hands the view the username used in this flow.
                        mSuccessEvent.postValue(userName);
                    })
                    .onError(getShowErrorViewEvent()::postValue)
                    .onComplete(unused -> getShowLoadingViewEvent().postValue(false));
        };
        // Every type other than registration, including modify, resets the password with the saved
        // code.
        if(viewType == TYPE_REGISTER) {
            mModel.register(userName, password, authCode, callback);
        } else {
            mModel.passwordResetByAuthCode(userName, authCode, password, callback);
        }
    }

    private void startCountdown() {
        // Cancels any running timer first so a resend does not leave two timers posting to the
        // same event.
        stopCountdown();
        countDownTimer = new CountDownTimer(TOTAL_TIMER, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCountDownEvent.postValue(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // 0 signals that the countdown has ended.
                mCountDownEvent.postValue(0L);
            }
        };
        countDownTimer.start();
    }

    private void stopCountdown() {
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    public void deleteAccount(String authCode) {
        getShowLoadingViewEvent().postValue(true);
        this.mModel.deleteAccount(authCode, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(@NotNull ViewState<Object> state) {
                state.onSuccess(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) {
                                // Local cleanup after the server deletes the account: the stored
                                // topic and auth entries are removed, the control service is
                                // uninitialized and the push account is unbound, with the unbind
                                // result only logged.
                                try {
                                    SPUtils.get().remove("topic_id");
                                    SPUtils.get().remove("auth");
                                    ControlDelegateService.getInstance().unInitialize();
                                    SmartLifeApplication.getMainApplication().unbindAccount(new CommonCallback() {
                                        @Override
                                        public void onSuccess(String s) {
                                            LogUtils.d("alipush unbind success");
                                        }

                                        @Override
                                        public void onFailed(String s, String s1) {
                                            LogUtils.d("alipush unbind fail");
                                        }
                                    });
                                } catch (Exception e) {
                                    LogUtils.e(e);
                                } finally {
                                    // In finally, so the view gets 1 even if any cleanup step
                                    // throws.
                                    getDeleteAccountEvent().postValue(1);
                                }
                            }
                        }).onError(new Consumer<ViewState.Error<Object>>() {
                            @Override
                            public void accept(ViewState.Error<Object> e) {
                                // For error code 20202 the stored auth entry is removed and 0 is
                                // posted to the delete event; in every error case the error is
                                // still shown.
                                if (e.code == 20202) {
                                    SPUtils.get().remove("auth");
                                    getDeleteAccountEvent().postValue(0);
                                }
                                getShowErrorViewEvent().postValue(e);
                            }
                        })
                        .onComplete(new Consumer<Void>() {
                            @Override
                            public void accept(Void unused) {
                                getShowLoadingViewEvent().postValue(false);
                            }
                        });
            }
        });
    }

    /**
     * 如果当前是第一步，直接退出
     * @return true页面退出
     */
    public boolean canBack() {
        // True when the step is still null or is 0.
        return mStep.getValue() == null || mStep.getValue() == 0;
    }

    /**
     * 1.界面销毁时停止计时，避免内存泄漏
     * 2.释放Handler
     */
    @Override
    protected void onCleared() {
        // Pending messages are removed before the handler is dropped, so a queued message cannot
        // restart the timer after clearing.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        stopCountdown();
        super.onCleared();
    }

}
