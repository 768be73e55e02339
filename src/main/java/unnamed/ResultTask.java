package unnamed;

import android.graphics.Typeface;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Kind 0: on the main thread, keeps the loaded apps in the view model and shows them in the app
 * picker if its views still exist.
 */
public final class ResultTask implements Runnable {
    public final AppPickerFragment fragment;
    public final AppPickerFragment.AppPickerViewModel viewModel;
    public final ArrayList<AppInfoItem> apps;
    public final Typeface typeface;
    public final Bundle savedInstanceState;
    public final byte kind;

    public ResultTask(AppPickerFragment fragment, AppPickerFragment.AppPickerViewModel viewModel,
            ArrayList<AppInfoItem> apps, Typeface typeface, Bundle savedInstanceState, byte kind) {
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.apps = apps;
        this.typeface = typeface;
        this.savedInstanceState = savedInstanceState;
        this.kind = kind;
    }

    @Override
    public void run() {
        viewModel.apps = apps;
        if (fragment.binding != null) {
            fragment.showApps(viewModel, typeface, savedInstanceState);
        }
    }
}
