/*
 * Pushes the auto-routing preference into the live audio router whenever that key changes. The
 * mode byte, fixed at construction, picks which singleton's router is updated, and every other key
 * is ignored.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * Applies changes of the auto-routing preference to the current audio router.
 */
public final class RoutingPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * 0 targets AlarmAudioController; any other value targets AudioController.
     */
    public final byte mode;

    public RoutingPreferenceListener(byte mode) {
        this.mode = mode;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        switch (this.mode) {
            case 0:
                if ("key_auto_routing_to_external_audio_device".equals(key)) {
                    boolean shouldRouteWithExplicitPolicy = PreferenceUtils.isAutoRoutingEnabled(prefs);
                    ExternalAudioRouter audioRouter = AlarmAudioController.getInstance().audioRouter;
                    // The router can be null, for example before audio has started, and the change
                    // is then dropped. The value is not stored here, so it is applied only if it
                    // is read again later.
                    if (audioRouter != null) {
                        audioRouter.setAutoRouting(shouldRouteWithExplicitPolicy);
                    }
                }
                break;
            default:
                if ("key_auto_routing_to_external_audio_device".equals(key)) {
                    boolean shouldRouteWithExplicitPolicy = PreferenceUtils.isAutoRoutingEnabled(prefs);
                    // Cast because AudioController's router field is typed more loosely.
                    ExternalAudioRouter audioRouter = (ExternalAudioRouter) AudioController.getInstance().audioRouter;
                    if (audioRouter != null) {
                        audioRouter.setAutoRouting(shouldRouteWithExplicitPolicy);
                    }
                }
                break;
        }
    }
}
