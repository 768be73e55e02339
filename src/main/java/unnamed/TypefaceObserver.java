package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/** Gives the texts of a picker dialog the app font once the dialog has started (kind 15). */
public final class TypefaceObserver implements DefaultLifecycleObserver {
    public final DialogFragment picker;
    public final Typeface typeface;
    public final byte kind;
    public final boolean bold;

    public TypefaceObserver(DialogFragment picker, Typeface typeface, byte kind, boolean bold) {
        this.picker = picker;
        this.typeface = typeface;
        this.kind = kind;
        this.bold = bold;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        if (typeface != null && picker.getDialog() != null && picker.getDialog().getWindow() != null) {
            applyTo(picker.getDialog().getWindow().getDecorView());
        }
    }

    private void applyTo(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface, bold ? Typeface.BOLD : Typeface.NORMAL);
        } else if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTo(group.getChildAt(i));
            }
        }
    }
}
