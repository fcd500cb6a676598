/*
 * Holds one mutable counter, continuityNumber, which starts at zero.
 */
package com.jallenia.base.data.bean

class StormBean {
    var continuityNumber = 0
}
