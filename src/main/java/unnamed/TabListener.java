package unnamed;

/**
 * Told by the tab model when another main-screen tab becomes the selected one.
 */
public interface TabListener {
    void onTabSelected(Tab tab);
}
