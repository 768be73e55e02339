/*
 * Runs EmojiCompat over freshly typed text in an EditText so emoji are replaced as the user types.
 * If EmojiCompat is still loading, the watcher registers one cached init callback. Once loading
 * succeeds, that callback reprocesses the whole field and restores the selection. The enabled flag
 * switches processing off, and it never runs in the layout editor.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;
import androidx.emoji2.text.EmojiCompat;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class EmojiTextWatcher implements TextWatcher {
    public final EditText editText;
    public boolean enabled;
    /**
     * Created lazily on first need and then reused, so repeated edits during loading register the
     * same callback object.
     */
    public EmojiCompat.InitCallback helper;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
        this.enabled = true;
    }

    /**
     * Acts only when loadState is 1 (succeeded) and the view is still attached. The selection is
     * read before processing and set back afterwards; if only one end is valid, it becomes a
     * cursor there.
     */
    public static void reformatSelection(EditText editText, int loadState) {
        if (loadState == 1) {
            if (editText != null && editText.isAttachedToWindow()) {
                Editable editable = editText.getEditableText();
                int selectionStart = Selection.getSelectionStart(editable);
                int selectionEnd = Selection.getSelectionEnd(editable);
                EmojiCompat.get().process(editable, 0, editable == null ? 0 : editable.length());
                if (selectionStart >= 0) {
                    if (selectionEnd >= 0) {
                        Selection.setSelection(editable, selectionStart, selectionEnd);
                    } else {
                        Selection.setSelection(editable, selectionStart);
                    }
                } else if (selectionEnd >= 0) {
                    Selection.setSelection(editable, selectionEnd);
                }
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // do nothing.
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
        // do nothing.
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        EditText editText = this.editText;
        if (!editText.isInEditMode() && this.enabled && EmojiCompat.isConfigured()) {
            // Only insertions and same-length replacements are processed, e.g. typing one
            // character gives before 0 and count 1. Deletions and non-Spannable text are skipped.
            if ((before <= count) && (charSequence instanceof Spannable)) {
                int loadState = EmojiCompat.get().getLoadState();
                // State 1 (succeeded) processes just the range start to start+count. States 0
                // (loading) and 3 (default) fall through to register a callback, and 2 (failed)
                // returns.
                if (loadState != 0) {
                    if (loadState == 1) {
                        Spannable spannable = (Spannable) charSequence;
                        EmojiCompat.get().process(spannable, start, count + start);
                        return;
                    } else if (loadState != 3) {
                        return;
                    }
                }

                EmojiCompat emojiHelper = EmojiCompat.get();
                EmojiCompat.InitCallback initCallback = this.helper;
                if (initCallback == null) {
                    initCallback = new EmojiCompat.InitCallback() {
                        // Held weakly so a pending callback does not keep the EditText alive.
                        final Reference<EditText> viewRef = new WeakReference<>(editText);

                        @Override
                        public void onInitialized() {
                            reformatSelection(viewRef.get(), EmojiCompat.LOAD_STATE_SUCCEEDED);
                        }
                    };
                    this.helper = initCallback;
                }

                emojiHelper.registerInitCallback(initCallback);
            }
        }
    }
}
