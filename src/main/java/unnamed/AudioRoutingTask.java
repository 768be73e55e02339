package unnamed;

/**
 * The base of EmptyAudioRoutingTask. Nothing in the app names either class or shows what they
 * hold, so it has no members.
 */
public class AudioRoutingTask {
}
