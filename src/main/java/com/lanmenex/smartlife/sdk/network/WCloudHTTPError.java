/*
 * Unchecked exception holding an int code and a message; codes come from HTTP statuses, server
 * business codes or the negative local ErrorType values.
 */
package com.lanmenex.smartlife.sdk.network;

/**
 * 接口请求的错误，code 为服务端返回的业务码或 HTTP 状态码
 */
public class WCloudHTTPError extends RuntimeException {

    /**
     * Public and mutable; getErrorCode reads this same field.
     */
    public int code;
    public String message;

    public WCloudHTTPError(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return message;
    }

    /**
     * SDK 本地产生的错误类型
     */
    public enum ErrorType {
        /**
         * Local codes are negative, so they never clash with HTTP statuses; toHttpError uses -1
         * for failures it cannot classify.
         */
        DATA_ERROR(-2, "data error"),
        NETWORK_UNAVAILABLE(-3, "network unavailable"),
        ;

        private final int errorCode;
        private final String errorMsg;

        ErrorType(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }
}
