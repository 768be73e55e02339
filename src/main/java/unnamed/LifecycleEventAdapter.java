package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public final class LifecycleEventAdapter implements LifecycleEventObserver {
    public final byte type;
    public final Object target;
    public final Object delegate;

    /**
     * Type 2: the target's class callback info is reused from the reflection cache and built only
     * when the cache has none.
     */
    public LifecycleEventAdapter(Object instance) {
        super();
        this.type = (byte)2;
        this.target = instance;
        ReflectionCache reflectionCache = ReflectionCache.instance;
        Class instanceClass = instance.getClass();
        Object callbackInfo = reflectionCache.callbackCache.get(instanceClass);
        if(callbackInfo == null) {
            callbackInfo = reflectionCache.createCallbackInfo(instanceClass, null);
        }

        this.delegate = callbackInfo;
    }

    /**
     * The delegate must match type. Type 0 takes a LifecycleActivity target with a
     * LifecycleEventObserver or null. Type 1 takes a ConfigHolder with a BoundsCompat. Any other
     * type takes a CallbackInfo.
     */
    public LifecycleEventAdapter(Object target, Object delegate, byte type) {
        this.type = type;
        this.target = target;
        this.delegate = delegate;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, EventData eventData) {
        byte type = this.type;
        Object target = this.target;
        Object delegate = this.delegate;
        switch(type) {
            case 0:
                LifecycleActivity instance = (LifecycleActivity) target;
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
                        // Messages on an async handler are not held back by sync barriers. Below
                        // API 28 a plain main-looper Handler is used instead.
                        if(Build.VERSION.SDK_INT >= 28){
                            compatibleHandler = HandlerCompat.createAsync(Looper.getMainLooper());
                        } else {
                            compatibleHandler = new Handler(Looper.getMainLooper());
                        }

                        Handler handler = compatibleHandler;
                        // The task runs on the main thread 500 ms after each resume.
                        handler.postDelayed(new DelayedTask(), 500L);
                        instance.lifecycleRegistry.addObserver(instance);
                        // falls through to forward the event to the delegate
                    case ON_PAUSE:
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
                        // ON_ANY is only logged and is never forwarded to the delegate.
                        message = "ON_ANY must not been send by anybody";
                        DebugLogger.log(message);
                        break;
                    default:
                        // Any event outside the listed constants fails with IllegalEventException.
                        throw new IllegalEventException();
                }

                return;
            case 1:
                // Type 1 acts only on ON_START and ignores every other event. The adapter is
                // registered with the target before the delegate's onStart runs.
                if(eventData == EventData.ON_START) {
                    ((ConfigHolder) target).register(this);
                    ((BoundsCompat) delegate).onStart();
                    return;
                }

                return;
            default:
                // Runs the handlers for the exact event first, then those for ON_ANY. Both receive
                // the real event.
                CallbackInfo info = (CallbackInfo) delegate;
                List handlers = (List) info.handlers.get(eventData);
                CallbackInfo.invokeCallbacks(handlers, owner, eventData, target);
                List anyHandlers = (List) info.handlers.get(EventData.ON_ANY);
                CallbackInfo.invokeCallbacks(anyHandlers, owner, eventData, target);
        }
    }
}
