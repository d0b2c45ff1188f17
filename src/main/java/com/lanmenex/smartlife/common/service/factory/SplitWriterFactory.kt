package com.lanmenex.smartlife.common.service.factory

import java.util.Queue

/**
 * 蓝牙写数据分包: 把一条数据按 mtu 拆成依次写出的包
 */
interface SplitWriterFactory {

    /**
     * Queue order is write order, so the packets taken in sequence must rebuild data exactly.
     */
    fun split(data: ByteArray, count: Int): Queue<ByteArray>
}
