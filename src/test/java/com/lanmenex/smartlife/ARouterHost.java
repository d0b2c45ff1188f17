package com.lanmenex.smartlife;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The host's part of ARouter under Robolectric. On a device ARouter.init finds the generated route tables by
 * scanning the dex files; Robolectric has none, so this adds them through ARouter's public addRouteGroup:
 * arouter-api's own groups (its AutowiredService makes inject() use the app's X$$ARouter$$Autowired classes)
 * and the app's, listed by the root table arouter-compiler writes for the module (ARouter$$Root$$app).
 * Call after ARouter.init (the Application's start).
 */
public final class ARouterHost {

    private static final String[] ROOTS = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
    };

    private ARouterHost() {
    }

    public static void addRouteGroups() {
        for (String root : ROOTS) {
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            try {
                ((IRouteRoot) Class.forName(root).newInstance()).loadInto(groups);
                for (Class<? extends IRouteGroup> group : groups.values()) {
                    ARouter.getInstance().addRouteGroup(group.newInstance());
                }
            } catch (ClassNotFoundException e) {
                // no @Route class of the app is in the build yet: no root table
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // ARouter.init looked its interceptor service up before these tables were in: look it up
        // again as init does (_ARouter.afterInit), so that activities can be navigated to
        // and, as each test starts its own application, navigate from this test's application
        try {
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            java.lang.reflect.Field context = router.getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, org.robolectric.RuntimeEnvironment.getApplication());
            Method afterInit = router.getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
