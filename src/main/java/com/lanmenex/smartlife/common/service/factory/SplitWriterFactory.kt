package com.lanmenex.smartlife.common.service.factory

import java.util.Queue

/**
 * 把要写给蓝牙设备的数据拆成按顺序写出的分包
 */
interface SplitWriterFactory {

    fun split(data: ByteArray, count: Int): Queue<ByteArray>
}
