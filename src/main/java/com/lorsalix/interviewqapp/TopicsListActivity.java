/*
 * Shows the topic list for one subject and lets the user open a topic's questions or filter the
 * list by name. onCreate reads the upper-cased subject from the launching intent and may request
 * ads. It then loads the subject's topics from the database into allTopics and hands that same
 * list to TopicsListAdapter. The adapter's filter rewrites allTopics in place, so the click
 * handler's positions always index the rows currently shown. Filtering is driven either by the
 * hidden fallback text field or by the action-bar SearchView, and both routes call adapter.filter.
 */
package com.lorsalix.interviewqapp;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lorsalix.interviewqapp.adapter.TopicsListAdapter;
import com.lorsalix.interviewqapp.db.DatabaseHandler;
import com.lorsalix.interviewqapp.util.AppGlobals;
import com.lorsalix.interviewqapp.util.Topic;
import com.lorsalix.interviewqapp.util.TypefaceSpan;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class TopicsListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    public DatabaseHandler db;
    /**
     * Upper-cased subject from the launching intent; it is used as the database key, in the
     * action-bar title, and as the SUBJECT extra passed on to the questions screen.
     */
    String strSubject = "";

    TopicsListAdapter adapter;

    /**
     * This is the same list instance the adapter filters in place, so after a search it holds only
     * the matching rows.
     */
    List<Topic> allTopics;
    private ListView listView;
    private InterstitialAd mInterstitialAd;
    private AdView adView;
    private EditText inputSearch;

    /**
     * Shows the interstitial only once it has finished loading; it is called from onAdLoaded, so
     * the ad appears as soon as it arrives.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started before super finishes this screen, so Back opens the main screen
        // instead of relying on whatever is below in the back stack.
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        // Precondition: the intent must carry a SUBJECT string extra, otherwise getExtras() or
        // getString() yields null and this line throws.
        strSubject = getIntent().getExtras().getString("SUBJECT").toUpperCase();

        ActionBar ab = getSupportActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(Color.argb(255, 0, 150, 136)));
        ab.setHomeButtonEnabled(false);
        ab.setDisplayShowHomeEnabled(false);

        // A global counter is bumped on every creation; with _MOD equal to 3, for example, only
        // the 3rd, 6th, 9th… creation requests an interstitial.
        AppGlobals.setAdShownCount(AppGlobals.getAdShownCount() + 1);
        // The object is created unconditionally, so displayInterstitial has a non-null instance
        // even when no ad is requested below.
        mInterstitialAd = new InterstitialAd(this);

        if (!AppGlobals._ZERO_ADS) {
            if (AppGlobals.getAdShownCount() % AppGlobals._MOD == 0) {

                if (AppGlobals._ADMOB_TEST) {
                    try {
                        mInterstitialAd = new InterstitialAd(this);
                        mInterstitialAd.setAdUnitId(AppGlobals._ADMOB_TEST_FULL_ID);
                        AdRequest adRequest = new AdRequest.Builder()
                                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                                .build();
                        mInterstitialAd.loadAd(adRequest);
                        // The listener is attached after loadAd and shows the ad the moment it
                        // loads; any exception in ad setup is swallowed so the screen still
                        // builds.
                        mInterstitialAd.setAdListener(new AdListener() {

                            public void onAdLoaded() {
                                displayInterstitial();
                            }
                        });
                    } catch (Exception ee) {
                        // ad failures are ignored
                    }
                } else {
                    try {
                        mInterstitialAd = new InterstitialAd(this);
                        mInterstitialAd.setAdUnitId(AppGlobals._ADMOB_FULL_ID);
                        AdRequest adRequest = new AdRequest.Builder()
                                .build();
                        mInterstitialAd.loadAd(adRequest);
                        mInterstitialAd.setAdListener(new AdListener() {
                            public void onAdLoaded() {
                                displayInterstitial();
                            }
                        });

                    } catch (Exception ee) {
                        // ad failures are ignored
                    }
                }
            }

            // The banner is requested on every creation unless ads are switched off; the test
            // branch differs only by registering a test device.
            try {
                if (AppGlobals._ADMOB_TEST) {
                    adView = findViewById(R.id.adView);
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                            .build();
                    adView.loadAd(adRequest);
                } else {
                    adView = findViewById(R.id.adView);
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    adView.loadAd(adRequest);
                }

            } catch (Exception ee) {
                // ad failures are ignored
            }
        }

        // The title reads "<SUBJECT> Topics", with the custom typeface span covering the whole
        // string.
        SpannableString s = new SpannableString(strSubject + " Topics");
        s.setSpan(new TypefaceSpan(this, "calibri.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ab.setTitle(s);

        db = new DatabaseHandler(getBaseContext(), getFilesDir().getAbsolutePath());
        // An IOException from preparing the database is ignored and the topic query runs anyway.
        try {
            db.prepareDatabase();
        } catch (IOException e) {
        }

        allTopics = db.getAllTopics(strSubject);

        // With a single topic, the questions screen is opened straight away with topic "AI", which
        // TopicsListAdapter renders as "All Questions". This screen keeps building behind it.
        if (allTopics.size() == 1) {
            Intent i = new Intent(this, TopicQuestionsActivity.class);
            i.putExtra("TOPIC", "AI");
            i.putExtra("SUBJECT", strSubject);
            startActivity(i);
        } else {
            // Otherwise a synthetic row carrying the subject's total question count is prepended;
            // e.g. [A, B] becomes [All Questions, A, B], shifting every real topic down one
            // position.
            Topic t = new Topic(db.getAllQuestionsCount(strSubject), strSubject, "All Questions");
            allTopics.add(0, t);
        }

        listView = findViewById(R.id.list);

        inputSearch = findViewById(R.id.inputSearch);
        // On API 14 and above, the plain text field is hidden and the action-bar SearchView does
        // the filtering; the field still gets its watcher below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            inputSearch.setVisibility(EditText.INVISIBLE);
        }

        adapter = new TopicsListAdapter(this, allTopics, strSubject);
        listView.setAdapter(adapter);
        listView.setDivider(null);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // The position refers to the filtered rows; it matches allTopics because the
                // adapter clears and refills that very list.
                Intent i = new Intent(TopicsListActivity.this, TopicQuestionsActivity.class);
                i.putExtra("SUBJECT", strSubject);
                i.putExtra("TOPIC", allTopics.get(position).getTopic());
                startActivity(i);
            }
        });


        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // When user changed the Text
                // The whole field is read rather than the changed range, so each edit refilters
                // from the full snapshot.
                adapter.filter(inputSearch.getText().toString().toLowerCase(Locale.getDefault()));
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        listView.requestLayout();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.topics_menu, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView =
                (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_topics_search));
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        // Closing the search installs a fresh adapter over allTopics. Because filter edits that
        // list in place, the new adapter snapshots whatever allTopics holds at that moment.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {

            @Override
            public boolean onClose() {
                adapter = new TopicsListAdapter(TopicsListActivity.this, allTopics, strSubject);
                listView.setAdapter(adapter);
                listView.setDivider(null);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {

        // TextUtils.isEmpty treats null and "" alike, mapping both to an empty filter that
        // restores the adapter's full snapshot.
        if (TextUtils.isEmpty(s)) {
            adapter.filter("");
        } else {
            adapter.filter(s);
        }
        // Returning true marks the change as handled by this listener.
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
