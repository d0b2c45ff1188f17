/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.NotificationMessage;
import com.talsarex.ble.mesh.base.core.message.StatusMessage;
import com.talsarex.ble.mesh.base.core.message.config.ConfigMessage;
import com.talsarex.ble.mesh.base.core.message.config.NodeResetStatusMessage;
import com.talsarex.ble.mesh.base.entity.BindingDevice;
import com.talsarex.ble.mesh.base.entity.ProvisioningDevice;
import com.talsarex.ble.mesh.base.foundation.Event;
import com.talsarex.ble.mesh.base.foundation.EventHandler;
import com.talsarex.ble.mesh.base.foundation.MeshConfiguration;
import com.talsarex.ble.mesh.base.foundation.event.BindingEvent;
import com.talsarex.ble.mesh.base.foundation.event.GattOtaEvent;
import com.talsarex.ble.mesh.base.foundation.event.MeshEvent;
import com.talsarex.ble.mesh.base.foundation.event.NetworkInfoUpdateEvent;
import com.talsarex.ble.mesh.base.foundation.event.ProvisioningEvent;
import com.talsarex.ble.mesh.base.foundation.event.ProxyEvent;
import com.talsarex.ble.mesh.base.foundation.event.StatusNotificationEvent;
import com.talsarex.ble.mesh.base.foundation.parameter.BindingParameters;
import com.talsarex.ble.mesh.base.foundation.parameter.GattOtaParameters;
import com.talsarex.ble.mesh.base.foundation.parameter.ProvisioningParameters;
import com.talsarex.ble.mesh.base.util.Arrays;
import com.talsarex.ble.mesh.base.core.MeshUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The mesh stack's entry point. Instead of radio it keeps the stand-in nodes in range
 * (addNodeInRange): a proxy login needs the network set up (setupMeshNetwork) and the app's GATT
 * link to a node of that network (onProxyConnected, from BleMultipleManager); sent messages are
 * applied by the addressed nodes and their statuses come back as StatusNotificationEvent (type =
 * status class name), on the main thread, through the EventHandler given to init.
 */
public class MeshService {
    private static final MeshService INSTANCE = new MeshService();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<StandInMeshNode> nodesInRange = new ArrayList<>();
    private EventHandler eventHandler;
    private MeshConfiguration configuration;
    private MeshController.Mode mode = MeshController.Mode.MODE_IDLE;
    private StandInMeshNode proxyNode;
    private boolean otaRunning;

    public static MeshService getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void resetDELState(boolean enable) {
    }

    public MeshController.Mode getCurrentMode() {
        return mode;
    }

    public void setupMeshNetwork(MeshConfiguration configuration) {
        this.configuration = configuration;
    }

    public synchronized void addNodeInRange(StandInMeshNode node) {
        nodesInRange.remove(node);
        nodesInRange.add(node);
    }

    public synchronized void clearNodesInRange() {
        nodesInRange.clear();
    }

    private synchronized StandInMeshNode findNode(String macAddress) {
        for (StandInMeshNode node : nodesInRange) {
            if (node.macAddress.equalsIgnoreCase(macAddress)) return node;
        }
        return null;
    }

    private boolean inNetwork(StandInMeshNode node) {
        return configuration != null && node.isProvisioned() && Arrays.equals(node.networkKey, configuration.networkKey);
    }

    /** The app's GATT link to a mesh proxy is ready: log in when the node belongs to the network. */
    public void onProxyConnected(String macAddress) {
        StandInMeshNode node = findNode(macAddress);
        if (node == null || !inNetwork(node)) {
            post(new ProxyEvent(this, ProxyEvent.EVENT_TYPE_PROXY_FAILED));
            return;
        }
        proxyNode = node;
        mode = MeshController.Mode.MODE_AUTO_CONNECT;
        post(new MeshEvent(this, MeshEvent.EVENT_TYPE_AUTO_CONNECT_LOGIN));
    }

    public void onProxyDisconnected(String macAddress) {
        if (proxyNode != null && proxyNode.macAddress.equalsIgnoreCase(macAddress)) {
            proxyNode = null;
            post(new MeshEvent(this, MeshEvent.EVENT_TYPE_DISCONNECTED));
        }
    }

    public boolean isProxyLogin() {
        return proxyNode != null;
    }

    public int getDirectConnectedNodeAddress() {
        return proxyNode == null ? 0 : proxyNode.address;
    }

    public void retryProxy() {
        if (proxyNode != null) onProxyConnected(proxyNode.macAddress);
    }

    public void idle(boolean disconnect) {
        mode = MeshController.Mode.MODE_IDLE;
        if (disconnect && proxyNode != null) {
            proxyNode = null;
            post(new MeshEvent(this, MeshEvent.EVENT_TYPE_DISCONNECTED));
        }
    }

    public void removeDevice(int address) {
        if (configuration != null && configuration.deviceKeyMap != null) configuration.deviceKeyMap.remove(address);
    }

