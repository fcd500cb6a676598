/*
 * Extends ChildHolder as an open class with no added members.
 */
package unnamed

internal open class GrandChildHolder : ChildHolder()
