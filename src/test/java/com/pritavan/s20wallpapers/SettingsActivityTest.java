/*
 * Checks that SettingsActivity's toolbar arrow closes it, that recreating it keeps a single
 * Settings_Frament, and that the privacy options row depends on the consent state left by an
 * earlier launch of HomeActivity.
 */
package com.pritavan.s20wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.google.android.ump.UserMessagingPlatform;
import com.pritavan.s20wallpapers.activities.SettingsActivity;
import com.pritavan.s20wallpapers.fragments.Settings_Frament;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SettingsActivityTest extends AppTest {

    /**
     * The settings fragment lives in R.id.fragment_container.
     */
    private static Settings_Frament settingsScreen(SettingsActivity settings) {
        return (Settings_Frament) settings.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
    }

    @Test
    public void toolbarArrowFinishesSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Toolbar toolbar = settings.findViewById(R.id.sToolbar);
        assertNotNull(toolbar.getNavigationIcon());
        assertEquals(settings.getString(R.string.settings), toolbar.getTitle());
        // The navigation button has no id, so it is found by its type among the toolbar's
        // children.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(settings.isFinishing());
    }

    @Test
    public void recreatingKeepsOneSettingsScreen() {
        // recreate() destroys the activity and builds it again while the fragment manager restores
        // its fragments. Counting them checks that setup does not add a second screen on top of
        // the restored one.
        ActivityController<SettingsActivity> controller =
                Robolectric.buildActivity(SettingsActivity.class).setup().recreate();
        int screens = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            screens += fragment instanceof Settings_Frament ? 1 : 0;
        }
        assertEquals(1, screens);
    }

    @Test
    public void privacyOptionsShowOnlyAfterTheConsentFlowFoundTheEeaAndOpenTheForm() {
        SettingsActivity outside = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // In the reset state isEU is false, so the row is hidden.
        assertFalse(settingsScreen(outside).findPreference("privacy_options").isVisible());

        UserMessagingPlatform.formAvailable = true;
        // Launching Home with a form available sets isEU before Settings is built, and Settings
        // reads that flag when it builds its preferences.
        launch();
        SettingsActivity inside = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        Preference privacyOptions = settingsScreen(inside).findPreference("privacy_options");
        assertTrue(privacyOptions.isVisible());
        // The privacy options row must be the first row drawn. The count of one shows that
        // clicking it opened the form.
        settingsScreen(inside).getListView().getChildAt(0).performClick();
        assertEquals(1, UserMessagingPlatform.formsShown);
    }
}
