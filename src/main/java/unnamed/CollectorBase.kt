package unnamed

// Intermediate class of the helper hierarchy; adds no members of its own.
internal open class CollectorBase : SharedBase()
