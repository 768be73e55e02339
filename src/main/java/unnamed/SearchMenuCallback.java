/*
 * Builds and handles app-bar menus for several screens, with the behavior picked by the kind byte
 * fixed at construction. onCreateMenu adds that owner's items, including a styled SearchView for
 * two kinds. Its listeners are attached right away, or else after the owner's saved search state
 * is restored. onMenuItemSelected reacts to the item ids added here, and onPrepareMenu only
 * forwards for the delegating kind. The owner's search fields (searchExpanded, searchQuery,
 * searchHadFocus, searchMenuItem, searchView) carry state between these calls and the rest of the
 * screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.FragmentActivity;

import com.best.deskclock.DeskClock;
import com.best.deskclock.R;
import com.best.deskclock.settings.PermissionsManagementActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * One menu callback per owner type. Kind 0 expects a LogArchiveWriter, 1 an AlarmListFragment, 2 a
 * BackupHost, and any other kind a MenuProvider it hands the menu to. An owner that doesn't match its kind fails
 * with a ClassCastException.
 */
public final class SearchMenuCallback implements MenuProvider {
    // Selects which owner's menu this callback serves
    public final byte kind;
    /**
     * Cast to the type its kind requires each time a method runs; nothing is checked when the
     * callback is built.
     */
    public final Object owner;

