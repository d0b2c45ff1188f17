/*
 * Base account provider whose shared operations each send one request through the default network
 * service, subscribed on the RxJava io scheduler, and pass the result or WCloudHTTPError to the
 * caller's listener or callback. Token refresh and sign-out also update the shared
 * WCloudSessionManager: a usable or newly refreshed token becomes the session authorization, and a
 * successful sign-out clears both the authorization and the provider. authenticate has an empty
 * body here, and the subclasses shown call super.authenticate first and then run their own
 * sign-in.
 */
package com.lanmenex.smartlife.sdk.login;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.ArgLoginManager;
import com.lanmenex.smartlife.sdk.ArgUser;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ArgBaseAuthProvider implements ArgAuthProvider {

    /**
     * Does nothing; because the subclasses call it before their own sign-in, anything added here
     * would run ahead of every one of them.
     */
    @Override
    public void authenticate(ArgLoginManager loginManager, AuthProviderListener<ArgAuthorization> listener) {

    }

    /**
     * Reuses the given authorization while its access token and expire period are non-empty and
     * getSecondsToExpiry is above zero, otherwise requests a new one; in both cases the
     * authorization reported is also stored as the session authorization. The reuse path calls the
     * listener synchronously before returning, while the refresh path calls it later from the
     * request.
     */
    @Override
    public void refreshUserToken(ArgAuthorization authorization, AuthProviderListener<ArgAuthorization> listener) {
        // With no listener or no authorization the method returns without any request, so nothing
        // is reported.
        if (listener == null || authorization == null) {
            return;
        }
        if (authorization != null && !TextUtils.isEmpty(authorization.getAccessToken())
                && !TextUtils.isEmpty(authorization.getExpirePeriod())
                && getSecondsToExpiry(authorization) > 0) {
            // still valid
            WCloudSessionManager.sharedInstance().configAuthorization(authorization);

            listener.argHttpSuccessCallback(authorization);
            return;
        }

        NetworkManager.getInstance().getDefaultService().refreshToken().subscribeOn(Schedulers.io()).subscribe(new BaseObserver<ArgAuthorization>() {
            @Override
            public void onSuccess(ArgAuthorization argAuthorization) {
                // The refresh time becomes updateAt because getSecondsToExpiry counts elapsed days
                // from it; a refreshed authorization left with a null updateAt would count as
                // expired on the next call.
                argAuthorization.setUpdateAt(new Date());
                WCloudSessionManager.sharedInstance().configAuthorization(argAuthorization);
                listener.argHttpSuccessCallback(argAuthorization);
            }

            @Override
            public void onFailure(WCloudHTTPError error) {
                listener.argHttpFailureCallback(error);
            }
        });
    }

    /**
     * A null listener skips the request; otherwise the profile is forwarded unchanged.
     */
    @Override
    public void fetchUserProfile(AuthProviderListener<ArgUser> listener) {
        if (listener == null) {
            return;
        }
        NetworkManager.getInstance().getDefaultService().fetchUserInfo().subscribeOn(Schedulers.io()).subscribe(new BaseObserver<ArgUser>() {
            @Override
            public void onSuccess(ArgUser argUser) {
                listener.argHttpSuccessCallback(argUser);
            }

            @Override
            public void onFailure(WCloudHTTPError error) {
                listener.argHttpFailureCallback(error);
            }
        });
    }

    /**
     * avatarPath 为本地头像的路径
     */
    @Override
    public void updateUserAvatar(String avatarPath, AuthProviderListener<ArgUser> listener) {
        // Builds a multipart upload: a form part "mobile_os" with the fixed value "1", plus the
        // file at avatarPath sent as part "image" under the file's own name.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("mobile_os", RequestBody.create(MediaType.parse("multipart/form-data"), "1"));

        File file = new File(avatarPath);
        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestBody);

        NetworkManager.getInstance().getDefaultService().updateUserAvatar(part, map).subscribeOn(Schedulers.io()).subscribe(new BaseObserver<ArgUser>() {
            @Override
            public void onSuccess(ArgUser argUser) {
                listener.argHttpSuccessCallback(argUser);
            }

            @Override
            public void onFailure(WCloudHTTPError error) {
                listener.argHttpFailureCallback(error);
            }
        });
    }

    @Override
    public void updateUserNickName(String nickName, AuthProviderListener<ArgUser> listener) {
        if (listener == null) {
            return;
        }

        Map<String, RequestBody> map = new HashMap<>();
        map.put("mobile_os", RequestBody.create(MediaType.parse("multipart/form-data"), "1"));
        // The nickname part is added only when non-empty, so a null or empty name sends just
        // mobile_os.
        if (!TextUtils.isEmpty(nickName)) {
            map.put("nickname", RequestBody.create(MediaType.parse("multipart/form-data"), nickName));
        }
        NetworkManager.getInstance().getDefaultService().updateUserInfo(map).subscribeOn(Schedulers.io()).subscribe(new BaseObserver<ArgUser>() {
            @Override
            public void onSuccess(ArgUser argUser) {
                listener.argHttpSuccessCallback(argUser);
            }

            @Override
            public void onFailure(WCloudHTTPError error) {
                listener.argHttpFailureCallback(error);
            }
        });
    }

    @Override
    public void deleteAccount(String userId, WCloudHttpCallback<Object> callback) {
        // As in the other calls here, a null callback means no request is sent at all.
        if (callback == null) {
            return;
        }
        NetworkManager.getInstance().getDefaultService().deleteUser(userId).subscribeOn(Schedulers.io()).subscribe(new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                callback.argHttpSuccessCallback(o);
            }

            @Override
            public void onFailure(WCloudHTTPError error) {
                callback.argHttpFailureCallback(error);
            }
        });
    }

    @Override
    public void deleteAccountAuthCode(String userName,String nationCode, WCloudHttpCallback<Object> callback) {
        if (callback == null) {
            return;
        }

        // Removes every "+" from the nation code, so "+44" is sent as "44"; a null or empty code
        // goes into the map as it is.
        if (!TextUtils.isEmpty(nationCode)){
            if (nationCode.contains("+")){
                nationCode =  nationCode.replace("+","");
            }
        }

        Map<String, Object> param = new HashMap<>();
        // code_type comes from the DELETEACCOUNT auth-code type and user_type is fixed at 1.
        param.put("code_type", ArgUser.AuthCode_Type.DELETEACCOUNT.getValue());
        param.put("user_type", 1);
        param.put("username", userName);
        param.put("nation_code", nationCode);

        NetworkManager.getInstance().getDefaultService().userAuthCode(param).subscribeOn(Schedulers.io()).subscribe(new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                callback.argHttpSuccessCallback(o);
            }

            @Override
            public void onFailure(WCloudHTTPError error) {
                callback.argHttpFailureCallback(error);
            }
        });
    }


    @Override
    public void deleteAccountCheck(WCloudHttpCallback<Object> callback) {
        if (callback == null) {
            return;
        }
        NetworkManager.getInstance().getDefaultService().deleteUserCheck().subscribeOn(Schedulers.io()).subscribe(new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                callback.argHttpSuccessCallback(o);
            }

            @Override
            public void onFailure(WCloudHTTPError error) {
                callback.argHttpFailureCallback(error);
            }
        });
    }

    /**
     * 获得距离Token过期的剩余时长（按整天计算）
     */
    public int getSecondsToExpiry(ArgAuthorization authorization) {
        // Returns whole days, not seconds: elapsed time is divided into whole days and truncated,
        // so with expirePeriod "30" and updateAt 10.5 days ago, elapsed is 10 and the result is
        // 20; Math.max holds it at 0 once the period has passed.
        Date expireAt = authorization.getUpdateAt();
        // The expire period must be decimal integer text, or Integer.valueOf throws
        // NumberFormatException; this parse runs before the updateAt check, and a null updateAt
        // then yields 0, which makes refreshUserToken request a new token.
        int expirePeriod = Integer.valueOf(authorization.getExpirePeriod());
        if (expireAt == null) {
            return 0;
        }
        long now = new Date().getTime();

        return (int) Math.max(0, expirePeriod - (now - expireAt.getTime()) / (24 * 60 * 60 * 1000));
    }

    @Override
    public void signOut(WCloudHttpCallback<Object> callback) {
        if (callback == null) {
            return;
        }
        NetworkManager.getInstance().getDefaultService().loginOut().subscribeOn(Schedulers.io()).subscribe(new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                // Session authorization and provider are cleared only on success and before the
                // callback, so the callback already sees a signed-out session; a failed sign-out
                // leaves the session as it was.
                WCloudSessionManager.sharedInstance().configAuthorization(null);
                WCloudSessionManager.sharedInstance().configUserAuthProvider(null);
                callback.argHttpSuccessCallback(o);
            }

            @Override
            public void onFailure(WCloudHTTPError error) {
                callback.argHttpFailureCallback(error);
            }
        });
    }

    @Override
    public void fetchOssToken(WCloudHttpCallback<ArgOSSConfig> callback) {

    }
}
