package unnamed

import kotlin.coroutines.CoroutineContext
/**
 * [CoroutineContext.Element] 实例的抽象实现，代表单个上下文元素。
 */
public abstract class AbstractContextElement(public override val key: CoroutineContext.Key<*>) : CoroutineContext.Element
