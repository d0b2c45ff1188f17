/*
 * Checks under Robolectric that WCloudWebviewActivity, once set up, has inflated its data binding
 * around a SafeWebView and took its view model from ViewModelFactory. The @Before method prepares
 * SPUtils and ARouter the way the application does before any screen starts.
 */
package com.lanmenex.smartlife.main.webview;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.databinding.CommonWebviewActivityBindingImpl;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory;
import com.lanmenex.smartlife.common.widget.SafeWebView;
import com.lanmenex.smartlife.data.repository.data.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WCloudWebviewActivityTest {

    @Before
    public void startLikeTheApplication() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.get().init(app);
        // BaseActivity injects its @Autowired fields through ARouter, which must be initialised;
        // its init compares the app's versionName, which the manifest does not set.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        ARouter.init(app);
    }

    @Test
    public void mvvmScreenInflatesItsBindingAndTakesItsViewModelFromTheFactory() {
        ActivityController<WCloudWebviewActivity> controller = Robolectric.buildActivity(WCloudWebviewActivity.class);
        WCloudWebviewActivity activity = controller.setup().get();

        assertTrue(activity.mDataBinding instanceof CommonWebviewActivityBindingImpl);
        // The binding's wvContent is the same object found by id in the activity's views, so this
        // binding's root is the content that is shown.
        assertSame(activity.mDataBinding.wvContent, activity.findViewById(R.id.wv_content));
        assertTrue(activity.mDataBinding.wvContent.getChildAt(0) instanceof SafeWebView);
        assertSame(CommonViewModel.class, activity.mViewModel.getClass());
        // A ViewModelProvider with the same owner and factory returns the instance already stored
        // for CommonViewModel. Sameness here shows that mViewModel was taken from the activity's
        // own store through this factory.
        assertSame(activity.mViewModel, new ViewModelProvider(activity,
                ViewModelFactory.getInstance(activity.getApplication())).get(CommonViewModel.class));
    }
}
