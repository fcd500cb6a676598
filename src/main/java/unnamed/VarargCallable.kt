/*
 * Single-method contract that takes any number of nullable arguments and returns R.
 */
package unnamed

/**
 * 以可变参数调用并返回结果的可调用对象。
 */
internal interface VarargCallable<out R> {
    fun call(vararg args: Any?): R
}
