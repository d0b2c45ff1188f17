/*
 * Routes every ARouter navigation through a filter that drops a second navigation to the same path
 * within one second and adds slide transitions when none are set. process runs under a lock. It
 * compares the path, ignoring case, and the elapsed time with the last allowed navigation, then
 * records this one. It sets the activity options and continues. The animations need the context
 * given to init.
 */
package com.lanmenex.smartlife.common.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.common.R;

public class ARouterInterceptor implements IInterceptor {

    private static final long INTERVAL_TIMES = 1000; // 同一页面1秒内不重复打开

    private volatile long mLastNavTimes = 0;
    private volatile String mLastRouterPath = "";
    private Context mContext;
    private final Object _lock = new Object();

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        synchronized (_lock) {
            long curTimes = System.currentTimeMillis();
            // With "/a/b" allowed at t=1000 ms, a second "/a/b" at 1500 gives 500 < 1000 and is
            // interrupted, while one at 2000 passes. Interrupted calls do not update the time, so
            // the window counts from the last allowed navigation.
            if (!TextUtils.isEmpty(mLastRouterPath) && mLastRouterPath.equalsIgnoreCase(postcard.getPath())
                    && (curTimes - mLastNavTimes) < INTERVAL_TIMES) {
                LogUtils.e("1秒内打开同一个页面");
                callback.onInterrupt(null);
                return;
            }

            mLastRouterPath = postcard.getPath();
            mLastNavTimes = curTimes;

            if (postcard != null && mContext != null) {
                // -1 is the value for an animation that was not set; both must be set for the
                // postcard's own pair to be used.
                if (-1 != postcard.getEnterAnim() && -1 != postcard.getExitAnim()) {
                    ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeCustomAnimation(mContext, postcard.getEnterAnim(), postcard.getExitAnim());
                    postcard.withOptionsCompat(optionsCompat);
                } else {
                    // Options already on the postcard are kept; the default slide is added only
                    // when there are none.
                    if (postcard.getOptionsBundle() == null)
                        postcard.withOptionsCompat(ActivityOptionsCompat.makeCustomAnimation(mContext, R.anim.slide_in_right, R.anim.slide_out_left));
                }
            }
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }
}
