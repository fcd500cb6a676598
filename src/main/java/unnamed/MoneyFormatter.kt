/*
 * Formats reward points and money amounts as strings and keeps a per-user next-withdrawal
 * threshold in the key-value store. When no threshold is stored, it falls back to the first
 * withdraw item's point value.
 */
package unnamed

import java.math.RoundingMode

object MoneyFormatter {

    fun formatPoints(rewardPoint: Int): String{
        // Example: a threshold of 30000 and 12345 points gives 17655; divided by 10000 and rounded
        // half up to two decimals, this shows as "1.77". Zero or negative shows "0".
        val sub = getNextWithdrawPoint() - rewardPoint
        return if(sub>0){
            val df = java.text.DecimalFormat("#.##")
            df.roundingMode = RoundingMode.HALF_UP
            df.format(sub.toDouble() / 10000).toString()
        }else{"0"}

    }
    /**
     * 金额（元）最多保留四位小数，e.g. 0.5f gives "0.5"
     */
    fun format(money: Float): String {
        val nf = java.text.NumberFormat.getNumberInstance()
        nf.maximumFractionDigits = 4
        return nf.format(money)
    }

    fun getNextWithdrawPoint(): Int {
        val next =
            KeyValueStore.get(
                "next_withdraw_point:${UserInfoStore.getUserId()}",
                0
            ) as Int
        // A stored 0 counts as unset, and the items list must be non-empty or items[0] throws.
        return if (next == 0) {
            val items = WithDrawItemsProvider.items()
            items[0].point
        } else {
            next
        }
    }

    fun updateNextWithdrawPoint(success: Int) {
        KeyValueStore.put(
            "next_withdraw_point:${UserInfoStore.getUserId()}",
            success
        )
    }

}
