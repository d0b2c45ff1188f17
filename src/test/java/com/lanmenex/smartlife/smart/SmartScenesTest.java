/*
 * Drives the Smart tab's scene screens under Robolectric against an in-process cloud server, then
 * checks what the server stored. setUp logs a user in, makes a house with two bound devices whose
 * products share the FEATURES scene config, and fills the app database through the house and room
 * repositories; tearDown stops the server. Tests move through the screens by clicking views, and
 * the helpers chain them: next builds the activity that the previous screen started for a result
 * and records that start in requestCodes. passBack needs that record to return the finished
 * screen's result to its caller, so results are passed back from the innermost screen outward.
 * Asynchronous work is waited on through await and result, which run the main looper in 20 ms
 * slices for up to ten seconds.
 */
package com.lanmenex.smartlife.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.data.repository.smart.SmartRepository;
import com.lanmenex.smartlife.data.repository.smart.source.SmartDataSourceImpl;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCreateInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDeviceInfo;
import com.lanmenex.smartlife.smart.fragment.IntelligentAutoFragment;
import com.lanmenex.smartlife.smart.fragment.IntelligentFragment;
import com.lanmenex.smartlife.smart.fragment.IntelligentManualFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The Smart tab's jobs against the cloud stand-in: a logged-in user with a house holding a lamp
 * and a fan (bound and listed through the app's repositories); scenes are made through the
 * edit screens as the app chains them (request codes and results passed on by hand).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class)
public class SmartScenesTest {

    /** Both products offer power (bool) as action and condition, and brightness (range) as action. */
    private static final String FEATURES = "{\"trigger\":[{\"name\":\"Power\",\"slug\":\"power_switch\",\"data_type\":3,"
            + "\"scene_describe\":{\"0\":\"Off\",\"1\":\"On\"}}],"
            + "\"implement\":[{\"name\":\"Power\",\"slug\":\"power_switch\",\"data_type\":3,\"scene_describe\":{\"0\":\"Off\",\"1\":\"On\"}},"
            + "{\"name\":\"Brightness\",\"slug\":\"brightness\",\"data_type\":2,\"range\":{\"min\":\"10\",\"max\":\"100\",\"step\":\"10\",\"unit\":\"%\"}}]}";

    /**
     * Started fresh for each test; its cloud() view is read to check stored scenes and device data
     * points.
     */
    private CloudServer server;
    private SmartLifeApplication app;
    /**
     * Id from createHouse; scenes are read per house with scenesOf(houseId), and createScene sends
     * it as a string.
     */
    private int houseId;

    @Before
    public void setUp() throws Exception {
        // The cloud is started before the app is pointed at it in the next line.
        server = LoggedInApp.startCloud();
        app = LoggedInApp.startOnTestServer();
        // The house, bindings and repository fetches below all come after this call.
        LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
        houseId = LoggedInApp.createHouse("Home", "Living");
        // Set before any feature screen asks for the products' features; the decimal-range test
        // overwrites both configs.
        server.cloud().setSceneConfig("pk-lamp", FEATURES);
        server.cloud().setSceneConfig("pk-fan", FEATURES);
        // Each device id is also its name, and its product key is "pk-" plus the id, matching what
        // action() builds.
        for (String id : new String[]{"lamp", "fan"}) {
            LoggedInApp.bindDevice(houseId, id, "pk-" + id, id);
        }
        // The Home tab's refresh puts the houses and the house's devices into the database the scene screens read.
        result(cb -> new HouseRepository(new HouseDataSourceImpl(app), AppDatabase.getInstance(app)).fetchHouseList(cb));
        // result blocks until the repository reports success, so setUp fails here if the room
        // fetch is refused.
        result(cb -> new RoomRepository(new RoomDataSourceImpl(app), AppDatabase.getInstance(app))
                .fetchHouseAllRoomAndDevices(houseId, cb));
    }

    @After
    public void tearDown() {
        // Runs after every test, so each test starts with a new server.
        LoggedInApp.stop(server);
    }

