package unnamed;

/**
 * Supplies a ConfigHolder to whoever needs configuration.
 */
public interface ConfigProvider {
    ConfigHolder getConfig();
}
