/*
 * Fills a UserCenterActivity's nickName field from the "nickName" string extra of the Intent that
 * started it, when ARouter runs injection on that activity.
 */
package com.lanmenex.smartlife.user.center;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserCenterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is given anything but a UserCenterActivity.
    UserCenterActivity substitute = (UserCenterActivity)target;
    // nickName becomes null when the Intent has no such extra.
    substitute.nickName = substitute.getIntent().getStringExtra("nickName");
  }
}
