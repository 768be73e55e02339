package unnamed;

public final class ActionRunnable implements Runnable {
    public final byte kind;
    public final DeferredActionHost host;

    public ActionRunnable(final DeferredActionHost host, final byte kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void run() {
        // Kind 0 deactivates the host. Every other kind, including unexpected values, calls fire.
        switch (kind) {
            case 0:
                host.setActive(false);
                break;
            default:
                host.fire();
                break;
        }
    }
}