    @Test
    public void smartTabListsManualAndAutomaticScenesAndRunsAManualOne() throws Exception {
        // Made through the repository rather than the screens; a type 1 scene goes to the manual
        // list and a type 2 scene to the automatic list, so each list ends up with one row.
        createScene("Evening", 1, action("lamp", "power_switch", "1"), action("fan", "brightness", "70"));
        createScene("Wake up", 2, action("lamp", "power_switch", "1"));

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the outer fragment at once, but its pager's child fragments appear
        // later, which is why fragment() waits for them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new IntelligentFragment()).commitNow();
        IntelligentManualFragment manual = fragment(host, IntelligentManualFragment.class);
        RecyclerView manualList = manual.getView().findViewById(R.id.rv_customize_scene_list);
        // The list is filled asynchronously from the cloud, so its count is polled rather than
        // read once.
        await(() -> manualList.getAdapter().getItemCount() == 1);
        // Without the forced measure and layout the list has no child views, and getChildAt(0)
        // would return null.
        layout(manualList);
        assertEquals("Evening", ((TextView) manualList.getChildAt(0).findViewById(R.id.tv_scene_name)).getText().toString());
        // The devices' online state is not known yet, so the offline-device dialog asks first.
        manualList.getChildAt(0).findViewById(R.id.iv_scene_execute).performClick();
        Dialog offline = awaitDialog(R.id.tv_execute);
        offline.findViewById(R.id.tv_execute).performClick();
        // dataPoint is compared against a Long, so a null or a value of another numeric type does
        // not match and polling continues.
        await(() -> Long.valueOf(1).equals(server.cloud().dataPoint("lamp", "power_switch")));
        // The action's string "70" is stored as the number 70.
        assertEquals(70L, server.cloud().dataPoint("fan", "brightness"));

        ((androidx.viewpager2.widget.ViewPager2) host.findViewById(R.id.vp_scene_pager)).setCurrentItem(1, false);
        // The automatic fragment only counts as found once its view exists, which happens after
        // the pager shows page 1.
        IntelligentAutoFragment auto = fragment(host, IntelligentAutoFragment.class);
        RecyclerView autoList = auto.getView().findViewById(R.id.rv_customize_scene_list);
        await(() -> autoList.getAdapter().getItemCount() == 1);
        // Its switch disables the automation.
        layout(autoList);
        autoList.getChildAt(0).findViewById(R.id.switch_enable).performClick();
        // Index 1 is "Wake up", the second scene created; its enable goes from 1, set in
        // createScene, to 2.
        await(() -> server.cloud().scenesOf(houseId).get(1).get("enable").getAsInt() == 2);
    }

    @Test
    public void manualSceneWithTwoDeviceActionsIsCreated() throws Exception {
        // Started with no sceneId extra, so the screen makes a new scene.
        SceneManualEditActivity edit = Robolectric.buildActivity(SceneManualEditActivity.class).setup().get();
        rename(edit, edit.mDataBinding.clSceneName, "Movie");
        edit.mDataBinding.ivAddTask.performClick();
        // Rows 0 and 1 are the two devices in list order; which one is the lamp is not fixed here.
        pickAction(edit, 0, "Power", "On");
        edit.mDataBinding.ivAddTask.performClick();
        pickAction(edit, 1, "Power", "Off");
        assertEquals(2, edit.mDataBinding.rvSceneTask.getAdapter().getItemCount());

        // The title bar's right view saves; the screen finishing is the sign that the save went
        // through.
        right(edit).performClick();
        await(edit::isFinishing);
        JsonObject scene = server.cloud().scenesOf(houseId).get(0);
        assertEquals("Movie", scene.get("scene_name").getAsString());
        // Type 1 marks a manual scene, as the other tests use it.
        assertEquals(1, scene.get("type").getAsInt());
        assertEquals(2, scene.getAsJsonArray("action_list").size());
    }

