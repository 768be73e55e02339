package unnamed;

import android.view.View;

public final class ActionRunnable implements Runnable {
    public final byte kind;
    public final View.OnLongClickListener host;

    public ActionRunnable(final View.OnLongClickListener host, final byte kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void run() {
        // Kind 0 shows the tooltip (not from touch). Every other kind, including unexpected values, hides it.
        switch (kind) {
            case 0:
                Reflect.invoke(host, "show", new Class<?>[] {boolean.class}, false);
                break;
            default:
                Reflect.invoke(host, "hide", new Class<?>[0]);
                break;
        }
    }
}
