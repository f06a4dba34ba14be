/*
 * Holds one command result as a mutable object; the constructor sets only the timeout flag and
 * result type, leaving other fields at zero or false until assigned.
 */
package com.ixlefen.sdk.event

class ResultCmdEvent {
    public var parameter1: Int = 0
    public var parameter2: Int = 0
    public var isBind: Boolean = false
    public var isChange: Boolean = false
    public var isLeader: Boolean = false
    public var isCmdStatus: Boolean = false
    public var isTimeOut: Boolean = false
    /**
     * Has no default; the sole constructor assigns it.
     */
    public var cmdResType: Int
    public var airDevSize: Int = 0
    public var secondCmd: Int = 0
    public var keyNumber: Int = 0
    public var anDevSize: Int = 0
    public var ahDevSize: Int = 0

    constructor( isTimeOut: Boolean, cmdResType: Int) {
        this.isTimeOut = isTimeOut
        this.cmdResType = cmdResType
    }
}