    @Test
    public void automaticSceneWithTimerAndDeviceConditionsIsCreatedDisabled() throws Exception {
        SceneAutoEditActivity edit = Robolectric.buildActivity(SceneAutoEditActivity.class).setup().get();
        rename(edit, edit.mDataBinding.clSceneName, "Night");
        // Condition 1: a timer, through the condition-type screen.
        edit.mDataBinding.ivAddCondition.performClick();
        // next also checks that the click started this activity class.
        SceneConditionSettingActivity conditions = next(edit, SceneConditionSettingActivity.class);
        conditions.mDataBinding.llTimer.performClick();
        SceneTimerActivity timer = next(conditions, SceneTimerActivity.class);
        // The timer's default time and days are accepted unchanged.
        right(timer).performClick();
        // Results go back innermost first: timer to condition screen, then condition screen to the
        // edit screen.
        passBack(timer, conditions);
        passBack(conditions, edit);
        // Condition 2: the lamp switched on.
        edit.mDataBinding.ivAddCondition.performClick();
        conditions = next(edit, SceneConditionSettingActivity.class);
        // The condition screen's device list, laid out so its first row can be clicked.
        layout(conditions.mDataBinding.rvDevices);
        conditions.mDataBinding.rvDevices.getChildAt(0).performClick();
        SceneDeviceFeaturesActivity features = next(conditions, SceneDeviceFeaturesActivity.class);
        chooseFeatureValue(features, "Power", "On");
        right(features).performClick();
        passBack(features, conditions);
        passBack(conditions, edit);
        assertEquals(2, edit.mDataBinding.rvSceneCondition.getAdapter().getItemCount());
        edit.mDataBinding.ivAddTask.performClick();
        // The action uses device row 1, independent of the row chosen for the condition.
        pickAction(edit, 1, "Power", "Off");
        // Switching this off is what makes the stored enable 2 checked below.
        edit.mDataBinding.switchSceneEnable.setChecked(false);

        right(edit).performClick();
        await(edit::isFinishing);
        JsonObject scene = server.cloud().scenesOf(houseId).get(0);
        assertEquals(2, scene.get("type").getAsInt());
        assertEquals(2, scene.get("enable").getAsInt());
        // Condition 0 is the timer, which carries type 2 in the same way the timer test builds its
        // condition.
        assertEquals(2, scene.getAsJsonArray("condition_list").get(0).getAsJsonObject().get("type").getAsInt());
        assertEquals("power_switch", scene.getAsJsonArray("condition_list").get(1).getAsJsonObject().get("property_name").getAsString());
    }

    @Test
    public void sceneIsRenamedThenDeleted() throws Exception {
        String id = createScene("Reading", 1, action("lamp", "power_switch", "1"));
        // The sceneId extra opens the existing scene in edit mode instead of a blank one.
        Intent open = new Intent(app, SceneManualEditActivity.class).putExtra("sceneId", id);
        SceneManualEditActivity edit = Robolectric.buildActivity(SceneManualEditActivity.class, open).setup().get();
        // The name is loaded from the cloud after setup, so the test waits for it before renaming.
        await(() -> "Reading".contentEquals(edit.mDataBinding.tvSceneName.getText()));
        rename(edit, edit.mDataBinding.clSceneName, "Study");
        right(edit).performClick();
        await(edit::isFinishing);
        assertEquals("Study", server.cloud().scenesOf(houseId).get(0).get("scene_name").getAsString());

        // Same intent again, now opening the renamed scene, to reach the delete button.
        SceneManualEditActivity again = Robolectric.buildActivity(SceneManualEditActivity.class, open).setup().get();
        again.mDataBinding.tvSceneDelete.performClick();
        // The confirm button comes from the common module's dialog layout, not this module's R.
        awaitDialog(com.lanmenex.smartlife.common.R.id.btn_confirm).findViewById(com.lanmenex.smartlife.common.R.id.btn_confirm).performClick();
        await(again::isFinishing);
        assertTrue(server.cloud().scenesOf(houseId).isEmpty());
    }

    @Test
    public void sceneWithoutNameOrWithoutActionsIsRefused() throws Exception {
        SceneManualEditActivity edit = Robolectric.buildActivity(SceneManualEditActivity.class).setup().get();
        // Saving with no name shows a toast and keeps the screen open; the name is checked before
        // the actions.
        right(edit).performClick();
        assertEquals(app.getString(R.string.scene_add_name_please), lastToastText());
        rename(edit, edit.mDataBinding.clSceneName, "Empty");
        right(edit).performClick();
        assertEquals(app.getString(R.string.scene_add_action_please), lastToastText());
        // Neither refusal finished the screen or sent anything to the server.
        assertTrue(!edit.isFinishing() && server.cloud().scenesOf(houseId).isEmpty());
    }

