/* Stand-in for the SmartRefreshLayout library 1.x (com.scwang.smartrefresh, served by no registry): only the members this app calls. */
package com.scwang.smartrefresh.layout.constant;

/** The states a {@link com.scwang.smartrefresh.layout.SmartRefreshLayout} passes through. */
public enum RefreshState {
    /**
     * The library's enum has more states, such as PullDownCanceled and TwoLevel.
     */
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
