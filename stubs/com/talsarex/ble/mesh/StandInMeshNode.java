/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.StatusMessage;
import com.talsarex.ble.mesh.base.core.message.config.ConfigStatus;
import com.talsarex.ble.mesh.base.core.message.config.ModelPublicationSetMessage;
import com.talsarex.ble.mesh.base.core.message.config.ModelPublicationStatusMessage;
import com.talsarex.ble.mesh.base.core.message.config.ModelSubscriptionSetMessage;
import com.talsarex.ble.mesh.base.core.message.config.ModelSubscriptionStatusMessage;
import com.talsarex.ble.mesh.base.core.message.config.NodeResetMessage;
import com.talsarex.ble.mesh.base.core.message.config.NodeResetStatusMessage;
import com.talsarex.ble.mesh.base.core.message.generic.OnOffGetMessage;
import com.talsarex.ble.mesh.base.core.message.generic.OnOffSetMessage;
import com.talsarex.ble.mesh.base.core.message.generic.OnOffStatusMessage;
import com.talsarex.ble.mesh.base.core.message.lighting.CtlSetMessage;
import com.talsarex.ble.mesh.base.core.message.lighting.CtlStatusMessage;
import com.talsarex.ble.mesh.base.core.message.lighting.CtlTemperatureSetMessage;
import com.talsarex.ble.mesh.base.core.message.lighting.CtlTemperatureStatusMessage;
import com.talsarex.ble.mesh.base.core.message.lighting.HslSetMessage;
import com.talsarex.ble.mesh.base.core.message.lighting.LightnessSetMessage;
import com.talsarex.ble.mesh.base.core.message.lighting.LightnessStatusMessage;
import com.talsarex.ble.mesh.base.core.message.scheduler.SchedulerActionSetMessage;
import com.talsarex.ble.mesh.base.core.message.scheduler.SchedulerActionStatusMessage;
import com.talsarex.ble.mesh.base.core.message.time.TimeSetMessage;
import com.talsarex.ble.mesh.base.core.message.time.TimeStatusMessage;
import com.talsarex.ble.mesh.base.core.message.vendor.VendorStatusMessage;
import com.talsarex.ble.mesh.base.core.message.vendor.light.LightVendorScene;
import com.talsarex.ble.mesh.base.core.message.vendor.light.SceneVendorModeGet;
import com.talsarex.ble.mesh.base.core.message.vendor.light.SceneVendorModeSet;
import com.talsarex.ble.mesh.base.entity.CompositionData;
import com.talsarex.ble.mesh.base.entity.Scheduler;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A stand-in mesh light (a device, not code of the app): it keeps on/off, lightness, CTL, HSL,
 * scene, scheduler, time and group subscriptions, applies the messages addressed to it and answers
 * with the matching status.
 */
public class StandInMeshNode {
    public final String macAddress;
    public final byte[] deviceUUID;
    public final CompositionData compositionData;
    public int address = -1;
    public byte[] networkKey;
    public byte[] deviceKey;
    public int onOff;
    public int lightness;
    public int temperature = 0x0320;
    public int hue, saturation;
    public final Map<String, String> scenes = new HashMap<>();
    public final Set<Integer> subscriptions = new HashSet<>();
    public final Map<Integer, Scheduler> schedulers = new HashMap<>();
    public long taiSeconds;
    public int zoneOffset;

    public StandInMeshNode(String macAddress, byte[] deviceUUID, CompositionData compositionData) {
        this.macAddress = macAddress;
        this.deviceUUID = deviceUUID;
        this.compositionData = compositionData;
    }

    public int getElementCount() {
        return Math.max(1, compositionData.elements.size());
    }

    public boolean isProvisioned() {
        return address > 0;
    }

    boolean accepts(int dst) {
        if (!isProvisioned()) return false;
        return dst == 0xFFFF || (dst >= address && dst < address + getElementCount()) || subscriptions.contains(dst);
    }

