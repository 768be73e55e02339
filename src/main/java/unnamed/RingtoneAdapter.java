/*
 * Feeds the ringtone picker's RecyclerView from items, a list of RingtoneListItem whose
 * getViewType() decides each row's layout. The constructor resolves theme colors, icons and two
 * rounded backgrounds once, and rows later reuse them. onCreateViewHolder maps a view type to a
 * holder: the header layout id gives a header, Integer.MIN_VALUE gives a tip row, and any other
 * value is a layout id, possibly negative, whose absolute value is inflated. onBindViewHolder
 * fills ringtone rows with title, icon, alpha, background and click listeners, and header rows
 * with their title, while tip rows are set up entirely at creation.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.best.deskclock.R;
import com.best.deskclock.ringtone.RingtonePickerActivity;
import com.best.deskclock.ringtone.RingtoneSelector;

import java.util.ArrayList;
import java.util.List;

public final class RingtoneAdapter extends RecyclerAdapter {
    /**
     * Filled from outside, and each entry must be a RingtoneListItem, since the adapter casts
     * without checking.
     */
    public List items = new ArrayList<>();
    public final FontSettings settings;
    public final int padding;
    public final RingtoneSelector pickerListener;
    public final Drawable randomIcon;
    public final Drawable errorIcon;
    public final Drawable silentIcon;
    public final Drawable.ConstantState selectedBackground;
    public final Drawable.ConstantState unselectedBackground;
    public final Drawable soundIcon;
    public final int secondaryTextColor;
    public final String tipTitle;
    /**
     * Negative so it can be told apart from a positive R.layout.ringtone_item_sound type, while
     * Math.abs still maps it back to that layout. Only rows of this type get the more button and
     * the permission-based icon.
     */
    public static final int SELECTED_ITEM_ID = -R.layout.ringtone_item_sound;

    public RingtoneAdapter(RingtonePickerActivity context, FontSettings settings, ViewInfo viewInfo, boolean blackBackground, RingtoneSelector listener) {
        this.settings = settings;
        this.pickerListener = listener;
        DisplayMetrics displayMetrics = viewInfo.displayMetrics;
        // Unit 1 is dip, so 20dp becomes 40 px at density 2.0. It is used as the tip row's bottom
        // padding.
        this.padding = (int) TypedValue.applyDimension(1, 20.0F, displayMetrics);
        Integer surfaceColor = ViewUtils.resolveThemeColor(context, R.attr.colorSurface);
        int selectedColor;
        if (surfaceColor != null) {
            selectedColor = surfaceColor;
        } else {
            // -16777216 is opaque black (0xFF000000), the fallback whenever a theme attribute does
            // not resolve.
            selectedColor = -16777216;
        }

        int unselectedColor;
        // Unselected rows use pure black only in a dark theme with blackBackground set, and
        // otherwise the theme's colorBackground.
        if (ClockStyler.isDarkTheme(context) && blackBackground) {
            unselectedColor = -16777216;
        } else {
            Integer backgroundColor;
            if ((backgroundColor = ViewUtils.resolveThemeColor(context, android.R.attr.colorBackground)) != null) {
                unselectedColor = backgroundColor;
            } else {
                unselectedColor = -16777216;
            }
        }

        this.randomIcon = ResourceHelper.getDrawable(context, R.drawable.ic_random);
        Drawable errorDrawable = ResourceHelper.getDrawable(context, R.drawable.ic_error);
        if (errorDrawable != null) {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // uses of the same resource.
            Drawable tinted = errorDrawable.mutate();
            tinted.setTint(context.getColor(android.R.color.holo_red_light));
            this.errorIcon = tinted;
        } else {
            this.errorIcon = null;
        }

        Drawable silentDrawable = ResourceHelper.getDrawable(context, R.drawable.ic_ringtone_silent);
        if (silentDrawable != null) {
            Drawable tinted = silentDrawable.mutate();
            Integer silentColor = ViewUtils.resolveThemeColor(context, R.attr.colorOnSurfaceVariant);
            int silentColorValue;
            if (silentColor != null) {
                silentColorValue = silentColor;
            } else {
                silentColorValue = -16777216;
            }

            tinted.setTint(silentColorValue);
            this.silentIcon = tinted;
        } else {
            this.silentIcon = null;
        }

        GradientDrawable roundedBackground = new GradientDrawable();
        // The 18dp radius is truncated to an int, e.g. 47.25 becomes 47 px at density 2.625.
        roundedBackground.setCornerRadius((int) TypedValue.applyDimension(1, 18.0F, displayMetrics));
        roundedBackground.setColor(selectedColor);
        // Only the ConstantState is kept, so each bind builds a fresh drawable with newDrawable()
        // instead of sharing one instance between rows.
        this.selectedBackground = AlarmUtils.toDrawable(context, roundedBackground).getConstantState();
        roundedBackground = new GradientDrawable();
        roundedBackground.setCornerRadius((int) TypedValue.applyDimension(1, 18.0F, displayMetrics));
        roundedBackground.setColor(unselectedColor);
        this.unselectedBackground = AlarmUtils.toDrawable(context, roundedBackground).getConstantState();
        this.soundIcon = ResourceHelper.getDrawable(context, R.drawable.ic_about);
        Integer textColor = ViewUtils.resolveThemeColor(context, android.R.attr.textColorSecondary);
        int secondaryColor;
        if (textColor != null) {
            secondaryColor = textColor;
        } else {
            secondaryColor = -16777216;
        }

        this.secondaryTextColor = secondaryColor;
        this.tipTitle = context.getString(R.string.button_tip_title);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return ((RingtoneListItem) this.items.get(position)).getViewType();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RingtoneListItem item = (RingtoneListItem) this.items.get(position);
        if (holder instanceof RingtoneViewHolder) {
            RingtoneViewHolder ringtoneHolder = (RingtoneViewHolder) holder;
            BaseRingtoneItem ringtone = (BaseRingtoneItem) item;
            View itemView = ringtoneHolder.itemView;
            TabbedClockBinding binding = ringtoneHolder.binding;
            TextView nameView = (TextView) binding.selectedTab;
            View moreButton = (ImageButton) binding.data;
            ImageView iconView = (ImageView) binding.entries;
            String title = ringtone.title;
            Uri uri = ringtone.uri;
            if (title == null) {
                ClockUtils.checkMainThread();
                // A null title is looked up through RingtoneModel after
                // ClockUtils.checkMainThread(). The result is not written back to the item, so the
                // lookup repeats on every bind.
                title = RingtoneModel.get(itemView.getContext()).repository.getTitle(uri);
            }

            nameView.setText(title);
            boolean selected = ringtone.selected;
            float alpha;
            if (selected) {
                alpha = 1.0F;
            } else {
                alpha = 0.6F;
            }

            ((TextView) binding.selectedTab).setAlpha(alpha);
            iconView.setAlpha(alpha);
            // Clears any color filter left from an earlier item, since holders are recycled.
            iconView.clearColorFilter();
            Drawable defaultIcon = ringtoneHolder.defaultIcon;
            int itemViewType = ringtoneHolder.getItemViewType();
            int selectableViewType = SELECTED_ITEM_ID;
            // Icon order: selectable rows show defaultIcon or unavailableIcon depending on
            // hasPermissions. Otherwise the silent URI gets silentIcon, either random URI gets
            // randomIcon, and anything else gets defaultIcon.
            if (itemViewType == selectableViewType) {
                if (((BaseRingtoneItem) ringtone).hasPermissions) {
                    iconView.setImageDrawable(defaultIcon);
                } else {
                    iconView.setImageDrawable(ringtoneHolder.unavailableIcon);
                }
            } else if (RingtoneConstants.SILENT_RINGTONE_URI.equals(uri)) {
                iconView.setImageDrawable(ringtoneHolder.silentIcon);
            } else if (!RingtoneConstants.RANDOM_RINGTONE_URI.equals(uri) && !RingtoneConstants.RANDOM_CUSTOM_RINGTONE_URI.equals(uri)) {
                iconView.setImageDrawable(defaultIcon);
            } else {
                iconView.setImageDrawable(ringtoneHolder.randomIcon);
            }

            if (ringtoneHolder.getItemViewType() == selectableViewType) {
                // 0 is VISIBLE and 8 is GONE. RingtoneClickListener kind 0 serves the more button,
                // and kind 1 serves the whole row.
                moreButton.setVisibility(0);
                moreButton.setOnClickListener(new RingtoneClickListener(this.pickerListener, ringtone, (byte) 0));
            } else {
                moreButton.setVisibility(8);
            }

            ((ImageView) binding.tabs).setVisibility(selected ? 0 : 8);
            RingtoneAdapter adapter = ringtoneHolder.adapter;
            Drawable.ConstantState background;
            if (selected) {
                background = adapter.selectedBackground;
            } else {
                background = adapter.unselectedBackground;
            }

            // Uses the holder's adapter backgrounds, and a null ConstantState leaves the recycled
            // row's previous background in place.
            if (background != null) {
                itemView.setBackground(background.newDrawable());
            }

            Drawable iconDrawable = iconView.getDrawable();
            if (iconDrawable instanceof Animatable) {
                Animatable animatable = (Animatable) iconDrawable;
                // The animation runs only for a row that is both selected and playing. It is
                // stopped otherwise, so recycled rows do not keep animating.
                if (selected && ringtone.playing) {
                    animatable.start();
                } else {
                    animatable.stop();
                }
            }

            itemView.setOnClickListener(new RingtoneClickListener(this.pickerListener, ringtone, (byte) 1));
            return;
        }

        // Holders that are neither ringtone nor header holders, such as the tip row, get nothing
        // bound here.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            HeaderItem header = (HeaderItem) item;
            ((TextView) headerHolder.binding.selectedTab).setText(header.title);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        FontSettings fontSettings = this.settings;
        int headerLayout = R.layout.ringtone_item_header;
        if (viewType == headerLayout) {
            return new HeaderViewHolder(inflater.inflate(headerLayout, parent, false), fontSettings);
        } else if (viewType == Integer.MIN_VALUE) {
            View view = inflater.inflate(R.layout.ringtone_item_sound, parent, false);
            SimpleViewHolder tipHolder = new SimpleViewHolder(view);
            TabbedClockBinding binding = TabbedClockBinding.bindRingtone(view);
            ((ConstraintLayout) binding.store).setPadding(0, 0, 0, this.padding);
            ImageView iconView = (ImageView) binding.entries;
            iconView.setImageDrawable(this.soundIcon);
            iconView.setPadding(0, 0, 0, 0);
            ((ImageView) binding.tabs).setVisibility(8);
            TextView textView = (TextView) binding.selectedTab;
            textView.setTypeface(fontSettings.regularTypeface, Typeface.ITALIC);
            textView.setTextColor(this.secondaryTextColor);
            // Multi-line so the full tip text wraps instead of being cut to one line.
            textView.setSingleLine(false);
            textView.setText(this.tipTitle);
            return tipHolder;
        } else {
            // e.g. SELECTED_ITEM_ID inflates ringtone_item_sound here.
            return new RingtoneViewHolder(inflater.inflate(Math.abs(viewType), parent, false), this, fontSettings);
        }
    }
}
