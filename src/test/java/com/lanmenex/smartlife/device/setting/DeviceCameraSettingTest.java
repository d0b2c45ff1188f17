package com.lanmenex.smartlife.device.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.bar.TitleBar;
import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.common.widget.dialog.internal.DialogDelegate;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.video.CameraTest;
import com.worthcloud.avlib.basemedia.StandInCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cloud.CloudServer;

/** Camera settings screens of a logged-in user, on a stand-in camera paired to the user's house. */
@Ignore("not passing yet: under Robolectric only the first ARouter activity navigation of a run reaches the test, and the camera offline state and card format did not complete in the time; see README, Camera")
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class)
public class DeviceCameraSettingTest {

    private CloudServer server;
    private StandInCamera camera;
    private DeviceDetail detail;

    @Before
    public void setUp() throws Exception {
        server = LoggedInApp.startCloud();
        LoggedInApp.startOnTestServer();
        LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
        int houseId = LoggedInApp.createHouse("Home", "Living");
        camera = StandInCamera.add(CameraTest.CAMERA_ID);
        detail = CameraTest.pairCamera(houseId);
    }

    @After
    public void tearDown() {
        StandInCamera.removeAll();
        LoggedInApp.stop(server);
    }

    private DeviceCameraFuncSettingActivity openFunctions() throws InterruptedException {
        ARouter.getInstance().build("/device/setting/camera/func").withSerializable("data", detail)
                .withString("deviceId", detail.getDeviceId()).navigation();
        DeviceCameraFuncSettingActivity activity = CameraTest.open(DeviceCameraFuncSettingActivity.class);
        DeviceCameraFuncSettingViewModel viewModel = new ViewModelProvider(activity).get(DeviceCameraFuncSettingViewModel.class);
        CameraTest.waitUntil(() -> viewModel.getCameraFuncStatus().getValue() != null);
        return activity;
    }

    private static int flipImage(DeviceCameraFuncSettingActivity activity) {
        ImageView flip = (ImageView) ((CommonListItemView) activity.findViewById(R.id.device_flip)).getCustomDetailView();
        return shadowOf(flip.getDrawable()).getCreatedFromResId();
    }

    /** Image flip turned off is sent to the camera and shows off when the screen opens again. */
    @Test
    public void functionSwitchTurnedOffStaysOff() throws Exception {
        DeviceCameraFuncSettingActivity first = openFunctions();
        assertEquals(R.mipmap.ic_common_list_item_on, flipImage(first));
        ((CommonListItemView) first.findViewById(R.id.device_flip)).getCustomDetailView().performClick();
        CameraTest.waitUntil(() -> flipImage(first) == R.mipmap.ic_common_list_item_off);
        first.finish();

        assertEquals(0, camera.dataPoints().get("basic_flip"));
        assertEquals(R.mipmap.ic_common_list_item_off, flipImage(openFunctions()));
    }

    /** Formatting the card empties it on the camera, and the screen offers no second format. */
    @Test
    public void formatEmptiesTheCard() throws Exception {
        camera.record(CameraTest.todayAt(8), CameraTest.todayAt(8) + 600);
        ARouter.getInstance().build("/device/setting/card/storage").withString("deviceId", detail.getDeviceId())
                .withBoolean("haveCard", true).withString("totalSize", "30720").withString("usedSize", "600").navigation();
        DeviceCameraCardStorageActivity storage = CameraTest.open(DeviceCameraCardStorageActivity.class);

        View format = ((TitleBar) storage.findViewById(com.lanmenex.smartlife.common.R.id.tool_bar)).getRightView();
        format.performClick();
        ShadowLooper.idleMainLooper();
        DialogDelegate dialog = null;
        for (androidx.fragment.app.Fragment fragment : storage.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogDelegate) dialog = (DialogDelegate) fragment;
        }
        dialog.getDialog().findViewById(com.lanmenex.smartlife.common.R.id.btn_confirm).performClick();

        CameraTest.waitUntil(() -> format.getVisibility() == View.GONE);
        assertEquals("30720;0", camera.dataPoints().get("sd_storage"));
    }
}
