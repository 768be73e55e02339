package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.best.deskclock.R;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

/**
 * Picks a colour: the colour is typed in hexadecimal, RRGGBB for an opaque colour or AARRGGBB,
 * and the alpha slider sets its opacity.
 */
public class ColorPickerView extends LinearLayout {
    public final Slider alphaSlider;
    public final EditText hexEditText;
    public final TextInputLayout hexInputLayout;
    /** The colour last set, kept while the typed text is not a whole colour. */
    private int color;

    public ColorPickerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.color_picker_view, this, true);
        alphaSlider = findViewById(R.id.alphaSlider);
        hexEditText = findViewById(R.id.hexEdit);
        hexInputLayout = findViewById(R.id.hexInputLayout);
        alphaSlider.addOnChangeListener((slider, value, fromUser) -> {
            if (fromUser) {
                final int current = getColor();
                setColor(Color.argb((int) value, Color.red(current), Color.green(current), Color.blue(current)));
            }
        });
    }

    /** Shows color: six digits when it is opaque, eight otherwise. */
    public void setColor(int color) {
        this.color = color;
        alphaSlider.setValue(Color.alpha(color));
        hexEditText.setText(Color.alpha(color) == 0xFF
                ? String.format(Locale.ROOT, "%06X", color & 0xFFFFFF)
                : String.format(Locale.ROOT, "%08X", color));
    }

    /** The typed colour, or the colour last set while neither six nor eight digits are typed. */
    public int getColor() {
        final String hex = hexEditText.getText().toString();
        if (hex.length() == 6) {
            return 0xFF000000 | Integer.parseInt(hex, 16);
        }
        if (hex.length() == 8) {
            return (int) Long.parseLong(hex, 16);
        }
        return color;
    }
}
