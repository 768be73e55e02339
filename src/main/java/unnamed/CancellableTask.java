package unnamed;

import java.util.ListIterator;

/**
 * Runs one fixed action on its owner, picked by type. Type 1 clears current; every other type
 * dismisses the owner.
 */
public final class CancellableTask extends AbstractTask implements ResultProvider {

    public final byte type;
    public final SheetController owner;

    public CancellableTask(SheetController owner, byte type) {
        super(0);
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object run() {
        SheetController owner = this.owner;

        switch (type) {
            case 0:
                owner.dismiss();
                return ConfigFactory.DONE;
            case 1:
                ArraySlice list = owner.events;
                // Starting at size makes previous() walk from the last event back to the first.
                // The loop stops at the first active one it finds.
                ListIterator iterator = list.listIterator(list.size);
                EventItem activeEvent = null;

                while (true) {
                    if (!iterator.hasPrevious()) {
                        break;
                    }

                    Object item = iterator.previous();
                    if (((EventItem) item).active) {
                        activeEvent = (EventItem) item;
                        break;
                    }
                }

                owner.current = null;
                return ConfigFactory.DONE;
            default:
                owner.dismiss();
                return ConfigFactory.DONE;
        }
    }
}
