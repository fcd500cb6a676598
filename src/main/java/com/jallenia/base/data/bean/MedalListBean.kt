/*
 * Medal lists grouped under today, days and newCustomer, each starting empty.
 */
package com.jallenia.base.data.bean

import java.util.ArrayList

class MedalListBean {
    var today = ArrayList<MedalBean>()
    var days= ArrayList<MedalBean>()
    var newCustomer= ArrayList<MedalBean>()
}
