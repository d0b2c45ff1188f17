/* Stand-in for the StickyDecoration (gavin) library (served by no registry): only the members this app calls. */
package com.gavin.com.library.listener;

import android.view.View;

/** Tells the sticky decoration which group each adapter position is in and what its header looks like. */
public interface PowerGroupListener {

    /** Name of the group of the item at position; items with equal names share one header. Null means no header. */
    String getGroupName(int position);

    /** The header view for the group of the item at position. */
    View getGroupView(int position);
}
