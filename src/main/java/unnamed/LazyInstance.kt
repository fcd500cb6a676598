package unnamed

open class LazyInstance<D : Model> {
    // Instance of the resolved class, created through its no-arg constructor on first access
    private val lazyValue = lazy {
        val clazz = ClassResolver.resolve(this)
        clazz.getDeclaredConstructor().newInstance() as D
    }

}
