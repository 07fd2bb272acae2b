/*
 * Shows the network plans as tabs in a pager. buildAdapter decides which tabs exist: a tiles tab
 * only when the use_network_tiles_plan boolean resource is set, and a files tab always. It stores
 * their types and titles in two parallel lists, which the inner adapter reads to count pages,
 * label them and create each page's child fragment. A page view is reported to the tag manager on
 * resume until the user first swipes. After that, the listener from setUpTabIcons sets the slided
 * flag and reports every page selection.
 */
package com.is.android.views.plans;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.calberio.core.utilities.fragment.ViewPagerTabFragment;
import com.calberio.feature.transport.networkplans.ui.NetworkSchematicPlanFragment;
import com.calberio.sdktagmanager.SDKTagManager;
import com.calberio.sdktagmanager.events.XitiChapters;
import com.calberio.sdktagmanager.events.XitiEvents;
import com.is.android.R;
import com.ncapdevi.fragnav.ToolbarOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class NetworkAllPlansFragment extends ViewPagerTabFragment {

    /**
     * Tab type codes stored in tabTypes; getItem and trackMap branch on these values.
     */
    public static final int TAB_TYPE_TILES = 0;
    public static final int TAB_TYPE_FILES = 1;
    /**
     * Tab types in page order, filled by buildAdapter; index i here matches index i in titles and
     * pager position i.
     */
    private List<Integer> tabTypes;
    private List<String> titles;
    /**
     * Resolved lazily from the dependency container, so the instance is only looked up when a page
     * is first tracked.
     */
    private final Lazy<SDKTagManager> sdkTagManager = KoinJavaComponent.inject(SDKTagManager.class);


    public List<String> getTitles() {
        return titles;
    }

    public static NetworkAllPlansFragment newInstance() {
        Bundle bundle = new Bundle();
        NetworkAllPlansFragment networkAllPlansFragment = new NetworkAllPlansFragment();
        networkAllPlansFragment.setArguments(bundle);
        return networkAllPlansFragment;
    }

    @Override
    public ToolbarOptions hasToolbar() {
        return new ToolbarOptions.Builder()
                .setTitle(getString(R.string.nav_networkplans))
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once a swipe has been seen, the page listener already tracks each selection, so skipping
        // here avoids a second event for the same page when the fragment resumes.
        if (!getHasSlided()) {
            trackMap();
        }
    }


    @Override
    public void setUpTabIcons() {
        // The listener only marks that the user changed pages and reports the newly selected page;
        // the scroll callbacks are left empty.
        getPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setHasSlided(true);
                trackMap();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected NavigationAdapter buildAdapter() {
        // Example: with the flag true, tabTypes becomes [TILES, FILES] and the files page is at
        // position 1; with it false, it is [FILES] and the files page is at position 0.
        boolean useTile = getResources().getBoolean(R.bool.use_network_tiles_plan);
        tabTypes = new ArrayList<>();
        if (useTile) {
            tabTypes.add(TAB_TYPE_TILES);
        }
        tabTypes.add(TAB_TYPE_FILES);


        int titleRes;
        titles = new ArrayList<>(tabTypes.size());
        for (int t : tabTypes) {
            // -1 marks a type with no known title so nothing is added for it; both defined types
            // map to a string.
            titleRes = -1;
            if (t == TAB_TYPE_TILES) {
                titleRes = R.string.network_plans_tab_tiles_name;
            } else if (TAB_TYPE_FILES == t) {
                titleRes = R.string.network_plans_tab_files_name;
            }
            if (titleRes > -1) titles.add(getString(titleRes));

        }


        // The lists must be filled before the adapter exists because it reads them for the count,
        // the titles and the pages.
        return new PlanPagerAdapter(getChildFragmentManager());
    }

    /**
     * Adapter for the pages
     */
    public class PlanPagerAdapter extends NavigationAdapter {

        PlanPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The title list drives the page count, so a type that got no title would get no page.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are upper-cased with the device locale; a null list or entry shows a single
            // space instead.
            return titles != null && titles.get(position) != null ? titles.get(position).toUpperCase(Locale.getDefault()) : " ";
        }

        @Override
        public Fragment getItem(int position) {

            // Switches on the tab type stored at this position rather than the position itself, so
            // the same code works whether or not the tiles tab exists.
            switch (tabTypes.get(position)) {
                case TAB_TYPE_TILES:
                    return NetworkSchematicPlanFragment.Companion.newInstance();
                case TAB_TYPE_FILES:
                    return NetworkFilesPlansFragment.newInstance();
                default:
                    // Reached only for a type code other than the two constants.
                    throw new IllegalStateException();
            }

        }
    }

    private void trackMap() {

        String actionName;
        String categoryName;
        String titleName;

        // The files tab is reported as the files page, and the tiles tab as the tiles page.
        if (tabTypes.get(getPager().getCurrentItem()) == TAB_TYPE_FILES) {
            actionName = XitiEvents.MAP_WELCOME.getValue();
            categoryName = XitiChapters.OTHER_MAP.getValue();
            titleName = getString(R.string.network_plans_tab_files_name).toLowerCase();
        } else {
            actionName = XitiEvents.MAP_OTHER.getValue();
            categoryName = XitiChapters.MAP.getValue();
            titleName = getString(R.string.network_plans_tab_tiles_name).toLowerCase();
        }

        // Sends a page event with ticketing off and the tag manager's custom parameters attached.
        // Its chapters run from the general map chapter to the category chosen above, then the
        // lower-cased tab title.
        sdkTagManager.getValue().track(actionName, (iTrackBuilder -> {
            iTrackBuilder.xiti(xiti -> {
                xiti.setTicketing(false);
                xiti.setType(XitiEvents.TYPE_PAGE.getValue());
                xiti.setChapter1(XitiChapters.CONSULT_MAP.getValue());
                xiti.setChapter2(categoryName);
                xiti.setChapter3(titleName);
                xiti.setTags(sdkTagManager.getValue().getCustomParams());
                // The builder callbacks expect a return value that is not used here, so null is
                // returned.
                return null;
            });
            return null;
        }));
    }
}
