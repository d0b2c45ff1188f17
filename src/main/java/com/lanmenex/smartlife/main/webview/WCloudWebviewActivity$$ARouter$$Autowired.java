/*
 * ARouter injector that copies the "url", "bundle" and "title" intent extras into a
 * WCloudWebviewActivity's fields. The target must be that activity, or the cast fails.
 */
package com.lanmenex.smartlife.main.webview;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WCloudWebviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WCloudWebviewActivity substitute = (WCloudWebviewActivity)target;
    // A missing extra leaves the matching field null.
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.bundle = (Bundle) substitute.getIntent().getParcelableExtra("bundle");
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
