/*
 * Lets a DiffUtil list match scanned devices by Bluetooth address and rebind a row only when that
 * device's state changes.
 */
package com.lanmenex.smartlife.device.bledevice.batch

import androidx.recyclerview.widget.DiffUtil

import com.talsarex.ble.mode.ProductScanDevice

class BleDevDiffCallback : DiffUtil.ItemCallback<ProductScanDevice>() {
    override fun areItemsTheSame(oldItem: ProductScanDevice, newItem: ProductScanDevice): Boolean {
        return oldItem.bluetoothDevice.address == newItem.bluetoothDevice.address
    }

    override fun areContentsTheSame(oldItem: ProductScanDevice, newItem: ProductScanDevice): Boolean {
        // Only state is compared, so changes to other fields of the same device don't rebind its
        // row.
        return oldItem.state == newItem.state
    }
}
