/*
 * Holds a context and a provider class so that a widget refresh can run later as a Runnable; run()
 * passes both, unchanged, to WidgetUtils.updateWidgetProvider.
 */
package unnamed;

import android.content.Context;

/** Updates every widget of one provider class (see WidgetUtils.updateWidgetDelayed). */
public final class WidgetUpdateTask implements Runnable {
    public final Context context;
    public final Class<?> providerClass;

    public WidgetUpdateTask(Context context, Class<?> providerClass) {
        this.context = context;
        this.providerClass = providerClass;
    }

    @Override
    public void run() {
        WidgetUtils.updateWidgetProvider(context, providerClass);
    }
}
