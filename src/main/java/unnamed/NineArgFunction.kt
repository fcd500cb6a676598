package unnamed

/**
 * 函数类型接口
 */
public interface NineArgFunction<in T1, in T2, in T3, in T4, in T5, in T6, in T7, in T8, in T9, out R>:
    Function<R> {
    // 这个函数类型表示一个函数，它接受九个参数并返回一个结果
}
