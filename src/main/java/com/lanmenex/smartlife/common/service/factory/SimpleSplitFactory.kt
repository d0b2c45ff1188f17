/*
 * Splits a byte payload into packets of at most mtu bytes, each starting with a command byte and a
 * length byte. A payload of up to mtu - 2 bytes becomes one packet. A longer payload is cut into
 * chunks of mtu - 4 bytes, each carrying a 1-based index.
 */
package com.lanmenex.smartlife.common.service.factory

import com.blankj.utilcode.util.LogUtils
import java.util.LinkedList
import java.util.Queue

class SimpleSplitFactory(var mtu: Int = 20) : SplitWriterFactory {

    var commandType: Int = 0

    companion object {
        const val SPLIT_DEFAULT_CODE = 192

        const val SPLIT_END_CODE = 64
    }

    override fun split(data: ByteArray, count: Int): Queue<ByteArray> {
        val queue = LinkedList<ByteArray>()
        val length = data.size
        LogUtils.d("data length: $length, mtu = $mtu")
        if (length <= mtu - 2) {
            val value = ByteArray(length + 2)
            value[0] = commandType.and(0xff).toByte()
            value[1] = length.and(0xff).toByte()
            System.arraycopy(data, 0, value, 2, length)
            queue.add(value)
        } else {
            // Needs mtu above 4; at exactly 4 the division below throws. Example with mtu 20 and
            // 40 bytes: chunk 16, size 3, and the data parts are 16, 16 and 8 bytes.
            val chunk = mtu - 4
            var size = length / chunk
            if (length % chunk != 0) {
                size += 1
            }
            var pos = 0

            for (i in 0 until size) {
                val splitSize = (length - pos).coerceAtMost(chunk)
                val innerValue = ByteArray(splitSize + 4)
                // The last packet ORs in 64 and every earlier one ORs in 192. Byte 1 counts the
                // two index bytes plus the data, and the index is stored high byte first.
                innerValue[0] = commandType.or(if (i == size-1) SPLIT_END_CODE else SPLIT_DEFAULT_CODE).and(0xff).toByte()
                innerValue[1] = (splitSize + 2).and(0xff).toByte()
                val index = i + 1
                innerValue[2] = index.shr(8).and(0xff).toByte()
                innerValue[3] = index.and(0xff).toByte()
                System.arraycopy(data, pos, innerValue, 4, splitSize)
                queue.add(innerValue)
                pos += splitSize
            }
        }
        return queue
    }
}
