/*
 * Shows a promotion dialog of app ads: a thumbnail gallery above a fading image switcher with a
 * title. The constructor fills four parallel arrays (titles, market package names, thumbnail and
 * detail drawables) with either the full list or one group picked by a rotation stored in shared
 * preferences. It then builds the gallery adapter over those arrays and shows a random entry.
 * Gallery taps, horizontal flings on the dialog and the three buttons move or act on the current
 * index: flings step through entries with wrap-around, zoom opens the detail image in a
 * TouchDialog, download opens the market page and skip dismisses. The arrays must be filled before
 * the adapter, the random pick or any gesture reads them, because every index is used across all
 * four.
 */
package com.js.bestyoutube;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.Random;

public class AdsSwitcherDialog extends Dialog implements ViewSwitcher.ViewFactory,
		GestureDetector.OnGestureListener, View.OnClickListener {

	/**
	 * Fling thresholds checked in onFling. A fling counts only if it moves more than 120 pixels
	 * horizontally, drifts no more than 250 pixels vertically and is faster than 100 pixels per
	 * second horizontally.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 100;
	
	/**
	 * Holds this dialog itself, so onClick can dismiss it.
	 */
	final AdsSwitcherDialog dialog;	
	TabSample parent;
	SharedPreferences settings;

	Gallery galry;
	GestureDetector gd;
	ImageSwitcher iSwitcher;
	TextView textTitle;
	String displayname;
	String description;
	/**
	 * Index of the entry whose detail image the switcher shows; browseGallery decodes the image at
	 * this index. Every navigation path updates it together with the title and switcher.
	 */
	int mPosition = 0;
	int screenWidth;
	int screenHeight;
	TextView tv1;
	/**
	 * Scratch index written by the random pick and by the two stepping methods before it is copied
	 * into mPosition.
	 */
	int position = 0;
	int i = 0;
	
	/**
	 * Parallel arrays: entry k has title mTitles[k], market package mURLs[k], thumbnail
	 * mImageIds[k] and detail image mImageDetailIds[k]. Every init branch gives all four the same
	 * length.
	 */
	private String[] mTitles;
	private String[] mURLs;	
	private Integer[] mImageIds;
	private Integer[] mImageDetailIds;
	
	Bitmap bm;

	/**
	 * Values stored under the PREF_LAST_ADS key; each names the group that initAds shows the next
	 * time the dialog opens.
	 */
	static final String ADS_GROUP_ALL = "ADS_GROUP_ALL";	
	static final String ADS_GROUP1 = "ADS_GROUP1";
	static final String ADS_GROUP2 = "ADS_GROUP2";
	static final String ADS_GROUP3 = "ADS_GROUP3";
	static final String ADS_GROUP4 = "ADS_GROUP4";
		
	/**
	 * When allFlag is true, the full 14-entry list is always loaded and the stored rotation is
	 * left untouched. When it is false, the next group in the rotation is loaded and the rotation
	 * advances. The arrays are filled before the adapter and the random pick because both read
	 * their length.
	 */
	@SuppressWarnings("deprecation")
	public AdsSwitcherDialog(final TabSample parent, int theme, boolean allFlag) {
		super(parent, theme);
		this.parent = parent;
		dialog = this;
		
		setTitle("** FREE! HOT PROMOTION **");
		setContentView(R.layout.ads_switcher);

		// The preferences must be opened before initAds, which reads and writes them.
		settings = parent.getSharedPreferences("BESTYOUTUBE_PREFERENCE", Context.MODE_PRIVATE);

		if( allFlag ){
			initAllAds();
		}
		else{
			initAds();
		}
		
		textTitle = (TextView) findViewById(R.id.text_title);

		galry = (Gallery) findViewById(R.id.gallery1);
		galry.setSpacing(5);
		galry.setAdapter(new ImageAdapter(parent));

		ImageButton skipButton = (ImageButton) findViewById(R.id.skip_button);
		skipButton.setOnClickListener(this);
		
		ImageButton zoomButton = (ImageButton) findViewById(R.id.zoom_button);
		zoomButton.setOnClickListener(this);
	
		ImageButton downloadButton = (ImageButton) findViewById(R.id.download_button);
		downloadButton.setOnClickListener(this);		
		
		// A tap on a thumbnail shows its detail image and title. iSwitcher is assigned further
		// down, which works because the listener reads it only when a tap happens.
		galry.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				iSwitcher.setImageResource(mImageDetailIds[position]);
				textTitle.setText(mTitles[position]);
				mPosition = position;
			}
		});

		// Fade in and fade out animations
		Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(1000);
		Animation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(1000);

		iSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher1);
		// The factory must be set before the first setImageResource so the switcher has views to
		// hold the image.
		iSwitcher.setFactory(this);

		Random randInt = new Random();
		// nextInt(length) yields 0 to length-1, for example 0..3 for a four-entry group, so the
		// start index is valid for all four arrays.
		position = randInt.nextInt(mImageIds.length);
		
		iSwitcher.setImageResource(mImageDetailIds[position]);
		mPosition = position;
		// Moves the gallery to the random entry so the gallery selection, switcher image and title
		// start out in agreement.
		galry.setSelection(position, true);
		textTitle.setText(mTitles[position]);

		// Created last. Touches that reach onTouchEvent are passed to it, and it reports them back
		// to this class's gesture callbacks.
		gd = new GestureDetector(parent, this);
	}

	/**
	 * Fills all four arrays with the complete 14-entry list, in the same order as the
	 * ADS_GROUP_ALL branch of initAds.
	 */
	private void initAllAds() {
		/** Ads images operations **/
		mImageIds = new Integer[14];
		mImageDetailIds = new Integer[14];
		mURLs = new String[14];
		mTitles = new String[14];
		
		mTitles[0] = "AIS-3BB Wifi Search";
		mURLs[0] = "com.wifi.ais3bb";
		mImageIds[0] = R.drawable.ads_ais3bb;
		mImageDetailIds[0] = R.drawable.ads_ais3bb_detail;

		mTitles[1] = "@TRUEWIFI Search";
		mURLs[1] = "com.wifi.truewifi";
		mImageIds[1] = R.drawable.ads_truewifi;
		mImageDetailIds[1] = R.drawable.ads_truewifi_detail;
		
		mTitles[2] = "WIFREE";
		mURLs[2] = "com.autowifi";		
		mImageIds[2] = R.drawable.ads_autowifi;
		mImageDetailIds[2] = R.drawable.ads_autowifi_detail;

		mTitles[3] = "DTAC WIFI Search";
		mURLs[3] = "com.wifi.dtacwifi";		
		mImageIds[3] = R.drawable.ads_dtacwifi;
		mImageDetailIds[3] = R.drawable.ads_dtacwifi_detail;

		mTitles[4] = "AIS Hot Call";
		mURLs[4] = "com.quickcall.ais";
		mImageIds[4] = R.drawable.ads_aiscall;
		mImageDetailIds[4] = R.drawable.ads_aiscall_detail;
		
		mTitles[5] = "DTAC Hot Call";
		mURLs[5] = "com.quickcall.dtac";
		mImageIds[5] = R.drawable.ads_dtaccall;
		mImageDetailIds[5] = R.drawable.ads_dtaccall_detail;
		
		mTitles[6] = "TrueVisions Online Schedule";
		mURLs[6] = "com.js.truevisions";
		mImageIds[6] = R.drawable.ads_truevisions;
		mImageDetailIds[6] = R.drawable.ads_truevisions_detail;
			
		mTitles[7] = "Top Youtube";
		mURLs[7] = "com.js.topyoutube";
		mImageIds[7] = R.drawable.ads_topyoutube;
		mImageDetailIds[7] = R.drawable.ads_topyoutube_detail;

		mTitles[8] = "Web Capture";
		mURLs[8] = "com.js.webcapture";		
		mImageIds[8] = R.drawable.ads_webcapture;
		mImageDetailIds[8] = R.drawable.ads_webcapture_detail;

		mTitles[9] = "Web Translate";
		mURLs[9] = "com.js.webtranslate";		
		mImageIds[9] = R.drawable.ads_webtranslate;
		mImageDetailIds[9] = R.drawable.ads_webtranslate_detail;

		mTitles[10] = "Best Youtube";
		mURLs[10] = "com.js.bestyoutube";
		mImageIds[10] = R.drawable.ads_bestyoutube;
		mImageDetailIds[10] = R.drawable.ads_bestyoutube_detail;
		
		mTitles[11] = "Google Advance Search";
		mURLs[11] = "com.js.googleadvancesearch";
		mImageIds[11] = R.drawable.ads_google;
		mImageDetailIds[11] = R.drawable.ads_google_detail;

		mTitles[12] = "94 EFM Chart";
		mURLs[12] = "com.js.efmchart";
		mImageIds[12] = R.drawable.ads_efmchart;
		mImageDetailIds[12] = R.drawable.ads_efmchart_detail;
		
		mTitles[13] = "Youtube Realtime Chart";
		mURLs[13] = "com.js.youtubechart";
		mImageIds[13] = R.drawable.ads_youtubechart;
		mImageDetailIds[13] = R.drawable.ads_youtubechart_detail;				
	}
	
	/**
	 * Picks the set from the stored group name and saves the name of the next one. The cycle runs
	 * GROUP1 (4 entries), GROUP2 (6), GROUP3 (4), ALL (14), then back to GROUP1. An empty or
	 * unrecognised value shows a 6-entry mix and stores GROUP1. Example: a stored GROUP3 shows
	 * four entries and saves ADS_GROUP_ALL, so the next opening shows all 14.
	 */
	private void initAds(){
		String lastAds = getLastAds();

		// Wifi Ads
		if( lastAds.equals(ADS_GROUP1) ){
			/** Ads images operations **/
			mImageIds = new Integer[4];
			mImageDetailIds = new Integer[4];
			mURLs = new String[4];
			mTitles = new String[4];

			mTitles[0] = "AIS-3BB Wifi Search";
			mURLs[0] = "com.wifi.ais3bb";
			mImageIds[0] = R.drawable.ads_ais3bb;
			mImageDetailIds[0] = R.drawable.ads_ais3bb_detail;

			mTitles[1] = "@TRUEWIFI Search";
			mURLs[1] = "com.wifi.truewifi";
			mImageIds[1] = R.drawable.ads_truewifi;
			mImageDetailIds[1] = R.drawable.ads_truewifi_detail;
			
			mTitles[2] = "WIFREE";
			mURLs[2] = "com.autowifi";		
			mImageIds[2] = R.drawable.ads_autowifi;
			mImageDetailIds[2] = R.drawable.ads_autowifi_detail;

			mTitles[3] = "DTAC WIFI Search";
			mURLs[3] = "com.wifi.dtacwifi";		
			mImageIds[3] = R.drawable.ads_dtacwifi;
			mImageDetailIds[3] = R.drawable.ads_dtacwifi_detail;

			saveLastAds(ADS_GROUP2);			
		}
		// Call Ads
		else if( lastAds.equals(ADS_GROUP2) ){
			/** Ads images operations **/
			mImageIds = new Integer[6];
			mImageDetailIds = new Integer[6];
			mURLs = new String[6];
			mTitles = new String[6];
			
			mTitles[0] = "AIS Hot Call";
			mURLs[0] = "com.quickcall.ais";
			mImageIds[0] = R.drawable.ads_aiscall;
			mImageDetailIds[0] = R.drawable.ads_aiscall_detail;
			
			mTitles[1] = "DTAC Hot Call";
			mURLs[1] = "com.quickcall.dtac";
			mImageIds[1] = R.drawable.ads_dtaccall;
			mImageDetailIds[1] = R.drawable.ads_dtaccall_detail;
			
			mTitles[2] = "TrueVisions Online Schedule";
			mURLs[2] = "com.js.truevisions";
			mImageIds[2] = R.drawable.ads_truevisions;
			mImageDetailIds[2] = R.drawable.ads_truevisions_detail;
				
			mTitles[3] = "Top Youtube";
			mURLs[3] = "com.js.topyoutube";
			mImageIds[3] = R.drawable.ads_topyoutube;
			mImageDetailIds[3] = R.drawable.ads_topyoutube_detail;

			mTitles[4] = "94 EFM Chart";
			mURLs[4] = "com.js.efmchart";
			mImageIds[4] = R.drawable.ads_efmchart;
			mImageDetailIds[4] = R.drawable.ads_efmchart_detail;
			
			mTitles[5] = "Youtube Realtime Chart";
			mURLs[5] = "com.js.youtubechart";
			mImageIds[5] = R.drawable.ads_youtubechart;
			mImageDetailIds[5] = R.drawable.ads_youtubechart_detail;
			
			saveLastAds(ADS_GROUP3);
		}
		// Best Youtube Ads
		else if( lastAds.equals(ADS_GROUP3) ){
			/** Ads images operations **/
			mImageIds = new Integer[4];
			mImageDetailIds = new Integer[4];
			mURLs = new String[4];
			mTitles = new String[4];

			mTitles[0] = "Web Capture";
			mURLs[0] = "com.js.webcapture";		
			mImageIds[0] = R.drawable.ads_webcapture;
			mImageDetailIds[0] = R.drawable.ads_webcapture_detail;

			mTitles[1] = "Web Translate";
			mURLs[1] = "com.js.webtranslate";		
			mImageIds[1] = R.drawable.ads_webtranslate;
			mImageDetailIds[1] = R.drawable.ads_webtranslate_detail;

			mTitles[2] = "Best Youtube";
			mURLs[2] = "com.js.bestyoutube";
			mImageIds[2] = R.drawable.ads_bestyoutube;
			mImageDetailIds[2] = R.drawable.ads_bestyoutube_detail;
			
			mTitles[3] = "Google Advance Search";
			mURLs[3] = "com.js.googleadvancesearch";
			mImageIds[3] = R.drawable.ads_google;
			mImageDetailIds[3] = R.drawable.ads_google_detail;

			saveLastAds(ADS_GROUP_ALL);
		}
		else if( lastAds.equals(ADS_GROUP_ALL) ){
			/** Ads images operations **/
			mImageIds = new Integer[14];
			mImageDetailIds = new Integer[14];
			mURLs = new String[14];
			mTitles = new String[14];
			
			mTitles[0] = "AIS-3BB Wifi Search";
			mURLs[0] = "com.wifi.ais3bb";
			mImageIds[0] = R.drawable.ads_ais3bb;
			mImageDetailIds[0] = R.drawable.ads_ais3bb_detail;

			mTitles[1] = "@TRUEWIFI Search";
			mURLs[1] = "com.wifi.truewifi";
			mImageIds[1] = R.drawable.ads_truewifi;
			mImageDetailIds[1] = R.drawable.ads_truewifi_detail;
			
			mTitles[2] = "WIFREE";
			mURLs[2] = "com.autowifi";		
			mImageIds[2] = R.drawable.ads_autowifi;
			mImageDetailIds[2] = R.drawable.ads_autowifi_detail;

			mTitles[3] = "DTAC WIFI Search";
			mURLs[3] = "com.wifi.dtacwifi";		
			mImageIds[3] = R.drawable.ads_dtacwifi;
			mImageDetailIds[3] = R.drawable.ads_dtacwifi_detail;

			mTitles[4] = "AIS Hot Call";
			mURLs[4] = "com.quickcall.ais";
			mImageIds[4] = R.drawable.ads_aiscall;
			mImageDetailIds[4] = R.drawable.ads_aiscall_detail;
			
			mTitles[5] = "DTAC Hot Call";
			mURLs[5] = "com.quickcall.dtac";
			mImageIds[5] = R.drawable.ads_dtaccall;
			mImageDetailIds[5] = R.drawable.ads_dtaccall_detail;
			
			mTitles[6] = "TrueVisions Online Schedule";
			mURLs[6] = "com.js.truevisions";
			mImageIds[6] = R.drawable.ads_truevisions;
			mImageDetailIds[6] = R.drawable.ads_truevisions_detail;
				
			mTitles[7] = "Top Youtube";
			mURLs[7] = "com.js.topyoutube";
			mImageIds[7] = R.drawable.ads_topyoutube;
			mImageDetailIds[7] = R.drawable.ads_topyoutube_detail;

			mTitles[8] = "Web Capture";
			mURLs[8] = "com.js.webcapture";		
			mImageIds[8] = R.drawable.ads_webcapture;
			mImageDetailIds[8] = R.drawable.ads_webcapture_detail;

			mTitles[9] = "Web Translate";
			mURLs[9] = "com.js.webtranslate";		
			mImageIds[9] = R.drawable.ads_webtranslate;
			mImageDetailIds[9] = R.drawable.ads_webtranslate_detail;

			mTitles[10] = "Best Youtube";
			mURLs[10] = "com.js.bestyoutube";
			mImageIds[10] = R.drawable.ads_bestyoutube;
			mImageDetailIds[10] = R.drawable.ads_bestyoutube_detail;
			
			mTitles[11] = "Google Advance Search";
			mURLs[11] = "com.js.googleadvancesearch";
			mImageIds[11] = R.drawable.ads_google;
			mImageDetailIds[11] = R.drawable.ads_google_detail;

			mTitles[12] = "94 EFM Chart";
			mURLs[12] = "com.js.efmchart";
			mImageIds[12] = R.drawable.ads_efmchart;
			mImageDetailIds[12] = R.drawable.ads_efmchart_detail;
			
			mTitles[13] = "Youtube Realtime Chart";
			mURLs[13] = "com.js.youtubechart";
			mImageIds[13] = R.drawable.ads_youtubechart;
			mImageDetailIds[13] = R.drawable.ads_youtubechart_detail;
			
			saveLastAds(ADS_GROUP1);
		}
		else{
			/** Ads images operations **/
			mImageIds = new Integer[6];
			mImageDetailIds = new Integer[6];
			mURLs = new String[6];
			mTitles = new String[6];
			
			mTitles[0] = "AIS-3BB Wifi Search";
			mURLs[0] = "com.wifi.ais3bb";
			mImageIds[0] = R.drawable.ads_ais3bb;
			mImageDetailIds[0] = R.drawable.ads_ais3bb_detail;

			mTitles[1] = "@TRUEWIFI Search";
			mURLs[1] = "com.wifi.truewifi";
			mImageIds[1] = R.drawable.ads_truewifi;
			mImageDetailIds[1] = R.drawable.ads_truewifi_detail;
			
			mTitles[2] = "WIFREE";
			mURLs[2] = "com.autowifi";		
			mImageIds[2] = R.drawable.ads_autowifi;
			mImageDetailIds[2] = R.drawable.ads_autowifi_detail;

			mTitles[3] = "DTAC WIFI Search";
			mURLs[3] = "com.wifi.dtacwifi";		
			mImageIds[3] = R.drawable.ads_dtacwifi;
			mImageDetailIds[3] = R.drawable.ads_dtacwifi_detail;

			mTitles[4] = "94 EFM Chart";
			mURLs[4] = "com.js.efmchart";
			mImageIds[4] = R.drawable.ads_efmchart;
			mImageDetailIds[4] = R.drawable.ads_efmchart_detail;
			
			mTitles[5] = "Youtube Realtime Chart";
			mURLs[5] = "com.js.youtubechart";
			mImageIds[5] = R.drawable.ads_youtubechart;
			mImageDetailIds[5] = R.drawable.ads_youtubechart_detail;

			saveLastAds(ADS_GROUP1);
		}
	}
	
	/**
	 * Hands each touch the dialog itself receives to the gesture detector, which is how flings
	 * reach onFling.
	 */
	public boolean onTouchEvent(MotionEvent me) {
		return gd.onTouchEvent(me);
	}

	private String getLastAds(){
    	// Returns the empty string when nothing has been stored yet, which sends initAds to its
    	// last branch.
    	return settings.getString("PREF_LAST_ADS", "");
	}
	
	private void saveLastAds(String currentAds){
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("PREF_LAST_ADS", currentAds);
		// commit writes synchronously, so the next dialog created reads the advanced group.
		editor.commit();
	}
	
	// Opens the market page of the selected app
	private void openMarket() {
		// Uses the gallery's selected item, not mPosition, so the market page follows the gallery
		// selection. The stored package name is appended to the market details URI and opened with
		// a VIEW intent started from the parent activity. The local i hides the field of the same
		// name.
		int i = galry.getSelectedItemPosition();		
		String url = "market://details?id="+ mURLs[i];
		Intent i1 = new Intent(android.content.Intent.ACTION_VIEW);
		i1.setData(Uri.parse(url));
		parent.startActivity(i1);
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		try {
			// A fling that drifts more than 250 pixels vertically is not treated as a horizontal
			// swipe.
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
				return false;
			// right to left swipe
			if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				// Example: a start x of 400 and an end x of 250 give 150 > 120, so a fast enough
				// leftward swipe steps to the lower index. A rightward swipe of the same size
				// steps to the higher index.
				setPositionNext();
			}
			else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				setPositionPrev();
			}
		} catch (Exception e) {
		}
		// Any exception thrown while reading the events is swallowed, and the fling is still
		// reported as handled.
		return true;
	}

	/**
	 * Steps to the lower index, wrapping from 0 to the last entry; with 4 entries, 0 becomes 3.
	 * The gallery, switcher, title and mPosition are updated together.
	 */
	public void setPositionNext()
	{
		if ((galry.getSelectedItemPosition() == 0)) {
			position = galry.getCount() - 1;
		} else {
			position = galry.getSelectedItemPosition() - 1;
		}
		galry.setSelection(position, true);
		iSwitcher.setImageResource(mImageDetailIds[position]);
		textTitle.setText(mTitles[position]);
		mPosition = position;
	}
	
	/**
	 * Steps to the higher index, wrapping from the last entry to 0; with 6 entries, 5 becomes 0.
	 * Updates the same four things as setPositionNext.
	 */
	public void setPositionPrev()
	{
		if(galry.getSelectedItemPosition() == galry.getCount()-1){
			position = 0;
		}else{
			position = galry.getSelectedItemPosition() + 1;
		}

		galry.setSelection(position, true);
		iSwitcher.setImageResource(mImageDetailIds[position]);
		textTitle.setText(mTitles[position]);		
		mPosition = position;
	}
	
	/**
	 * Called by the switcher to create its child views. Each view fills the switcher and scales
	 * the image to fit while keeping its aspect ratio.
	 */
	public View makeView() {
		ImageView iView = new ImageView(parent);
		iView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		iView.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		return iView;
	}

	/**
	 * The remaining gesture callbacks do nothing; only flings are acted on.
	 */
	public boolean onDown(MotionEvent e) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Serves thumbnails straight from the outer mImageIds, so it shows whichever set the init
	 * methods loaded. Item and id are both just the position.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context mContext;
		private int itemBackground;

		public ImageAdapter(Context c, int res) {
			mContext = c;
			this.resource = res;
			// Reads the first attribute of the Gallery1 styleable, or 0 if it is absent. The
			// TypedArray is recycled as soon as the id is read.
			TypedArray a = c.obtainStyledAttributes(R.styleable.Gallery1);
			itemBackground = a.getResourceId(0, 0);
			a.recycle();
		}
		int resource;

		public ImageAdapter(Context context) {
			this.mContext = context;
			TypedArray typArray = context
					.obtainStyledAttributes(R.styleable.Gallery1);
			itemBackground = typArray.getResourceId(0, 0);
			typArray.recycle();
		}

		public int getCount() {
			// Reads the outer array on each call, so the count matches the set loaded before the
			// adapter was attached.
			return mImageIds.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a new ImageView on every call and ignores convertView.
			ImageView i = new ImageView(mContext);

			i.setImageResource(mImageIds[position]);
			// Each thumbnail is a fixed 70 by 70 pixel square, and FIT_XY stretches the image to
			// fill it.
			i.setLayoutParams(new Gallery.LayoutParams(70, 70));
			i.setScaleType(ImageView.ScaleType.FIT_XY);
			return i;
		}
	}

	@Override
	public void onClick(View v) {
	    // Dispatches on the id of the clicked button; any other id does nothing.
	    switch (v.getId()) {
	    case R.id.zoom_button:
	    	browseGallery();
	        break;
	    case R.id.skip_button:
			dialog.dismiss();
	    	break;
	    case R.id.download_button:
	    	openMarket();
	    	break;
	    }
	}
	
	private void browseGallery() {
		// Decodes the full detail image of the entry shown in the switcher and reads the screen
		// size. It then passes both, with the name and description fields, to a new TouchDialog.
		bm = BitmapFactory.decodeResource(parent.getResources(), mImageDetailIds[mPosition]);
		getScreenWidthHeight();

		TouchDialog fs = new TouchDialog(parent, R.style.Dialog_Translucent, bm, displayname, description, screenWidth, screenHeight);
		fs.show();
	}

	private void getScreenWidthHeight() {
		// Reads the default display's size in pixels into the two fields that browseGallery passes
		// on.
		Display display = ((WindowManager) parent.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = display.getWidth();  // deprecated
		screenHeight = display.getHeight();  // deprecated
	}


}
