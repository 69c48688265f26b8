package com.pritavan.s20wallpapers.activities;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pritavan.s20wallpapers.R;
import com.pritavan.s20wallpapers.fragments.Settings_Frament;

import java.util.Objects;

public class SettingsActivity extends AppCompatActivity {
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        //Sets the toolbar
        toolbar = findViewById(R.id.sToolbar);

        //Sets the toolbar instead of the action bar
        setSupportActionBar(toolbar);
        // The layout must give the toolbar a navigation icon, or this throws; the icon is tinted
        // white.
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The toolbar arrow acts like system back, finishing this activity unless a
                    // registered callback handles it.
                    getOnBackPressedDispatcher().onBackPressed();
                } catch (Exception e) {
                }
            }
        });


        //Check that the activity is using the layout Version with the fragment_container FrameLayout
        if (findViewById(R.id.fragment_container) != null) {

            //Check to be sure not to re-create fragment from scratch
            if (savedInstanceState != null) {
                // After recreation the fragment manager restores the fragment itself; adding again
                // would duplicate it.
                return;
            }

            //Add the fragment to the container

            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,
                    new Settings_Frament()).commit();
        }


    }

}
