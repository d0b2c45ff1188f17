/*
 * Wraps the state of a UI-facing operation as one of four subclasses: loading, success with data,
 * error with code and message, or transfer progress. Instances come from the static of* factories.
 * Callers chain the on* handlers, and each handler checks the runtime subclass and runs its
 * consumer only on a match. Each handler except onComplete returns this, so handlers for every
 * state fit in one expression. Errors first go through one static listener shared by all
 * instances, which can suppress the caller's own error handler.
 */
package com.lanmenex.smartlife.data;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.blankj.utilcode.util.LogUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ViewState<T> {

    /**
     * The initializer is always replaced, because the only constructor assigns the subclass's own
     * constant.
     */
    private @Type
    int type = LOADING;

    /**
     * Shared by every instance. While it is null, every Error reaches the caller's consumer
     * unfiltered.
     */
    private static GlobalErrorListener sGlobalErrorListener;

    private ViewState(@Type int type) {
        this.type = type;
    }

    public @Type int getType() {
        return type;
    }

    public static void setGlobalErrorListener(GlobalErrorListener globalErrorListener) {
        sGlobalErrorListener = globalErrorListener;
    }

    public ViewState<T> onSuccess(Consumer<T> consumer) {
        if (consumer == null) {
            return this;
        }
        if (this instanceof Success) {
            // The data may be null because ofSuccess accepts null.
            consumer.accept(((Success<T>) this).data);
        }
        return this;
    }

    /**
     * Fires for the terminal states Error and Success only, never for Loading or Progress. It
     * returns void, so it must end a chain.
     */
    public void onComplete(Consumer<Void> consumer) {
        if (consumer == null) {
            return;
        }
        if (this instanceof Error || this instanceof Success) {
            consumer.accept(null);
        }
    }

    public ViewState<T> onLoading(Consumer<Loading<T>> consumer) {
        if (consumer == null) {
            return this;
        }
        if (this instanceof Loading) {
            consumer.accept(((Loading<T>) this));
        }
        return this;
    }

    /**
     * @param onlyIgnoreCommonStatus true:不管是否有默认统一的提示，都执行本地的错误处理逻辑
     */
    public ViewState<T> onError(boolean onlyIgnoreCommonStatus, Consumer<Error<T>> consumer) {
        if (consumer == null) {
            return this;
        }
        if (this instanceof Error) {
            // Logging and the global listener run on every onError call, so chaining two onError
            // handlers on one Error logs and notifies twice.
            Error<T> error = (Error<T>) this;
            LogUtils.e("http error", error.code, error.message);
            boolean ignore = false;
            if (sGlobalErrorListener != null) {
                ignore = sGlobalErrorListener.onError(error.code, error.message);
            }
            // If the listener returns true and the flag is false, the consumer is skipped. If the
            // flag is true, the consumer runs whatever the listener returned.
            if (ignore && !onlyIgnoreCommonStatus) {
                return this;
            }
            consumer.accept(error);
        }
        return this;
    }

    public ViewState<T> onError(Consumer<Error<T>> consumer) {
        // Passing false lets the global listener swallow errors it has already handled.
        return onError(false, consumer);
    }

    public ViewState<T> onProgress(Consumer<Progress<T>> consumer) {
        if (consumer == null) {
            return this;
        }
        if (this instanceof Progress) {
            consumer.accept(((Progress<T>) this));
        }
        return this;
    }

    public static <T> Loading<T> ofLoading() {
        return new Loading<>();
    }

    public static <T> Error<T> ofError(int code, String message) {
        return new Error<>(code, message);
    }

    public static <T> Success<T> ofSuccess(@Nullable T data) {
        return new Success<>(data);
    }

    public static <T> Progress<T> ofProgress(long total, long progress) {
        return new Progress<>(total, progress);
    }

    public static class Loading<T> extends ViewState<T> {
        /**
         * Not set by ofLoading, so it stays null until a caller assigns it.
         */
        public String message;

        private Loading() {
            super(LOADING);
        }
    }

    public static class Success<T> extends ViewState<T> {
        public final T data;

        private Success(@Nullable T data) {
            super(SUCCESS);
            this.data = data;
        }
    }

    public static class Error<T> extends ViewState<T> {
        public final int code;
        public String message;
        /**
         * Never set by the constructor, so toString prints null here until it is assigned.
         */
        public String desc;

        private Error(int code, String message) {
            super(ERROR);
            this.code = code;
            this.message = message;
        }

        @Override
        public String toString() {
            return "Error{" +
                    "code=" + code +
                    ", message='" + message + '\'' +
                    ", desc='" + desc + '\'' +
                    '}';
        }
    }

    public static class Progress<T> extends ViewState<T> {
        public final long total;
        public final long progress;
        public final int percent;

        public Progress(long total, long progress) {
            super(PROGRESS);
            this.total = total;
            this.progress = progress;
            // Multiplies in long arithmetic before dividing, then truncates: total 200 and
            // progress 50 give 5000 / 200 = 25. A zero total reports 100 instead of dividing by
            // zero.
            this.percent = total == 0 ? 100 : (int) (progress * 100 / total);
        }
    }

    public static final int LOADING = 0;
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;
    public static final int PROGRESS = 3;

    /**
     * The annotation is kept at source level only, so it lets lint flag unknown ints and has no
     * runtime effect.
     */
    @IntDef({LOADING, SUCCESS, ERROR, PROGRESS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }


    public interface GlobalErrorListener {
        /**
         * Return true to mark the error as handled globally, which suppresses callers that pass
         * false to onError.
         */
        boolean onError(int code, String message);
    }
}
