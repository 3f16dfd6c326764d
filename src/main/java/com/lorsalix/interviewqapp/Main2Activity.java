/*
 * Shows a menu of four subjects, each opening TopicsListActivity with a SUBJECT extra, along with
 * a back button to MainActivity and a privacy-policy menu item. The scroll position is kept in
 * AppGlobals: it is restored after layout and saved on every scroll change, so a later creation of
 * this screen opens where the user left off. Each creation also increases the AppGlobals ad
 * counter. Unless ads are switched off, an interstitial loads on openings where the count divides
 * by _MOD, and a banner is requested on every opening.
 */
package com.lorsalix.interviewqapp;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lorsalix.interviewqapp.util.AppGlobals;

public class Main2Activity extends AppCompatActivity {

    ImageView buttonPrevious;
    ScrollView scrollView;
    TextView pro_ques;
    Typeface topicsGroup;

    Button c_pro_button;
    Button cpp_pro_button;
    Button java_pro_button;
    Button jdbc_pro_button;

    /**
     * The banner view is looked up and loaded only when _ZERO_ADS is false.
     */
    private AdView adView;
    private InterstitialAd mInterstitialAd;

    /**
     * Invoked by the interstitial's onAdLoaded callback; the isLoaded check keeps show from
     * running on an ad that has not finished loading.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        getSupportActionBar().hide();

        scrollView = findViewById(R.id.scrollView2);
        buttonPrevious = findViewById(R.id.buttonPrevious);
        pro_ques = findViewById(R.id.pro_ques);

        topicsGroup = Typeface.createFromAsset(getAssets(), "fonts/Gabriola.ttf");

        pro_ques.setTypeface(topicsGroup);

        c_pro_button = findViewById(R.id.c_pro_button);
        cpp_pro_button = findViewById(R.id.cpp_pro_button);
        java_pro_button = findViewById(R.id.java_pro_button);
        jdbc_pro_button = findViewById(R.id.jdbc_pro_button);


        // Each subject button starts the same activity and differs only in the SUBJECT value,
        // which is c_pro, cpp_pro, java_pro or jdbc_pro.
        c_pro_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main2Activity.this, TopicsListActivity.class);
                intent.putExtra("SUBJECT", "c_pro");
                Main2Activity.this.startActivity(intent);
            }
        });

        cpp_pro_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main2Activity.this, TopicsListActivity.class);
                intent.putExtra("SUBJECT", "cpp_pro");
                Main2Activity.this.startActivity(intent);
            }
        });

        java_pro_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main2Activity.this, TopicsListActivity.class);
                intent.putExtra("SUBJECT", "java_pro");
                Main2Activity.this.startActivity(intent);
            }
        });

        jdbc_pro_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main2Activity.this, TopicsListActivity.class);
                intent.putExtra("SUBJECT", "jdbc_pro");
                Main2Activity.this.startActivity(intent);
            }
        });

        // Posting delays the restore until the view has been laid out. A scrollTo before layout
        // would be clamped while the content has no height, leaving the view at the top.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(AppGlobals.getScrollX(), AppGlobals.getScrollY());

                // The listener is attached inside the posted task, after the restore, and it
                // writes both coordinates to AppGlobals on each change, so the stored position
                // follows the latest scroll.
                scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {

                        AppGlobals.setScrollX(scrollView.getScrollX());
                        AppGlobals.setScrollY(scrollView.getScrollY());
                    }
                });

            }
        });

        buttonPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity as a new launch rather than finishing this screen.
                Intent intent = new Intent(Main2Activity.this, MainActivity.class);
                Main2Activity.this.startActivity(intent);
            }
        });


        // Uses the same counter and modulo test as the add-question screen, so openings of either
        // screen move the shared count toward the next interstitial.
        AppGlobals.setAdShownCount(AppGlobals.getAdShownCount() + 1);
        // Prepare the Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);

        if (!AppGlobals._ZERO_ADS) {
            if (AppGlobals.getAdShownCount() % AppGlobals._MOD == 0) {
                // The two branches differ only in the ad unit id and in whether a test device is
                // named; any exception is ignored so onCreate continues.
                if (AppGlobals._ADMOB_TEST == true) {
                    try {
                        // Insert into AdRequest the hashed device ID to get test ads on the device
                        mInterstitialAd = new InterstitialAd(this);
                        mInterstitialAd.setAdUnitId(AppGlobals._ADMOB_TEST_FULL_ID);

                        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
                        mInterstitialAd.loadAd(adRequest);
                        mInterstitialAd.setAdListener(new AdListener() {
                            public void onAdLoaded() {
                                displayInterstitial();
                            }
                        });
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        mInterstitialAd = new InterstitialAd(this);
                        mInterstitialAd.setAdUnitId(AppGlobals._ADMOB_FULL_ID);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mInterstitialAd.loadAd(adRequest);
                        mInterstitialAd.setAdListener(new AdListener() {
                            public void onAdLoaded() {
                                displayInterstitial();
                            }
                        });
                    } catch (Exception ignored) {
                    }
                }
            }

            // Show the banner ad if ZERO_ADS is not true
            adView = findViewById(R.id.adView);

            // The banner is requested on every opening while ads are on, whatever the modulo test
            // gives. Test mode names two test devices and live mode names none, and a failed
            // request is ignored.
            try {
                // Insert into AdRequest the hashed device ID to get test ads on the device
                AdRequest adRequest = null;

                if (AppGlobals._ADMOB_TEST == true) {
                    adRequest = new AdRequest.Builder()
                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                            .addTestDevice("CC5F2C72DF2B356BBF0DA198")
                            .build();
                } else {
                    adRequest = new AdRequest.Builder().build();
                }
                adView.loadAd(adRequest);
            } catch (Exception ignored) {
            }
        }

    }


    /**
     * Returning true lets the inflated menu be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Opens the privacy URL from AppGlobals with ACTION_VIEW, which lets the system pick
            // the viewer, and returns true to mark the item handled.
            case R.id.action_privacy:
                // Privacy policy
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(AppGlobals._PRIVACY_TERMS_URL));
                startActivity(in);
                return true;
            default:
                // Any other item goes to the framework's default handling.
                return super.onOptionsItemSelected(item);
        }
    }

}
