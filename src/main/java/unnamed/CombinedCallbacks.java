/*
 * Combines LifecycleCallbacks and ViewCallbacks into one type for implementers of both.
 */
package unnamed;

public interface CombinedCallbacks extends LifecycleCallbacks, ViewCallbacks {

}
