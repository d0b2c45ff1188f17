/*
 * Copies the "reLogin" and "toMain" intent extras into a LoginActivity, using each field's current
 * value as the default. A missing extra therefore leaves reLogin false and toMain true.
 */
package com.lanmenex.smartlife.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginActivity substitute = (LoginActivity)target;
    substitute.reLogin = substitute.getIntent().getBooleanExtra("reLogin", substitute.reLogin);
    substitute.toMain = substitute.getIntent().getBooleanExtra("toMain", substitute.toMain);
  }
}
