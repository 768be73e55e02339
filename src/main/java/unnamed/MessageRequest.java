package unnamed;

/** A message for the main screen's snackbar: its text and its action's label (0 for none). */
public final class MessageRequest {
    public final int messageId;
    public final int actionId;

    public MessageRequest(int messageId, int actionId) {
        this.messageId = messageId;
        this.actionId = actionId;
    }
}
