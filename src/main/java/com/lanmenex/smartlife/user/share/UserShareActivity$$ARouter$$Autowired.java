/*
 * Fills the nickName field of UserShareActivity from the "nickName" string extra of the launching
 * Intent when ARouter calls inject on that activity.
 */
package com.lanmenex.smartlife.user.share;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserShareActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes the target is a UserShareActivity, so any other object throws
    // ClassCastException here.
    UserShareActivity substitute = (UserShareActivity)target;
    substitute.nickName = substitute.getIntent().getStringExtra("nickName");
  }
}
