package unnamed;

/**
 * Work done on the main thread after an alarm's switch was flipped.
 */
public interface ToggleTask extends Runnable {
}
