/* Stand-in for the SmartRefreshLayout library 1.x (com.scwang.smartrefresh, served by no registry): only the members this app calls. */
package com.scwang.smartrefresh.layout.api;

/** A view shown below the content while pulling up to load more. */
public interface RefreshFooter extends RefreshInternal {
}
