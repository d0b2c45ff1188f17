/*
 * Reports the outcome of one pairing step, tagged with an index: loading, success or failure, with
 * an optional error code and message on failure. The constructor is private, so instances come
 * only from the static factories, and each factory fixes the state number.
 */
package com.lanmenex.smartlife.device.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ConfigurationState {

    private int index;
    // 1 = loading, 2 = success, 3 = failure
    private int state;
    /**
     * Starts at SUPPORTED (0), so failure(index) without a code still reports errorCode 0; only
     * the three-argument failure overload changes it.
     */
    private int errorCode = SUPPORTED;
    private String errorMessage;


    private ConfigurationState(int index, int state) {
        this.index = index;
        this.state = state;
    }

    public int getIndex() {
        return index;
    }

    public int getState() {
        return state;
    }

    public boolean isFailure() {
        return state == 3;
    }

    public boolean isSuccess() {
        return state == 2;
    }

    public boolean isLoading() {
        return state == 1;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public static ConfigurationState loading(int index) {
        return new ConfigurationState(index, 1);
    }

    public static ConfigurationState success(int index) {
        return new ConfigurationState(index, 2);
    }

    public static ConfigurationState failure(int index) {
        return new ConfigurationState(index, 3);
    }

    /**
     * For example, failure(2, ERROR_NOT_SUPPORT_EU, msg) yields index 2, state 3 (isFailure true)
     * and errorCode 64, with the message attached.
     */
    public static ConfigurationState failure(int index, @ErrorCode int errorCode, String errorMessage) {
        ConfigurationState state = new ConfigurationState(index, 3);
        state.errorMessage = errorMessage;
        state.errorCode = errorCode;
        return state;
    }

    /**
     * The error constants are spaced 16 apart, starting after SUPPORTED at 0; they are the values
     * passed through the ErrorCode-annotated parameter.
     */
    public static final int SUPPORTED = 0;
    public static final int ERROR_NOT_SUPPORT = 16;
    public static final int ERROR_NOT_SUPPORT_ZH = 32;
    public static final int ERROR_NOT_SUPPORT_US = 48;
    public static final int ERROR_NOT_SUPPORT_EU = 64;

    /**
     * Source retention and no members mean the annotation is dropped at compile time; it documents
     * which ints are expected but restricts nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCode {

    }

}
