package unnamed;

/**
 * Base of ObservableSource. Nothing calls a member of either, so it declares none.
 */
public interface BaseSource {
}