    public SearchMenuCallback(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    private void setupAboutMenu(Menu menu) {
    }

    private void setupBackMenu(Menu menu) {
    }

    private void setupDebugMenu(Menu menu) {
    }

    private void setupExtraMenu(Menu menu) {
    }

    private void setupResetMenu(Menu menu) {
    }

    private void setupSettingsMenu(Menu menu) {
    }

    /**
     * Each branch returns on its own, so nothing runs after the switch.
     */
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        byte kind = this.kind;
        Object obj = this.owner;
        switch (kind) {
            case 0:
                // Clearing first keeps items from being added twice when the menu is created
                // again.
                menu.clear();
                // The bug-report item appears only when the debug-settings preference is on; a
                // missing key counts as off.
                if (((LogArchiveWriter) obj).preferences.getBoolean("key_display_debug_settings", false)) {
                    menu.add(0, R.id.menu_bug_report, 0, R.string.log_backup_icon_title).setIcon(R.drawable.ic_bug_report).setShowAsAction(2);
                }
                menu.add(0, R.id.menu_reset_settings, 0, R.string.reset_settings_title).setIcon(R.drawable.ic_reset_settings).setShowAsAction(2);
                return;
            case 1:
                AlarmListFragment alarmListFragment = (AlarmListFragment) obj;
                FragmentActivity activity = alarmListFragment.getActivity();
                // Search is left out only when the host is a DeskClock asking to hide it; any
                // other activity, including a null one before attachment, gets the item.
                if (!(activity instanceof DeskClock) || !((DeskClock) activity).hideAlarmSearch) {
                    MenuItem add = menu.add(0, R.id.menu_alarm_search, 0, R.string.search_alarm_title);
                    add.setIcon(alarmListFragment.searchIcon);
                    add.setShowAsAction(10);
                    SearchView searchView = new SearchView(alarmListFragment.requireContext());
                    searchView.setLayoutParams(new Toolbar.LayoutParams(-1, -2));
                    searchView.setQueryHint(alarmListFragment.getString(R.string.search_alarm_title));
                    searchView.setIconifiedByDefault(false);
                    searchView.setImeOptions(268435456);
                    searchView.setInputType(8193);
                    // The search styling below matches the kind 2 branch, so a change to one
                    // usually needs the same change in the other.
                    Context context = alarmListFragment.requireContext();
                    DisplayMetrics displayMetrics = alarmListFragment.getResources().getDisplayMetrics();
                    HashMap hashMap = AlarmUtils.cache;
                    Integer resolveThemeColor = ViewUtils.resolveThemeColor(context, R.attr.colorSecondaryContainer);
                    // Falls back to the fixed color -16777216 when the theme attribute cannot be
                    // resolved to a color.
                    searchView.setBackground(AlarmUtils.createBackground(displayMetrics, resolveThemeColor != null ? resolveThemeColor.intValue() : -16777216));
                    // The SearchView's inner views are looked up by id and may be absent, so each
                    // one is styled only when found.
                    TextView textView = (TextView) searchView.findViewById(R.id.search_src_text);
                    if (textView != null) {
                        textView.setTypeface(alarmListFragment.typeface);
                        AlarmUtils.applySearchTextStyle(textView);
                    }
                    ImageView imageView = (ImageView) searchView.findViewById(R.id.search_mag_icon);
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.ic_search);
                    }
                    View findViewById = searchView.findViewById(R.id.search_plate);
                    if (findViewById != null) {
                        // Removing the plate's own background leaves only the background set on
                        // the SearchView itself to be drawn.
                        findViewById.setBackground(null);
                    }
                    add.setActionView(searchView);
                    // The three listeners are built now but attached in one of two ways: directly
                    // below, or later by ExpandRunnable when search was left expanded.
                    ActionExpandListener actionExpandListener = new ActionExpandListener(alarmListFragment);
                    QueryTextListener alarmHelper = new QueryTextListener(alarmListFragment, searchView, (byte) 2);
                    FocusChangeListener focusChangeListener = new FocusChangeListener(alarmListFragment, (byte) 1);
                    // With search expanded but no list holder, this call returns without attaching
                    // any of the three listeners.
                    if (alarmListFragment.searchExpanded) {
                        ListHolder listHolder = alarmListFragment.listHolder;
                        if (listHolder != null) {
                            // Posting to the list view runs ExpandRunnable later on the UI thread,
                            // after this menu creation has finished.
                            listHolder.view.post(new ExpandRunnable(alarmListFragment, add, searchView, actionExpandListener, alarmHelper, focusChangeListener));
                            return;
                        }
                        return;
                    }
                    add.setOnActionExpandListener(actionExpandListener);
                    searchView.setOnQueryTextListener(alarmHelper);
                    searchView.setOnQueryTextFocusChangeListener(focusChangeListener);
                    return;
                }
                return;
            case 2:
                BackupHost backupHost = (BackupHost) obj;
                // Listeners come off the old search item before the clear, so the discarded
                // SearchView no longer calls back into the owner once the menu is rebuilt.
                MenuItem findItem = menu.findItem(R.id.menu_settings_search);
                if (findItem != null) {
                    findItem.setOnActionExpandListener(null);
                    SearchView searchView2 = null;
                    View actionView2 = findItem.getActionView();
                    if (actionView2 instanceof SearchView) {
                        searchView2 = (SearchView) actionView2;
                    }
                    if (searchView2 != null) {
                        searchView2.setOnQueryTextListener(null);
                        searchView2.setOnQueryTextFocusChangeListener(null);
                    }
                }
                // Everything is cleared and rebuilt from scratch on each creation, so the item
                // order is search first, then About.
                menu.clear();
                // PermissionsManagementFragment gets no search item, only the About item added
                // below.
                if (!(backupHost instanceof PermissionsManagementActivity.PermissionsManagementFragment)) {
                    MenuItem searchItem = menu.add(0, R.id.menu_settings_search, 0, android.R.string.search_go).setIcon(backupHost.searchIcon).setShowAsActionFlags(10);
                    // The item and its SearchView are kept on the owner so code outside this
                    // callback can reach the current instances.
                    backupHost.searchMenuItem = searchItem;
                    SearchView searchView3 = new SearchView(backupHost.requireContext());
                    searchView3.setId(R.id.menu_settings_search);
                    backupHost.searchView = searchView3;
                    searchView3.setLayoutParams(new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT));
                    searchView3.setQueryHint(backupHost.getString(android.R.string.search_go));
                    searchView3.setIconifiedByDefault(false);
                    searchView3.setImeOptions(268435456);
                    searchView3.setInputType(8193);
                    Context context2 = backupHost.requireContext();
                    DisplayMetrics displayMetrics2 = backupHost.getResources().getDisplayMetrics();
                    HashMap hashMap2 = AlarmUtils.cache;
                    Integer resolveThemeColor2 = ViewUtils.resolveThemeColor(context2, R.attr.colorSecondaryContainer);
                    searchView3.setBackground(AlarmUtils.createBackground(displayMetrics2, resolveThemeColor2 != null ? resolveThemeColor2.intValue() : -16777216));
                    TextView textView2 = (TextView) searchView3.findViewById(R.id.search_src_text);
                    if (textView2 != null) {
                        textView2.setTypeface(backupHost.typeface);
                        AlarmUtils.applySearchTextStyle(textView2);
                    }
                    ImageView imageView2 = (ImageView) searchView3.findViewById(R.id.search_mag_icon);
                    if (imageView2 != null) {
                        imageView2.setImageResource(R.drawable.ic_search);
                    }
                    View findViewById2 = searchView3.findViewById(R.id.search_plate);
                    if (findViewById2 != null) {
                        findViewById2.setBackground(null);
                    }
                    searchItem.setActionView(searchView3);
                    // The expand listener receives the text field, which is null when the
                    // SearchView has no search_src_text child.
                    SearchExpandListener searchExpandListener = new SearchExpandListener(backupHost, textView2, (byte) 0);
                    QueryTextListener alarmHelper2 = new QueryTextListener(backupHost, searchView3, (byte) 10);
                    FocusChangeListener focusChangeListener2 = new FocusChangeListener(backupHost, (byte) 3);
                    // Restoring an expanded search: the query is applied and the item expanded
                    // before any listener is attached, so expandActionView and setQuery don't fire
                    // the expand and query handlers during the restore.
                    if (backupHost.searchExpanded) {
                        if (!TextUtils.isEmpty(backupHost.searchQuery)) {
                            backupHost.applySearchQuery(backupHost.searchQuery);
                        }
                        // A field that had no focus is made unfocusable, so expanding can't pull
                        // focus onto it; focusability is given back at the end of this branch.
                        if (!backupHost.searchHadFocus && textView2 != null) {
                            textView2.setFocusable(false);
                        }
                        searchItem.expandActionView();
                        searchView3.setQuery(backupHost.searchQuery, false);
                        // Falls back to the SearchView itself when the text field is missing.
                        View view = textView2 != null ? textView2 : searchView3;
                        view.clearFocus();
                        searchItem.setOnActionExpandListener(searchExpandListener);
                        searchView3.setOnQueryTextListener(alarmHelper2);
                        searchView3.setOnQueryTextFocusChangeListener(focusChangeListener2);
                        ((AppBarLayout) backupHost.binding.data).setExpanded(false, false);
                        backupHost.setSearchMode(true);
                        if (backupHost.searchHadFocus) {
                            // When the field had focus, the view goes to TaskRunnable, posted 600
                            // ms later, instead of having its focusability reset here.
                            view.postDelayed(new TaskRunnable(backupHost, view, (byte) 19), 600L);
                        } else {
                            searchView3.clearFocus();
                            if (textView2 != null) {
                                textView2.setFocusable(true);
                                textView2.setFocusableInTouchMode(true);
                            }
                        }
                    } else {
                        searchItem.setOnActionExpandListener(searchExpandListener);
                        searchView3.setOnQueryTextListener(alarmHelper2);
                        searchView3.setOnQueryTextFocusChangeListener(focusChangeListener2);
                    }
                }
                // About is added for every owner of this kind, whether or not it got a search
                // item.
                menu.add(0, R.id.menu_about, 0, R.string.about_title).setIcon(R.drawable.ic_about).setShowAsAction(2);
                TabbedClockBinding tabbedClockBinding = backupHost.binding;
                // With no binding, the follow-up post to the toolbar is skipped and creation
                // simply ends.
                if (tabbedClockBinding != null) {
                    ((MaterialToolbar) tabbedClockBinding.store).post(new NoisyRunnable(this, (byte) 20));
                    return;
                }
                return;
            default:
                // Menu creation for this kind is handed to an owner that is a MenuProvider itself (the
                // FragmentManager's own dispatch is not reachable outside its package).
                MenuProvider menuProvider = (MenuProvider) obj;
                menuProvider.onCreateMenu(menu, menuInflater);
                return;
        }
    }

    /**
     * Returns true only for item ids this kind handles. Kind 1 handles no selections at all, so it
     * always returns false.
     */
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        if (this.kind != 0) {
            if (this.kind == 1) {
                return false;
            }
            if (this.kind != 2) {
                return ((MenuProvider) this.owner).onMenuItemSelected(menuItem);
            }
            BackupHost backupHost = (BackupHost) this.owner;
            if (menuItem.getItemId() == R.id.menu_about) {
                String simpleName = LogArchiveWriter.class.getSimpleName();
                // A new LogArchiveWriter is shown only when no fragment is tagged with that
                // class's simple name, so repeated taps don't stack copies; the tap counts as
                // handled either way.
                if (backupHost.requireActivity().getSupportFragmentManager().findFragmentByTag(simpleName) == null) {
                    backupHost.showFragment(new LogArchiveWriter());
                }
                return true;
            }
            return false;
        }
        LogArchiveWriter logArchiveWriter = (LogArchiveWriter) this.owner;
        if (menuItem.getItemId() != R.id.menu_bug_report) {
            if (menuItem.getItemId() != R.id.menu_reset_settings) {
                return false;
            }
            // Reset is handled and reported as consumed; any other id falls through as false so
            // other handlers can take it.
            logArchiveWriter.resetSettings();
            return true;
        }
        // The file title is the debug app label with spaces turned into underscores, then _log_
        // and this timestamp, so a label "My App" yields "My_App_log_" plus the time. Locale.US
        // keeps the digits ASCII whatever the device locale.
        String format = new SimpleDateFormat("yyyy_MM_dd_HH-mm-ss", Locale.US).format(new Date());
        // CREATE_DOCUMENT lets the user pick where the zip is saved; the chosen location comes
        // back through logExportLauncher.
        Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT").addCategory("android.intent.category.OPENABLE").putExtra("android.intent.extra.TITLE", logArchiveWriter.getString(R.string.app_label_debug).replace(" ", "_") + "_log_" + format).setType("application/zip");
        logArchiveWriter.logExportLauncher.launch(intent);
        return true;
    }

    public final void onPrepareMenu(Menu menu) {
        // Only the MenuProvider-owner kind does anything here.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                break;
            default:
                ((MenuProvider) this.owner).onPrepareMenu(menu);
                break;
        }
    }
}
