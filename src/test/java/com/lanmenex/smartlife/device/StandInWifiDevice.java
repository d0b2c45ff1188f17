package com.lanmenex.smartlife.device;

import com.lanmenex.smartlife.common.service.multilink.Client;

import org.json.JSONObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import cloud.Cloud;

/**
 * Stand-in Wi-Fi device in pairing mode: the gateway of its own hotspot (here this host, 127.0.0.1),
 * it takes the network configuration the app's Client sends to its UDP port. With the password of
 * its network it joins it, registers with the cloud (Cloud.checkIn with the token it was given) and
 * answers with its id; with another password it cannot join and stays silent.
 */
final class StandInWifiDevice implements AutoCloseable {
    private final DatagramSocket socket;

    StandInWifiDevice(Cloud cloud, String deviceId, String productKey, String ssid, String password) throws Exception {
        socket = new DatagramSocket(Client.DEVICE_PORT, InetAddress.getLoopbackAddress());
        Thread device = new Thread(() -> {
            try {
                // Runs until close() makes receive throw; any other exception here ends it too.
                while (true) {
                    DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
                    socket.receive(packet);
                    JSONObject config = new JSONObject(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                    // An answer goes back only when both credentials match and the cloud accepts
                    // the check-in.
                    if (ssid.equals(config.optString("ssid")) && password.equals(config.optString("password"))
                            && cloud.checkIn(config.optString("token"), deviceId, productKey, "A4C1380000F1")) {
                        byte[] answer = new JSONObject().put("device_id", deviceId).toString().getBytes(StandardCharsets.UTF_8);
                        socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                    }
                }
            } catch (Exception closed) {
                // switched off
            }
        });
        // A daemon, so a device left open does not keep the test JVM running.
        device.setDaemon(true);
        device.start();
    }

    @Override
    public void close() {
        socket.close();
    }
}
