/*
 * Feeds the two pages of the bookmarks-and-history screen to a ViewPager2, building a new fragment
 * each time the pager asks for a position.
 */
package app.browser.core;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.talrinix.browser.ui.BookmarksHistoryActivity;





public final class HistoryPagerAdapter extends FragmentStateAdapter {
    public HistoryPagerAdapter(BookmarksHistoryActivity activity) {
        super(activity);
    }

    /** Always two pages: bookmarks, then history. */
    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public Fragment createFragment(int position) {
        // Position 0 gives the bookmarks page, and every other position gives the history page.
        return position == 0 ? new BookmarksFragment() : new HistoryFragment();
    }
}
