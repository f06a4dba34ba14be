/*
 * Empty open base class that event types such as GroupDeviceChangeEvent extend.
 */
package com.zenvevia.cdn.housemeet.bean.event

open class BaseEvent {
}
