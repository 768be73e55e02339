package unnamed;

public final class ClockStateHolder {
    public final Tracker controller;

    public ClockStateHolder(Tracker controller) {
        this.controller = controller;
    }

    public final void dismiss() {
        // Forwards dismissal to the tracker's action handler with code 2.
        controller.actionHandler.handle(2);
    }
}
