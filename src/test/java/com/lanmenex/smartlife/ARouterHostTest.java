package com.lanmenex.smartlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ARouterHostTest {

    // named, not imported: while the activity is on README's left-out list this test is skipped
    private static final String REGISTER_OR_FORGET = "com.lanmenex.smartlife.login.RegisterOrForgetActivity";

    @Test
    public void callersPathReachesRegisterOrForgetActivity() {
        assumeTrue(isInBuild(REGISTER_OR_FORGET));
        ARouter.init(RuntimeEnvironment.getApplication());
        ARouterHost.addRouteGroups();

        // LoginActivity and UserSettingsViewModel navigate here
        Postcard postcard = ARouter.getInstance().build("/login/register_forget");
        LogisticsCenter.completion(postcard);

        assertEquals(REGISTER_OR_FORGET, postcard.getDestination().getName());
    }

    private static boolean isInBuild(String name) {
        try {
            Class.forName(name, false, ARouterHostTest.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
