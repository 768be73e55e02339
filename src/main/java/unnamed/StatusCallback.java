package unnamed;

/**
 * Callbacks on the status of an executed task.
 */
public interface StatusCallback {
    /**
     * Receives a message id reported for the task.
     */
    void onMessage(String msgId);

    void onFinished();
}
