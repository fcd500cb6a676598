/*
 * Extends BaseHolder as an open class with no members of its own.
 */
package unnamed

internal open class ChildHolder : BaseHolder()
