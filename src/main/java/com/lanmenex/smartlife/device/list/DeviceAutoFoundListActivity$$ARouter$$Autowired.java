/*
 * ARouter calls inject with the target activity and copies the Parcelable extra keyed "scanDevice"
 * into its package-visible scanDevice field. The key must match the name the launching side puts
 * in the intent, and a missing extra leaves the field null.
 */
package com.lanmenex.smartlife.device.list;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.talsarex.ble.mode.ProductScanDevice;

public class DeviceAutoFoundListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DeviceAutoFoundListActivity substitute = (DeviceAutoFoundListActivity)target;
    substitute.scanDevice = (ProductScanDevice) substitute.getIntent().getParcelableExtra("scanDevice");
  }
}
