/*
 * An open subclass of DefaultDispatcherBase that adds no members.
 */
package unnamed

internal open class DefaultDispatcher : DefaultDispatcherBase()
