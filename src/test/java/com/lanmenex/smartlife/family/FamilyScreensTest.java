/*
 * Drives the family screens through their ARouter routes under Robolectric. Each test runs against
 * a fresh local CloudServer with two registered accounts and the owner's house "Home" (rooms
 * Living and Bed). FamilyUi.open navigates a route and builds the activity it fired, and
 * FamilyUi.openStarted builds the next one a tapped row fires. Cloud answers arrive on other
 * threads, so tests poll with waitFor instead of asserting at once. Edits go through
 * answerEditDialog and confirmDialog, and results are checked on the screen's views, on the
 * activity's result code, or in the server's own cloud state.
 */
package com.lanmenex.smartlife.family;

import static com.lanmenex.smartlife.family.FamilyUi.answerEditDialog;
import static com.lanmenex.smartlife.family.FamilyUi.confirmDialog;
import static com.lanmenex.smartlife.family.FamilyUi.open;
import static com.lanmenex.smartlife.family.FamilyUi.openStarted;
import static com.lanmenex.smartlife.family.FamilyUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.lanmenex.smartlife.LoggedInApp;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.family.invited.InvitedMemberActivity;
import com.lanmenex.smartlife.family.manager.FamilyManagerActivity;
import com.lanmenex.smartlife.family.member.FamilyMemberDetailActivity;
import com.lanmenex.smartlife.family.news.FamilyNewActivity;
import com.lanmenex.smartlife.family.setting.FamilySettingActivity;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * House management from the family routes, for a logged-in owner of "Home" (rooms Living, Bed),
 * against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SmartLifeApplication.class)
public class FamilyScreensTest {

    /**
     * The second account, registered in setUp before the owner so that the invite and share tests
     * have an existing account to add to the house.
     */
    private static final String MEMBER_PHONE = "13800000002";
    /**
     * Started fresh in every setUp and stopped in tearDown, so no test sees another's houses or
     * members.
     */
    private CloudServer server;
    /**
     * Id that createHouse returns for "Home"; the setting route takes it as the extra "id", and
     * the invite route as "houseId".
     */
    private int houseId;

    @Before
    public void setUp() throws Exception {
        // The cloud runs before the app is pointed at the test server. The owner registers and
        // logs in last, so the owner is the logged-in account that createHouse and the screens act
        // for.
        server = LoggedInApp.startCloud();
        LoggedInApp.startOnTestServer();
        LoggedInApp.registerAndLogIn(server, MEMBER_PHONE, LoggedInApp.PASSWORD);
        LoggedInApp.registerAndLogIn(server, LoggedInApp.PHONE, LoggedInApp.PASSWORD);
        houseId = LoggedInApp.createHouse("Home", "Living", "Bed");
    }

    @After
    public void tearDown() {
        // Shuts down this test's server so the next test's setUp can start its own.
        LoggedInApp.stop(server);
    }

    /**
     * Presses the right-hand view of the shared TitleBar found by the common R.id.tool_bar, which
     * the create and invite screens use as their save action.
     */
    private static void clickSave(Activity activity) {
        ((TitleBar) activity.findViewById(com.lanmenex.smartlife.common.R.id.tool_bar)).getRightView().performClick();
    }

