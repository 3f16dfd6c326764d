/*
 * Shows a splash screen with a "Please wait..." progress dialog while a background task runs, then
 * opens MainActivity. The task's background step does nothing, so the dialog is dismissed almost
 * at once. After that the task posts a runnable to the activity's shared Handler that opens
 * MainActivity five seconds later. onDestroy cancels the task and clears that Handler, so a
 * destroyed splash never starts the next screen.
 */
package com.lorsalix.interviewqapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.google.android.gms.ads.MobileAds;
import com.lorsalix.interviewqapp.util.AppGlobals;
import com.lorsalix.interviewqapp.util.InterviewQuestion;
import com.lorsalix.interviewqapp.util.Topic;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {
	
	
	List<InterviewQuestion> interviewQuestionList= new ArrayList<InterviewQuestion>();
    List<Topic> topicList=new ArrayList<Topic>();
    
    ImageView imageView;
    
    private ProgressDialog pDialog;
    int id=0;
    
    private DBSetup task;
    private Handler handler=new Handler();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Mobile Ads SDK is initialised with the app id from AppGlobals before the layout is
		// set.
		MobileAds.initialize(this, AppGlobals._ADMOB_APP_ID);
		setContentView(R.layout.activity_splash);
		
		// The dialog must exist before execute(), because the task's onPreExecute shows it on the
		// main thread.
		this.pDialog=new ProgressDialog(this);
        
        task=new DBSetup();
        task.execute();
	}
	
	@Override
	protected void onDestroy() {
		// Leaving or recreating the splash cancels its pending hand-over to MainActivity.
		task.cancel(false);
		// A null token removes every pending Runnable on this Handler, including the delayed
		// launch of MainActivity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	//Shows a progress dialog, then opens the main screen after a delay
	private class DBSetup extends AsyncTask<Void, Void, Void>{
		int status=0;
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			if(pDialog.isShowing())
				pDialog.dismiss();
			
			// The 5000 ms delay keeps the splash visible for five seconds after loading; finish()
			// then removes it from the back stack, so Back from MainActivity does not return here.
			handler.postDelayed(new Runnable(){

				@Override
				public void run() {
					Intent intent=new Intent(SplashActivity.this, MainActivity.class);
					startActivity(intent);
					
					finish();
				}}, 5000);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {
			if(status==0)
				pDialog.setMessage("Loading Interview Questions");
			else if(status==1)
				pDialog.setMessage("Loading Topic Details");
			else
				pDialog.setMessage("Loading Other Details");
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			return null;
		}
	}
}
