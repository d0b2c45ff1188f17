/*
 * Fills the videoUrl and deviceId fields of a UserCameraWarnPlayActivity from the string extras of
 * the same names in its launching intent, after looking up the router's SerializationService.
 */
package com.lanmenex.smartlife.user.message;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserCameraWarnPlayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be that activity, or this cast throws a ClassCastException; an absent extra
    // leaves the matching field null.
    UserCameraWarnPlayActivity substitute = (UserCameraWarnPlayActivity)target;
    substitute.videoUrl = substitute.getIntent().getStringExtra("videoUrl");
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
  }
}