    @Test
    public void savePromptShowingWhenTheScreenRotatesComesBackAndCloses() throws Exception {
        org.robolectric.android.controller.ActivityController<SceneManualEditActivity> controller =
                Robolectric.buildActivity(SceneManualEditActivity.class).setup();
        rename(controller.get(), controller.get().mDataBinding.clSceneName, "Study");
        // Back with an unsaved name shows the save prompt instead of closing.
        controller.get().onBackPressed();
        awaitDialog(com.lanmenex.smartlife.common.R.id.btn_cancel);
        // rotated: the screen and its prompt are made again
        controller.recreate();
        Dialog prompt = awaitDialog(com.lanmenex.smartlife.common.R.id.btn_cancel);
        prompt.findViewById(com.lanmenex.smartlife.common.R.id.btn_cancel).performClick();
        idle();
        // Cancel dismisses the prompt and leaves the screen open.
        assertTrue(!prompt.isShowing() && !controller.get().isFinishing());
    }

    @Test
    public void rangeFeatureIsSetWithTheRangeDialog() throws Exception {
        // No extras: the task screen is used alone, without an edit screen behind it.
        Intent intent = new Intent(app, SceneTaskSettingActivity.class);
        SceneTaskSettingActivity task = Robolectric.buildActivity(SceneTaskSettingActivity.class, intent).setup().get();
        SceneDeviceFeaturesActivity features = openFirstDevicesBrightness(task);
        Dialog range = awaitDialog(R.id.iv_add);
        // From the minimum 10 two steps of 10 up.
        range.findViewById(R.id.iv_add).performClick();
        range.findViewById(R.id.iv_add).performClick();
        right(features).performClick();
        // Read directly from the finished screen, since there is no caller to pass the result to.
        Intent result = shadowOf(features).getResultIntent();
        WCloudSceneAction action = ((List<WCloudSceneAction>) result.getSerializableExtra("actionList")).get(0);
        assertEquals("brightness", action.getProperty_name());
        assertEquals("30", action.getProperty_value());
    }

    @Test
    public void rangeWithDecimalBoundsAndStepOpensTheRangeDialog() throws Exception {
        // both products, since the device list's first row may be either
        for (String product : new String[]{"pk-lamp", "pk-fan"}) {
            // Both products get the same decimal range so the result does not depend on which
            // device is listed first.
            server.cloud().setSceneConfig(product, "{\"trigger\":[],\"implement\":[{\"name\":\"Brightness\",\"slug\":\"brightness\","
                    + "\"data_type\":2,\"range\":{\"min\":\"0.5\",\"max\":\"10\",\"step\":\"0.5\",\"unit\":\"%\"}}]}");
        }
        SceneManualEditActivity edit = Robolectric.buildActivity(SceneManualEditActivity.class).setup().get();
        edit.mDataBinding.ivAddTask.performClick();
        SceneDeviceFeaturesActivity features = openFirstDevicesBrightness(next(edit, SceneTaskSettingActivity.class));
        Dialog range = awaitDialog(R.id.iv_add);
        // From the minimum (0.5, taken as 0) one whole step up: a step below 1 moves by 1.
        range.findViewById(R.id.iv_add).performClick();
        right(features).performClick();
        WCloudSceneAction action = ((List<WCloudSceneAction>) shadowOf(features).getResultIntent().getSerializableExtra("actionList")).get(0);
        assertEquals("brightness", action.getProperty_name());
        // One click from 0 by 1 gives "1".
        assertEquals("1", action.getProperty_value());
    }

    @Test
    public void timerScreenShowsAndReturnsTheRepeatDays() {
        com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion condition = new com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion();
        condition.setType(2);
        // Seconds 0, minute 30, hour 8 show as "08:30"; the day-of-week field 1,2,3,4,5 is shown
        // as the working days.
        condition.setCron("0 30 8 * * 1,2,3,4,5");
        // Position 3 is only carried through the screen and must come back unchanged in the
        // result.
        Intent intent = new Intent(app, SceneTimerActivity.class).putExtra("condition", condition).putExtra("position", 3);
        SceneTimerActivity timer = Robolectric.buildActivity(SceneTimerActivity.class, intent).setup().get();
        assertEquals("08:30", timer.mDataBinding.tvTime.getText().toString());
        assertEquals(app.getString(R.string.scene_working_day), timer.mDataBinding.tvRepeatWeek.getText().toString());
        // Saturday (index 6) added: no longer the working days.
        layout(timer.mDataBinding.rvWeekList);
        // Clicking row index 6 appends 6 to the cron's day list, as the expected result shows.
        timer.mDataBinding.rvWeekList.getChildAt(6).performClick();
        right(timer).performClick();
        Intent result = shadowOf(timer).getResultIntent();
        assertEquals(3, result.getIntExtra("position", -1));
        assertEquals("0 30 8 * * 1,2,3,4,5,6",
                ((com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion) result.getSerializableExtra("condition")).getCron());
    }

