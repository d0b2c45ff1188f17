package com.lanmenex.smartlife.blemesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.lanmenex.smartlife.blemesh.model.MeshInfo;
import com.lanmenex.smartlife.blemesh.model.NodeInfo;
import com.lanmenex.smartlife.blemesh.model.UnitConvert;
import com.talsarex.ble.gatt.manager.BleMultipleManager;
import com.talsarex.ble.mesh.StandInMeshNode;
import com.talsarex.ble.mesh.base.core.message.generic.OnOffSetMessage;
import com.talsarex.ble.mesh.base.core.message.lighting.LightnessSetMessage;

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
        // BLUETOOTH_CONNECT is the runtime permission Android 12 and later require for GATT
        // connections.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Initialised before the mesh service; drain later reads this manager's handler thread.
        BleMultipleManager.getInstance().init(app);
        BleMeshManager manager = BleMeshManager.getInstance();
        manager.initMeshService(app);
        manager.startMeshService(false);
        MeshInfo meshInfo = manager.initMeshInfoByHouseId(7);

        // a light of this house's mesh at unicast 0x0005: on/off and lightness on one element
        StandInMeshNode light = MeshLight.inRange(manager, meshInfo, MAC, "A4C138000003");

        List<NodeInfo> changed = new ArrayList<>();
        // The test instance is the key the listener is registered under. Every node status change
        // is recorded, and the final count is 2, one for each set message.
        manager.addNotifyListener(this, new BleMeshManager.OnMeshNetworkStatusListener() {
            @Override
            public void onNodeInfoStatusChanged(NodeInfo nodeInfo) {
                changed.add(nodeInfo);
            }

            @Override
            public void onNetworkDisconnected(ArrayList<NodeInfo> mNodes) {
            }
        });

        MeshLight.connectProxy(MAC, "A4C138000003");
        drain();
        // The proxy login has to be complete before sendMeshMessage is used.
        assertTrue(manager.isProxyLogin());

        NodeInfo node = meshInfo.getDeviceByMacAddress(MAC);
        int appKeyIndex = meshInfo.getDefaultAppKeyIndex();
        // Destination 5 is the unicast address MeshLight gives the light. The light's lightness
        // status comes back and is converted to lum 60 again. A lightness above zero binds Generic
        // OnOff to 1 under the mesh model specification, which is why on/off is checked as 1.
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

    /**
     * Twenty rounds of idling both loopers let requests, GATT callbacks and status notifications
     * pass back and forth between the threads.
     */
    private static void drain() {
        Looper background = BleMultipleManager.getInstance().getHandlerThread().getLooper();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(background).idle();
        }
    }
}
