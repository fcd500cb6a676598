package unnamed

import kotlin.coroutines.CoroutineContext as ExecutionContext
/**
 * [ExecutionContext.Element] 实例的抽象实现，代表单个上下文元素。
 */
public abstract class AbstractContextElement(public override val key: ExecutionContext.Key<*>) : ExecutionContext.Element
