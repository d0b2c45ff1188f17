/* Stand-in for the SmartRefreshLayout library 1.x (com.scwang.smartrefresh, served by no registry): only the members this app calls. */
package com.scwang.smartrefresh.layout.api;

/** A view shown above the content while pulling down to refresh. */
public interface RefreshHeader extends RefreshInternal {
}
