/*
 * Shows the interview questions for one topic and subject, taken from the launching intent and
 * read through DatabaseHandler into a ListView backed by TopicQuestionsAdapter. The favourites and
 * hide-answers check boxes flip global flags in AppGlobals. Favourites then rebuilds the adapter
 * over a new query result, while hide-answers only refreshes it. Clicked positions and the list's
 * scroll position are also kept in AppGlobals, and typed search text filters the adapter. On every
 * _MOD-th creation an interstitial ad is requested and shown once it loads. Back starts a parent
 * screen explicitly rather than relying on the back stack.
 */
package com.lorsalix.interviewqapp;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorsalix.interviewqapp.adapter.TopicQuestionsAdapter;
import com.lorsalix.interviewqapp.db.DatabaseHandler;
import com.lorsalix.interviewqapp.util.AppGlobals;
import com.lorsalix.interviewqapp.util.InterviewQuestion;
import com.lorsalix.interviewqapp.util.TypefaceSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TopicQuestionsActivity extends AppCompatActivity implements SearchView.OnQueryTextListener{
	public DatabaseHandler db;
    /**
     * The list the adapter currently shows: every question, or only favourites when that box is
     * on; the search close listener rebuilds from it.
     */
    List allQAs;
    /**
     * Holds the clicked row positions; the same list object is handed to AppGlobals after each
     * click.
     */
    ArrayList clickedItemsList;
    TopicQuestionsAdapter adapter;
    private ListView listView;
    private ImageView buttonUp;
    private EditText inputSearch;
    private ActionMode mActionMode;
    private Typeface fontStyle, sweetieFont, calibriFont;
    private InterviewQuestion selectedItem;
    private CheckBox hideAnswersBox, favouriteBox;
    /**
     * True only when the topic is "AI"; it makes the subject the title and sends Back to
     * MainActivity.
     */
    boolean isSubjectAsTitle;


	//Topic and subject passed in the intent
    String strTopic="", strSubject="";

	//Callback for the contextual action mode
    private ActionMode.Callback mActionModeCallback;

    //Helper field for the action bar size
    int mActionBarSize=0;

    //The InterStitial Ad
    private InterstitialAd mInterstitialAd;

    //Field for list view index
    int index=0;

	//The stuff for brightness control
	SeekBar brightnessBar;
	LinearLayout layoutDay, layoutNight, seekbarBrightnessLayout;
	Button buttonPlus, buttonMinus;
	TextView selectedFontSize, labelFont, labelDay, labelNight;
	ImageView nightImage, dayImage;
	private ContentResolver cResolver;
	private Window window;
	/**
	 * Read from the system setting in onCreate, or 15 when that read fails.
	 */
	private int brightness;

	//Key for the saved list state
	private static final String LIST_STATE = "listState";
	private Parcelable mListState = null;


    /** Shows the interstitial ad once it has loaded */
    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Resolves the theme's actionBarSize attribute and converts it to pixels for this display;
     * returns 0 when the attribute does not resolve.
     */
    public int getActionBarHeight() {
            final TypedValue tv = new TypedValue();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                    return TypedValue.complexToDimensionPixelSize(tv.data,
                            getResources().getDisplayMetrics());
            } else {
                return TypedValue.complexToDimensionPixelSize(tv.data, getResources()
                        .getDisplayMetrics());
            }
        return 0;
    }

    @Override
	public void onBackPressed() {
        // The parent screen is started explicitly. TopicsListActivity gets the same TOPIC and
        // SUBJECT extras so it can rebuild its list, and super then finishes this activity.
        if(isSubjectAsTitle){
            Intent intent =new Intent(TopicQuestionsActivity.this, MainActivity.class);
            startActivity(intent);
        }else{
            Intent intent =new Intent(TopicQuestionsActivity.this, TopicsListActivity.class);
            intent.putExtra("TOPIC", strTopic);
            intent.putExtra("SUBJECT", strSubject);
            startActivity(intent);
        }
		super.onBackPressed();
	}

    @Override
     protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topics_questions);


		// Counts creations of this screen; the ad block below requests an ad only when the count
		// is a multiple of _MOD (with a _MOD of 3, on the 3rd, 6th, and later openings).
		AppGlobals.setAdShownCount(AppGlobals.getAdShownCount()+1);
        // Created unconditionally so displayInterstitial has an object even when no ad is
        // requested below.
        mInterstitialAd = new InterstitialAd(this);

        Bundle bundle = getIntent().getExtras();
        // Both extras must be present, since getString returns null for a missing key and
        // toUpperCase would then throw. The uppercased values feed the database queries and every
        // intent this screen sends.
        strTopic = bundle.getString("TOPIC").toUpperCase();
        strSubject = bundle.getString("SUBJECT").toUpperCase();


        //Action bar
        ActionBar actionBar =getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.argb(255, 0, 150, 136)));
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        fontStyle = Typeface.createFromAsset(getAssets(), "fonts/Gabriola.ttf");
        sweetieFont = Typeface.createFromAsset(getAssets(), "fonts/Sweetie.ttf");
        calibriFont = Typeface.createFromAsset(getAssets(), "fonts/calibrib.ttf");
        SpannableString s;
        if(strTopic.equalsIgnoreCase("AI")){
            s = new SpannableString(strSubject);
            isSubjectAsTitle=true;
        }
            else{
            s = new SpannableString(strTopic);
            }
        // Applies the font span over the whole title, from 0 to its length.
        s.setSpan(new TypefaceSpan(this, "calibri.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionBar.setTitle(s);

		// The database lives under the app's files directory. A failure in prepareDatabase is only
		// logged, so the query below still runs.
		db = new DatabaseHandler(getBaseContext(), getFilesDir().getAbsolutePath());
    	
            try{
                   
                   db.prepareDatabase();
                       
                   
            }catch(Exception e){
            	
            	Log.e("list adapter", String.valueOf(e.getMessage()));
            } 
            
        allQAs = db.getAllQuestionsTopicwise(strSubject, strTopic);
        
        buttonUp=findViewById(R.id.buttonUp);
        buttonUp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
                listView.smoothScrollToPosition(0);
			}
		});
        
        listView = findViewById(R.id.listOfQA);
        inputSearch = findViewById(R.id.inputSearchQA);
        
        favouriteBox=findViewById(R.id.favouriteBox);
        favouriteBox.setTypeface(calibriFont);
        float scale = getResources().getDisplayMetrics().density;
        // Adds 10 dp of left padding converted to pixels; the +0.5 rounds to nearest (density 2.0
        // gives 10*2+0.5 = 20.5, stored as 20 px).
        favouriteBox.setPadding(favouriteBox.getPaddingLeft() + (int) (10.0f * scale + 0.5f),
                favouriteBox.getPaddingTop(), favouriteBox.getPaddingRight(),
                favouriteBox.getPaddingBottom());
        
        hideAnswersBox=findViewById(R.id.hideAnswersBox);
        hideAnswersBox.setTypeface(calibriFont);
        scale = getResources().getDisplayMetrics().density;
        hideAnswersBox.setPadding(hideAnswersBox.getPaddingLeft() + (int) (10.0f * scale + 0.5f),
                hideAnswersBox.getPaddingTop(), hideAnswersBox.getPaddingRight(),
                hideAnswersBox.getPaddingBottom());
        
        // Both global flags are cleared on each creation, matching the full, answers-visible list
        // loaded above.
        AppGlobals.setIsFavouritesOn(false);
        AppGlobals.setIsAnswerHidden(false);
        
        favouriteBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A new adapter is built because allQAs is replaced by a different query result,
				// not changed in place.
				if(AppGlobals.getIsFavouritesOn())
				{
					AppGlobals.setIsFavouritesOn(false);
					allQAs = db.getAllQuestionsTopicwise(strSubject, strTopic);
					adapter = new TopicQuestionsAdapter(TopicQuestionsActivity.this, allQAs, strSubject, strTopic);
				    listView.setAdapter(adapter);
				    adapter.notifyDataSetChanged();
				}
				else
				{
					AppGlobals.setIsFavouritesOn(true);
					allQAs = db.getAllFavouriteQuestions(strSubject, strTopic);
					adapter = new TopicQuestionsAdapter(TopicQuestionsActivity.this, allQAs, strSubject, strTopic);
				    listView.setAdapter(adapter);
				    adapter.notifyDataSetChanged();
				}
			}
		});
        
        hideAnswersBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Hiding answers changes no data; only the flag flips, and notifyDataSetChanged
				// redraws the rows.
				if(AppGlobals.getIsAnswerHidden())
				{
					AppGlobals.setIsAnswerHidden(false);
					adapter.notifyDataSetChanged();
				}
				else
				{
					AppGlobals.setIsAnswerHidden(true);
					adapter.notifyDataSetChanged();
				}
			}
		});
        
        // On API 14 and later the EditText is hidden, because the action bar SearchView created in
        // onCreateOptionsMenu under the same check takes over filtering.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
        	inputSearch.setVisibility(View.INVISIBLE);
        }
        	
        // Adding items to listview
        adapter = new TopicQuestionsAdapter(TopicQuestionsActivity.this, allQAs, strSubject, strTopic);
        listView.setAdapter(adapter);
        
        registerForContextMenu(listView);
        // Multiple choice mode with item focus off lets rows register clicks through the item
        // click listener.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setItemsCanFocus(false);
               
       // Ads are skipped entirely when _ZERO_ADS is set. The test branch uses the test unit id and
       // registers a test device. In both branches the listener shows the ad as soon as it loads,
       // and any exception from setup is swallowed.
       if(!AppGlobals._ZERO_ADS){
		    if(AppGlobals.getAdShownCount()%AppGlobals._MOD == 0){
		    	try{
			    	if(AppGlobals._ADMOB_TEST){
			    		mInterstitialAd = new InterstitialAd(this);
		                mInterstitialAd.setAdUnitId(AppGlobals._ADMOB_TEST_FULL_ID);

		                AdRequest adRequest = new AdRequest.Builder()
		                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
		                        .build();
		                mInterstitialAd.loadAd(adRequest);
		                mInterstitialAd.setAdListener(new AdListener() {
		                    public void onAdLoaded() {
		                        displayInterstitial();
		                    }
		                });
			    	}else{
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
			    		
			    	}
		    	}catch(Exception e){
		    		
		    	}
		    }
       }
        
        clickedItemsList=new ArrayList();               
               
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				clickedItemsList.add(position);
				
				//A position clicked twice is removed from the list again
				if(clickedItemsList.size()>1){
					int index=0;
					for(int i=0;i<clickedItemsList.size();i=index){
						int j=index=i+1;
						for(;j<clickedItemsList.size();j++)
						{
							if(clickedItemsList.get(i).equals(clickedItemsList.get(j)))
							{
								if(i==j){
									clickedItemsList.remove(i);
								}else{
									clickedItemsList.remove(i);
									clickedItemsList.remove(j-1);								
								}
							}
						}
					}
				}
					
					// Both steps are needed so the adapter sees the updated positions: the list is
					// published through AppGlobals, then the rows are redrawn.
					AppGlobals.setClickedListViewPosition(clickedItemsList);
					adapter.notifyDataSetChanged();
				
			}
		});
       
        // Filters on each text change, lowercased with the default locale before it reaches the
        // adapter.
        inputSearch.addTextChangedListener(new TextWatcher() {
			
			
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				//When user changed the Text
				adapter.filter(inputSearch.getText().toString().toLowerCase(Locale.getDefault()));
				
			}
			
			public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				
			}
			
			public void afterTextChanged(Editable arg0) {
				
			}
		});
        
        listView.requestLayout();

		//Reading the system brightness
		cResolver = getContentResolver();
		window = getWindow();

		try {
			// Throws if the system setting cannot be found; the fallback then keeps brightness at
			// 15.
			brightness = Settings.System.getInt(cResolver,
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			brightness=15;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_main, menu);

            // Retrieve the SearchView and plug it into SearchManager
            final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            // The action view of the search menu item is the SearchView; this activity is its
            // query listener, so typed text reaches onQueryTextChange.
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setOnQueryTextListener(this);
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    // Closing the search rebuilds the adapter over allQAs, which clears any
                    // filter, and removes the list dividers.
                    adapter=new TopicQuestionsAdapter(TopicQuestionsActivity.this, allQAs, strSubject, strTopic);
                    listView.setAdapter(adapter);
                    listView.setDivider(null);
                    return true;
                }
            });
        	}

        return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;

		switch (item.getItemId()) {

		case R.id.action_add:
            // The add screen gets the current topic and subject so a new question lands under
            // them.
            intent = new Intent(TopicQuestionsActivity.this, AddQuestionActivity.class);
            intent.putExtra("TOPIC", strTopic);
            intent.putExtra("SUBJECT", strSubject);
            startActivity(intent);
			return true;

        case R.id.action_privacy:
            // Opens the privacy terms URL from AppGlobals in whatever app handles ACTION_VIEW.
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(AppGlobals._PRIVACY_TERMS_URL));
            startActivity(intent);
            return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
            // The first visible row is stored in AppGlobals, not in the instance-state bundle, and
            // onResume scrolls back to it.
            index = listView.getFirstVisiblePosition();
            AppGlobals.setListViewIndex(index);
        
        super.onPause();
	}

	@Override
	public boolean onQueryTextChange(String newText) {
        // An empty query becomes "", and the adapter filters with that; returning true marks the
        // change as handled.
        if (TextUtils.isEmpty(newText)) {
            adapter.filter("");
        } else {
            adapter.filter(newText);
        }
        return true; 
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit handling to the SearchView's default action.
		return false;
	}

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
	protected void onResume() {
                index = AppGlobals.getListViewIndex();
                // A top offset of 0 puts the stored row flush with the top edge of the list.
                listView.setSelectionFromTop(index, 0);
                
		super.onResume();	
	}
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
            super.onStop();
    }

}
