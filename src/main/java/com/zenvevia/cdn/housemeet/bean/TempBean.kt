/*
 * Holds a minimum and maximum value, defaulting to 2500 and 5000.
 */
package com.zenvevia.cdn.housemeet.bean

class TempBean(
    var minValue: Int = 2500, var maxValue: Int = 5000
) {

}
