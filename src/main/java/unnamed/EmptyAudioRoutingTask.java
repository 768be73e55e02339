/*
 * A concrete AudioRoutingTask that adds no members of its own.
 */
package unnamed;

public final class EmptyAudioRoutingTask extends AudioRoutingTask {}
