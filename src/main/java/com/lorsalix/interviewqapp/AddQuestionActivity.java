/*
 * Lets the user type a question and an answer and save them under the subject and topic passed in
 * the launching intent. onCreate reads the extras, loads two asset fonts and opens the
 * DatabaseHandler, and it may start loading an interstitial ad. The Add button checks the input
 * and inserts it. The Close button finishes the screen, asking for confirmation first when either
 * box still holds text. Whether an ad loads depends on a counter in AppGlobals, which this screen
 * increases by one each time it is created.
 */
package com.lorsalix.interviewqapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorsalix.interviewqapp.db.DatabaseHandler;
import com.lorsalix.interviewqapp.util.AppGlobals;

public class AddQuestionActivity extends Activity {

    EditText questionEditBox;
    EditText answerEditBox;
    Button buttonAdd;
    Button buttonClose;

    public DatabaseHandler db;

    private Typeface qfont;
    private Typeface afont;

    private String answer = "";
    private String question = "";
    private String strSubject = "";
    private String strTopic = "";

    private InterstitialAd mInterstitialAd;

    /**
     * Called from the ad listener once loading finishes; the isLoaded check means show is only
     * called on an ad that has loaded.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_question_activity);
        Bundle extras = getIntent().getExtras();
        // Both extras must be present, because getString returns null for a missing key and
        // toUpperCase would then throw. Uppercasing stores the subject and topic in upper case
        // whatever case the caller sent.
        strTopic = extras.getString("TOPIC").toUpperCase();
        strSubject = extras.getString("SUBJECT").toUpperCase();

        qfont = Typeface.createFromAsset(getAssets(), "fonts/segoeuii.ttf");
        afont = Typeface.createFromAsset(getAssets(), "fonts/segoeui.ttf");

        db = new DatabaseHandler(getBaseContext(), getFilesDir().getAbsolutePath());

        // Counts this opening in the shared counter before the ad check, so the check sees the
        // updated count.
        AppGlobals.setAdShownCount(AppGlobals.getAdShownCount() + 1);
        // Prepare the Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        if (!AppGlobals._ZERO_ADS) {
            // Ads are requested only on openings where the count is a multiple of _MOD; if _MOD
            // were 3, counts 3, 6 and 9 would load an ad and the others would not.
            if (AppGlobals.getAdShownCount() % AppGlobals._MOD == 0) {
                // Both branches build the same interstitial with a listener that shows it once
                // loaded. They differ only in the ad unit id and in whether the request names a
                // test device, and any exception during setup is ignored so the form still
                // appears.
                if (AppGlobals._ADMOB_TEST) {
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
        }

        questionEditBox = findViewById(R.id.questionEditBox);
        questionEditBox.setTypeface(qfont);
        answerEditBox = findViewById(R.id.answerEditBox);
        answerEditBox.setTypeface(afont);

        buttonAdd = findViewById(R.id.buttonAdd);
        buttonClose = findViewById(R.id.buttonClose);


        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty. The question is checked
                // before the answer, so each tap shows at most one warning.
                question = questionEditBox.getText().toString().trim();
                answer = answerEditBox.getText().toString().trim();
                if (question.equals("")) {
                    Toast.makeText(AddQuestionActivity.this, "Please enter question!", Toast.LENGTH_LONG).show();
                } else if (answer.equals("")) {
                    Toast.makeText(AddQuestionActivity.this, "Please enter answer!", Toast.LENGTH_LONG).show();
                } else {
                    db.addNewQuestionAndAnswer(question, answer, strSubject, strTopic);
                    Toast.makeText(AddQuestionActivity.this, "Data Added Successfully. Please check your favourites!", Toast.LENGTH_LONG).show();
                    // Clearing both boxes after the insert readies the form for another pair, and
                    // a second tap on the now empty boxes is rejected instead of inserting the
                    // same pair again.
                    questionEditBox.setText("");
                    answerEditBox.setText("");
                }
            }
        });

        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                question = questionEditBox.getText().toString().trim();
                answer = answerEditBox.getText().toString().trim();
                // The screen closes without asking only when both boxes are empty after trimming.
                // Otherwise setCancelable(false) stops back presses and outside touches from
                // dismissing the dialog, so the user must choose; No has no listener and only
                // closes the dialog, leaving the typed text in place.
                if (question.equals("") && answer.equals("")) {
                    AddQuestionActivity.this.finish();
                } else {
                    // The dialog box that will show the warning.
                    new AlertDialog.Builder(AddQuestionActivity.this)
                            .setMessage("Are you sure you want to close? You may lose entered data!")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AddQuestionActivity.this.finish();
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                }
            }
        });
    }
}
