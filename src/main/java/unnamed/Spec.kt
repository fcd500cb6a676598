package unnamed

/**
 * Generic marker interface.
 */
interface Spec<in T> : TypeBase
