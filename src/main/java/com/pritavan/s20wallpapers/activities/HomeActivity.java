/*
 * Shows wallpaper collections from the Firebase path s20/collections in a paged grid, with a
 * banner ad after every columnas * 8 items. onCreate checks for a network, starts the consent,
 * review and notification-permission steps and builds the RecyclerView. It then signs in, keeping
 * a current user or signing in anonymously, and calls readFromDatabase1 for the first page; the
 * scroll listener calls readFromDatabase2 for each later page. Both reads share lastID as the key
 * cursor, contadorItems as the running list size and lastAdFinal as the anchor for ad spacing, so
 * readFromDatabase1 must run first to set dbCollections and those fields. The consent callbacks
 * set the PersonalizedAds flags that loadBannerAd reads for each banner.
 */
package com.pritavan.s20wallpapers.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.pritavan.s20wallpapers.R;
import com.pritavan.s20wallpapers.adapters.CollectionsAdapter;
import com.pritavan.s20wallpapers.models.Collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class HomeActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private CollectionsAdapter adapter;
    /**
     * One list shown by the adapter that holds both Collection entries and AdView banners, in
     * display order.
     */
    private List<Object> collectionList;
    /**
     * Scratch lists that each read refills: collections holds the page's entries and numbers holds
     * their numeric key suffixes, which are sorted to set the display order.
     */
    List<Collection> collections;
    List<Integer> numbers;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressBar progressBar;
    /**
     * Stays 1 unless the screen is wider than 3240 px, where it becomes 2; it also scales the page
     * sizes and the ad spacing.
     */
    private int columnas = 1;//numero de columnas
    /**
     * Key of the last child read in Firebase key order; readFromDatabase2 starts the next page
     * after it.
     */
    String lastID = "";
    /**
     * Holds the i of the insertion loops, the 1-based position of the newest banner, which sits at
     * index i - 1.
     */
    int lastAd = 0;//guarda el ultimo index del ultimo anuncio
    /**
     * Copied from lastAd after each page; the next page puts its first banner adPosition slots
     * past it.
     */
    int lastAdFinal = 0;//se usa al final para guardar el ultimo index de la cargusa anterior
    boolean lastIDBool = false;
    /**
     * Counts every entry in collectionList, items and ads alike, and serves as the index for
     * notifyItemInserted; only a rebuild of the first page sets it back to 0.
     */
    int contadorItems = 0;
    private boolean loading;
    private FirebaseAuth mAuth;
    private FirebaseUser currentUser;
    private int width;
    private DatabaseReference dbCollections;
    TextView noInternet;

    //BannerAd
    private String adUnit1 = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    ReviewManager manager;
    ReviewInfo reviewInfo;


    private ConsentInformation consentInformation;
    private ConsentForm consentForm;

    /**
     * Main-thread handler for the pull-to-refresh runnable; onDestroy empties it.
     */
    private final Handler refreshHandler = new Handler(Looper.getMainLooper());


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending refresh runnable so it cannot touch the swipe layout after the
        // activity is gone.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Gives the banner width in dp: on Android 11+ the current window bounds, before that the
     * display width, each divided by density. Example: 1080 px at density 2.625 gives 411 dp,
     * since the cast truncates.
     */
    public int getAdWidth(){
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int adWidthPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            adWidthPixels = windowMetrics.getBounds().width();
        } else {
            adWidthPixels = widthPixels;
        }

        return (int) (adWidthPixels / displayMetrics.density);
    }

    /**
     * Builds a banner for adUnit, sized as an inline adaptive banner for the current orientation
     * at getAdWidth(), and starts loading it; the caller puts the returned view into the list
     * while it is still loading.
     */
    public AdView loadBannerAd(String adUnit){

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(this, getAdWidth()));
        adView.setAdUnitId(adUnit);
        AdRequest adRequest;
        AdRequest.Builder builder = new AdRequest.Builder();
        // When personalization is off, the "npa"=1 extra asks AdMob for non-personalized ads. The
        // flag is read while the request is built, so each banner uses whatever value consent has
        // set by then.
        if (PersonalizedAds.isPersonalized){
            adRequest = builder.build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = builder.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

            }
        });
        return adView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Sends the whole task to the background instead of finishing, so the loaded pages
                // are still there on return.
                moveTaskToBack(true);

            }
        });

        setContentView(R.layout.activity_home);
        progressBar = findViewById(R.id.progress_bar);
        noInternet = findViewById(R.id.no_internet);

        //Check for internet connection
        if (!isNetworkAvailable()) {
            // An offline start shows only the message; the toolbar, the list, sign-in and reads
            // are not set up in this run of onCreate.
            progressBar.setVisibility(View.GONE);
            noInternet.setVisibility(View.VISIBLE);
        } else {
            noInternet.setVisibility(View.GONE);

            // Consent is answered asynchronously; banners built before the answer use the default
            // PersonalizedAds values.
            getConsentInfo();

            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(getString(R.string.app_name));

            setSupportActionBar(toolbar);
            //Set Toolbar

            // Create ReviewManager instance
            manager = ReviewManagerFactory.create(this);
            // The first launch with a successful request only clears the MyPrefsFile flag; every
            // later one starts the in-app review flow, and Play decides whether it is actually
            // shown.
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(@NonNull Task<ReviewInfo> task) {
                    if (task.isSuccessful()) {
                        // We got the ReviewInfo object
                        reviewInfo = task.getResult();


                        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

                        if (sharedPreferences.getBoolean("my_first_time", true)) {
                            //the app is being launched for first time, do something

                            // first time task
                            sharedPreferences.edit().putBoolean("my_first_time", false).apply();
                        } else {
                            // launch review flow
                            Task<Void> flow = manager.launchReviewFlow(HomeActivity.this, reviewInfo);
                            flow.addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void result) {
                                    // Drops the token once the flow has succeeded.
                                    reviewInfo = null;
                                }
                            });
                        }

                    }
                }
            });

            SharedPreferences sharedPreferences2 = getSharedPreferences("MyPrefsFile2", MODE_PRIVATE);
            // The flag is cleared before asking, so the notification prompt is tried at most once,
            // on the first launch, and only on Android 13+, where POST_NOTIFICATIONS is a runtime
            // permission.
            if (sharedPreferences2.getBoolean("my_first_time2", true)) {
                //the app is being launched for first time, do something
                sharedPreferences2.edit().putBoolean("my_first_time2", false).apply();
                // first time task

                //Request notification permission on first install
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.POST_NOTIFICATIONS) !=
                            PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                                101);
                    }
                }

            }


            mSwipeRefreshLayout = findViewById(R.id.swiperefresh_items);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh reloads nothing; it only stops the spinner on the next
                    // main-loop turn (delay 0).
                    refreshHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    }, 0);

                }
            });
            mSwipeRefreshLayout.setColorSchemeColors(
                    ContextCompat.getColor(this, R.color.colorPrimaryDark));

            //ProgressBar for loading state
            progressBar = findViewById(R.id.progress_bar);
            progressBar.setVisibility(View.VISIBLE);


            //Recycler view coniguration
            width = Resources.getSystem().getDisplayMetrics().widthPixels;

            // Full display width in physical pixels: above 3240 gives 2 columns, 2161 to 3240
            // gives 1, and narrower keeps the default 1.
            if (width > 4320)
                columnas = 2;
            else if (width > 3240)
                columnas = 2;
            else if (width > 2160)
                columnas = 1;

            recyclerView = findViewById(R.id.recycler_view);
            recyclerView.setHasFixedSize(true);
            GridLayoutManager layoutManager = new GridLayoutManager(this, columnas);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Ad slots span the whole row: a slot is one where position + 1 is a multiple
                    // of columnas * 8 + 1, the same spacing the reads use. Example with 2 columns:
                    // positions 16, 33 and 50 take both columns; with 1 column every span is 1
                    // anyway.
                    if ((position + 1) % (((columnas * 8)) + 1) == 0 && position != 0)
                        return columnas;
                    else
                        return 1;
                }
            });
            recyclerView.setLayoutManager(layoutManager);

            collectionList = new ArrayList<>();
            numbers = new ArrayList<>();
            collections = new ArrayList<>();

            adapter = new CollectionsAdapter(this, collectionList);
            // The reads change collectionList in place and then notify the adapter by index.
            recyclerView.setAdapter(adapter);




            try {
                // Initialize Firebase Auth and Database
                mAuth = FirebaseAuth.getInstance();

                // Check if the user is already authenticated
                currentUser = mAuth.getCurrentUser();
                if (currentUser != null) {
                    // An existing user first gets a forced token refresh; if that fails the app
                    // signs in anonymously, and both paths end in readFromDatabase1.
                    currentUser.getIdToken(true).addOnSuccessListener(result -> {
                        // Continue with your Firebase read operations
                        readFromDatabase1();
                    }).addOnFailureListener(e -> {
                                    // Handle the error
                                    authenticateAnonymously1();
                    });

                } else {
                    // Sign in anonymously if no user is authenticated
                    authenticateAnonymously1();
                }
            } catch (Exception e) {
            }

            //Recycler view load on scroll feature
            loading = true;
            // Loads the next page when scrolling down within 16 items of the end. loading gates
            // requests: it is cleared here and set again after a non-empty page is added, after a
            // failed page read and when the first page is rebuilt.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                int visibleItemCount, totalItemCount, pastVisiblesItems;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (dy > 0) {
                        visibleItemCount = Objects.requireNonNull(recyclerView.getLayoutManager()).getChildCount();
                        totalItemCount = recyclerView.getLayoutManager().getItemCount();
                        pastVisiblesItems = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        if (loading) {
                            // Fires when the visible range reaches 16 entries from the end.
                            // Example: 54 entries, first visible 30, 8 visible: 38 >= 38, so a
                            // page is requested.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount - 16) {
                                // Cleared before the read so further scroll events start no second
                                // request while this one is pending.
                                loading = false;
                                try {
                                    currentUser = mAuth.getCurrentUser();
                                    // With no current user, an anonymous sign-in comes first; if
                                    // it fails, readFromDatabase2 never runs and loading stays
                                    // false.
                                    if (currentUser != null) {
                                        // Continue with your Firebase read operations
                                        readFromDatabase2();
                                    } else {
                                        // Sign in anonymously if no user is authenticated
                                        authenticateAnonymously2();
                                    }
                                } catch (Exception e) {
                                }

                            }
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView view, int scrollState) {
                    super.onScrollStateChanged(view, scrollState);
                    view.canScrollVertically(1);

                }


            });

        }
    }

    /**
     * On a failed sign-in nothing is read and the progress bar shown in onCreate stays visible.
     */
    private void authenticateAnonymously1() {
        mAuth.signInAnonymously()
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        // Sign in success, proceed with Firebase read operations
                        readFromDatabase1();
                    }
                });
    }

    /**
     * On a failed sign-in no page is read and loading is not set back to true.
     */
    private void authenticateAnonymously2() {
        mAuth.signInAnonymously()
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        // Sign in success, proceed with Firebase read operations

                        readFromDatabase2();
                    }
                });
    }


    private void readFromDatabase1() {
        dbCollections = FirebaseDatabase.getInstance().getReference("s20/collections");
        // First page: columnas * 48 children in key order (48 or 96). The listener stays attached,
        // so any later change to those children rebuilds the list from scratch.
        Query readSome = dbCollections
                .orderByKey()
                .limitToFirst(columnas * 48);


        readSome.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    collections.clear();
                    numbers.clear();
                    for (DataSnapshot singleSnapshot : dataSnapshot.getChildren()) {
                        String id = singleSnapshot.getKey();
                        String tn = singleSnapshot.child("thumbnail").getValue(String.class);
                        Collection collection1 = new Collection(id, tn);
                        //Set the last number as lastID
                        lastID = singleSnapshot.getKey();
                        //Get the number from the ID and add to numbers ArrayList to sort later
                        String numericalString = singleSnapshot.getKey().substring(11);
                        // Each key needs at least 11 characters followed by digits; otherwise
                        // substring or parseInt throws. The parsed suffix sets the order within
                        // the page.
                        int numberStored = Integer.parseInt(numericalString);
                        numbers.add(numberStored);
                        //Add the collection to collections List
                        collections.add(collection1);
                    }
                    // A rerun drops the later pages too; paging starts again after this page.
                    collectionList.clear();
                    adapter.notifyDataSetChanged();
                    contadorItems = 0;
                    loading = true;
                    //Sort the numbers and add the collection from collections List ordered
                    Collections.sort(numbers);
                    // Firebase orders these keys as strings, so suffix 10 can come before 2;
                    // matching each sorted number to its collection restores numeric order. lastID
                    // still follows key order, so pages follow key order and only each page is
                    // re-sorted. If two keys share a suffix, the first match is added twice and
                    // the other is skipped.
                    for (Integer number1 : numbers) {
                        for (Collection col : collections) {
                            String numericalString2 = col.name.substring(11);
                            int numStored2 = Integer.parseInt(numericalString2);
                            if (numStored2 == number1) {
                                collectionList.add(col);
                                // contadorItems equals the list size here, so each notify names
                                // the slot just filled.
                                adapter.notifyItemInserted(contadorItems);
                                contadorItems++;
                                break;
                            }
                        }
                    }


                    //First number and every multiple would be to loadAd
                    int adPosition = (columnas * 8) + 1;
                    try {
                        // Puts a banner at index i - 1 for i = adPosition, 2 * adPosition and so
                        // on, so each banner follows 8 * columnas items. The list grows as banners
                        // go in, and the + 2 bound lets one be appended when the last group is
                        // full. Example with 1 column and 48 items: banners at 8, 17, 26, 35, 44
                        // and 53, 54 entries in all, lastAd 54.
                        for (int i = adPosition; i < (collectionList.size()) + 2; i += adPosition) {
                            if (HomeActivity.this != null) {
                                lastAd = i;
                                AdView adViewMain = loadBannerAd(adUnit1);
                                collectionList.add(i - 1, adViewMain);
                                adapter.notifyItemInserted(i - 1);
                                contadorItems++;

                            }
                        }
                        // The next page continues the ad spacing from this position.
                        lastAdFinal = lastAd;

                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }

                } else {
                    // No children: only the spinner is hidden and the list keeps what it had.
                    progressBar.setVisibility(View.GONE);

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Failed to read value
                progressBar.setVisibility(View.GONE);
                Toast.makeText(HomeActivity.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Next page: columnas * 16 children after lastID, read once and appended without clearing.
     */
    private void readFromDatabase2() {
        // Relies on readFromDatabase1 having set dbCollections and lastID.
        Query readMore = dbCollections
                .orderByKey()
                .startAfter(lastID)
                .limitToFirst(columnas * 16);

        progressBar.setVisibility(View.VISIBLE);


        readMore.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {



                if (dataSnapshot.exists()) {
                    // Only the scratch lists are cleared; earlier pages stay in collectionList and
                    // new entries are appended at contadorItems.
                    collections.clear();
                    numbers.clear();
                    for (DataSnapshot singleSnapshot : dataSnapshot.getChildren()) {
                        String id = singleSnapshot.getKey();
                        String tn = singleSnapshot.child("thumbnail").getValue(String.class);
                        Collection collection1 = new Collection(id, tn);
                        //Set the last number as lastID
                        lastID = singleSnapshot.getKey();
                        //Get the number from the ID and add to numbers ArrayList to sort later
                        String numericalString = singleSnapshot.getKey().substring(11);
                        int numStored = Integer.parseInt(numericalString);
                        numbers.add(numStored);
                        //Add the collection to collections List
                        collections.add(collection1);
                    }

                    //Sort the numbers and add the collection from collections List ordered
                    Collections.sort(numbers);
                    for (Integer number1 : numbers) {
                        for (Collection col : collections) {
                            String numericalString2 = col.name.substring(11);
                            int numStored2 = Integer.parseInt(numericalString2);
                            if (numStored2 == number1) {
                                collectionList.add(col);
                                adapter.notifyItemInserted(contadorItems);
                                contadorItems++;
                                break;
                            }
                        }
                    }

                    //First number and every multiple would be to loadAd
                    int adPosition = (columnas * 8) + 1;


                    try {
                        // Starts adPosition slots after the previous page's last banner. Example
                        // with 1 column: lastAdFinal 54 and 16 new items make 70 entries; banners
                        // go to indices 62 and 71, giving 72 entries and lastAdFinal 72. If no
                        // banner fits, lastAd keeps its old value.
                        for (int i = (columnas * 8) + lastAdFinal + 1; i < (collectionList.size()) + 2; i += adPosition) {
                            if (HomeActivity.this != null) {
                                lastAd = i;
                                AdView adViewMain = loadBannerAd(adUnit1);
                                collectionList.add(i - 1, adViewMain);
                                adapter.notifyItemInserted(i - 1);
                                contadorItems++;

                            }
                        }
                        lastAdFinal = lastAd;
                        progressBar.setVisibility(View.GONE);
                        // Re-enables scroll loading after a page was added.
                        loading = true;
                    } catch (Exception e) {
                    }


                } else {
                    // An empty page means the end of the data: loading stays false, so scrolling
                    // asks for nothing more.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Failed to read value; scrolling asks for the page again.
                progressBar.setVisibility(View.GONE);
                loading = true;
                Toast.makeText(HomeActivity.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Refreshes the UMP consent state. If a form is available, control passes to
     * displayConsentForm; if not, or if the update fails, the user is marked as outside the EU.
     * Every branch here and in displayConsentForm leaves isPersonalized true.
     */
    private void getConsentInfo() {
        // Set tag for under age of consent. false means users are not under age
        // of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        if (consentInformation.isConsentFormAvailable()) {
                            displayConsentForm();
                        } else {
                            PersonalizedAds.isEU = false;
                            PersonalizedAds.isPersonalized = true;
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        PersonalizedAds.isEU = false;
                        PersonalizedAds.isPersonalized = true;
                    }
                });
    }

    private void displayConsentForm() {
        UserMessagingPlatform.loadConsentForm(this, new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
            @Override
            public void onConsentFormLoadSuccess(@NonNull ConsentForm consentForm) {
                HomeActivity.this.consentForm = consentForm;

                SharedPreferences prefs = HomeActivity.this.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
                boolean hasShownPrivacyOptions =
                        prefs.getBoolean("has_shown_privacy_options", false);

                // The form is shown only if has_shown_privacy_options in user_prefs is still false
                // and privacy options are required; other cases, and a load failure, set the flags
                // without showing anything.
                if (!hasShownPrivacyOptions &&
                        consentInformation.getPrivacyOptionsRequirementStatus() ==
                                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
                    consentForm.show(
                            HomeActivity.this,
                            new ConsentForm.OnConsentFormDismissedListener() {
                                @Override
                                public void onConsentFormDismissed(@Nullable FormError formError) {
                                    //Save that the privacy options have been shown
                                    SharedPreferences.Editor editor = prefs.edit();
                                    // Saved on every dismissal, whether or not formError is set.
                                    editor.putBoolean("has_shown_privacy_options", true);
                                    editor.apply();

                                    PersonalizedAds.isEU = true;
                                    PersonalizedAds.isPersonalized = true;
                                }
                            }
                    );
                } else {
                    PersonalizedAds.isEU = true;
                    PersonalizedAds.isPersonalized = true;
                }
            }
        }, new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
            @Override
            public void onConsentFormLoadFailure(@NonNull FormError formError) {
                PersonalizedAds.isEU = true;
                PersonalizedAds.isPersonalized = true;
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.menu_settings) {
            Intent settingsInt = new Intent(getApplicationContext(), SettingsActivity.class);
            startActivity(settingsInt);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * True whenever an active network exists; it checks neither isConnected() nor whether the
     * internet can be reached.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }


}
