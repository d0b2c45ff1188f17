/*
 * Fills a UserQrCodeActivity's nickName and accountName fields from the string extras of the same
 * names in the intent that started it. A missing extra leaves its field null.
 */
package com.lanmenex.smartlife.user.qrcode;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserQrCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserQrCodeActivity substitute = (UserQrCodeActivity)target;
    substitute.nickName = substitute.getIntent().getStringExtra("nickName");
    substitute.accountName = substitute.getIntent().getStringExtra("accountName");
  }
}
