/*
 * Copies the weather screen's launch extras into its four @Autowired fields when ARouter injects
 * that activity. Each field keeps its current value when its extra is absent.
 */
package com.lanmenex.smartlife.weather;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WeatherDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WeatherDetailActivity substitute = (WeatherDetailActivity)target;
    // getDoubleExtra falls back to the field's own value, 0.0 unless set earlier, when lng is
    // missing or not a double.
    substitute.lng = substitute.getIntent().getDoubleExtra("lng", substitute.lng);
    substitute.lat = substitute.getIntent().getDoubleExtra("lat", substitute.lat);
    // The null check on the extras bundle comes first. After that, getString keeps the current
    // value when the key is missing, maps to null, or holds a value that is not a string.
    substitute.city = substitute.getIntent().getExtras() == null ? substitute.city : substitute.getIntent().getExtras().getString("city", substitute.city);
    substitute.district = substitute.getIntent().getExtras() == null ? substitute.district : substitute.getIntent().getExtras().getString("district", substitute.district);
  }
}