    /** Applies a message; returns the status the node answers with (null when it sends none). */
    StatusMessage handle(MeshMessage message) {
        if (message instanceof OnOffGetMessage) {
            return onOffStatus();
        } else if (message instanceof OnOffSetMessage) {
            onOff = ((OnOffSetMessage) message).getOnOff();
            if (onOff == 1 && lightness == 0) lightness = 0xFFFF;
            return onOffStatus();
        } else if (message instanceof LightnessSetMessage) {
            lightness = ((LightnessSetMessage) message).getLightness();
            onOff = lightness > 0 ? 1 : 0;
            return new LightnessStatusMessage(lightness, lightness, (byte) 0);
        } else if (message instanceof CtlSetMessage) {
            lightness = ((CtlSetMessage) message).getLightness();
            temperature = ((CtlSetMessage) message).getTemperature();
            onOff = lightness > 0 ? 1 : 0;
            return new CtlStatusMessage(lightness, temperature, lightness, temperature, (byte) 0);
        } else if (message instanceof CtlTemperatureSetMessage) {
            temperature = ((CtlTemperatureSetMessage) message).getTemperature();
            return new CtlTemperatureStatusMessage(temperature, temperature, (byte) 0);
        } else if (message instanceof HslSetMessage) {
            HslSetMessage hsl = (HslSetMessage) message;
            hue = hsl.getHue();
            saturation = hsl.getSaturation();
            lightness = hsl.getLightness();
            return null;
        } else if (message instanceof SceneVendorModeSet) {
            LightVendorScene scene = ((SceneVendorModeSet) message).getScene();
            String text = scene.getScene();
            scenes.put(text.length() >= 2 ? text.substring(0, 2) : text, text);
            byte[] p = message.getParams();
            return new VendorStatusMessage(new byte[]{p[0], LightVendorScene.TYPE_SCENE, LightVendorScene.OP_SET, 0, 0});
        } else if (message instanceof SceneVendorModeGet) {
            byte[] p = message.getParams();
            String text = scenes.get(((SceneVendorModeGet) message).getScene().getScene());
            byte[] data = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
            byte[] status = new byte[data.length + 3];
            status[0] = p[0];
            status[1] = LightVendorScene.TYPE_SCENE;
            status[2] = LightVendorScene.OP_GET;
            System.arraycopy(data, 0, status, 3, data.length);
            return new VendorStatusMessage(status);
        } else if (message instanceof SchedulerActionSetMessage) {
            Scheduler scheduler = ((SchedulerActionSetMessage) message).getScheduler();
            schedulers.put((int) scheduler.getIndex(), scheduler);
            return new SchedulerActionStatusMessage(scheduler);
        } else if (message instanceof TimeSetMessage) {
            taiSeconds = ((TimeSetMessage) message).getTaiSeconds();
            zoneOffset = ((TimeSetMessage) message).getZoneOffset();
            return new TimeStatusMessage(taiSeconds, zoneOffset);
        } else if (message instanceof ModelSubscriptionSetMessage) {
            ModelSubscriptionSetMessage sub = (ModelSubscriptionSetMessage) message;
            if (sub.mode == ModelSubscriptionSetMessage.MODE_ADD) subscriptions.add(sub.address);
            else subscriptions.remove(sub.address);
            return new ModelSubscriptionStatusMessage(ConfigStatus.SUCCESS.code, sub.elementAddress, sub.address, sub.modelIdentifier);
        } else if (message instanceof ModelPublicationSetMessage) {
            return new ModelPublicationStatusMessage(ConfigStatus.SUCCESS.code, ((ModelPublicationSetMessage) message).getPublication());
        } else if (message instanceof NodeResetMessage) {
            return new NodeResetStatusMessage();
        }
        return null;
    }

    private OnOffStatusMessage onOffStatus() {
        return new OnOffStatusMessage((byte) onOff, (byte) onOff, (byte) 0);
    }
}
