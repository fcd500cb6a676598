/*
 * Maps channel checks to fixed code strings and decides whether the agreement prompt is due, from
 * a stored acceptance flag, the channel and a fixed time window.
 */
package unnamed

object AgreementHelper {

    fun getChannelCode(): String {
        // Checks run in order A, B, C, D and the first match wins; no match gives "000".
        return if (AppInfo.isChannelA()) {
            "004"
        } else if (AppInfo.isChannelB()) {
            "003"
        }else if (AppInfo.isChannelC()) {
            "001"
        }else if (AppInfo.isChannelD()) {
            "002"
        } else {
            "000"
        }
    }

    fun isAgreementPromptDue(): Boolean {

        val isAccept = KeyValueStore.get("is_accept_agreement", false) as Boolean

        return if (!isAccept){

           // True only for channel values "003" or "004" while the current time lies within the
           // inclusive millisecond bounds.
           if (AppInfo.getChannel() == "003" || AppInfo.getChannel() == "004"){  // 003、004

                // 仅在固定的时间窗口内返回 true
                if (System.currentTimeMillis() >= 1636624800000 && System.currentTimeMillis() <=  1637078400000) {
                    return true
                }else{
                   return false
                }

            } else {
                false
            }

        }else{
            false
        }
    }

}
