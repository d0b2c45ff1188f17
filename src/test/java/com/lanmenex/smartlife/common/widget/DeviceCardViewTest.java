/*
 * Hosts a DeviceCardView in MessageDialogTest's AppCompat activity and fills it through the
 * chained setters. It then switches the card to the list layout with update and reads the shown
 * child's views back.
 */
package com.lanmenex.smartlife.common.widget;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialogTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceCardViewTest {

    /** A home-screen device card: the list layout shows the device and its room, the icon goes through GlideApp. */
    @Test
    public void listLayoutShowsTheDeviceAndLoadsItsIcon() {
        // Borrows HostActivity for its AppCompat theme.
        MessageDialogTest.HostActivity activity = Robolectric.buildActivity(MessageDialogTest.HostActivity.class).setup().get();
        DeviceCardView card = new DeviceCardView(activity);
        activity.setContentView(card);

        card.setDeviceName("Lamp").setRoomName("Bedroom").setIconUrl("http://127.0.0.1/lamp.png");
        card.update(DeviceCardView.TYPE_LIST);

        // TYPE_LIST doubles as the index of the child the card shows after update.
        assertEquals(DeviceCardView.TYPE_LIST, card.getDisplayedChild());
        assertEquals("Lamp", ((TextView) card.getCurrentView().findViewById(android.R.id.title)).getText().toString());
        assertEquals("Bedroom", ((TextView) card.getCurrentView().findViewById(R.id.room_name)).getText().toString());
        // The icon view's tag holds the URL it was asked to load, so the check does not depend on
        // an image arriving.
        assertEquals("http://127.0.0.1/lamp.png", card.getCurrentView().findViewById(android.R.id.icon).getTag());
    }
}
