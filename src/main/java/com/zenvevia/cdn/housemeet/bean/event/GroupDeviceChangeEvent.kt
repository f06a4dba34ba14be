/*
 * An event that carries one mutable result flag, which defaults to true.
 */
package com.zenvevia.cdn.housemeet.bean.event

class GroupDeviceChangeEvent(var result: Boolean = true) : BaseEvent() {

}
