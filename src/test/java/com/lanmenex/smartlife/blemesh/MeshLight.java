package com.lanmenex.smartlife.blemesh;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.blankj.utilcode.util.GsonUtils;
import com.lanmenex.smartlife.blemesh.model.CloudMeshDev;
import com.lanmenex.smartlife.blemesh.model.MeshInfo;
import com.talsarex.ble.gatt.manager.BleMultipleManager;
import com.talsarex.ble.mesh.MeshService;
import com.talsarex.ble.mesh.StandInMeshNode;
import com.talsarex.ble.mesh.base.entity.CompositionData;
import com.talsarex.ble.mesh.base.util.Arrays;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.utils.BleConfig;

import java.util.HashMap;
import java.util.Map;

/** Test helper: a stand-in light of the house's mesh in range, and the app connected to it as the mesh proxy. */
public final class MeshLight {

    /**
     * Node JSON per MAC, kept so a later bind can hand the cloud the same data the app matched.
     */
    private static final Map<String, String> NODE_JSON = new HashMap<>();

    private MeshLight() {
    }

    /** A light at unicast 0x0005 (on/off and lightness on one element), in range and matched to deviceId. */
    public static StandInMeshNode inRange(BleMeshManager mesh, MeshInfo meshInfo, String mac, String deviceId) {
        byte[] cps = Arrays.hexToBytes("1102010001000000000000000200" + "0010" + "0013");
        byte[] uuid = Arrays.generateRandom(16);
        StandInMeshNode light = new StandInMeshNode(mac, uuid, CompositionData.from(cps));
        // Unicast 5 matches the "0005" in the node JSON and the address the tests send to.
        light.address = 5;
        // The light holds the mesh's default network key, so it can read what the app sends on
        // that network.
        light.networkKey = meshInfo.getDefaultNetKey().key;
        MeshService.getInstance().addNodeInRange(light);
        String nodeJson = GsonUtils.toJson(new CloudMeshDev(Arrays.bytesToHexString(Arrays.generateRandom(16)),
                Arrays.bytesToHexString(cps), Arrays.bytesToHexString(uuid), "0005"));
        NODE_JSON.put(mac, nodeJson);
        // Ties the node to deviceId in the manager's mesh info, where a later lookup by MAC finds
        // it.
        mesh.matchNodes(nodeJson, deviceId);
        return light;
    }

    /** The node data of the light inRange put at mac, as its provisioning hands it to the cloud's bind. */
    public static String nodeJson(String mac) {
        return NODE_JSON.get(mac);
    }

    /** Connects the app to the light at mac over GATT as the mesh proxy; its server offers the proxy service and the others given. */
    public static void connectProxy(String mac, String deviceId, BluetoothGattService... others) {
        BluetoothDevice proxy = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        BluetoothGattService proxyService = new BluetoothGattService(BleConfig.SERVICE_PROXY, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic proxyOut = new BluetoothGattCharacteristic(BleConfig.CHARACTERISTIC_PROXY_OUT,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        proxyOut.addDescriptor(new BluetoothGattDescriptor(BleConfig.DESCRIPTOR_CFG_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        proxyService.addCharacteristic(new BluetoothGattCharacteristic(BleConfig.CHARACTERISTIC_PROXY_IN,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        proxyService.addCharacteristic(proxyOut);
        // Runs when the app opens GATT to this device. It exposes the proxy service and any
        // others, allows notifications on proxy out, and reports the connection.
        shadowOf(proxy).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(proxyService);
            for (BluetoothGattService service : others) {
                shadowOf(gatt).addDiscoverableService(service);
            }
            shadowOf(gatt).allowCharacteristicNotification(proxyOut);
            shadowOf(gatt).notifyConnection(mac);
        });
        // The interceptor above must be set before this connect, or the connection finds no proxy
        // service.
        BleMultipleManager.getInstance().forcedConnectDevice(new ProductDevice(deviceId, mac, "mesh_proxy"), true);
    }
}
