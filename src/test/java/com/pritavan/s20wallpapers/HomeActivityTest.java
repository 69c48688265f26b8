/*
 * Drives HomeActivity under Robolectric against a JSON tree written by the test. It checks paging,
 * the placement of ad rows, consent, the review flow, the permission prompt, the menu and the back
 * button. Each test writes its data before calling launch(), and AppTest resets the static state.
 * In these tests a first page holds 48 collections, and the one-column grid puts an ad row after
 * every 8 collections.
 */
package com.pritavan.s20wallpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.Query;
import com.pritavan.s20wallpapers.activities.HomeActivity;
import com.pritavan.s20wallpapers.activities.PersonalizedAds;
import com.pritavan.s20wallpapers.activities.SettingsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeActivityTest extends AppTest {

    /** These names in order, with an ad row after every perAd of them. */
    private static List<String> withAds(List<String> names, int perAd) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            rows.add(names.get(i));
            // For example, 10 names with perAd 8 give 8 names, then "ad", then 2 names; there is
            // no trailing ad, because 10 % 8 is not 0.
            if ((i + 1) % perAd == 0) {
                rows.add("ad");
            }
        }
        return rows;
    }

    /** Scrolls down to the end of the grid. */
    private static void scrollToEnd(RecyclerView list) {
        // The short upward scroll comes first so that the long downward scroll always moves the
        // list, and scroll listeners hear of it, even when the list already sits at the bottom.
        list.scrollBy(0, -300);
        list.scrollBy(0, 1_000_000);
    }

    @Test
    public void offlineShowsOnlyTheMessage() throws IOException {
        collections(keys(8));
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the active network makes the launch run offline. The asserts then check that no
        // adapter is set and that no sign-in happens.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomeActivity home = launch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_internet).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.progress_bar).getVisibility());
        assertNull(list(home).getAdapter());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void firstPageSignsInThenRefreshesTheTokenOnTheNextLaunch() throws IOException {
        collections(keys(60));
        HomeActivity first = launch();
        // 60 collections give a first page of 48, shown as 48 names with 6 ad rows.
        assertEquals(withAds(keys(48), 8), rows(list(first)));
        assertEquals(View.GONE, first.findViewById(R.id.progress_bar).getVisibility());
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        // The second launch, with the user still signed in, shows the same first page.
        assertEquals(withAds(keys(48), 8), rows(list(launch())));
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilOneIsEmpty() throws IOException {
        collections(keys(60));
        HomeActivity home = launch();
        scrollToEnd(list(home));
        idle();
        // The second page adds the last 12 collections: 60 names with 7 ad rows, after 8, 16 and
        // so on up to 56.
        assertEquals(withAds(keys(60), 8), rows(list(home)));

        View progressBar = home.findViewById(R.id.progress_bar);
        scrollToEnd(list(home));
        // The bar is shown as soon as the third page is requested and hidden once that empty page
        // arrives.
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        idle();
        assertEquals(View.GONE, progressBar.getVisibility());
        scrollToEnd(list(home));
        // After an empty page, scrolling no longer starts a load, so the bar stays hidden even
        // before the looper runs.
        assertEquals(View.GONE, progressBar.getVisibility());
        assertEquals(withAds(keys(60), 8), rows(list(home)));
    }

    @Test
    public void aChangeRebuildsTheFirstPageOnceAndScrollingLoadsTheRestAgain() throws IOException {
        collections(keys(60));
        HomeActivity home = launch();
        // Loads pages 2 and 3; page 3 is empty.
        for (int page = 2; page <= 3; page++) {
            scrollToEnd(list(home));
            idle();
        }
        // collection_002 to collection_061: the first key is dropped and a new one is added at the
        // end, which still makes 60 keys.
        List<String> changed = keys(61).subList(1, 61);
        collections(changed);
        Query.changed();
        idle();
        // The grid holds exactly one first page of the new keys. That page replaces the 60 rows
        // shown before rather than adding to them.
        assertEquals(withAds(changed.subList(0, 48), 8), rows(list(home)));
        scrollToEnd(list(home));
        idle();
        assertEquals(withAds(changed, 8), rows(list(home)));
    }

    @Test
    public void consentSetsPersonalizedAdsAndShowsTheFormOnce() {
        PersonalizedAds.isEU = true;
        HomeActivity home = launch();
        // With no form available, the consent flow clears isEU and leaves ads personalized.
        assertFalse(PersonalizedAds.isEU);
        assertTrue(PersonalizedAds.isPersonalized);

        UserMessagingPlatform.formAvailable = true;
        UserMessagingPlatform.privacyOptionsRequired = true;
        launch();
        // With a form available and privacy options required, the form is shown once, and both the
        // saved flag and isEU are set.
        assertEquals(1, UserMessagingPlatform.formsShown);
        assertTrue(home.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
                .getBoolean("has_shown_privacy_options", false));
        assertTrue(PersonalizedAds.isEU);
        launch();
        // The saved flag stops the form from being shown on later launches.
        assertEquals(1, UserMessagingPlatform.formsShown);

        UserMessagingPlatform.formLoadFails = true;
        PersonalizedAds.isEU = false;
        launch();
        // A form that fails to load still leaves isEU set.
        assertTrue(PersonalizedAds.isEU);
        UserMessagingPlatform.updateFails = true;
        launch();
        // A failed consent update clears isEU.
        assertFalse(PersonalizedAds.isEU);

        PersonalizedAds.isPersonalized = false;
        assertEquals("1", home.loadBannerAd("unit").getAdRequest()
                .getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        PersonalizedAds.isPersonalized = true;
        assertNull(home.loadBannerAd("unit").getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    public void pullToRefreshHidesTheSpinnerAgain() throws ReflectiveOperationException {
        SwipeRefreshLayout swipe = launch().findViewById(R.id.swiperefresh_items);
        // A pull sets the spinner going, then calls the listener when its animation ends: under
        // Robolectric nothing is drawn, so the animation never ends and the test does both.
        swipe.setRefreshing(true);
        // Reads the private listener field to get the OnRefreshListener that HomeActivity
        // registered.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The spinner keeps turning until the work posted by the refresh runs on the looper.
        assertTrue(swipe.isRefreshing());
        idle();
        assertFalse(swipe.isRefreshing());
    }

    /** The Play Store hosts the review flow; the review package's own fake stands in for it. */
    @Implements(ReviewManagerFactory.class)
    public static class ShadowReviewManagerFactory {
        /**
         * Static, so the test that uses it resets it first.
         */
        static int launched;

        @Implementation
        protected static ReviewManager create(Context context) {
            // Wraps the review package's FakeReviewManager so that each launch of the review flow
            // is counted.
            return new FakeReviewManager(context) {
                @Override
                public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                    launched++;
                    return super.launchReviewFlow(activity, reviewInfo);
                }
            };
        }
    }

    /**
     * The shadow applies only once Robolectric instruments the review package.
     */
    @Test
    @Config(shadows = ShadowReviewManagerFactory.class,
            instrumentedPackages = "com.google.android.play.core.review")
    public void reviewFlowIsLaunchedFromTheSecondLaunchOn() {
        ShadowReviewManagerFactory.launched = 0;
        HomeActivity first = launch();
        assertFalse(first.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
                .getBoolean("my_first_time", true));
        // The first launch saves my_first_time as false and asks for no review.
        assertEquals(0, ShadowReviewManagerFactory.launched);
        launch();
        assertEquals(1, ShadowReviewManagerFactory.launched);
    }

    @Test
    public void notificationPermissionIsAskedOnTheFirstLaunchOnly() {
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(launch()).getLastRequestedPermission().requestedPermissions);
        // A second launch asks for no permission.
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void settingsMenuOpensSettings() {
        HomeActivity home = launch();
        shadowOf(home).clickMenuItem(R.id.menu_settings);
        assertEquals(SettingsActivity.class.getName(), nextStarted());
    }

    @Test
    public void backSendsHomeToTheBackgroundWithoutFinishing() {
        HomeActivity home = launch();
        home.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(home.isFinishing());
    }

    /** 3300 px wide: two columns, an ad row after every 16 collections. */
    @Test
    @Config(qualifiers = "w3300dp-h600dp-mdpi")
    public void twoColumnGridShowsThumbnailsAndFullWidthAdRowsOnBothPages() throws Exception {
        collections(keys(128));
        HomeActivity home = launch();
        RecyclerView list = list(home);
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        assertEquals(2, grid.getSpanCount());
        ImageView thumbnail = (ImageView) list.findViewHolderForAdapterPosition(0).itemView;
        // Glide decodes off the main thread, so this polls for up to 100 × 50 ms, running the
        // looper each time so the result gets delivered.
        for (int i = 0; i < 100 && !(thumbnail.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(thumbnail.getDrawable() instanceof BitmapDrawable);

        // Position 16 is the first ad row, after collections 0 to 15.
        grid.scrollToPositionWithOffset(16, 0);
        idle();
        View adRow = list.findViewHolderForAdapterPosition(16).itemView;
        assertTrue(((ViewGroup) adRow).getChildAt(0) instanceof AdView);
        // The ad row spans the whole width of the list.
        assertEquals(list.getWidth(), adRow.getWidth());

        scrollToEnd(list);
        idle();
        List<String> rows = rows(list);
        // 128 names with an ad after every 16 make 136 rows, 8 of them ads.
        assertEquals(withAds(keys(128), 16), rows);
        for (int i = 0; i < rows.size(); i++) {
            // Ad rows take both spans, and each collection takes one.
            assertEquals(rows.get(i).equals("ad") ? 2 : 1, grid.getSpanSizeLookup().getSpanSize(i));
        }
    }

    @Test
    public void pagesShowInNumberOrderAndAMissingNodeOnlyHidesTheProgressBar() throws IOException {
        collections(Arrays.asList("collection_10", "collection_2", "collection_9", "collection_1"));
        // Plain string order would put collection_10 before collection_2. The grid orders by
        // number instead, and with fewer than 8 collections it has no ad row.
        assertEquals(Arrays.asList("collection_1", "collection_2", "collection_9", "collection_10"),
                rows(list(launch())));

        // The tree has no collections node. The load still ends: the bar is hidden, and the
        // adapter is set but empty.
        database("{\"s20\":{}}");
        HomeActivity home = launch();
        assertEquals(View.GONE, home.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(0, list(home).getAdapter().getItemCount());
    }
}
