/*
 * Fills a BleDeviceListActivity's productKey, icon and param fields from the Intent extras stored
 * under those same key names. param is read as a Parcelable, and if it is missing an error is
 * logged and execution continues.
 */
package com.lanmenex.smartlife.device.configuration.ble;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.device.data.ConfigurationParams;

public class BleDeviceListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BleDeviceListActivity substitute = (BleDeviceListActivity)target;
    substitute.productKey = substitute.getIntent().getStringExtra("productKey");
    substitute.icon = substitute.getIntent().getStringExtra("icon");
    // A missing param is only logged here; the activity still passes the null value on to its view
    // model and to the list fragment's arguments.
    substitute.param = (ConfigurationParams) substitute.getIntent().getParcelableExtra("param");
    if (null == substitute.param) {
      Log.e("ARouter::", "The field 'param' is null, in class '" + BleDeviceListActivity.class.getName() + "!");
    }
  }
}
