package unnamed;

/** Watches the activity being recreated; activity is cleared once it has gone. */
public final class RecreationCallbacks {
    public Object activity;
}
