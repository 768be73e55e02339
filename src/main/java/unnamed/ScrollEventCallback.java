/*
 * Abstract callback whose subclasses act on a MapEntryNode passed to dispatch.
 */
package unnamed;

public abstract class ScrollEventCallback {
    public abstract void dispatch(MapEntryNode mapEntryNode);
}
