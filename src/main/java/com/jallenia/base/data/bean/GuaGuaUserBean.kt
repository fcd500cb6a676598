/*
 * Holds a user's avatar URL and name, both immutable and non-null.
 */
package com.jallenia.base.data.bean

data class GuaGuaUserBean(
    val headImageUrl: String,
    val userName: String
)
