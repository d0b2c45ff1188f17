/*
 * Fills BleDeviceListFragment.param from the Parcelable stored under "param" in the fragment's
 * arguments bundle, logging an error when it is null.
 */
package com.lanmenex.smartlife.device.configuration.ble;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.device.data.ConfigurationParams;

public class BleDeviceListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BleDeviceListFragment substitute = (BleDeviceListFragment)target;
    // If the fragment was created without an arguments bundle, getArguments() returns null and
    // this line throws a NullPointerException.
    substitute.param = (ConfigurationParams) substitute.getArguments().getParcelable("param");
    if (null == substitute.param) {
      Log.e("ARouter::", "The field 'param' is null, in class '" + BleDeviceListFragment.class.getName() + "!");
    }
  }
}