    // ---- the app's screens, joined as the app joins them ----

    /** Adds an action for device row `row` through /scene/scene_task and /scene/scene_feature, back into edit. */
    private void pickAction(Activity edit, int row, String feature, String value) throws Exception {
        // Each call consumes one start of the task screen, so ivAddTask must be clicked before
        // each pickAction.
        SceneTaskSettingActivity task = next(edit, SceneTaskSettingActivity.class);
        layout(task.mDataBinding.rvDevices);
        task.mDataBinding.rvDevices.getChildAt(row).performClick();
        SceneDeviceFeaturesActivity features = next(task, SceneDeviceFeaturesActivity.class);
        chooseFeatureValue(features, feature, value);
        right(features).performClick();
        passBack(features, task);
        passBack(task, edit);
    }

    /**
     * Opens the feature, waits for its value dialog, and clicks the row whose title equals value;
     * only rows laid out within the 4000-pixel height are searched.
     */
    private void chooseFeatureValue(SceneDeviceFeaturesActivity features, String feature, String value) throws Exception {
        openFeature(features, feature);
        Dialog dialog = awaitDialog(android.R.id.list);
        RecyclerView list = dialog.findViewById(android.R.id.list);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(android.R.id.title);
            if (value.contentEquals(title.getText())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // Reached when no laid-out row shows the value.
        throw new AssertionError("no value " + value);
    }

    /** The task screen's first device row, then its Brightness feature (a range: its dialog opens). */
    private SceneDeviceFeaturesActivity openFirstDevicesBrightness(SceneTaskSettingActivity task) throws Exception {
        // Row 0 is whichever device the list shows first; both products offer Brightness, so
        // either works.
        layout(task.mDataBinding.rvDevices);
        task.mDataBinding.rvDevices.getChildAt(0).performClick();
        SceneDeviceFeaturesActivity features = next(task, SceneDeviceFeaturesActivity.class);
        openFeature(features, "Brightness");
        return features;
    }

    /**
     * Waits until the features list has loaded, then clicks the row whose name matches, failing if
     * none does.
     */
    private void openFeature(SceneDeviceFeaturesActivity features, String feature) throws Exception {
        RecyclerView list = features.mDataBinding.rvFeatures;
        await(() -> list.getAdapter().getItemCount() > 0);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_feature_name);
            if (feature.contentEquals(name.getText())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no feature " + feature);
    }

    private void rename(AppCompatActivity activity, View nameRow, String name) throws Exception {
        // Clicking the name row opens a dialog with an android.R.id.edit field, which is waited
        // for before typing.
        nameRow.performClick();
        Dialog dialog = awaitDialog(android.R.id.edit);
        ((TextView) dialog.findViewById(android.R.id.edit)).setText(name);
        dialog.findViewById(com.lanmenex.smartlife.common.R.id.btn_confirm).performClick();
        // Lets the confirmed name reach the screen before the caller reads or saves it.
        idle();
    }

    /** The screen `from` started for a result, created with its intent. */
    private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Runs pending main-thread work first so a click's startActivityForResult has been
        // recorded.
        idle();
        // Consumes the recorded start, so a second call for the same start finds nothing and the
        // assertNotNull fails.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started from " + from, started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Built with the started intent so the new screen sees the extras its caller put in.
        T activity = Robolectric.buildActivity(type, started.intent).setup().get();
        requestCodes.put(activity, started);
        return activity;
    }

    /**
     * Keyed by the activity next built; passBack looks up its start record here, and receiveResult
     * matches that record's intent to the request code the caller used.
     */
    private final java.util.Map<Activity, ShadowActivity.IntentForResult> requestCodes = new java.util.HashMap<>();

