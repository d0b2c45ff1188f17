/*
 * Listed in declaration order: idle, provisioning with its two outcomes, then binding with its
 * two.
 */
package com.lanmenex.smartlife.blemesh.model;

/**
 * 设备配网过程的状态
 */
public enum NetworkingState {
    IDLE, PROVISIONING, PROVISION_FAIL, PROVISION_SUCCESS, BINDING, BIND_FAIL, BIND_SUCCESS
}
