/*
 * Lifecycle observer whose behaviour is chosen by a type byte fixed at construction. Type 0 wraps
 * a DefaultLifecycleObserver and forwards every event except ON_ANY to an optional delegate
 * observer, with extra start-up work on ON_RESUME. Type 1 waits for ON_START, then unregisters
 * itself and schedules a class to run on the next recreation of a saved-state registry. Any other
 * type, including the 2 set by the one-argument constructor, dispatches each event to handler
 * lists held in callback info, which is taken by reflection from the lifecycle library's internal
 * class cache.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LegacySavedStateHandleController;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

import kotlin.NoWhenBranchMatchedException;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public final class LifecycleEventAdapter implements LifecycleEventObserver {
    /**
     * 0, 1 or any other value selects the branch in onStateChanged. The meaning of target and
     * delegate depends on it.
     */
    public final byte type;
    public final Object target;
    public final Object delegate;

    public LifecycleEventAdapter(Object instance) {
        super();
        this.type = (byte)2;
        this.target = instance;
        Object reflectionCache = Reflect.readStaticField("androidx.lifecycle.ClassesInfoCache", "sInstance");
        Class instanceClass = instance.getClass();
        Object callbackInfo = ((Map) Reflect.readField(reflectionCache, "mCallbackMap")).get(instanceClass);
        // Reuses the cached callback info for the instance's class when present. Otherwise
        // createInfo builds it with a null method array.
        if(callbackInfo == null) {
            callbackInfo = Reflect.invoke(reflectionCache, "createInfo", new Class<?>[] {Class.class, Method[].class}, instanceClass, null);
        }

        this.delegate = callbackInfo;
    }

    public LifecycleEventAdapter(Object target, Object delegate, byte type) {
        this.type = type;
        this.target = target;
        this.delegate = delegate;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event eventData) {
        byte type = this.type;
        Object target = this.target;
        Object delegate = this.delegate;
        switch(type) {
            case 0:
                DefaultLifecycleObserver instance = (DefaultLifecycleObserver) target;
                String message;
                LifecycleEventObserver observer;
                switch(eventData) {
                    case ON_CREATE:
                        observer = (LifecycleEventObserver) delegate;
                        if(observer != null) {
                            observer.onStateChanged(owner, eventData);
                        }
                        break;
                    case ON_START:
                        observer = (LifecycleEventObserver) delegate;
                        if(observer != null) {
                            observer.onStateChanged(owner, eventData);
                        }
                        break;
                    case ON_RESUME:
                        Handler compatibleHandler;
                        // From API 28 the handler is asynchronous, so its messages are not held
                        // back by synchronous barriers on the main looper.
                        if(Build.VERSION.SDK_INT >= 28){
                            compatibleHandler = HandlerCompat.createAsync(Looper.getMainLooper());
                        } else {
                            compatibleHandler = new Handler(Looper.getMainLooper());
                        }

                        Handler handler = compatibleHandler;
                        // A freshly built runnable is posted to run on the main thread 500 ms
                        // after this resume.
                        handler.postDelayed((Runnable) Reflect.newInstance("androidx.emoji2.text.EmojiCompatInitializer$LoadEmojiCompatRunnable", new Class<?>[0]), 500L);
                        ((Lifecycle) Reflect.readField(instance, "val$lifecycle")).addObserver(instance);
                        // falls through to forward the event to the delegate
                    case ON_PAUSE:
                        // Reached by ON_PAUSE and by the ON_RESUME fall-through. A null delegate
                        // makes the event a no-op here.
                        observer = (LifecycleEventObserver) delegate;
                        if(observer != null) {
                            observer.onStateChanged(owner, eventData);
                        }
                        break;
                    case ON_STOP:
                        observer = (LifecycleEventObserver) delegate;
                        if(observer != null) {
                            observer.onStateChanged(owner, eventData);
                        }
                        break;
                    case ON_DESTROY:
                        observer = (LifecycleEventObserver) delegate;
                        if(observer != null) {
                            observer.onStateChanged(owner, eventData);
                        }
                        break;
                    case ON_ANY:
                        // ON_ANY is only logged, never forwarded.
                        message = "ON_ANY must not been send by anybody";
                        DebugLogger.log(message);
                        break;
                    default:
                        // Guards against enum values that this switch does not list.
                        throw new NoWhenBranchMatchedException();
                }

                return;
            case 1:
                // Every event other than ON_START is ignored. On ON_START the observer removes
                // itself before registering the recreation hook, so it acts once per registration.
                if(eventData == Lifecycle.Event.ON_START) {
                    ((Lifecycle) target).removeObserver(this);
                    ((SavedStateRegistry) delegate).runOnNextRecreation(LegacySavedStateHandleController.OnRecreation.class);
                    return;
                }

                return;
            default:
                Object info = delegate;
                // Handlers for the exact event run first, then those registered for ON_ANY. Both
                // calls get the same owner, event and target.
                List handlers = (List) ((Map) Reflect.readField(info, "mEventToHandlers")).get(eventData);
                Reflect.invokeStatic("androidx.lifecycle.ClassesInfoCache$CallbackInfo", "invokeMethodsForEvent", new Class<?>[] {List.class, LifecycleOwner.class, Lifecycle.Event.class, Object.class}, handlers, owner, eventData, target);
                List anyHandlers = (List) ((Map) Reflect.readField(info, "mEventToHandlers")).get(Lifecycle.Event.ON_ANY);
                Reflect.invokeStatic("androidx.lifecycle.ClassesInfoCache$CallbackInfo", "invokeMethodsForEvent", new Class<?>[] {List.class, LifecycleOwner.class, Lifecycle.Event.class, Object.class}, anyHandlers, owner, eventData, target);
        }
    }
}