    /** Hands `done`'s result to the screen that started it, as the framework does when it finishes. */
    private void passBack(Activity done, Activity caller) {
        idle();
        // A screen that has not finished has no result yet, so this fails early with the screen
        // named.
        assertTrue(done + " did not finish", done.isFinishing());
        ShadowActivity.IntentForResult started = requestCodes.get(done);
        shadowOf(caller).receiveResult(started.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle();
    }

    /**
     * Creates the scene through the repository with enable 1 and no conditions, then returns the
     * task_id of the last scene the server lists for the house, taken as the new one.
     */
    private String createScene(String name, int type, WCloudSceneAction... actions) throws Exception {
        WCloudSceneCreateInfo info = new WCloudSceneCreateInfo();
        info.setScene_name(name);
        info.setType(type);
        info.setEnable(1);
        info.setHouse_id(String.valueOf(houseId));
        info.setAction_list(java.util.Arrays.asList(actions));
        info.setCondition_list(Collections.emptyList());
        result(cb -> new SmartRepository(new SmartDataSourceImpl(app)).createScene(info, cb));
        List<JsonObject> scenes = server.cloud().scenesOf(houseId);
        return scenes.get(scenes.size() - 1).get("task_id").getAsString();
    }

    /**
     * A type 1 action on one device; the product key follows the same "pk-" plus id rule as the
     * bindings in setUp.
     */
    private static WCloudSceneAction action(String deviceId, String property, String value) {
        WCloudSceneAction action = new WCloudSceneAction();
        action.setType(1);
        action.setDevice_id(deviceId);
        action.setProduct_key("pk-" + deviceId);
        action.setProperty_name(property);
        action.setProperty_value(value);
        WCloudSceneDeviceInfo info = new WCloudSceneDeviceInfo();
        info.setDevice_id(deviceId);
        info.setDevice_name(deviceId);
        action.setDevice_info(info);
        return action;
    }

    @SuppressWarnings("unchecked")
    private static <T> T fragment(AppCompatActivity host, Class<T> type) throws Exception {
        // Polls until a matching fragment with a view exists anywhere in the fragment tree, then
        // looks it up again to return it.
        await(() -> find(host.getSupportFragmentManager(), type) != null);
        return (T) find(host.getSupportFragmentManager(), type);
    }

    private static Object find(androidx.fragment.app.FragmentManager fm, Class<?> type) {
        // Depth-first through each fragment's child manager; a match without a view is skipped and
        // its children are still searched.
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f;
            Object inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    private static View right(Activity activity) {
        // The right view of the common tool_bar title bar, used as the save or confirm action on
        // each screen.
        return ((com.hjq.bar.TitleBar) activity.findViewById(com.lanmenex.smartlife.common.R.id.tool_bar)).getRightView();
    }

    private static String lastToastText() {
        // Runs pending work first so a toast posted by the last click is the latest one.
        idle();
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(com.lanmenex.smartlife.common.R.id.toast_text)).getText().toString();
    }

    private static Dialog awaitDialog(int viewId) throws Exception {
        // A dialog counts only when it is the latest, showing, and holds viewId, which tells the
        // screens' different dialogs apart.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void layout(View view) {
        idle();
        // Width exactly 1080 pixels, height up to 4000, so a list lays out as many rows as fit in
        // that height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    private static void idle() {
        // Advances the paused main looper 20 ms, running the tasks due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Ten seconds of wall-clock time before the wait fails.
        long until = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > until) throw new AssertionError("timed out");
            idle();
            // Sleeping lets work on other threads progress between looper turns.
            Thread.sleep(20);
        }
    }

    /** Waits for a repository call's success; an error fails. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Object result(java.util.function.Consumer<OnViewStateCallback> call) throws InterruptedException {
        // Holds up to four states; offer drops any beyond that rather than blocking the reporting
        // thread.
        BlockingQueue<ViewState<?>> states = new ArrayBlockingQueue<>(4);
        // The queue's offer serves as the callback, so states can arrive from any thread.
        call.accept((OnViewStateCallback) states::offer);
        long until = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < until) {
            // Waits up to 20 ms for a state, then runs the main looper so main-thread posts keep
            // moving.
            ViewState<?> state = states.poll(20, TimeUnit.MILLISECONDS);
            idle();
            // States other than Success and Error are ignored and the wait goes on.
            if (state instanceof ViewState.Success) return ((ViewState.Success<?>) state).data;
            if (state instanceof ViewState.Error) throw new AssertionError("refused: " + state);
        }
        throw new AssertionError("no answer");
    }
}
