package com.pritavan.s20wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.Query;
import com.pritavan.s20wallpapers.activities.HomeActivity;
import com.pritavan.s20wallpapers.activities.PersonalizedAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs each test on a fresh app: the static state that the app and the stand-ins keep is reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void resetState() {
        PersonalizedAds.isPersonalized = true;
        PersonalizedAds.isEU = false;
        UserMessagingPlatform.formAvailable = false;
        UserMessagingPlatform.privacyOptionsRequired = false;
        UserMessagingPlatform.updateFails = false;
        UserMessagingPlatform.formLoadFails = false;
        UserMessagingPlatform.formsShown = 0;
        FirebaseAuth.getInstance().signOut();
        System.clearProperty("firebase.database.json");
        Query.detachAll();
    }

    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    /** Runs the main looper on by a frame, so that pending callbacks and layout run. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static HomeActivity launch() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    /** The class of the next activity that the app started. */
    static String nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getComponent().getClassName();
    }

    static RecyclerView list(HomeActivity home) {
        return home.findViewById(R.id.recycler_view);
    }

    /** collection_001 to collection_n: zero-padded, so that key order is number order. */
    static List<String> keys(int n) {
        List<String> keys = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            keys.add(String.format("collection_%03d", i));
        }
        return keys;
    }

    /** Points the database at a file of the test's own that holds this tree. */
    void database(String json) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes());
        System.setProperty("firebase.database.json", file.getPath());
    }

    /** A tree whose s20/collections holds these keys, each with the test's own thumbnail. */
    void collections(List<String> keys) throws IOException {
        List<String> children = new ArrayList<>();
        for (String key : keys) {
            children.add("\"" + key + "\":{\"thumbnail\":\"src/test/resources/thumbnail.png\"}");
        }
        database("{\"s20\":{\"collections\":{" + String.join(",", children) + "}}}");
    }

    /** What each row of Home's grid shows: a collection's name, or "ad" for a banner row. */
    @SuppressWarnings("unchecked")
    static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            View row = holder.itemView;
            if (row instanceof ImageView) {
                adapter.bindViewHolder(holder, i);
                rows.add(String.valueOf(row.getContentDescription()));
            } else {
                rows.add("ad");
            }
        }
        return rows;
    }
}
