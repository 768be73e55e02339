/*
 * Feeds a RecyclerView with alarm rows taken from a search-filtered list. The constructor builds
 * the row backgrounds once, either four grouped variants for the compact layout or one single-card
 * variant otherwise. onCreateViewHolder inflates the row layout and collects its nine child views
 * into AlarmItemViews, and each bind path sets fonts and hands the current filtered item to the
 * holder. filter rebuilds filteredItems from allItems and refreshes the list. Item count, ids and
 * binding all read filteredItems, which starts empty, so nothing shows until filter has run.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.best.deskclock.R;
import com.best.deskclock.uicomponents.TextTime;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class AlarmListAdapter extends RecyclerView.Adapter {

	public boolean showSeconds;
	/**
	 * Built once from the pattern and locale in formatSettings and shared by every row;
	 * SimpleDateFormat keeps mutable state, so it must only be used from one thread.
	 */
	public final SimpleDateFormat timeFormat;
	public final SimpleDateFormat dateFormat;
	public FontSettings displaySettings;
	public final FormatSettings formatSettings;
	/**
	 * True only when neither separatedCards nor flatCards is set; for example, both false gives
	 * the grouped backgrounds.
	 */
	public final boolean isCompact;
	public ThemeSettings themeSettings;
	public final ColorSettings colorSettings;
	public final AlarmItemClickListener clickListener;
	public final LayoutSettings layoutSettings;
	public String dateText;
	/**
	 * allItems is the full source list; filteredItems is what the adapter shows, and every adapter
	 * position indexes filteredItems.
	 */
	public ArrayList allItems = new ArrayList();
	public ArrayList filteredItems = new ArrayList();
	public CharSequence labelText;
	public String searchQuery = "";
	/**
	 * Stored as ConstantState so each row can make its own Drawable from a shared state. Either
	 * the four grouped states or iconStateSingle is non-null, chosen by isCompact.
	 */
	public final Drawable.ConstantState iconStateMain;
	public final Drawable.ConstantState iconStateTop;
	public final Drawable.ConstantState iconStateMiddle;
	public final Drawable.ConstantState iconStateBottom;
	public final Drawable.ConstantState iconStateSingle;

	public AlarmListAdapter(Context context, FontSettings displaySettings, FormatSettings formatSettings, LayoutSettings layoutSettings, ItemLayoutSettings itemSettings, ColorSettings colorSettings, ThemeSettings appearanceSettings, boolean showSeconds, AlarmItemClickListener clickListener) {
		// Stable ids come from each item's entryId in getItemId, so entryIds must be unique within
		// filteredItems.
		setHasStableIds(true);
		this.displaySettings = displaySettings;
		this.formatSettings = formatSettings;
		this.layoutSettings = layoutSettings;
		this.colorSettings = colorSettings;
		this.themeSettings = appearanceSettings;
		this.clickListener = clickListener;
		this.showSeconds = showSeconds;
		this.timeFormat = new SimpleDateFormat(formatSettings.timePattern, formatSettings.locale);
		this.dateFormat = new SimpleDateFormat(formatSettings.datePattern, formatSettings.locale);
		this.isCompact = !layoutSettings.separatedCards && !layoutSettings.flatCards;
		DisplayMetrics metrics = layoutSettings.displayMetrics;
		boolean isTablet = itemSettings.isTablet;
		if (this.isCompact) {
			// Backgrounds for a single item and for the top, middle and bottom items of a group
			this.iconStateMain = AlarmUtils.toDrawable(context, AlarmUtils.createGroupedBackground(context, metrics, isTablet, itemSettings.columns, itemSettings.rows, 0, 1, false, null)).getConstantState();
			// The top, middle and bottom states differ from iconStateMain only in the two int
			// arguments: (0,3), (1,3) and (2,3) against (0,1).
			this.iconStateTop = AlarmUtils.toDrawable(context, AlarmUtils.createGroupedBackground(context, layoutSettings.displayMetrics, itemSettings.isTablet, itemSettings.columns, itemSettings.rows, 0, 3, false, null)).getConstantState();
			this.iconStateMiddle = AlarmUtils.toDrawable(context, AlarmUtils.createGroupedBackground(context, layoutSettings.displayMetrics, itemSettings.isTablet, itemSettings.columns, itemSettings.rows, 1, 3, false, null)).getConstantState();
			this.iconStateBottom = AlarmUtils.toDrawable(context, AlarmUtils.createGroupedBackground(context, layoutSettings.displayMetrics, itemSettings.isTablet, itemSettings.columns, itemSettings.rows, 2, 3, false, null)).getConstantState();
			this.iconStateSingle = null;
		} else {
			// Separated or flat cards use one background for every row, and the grouped fields
			// stay null, so readers must check isCompact first.
			this.iconStateSingle = AlarmUtils.toDrawable(context, AlarmUtils.createSingleBackground(context, metrics, isTablet, itemSettings.columns, itemSettings.rows)).getConstantState();
			this.iconStateBottom = null;
			this.iconStateMiddle = null;
			this.iconStateTop = null;
			this.iconStateMain = null;
		}
		Typeface labelFont = this.displaySettings.customTypeface;
		// The label uses customTypeface when one is set and falls back to secondaryTypeface when
		// it is null.
		this.labelText = TextFormatUtils.buildStyledText(false, 0.5f, labelFont == null ? this.displaySettings.secondaryTypeface : labelFont, 1, false);
		this.dateText = TextFormatUtils.buildPlainText(false, false);
	}

	@Override
	public final long getItemId(int i) {
		// Position i refers to filteredItems, so the id changes to follow the filter rather than
		// the full list.
		NameNormalizer item = (NameNormalizer) this.filteredItems.get(i);
		return item.entryId;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder l01, int i, List list) {
		AlarmItemViewHolder viewHolder = (AlarmItemViewHolder) l01;
		// An empty payload list means a full rebind. When both payloads are present, only the
		// settings branch runs because of the else-if.
		if (!list.isEmpty()) {
			if (list.contains("PAYLOAD_UPDATE_SETTINGS")) {
				FontSettings displaySettings = viewHolder.adapter.displaySettings;
				AlarmItemViews binding = viewHolder.views;
				((MaterialTextView) binding.label).setTypeface(displaySettings.primaryTypeface);
				((MaterialTextView) binding.daysOfWeek).setTypeface(displaySettings.secondaryTypeface);
				// Rebinds the item after the font change so text laid out with the old typeface is
				// refreshed.
				NameNormalizer item = (NameNormalizer) this.filteredItems.get(i);
				viewHolder.bind(item);
			} else if (list.contains("PAYLOAD_UPDATE_BACKGROUND")) {
				// A background-only payload leaves fonts and item data untouched.
				viewHolder.updateBackground();
			}
		} else {
			onBindViewHolder(viewHolder, i);
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// attachToRoot is false because RecyclerView attaches the row itself.
		View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.alarm_item, viewGroup, false);
		// iconLayoutV1 always holds the id being looked up, so the exception below names the first
		// missing view; if days_of_week is absent, it names that id.
		int iconLayoutV1 = R.id.alarm_icon_layout;
		LinearLayout iconLayoutV2 = (LinearLayout) itemView.findViewById(iconLayoutV1);
		if (iconLayoutV2 != null) {
			// The layout's root must be a ConstraintLayout, or this cast throws.
			ConstraintLayout rootLayout = (ConstraintLayout) itemView;
			iconLayoutV1 = R.id.alarm_label;
			MaterialTextView materialTextView_alarm_label = (MaterialTextView) itemView.findViewById(iconLayoutV1);
			if (materialTextView_alarm_label != null) {
				iconLayoutV1 = R.id.days_of_week;
				MaterialTextView materialTextView_days_of_week = (MaterialTextView) itemView.findViewById(iconLayoutV1);
				if (materialTextView_days_of_week != null) {
					iconLayoutV1 = R.id.digital_clock;
					TextTime textTime_digital_clock = (TextTime) itemView.findViewById(iconLayoutV1);
					if (textTime_digital_clock != null) {
						iconLayoutV1 = R.id.globe_icon;
						ImageView imageView_globe_icon = (ImageView) itemView.findViewById(iconLayoutV1);
						if (imageView_globe_icon != null) {
							iconLayoutV1 = R.id.lock_icon;
							ImageView imageView_lock_icon = (ImageView) itemView.findViewById(iconLayoutV1);
							if (imageView_lock_icon != null) {
								iconLayoutV1 = R.id.on_off_button;
								MaterialSwitch materialSwitch_on_off_button = (MaterialSwitch) itemView.findViewById(iconLayoutV1);
								if (materialSwitch_on_off_button != null) {
									iconLayoutV1 = R.id.preemptive_dismiss_button;
									MaterialTextView materialTextView_preemptive_dismiss_button = (MaterialTextView) itemView.findViewById(iconLayoutV1);
									if (materialTextView_preemptive_dismiss_button != null) {
										iconLayoutV1 = R.id.upcoming_date;
										MaterialTextView materialTextView_upcoming_date = (MaterialTextView) itemView.findViewById(iconLayoutV1);
										if (materialTextView_upcoming_date != null) {
											// Reached only when all nine views were found.
											AlarmItemViews views = new AlarmItemViews(rootLayout, materialTextView_alarm_label, materialTextView_days_of_week, textTime_digital_clock, imageView_globe_icon, imageView_lock_icon, materialSwitch_on_off_button, materialTextView_preemptive_dismiss_button, materialTextView_upcoming_date);
											return new AlarmItemViewHolder(views, this);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reports the first view that is missing from the inflated layout
		throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(iconLayoutV1)));
	}

	public final void filter(String query) {
		// A blank or whitespace-only query shows a copy of every item, so later changes to the
		// filtered list don't touch allItems.
		if (query.trim().isEmpty()) {
			this.filteredItems = new ArrayList(this.allItems);
		} else {
			this.filteredItems = new ArrayList();
			// Trimming only decides emptiness; matching uses the untrimmed query. For example, "
			// wake" keeps only names holding a space before "wake".
			String normalizedQuery = ClockUtils.stripAccents(query);
			// Lowercasing uses the configured locale, and the result is matched against each
			// item's lowerName.
			String lowerQuery = normalizedQuery.toLowerCase(this.formatSettings.locale);
			ArrayList list = this.allItems;
			int size = list.size();
			int i = 0;
			int nextIndex;
			// Walks allItems in order, so filteredItems keeps the source order; matches are
			// substring tests, so "wake" keeps "early wake up".
			while (true) {
				if (i >= size) break;
				nextIndex = i + 1;
				NameNormalizer next = (NameNormalizer) list.get(i);
				if (next.lowerName.contains(lowerQuery)) {
					this.filteredItems.add(next);
				}
				i = nextIndex;
			}
		}
		// Refreshes every row, since the filtered list may have changed anywhere.
		notifyDataSetChanged();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder l01, int i) {
		AlarmItemViewHolder viewHolder = (AlarmItemViewHolder) l01;
		// Fonts are read through the holder's adapter on every full bind, so a reassigned
		// displaySettings takes effect on the next bind.
		FontSettings displaySettings = viewHolder.adapter.displaySettings;
		AlarmItemViews binding = viewHolder.views;
		((MaterialTextView) binding.label).setTypeface(displaySettings.primaryTypeface);
		((MaterialTextView) binding.daysOfWeek).setTypeface(displaySettings.secondaryTypeface);
		NameNormalizer item = (NameNormalizer) this.filteredItems.get(i);
		viewHolder.bind(item);
	}

	@Override
	public final int getItemCount() {
		// Returns zero until filter has filled filteredItems.
		return this.filteredItems.size();
	}
}
