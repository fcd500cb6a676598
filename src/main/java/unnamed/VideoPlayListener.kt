package unnamed

/**
 * What the video feed (CpuVideoFragment) reports to the short-video tab: a video starts, is paused,
 * plays on after a pause, or is watched to its end.
 */
interface VideoPlayListener {
    /**
     * No defaults: every implementer must handle all four events.
     */
    fun onPlay()

    fun onPause()

    fun onVideoContinue()

    fun onVideoComplete()
}
