package unnamed;

/**
 * Told when its owner resumes and pauses.
 */
public interface FontCallback {
    void onResume();

    void onPause();
}
