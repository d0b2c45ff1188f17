/*
 * Pushes raw websocket JSON into WSMessageCallback.onMessage and checks two effects: a group
 * command posted as a WebsocketRefreshEvent on the default EventBus, and a property report written
 * to the device row in AppDatabase. onMessage hands its work to the callback's executor, so push
 * waits for that pool's completed-task count to rise before the test asserts. The key-value store
 * must be initialised before the callback is built. Teardown clears the static message-id record
 * and the database singleton, since both outlive a test.
 */
package com.lanmenex.smartlife.common.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.repository.data.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WSMessageCallbackTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WSMessageCallback callback;

    public static class Receiver {
        /**
         * A blocking queue, because the event is posted from the executor's thread; the test polls
         * it with a timeout.
         */
        final BlockingQueue<WebsocketRefreshEvent> events = new LinkedBlockingQueue<>();

        @Subscribe
        public void onEvent(WebsocketRefreshEvent event) {
            events.add(event);
        }
    }

    @Before
    public void startLikeTheApplication() {
        // The Application opens the key-value store at start; models read the house id from it.
        SPUtils.get().init(app);
        callback = new WSMessageCallback(app);
    }

    @After
    public void closeDatabase() {
        // The ids recorded with addMessageId are static, so they are cleared before the next test.
        WSMessageCallback.clearAllMessageId();
        AppDatabase.getInstance(app).close();
        // Closing leaves the static instance closed. Nulling sInstance makes the next getInstance
        // open a new one.
        ReflectionHelpers.setStaticField(AppDatabase.class, "sInstance", null);
    }

    /** Pushes one message and waits until the callback's executor has handled it. */
    private void push(String json) throws InterruptedException {
        // Reads the private executor by reflection. The count taken before onMessage lets the loop
        // see when a task finishes after it.
        ThreadPoolExecutor executor = ReflectionHelpers.getField(callback, "mExecutor");
        long done = executor.getCompletedTaskCount();
        callback.onMessage(json, null);
        // Polls every 10 ms for up to 2 s. The loop does not fail on its own, so a message that
        // never finishes shows up as a failed assertion afterwards.
        for (int i = 0; i < 200 && executor.getCompletedTaskCount() == done; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void groupMemberRemovedCommandPostsRefreshOfThatGroup() throws InterruptedException {
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        try {
            // Command 360040 carries group 7 of house 12.
            push("{\"command\":360040,\"msg_id\":\"m9\",\"data\":{\"group_id\":7,\"house_id\":12}}");
            // poll returns null if nothing was posted within 2 s, and assertNotNull then fails.
            WebsocketRefreshEvent event = receiver.events.poll(2, TimeUnit.SECONDS);
            assertNotNull(event);
            // The event has type 3 and carries the group id, as a string, in its device id field.
            assertEquals(3, event.getType());
            assertEquals("7", event.getDeviceId());
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
    }

    @Test
    public void statusReportSwitchesTheStoredDeviceButNotWhenItEchoesTheAppsOwnControl() throws InterruptedException {
        DeviceDetail lamp = new DeviceDetail();
        lamp.setHouseId(7);
        lamp.setDeviceId("d1");
        lamp.setDeviceType("2");
        lamp.setOnline("1");
        lamp.setSwitchStatus(0);
        // Stored switched off, so a report of power_switch 1 that is applied shows up as 1.
        AppDatabase.getInstance(app).deviceDao().insertDevice(lamp);
        // %s takes the message id and %d the power_switch value.
        String report = "{\"command\":300014,\"device_id\":\"d1\",\"msg_id\":\"%s\","
                + "\"method\":\"thing.property.report\",\"data\":{\"power_switch\":%d}}";

        // The app sent this control itself (msg m1), so the device's echo is not applied again.
        WSMessageCallback.addMessageId("d1", "m1");
        push(String.format(report, "m1", 1));
        assertEquals(0, AppDatabase.getInstance(app).deviceDao().getDeviceById("d1").getSwitchStatus());

        // m2 was not recorded, so the same report now switches the row on.
        push(String.format(report, "m2", 1));
        assertEquals(1, AppDatabase.getInstance(app).deviceDao().getDeviceById("d1").getSwitchStatus());
    }
}
