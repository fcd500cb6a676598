/*
 * Holds lookup tables from the five keys "000" to "004" to ad slot IDs, with one table per ad
 * format, plus a list of integer options. Each table is built on first access through lazy. Within
 * each table all five keys map to the same ID, so a lookup gives the same result for any of them
 * and null for any other key.
 */
package unnamed

object AdIdConfig {
    val nativeAdIds: HashMap<String, String> by lazy {
        HashMap<String, String>().apply {
            put("000", "947097294")
            put("001", "947097294")
            put("002", "947097294")
            put("003", "947097294")
            put("004", "947097294")
        }
    }
    val fullVideoAdIds: HashMap<String, String> by lazy {
        HashMap<String, String>().apply {
            put("000", "947136918")
            put("001", "947136918")
            put("002", "947136918")
            put("003", "947136918")
            put("004", "947136918")
        }
    }
    val interstitialAdIds: HashMap<String, String> by lazy {
        HashMap<String, String>().apply {
            put("000", "947097292")
            put("001", "947097292")
            put("002", "947097292")
            put("003", "947097292")
            put("004", "947097292")
        }
    }
    val rewardAdIds: HashMap<String, String> by lazy {
        HashMap<String, String>().apply {
            put("000", "947097293")
            put("001", "947097293")
            put("002", "947097293")
            put("003", "947097293")
            put("004", "947097293")
        }
    }
    val splashAdIds: HashMap<String, String> by lazy {
        HashMap<String, String>().apply {
            put("000", "887620865")
            put("001", "887620865")
            put("002", "887620865")
            put("003", "887620865")
            put("004", "887620865")
        }
    }
    /**
     * A mutable ArrayList shared by every caller, so a change made by one caller is seen by all
     * the others.
     */
    val dayOptions = arrayListOf(30,90,180,300)
}
