/*
 * Checks under Robolectric that the generated route tables, added by ARouterHost after
 * ARouter.init, resolve the /main/h5 path to its activity.
 */
package com.lanmenex.smartlife;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.main.webview.WCloudWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ARouterHostTest {

    @Test
    public void generatedRouteTableTakesThePathToItsActivity() {
        ARouter.init(RuntimeEnvironment.getApplication());
        ARouterHost.addRouteGroups();

        // the settings and voice-skill screens open their H5 pages through this path
        Postcard postcard = ARouter.getInstance().build("/main/h5");
        // completion looks the path up in the loaded route groups and fills in the postcard's
        // destination class without starting anything.
        LogisticsCenter.completion(postcard);

        assertEquals(WCloudWebviewActivity.class, postcard.getDestination());
    }
}
