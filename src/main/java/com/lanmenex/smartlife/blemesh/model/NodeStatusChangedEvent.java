/*
 * Event that carries the node whose switch, lightness or temperature changed, passing the sender
 * and type on to the base Event.
 */
package com.lanmenex.smartlife.blemesh.model;

import com.talsarex.ble.mesh.base.foundation.Event;

/**
 * 节点开关/亮度/色温变化
 */
public class NodeStatusChangedEvent extends Event<String> {
    private final NodeInfo nodeInfo;

    public NodeStatusChangedEvent(Object sender, String type, NodeInfo nodeInfo) {
        super(sender, type);
        this.nodeInfo = nodeInfo;
    }

    public NodeInfo getNodeInfo() {
        return nodeInfo;
    }
}