    /**
     * Reads a TextView inside a row. FamilyUi.row lays the list out first when no holder is bound
     * yet, but the position must already exist in the adapter, or row returns null and the cast
     * throws.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) FamilyUi.row(list, position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void createsHouseWithDefaultRoomsAndListsIt() throws Exception {
        // The create button pops an edit dialog for the name, and the title bar's save action
        // submits it.
        FamilyNewActivity create = FamilyUi.<FamilyNewActivity>open(ARouter.getInstance().build("/family/create")).get();
        LoggedInApp.tap(create.mDataBinding.btnCreate);
        answerEditDialog("Cottage");
        clickSave(create);
        // The result code is only checked after the finish, because creation answers on a network
        // thread.
        waitFor("the house created", create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        FamilyManagerActivity manager = FamilyUi.<FamilyManagerActivity>open(ARouter.getInstance().build("/family/manager")).get();
        RecyclerView own = manager.mDataBinding.listContent.familyMyselfList;
        // Home from setUp is row 0 and Cottage is row 1. The row check also forces a layout, so
        // text() can read the holder right after.
        waitFor("both houses listed", () -> own.getAdapter().getItemCount() == 2 && FamilyUi.row(own, 1) != null);
        assertEquals("Cottage", text(own, 1, android.R.id.title));
        // all three default rooms were kept selected
        assertEquals("3 rooms", text(own, 1, android.R.id.summary));
    }

    @Test
    public void emptyHouseNameIsRefused() throws Exception {
        FamilyNewActivity create = FamilyUi.<FamilyNewActivity>open(ARouter.getInstance().build("/family/create")).get();
        // The save action is disabled while no name is typed. Calling onRightClick directly tests
        // the screen's own empty-name guard, not just the disabled button.
        assertFalse(((TitleBar) create.findViewById(com.lanmenex.smartlife.common.R.id.tool_bar)).getRightView().isEnabled());
        create.onRightClick(null);
        // lastToast returns the toast's plain text, or the first non-empty TextView in a custom
        // toast view.
        assertEquals(create.getString(R.string.family_name_input_hint), FamilyUi.lastToast());
        assertFalse(create.isFinishing());
    }

    @Test
    public void renamesHouseInSettings() throws Exception {
        FamilySettingActivity setting = FamilyUi.<FamilySettingActivity>open(
                ARouter.getInstance().build("/family/setting").withInt("id", houseId)).get();
        CommonListItemView name = setting.mDataBinding.familyName;
        // The detail text starts as the name loaded for houseId.
        waitFor("the house shown", () -> "Home".equals(name.getDetailText()));
        name.performClick();
        answerEditDialog("Villa");
        waitFor("the new name shown", () -> "Villa".equals(name.getDetailText()));
        // Finishing and reopening shows that the new name was saved and loads again, not just set
        // on the edited view.
        setting.finish();

        FamilySettingActivity again = FamilyUi.<FamilySettingActivity>open(
                ARouter.getInstance().build("/family/setting").withInt("id", houseId)).get();
        waitFor("the new name after coming back", () -> "Villa".equals(again.mDataBinding.familyName.getDetailText()));
    }

    @Test
    public void houseNamedWithAnEmojiElsewhereIsRenamedInSettings() throws Exception {
        // Another client named the house with an emoji; the rename field leaves the emoji out.
        int cabin = LoggedInApp.createHouse("Cabin \uD83C\uDFE1", "Living");
        // The emoji-named house lists after Home at row 1. Tapping its row fires the setting
        // screen, which openStarted builds from the started intent.
        FamilyManagerActivity manager = FamilyUi.<FamilyManagerActivity>open(ARouter.getInstance().build("/family/manager")).get();
        RecyclerView own = manager.mDataBinding.listContent.familyMyselfList;
        waitFor("both houses listed", () -> own.getAdapter().getItemCount() == 2 && FamilyUi.row(own, 1) != null);
        FamilyUi.row(own, 1).itemView.performClick();
        FamilySettingActivity setting = FamilyUi.<FamilySettingActivity>openStarted().get();
        CommonListItemView name = setting.mDataBinding.familyName;
        waitFor("the house shown", () -> "Cabin \uD83C\uDFE1".equals(name.getDetailText()));
        name.performClick();
        // Lets the edit dialog appear before its field is read.
        FamilyUi.idle();
        // The field is prefilled with the name minus the emoji, which leaves the trailing space:
        // "Cabin ".
        assertEquals("Cabin ", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.edit)).getText().toString());
        answerEditDialog("Cabin");
        waitFor("the new name shown", () -> "Cabin".equals(name.getDetailText()));
        // Checked in the server's own state, so the rename must have reached the cloud.
        assertEquals("Cabin", server.cloud().house(cabin).name);
    }

    @Test
    public void invitesMemberByAccount() throws Exception {
        // The invite screen takes the house id as "houseId" and the member's account in its edit
        // field.
        InvitedMemberActivity invite = FamilyUi.<InvitedMemberActivity>open(
                ARouter.getInstance().build("/family/invited_member").withInt("houseId", houseId)).get();
        invite.mDataBinding.edit.setText(MEMBER_PHONE);
        clickSave(invite);
        waitFor("the member added", invite::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());

        FamilySettingActivity setting = FamilyUi.<FamilySettingActivity>open(
                ARouter.getInstance().build("/family/setting").withInt("id", houseId)).get();
        RecyclerView members = setting.mDataBinding.familyMemberList;
        // memberCount counts adapter data, so the owner plus the invited account make 2.
        waitFor("owner and member listed", () -> memberCount(members) == 2);
    }

    @Test
    public void memberDetailRenamesAndRemovesTheMember() throws Exception {
        SmartLifeApplication app = SmartLifeApplication.getMainApplication();
        // The member is added through UserRepository directly, not the invite screen. The queue
        // holds one state: offer keeps the first ViewState and refuses any later one. The test
        // fails unless that first state is a Success within ten seconds.
        BlockingQueue<ViewState<Object>> shared = new ArrayBlockingQueue<>(1);
        new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(app)).shareHouse(houseId, MEMBER_PHONE, shared::offer);
        assertTrue(shared.poll(10, TimeUnit.SECONDS) instanceof ViewState.Success);

        FamilySettingActivity setting = FamilyUi.<FamilySettingActivity>open(
                ARouter.getInstance().build("/family/setting").withInt("id", houseId)).get();
        RecyclerView members = setting.mDataBinding.familyMemberList;
        // Row 0 is the owner and row 1 the shared member.
        waitFor("the member row", () -> FamilyUi.row(members, 1) != null
                && memberCount(members) == 2);
        FamilyUi.row(members, 1).itemView.performClick();
        FamilyMemberDetailActivity detail = FamilyUi.<FamilyMemberDetailActivity>openStarted().get();
        // The detail screen has loaded once userAccount shows the member's phone.
        waitFor("the member shown", () -> MEMBER_PHONE.equals(detail.mDataBinding.userAccount.getDetailText()));

        // The nickname field opens an edit dialog; its answer becomes the note shown for the
        // member.
        detail.mDataBinding.userNick.performClick();
        answerEditDialog("Grandma");
        waitFor("the note shown", () -> "Grandma".equals(detail.mDataBinding.userNick.getDetailText()));

        // Removing asks for confirmation first. The setting screen, still alive behind the detail
        // screen, is expected to drop to the owner alone.
        detail.mDataBinding.btnRemove.performClick();
        confirmDialog();
        waitFor("the member removed", detail::isFinishing);
        waitFor("only the owner left", () -> memberCount(members) == 1);
    }

    /**
     * Returns 0 while no adapter is attached, so polling before the first load does not throw.
     * Otherwise it counts the adapter's data, whether or not the rows are laid out.
     */
    private static int memberCount(RecyclerView members) {
        return members.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) members.getAdapter()).getData().size();
    }
}
