/*
 * Holds the state of one BLE mesh network: keys, nodes, scenes, groups, OOB pairs, IV index,
 * sequence number and unicast address allocation. createNewMesh builds a fresh network with random
 * keys. Callers add nodes with insertDevice, find them by mesh or MAC address, and advance
 * provisionIndex as addresses are handed out. convertToConfiguration turns this state into the
 * MeshConfiguration the mesh library uses, and saveOrUpdate writes the whole object out. The node
 * lookups and insertDevice are synchronized on this object, while the remove and count methods are
 * not.
 */
package com.lanmenex.smartlife.blemesh.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.talsarex.ble.mesh.base.core.MeshUtils;
import com.talsarex.ble.mesh.base.foundation.MeshConfiguration;
import com.talsarex.ble.mesh.base.util.Arrays;
import com.talsarex.ble.mesh.base.util.FileSystem;
import com.talsarex.ble.utils.MeshLogger;
import com.lanmenex.smartlife.blemesh.model.json.AddressRange;
import com.lanmenex.smartlife.sdk.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class MeshInfo implements Serializable, Cloneable {
    /**
     * Unicast address blocks granted to this provisioner; increaseProvisionIndex appends a
     * 1024-address block when the next address passes addressTopLimit.
     */
    public List<AddressRange> unicastRange;

    public List<Scene> scenes;
    public List<GroupInfo> groups;
    private String meshName;
    public List<MeshNetKey> meshNetKeyList;
    public List<Provisioner> provisioners;
    public List<MeshAppKey> appKeyList;
    public List<OOBPair> oobPairs;
    public ArrayList<NodeInfo> nodes;

    public int ivIndex;
    public int sequenceNumber;
    public int localAddress;
    /**
     * Address used as the source in convertToConfiguration; 0 means unset, and it is then filled
     * once from localAddress.
     */
    public int realAddress;

    /**
     * Next unicast address to give a provisioned node; it starts at 1, and createNewMesh sets it
     * to localAddress + 1.
     */
    private int provisionIndex;
    /**
     * Highest address covered by unicastRange: 0xff by default, 1024 for a mesh built by
     * createNewMesh.
     */
    public int addressTopLimit;
    public String provisionerUUID;

    public MeshNetKey getDefaultNetKey() {
        // The first net key is the default; List.get throws if the list is empty.
        return meshNetKeyList.get(0);
    }

    public MeshInfo() {
        this.unicastRange = new ArrayList<>();
        this.provisioners = new ArrayList<>();
        this.nodes = new ArrayList<>();
        this.meshNetKeyList = new ArrayList<>();
        this.appKeyList = new ArrayList<>();
        this.realAddress = 0x00;
        this.provisionIndex = 0x01;
        this.addressTopLimit = 0xff;
        this.scenes = new ArrayList<>();
        this.groups = new ArrayList<>();
        this.oobPairs = new ArrayList<>();
    }

    public String getMeshName() {
        return meshName;
    }

    public int getDefaultAppKeyIndex() {
        // Gives 0 when there is no app key, the same value as a key stored at index 0.
        if (appKeyList.size() == 0) return 0;
        return appKeyList.get(0).index;
    }

    public synchronized NodeInfo getDeviceByMeshAddress(int meshAddress) {
        if (nodes == null) return null;
        // Null entries are dropped from nodes during the scan.
        ListIterator<NodeInfo> it = nodes.listIterator();
        while (it.hasNext()) {
            NodeInfo item = it.next();
            if (item == null) {
                it.remove();
            }
            // A node owns elementCnt consecutive addresses starting at meshAddress; a node at 5
            // with 3 elements matches 5, 6 and 7.
            if (item != null && meshAddress >= item.meshAddress
                    && meshAddress < (item.meshAddress + item.elementCnt)) {
                return item;
            }
        }
        return null;
    }

    public NodeInfo getDeviceByMeshAddressAndDeviceKey(int meshAddress, String deviceKey) {
        if (nodes == null) return null;
        for (NodeInfo item : nodes) {
            // Uses the same element range test, and the node's device key rendered as hex must
            // also equal deviceKey.
            if (meshAddress >= item.meshAddress
                    && meshAddress < (item.meshAddress + item.elementCnt) && TextUtils.equals(deviceKey, Arrays.bytesToHexString(item.deviceKey))) {
                return item;
            }
        }
        return null;
    }

    public synchronized NodeInfo getDeviceByMacAddress(String macAddress) {
        String strByMacAddress = macAddress;
        // A bare hex MAC gets a colon after each pair except the last, so "AABBCCDDEEFF" becomes
        // "AA:BB:CC:DD:EE:FF" before it is compared with stored addresses.
        if (!strByMacAddress.contains(":")) {
            strByMacAddress = strByMacAddress.replaceAll(".{2}(?=.)", "$0:");
        }

        if (nodes == null) return null;
        ListIterator<NodeInfo> it = nodes.listIterator();
        while (it.hasNext()) {
            NodeInfo item = it.next();
            if (TextUtils.equals(strByMacAddress, item.macAddress)) {
                return item;
            }
        }
        return null;
    }

    public synchronized NodeInfo getGroupByMacAddress(String macAddress) {

        if (nodes == null) return null;
        ListIterator<NodeInfo> it = nodes.listIterator();
        while (it.hasNext()) {
            NodeInfo item = it.next();
            // Unlike getDeviceByMacAddress, the MAC is compared as given, with no colons inserted.
            if (TextUtils.equals(macAddress, item.macAddress)) {
                return item;
            }
        }
        return null;
    }

    public synchronized int getDeviceMessAddressByMacAddress(String macAddress) {
        NodeInfo info = getDeviceByMacAddress(macAddress);
        if (info != null)
            return info.meshAddress;
        // -1 signals that no node has that MAC.
        return -1;
    }

    public synchronized void insertDevice(NodeInfo emp) {
        if (emp == null) return;
        try {
            // contains relies on NodeInfo.equals; when it reports a match, every node with emp's
            // MAC is removed first, and emp is then appended at the end.
            if (nodes.contains(emp)) {
                removeDeviceByMac(emp.macAddress);
            }
            nodes.add(emp);
        } catch (Exception e) {
            MeshLogger.e(e.getMessage());
        }
    }

    public void removeDeviceByMac(String mac) {
        if (nodes == null || nodes.size() == 0) return;
        ListIterator<NodeInfo> iterator = nodes.listIterator();
        while (iterator.hasNext()) {
            NodeInfo item = iterator.next();
            // A null mac removes nothing; null entries are skipped, not removed.
            if (mac == null || item == null) continue;
            if (TextUtils.equals(mac, item.macAddress)) {
                iterator.remove();
            }
        }
    }
    public boolean removeDeviceByMeshAddress(int address) {
        if (nodes == null || nodes.size() == 0) return false;
        ListIterator<NodeInfo> it = nodes.listIterator();
        // Every node whose primary address equals address is removed; the element range is not
        // considered.
        while (it.hasNext()) {
            NodeInfo item = it.next();
            if (item != null && item.meshAddress == address) {
                it.remove();
            }
        }

        return false;
    }

    public int getOnlineCountInAll() {
        // 只有ONOFF = -1时才是离线
        int counter = 0;
        if (nodes != null && nodes.size() != 0) {
            for (NodeInfo nodeInfo : nodes) {
                if (nodeInfo.getOnOff() != -1) {
                    counter++;
                }
            }
        }

        return counter;
    }

    public int getOnlineCountInGroup(String groupID) {
        // 只有ONOFF = -1时才是离线
        int counter = 0;
        if (nodes != null && nodes.size() != 0) {
            try {
                // groupID here is a comma-separated list of MACs, each looked up with
                // getDeviceByMacAddress; the count is how many of them exist with onOff not -1.
                String[] macs = groupID.split(",");
                for (String mac : macs) {
                    NodeInfo info = getDeviceByMacAddress(mac);
                    if (info != null && info.getOnOff() != -1) {
                        counter++;
                    }
                }
            } catch (Exception e) {
                // 出错时返回已统计的数量
            }

        }
        return counter;
    }

    /**
     * 使用组地址获取组内在线设备
     * @param groupID 组地址
     * @return List<NodeInfo>
     */
    public List<NodeInfo> getOnlineDeviceInGroup(int groupID) {
        List<NodeInfo> deviceInGroup = new ArrayList<>();
        if (nodes == null || nodes.size() == 0) return deviceInGroup;

        // An online node is added once if its subscription list holds groupID; the break stops a
        // second add when the address appears twice.
        for (NodeInfo node : nodes) {
            if (node.getOnOff() != -1) {
                for (Integer meshAdr : node.subList) {
                    if (meshAdr == groupID) {
                        deviceInGroup.add(node);
                        break;
                    }
                }
            }
        }

        return deviceInGroup;
    }

    public void saveScene(Scene scene) {
        // A scene with the same id keeps its object and only takes the new states; otherwise the
        // scene is appended.
        for (Scene item : this.scenes) {
            if (item.id == scene.id) {
                item.states = scene.states;
                return;
            }
        }
        this.scenes.add(scene);
    }

    public Scene getSceneById(int id) {
        for (Scene item : this.scenes) {
            if (id == item.id) return item;
        }
        return null;
    }

    public int allocSceneId() {
        // The new id is the last scene's id plus one: an empty list gives 1, a last id of 7 gives
        // 8, and 0xFFFF gives -1 to show no id is left.
        if (this.scenes.size() == 0) return 0x01;
        Scene last = this.scenes.get(this.scenes.size() - 1);
        if (last.id == 0xFFFF) return -1;
        return last.id + 1;
    }

    public byte[] getOOBByDeviceUUID(byte[] uuid) {
        // Returns the OOB data of the first pair whose device UUID equals uuid, or null when none
        // matches.
        for (OOBPair pair : oobPairs) {
            if (Arrays.equals(pair.deviceUUID, uuid)) {
                return pair.oob;
            }
        }
        return null;
    }

    public synchronized void saveOrUpdate(Context context) {
        try {
            // The whole object is written with meshName as its key; errors are only logged.
            FileSystem.writeAsObject(context, meshName, this);
        } catch (Exception e) {
            LogUtil.i(e.getMessage());
        }
    }

    @Override
    public String toString() {
        // ivIndex is printed in hex, the other numbers in decimal.
        return "MeshInfo{" +
                "meshName=" + this.meshName +
                ", nodes=" + getNodeStr() +
                ", netKey=" + getNetKeyStr() +
                ", appKey=" + getAppKeyStr() +
                ", ivIndex=" + Integer.toHexString(this.ivIndex) +
                ", sequenceNumber=" + this.sequenceNumber +
                ", localAddress=" + this.localAddress +
                ", provisionIndex=" + provisionIndex +
                ", scenes=" + scenes.size() +
                ", groups=" + groups.size() +
                '}';
    }

    public String getNetKeyStr() {
        StringBuilder key = new StringBuilder();
        for (MeshNetKey item : this.meshNetKeyList) {
            key.append("\n");
            key.append("index: ");
            key.append(item.index);
            key.append(" -- ");
            key.append("key: ");
            key.append(Arrays.bytesToHexString(item.key));
        }

        return key.toString();
    }

    public String getAppKeyStr() {
        StringBuilder key = new StringBuilder();
        for (MeshAppKey item : this.appKeyList) {
            key.append("\n");
            key.append("index: ");
            key.append(item.index);
            key.append(" -- ");
            key.append("key: ");
            key.append(Arrays.bytesToHexString(item.key));
        }

        return key.toString();
    }

    public String getNodeStr() {
        StringBuilder node = new StringBuilder();
        if (this.nodes == null) return node.toString();
        if (this.nodes.size() > 0) {
            ListIterator<NodeInfo> it = this.nodes.listIterator();
            while (it.hasNext()) {
                // Building the string also deletes null entries from nodes, as
                // getDeviceByMeshAddress does.
                NodeInfo item = it.next();
                if (item == null) {
                    it.remove();
                    continue;
                }
                node.append("\n");
                node.append("Adr: ");
                node.append(item.meshAddress);
                node.append(" - ");
                node.append("macAdr: ");
                node.append(item.macAddress);
            }
        }

        return node.toString();
    }

    public int getProvisionIndex() {
        return provisionIndex;
    }

    public void increaseProvisionIndex(int num) {
        provisionIndex += num;
        // With a limit of 1024, raising the index to 1026 adds the range 1025 to 2048 and lifts
        // the limit to 2048.
        if (provisionIndex > addressTopLimit) {
            MeshLogger.d("");
            // 地址不足时追加一段 1024 个地址的单播范围
            int head = addressTopLimit + 1;
            int tail = head + 1023;

            this.unicastRange.add(new AddressRange(head, tail));
            addressTopLimit = tail;
        }
    }

    public void resetProvisionIndex(int index) {
        // Sets the index directly, with no check against addressTopLimit or unicastRange.
        provisionIndex = index;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone shares every list, including nodes and
        // keys, with this object.
        return super.clone();
    }

    /**
     * 返回MeshConfiguration对象
     * @return MeshConfiguration
     */
    public MeshConfiguration convertToConfiguration() {
        MeshConfiguration config = new MeshConfiguration();
        config.deviceKeyMap = new SparseArray<>();
        if (this.nodes != null)
            for (NodeInfo item : this.nodes) {
                // Only nodes that have composition data add a device key, keyed by their mesh
                // address.
                if (item != null && item.compositionData != null) {
                    config.deviceKeyMap.put(item.meshAddress, item.deviceKey);
                }
            }
        // Needs at least one net key; the first one supplies the net key index and the network
        // key.
        MeshNetKey netKey = getDefaultNetKey();
        config.netKeyIndex = netKey.index;
        config.networkKey = netKey.key;
        config.appKeyMap = new SparseArray<>();
        if (this.appKeyList != null) {
            for (MeshAppKey item : this.appKeyList) {
                config.appKeyMap.put(item.index, item.key);
            }
        }

        config.ivIndex = ivIndex;
        config.sequenceNumber = sequenceNumber;
        // A zero realAddress is replaced by localAddress and kept in this object, so later calls
        // reuse it even if localAddress changes.
        if (realAddress == 0x00) {
            realAddress = localAddress;
        }
        config.localAddress = realAddress;
        return config;
    }

    public static MeshInfo createNewMesh(Context context, String meshName) {
        byte[] netKey = MeshUtils.generateRandom(16);
        byte[] appKey = MeshUtils.generateRandom(16);

        String netKeyName = "", appKeyName = "";
        int netKeyIndex = 0x00, appKeyIndex = 0x00;
        // Math.random() times 3000 truncates to 0 through 2999, so the local address lies in 1 to
        // 3000 and the first node gets localAddress + 1.
        int unicastAddress = (int) (Math.random() * 3000.0) + 0x01;

        netKeyName = meshName + " Net Key";
        appKeyName = meshName + " App Key";
        netKeyIndex = 0;
        // The app key also takes index 0 and is bound to net key index 0.
        appKeyIndex = netKeyIndex;

        MeshInfo meshInfo = new MeshInfo();
        meshInfo.meshName = meshName;
        meshInfo.meshNetKeyList = new ArrayList<>();
        meshInfo.meshNetKeyList.add(new MeshNetKey(netKeyName, netKeyIndex, netKey));
        meshInfo.appKeyList = new ArrayList<>();
        meshInfo.appKeyList.add(new MeshAppKey(appKeyName, appKeyIndex, appKey, netKeyIndex));

        meshInfo.ivIndex = 0x00;
        meshInfo.sequenceNumber = 0;
        meshInfo.nodes = new ArrayList<>();

        meshInfo.localAddress = unicastAddress;
        meshInfo.provisionIndex = unicastAddress + 0x01;
        // The provisioner UUID is 16 random bytes stored as a hex string.
        meshInfo.provisionerUUID = Arrays.bytesToHexString(MeshUtils.generateRandom(16));
        meshInfo.groups = new ArrayList<>();
        meshInfo.unicastRange = new ArrayList<>();
        // The starting unicast range is 1 to 1024, with a matching top limit that
        // increaseProvisionIndex raises later.
        meshInfo.unicastRange.add(new AddressRange(0x01, 1024));
        meshInfo.addressTopLimit = 1024;

        return meshInfo;
    }

    public int createGroup() {
        if (this.groups == null) {
            this.groups = new ArrayList<>();
        }
        // Group addresses start at 0xC000 and go one past the highest existing address, so groups
        // 0xC000 and 0xC003 lead to 0xC004, named "C004".
        int newAddress = 0xC000;
        for (GroupInfo item : this.groups) {
            newAddress = Math.max(newAddress, item.address + 1);
        }
        GroupInfo newItem = new GroupInfo();
        newItem.address = newAddress;
        newItem.name = Integer.toHexString(newAddress).toUpperCase();
        this.groups.add(newItem);
        return newItem.address;
    }

    public boolean removeGroup(int address) {
        Iterator<GroupInfo> it = this.groups.iterator();
        while (it.hasNext()) {
            // The argument is ORed with 0xC000, so 0x0003 and 0xC003 both remove group 0xC003;
            // only the first match is removed.
            if (it.next().address == (address | 0xC000)) {
                it.remove();
                return true;
            }
        }
        return false;
    }
}
