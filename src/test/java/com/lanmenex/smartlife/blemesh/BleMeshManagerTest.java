package com.lanmenex.smartlife.blemesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import com.blankj.utilcode.util.GsonUtils;
import com.lanmenex.smartlife.blemesh.model.CloudMeshDev;
import com.lanmenex.smartlife.blemesh.model.MeshInfo;
import com.lanmenex.smartlife.blemesh.model.NodeInfo;
import com.lanmenex.smartlife.blemesh.model.UnitConvert;
import com.talsarex.ble.gatt.manager.BleMultipleManager;
import com.talsarex.ble.mesh.MeshService;
import com.talsarex.ble.mesh.StandInMeshNode;
import com.talsarex.ble.mesh.base.core.message.generic.OnOffSetMessage;
import com.talsarex.ble.mesh.base.core.message.lighting.LightnessSetMessage;
import com.talsarex.ble.mesh.base.entity.CompositionData;
import com.talsarex.ble.mesh.base.util.Arrays;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.utils.BleConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A house mesh through BleMeshManager: the app connects the proxy node over GATT (Robolectric's
 * shadow), logs in, and its messages reach a stand-in light whose statuses update the app's node.
 */
@RunWith(RobolectricTestRunner.class)
public class BleMeshManagerTest {
    private static final String MAC = "A4:C1:38:00:00:03";

    @Test
    public void onOffMessageReachesTheStandInNodeAndItsStatusComesBack() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BleMultipleManager.getInstance().init(app);
        BleMeshManager manager = BleMeshManager.getInstance();
        manager.initMeshService(app);
        manager.startMeshService(false);
        MeshInfo meshInfo = manager.initMeshInfoByHouseId(7);

        // a light of this house's mesh at unicast 0x0005: on/off and lightness on one element
        byte[] cps = Arrays.hexToBytes("1102010001000000000000000200" + "0010" + "0013");
        byte[] uuid = Arrays.generateRandom(16);
        StandInMeshNode light = new StandInMeshNode(MAC, uuid, CompositionData.from(cps));
        light.address = 5;
        light.networkKey = meshInfo.getDefaultNetKey().key;
        MeshService.getInstance().addNodeInRange(light);
        manager.matchNodes(GsonUtils.toJson(new CloudMeshDev(Arrays.bytesToHexString(Arrays.generateRandom(16)),
                Arrays.bytesToHexString(cps), Arrays.bytesToHexString(uuid), "0005")), "A4C138000003");

        List<NodeInfo> changed = new ArrayList<>();
        manager.addNotifyListener(this, new BleMeshManager.OnMeshNetworkStatusListener() {
            @Override
            public void onNodeInfoStatusChanged(NodeInfo nodeInfo) {
                changed.add(nodeInfo);
            }

            @Override
            public void onNetworkDisconnected(ArrayList<NodeInfo> mNodes) {
            }
        });

        BluetoothDevice proxy = adapter.getRemoteDevice(MAC);
        BluetoothGattService proxyService = new BluetoothGattService(BleConfig.SERVICE_PROXY, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic proxyOut = new BluetoothGattCharacteristic(BleConfig.CHARACTERISTIC_PROXY_OUT,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        proxyOut.addDescriptor(new BluetoothGattDescriptor(BleConfig.DESCRIPTOR_CFG_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        proxyService.addCharacteristic(new BluetoothGattCharacteristic(BleConfig.CHARACTERISTIC_PROXY_IN,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        proxyService.addCharacteristic(proxyOut);
        shadowOf(proxy).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(proxyService);
            shadowOf(gatt).allowCharacteristicNotification(proxyOut);
            shadowOf(gatt).notifyConnection(MAC);
        });
        BleMultipleManager.getInstance().forcedConnectDevice(new ProductDevice("A4C138000003", MAC, "mesh_proxy"), true);
        drain();
        assertTrue(manager.isProxyLogin());

        NodeInfo node = meshInfo.getDeviceByMacAddress(MAC);
        int appKeyIndex = meshInfo.getDefaultAppKeyIndex();
        assertTrue(manager.sendMeshMessage(LightnessSetMessage.getSimple(5, appKeyIndex, UnitConvert.lum2lightness(60), true, 1)));
        drain();
        assertEquals(60, node.lum);
        assertEquals(1, node.getOnOff());

        assertTrue(manager.sendMeshMessage(OnOffSetMessage.getSimple(5, appKeyIndex, 0, true, 1)));
        drain();
        assertEquals(0, light.onOff);
        assertEquals(0, node.getOnOff());
        assertEquals(2, changed.size());
    }

    private static void drain() {
        Looper background = BleMultipleManager.getInstance().getHandlerThread().getLooper();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(background).idle();
        }
    }
}
