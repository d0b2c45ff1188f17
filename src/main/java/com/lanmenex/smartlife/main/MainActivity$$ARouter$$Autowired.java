/*
 * Fills MainActivity's router fields from its launching intent when inject is called with that
 * activity. Both strings become null if their extra is absent.
 */
package com.lanmenex.smartlife.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.fromType = substitute.getIntent().getStringExtra("fromType");
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    // When the extra is missing, the field keeps its current value, which is false unless it was
    // already set.
    substitute.isSysNoticeOpen = substitute.getIntent().getBooleanExtra("isSysNoticeOpen", substitute.isSysNoticeOpen);
  }
}
