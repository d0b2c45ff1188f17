/*
 * Copies ReactActivity's launch Intent extras into its fields under keys equal to the field names.
 * A missing useDebug extra leaves the field at its current value, while missing string or Bundle
 * extras set the fields to null.
 */
package com.lanmenex.smartlife.rn.react;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReactActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReactActivity substitute = (ReactActivity)target;
    substitute.moduleName = substitute.getIntent().getStringExtra("moduleName");
    substitute.jsBundleFile = substitute.getIntent().getStringExtra("jsBundleFile");
    substitute.jsProperties = (Bundle) substitute.getIntent().getParcelableExtra("jsProperties");
    substitute.useDebug = substitute.getIntent().getBooleanExtra("useDebug", substitute.useDebug);
  }
}
