/*
 * Formats and compares times for display. One SimpleDateFormat per thread is reused through
 * obtainFormat, with its pattern reapplied on each request, so a returned format is only good
 * until the next request on that thread. Day checks are built on local midnight from the default
 * calendar.
 */
package unnamed

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TimeUtil {
    companion object{
        private val threadLocalFormat = ThreadLocal<SimpleDateFormat>()

        private val zodiacNames = arrayOf(
            "猴", "鸡", "狗", "猪", "鼠", "牛",
            "虎", "兔", "龙", "蛇", "马", "羊"
        )

        private val constellationStartDays = intArrayOf(20, 19, 21, 21,
            21, 22, 23, 23, 23, 24, 23, 22)
        private val constellationNames = arrayOf(
            "水瓶座", "双鱼座", "白羊座", "金牛座",
            "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "魔羯座"
        )

        /**
         * The first call on a thread builds the format with the default locale; later calls only
         * swap the pattern and keep that first locale.
         */
        private fun obtainFormat(pattern: String): SimpleDateFormat {
            val holder = threadLocalFormat
            var format = holder.get()

            if (format == null) {
                format = SimpleDateFormat(pattern, Locale.getDefault())
                holder.set(format)
            } else {
                format.applyPattern(pattern)
            }
            return format
        }

        private val defaultFormat: SimpleDateFormat
            get() = obtainFormat("yyyy-MM-dd HH:mm:ss")

        /**
         * The midnight that began the current day, in the default time zone.
         */
        private val todayBeginMillis: Long
            get() {
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                return calendar.timeInMillis
            }

        /**
         * Input is in seconds and hours are dropped: for 3725 seconds, minutes are 62-60=2 and
         * seconds are 3725-120-3600=5, giving "02:05".
         */
        fun formatDuration(duration: Long): String {
            val minutes = duration / 60 - duration / 3600 * 60
            return String.format(
                "%1\$,02d:%2\$,02d",
                minutes,
                duration - minutes * 60 - duration / 3600 * 60 * 60
            )
        }

        fun formatDate(date: Date?): String {
            // Pattern E gives the day-of-week name in the Chinese locale.
            val format = SimpleDateFormat("E", Locale.CHINA)
            return format.format(date)
        }
        fun getCurrentDate(): String {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            return simpleDateFormat.format(Date())
        }

        fun getUsingTime(begin: Date?, end: Date?): Int {
            val cal = Calendar.getInstance()
            cal.time = begin

            val nowCal = Calendar.getInstance()
            nowCal.time = end
            // Whole seconds between the two dates, truncated toward zero: 90500 ms gives 90, and
            // an end before begin gives a negative value.
            return ((nowCal.time.time - cal.time.time) / 1000).toInt()
        }

        fun isToday(targetTimeMillis: Long): Boolean {
            val startDayOfToday = todayBeginMillis
            // The next midnight by the calendar, so a day of 23 or 25 hours ends where it should.
            val endDayOfToday = Calendar.getInstance().apply { timeInMillis = startDayOfToday; add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis
            // The range is half-open, so exactly midnight counts as today and the next midnight
            // does not.
            return (targetTimeMillis >= startDayOfToday) && (targetTimeMillis < endDayOfToday)
        }

        fun formatMillis(
            millis: Long,
            dateFormat: DateFormat = this.defaultFormat
        ): String {
            return dateFormat.format(java.util.Date(millis))
        }
    }
}
