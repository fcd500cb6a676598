/*
 * Declares an open subclass of BaseWrapper that adds no members.
 */
package unnamed

internal open class BaseHolder : BaseWrapper()
