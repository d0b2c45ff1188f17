/*
 * Event payload holding one integer count, compared by that count.
 */
package com.lanmenex.smartlife.device.event

data class CountEvent (val count: Int)
