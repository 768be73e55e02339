package unnamed;

import android.graphics.drawable.Drawable;

import java.util.List;
import java.util.Locale;

/** What every row of the timers list shares: fonts, colours, options and the row backgrounds. */
public final class TimerListSettings {
    public TimerFonts fonts;
    public ItemInfo itemInfo;
    public TimerPresenter presenter;
    public TimerDisplayState displayState;
    public ViewInfo viewInfo;
    public Locale locale;
    public List<TimerItem2> timers;
    public Drawable.ConstantState singleBackground;
    public Drawable.ConstantState firstBackground;
    public Drawable.ConstantState middleBackground;
    public Drawable.ConstantState lastBackground;
}
