package unnamed

import com.jallenia.base.data.bean.WithdrawItem

/**
 * The withdraw options (10000 points make 1 yuan); the backend knows the same codes.
 */
object WithDrawItemsProvider {
    /**
     * At 10000 points per yuan, 3000 points is 0.3 yuan; the codes must stay as the backend knows
     * them.
     */
    fun items(): List<WithdrawItem> = listOf(
        WithdrawItem(3000, 1, "0.3", "withdraw_0_3"),
        WithdrawItem(10000, 1, "1", "withdraw_1"),
        WithdrawItem(50000, 1, "5", "withdraw_5"),
        WithdrawItem(100000, 1, "10", "withdraw_10")
    )
}
