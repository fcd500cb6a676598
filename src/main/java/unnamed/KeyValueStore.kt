/*
 * Reads, writes and removes String, Int, Boolean and Long values by key in the default MMKV
 * instance, which is created lazily on first use.
 */
package unnamed

import com.tencent.mmkv.MMKV

object KeyValueStore {

    private val mmkv by lazy { MMKV.defaultMMKV() }

    fun get(key: String, defaultValue: Any = ""): Any? {
        // The type of defaultValue picks the decoder; any other type returns null without reading.
        return when (defaultValue) {
            is String -> mmkv.decodeString(key, defaultValue)
            is Int -> mmkv.decodeInt(key, defaultValue)
            is Boolean -> mmkv.decodeBool(key, defaultValue)
            is Long -> mmkv.decodeLong(key, defaultValue)
            else -> null
        }
    }

    fun <T : Any> put(key: String, value: T) {
        // Values of any other type are not stored.
        when (value) {
            is String -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Boolean -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            else -> {}
        }
    }

    fun delete(key: String) {
        mmkv.remove(key)
    }
}