    public void clear() {
        handler.removeCallbacksAndMessages(null);
        proxyNode = null;
        mode = MeshController.Mode.MODE_IDLE;
    }

    /** Sends through the proxy; false when not logged in. */
    public boolean sendMeshMessage(MeshMessage message) {
        if (configuration == null || proxyNode == null) return false;
        configuration.sequenceNumber++;
        post(new NetworkInfoUpdateEvent(this, configuration.sequenceNumber, configuration.ivIndex));
        int dst = message.getDestinationAddress();
        List<StandInMeshNode> targets = new ArrayList<>();
        synchronized (this) {
            for (StandInMeshNode node : nodesInRange) {
                if (inNetwork(node) && node.accepts(dst)) targets.add(node);
            }
        }
        for (StandInMeshNode node : targets) {
            StatusMessage status = node.handle(message);
            boolean answers = message.isReliable() || message instanceof ConfigMessage;
            if (status == null || !answers) continue;
            int src = dst >= node.address && dst < node.address + node.getElementCount() ? dst : node.address;
            NotificationMessage notification = new NotificationMessage(src, configuration.localAddress,
                    message.getResponseOpcode(), status);
            post(new StatusNotificationEvent(this, status.getClass().getName(), notification));
            if (status instanceof NodeResetStatusMessage) {
                node.address = -1;
                node.networkKey = null;
                if (node == proxyNode) idle(true);
            }
        }
        return true;
    }

    public void startProvisioning(ProvisioningParameters parameters) {
        mode = MeshController.Mode.MODE_PROVISION;
        ProvisioningDevice device = parameters.getDevice();
        StandInMeshNode node = null;
        synchronized (this) {
            for (StandInMeshNode n : nodesInRange) {
                if (!n.isProvisioned() && Arrays.equals(n.deviceUUID, device.getDeviceUUID())) node = n;
            }
        }
        if (node == null || configuration == null || !MeshUtils.validUnicastAddress(device.getUnicastAddress())) {
            post(new ProvisioningEvent(this, ProvisioningEvent.EVENT_TYPE_PROVISION_FAIL, device, "device not found"));
            return;
        }
        node.address = device.getUnicastAddress();
        node.networkKey = configuration.networkKey;
        node.deviceKey = MeshUtils.generateRandom(16);
        device.setDeviceKey(node.deviceKey);
        device.getDeviceCapability().eleNum = node.getElementCount();
        if (configuration.deviceKeyMap != null) configuration.deviceKeyMap.put(node.address, node.deviceKey);
        proxyNode = node;
        post(new ProvisioningEvent(this, ProvisioningEvent.EVENT_TYPE_PROVISION_SUCCESS, device, "success"));
    }

    public void startBinding(BindingParameters parameters) {
        mode = MeshController.Mode.MODE_BIND;
        BindingDevice device = parameters.getDevice();
        StandInMeshNode node = null;
        synchronized (this) {
            for (StandInMeshNode n : nodesInRange) {
                if (inNetwork(n) && n.address == device.getMeshAddress()) node = n;
            }
        }
        boolean keyKnown = configuration != null && configuration.appKeyMap != null
                && configuration.appKeyMap.get(device.getAppKeyIndex()) != null;
        if (node == null || !keyKnown) {
            post(new BindingEvent(this, BindingEvent.EVENT_TYPE_BIND_FAIL, device));
            return;
        }
        device.setCompositionData(node.compositionData);
        post(new BindingEvent(this, BindingEvent.EVENT_TYPE_BIND_SUCCESS, device));
    }

    /** Sends the firmware to the node with the filter's MAC in 16-byte packets, reporting progress. */
    public void startGattOta(GattOtaParameters parameters) {
        StandInMeshNode node = findNode(String.valueOf(parameters.getFilter().target));
        byte[] firmware = parameters.getFirmware();
        if (node == null || !inNetwork(node) || firmware == null || firmware.length == 0) {
            post(new GattOtaEvent(this, GattOtaEvent.EVENT_TYPE_OTA_FAIL, 0));
            return;
        }
        mode = MeshController.Mode.MODE_OTA;
        otaRunning = true;
        int packets = (firmware.length + 15) / 16;
        for (int i = 1; i <= packets; i++) {
            final int progress = i * 100 / packets;
            handler.post(() -> {
                if (otaRunning) dispatch(new GattOtaEvent(this, GattOtaEvent.EVENT_TYPE_OTA_PROGRESS, progress));
            });
        }
        handler.post(() -> {
            if (!otaRunning) return;
            otaRunning = false;
            mode = MeshController.Mode.MODE_IDLE;
            dispatch(new GattOtaEvent(this, GattOtaEvent.EVENT_TYPE_OTA_SUCCESS, 100));
        });
    }

    public void stopGattOta() {
        otaRunning = false;
        mode = MeshController.Mode.MODE_IDLE;
    }

    private void post(Event<String> event) {
        handler.post(() -> dispatch(event));
    }

    private void dispatch(Event<String> event) {
        if (eventHandler != null) eventHandler.onEventHandle(event);
    }
}
