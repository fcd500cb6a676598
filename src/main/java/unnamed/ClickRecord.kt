package unnamed

/**
 * The last click seen by clickDelay, shared by every view.
 */
object ClickRecord {
    /**
     * One record for all views: a click on another view compares a different hash.
     */
    var lastViewHash: Int = 0
    /**
     * Starts at 0, so the first click always passes.
     */
    var lastClickTime: Long = 0
}
