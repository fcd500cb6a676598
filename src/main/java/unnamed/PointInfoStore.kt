package unnamed

import com.jallenia.base.data.bean.PointInfoBean

/**
 * The balance last answered by the server, shared by the screens, and the sign-in counters.
 */
object PointInfoStore {
    /**
     * Memory only: a new process starts from an empty PointInfoBean and zero counters.
     */
    var pointInfo = PointInfoBean()

    //连续签到天数
    var continuityDays = 0

    //本次运行中的签到次数
    var signCount = 0
}
