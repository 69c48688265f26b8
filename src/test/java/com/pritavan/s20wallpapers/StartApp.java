package com.pritavan.s20wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Not a test: starts the app as its host does, under Robolectric. It starts the manifest's
 * launcher activity, then each activity that the app asks for, and prints every screen it
 * reaches. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            if (intent.getComponent() == null) {
                // A system screen, such as the permission prompt: the host's own, not started here.
                System.out.println("  asks the system: " + intent.getAction());
                intent = shadowOf(app).getNextStartedActivity();
                continue;
            }
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Runs the main looper on, so that the splash timer fires and the data arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            System.out.println(screen.getSimpleName());
            ActionBar toolbar = ((AppCompatActivity) activity).getSupportActionBar();
            if (toolbar != null) {
                System.out.println("  toolbar: " + toolbar.getTitle());
            }
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            if (list != null && list.getAdapter() != null) {
                System.out.println("  rows: " + String.join(", ", AppTest.rows(list)));
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
    }
}
