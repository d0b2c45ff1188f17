/*
 * Fills BleDeviceListFragment's singleBle field from its argument bundle under the key "singleBle"
 * when ARouter injects the fragment. A missing key reads as false. getArguments() must be
 * non-null, or the call throws.
 */
package com.lanmenex.smartlife.device.bledevice.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BleDeviceListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BleDeviceListFragment substitute = (BleDeviceListFragment)target;
    substitute.singleBle = substitute.getArguments().getBoolean("singleBle");
  }
}
