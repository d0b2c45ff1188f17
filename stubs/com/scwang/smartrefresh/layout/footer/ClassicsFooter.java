/* Stand-in for the SmartRefreshLayout library 1.x (com.scwang.smartrefresh, served by no registry): only the members this app calls. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/** A plain text footer that tells the user what releasing will do and when loading is done. */
public class ClassicsFooter extends InternalAbstract implements RefreshFooter {

    private final TextView mTitle;

    public ClassicsFooter(Context context) {
        super(context, null, 0);
        // Only a text label here; the library's ClassicsFooter also shows an arrow and a progress
        // image next to its title.
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitle.setText("Pull up to load more");
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mTitle, lp);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density + 0.5f));
        setGravity(Gravity.CENTER);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        mTitle.setText(success ? "Load complete" : "Load failed");
        // Fixed 300 ms close delay, not the library's adjustable finish duration.
        return 300;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullUpToLoad:
                mTitle.setText("Pull up to load more");
                break;
            case ReleaseToLoad:
                mTitle.setText("Release to load more");
                break;
            case Loading:
                mTitle.setText("Loading...");
                break;
            default:
                break;
        }
    }
}
