/*
 * Adapts a back-press dispatcher to a no-argument Kotlin function, so the chosen action runs each
 * time invoke is called. The cancel branch reaches two private fields of the dispatcher by
 * reflection. It first finds the newest enabled callback and then lets a non-null in-progress
 * callback take precedence. It clears the in-progress field before telling the chosen callback
 * that its gesture was cancelled.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.ListIterator;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;

import kotlin.Unit;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs one fixed action on its owner, picked by type. Type 1 clears current; every other type
 * dismisses the owner.
 * Type 1 then cancels the event in progress, else the last active one.
 */
public final class CancellableTask extends Lambda implements Function0 {

    public final byte type;
    public final OnBackPressedDispatcher owner;

    public CancellableTask(OnBackPressedDispatcher owner, byte type) {
        // Arity 0 matches Function0.
        super(0);
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        OnBackPressedDispatcher owner = this.owner;

        switch (type) {
            case 0:
                owner.onBackPressed();
                return Unit.INSTANCE;
            case 1:
                ArrayDeque list;
                try {
                    // Any reflective failure, such as the field being absent, is rethrown as
                    // IllegalStateException.
                    Field events = OnBackPressedDispatcher.class.getDeclaredField("onBackPressedCallbacks");
                    events.setAccessible(true);
                    list = (ArrayDeque) events.get(owner);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                // Starts past the last element and walks backwards, so the most recently added
                // enabled callback is picked. If none is enabled, activeEvent stays null.
                ListIterator iterator = list.listIterator(list.size());
                OnBackPressedCallback activeEvent = null;

                while (true) {
                    if (!iterator.hasPrevious()) {
                        break;
                    }

                    Object item = iterator.previous();
                    if (((OnBackPressedCallback) item).isEnabled()) {
                        activeEvent = (OnBackPressedCallback) item;
                        break;
                    }
                }

                try {
                    Field current = OnBackPressedDispatcher.class.getDeclaredField("inProgressCallback");
                    current.setAccessible(true);
                    // Read before the field is cleared below. Swapping these steps would lose the
                    // in-progress callback.
                    if (current.get(owner) != null) {
                        activeEvent = (OnBackPressedCallback) current.get(owner);
                    }
                    current.set(owner, null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                // With no enabled callback and nothing in progress, nothing is cancelled, but the
                // in-progress field is still set to null.
                if (activeEvent != null) {
                    activeEvent.handleOnBackCancelled();
                }
                return Unit.INSTANCE;
            default:
                owner.onBackPressed();
                return Unit.INSTANCE;
        }
    }
}
