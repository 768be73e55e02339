package unnamed;

/** An action run on behalf of a screen that plays a sound, such as stopping its preview. */
public abstract class PlaybackAction {
    public abstract void execute();
}
