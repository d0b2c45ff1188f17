/*
 * Serializable mesh node or group record: addressing, keys, composition data, group subscriptions
 * and the light state mirrored for the UI. onOff is the only private field, and its value -1
 * doubles as the offline marker that isOffline reads. getTargetEleAdr walks the composition
 * elements to find a model's address. eleInfo builds one-entry maps from that address for the
 * lightness and temperature wrappers. localVersion decodes the composition vid.
 */
package com.lanmenex.smartlife.blemesh.model;

import android.util.SparseBooleanArray;

import com.talsarex.ble.mesh.base.core.message.MeshSigModel;
import com.talsarex.ble.mesh.base.entity.CompositionData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * mesh 节点（或组：组的 macAddress 为云端组 id，meshAddress 为组地址），随 MeshInfo 一起保存。
 * 节点占用从 meshAddress 起的 elementCnt 个连续单播地址，每个元素上的模型由 compositionData 给出。
 */
public class NodeInfo implements Serializable {
    public int meshAddress;
    public String macAddress;
    public byte[] deviceUUID;
    public byte[] deviceKey;
    public int elementCnt = 1;
    public List<Integer> netKeyIndexes = new ArrayList<>();
    public List<Integer> appKeyIndexes = new ArrayList<>();
    /**
     * 订阅的组地址
     */
    public List<Integer> subList = new ArrayList<>();
    public CompositionData compositionData;
    public boolean bound;
    public NetworkingState provingState;
    /**
     * 亮度、色温百分比（0-100）
     */
    public int lum;
    public int temp;
    /**
     * 0 白光，1 彩光，2 场景
     */
    public int mode;
    public String sceneMode;
    public String rnColor;
    /**
     * 面板最近一次查询的属性名
     */
    public List<String> data;
    /**
     * -1 离线，0 关，1 开
     */
    private int onOff = -1;

    public int getOnOff() {
        return onOff;
    }

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }

    /**
     * onOff starts at -1, so a node reads as offline until setOnOff gives it 0 or 1.
     */
    public boolean isOffline() {
        return onOff == -1;
    }

    /**
     * 含有该模型的第一个元素的地址，没有时返回 -1
     */
    public int getTargetEleAdr(int modelId) {
        // Without composition data there is no element list, so every model lookup reports -1.
        if (compositionData == null) return -1;
        int offset = 0;
        for (CompositionData.Element element : compositionData.elements) {
            // Both the SIG and the vendor model lists are searched, so an id found in either one
            // matches.
            if (element.sigModels.contains(modelId) || element.vendorModels.contains(modelId)) {
                // Element addresses run consecutively from meshAddress in list order. With
                // meshAddress 2 and the model first found on the third element, the result is 4.
                return meshAddress + offset;
            }
            offset++;
        }
        return -1;
    }

    /**
     * 亮度模型所在元素：地址 -> 是否亮着
     */
    public SparseBooleanArray getLumEleInfo() {
        return eleInfo(MeshSigModel.SIG_MD_LIGHTNESS_S.modelId);
    }

    /**
     * 色温模型所在元素：地址 -> 是否亮着
     */
    public SparseBooleanArray getTempEleInfo() {
        return eleInfo(MeshSigModel.SIG_MD_LIGHT_CTL_TEMP_S.modelId);
    }

    private SparseBooleanArray eleInfo(int modelId) {
        int address = getTargetEleAdr(modelId);
        // When no element has the model, the result is null rather than an empty map.
        if (address == -1) return null;
        SparseBooleanArray info = new SparseBooleanArray();
        // The map holds a single entry, and both off (0) and offline (-1) store false.
        info.put(address, onOff == 1);
        return info;
    }

    /**
     * 固件版本：vid 按 (主*16+次)*256+修订 打包，如 4611 为 "1.2.3"
     */
    public String localVersion() {
        if (compositionData == null) return "";
        int vid = compositionData.vid;
        // Only bits 0 to 15 of vid are read: four bits each for the first two parts and the low
        // byte for the last. Any higher bits are dropped.
        return ((vid >> 12) & 0x0F) + "." + ((vid >> 8) & 0x0F) + "." + (vid & 0xFF);
    }
}
