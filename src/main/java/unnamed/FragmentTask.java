package unnamed;

import com.google.android.material.tabs.TabLayout;

/** Work on the alarm list posted to run later; kind 4 scrolls the selected category tab into view. */
public final class FragmentTask implements Runnable {
    public final AlarmListFragment fragment;
    public final byte kind;

    public FragmentTask(AlarmListFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4 && fragment.tabBinding != null) {
            TabLayout tabLayout = fragment.tabBinding.tabLayout;
            int position = tabLayout.getSelectedTabPosition();
            if (position >= 0) {
                tabLayout.setScrollPosition(position, 0f, true);
            }
        }
    }
}
