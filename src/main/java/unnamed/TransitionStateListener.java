/*
 * Listens to transitions in one of two modes picked by the constructor. With an owner it waits for
 * the observed transition to end, then runs the owner's animators and detaches itself. The
 * no-argument form leaves owner null, so owner must be set to a TransitionSet before events
 * arrive; it then starts that set on the first child start and ends it when its count of running
 * children drops to zero. Both modes reach private members of TransitionSet and Transition through
 * reflection, turning any lookup failure into an IllegalStateException.
 */
package unnamed;


import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionSet;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class TransitionStateListener extends TransitionListenerAdapter {

    public final byte kind;
    public Transition owner;

    public TransitionStateListener() {
        super();
        kind = 1;
    }

    public TransitionStateListener(Transition owner) {
        super();
        kind = 0;
        this.owner = owner;
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        switch (kind) {
            case 0 -> {
                // Ignore this event.
            }
            default -> {
                var set = (TransitionSet) owner;
                // mStarted makes start run once per run even when several children start.
                if (!(Boolean) field(set, "mStarted")) {
                    call(set, "start");
                    setField(set, "mStarted", true);
                }
            }
        }

    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        switch (kind) {
            case 0 -> {
                call(owner, "runAnimators");
                transition.removeListener(this);
            }
            default -> {
                var set = (TransitionSet) owner;
                // Each ending child lowers mCurrentListeners by one; with 3 children the set ends
                // after the third, and mStarted is cleared so a later run can start again.
                setField(set, "mCurrentListeners", (Integer) field(set, "mCurrentListeners") - 1);
                if ((Integer) field(set, "mCurrentListeners") == 0) {
                    setField(set, "mStarted", false);
                    call(set, "end");
                }
                transition.removeListener(this);
            }
        }

    }

    private static Object field(TransitionSet set, String name) {
        try {
            // Looks only at fields declared on TransitionSet itself, not inherited ones.
            Field field = TransitionSet.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(set);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setField(TransitionSet set, String name, Object value) {
        try {
            Field field = TransitionSet.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(set, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void call(Transition transition, String name) {
        try {
            // Finds only no-argument methods declared on Transition.
            Method method = Transition.class.getDeclaredMethod(name);
            method.setAccessible(true);
            method.invoke(transition);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
