/*
 * Scales a value by a rate that drops in steps as a points total rises, and formats amounts in
 * units of ten thousand. calcAmount gets its rate from getRate, and both default the points to
 * PointInfoStore.pointInfo.point. formatAmount works on its own.
 */
package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

object CoinConverter {
    fun calcAmount(value: Int, points: Int = PointInfoStore.pointInfo.point, type: Int = 0): Int {
        if (value == 0) {
            return 0
        }
        // The product is truncated toward zero; value 100 at rate 0.45 gives 45, and type 1
        // doubles that to 90.
        val w = (value * getRate(points)).toInt()
        // A non-zero value whose scaled result is zero or below still yields a minimum of 1, or 2
        // when type is 1.
        if (w <= 0) {
            return if (type == 1) {
                2
            } else {
                1
            }
        }
        return if (type == 1) {
            w * 2
        } else {
            w
        }
    }

    // 计算实际换算比例
    fun getRate(points: Int = PointInfoStore.pointInfo.point): Double {
        val thresholds = longArrayOf(
            0,
            800000,      // 第1阶：80%
            830000,      // 第2阶：60%
            850000,      // 第3阶：45%
            870000,      // 第4阶：30%
            890000,      // 第5阶：20%
            900000,      // 第6阶：15%
            910000,      // 第7阶：10%
            915000,      // 第8阶：7%
            920000,      // 第9阶：4%
            925000,      // 第10阶：2.5%
            930000,      // 第11阶：1.5%
            933000,      // 第12阶：1%
            936000,      // 第13阶：0.5%
            939000,      // 第14阶：0.2%
            941000,      // 第15阶：0.1%
            943000,      // 第16阶：0.05%
            945000,      // 第17阶：0.03%
            946000,      // 第18阶：0.01%
            100000000
        )

        // 各阶对应的换算比例
        val indices = doubleArrayOf(
            1.0,   // 无阈值，直接算
            0.8,
            0.6,
            0.45,
            0.3,
            0.2,
            0.15,
            0.1,
            0.07,
            0.04,
            0.025,
            0.015,
            0.01,
            0.005,
            0.002,
            0.001,
            0.0005,
            0.0003,
            0.0001,
            0.0000
        )

        val coin = points.toLong()
        var result = 0
        if (coin > 0) {
            for (i in thresholds.indices) {
                val cur = i + 1
                // The first threshold at or above the points picks the rate one step below it;
                // 840000 passes 800000 and 830000, matches 850000 at index 3, and gets indices[2]
                // = 0.6. Since coin is above 0, index 0 never matches, so result never becomes -1.
                if (coin <= thresholds[i]) {
                    result = i - 1
                    break
                }
                if (cur > 19) {
                    break
                }
            }
        }

        return indices[result]
    }

    fun formatAmount(amount: Int): String {
        // compareTo ignores scale, so 20000 gives 2.00 and prints "2", while 15000 gives 1.50 and
        // prints "1.5".
        val result = BigDecimal(amount).divide(
            BigDecimal(10000), 2, RoundingMode.HALF_UP
        )
        val bigIntegerResult = BigDecimal(result.toInt())
        return if (bigIntegerResult.compareTo(result) == 0) {
            // 整数，去掉多余的小数位
            result.toInt().toString()
        } else {
            // 小数，按小数形式返回
            result.toDouble().toString()
        }
    }
}
