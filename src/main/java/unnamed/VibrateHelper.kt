package unnamed

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

object VibrateHelper {
    /**
     * @param pattern off/on durations in ms, starting with a pause
     * @param repeat index in pattern to repeat from, -1 to play once
     */
    fun vibrate(pattern: LongArray, repeat: Int) {
        // No service or no vibrator hardware: returns silently.
        val vibrator = AppInfo.getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: return
        if (!vibrator.hasVibrator()) return
        // VibrationEffect exists only from API 26; older releases take the raw pattern.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A repeat index other than -1 vibrates until cancelled, which nothing here does.
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(pattern, repeat)
        }
    }
}
