/*
 * Injector that copies the launching intent's countrycode extra into ChooseCountryActivity's
 * field, after looking up ARouter's SerializationService.
 */
package com.lanmenex.smartlife.login.country;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseCountryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseCountryActivity substitute = (ChooseCountryActivity)target;
    // A missing extra leaves null, which initView turns into +86.
    substitute.countrycode = substitute.getIntent().getStringExtra("countrycode");
  }
}
