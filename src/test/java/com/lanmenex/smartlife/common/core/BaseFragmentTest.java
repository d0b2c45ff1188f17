/*
 * Checks BaseFragment through a small subclass hosted in MessageDialogTest's activity. Adding the
 * fragment runs initData once. Because of @BindEventBus, the fragment receives posted events while
 * attached and is unregistered once it is removed. The loading page takes the content view's place
 * in the root, and hiding it puts the content back.
 */
package com.lanmenex.smartlife.common.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialogTest;
import com.lanmenex.smartlife.common.ws.WebsocketRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * Public and static with an implicit no-argument constructor, so the FragmentManager can
     * recreate it.
     */
    @BindEventBus
    public static class DeviceListFragment extends BaseFragment {
        /**
         * -1 marks that no event has arrived, as distinct from a real type 0.
         */
        int refreshType = -1;
        int dataLoads;

        @Override
        public int getContentLayoutId() {
            return R.layout.layout_empty_view;
        }

        @Override
        public void initView() {
        }

        @Override
        public void initListener() {
        }

        @Override
        public void initData() {
            dataLoads++;
        }

        /**
         * EventBus's default POSTING mode delivers on the posting thread during post(), so the
         * assertion right after post() sees the new value.
         */
        @Subscribe
        public void onEvent(WebsocketRefreshEvent event) {
            refreshType = event.getType();
        }

        /**
         * Gives the test a way to call the protected show and hide methods.
         */
        void loading(boolean show) {
            if (show) showLoadingPage(); else hideLoadingPage();
        }
    }

    @Test
    public void annotatedFragmentGetsBusEventsWhileAttachedAndSwapsInTheLoadingPage() {
        MessageDialogTest.HostActivity activity = Robolectric.buildActivity(MessageDialogTest.HostActivity.class).setup().get();
        DeviceListFragment fragment = new DeviceListFragment();
        // commitNow runs the fragment's lifecycle synchronously, so initData has already run by
        // the next assertion.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(1, fragment.dataLoads);

        WebsocketRefreshEvent event = new WebsocketRefreshEvent();
        event.setType(5);
        EventBus.getDefault().post(event);
        assertEquals(5, fragment.refreshType);

        ViewGroup root = fragment.mRootView;
        View content = fragment.mContentView;
        fragment.loading(true);
        // While the loading page shows, the content view is out of the root and loadingView is its
        // last child; hiding restores the content view as a child of the root.
        assertFalse(content.getParent() == root);
        assertSame(fragment.loadingView, root.getChildAt(root.getChildCount() - 1));
        fragment.loading(false);
        assertSame(root, content.getParent());

        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // Removal has to unregister the fragment, or the bus would keep delivering events to a
        // detached fragment.
        assertFalse(EventBus.getDefault().isRegistered(fragment));
    }
}
