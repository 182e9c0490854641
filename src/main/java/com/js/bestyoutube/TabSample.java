/*
 * Hosts four tabbed search screens and fills the space around them with banner and full-screen ads
 * from several ad libraries. onCreate builds the tabs, attaches the banner views and decides
 * whether to open a full-screen offer; onStart and onResume reload the banners and start a
 * 12-second timer that flips the top ad strip. Full-screen offers are rationed through
 * SharedPreferences timestamps: each offer kind has its own 3-hour cooldown, all kinds share a
 * 30-minute gap, and the kind recorded last is not picked again. The SOMA banner's requested ad
 * type moves up or down through mAction after each load result. The class also writes and edits
 * browser bookmarks for pages shown in a WebView.
 */
package com.js.bestyoutube;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Browser;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.adnotify.PushNotification;
import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;
import com.airpush.android.Airpush;
import com.appbrain.AdService;
import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.ads.AdRequest;
import com.millennialmedia.android.MMAdView;
import com.pad.android.xappad.AdController;
import com.revmob.RevMob;
import com.revmob.ads.RevMobAdsListener;
import com.revmob.ads.fullscreen.Fullscreen;
import com.senddroid.SendDroid;
import com.smaato.soma.AdDimension;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.AdType;
import com.smaato.soma.BannerView;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.ReceivedBannerInterface;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class TabSample extends TabActivity implements AdWhirlLayout.AdWhirlInterface,Runnable,View.OnClickListener,GestureDetector.OnGestureListener,GestureDetector.OnDoubleTapListener,AdListenerInterface,MMAdView.MMAdListener{
	/**
	 * Root folder on external storage; createFolder creates it along with any missing parent
	 * folders.
	 */
	public static String mainfolder=Environment.getExternalStorageDirectory().toString()+"/bestyoutube/";
    AdWhirlLayout adWhirlLayout;
    Intent todayintent;
    Intent weekintent;
    Intent monthintent;
    Intent allintent;
    /**
     * Selects which SOMA ad type setAdsActionType requests. onCreate sets it to TEXT, replaces it
     * with the value saved by onSaveInstanceState when there is one, and changeAdsActionType steps
     * it after each banner result.
     */
    private BaseActivity.Action mAction;
    private FrameLayout headLayout;
    private AppLovinAdView adView;
    private MMAdView adViewFromXml;
    /**
     * Created again in every onStart and cancelled in onPause and onDestroy, so only the timer of
     * the current visible period keeps ticking.
     */
    private Timer adstimer;
    ImageButton backButton,nextButton;
    AppLovinSdk sdk;
    int currentView;
    AdController myController;
    ViewFlipper vf;//Top banners
    ViewFlipper vf2;//Bottom Bar
    Airpush airpush;
    RevMob revmob;
    SharedPreferences prefs=null;
    LinearLayout layout;
    /**
     * Set by the Millennial callbacks: true after an ad arrives, false after a failure.
     */
    boolean millennialflag=false;
    /**
     * True when this launch is the first one after an install or upgrade. It blocks startAds and
     * the back-press offers for the whole life of this activity instance.
     */
    boolean firstFlag=false;
    String description="";
    String youtubeTitle="";
    final Handler updateHandler = new Handler();
    /**
     * Runs on the UI thread through AdsTimerMethod. It reloads the AppLovin banner only while that
     * banner is GONE, asks SOMA for a new banner only while the SOMA view is GONE, and then moves
     * the top flipper to its next child. Any exception is swallowed so that a timer tick cannot
     * crash the UI thread.
     */
    private Runnable AdsTimer_Tick = new Runnable() {
        public void run() {
        	try{
    			if(adView.getVisibility()==View.GONE){
					adView.loadNextAd();
    			}
    			if (mBanner.getVisibility()==View.GONE){
    				requestSOMA();
    			}
    			if(vf!=null)
    				vf.showNext();
	    		}catch (Exception e){
	    			
	    		}
        }
    };

	AdRequest request;
    private void initRevmob() {
        // The RevMob session kept here is used by onResume to build its fullscreen ad, so this has
        // to run in onCreate before the first onResume.
        revmob = RevMob.start(this, "YOUR_REVMOB_APP_ID");
	}

    AppBrainBanner appbrainbanner1;
    /**
     * Looks the banner view up once and reuses it afterwards. It picks one of five fixed style
     * sets with equal odds and then requests an ad. For example, a draw of 2 gives button text 1,
     * colors 4, design 1 and title 1.
     */
    private void initAppBrainBanner(){
        if (appbrainbanner1==null){
	    appbrainbanner1 = (AppBrainBanner) findViewById(R.id.appbrainbanner1);
        }
        Random rdm = new Random();
        int ads = rdm.nextInt(5); // Random number between 0-4
    	switch (ads) {
    	case 0:	
			appbrainbanner1.setButtonTextIndex(0);
	  		appbrainbanner1.setColors(6); 
	  		appbrainbanner1.setDesign(2); 
	  		appbrainbanner1.setTitleIndex(3); 
    		break;
    		
    	case 1:
		    appbrainbanner1.setButtonTextIndex(1);  
		    appbrainbanner1.setColors(11);
		    appbrainbanner1.setDesign(3);            
		    appbrainbanner1.setTitleIndex(1);      
    		break;

    	case 2:
		    appbrainbanner1.setButtonTextIndex(1);  
		    appbrainbanner1.setColors(4);
		    appbrainbanner1.setDesign(1);            
		    appbrainbanner1.setTitleIndex(1);      
    		break;

    	case 3:
		    appbrainbanner1.setButtonTextIndex(1);  
		    appbrainbanner1.setColors(7);
		    appbrainbanner1.setDesign(2);            
		    appbrainbanner1.setTitleIndex(1);      
    		break;
    		
    	case 4:
		    appbrainbanner1.setButtonTextIndex(1);  
		    appbrainbanner1.setColors(1);
		    appbrainbanner1.setDesign(3);            
		    appbrainbanner1.setTitleIndex(1);      
    		break;
		    
    	}        
		appbrainbanner1.requestAd();
    }
	
	/**
	 * Puts the same randomly chosen offer image on both download buttons. A coin flip then makes
	 * one button VISIBLE and the other GONE, so exactly one shows. Both buttons send their clicks
	 * to onClick.
	 */
	private void initDownload() {
		Integer[] imageIds = {
				R.drawable.offer1,R.drawable.offer2,
				R.drawable.offer3,R.drawable.offer4,
				R.drawable.offer5
			};
		Random randInt = new Random();
        int position = randInt.nextInt(imageIds.length);
		ImageButton bdownload=(ImageButton)this.findViewById(R.id.download_button);
		bdownload.setImageResource(imageIds[position]);
		bdownload.setOnClickListener(this);

		bdownload=(ImageButton)this.findViewById(R.id.download_button2);
		bdownload.setImageResource(imageIds[position]);
		bdownload.setOnClickListener(this);
		Random randAds = new Random();
        int ads = randAds.nextInt(2); // Random 0 or 1
        if (ads==1){
        	bdownload=(ImageButton)this.findViewById(R.id.download_button);
        	bdownload.setVisibility(View.VISIBLE);
        	bdownload=(ImageButton)this.findViewById(R.id.download_button2);
        	bdownload.setVisibility(View.GONE);
        }else{
        	bdownload=(ImageButton)this.findViewById(R.id.download_button2);
        	bdownload.setVisibility(View.VISIBLE);
        	bdownload=(ImageButton)this.findViewById(R.id.download_button);
        	bdownload.setVisibility(View.GONE);
        }
	}	
    
    /**
     * The AppLovin banner has to exist before onStart and onResume call loadNextAd on it; onCreate
     * calls this method before either of them runs.
     */
    private void initAppLovin(){	
        sdk = AppLovinSdk.getInstance(this); 

        adView = new AppLovinAdView(sdk, AppLovinAdSize.BANNER, this);
        
        // Retry loading whenever no ad could be received
        adView.setAdLoadListener(new AppLovinAdLoadListener() 
        { 
        	public void adReceived(AppLovinAd newAd) {
        	}

        	public void failedToReceiveAd(int errorCode) {
        	    // Requests a new ad straight after every failure, so loading keeps retrying until
        	    // an ad arrives.
        	    adView.loadNextAd();
        	}        	
        });

       // Add ad view to your view hierarchy
        LinearLayout topLayout = (LinearLayout) findViewById(R.id.ad_home);
        topLayout.addView(adView);
    }

    /**
     * Compares the installed versionCode with the last version stored in preferences. It returns
     * true only the first time a newer version runs, and stores that version so the next launch
     * returns false. Example: stored 0 and installed 12 gives true, then stores 12. If the package
     * lookup fails it returns false and nothing is written.
     */
    public boolean checkChangeLog() {
        boolean firstLaunch = false;
        try {
        	PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        	int versionCode = packageInfo.versionCode;

        	SharedPreferences settings = getSharedPreferences("BESTYOUTUBE_PREFERENCE", Context.MODE_PRIVATE);
        	int viewedChangelogVersion = settings.getInt("KEY_CHANGELOG_VERSION_VIEWED", 0);

        	if (viewedChangelogVersion < versionCode) {
        		firstLaunch = true;
        		SharedPreferences.Editor editor = settings.edit();
        		editor.putInt("KEY_CHANGELOG_VERSION_VIEWED", versionCode);
        		editor.commit();
        	}
        } catch (NameNotFoundException e) {
        }
        return firstLaunch;
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState){
      try{
      	// Saving mAction lets the SOMA ad type survive recreation; onCreate reads it back under
      	// the same "action" key.
      	outState.putSerializable("action", mAction);
      } catch(Exception ex){
          
      }
      super.onSaveInstanceState(outState);
    }

    /**
     * Reads the raw changelog resource into the dialog text. If reading fails, the dialog opens
     * with an empty message. Close only dismisses the dialog.
     */
    private void displayChangeLog(int versionCode) {
		String strFile="";
    	InputStream iFile = getResources().openRawResource(R.raw.changelog_eng);
    	try {
    		strFile = inputStreamToString(iFile);
    	}
    	catch (Exception e) {

    	}
         
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle("Changelog")
    	.setIcon(android.R.drawable.ic_menu_info_details)
    	.setMessage(strFile)
    	.setNegativeButton("Close", 
    			new DialogInterface.OnClickListener(){
    		public void onClick(DialogInterface dialog, int whichButton){
    		}
    	}
    			)
    			.show();
    }
    
    /**
     * Appends a newline after every line read, including the last one, so "a\nb" becomes "a\nb\n".
     * Both the wrapper stream and the source stream are closed before returning.
     */
    private String inputStreamToString(InputStream is) throws IOException {
		StringBuffer total = new StringBuffer();
		
		DataInputStream in = new DataInputStream(is);
    	String strLine = "";
    	while ((strLine = in.readLine()) != null) 
    	{
    		total.append(strLine+"\n");
    	}
    	
    	// Close our InputStream
    	in.close();
    	is.close();
		return total.toString();
	}    
    
    private void showMoolah(){
    	// Starts push notifications tied to this context and key.
    	PushNotification notif = new PushNotification(this, "YOUR_ADNOTIFY_KEY");
    	notif.startNotifications();
    }
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{
	        // The content view must be set before any findViewById call in the helper methods
	        // below; otherwise those calls return null.
	        setContentView(R.layout.main);
	        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title); 
	        mAction = BaseActivity.Action.TEXT;
	        // A restored action replaces the TEXT default, which keeps the ad type the banner had
	        // reached before recreation.
	        if (savedInstanceState != null) {
	        	mAction = (BaseActivity.Action) savedInstanceState
	                  .getSerializable("action");
	        }
	        // Initialize the library
	        myController = new AdController(TabSample.this, "YOUR_LEADBOLT_SECTION_ID");
	        myController.setAsynchTask(true);
	        myController.loadNotification();
	        // load AppLovin
	        initAppLovin();
	        // Initialize airpush
	        airpush=new Airpush(this);
	        airpush.startPushNotification(false);
	        new SendDroid(this, "YOUR_SENDDROID_APP_ID", this.getPackageName(), false);
	        // prefs must be assigned before startAds runs, because every offer check reads it.
	        prefs = getSharedPreferences("BESTYOUTUBE_PREFERENCE", Context.MODE_PRIVATE);
	        setTabs();
	        // 300 * 1000 ms is five minutes of ad configuration lifetime.
	        AdWhirlManager.setConfigExpireTimeout(300 * 1000);
		    adWhirlLayout = (AdWhirlLayout) findViewById(R.id.adwhirl_layout);

		    headLayout = (FrameLayout)findViewById(R.id.head_layout);

		    RelativeLayout.LayoutParams layoutParams 
		      = new RelativeLayout.LayoutParams(
		            LayoutParams.FILL_PARENT,
		            LayoutParams.WRAP_CONTENT
		            );
		     // Optionally use the keys below to help increase fill rate:
		     AdWhirlTargeting.setGender(AdWhirlTargeting.Gender.MALE);
		     String[] keywords = { "mobile", "game", "apps", "android","ads","iphone" };
		     AdWhirlTargeting.setKeywordSet(new HashSet<String>(Arrays.asList(keywords)));
		     
		     // Set to true to receive test ads, false otherwise
		     AdWhirlTargeting.setTestMode(false);
	
		     // The 320x50 banner size is scaled by screen density. The float product is cut down
		     // to an int, so density 1.33 gives 425 by 66 (425.6 and 66.5 truncated).
		     int width = 320;
		     int height = 50;
		     DisplayMetrics metrics = getResources().getDisplayMetrics();
		     float density = metrics.density;
		     width *= density;
		     height *= density;
		     adWhirlLayout.setAdWhirlInterface(this);
		     adWhirlLayout.setMaxWidth(width);
		     adWhirlLayout.setMaxHeight(height);
		         
		     layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL); 
	
		     // This is a local variable, not the field of the same name.
		     LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
		     layout.setGravity(Gravity.CENTER_HORIZONTAL);
		     layout.invalidate();
		     /*-----------------------------AppBrain ad CODE-----------------------------------*/

		    AppBrain.init(this);
		    // The ad service kept here is what onBackPressed uses to try an interstitial.
		    appbrainads = AppBrain.getAds();
		    
		    showMoolah();
		    initDownload();
            /*-----------------------------Millennial Media code-----------------------------------*/
            showMillennial();
		    initAppBrainBanner();
		    initRevmob();
		    // A first run after an install or upgrade sets firstFlag, which skips all full-screen
		    // ads. Otherwise ads start only when a WIFI or MOBILE connection is up.
		    if (checkChangeLog()){
		    	firstFlag=true;
		    }
		    if((!firstFlag)&&(checkNetworkConnection())){
		    	startAds();
		    }
        }catch(Exception ex){
	    	// Any failure during setup is shown as a short toast with the exception message, and
	    	// the activity stays open.
	    	showMsg(ex.getMessage());
        }
    }    
    
    /**
     * Offer kind 2 is checked first. If it is due, it is recorded and then routed by installed
     * packages: the first related app is promoted if it is missing, otherwise the second one, and
     * the smart wall opens if both are installed. Kinds 3 and 4 are only checked when kind 2 is
     * not due. Recording kind 3 resets the shared 30-minute gap, so kind 4 cannot also fire in the
     * same call unless that commit failed.
     */
    private void startAds(){ 
	    if (isOffer2()){
	    	try{
	    		Editor editor;
	    		editor = prefs.edit();
	        	// The timestamps are written before the ad is shown, so the cooldowns start even
	        	// if the ad never appears.
	        	editor.putLong("PREF_LAST_OFFER2", new Date().getTime()); 
	        	editor.putLong("PREF_SHARE_OFFER", new Date().getTime());
	        	editor.putInt("PREF_LAST_DISPLAY_ADS", 2);
	    		editor.commit();	    		
	    	}catch (Exception ex){
	    		
	    	}
	    	String packagename="com.js.youtubechart";
	    	if (isCallable(packagename)){
	    		packagename="com.js.topyoutube";
	    		if (isCallable(packagename)){
	    			airpush.startSmartWallAd();	
	    		}else{
	    			showRelateAds2();
	    		}
	    	}else{
	    		showRelateAds();
	    	}
	    	
	    }else{
	    	if (isOffer3()){
	        	try{
	        		Editor editor;
	        		editor = prefs.edit();
	            	editor.putLong("PREF_LAST_OFFER3", new Date().getTime()); 
	            	editor.putLong("PREF_SHARE_OFFER", new Date().getTime());
	            	editor.putInt("PREF_LAST_DISPLAY_ADS", 3);
	        		editor.commit();	    		
	        	}catch (Exception ex){
	        		
	        	}
	        	airpush.startSmartWallAd();
	    	}
	    	if (isOffer4()){
	        	try{
	        		Editor editor;
	        		editor = prefs.edit();
	            	editor.putLong("PREF_LAST_OFFER4", new Date().getTime()); 
	            	editor.putLong("PREF_SHARE_OFFER", new Date().getTime());
	            	editor.putInt("PREF_LAST_DISPLAY_ADS", 4);
	        		editor.commit();
	        	}catch (Exception ex){
	        		
	        	}
	        	AppLovinInterstitialAd.show(this);
	    	}
	    }
    }
    
    /**
     * Returns true only when the PackageManager finds the package, meaning it is installed.
     */
    private boolean isCallable(String packagename){
    	boolean result=false;
    	try {
    	  getPackageManager().getApplicationInfo(packagename, 0);
    	  result=true;
    	} catch (PackageManager.NameNotFoundException e) {
    	}  	
    	return result;
	}
    
    private void showRelateAds2(){
        new AlertDialog.Builder(TabSample.this)
        .setTitle("Top Youtube")
        .setMessage("All you need for Top Youtube")
        .setIcon(R.drawable.ads_topyoutube)
        .setPositiveButton("Google Play",
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	  String url = "market://details?id=com.js.topyoutube";
                  Intent i = new Intent(Intent.ACTION_VIEW);
                  i.setData(Uri.parse(url));
                  startActivity(i);
            }
        })
        .setNegativeButton("Later",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
        .show();    	
    }
    
    private void showRelateAds(){
        new AlertDialog.Builder(TabSample.this)
        .setTitle("Youtube Top 100 Music")
        .setMessage("\"Gangnam Style\" on the YouTube Top 100 Music Videos during the week of August 28, 2012.\n\nHere is the Real Time Chart!!!")
        .setIcon(R.drawable.ads_youtubechart)
        .setPositiveButton("Google Play",
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	  String url = "market://details?id=com.js.youtubechart";
                  Intent i = new Intent(Intent.ACTION_VIEW);
                  i.setData(Uri.parse(url));
                  startActivity(i);
            }
        })
        .setNegativeButton("Later",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
        .show();    	
    }
    
    /**
     * Both download buttons end up here and open the smart wall ad.
     */
    private void showAds(){
    	Random randAds = new Random();
        randAds.nextInt(2);
        airpush.startSmartWallAd();
    }
    
    /**
     * Stores the chosen layout index (0 to 2, one per view menu item) under PREF_LAYOUT. Errors
     * are ignored.
     */
    protected void updateLayout(int indx){
		try{
        	Editor editor;
    		editor = prefs.edit();
    		editor.putInt("PREF_LAYOUT",indx);
    		editor.commit();
		}catch (Exception ex){
		}
	}    
    
    /**
     * The back key is always sent to onBackPressed and reported as handled, so the offer logic
     * runs there. Other keys get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            handled = true;
        }

        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }
    
    AdService appbrainads;
    @Override
    public void onBackPressed() {
    	boolean offerShown=false;
    	if((!firstFlag)&&(checkNetworkConnection())){
		  if(!appbrainads.maybeShowInterstitial(this)){
			  if (isOffer()){
				  try{
					  Editor editor;
					  editor = prefs.edit();
					  editor.putLong("PREF_LAST_OFFER", new Date().getTime());
					  editor.putLong("PREF_SHARE_OFFER", new Date().getTime());
					  editor.putInt("PREF_LAST_DISPLAY_ADS", 1);
					  editor.commit();	    		
				  }catch (Exception ex){
				
				  }
				  airpush.startSmartWallAd();
				  offerShown=true;
			  }else{
				  if (isOffer5()){
					  try{
						  Editor editor;
						  editor = prefs.edit();
						  editor.putLong("PREF_LAST_OFFER5", new Date().getTime());
						  editor.putLong("PREF_SHARE_OFFER", new Date().getTime());
						  editor.putInt("PREF_LAST_DISPLAY_ADS", 5);
						  editor.commit();	    		
					  }catch (Exception ex){
					
					  }
					  AppLovinInterstitialAd.show(this);
					  offerShown=true;
				  }
	    	  }
			  
		  }	
    	}
        if (!offerShown){
           moveTaskToBack(true);
        }
    }

    /**
     * 0 until an offer has been recorded; after that it holds the kind (1 to 5) recorded last.
     */
    private int getLastDisplayAds(){
    	return prefs.getInt("PREF_LAST_DISPLAY_ADS", 0);
    }
    private long getLastOffer5(){
    	return prefs.getLong("PREF_LAST_OFFER5", 0);
    }
    
    /**
     * Kind 5 is due when it was not the kind recorded last, at least three hours have passed since
     * its own timestamp, and the shared 30-minute gap allows it. With no timestamp stored, only
     * the shared gap decides. Example: last shown at 10:00 gives false at 12:59 and true from
     * 13:00 on.
     */
    private boolean isOffer5(){
    	boolean result=false;
    	if (getLastDisplayAds()==5)
    		return false;
    	long lastOffer=getLastOffer5();
    	if (lastOffer==0){
    		if(isShareOffer()){
    			return true;
    		}else{
    			return false;
    		}
    	}
    	Date dt = new Date(lastOffer);
    	Calendar cal = Calendar.getInstance();
    	Date curdt = cal.getTime();
    	cal.setTime(dt);
    	cal.add(Calendar.HOUR,3); 
    	Date expdt = cal.getTime(); 
    	// A result of 0 means the time is exactly at the end of the cooldown, and that already
    	// counts as due.
    	if (curdt.compareTo(expdt)>=0){
    		if(isShareOffer()){
    			result=true;
    		}
    	}
    	return result;
    }
    
    private long getLastOffer4(){
    	return prefs.getLong("PREF_LAST_OFFER4", 0);
    }
    
    /**
     * Same rule as isOffer5, using kind 4's timestamp and last-kind value.
     */
    private boolean isOffer4(){
    	boolean result=false;
    	if (getLastDisplayAds()==4)
    		return false;
    	long lastOffer=getLastOffer4();
    	if (lastOffer==0){
    		if(isShareOffer()){
    			return true;
    		}else{
    			return false;
    		}
    	}
    	Date dt = new Date(lastOffer);
    	Calendar cal = Calendar.getInstance();
    	Date curdt = cal.getTime();
    	cal.setTime(dt);
    	cal.add(Calendar.HOUR,3); 
    	Date expdt = cal.getTime(); 
    	if (curdt.compareTo(expdt)>=0){
    		if(isShareOffer()){
    			result=true;
    		}
    	}
    	return result;
    }
    
    private long getLastOffer3(){
    	return prefs.getLong("PREF_LAST_OFFER3", 0);
    }
    
    /**
     * Same rule as isOffer5, using kind 3's timestamp and last-kind value.
     */
    private boolean isOffer3(){
    	boolean result=false;
    	if (getLastDisplayAds()==3)
    		return false;
    	long lastOffer=getLastOffer3();
    	if (lastOffer==0){
    		if(isShareOffer()){
    			return true;
    		}else{
    			return false;
    		}
    	}
    	Date dt = new Date(lastOffer);
    	Calendar cal = Calendar.getInstance();
    	Date curdt = cal.getTime();
    	cal.setTime(dt);
    	cal.add(Calendar.HOUR,3); 
    	Date expdt = cal.getTime(); 
    	if (curdt.compareTo(expdt)>=0){
    		if(isShareOffer()){
    			result=true;
    		}
    	}
    	return result;
    }
    
    private long getLastOffer(){
    	return prefs.getLong("PREF_LAST_OFFER", 0);
    }
    
    /**
     * Same rule as isOffer5, using kind 1's timestamp and last-kind value. It is used only by the
     * back-press path.
     */
    private boolean isOffer(){
    	boolean result=false;
    	if (getLastDisplayAds()==1)
    		return false;
    	long lastOffer=getLastOffer();
    	if (lastOffer==0){
    		if(isShareOffer()){
    			return true;
    		}else{
    			return false;
    		}
    	}
    	Date dt = new Date(lastOffer);
    	Calendar cal = Calendar.getInstance();
    	Date curdt = cal.getTime();
    	cal.setTime(dt);
    	cal.add(Calendar.HOUR,3); 
    	Date expdt = cal.getTime(); 
    	if (curdt.compareTo(expdt)>=0){
    		if(isShareOffer()){
    			result=true;
    		}
    	}
    	return result;
    }
    
    private long getShareOffer(){
    	return prefs.getLong("PREF_SHARE_OFFER", 0);
    }

    private long getLastOffer2(){
    	return prefs.getLong("PREF_LAST_OFFER2", 0);
    }
    
    /**
     * Same rule as isOffer5, using kind 2's timestamp and last-kind value. It gates the first
     * branch of startAds.
     */
    private boolean isOffer2(){
    	boolean result=false;
    	if (getLastDisplayAds()==2)
    		return false;
    	long lastOffer=getLastOffer2();
    	if (lastOffer==0){
    		if(isShareOffer()){
    			return true;
    		}else{
    			return false;
    		}
    	}
    	Date dt = new Date(lastOffer);
    	Calendar cal = Calendar.getInstance();
    	Date curdt = cal.getTime();
    	cal.setTime(dt);
    	cal.add(Calendar.HOUR,3); 
    	Date expdt = cal.getTime(); 
    	if (curdt.compareTo(expdt)>=0){
    		if(isShareOffer()){
    			result=true;
    		}
    	}
    	return result;
    }
    
    // Any offer may only be shown 30 minutes after the last one
    private boolean isShareOffer(){
    	// With no timestamp stored, the gap is treated as elapsed. Example: a last offer at 10:00
    	// gives false at 10:29 and true from 10:30 on.
    	boolean result=true;
    	long lastOffer=getShareOffer();
    	if (lastOffer==0)
    		return true;
    	Date dt = new Date(lastOffer);
    	Calendar cal = Calendar.getInstance();
    	Date curdt = cal.getTime();
    	cal.setTime(dt);
    	cal.add(Calendar.MINUTE,30); 
    	Date expdt = cal.getTime(); 
    	if (curdt.compareTo(expdt)<0){
    		result=false;
    	}
    	return result;
    }

    /**
     * Only networks typed WIFI or MOBILE count, and one connected network of either type is
     * enough. Other types are ignored, and any exception leaves the result false.
     */
    private boolean checkNetworkConnection(){
        boolean HaveConnectedWifi = false;
        boolean HaveConnectedMobile = false;
        try{
	        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
	        for (NetworkInfo ni : netInfo) {
	                 if (ni.getTypeName().equalsIgnoreCase("WIFI"))
	                         if (ni.isConnected())
	                                 HaveConnectedWifi = true;
	                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
	                         if (ni.isConnected())
	                                 HaveConnectedMobile = true;
	        }
        }catch (Exception ex){
        	
        }
        return HaveConnectedWifi || HaveConnectedMobile;
    }

    @Override  
    public boolean onCreateOptionsMenu(Menu menu) {  
    	// The item ids here match the cases in onOptionsItemSelected: 19, 20 and 21 pick a layout,
    	// and 7 opens the ads dialog.
    	menu.add(0, 19, 0, R.string.menu_detail_view).setIcon(R.drawable.detail_view_button);          
    	menu.add(0, 20, 0, R.string.menu_column_view).setIcon(R.drawable.column_view_button);          
    	menu.add(0, 21, 0, R.string.menu_grid_view).setIcon(R.drawable.grid_view_button);          
    	menu.add(0, 7, 0, R.string.menu_more_program).setIcon(android.R.drawable.star_big_on);          
    	return super.onCreateOptionsMenu(menu); 
    }  
   
	@Override  
	public boolean onPrepareOptionsMenu(Menu menu) {  
		return super.onPrepareOptionsMenu(menu); 
	}

	@Override  
	public boolean onOptionsItemSelected(MenuItem item) {  
		boolean bool = true;
		super.onOptionsItemSelected(item);
		int id = item.getItemId();
		switch (id) {
	    case 7:
	    	AdsSwitcherDialog dialog = new AdsSwitcherDialog(this,R.style.Dialog_Fullscreen,true);
	    	 dialog.show();
	    	 break;
	    case 19:
             updateLayout(0);
             break;
        case 20:
             updateLayout(1);
             break;
        case 21:
	    	 updateLayout(2);
	    	 break;
	    case 22:
	    	// Takes the activity behind the current tab, looked up by tab tag, and passes it to
	    	// the bookmark grid dialog.
	    	LocalActivityManager mLocalActivityManager = getLocalActivityManager();
	        SearchActivityToday someActivity = (SearchActivityToday) mLocalActivityManager.getActivity(getTabHost().getCurrentTabTag()); 
	        BookmarkGridDialog bdialog = new BookmarkGridDialog(someActivity,R.style.Dialog_Fullscreen);
	    	 bdialog.show();
	    	 break;
	    default:
	    	 bool = false;
	    	 break;
		}
		return bool;
	 }
	 
    /**
     * Tags are "tab" plus the label (for example "tabToday"), which must match the strings in
     * onTabChanged. Today and Month show the top flipper vf; Week and All show the bottom flipper
     * vf2. Both flippers are looked up in onStart, so the listener relies on onStart having run
     * before any tab change.
     */
    private void setTabs() {
    	todayintent=addTab("Today", R.drawable.tab_home, SearchActivityToday.class);
    	weekintent=addTab("Week", R.drawable.tab_home, SearchActivityWeek.class);   
    	monthintent=addTab("Month", R.drawable.tab_home, SearchActivityMonth.class);
    	allintent=addTab("All", R.drawable.tab_home, SearchActivity.class);

        getTabHost().setOnTabChangedListener(new OnTabChangeListener() {
            public void onTabChanged(String tabId) {
                if (tabId.equals("tabToday")) {
                	vf2.setVisibility(View.GONE);
                	vf.setVisibility(View.VISIBLE);
                }
                if (tabId.equals("tabWeek")) {
                	vf.setVisibility(View.GONE);
                	vf2.setVisibility(View.VISIBLE);
                }
                if (tabId.equals("tabMonth")) {
                	vf2.setVisibility(View.GONE);
                	vf.setVisibility(View.VISIBLE);
                }
                if (tabId.equals("tabAll")) {
                	vf.setVisibility(View.GONE);
                	vf2.setVisibility(View.VISIBLE);
                }                
            }
        });
        
    }

    public void createFolder(){
    	try{
    		// mkdirs also creates missing parent folders. Its result and any exception are
    		// ignored, including when the folder already exists.
    		File wallpaperDirectory = new File(mainfolder);
    		wallpaperDirectory.mkdirs();
    	}catch(Exception ex){
    		
    	}
    }
    
    /**
     * The indicator is inflated with attachToRoot set to false so the TabHost can attach it
     * itself. The returned intent is the one that launches the tab's activity.
     */
    private Intent addTab(String labelId, int drawableId, Class<?> c) {
        TabHost tabHost = getTabHost();

        Intent intent = new Intent(this, c);

        // Initialize a TabSpec for each tab and add it to the TabHost
        TabHost.TabSpec spec = tabHost.newTabSpec("tab" + labelId);

        View tabIndicator=LayoutInflater.from(this).inflate(R.layout.tab_indicator,getTabWidget(), false);
        TextView title=(TextView)tabIndicator.findViewById(R.id.title);
        title.setText(labelId);
        ImageView icon=(ImageView)tabIndicator.findViewById(R.id.icon);
        icon.setImageResource(drawableId);

        spec.setIndicator(tabIndicator);
        spec.setContent(intent);
        tabHost.addTab(spec);
       
        return intent;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.download_button:
			showAds();
			break;
		case R.id.download_button2:
			showAds();
			break;
		}
	}
	
	
	private void showMsg(String Mess)
	{
		showMsg(Mess,false);
	}
	
	/**
	 * Centers the toast and halves its default offsets.
	 */
	private void showMsg(String Mess, boolean bLongDuration)
	{
		Toast msg;
		if(bLongDuration)
			msg = Toast.makeText(this, Mess, Toast.LENGTH_LONG);
		else
			msg = Toast.makeText(this, Mess, Toast.LENGTH_SHORT);
		
		msg.setGravity(Gravity.CENTER, msg.getXOffset() / 2, msg.getYOffset() / 2);
		msg.show();
	}	

	/**
	 * These gesture callbacks all return false or do nothing, so no touch event is consumed here.
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
	    return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
	    return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
	    return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
	    return false;
	}

	/**
	 * The Runnable and AdWhirl interface methods are empty here.
	 */
	@Override
	public void run() {
	}
	
	@Override
	public void adWhirlGeneric() {
	}
	
	@Override
	protected void onResume() {
		// Banners are reloaded and the SOMA type is reapplied on every resume. The same
		// first-launch and network gate as in onCreate then decides about startAds. Because
		// startAds runs in both onCreate and the first onResume, the timestamps it records are
		// what stop two offers from opening within 30 minutes.
		super.onResume();
		requestSOMA();
		adView.loadNextAd();
		setAdsActionType();
	    if((!firstFlag)&&(checkNetworkConnection())){
	    	startAds();
	    	// fs is final so the listener can reach it. It is shown only once the ad has been
	    	// received.
	    	final Fullscreen fs = revmob.createFullscreen(this);
			RevMobAdsListener revmobListener = new RevMobAdsListener() {
			    @Override
			    public void onRevMobAdReceived() {
			        Log.i("[RevMob]", "onAdReceived"); 
			        fs.show();
			    }
			
			    @Override
			    public void onRevMobAdNotReceived(String message) {
			        Log.i("[RevMob]", "onAdNotReceived");
			    }
			    
			    @Override
			    public void onRevMobAdDismiss() {
			        Log.i("[RevMob]", "onAdDismiss");
			    }
			    
			    @Override
				public void onRevMobAdClicked() {
				}
			};
			fs.setRevMobListener(revmobListener);
	    }
	}

	@Override
	protected void onPause() {
		// Cancels the flip timer (onStart makes a new one) and stops SOMA auto reload until
		// requestSOMA turns it on again.
		try{
			if(adstimer!=null)
				adstimer.cancel();
			mBanner.setAutoReloadEnabled(false);
			System.gc();
		}catch (Exception ex){
			
		}
		super.onPause();
	}
	
	@Override
    public void onDestroy() {
		try{
			if(adstimer!=null)
				adstimer.cancel();
		}catch (Exception ex){
			
		}
        super.onDestroy();
    }
	
    private void AdsTimerMethod()
    {
        //This method is called directly by the timer
        //and runs in the same thread as the timer.

        //We call the method that will work with the UI
        //through the runOnUiThread method.
        this.runOnUiThread(AdsTimer_Tick);
    }
    
    @Override
    protected void onStart() {
    	// requestSOMA runs before the timer is scheduled, so mBanner exists by the first tick.
    	// That first tick comes after 500 ms, and later ticks follow every 12000 ms.
    	super.onStart();
    	requestSOMA();
    	adView.loadNextAd();
    	vf = (ViewFlipper) findViewById(R.id.vfTopBanner);
    	vf2 = (ViewFlipper) findViewById(R.id.vfBottomBanner);
    	currentView = 0;
        adstimer = new Timer();
    	adstimer.schedule(new TimerTask() {
    			@Override
				public void run() {
    					AdsTimerMethod();
    				}
	   				 }, 500, 12000);    	
    }

    
	@Override
	public void onReceiveAd(AdDownloaderInterface sender,
			ReceivedBannerInterface newAd) {
		if(newAd.getErrorCode() != ErrorCode.NO_ERROR ) {
	        changeAdsActionType(true);
	        setAdsActionType();
	        mBanner.setVisibility(View.GONE);
	        changeAdsActionType(false);
			requestSOMA();
		}else {
			mBanner.setVisibility(View.VISIBLE);
			changeAdsActionType(true);
        }
 	}	

	/**
	 * Found in the layout and set up on the first requestSOMA call.
	 */
	BannerView mBanner;
	
    /**
     * Only URLs containing "youtube" are saved. A screenshot of the WebView is compressed to JPEG
     * at quality 50 and stored as the thumbnail. Watch pages get the title "Youtube:" plus
     * youtubeTitle; other pages keep the WebView title. Any failure, including a null URL, ends in
     * an "ERROR:" toast.
     */
    public void addBookmark(WebView wv){
    	try{
    		String url=wv.getUrl();
    		if (url.indexOf("youtube")==-1){
    			showMsg("Can add only youtube bookmark");
    		}else{
    		    ContentValues values = new ContentValues();
    		    wv.setDrawingCacheEnabled(true);
    		    Bitmap bm = wv.getDrawingCache();
    		    ByteArrayOutputStream output = new ByteArrayOutputStream(); 
    		    bm.compress(Bitmap.CompressFormat.JPEG, 50, output);
    		    values.put("thumbnail", output.toByteArray());
    		    output.close();
    		    if (url.contains("youtube.com")&&url.contains("watch?"))
    		    	values.put(Browser.BookmarkColumns.TITLE, "Youtube:"+youtubeTitle);
    		    else
    		    	values.put(Browser.BookmarkColumns.TITLE, wv.getTitle());
    		    values.put(Browser.BookmarkColumns.URL, url);
    		    values.put(Browser.BookmarkColumns.DATE, System.currentTimeMillis());
    		    values.put(Browser.BookmarkColumns.CREATED, System.currentTimeMillis());
    		    values.put(Browser.BookmarkColumns.BOOKMARK, "1");
    		    values.put("folder", "0");
    	        values.put(Browser.BookmarkColumns.VISITS, 1);
    		    getContentResolver().insert(Browser.BOOKMARKS_URI, values);
    		    showMsg("Bookmark saved!");
    		}
    	}catch (Exception ex){
    		showMsg("ERROR:"+ex.getMessage());
    	}
    }
    
    /**
     * Rewrites the title (with the same "Youtube:" prefix rule for watch pages) and the date of
     * the row whose id is appended to the bookmarks URI. Observers of the whole bookmarks URI are
     * then notified.
     */
    public void updateBookmark(String bookmarkID, String title, String URL){
        ContentValues values = new ContentValues();
        if (URL.contains("youtube.com")&&URL.contains("watch?"))
        	values.put(Browser.BookmarkColumns.TITLE, "Youtube:"+title);
		else
			values.put(Browser.BookmarkColumns.TITLE, title);
        values.put(Browser.BookmarkColumns.DATE, System.currentTimeMillis());
    	Uri uri = Uri.withAppendedPath(Browser.BOOKMARKS_URI, ""+bookmarkID);
    	getContentResolver().update(uri, values, null, null);
    	getContentResolver().notifyChange(Browser.BOOKMARKS_URI, null);
    	showMsg("Bookmark updated");
    }
    
    /**
     * Registering this activity as the listener lets the Millennial callbacks switch the bottom
     * flipper.
     */
    private void showMillennial(){
        adViewFromXml = (MMAdView) findViewById(R.id.adView);
        adViewFromXml.setApid("YOUR_MM_APID");
        adViewFromXml.setListener(this);    	
    }
	@Override
	public void MMAdReturned(MMAdView adview) {
		// ad view received an ad
		millennialflag=true;
		// A received ad shows the flipper's first child; a failure shows its second child instead.
		vf2.setDisplayedChild(0);
	}

	@Override
	public void MMAdFailed(MMAdView adview) {
		// ad view failed to receive an ad
		millennialflag=false;
		vf2.setDisplayedChild(1);
	}

	public void MMAdClickedToNewBrowser(MMAdView adview) {
		// ad view was clicked and launching the built in browser via intent
	}

	@Override
	public void MMAdClickedToOverlay(MMAdView adview) {
		// ad view was clicked and is launching an internal browser
	}

	@Override
	public void MMAdOverlayLaunched(MMAdView adview) {
		// ad view overlay has been launched on top of your app. no new browser intent launched
	}

	@Override
	public void MMAdRequestIsCaching(MMAdView adview) {
		// Called when a full screen ad is made to cache locally before being shown.
	}

	@Override
	public void MMAdCachingCompleted(MMAdView adview, boolean success) {
		// Called when a full screen ad is cached locally and is ready to be shown.
	}
	
	/**
	 * Compares raw pixels, not dp: 800x1280 counts as a tablet, 480x800 does not.
	 */
	private boolean isTablet(){
    	boolean result=false;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
    	if ((metrics.heightPixels>=728)&&(metrics.widthPixels>=728)){
    		result=true;
    	}
		return result;
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // headLayout is looked up again if it is still null. Orientations other than landscape and
        // portrait leave it as it is.
        super.onConfigurationChanged(newConfig);
        if(!isTablet()){ // only phones hide the header in landscape
            if(headLayout==null)
            	headLayout=(FrameLayout)findViewById(R.id.head_layout);
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            	headLayout.setVisibility(View.GONE);
              } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            	headLayout.setVisibility(View.VISIBLE);
              }        
        }
    }

    /**
     * The first call finds the view, sets its ids and registers this activity as listener. Every
     * call then turns on location updates and 30-second auto reload, applies the current ad type,
     * and starts an asynchronous load.
     */
    private void requestSOMA(){
    	if (mBanner==null){
			mBanner = (BannerView) findViewById(R.id.bannerView);
			mBanner.getAdSettings().setAdspaceId(0);
			mBanner.getAdSettings().setPublisherId(0);
			mBanner.addAdListener(this);
    	}
		mBanner.setLocationUpdateEnabled(true);
		mBanner.setAutoReloadFrequency(30);
		mBanner.setAutoReloadEnabled(true);
		setAdsActionType();
		mBanner.asyncLoadNewBanner();

    }
    
    /**
     * Maps mAction to a SOMA ad type, and the image types also get a size. Any other value, null
     * included, leaves the settings unchanged.
     */
    private void setAdsActionType(){
    	if(mAction==BaseActivity.Action.PHONE){
    		mBanner.getAdSettings().setAdType(AdType.ALL);
    	}else if(mAction==BaseActivity.Action.TEXT){
    		mBanner.getAdSettings().setAdType(AdType.TEXT);
    	}else if(mAction==BaseActivity.Action.MEDRECT){
    		mBanner.getAdSettings().setAdType( AdType.IMAGE);
    		mBanner.getAdSettings().setAdDimension( AdDimension.MEDIUMRECTANGLE);
    	}else if(mAction==BaseActivity.Action.LEADER){
	   		mBanner.getAdSettings().setAdType( AdType.IMAGE);
	   		mBanner.getAdSettings().setAdDimension( AdDimension.LEADERBOARD);
    	}else if(mAction==BaseActivity.Action.SKY){
    		mBanner.getAdSettings().setAdType( AdType.IMAGE);
    		mBanner.getAdSettings().setAdDimension( AdDimension.SKYSCRAPER);
    	}else if(mAction==BaseActivity.Action.VIDEO){
    		mBanner.getAdSettings().setAdType(AdType.VIDEO);
    	}else if(mAction==BaseActivity.Action.RICH_MEDIA){
    		mBanner.getAdSettings().setAdType(AdType.RICHMEDIA);
    	}
    	
    }
    
    /**
     * true steps up TEXT to PHONE to RICH_MEDIA, which then stays at RICH_MEDIA; false steps down
     * RICH_MEDIA to PHONE to TEXT. Any other value becomes PHONE, so after one call mAction is
     * always TEXT, PHONE or RICH_MEDIA.
     */
    private void changeAdsActionType(boolean result){
    	if (result){
	    	if(mAction==BaseActivity.Action.TEXT){
	    		mAction=BaseActivity.Action.PHONE;
	    	}else if(mAction==BaseActivity.Action.PHONE){
	    		mAction=BaseActivity.Action.RICH_MEDIA;
        	}else if(mAction==BaseActivity.Action.RICH_MEDIA){
        		mAction=BaseActivity.Action.RICH_MEDIA;    		
	    	}else{
	    		mAction=BaseActivity.Action.PHONE;            		
	    	}
    	}else{
    		if(mAction==BaseActivity.Action.RICH_MEDIA){
	    		mAction=BaseActivity.Action.PHONE;
        	}else if(mAction==BaseActivity.Action.PHONE){
        		mAction=BaseActivity.Action.TEXT;
	    	}else{
	    		mAction=BaseActivity.Action.PHONE;            		
	    	}
       	}   	
    }
    
}
