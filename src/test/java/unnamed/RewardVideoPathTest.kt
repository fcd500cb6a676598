package unnamed

import android.os.Looper
import com.bytedance.msdk.api.reward.RewardItem
import com.jallenia.video.AppTestBase
import com.jallenia.video.ui.other.activity.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The app's reward-video path (BaseVmActivity.showRewardVideoWithListener). */
class RewardVideoPathTest : AppTestBase() {

    private val events = mutableListOf<String>()
    /**
     * Records each callback so the checks see how many videos ran and in what order.
     */
    private val listener = object : RewardAdListener {
        override fun onRewardedAdShow() { events += "show" }
        override fun onRewardVerify(rewardItem: RewardItem) { events += "reward:${rewardItem.rewardVerify()}" }
        override fun onRewardedAdClosed() { events += "close" }
    }
    private val oneVideo = listOf("show", "reward:true", "close")

    @Test
    fun loadsShowsAndRewardsThenThrottlesThenShowsThePooledAd() {
        initAds()
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup()
        val host = screen.get()

        // nothing pooled: the call loads an ad, shows it and preloads the next into the pool
        host.showRewardVideoWithListener(listener)
        idle()
        assertEquals(oneVideo, events)
        // After the first video the pool holds exactly one ready ad, the one preloaded next.
        assertEquals(1, AdCacheManager.rewardAdList.size)
        val pooled = AdCacheManager.rewardAdList.first()
        assertTrue(pooled.isReady)

        // inside the 5 s window: nothing more is shown and the pool is left alone
        host.showRewardVideoWithListener(listener)
        idle()
        assertEquals("加载中，无需重复点击~", ShadowToast.getTextOfLatestToast())
        assertEquals(oneVideo, events)
        assertEquals(listOf(pooled), AdCacheManager.rewardAdList)

        // past the window (wall-clock time): the pooled ad is shown at once (no load, no toast)
        // and replaced
        Thread.sleep(5_000)
        // Counted here to prove the next call adds no toast.
        val toasts = ShadowToast.shownToastCount()
        host.showRewardVideoWithListener(listener)
        idle()
        assertEquals(oneVideo + oneVideo, events)
        assertEquals(toasts, ShadowToast.shownToastCount())
        assertFalse(pooled.isReady)
        assertEquals(1, AdCacheManager.rewardAdList.size)
        // Identity check: the pool now holds a fresh ad, not the one just shown.
        assertTrue(AdCacheManager.rewardAdList.first() !== pooled)

        // a throttled tap while the pooled ad's loader still shows: once the 6 s dismiss has run,
        // no loader is left
        host.showRewardVideoWithListener(listener)
        // Advances the main looper's clock by 6 s, running the delayed dismiss without a real
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        screen.pause().stop().destroy()
    }
}
