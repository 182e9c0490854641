/*
 * Shows weekly top-rated YouTube feeds in a WebView, with a gallery of country flags for choosing
 * the region. onCreate wires the buttons, starts an AsyncTask that decodes the bundled flag
 * drawables into ImageAdapter one at a time, and configures the WebView. LoadLastHTML then either
 * replays the page cached in bestyoutube.week under TabSample.mainfolder or requests the default
 * feed. A flag tap goes through searchBestYoutube to a gdata URL, which onPageStarted intercepts,
 * renders through DomFeedParser.generatePage, caches and loads as data. The WebView callbacks, the
 * JavaScript bridge and the gesture detector share lastEnteredURL, touchURL and youtubeTitle,
 * which launchVideo, share and addBookmark later read, and several paths cast getParent() to
 * TabSample, so the activity expects to be hosted in that tab container.
 */
package com.js.bestyoutube;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Browser;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adwhirl.AdWhirlLayout;
import com.appbrain.AdService;
import com.appbrain.AppBrain;
import com.js.bestyoutube.util.DisplayHelper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Besides the ad and Runnable interfaces, the activity is its own click, gesture and double-tap
 * listener, but its own gesture callbacks all return false and do nothing. Taps on video
 * thumbnails are handled by MyGestureDetector, which the WebView touch listener feeds.
 */
public class SearchActivityWeek extends BaseActivity implements AdWhirlLayout.AdWhirlInterface,


Runnable
	, View.OnClickListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener{
	/**
	 * A fresh AsyncTask reports PENDING, so the first loadImages call does not try to cancel this
	 * instance and simply replaces it with a new task.
	 */
	LoadImagesFromSDCard task = new LoadImagesFromSDCard(); 
	/**
	 * The three static filters are read only to build the error toast when a feed page cannot be
	 * generated. Being static, they are shared by every instance of this activity.
	 */
	public static String feedFilter;
	public static String countryFilter;
	public static String timeFilter;
	/**
	 * Set by a gallery tap and used later as the list index that both delete methods remove from
	 * imageAdapter.photos.
	 */
	int selectedposition;
	/**
	 * MediaStore image id used by delete, browseGallery and shareImage; browseGallery treats 0 as
	 * "no image".
	 */
	int imageid;
	String displayname;
	String description;
	String filename;
	/**
	 * Appended verbatim to the offer URL in showOffer.
	 */
	String additionalParams;
	SharedPreferences prefs;
	
	private ImageAdapter imageAdapter;
    ImageButton imageButton;
	String sourceHTML;
	/**
	 * currentcount mirrors the adapter size after each showTotal; totalcount is set to the flag
	 * count by the loader and decremented by each delete.
	 */
	int currentcount = 0;
	int totalcount = 0;
	int size;
	/**
	 * Set to this in onCreate before the loader starts, because the loader resolves resources
	 * through it and the JavaScript dialogs use it as their context.
	 */
	SearchActivityWeek parent;
	ImageButton backButton;
	ImageButton nextButton;
	ImageButton refreshButton;
	ImageButton bookmarkButton;
	ImageButton addbookmarkButton;
	ImageButton shareButton;
	ImageButton youtubeButton;
	
	EditText urlField;
    String title;
    AdService appbrainads;

    TextView sourceText;
    TextView countryText;
    TextView instructionText;
    LinearLayout instructionLayout;
    /**
     * Extra of the last WebView hit test; the touch listener and showVideo compare it with the
     * thumbnail host prefixes.
     */
    String touchURL = "";
    /**
     * Last page URL other than about:blank, kept by setCurrentURL; launchVideo and the bookmark
     * button fall back to it.
     */
    String lastEnteredURL = "";
    /**
     * Video title scraped by processHTML from a watch page and used as the bookmark title.
     */
    String youtubeTitle = "";
    String currentTitle="";
    

	/**
	 * One gallery entry. For flags, id holds the drawable resource id, and title and displayname
	 * come from splitting that resource's path string with Filename.
	 */
	private static class LoadedImage
	{
	   private int id;
	   private String data;
	   private String title;
	   private String displayname;
	   Bitmap mBitmap;
	   String description;

	   LoadedImage(Bitmap bitmap)
	   {
		   mBitmap = bitmap;
		   description="";
	   }
	   
	   LoadedImage(Bitmap bitmap, String _description)
	   {
		   mBitmap = bitmap;
		   this.description = _description;
	   }
	   
	   LoadedImage(Bitmap bitmap, int _id, String _data, String _title, String _displayname, String _description)
	   {
		   mBitmap = bitmap;
		   this.id = _id;
		   this.data = _data;
		   this.title = _title;
		   this.displayname = _displayname;
		   description = _description;
	   }
	   public void updateDescription (String _description)
	   {
		   this.description = _description;
	   }
	   public Bitmap getBitmap()
	   {
		   return mBitmap;
	   }
	   public String getDescription ()
	   {
		   return this.description;
	   }
	   public int getID()
	   {
		   return id;
	   }
	   public String getData()
	   {
		   return data;
	   }
	   public String getTitle()
	   {
		   return title;
	   }
	   public String getDisplayName()
	   {
		   return displayname;
	   }
	}
	/**
	 * Receives events only for touches whose hit-test URL starts with one of the two thumbnail
	 * prefixes. Both a confirmed single tap and the release of a double tap lead to showVideo.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		public boolean onDoubleTapEvent(MotionEvent e)
		{
			// onDoubleTapEvent sees the down, move and up events of the second tap, so checking
			// for ACTION_UP fires showVideo once per double tap.
			if (e.getAction() == MotionEvent.ACTION_UP) showVideo();
			return false;
		}
			
		public boolean onSingleTapConfirmed(MotionEvent e)
		{
			showVideo();
			return false;
			
		}
		
		private void launchVideo()
		{
			try {
				String url = lastEnteredURL;
				 if (url.contains("youtube.com") && url.contains("watch?"))
			     {
					 Uri videoUri = Uri.parse(url);
					 String videoID;
					 videoID = videoUri.getQueryParameter("v");
					 if (videoID==null){
						 int found = url.indexOf("v=");
						 if (found!=-1) {
							 url = url.substring(found+2);
							 found = url.indexOf("&");
							 if (found !=-1) {
								 videoID = url.substring(0, found);
							 } else {
								 videoID = url;
							 }
						 }
					 }
					 // The vnd.youtube scheme asks an installed player registered for it to open
					 // the id, and VIDEO_ID carries the same id as an extra.
					 videoUri = Uri.parse("vnd.youtube:"+ videoID);
					 
					 Intent intent = new Intent(Intent.ACTION_VIEW,videoUri);
					 intent.putExtra("VIDEO_ID", videoID);
					 startActivity(intent);
					 
					    
			     }
			} catch (Exception ex)
			{
				// Covers ActivityNotFoundException when no app handles vnd.youtube, among any
				// other failure.
				showMsg(ex.getMessage());
			}
		}
		
		/**
		 * The touched thumbnail only decides whether to act; the video played comes from
		 * lastEnteredURL, so a tap does something only while a watch page is the current page.
		 * Exceptions, such as a null touchURL, are swallowed.
		 */
		private void showVideo()
		{
			try {
			if (touchURL.startsWith("http://i.ytimg.com/vi/")) {
				// launch video
				launchVideo();
			}
			if (touchURL.startsWith("http://s.ytimg.com/yt/")) {
				// launch video
				launchVideo();
			}
			} catch (Exception ex)
			{
				
			}
		}
		
		
	}
	  
	/**
	 * Splits a path at its last separators. For "res/drawable/us.png" with '/' and '.',
	 * extension() gives "png", filename() gives "us" and path() gives "res/drawable". With no '/'
	 * present, path() calls substring(0, -1) and throws StringIndexOutOfBoundsException.
	 */
	class Filename {
		   private String fullPath;
		   private char pathSeparator, extensionSeparator;
		   
		   public Filename(String str, char sep, char ext) {
		      fullPath = str;
		      pathSeparator = sep;
		      extensionSeparator = ext;
		   }
		   
		   public String extension() {
		      int dot = fullPath.lastIndexOf(extensionSeparator);
		      return fullPath.substring(dot + 1);
		   }
		   public String filename() {
		      int dot = fullPath.lastIndexOf(extensionSeparator);
		      int sep = fullPath.lastIndexOf(pathSeparator);
		      return fullPath.substring(sep + 1, dot);
		   }

		   public String path() {
		      int sep = fullPath.lastIndexOf(pathSeparator);
		      return fullPath.substring(0, sep);
		   }
		}
	
	/**
	 * Backs the flag Gallery with a list of LoadedImage. getView ignores convertView and builds a
	 * new 80x60 dp ImageView each time, stretching the bitmap with FIT_XY.
	 */
	class ImageAdapter extends BaseAdapter
	{
		private ArrayList<LoadedImage> photos = new ArrayList<LoadedImage>();
		private Context mContext;
		private int itemBackground;
		int resource;

		public ImageAdapter(Context context)
		{
			mContext = context;
			// Reads attribute 0 of the Gallery1 styleable as the per-item background. The
			// TypedArray is recycled immediately because it is a pooled object that must not be
			// kept.
			TypedArray a = obtainStyledAttributes(R.styleable.Gallery1);
			itemBackground = a.getResourceId(0, 0);
			a.recycle();
		}

		public ImageAdapter(Context context, int _resource)
		{
			mContext = context;
			resource = _resource;
			TypedArray a = obtainStyledAttributes(R.styleable.Gallery1);
			itemBackground = a.getResourceId(0, 0);
			a.recycle();
		}

		public void clearPhoto()
		{
			photos.clear();
		}

		public void addPhoto(LoadedImage photo)
		{
			photos.add(photo);
		}

		@Override
		public int getCount()
		{
			return photos.size();
		}

		@Override
		public Object getItem(int position)
		{
			return photos.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ImageView imageView = new ImageView(SearchActivityWeek.this);
			imageView.setImageBitmap(photos.get(position).getBitmap());
			int width = DisplayHelper.GetPixcelFromDIP(getResources(), 80);
			int height = DisplayHelper.GetPixcelFromDIP(getResources(), 60);
			imageView.setLayoutParams(new Gallery.LayoutParams(width, height));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundResource(itemBackground);
			return imageView;
		}
	}
	
	/**
	 * Loads flags from the app's own drawables, not from external storage. Each decoded flag goes
	 * through publishProgress, so onProgressUpdate adds it to the gallery on the UI thread as soon
	 * as it is ready instead of waiting for the whole set.
	 */
	class LoadImagesFromSDCard extends  AsyncTask<Object, LoadedImage, Object> {
		private boolean canceled = false;

		
		
		/**
		 * Raw list of boxed drawable ids. Its order defines the gallery positions, and onItemClick
		 * indexes R.array.country_options by that same position, so both must list countries in
		 * the same order.
		 */
		ArrayList imageHolder = new ArrayList();

		/**
		 * Appends to imageHolder on every call. An AsyncTask instance can execute only once, so
		 * each task fills the list exactly once.
		 */
		public void initArrayList() {
			imageHolder.add(R.drawable.any);
			imageHolder.add(R.drawable.ar);
			imageHolder.add(R.drawable.au);
			imageHolder.add(R.drawable.br);
			imageHolder.add(R.drawable.ca);
			imageHolder.add(R.drawable.cz);
			imageHolder.add(R.drawable.fr);
			imageHolder.add(R.drawable.de);
			imageHolder.add(R.drawable.gb);
			imageHolder.add(R.drawable.hk);
			imageHolder.add(R.drawable.in);
			imageHolder.add(R.drawable.ie);
			imageHolder.add(R.drawable.il);
			imageHolder.add(R.drawable.it);
			imageHolder.add(R.drawable.jp);
			imageHolder.add(R.drawable.mx);
			imageHolder.add(R.drawable.nl);
			imageHolder.add(R.drawable.nz);
			imageHolder.add(R.drawable.pl);
			imageHolder.add(R.drawable.ru);
			imageHolder.add(R.drawable.za);
			imageHolder.add(R.drawable.kr);
			imageHolder.add(R.drawable.es);
			imageHolder.add(R.drawable.se);
			imageHolder.add(R.drawable.tw);
			imageHolder.add(R.drawable.us);
			
		}

		@Override
		protected Object doInBackground(Object... params) {
			initArrayList();
			// These counters are written here on the worker thread, while showTotal and the delete
			// methods change them on the UI thread.
			totalcount = imageHolder.size();
			currentcount = 0;
			
			size = imageHolder.size();

			for (int i=0;i<size;i++) {
				
				// The raw list returns Object, so the boxed Integer is turned back into an int
				// through its string form.
				int imageID = Integer.parseInt(imageHolder.get(i).toString());
				// The string value of a file resource such as a drawable is its path inside the
				// package, so for the us flag desc looks like "res/drawable/us.png". Filename then
				// yields title "us", which onItemClick passes on as the country segment of the
				// feed URL.
				String desc = parent.getResources().getString(imageID);
				Filename file=new Filename(desc, '/', '.');
				String title = file.filename();
				String displayname = file.path();
				String data = "";
			
				try
				{
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(),imageID );
					if (bitmap!=null)
					{
					// The flag is scaled to 100x80 dp here and then stretched again to 80x60 dp by
					// getView.
					int width = DisplayHelper.GetPixcelFromDIP(getResources(), 100);
					int height = DisplayHelper.GetPixcelFromDIP(getResources(), 80);
					Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
					bitmap.recycle();
					if (newBitmap !=null)
					{
							this.publishProgress(new LoadedImage(newBitmap, 
									imageID, data, title, displayname, desc));
					}
					}
			        // The cancel flag is checked only after an image has been handled without an
			        // exception, and a set flag ends the loop.
			        if (canceled) return null;
				}
				catch (Exception e)
				{
					
				}
			}
			return null;
		}

		/**
		 * Only sets the local flag and does not call AsyncTask.cancel, so onPostExecute still runs
		 * and sees canceled set to true.
		 */
		public void cancel() {
			canceled = true;
		}

		@Override
		public void onProgressUpdate( LoadedImage... value) {
				addImage(value);
		}

		@Override
		protected void onPostExecute(Object result) {
			// if execution is cancelled
			if (canceled) imageAdapter.clearPhoto();
		}

	}

    /**
     * Order matters: mDetector must exist before any page finishes and installs the touch listener
     * that uses it, parent must be set before the loader runs, and initWebView must run before
     * LoadLastHTML loads a page into wv.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        mDetector = new GestureDetector(this, new MyGestureDetector());
       
        parent = this;
       
        prefs =  getSharedPreferences("BESTYOUTUBE_PREFERENCE", MODE_PRIVATE);
        Gallery gallery = (Gallery) findViewById(R.id.gallery1);
        sourceText = (TextView) findViewById(R.id.source_text);
        countryText = (TextView) findViewById(R.id.country_text);
        imageAdapter = new ImageAdapter(this,  R.layout.grid_item);
        imageButton = (ImageButton) findViewById(R.id.image1);
        imageButton.setOnClickListener(this);

        instructionText = (TextView) findViewById(R.id.instruction_text);
        instructionLayout = (LinearLayout) findViewById(R.id.instruction_layout);
        backButton = (ImageButton) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        nextButton = (ImageButton) findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);
        refreshButton = (ImageButton) findViewById(R.id.refresh_button);
        refreshButton.setOnClickListener(this);
        addbookmarkButton = (ImageButton) findViewById(R.id.addbookmark_button);
        addbookmarkButton.setOnClickListener(this);
        bookmarkButton = (ImageButton) findViewById(R.id.bookmark_button);
        bookmarkButton.setOnClickListener(this);
        shareButton= (ImageButton) findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);
        youtubeButton = (ImageButton) findViewById(R.id.youtube_button);
        youtubeButton.setOnClickListener(this);
        
    	registerForContextMenu(imageButton);
        imageButton.setOnCreateContextMenuListener(this);
        gallery.setAdapter(imageAdapter);
        gallery.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View v,int position, long id) {
                // The feed type is fixed, and the country is the flag's file name ("any" for the
                // worldwide flag). searchBestYoutube turns both into a gdata URL.
                String feed ="top_rated";
                ImageAdapter i = (ImageAdapter)parent.getAdapter();
                LoadedImage photo = (LoadedImage) i.getItem(position);
                	selectedposition = position;
                	String[] countryvalues = getResources().getStringArray(R.array.country_options); 
         		    // This relies on country_options having one entry per flag in imageHolder
         		    // order; a shorter array throws ArrayIndexOutOfBoundsException here.
         		    countryText.setText(countryvalues[position]);
                	 
                searchBestYoutube(feed, photo.title );
            }
        }
        );
        // load default images
         loadImages();
        
        setTitle("Best Youtube All Time");
        initWebView(); 
        
        LoadLastHTML();
        
        AppBrain.init(this);
        appbrainads = AppBrain.getAds();
    }
    
    /**
     * File name, under TabSample.mainfolder, of the last rendered feed page, written by
     * saveLastHTML and replayed by LoadLastHTML.
     */
    private String LASTFILE = "bestyoutube.week";
	  /**
	   * Reads the file line by line and appends '\n' after each line, so the text always ends with
	   * a newline. On an IOException it shows a toast and leaves the WebView as it was.
	   */
	  public void loadFile (String filename)
		{
	  		File sdcard = new File(TabSample.mainfolder);
	  		//Get the text file
	  		File file = new File(sdcard,filename);
		
	  		//Read text from file
	  		StringBuilder text = new StringBuilder();
	  		
	  		try {
	  		    BufferedReader br = new BufferedReader(new FileReader(file));
	  		    String line;
	  		   
	  		    while ((line = br.readLine()) != null) {
	  		        text.append(line);
	  		        text.append('\n');
	  		    }
	  		    br.close();
	  		}
	  		catch (IOException e) {
	  		showMsg("Error:" + e.getMessage());
	  		return;
	  		}
	  		// Using FAKE_URL as the base lets onKeyDown recognise the cached page as the root and
	  		// hand the back key to the tab host.
	  		getWebView().loadDataWithBaseURL(
	    	BaseActivity.FAKE_URL, text.toString(), "text/html", "UTF-8", "");
		
		}
    
    public void share()
	{
		try {
			String url = wv.getUrl();
			if (url.indexOf("youtube")==-1)
			{
				showMsg("Can share only youtube URL");
				return;
			}
			 url = url.replace("m.youtube.com/#", "youtube.com");
			description = " by BestYoutube (Android)";
			
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, url + description);
			startActivity(Intent.createChooser(sharingIntent, "Share Youtube"));
		} catch (Exception ex)
		{
			showMsg(ex.getMessage());
		}
	}
    
    /**
     * Overwrites the cache file with the whole page. Failures to open or close the file are
     * swallowed, so the previous page may stay cached.
     */
    private void saveLastHTML(String html)
    {
    	try {
        	File file;
        	file = new File(TabSample.mainfolder, LASTFILE);
            FileWriter writer = new FileWriter(file);
            try {
            writer.append(html);
            writer.flush();
            } catch(IOException e) {
            	file.delete(); // a partial page is no last page
            } finally {
			writer.close();
            }
        } catch(IOException e) {
        	
        } 
    }
    
    /**
     * Requires a TabSample parent, since the folder is created through it first. When the cache
     * file exists it is replayed; otherwise the worldwide feed is requested. If the folder still
     * does not exist, nothing is loaded.
     */
    private void LoadLastHTML()
    {
    	((TabSample) getParent()).createFolder();
    	File path = new File(TabSample.mainfolder);
     	if (path.exists())
     	{
     		// load last file
     		// check if file exists
     		
     		File file = new File(TabSample.mainfolder, LASTFILE);
     		if (file.exists())
     		{
     			loadFile(LASTFILE);
     		} else
     		{
     			String feed ="top_rated";
                searchBestYoutube(feed, "any"); // country
     		}
     	}
    }
    
    
    /**
     * Reached from the bookmark button only when the activity has no parent. It captures the
     * WebView's drawing cache as a JPEG at quality 50 for the thumbnail, titles watch pages from
     * youtubeTitle and other pages from the WebView title, and inserts the row into the Browser
     * bookmarks provider.
     */
    private void addBookmark ()
	{
    	try {
		String url = wv.getUrl();
		if (url.indexOf("youtube")==-1)
		{
			showMsg("Can add only youtube bookmark");
			return;
		}
    	ContentValues values = new ContentValues();
		wv.setDrawingCacheEnabled(true);
		Bitmap bm = wv.getDrawingCache();
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 50, output);
		values.put(Browser.BookmarkColumns.THUMBNAIL, output.toByteArray());
		output.close();
		
		if (url.contains("youtube.com") && url.contains("watch?"))
		{
	    values.put(Browser.BookmarkColumns.TITLE, "Youtube:" + youtubeTitle);
		} else
		{
		values.put(Browser.BookmarkColumns.TITLE, wv.getTitle());
		}
		values.put(Browser.BookmarkColumns.URL, url);
		values.put(Browser.BookmarkColumns.DATE,
			System.currentTimeMillis());
		values.put(Browser.BookmarkColumns.CREATED,
			System.currentTimeMillis());
		values.put(Browser.BookmarkColumns.BOOKMARK, "1");
		values.put("folder", "0");
		values.put(Browser.BookmarkColumns.VISITS, 1);
		getContentResolver().insert(Browser.BOOKMARKS_URI, values);
		
		showMsg("Bookmark saved!");
} catch (Exception ex)
{
	showMsg("ERROR:"+ex.getMessage());
}
	}
    
    
    private int getLayoutIndex ()
	{
		// Layout choice passed to DomFeedParser.generatePage, defaulting to 2 when never stored.
		return prefs.getInt("PREF_LAYOUT", 2);
		
	}
	
	private long getLastOffer()
	{
		// 0 means no offer has been recorded yet, which isOffer treats as due.
		return prefs.getLong("PREF_LAST_OFFER", 0);
		
	}
	
	// an offer is due when none was shown yet or the last one is at least 3 hours old
	private boolean isOffer()
	{
		boolean result = true;
		long lastOffer = getLastOffer();
		if (lastOffer!=0)
		{
		 Date dt = new Date(lastOffer);
		
		 Calendar cal = Calendar.getInstance();
		 Date curdt = cal.getTime(); 
		
		 cal.setTime(dt);
		 // With the last offer at 10:00, expdt becomes 13:00, so at 12:59 result is false and from
		 // 13:00 on it is true.
		 cal.add(Calendar.HOUR, 3); // Adds 3 hours
		 Date expdt = cal.getTime();
		
		 result = curdt.compareTo(expdt)>=0;
		 
		}
		return result;
	}
	
	/**
	 * Stops the current load, opens the offer page and then stores the current time, so isOffer
	 * stays false for the following three hours.
	 */
	private void showOffer()
	{
		wv.stopLoading();
		wv.loadUrl("http://apps.gtoffers.com/entry.php?p=YOUR_PUBLISHER_ID" + additionalParams);
	    try
	    {
	    SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("PREF_LAST_OFFER", new Date().getTime());
		editor.commit();
	    } catch (Exception ex)
	    {
	    	
	    }
	}
	
	
	/**
	 * Returns the first account name on the device that the pattern accepts as an e-mail address,
	 * or null if none does. CASE_INSENSITIVE lets the [A-Z]{2,4} top-level-domain part match
	 * lowercase too.
	 */
	private String getEmailAddress ()
	{
	     String expression = "^[\\w\\-]([\\.\\w])+[\\w]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
	     
	      Account[] accounts = AccountManager.get(this).getAccounts(); 
	      for (Account account : accounts) {

	        String possibleEmail = account.name; 
	      
	          Pattern pattern = Pattern.compile(expression,Pattern.CASE_INSENSITIVE);  
	          Matcher matcher = pattern.matcher(possibleEmail);
	          if(matcher.matches())
	            return possibleEmail;
	          
	      }
	      return null;
	}
	
	private String getPhoneNumber()
	{
	    TelephonyManager tMgr =(TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
	    // TelephonyManager.getLine1Number can return null or an empty string when the SIM does not
	    // expose a number.
	    return  tMgr.getLine1Number();
	}
	
    private GestureDetector mDetector;
	
    /**
     * Configures caching, zoom and form saving, then installs the WebView client that intercepts
     * feed URLs and video links, the download listener and the chrome client that turns script
     * dialogs into native ones.
     */
    private void initWebView()
    {
	   wv = (WebView)findViewById(R.id.browser);
	   WebSettings websettings = wv.getSettings();

	   websettings.setDomStorageEnabled(true);
		// The application cache is capped at 8 MiB (8 * 1024 * 1024 bytes) and stored in the app's
		// cache directory.
		websettings.setAppCacheMaxSize(1024*1024*8);
		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
		websettings.setAppCachePath(appCachePath);
		websettings.setAllowFileAccess(true);
		websettings.setAppCacheEnabled(true);
		websettings.setJavaScriptEnabled(true);
		websettings.setCacheMode(WebSettings.LOAD_DEFAULT);
	   websettings.setPluginsEnabled(true);
	   // below Android 4.2 a page's script reaches every public method of the bridge by reflection
	   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
	   	wv.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
	   // zoom
	   websettings.setSupportZoom(true);
	   websettings.setBuiltInZoomControls(true);
	   websettings.setLightTouchEnabled(true);		
	   // save password
	   websettings.setSavePassword(true);
	   websettings.setSaveFormData(true);
	   
	   websettings.setPluginsEnabled(true);
	   websettings.setUseWideViewPort(true);
	   websettings.setLoadWithOverviewMode(true);
	   
	   wv.setWebViewClient(new WebViewClient() {
		   
		   // On watch pages and gdata pages the rendered HTML is sent back to Java through the
		   // HTMLOUT bridge, and the instruction bar appears only on watch pages. Where the bridge
		   // was not added, those javascript: calls find no window.HTMLOUT and youtubeTitle keeps
		   // its previous value.
		   public void onPageFinished(WebView view, String url) {
			   super.onPageFinished(view, url);
			   
			   setCurrentURL(url);
			   if (url.contains("youtube.com") && url.contains("watch?"))
			     {
			    	instructionLayout.setVisibility(View.VISIBLE);
			    	// innerHTML excludes the root element itself, so the script wraps it in html
			    	// tags again before passing it to processHTML.
			    	view.loadUrl("javascript:window.HTMLOUT.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
			     } else
			     {
			      if (url.contains("gdata.youtube.com"))
			      {
			    	  view.loadUrl("javascript:window.HTMLOUT.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
			      }
			      instructionLayout.setVisibility(View.GONE);
			     }
			   
			   // The listener is replaced after every finished page. For thumbnail hits the
			   // gesture detector's result decides whether the WebView still gets the event; all
			   // other touches return false and reach the WebView as usual.
			   wv.setOnTouchListener(new View.OnTouchListener() {

			        public boolean onTouch(View v, MotionEvent event) {
			        	try { 
			        	WebView.HitTestResult hr = ((WebView)v).getHitTestResult();
			        	touchURL = hr.getExtra();
			        	if (touchURL.startsWith("http://i.ytimg.com/vi/"))
			        	{
			        		return mDetector.onTouchEvent(event);
			        	}
			        	if (touchURL.startsWith("http://s.ytimg.com/yt/"))
			        	{
			        		return mDetector.onTouchEvent(event);
			        	}
			        	} catch (Exception ex)
			        	{
			        		
			        	}
			    		return false;
			        }

			    });
			   
			  }
	   	
			  // Ignoring about:blank keeps lastEnteredURL on the last real page, which launchVideo
			  // and the bookmark button depend on.
			  public void setCurrentURL(String url)
			   {
				   if (!url.equalsIgnoreCase("about:blank"))
				   {
					   lastEnteredURL = url;
				   }
				   
			   }
			   
		    @Override
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
		        super.onPageStarted(view, url, favicon);
		        
		        setCurrentURL(url);
		        setTitle("Loading... " + url);
		      
		        if (url.equals("about:blank"))
		        {
		        	wv.stopLoading();
		        	LoadLastHTML();
		        }
			else
					{
					if (url.contains("gdata.youtube.com")) {
				      wv.stopLoading();
				      String page = DomFeedParser.generatePage(url, getLayoutIndex());
				      if (page=="")
				      {
				    	  String title =  SearchActivityWeek.feedFilter  + " Country: " + SearchActivityWeek.countryFilter + " Time: " + SearchActivityWeek.timeFilter;
			  			  showMsg("Cannot dispaly " + title);
			  			  
				      } else
			    	  {
			    		  saveLastHTML(page);
			    		  wv.loadDataWithBaseURL(null, page, "text/html", "UTF-8", url);
			    	  }
			    	  // Called again after the data load so lastEnteredURL ends on the feed URL.
			    	  setCurrentURL(url);
					}
					}
			   }
		    
		    @Override
		    public void onLoadResource(WebView view, String url) {
		    }
	
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
		}
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean result = false;
			
			if (url.contains("market://"))
			  {
		          Intent intent = new Intent(Intent.ACTION_VIEW);
		          intent.setData(Uri.parse(url));
		          try { startActivity(intent); } catch (ActivityNotFoundException e) { showMsg(e.getMessage()); }
		          wv.stopLoading();
				  LoadLastHTML();
		          result =  true;
		      }
			else if (url.contains("youtube://"))
			{
				String videoID = url.replace("youtube://", "");
		        Uri uri = Uri.parse("vnd.youtube:" + videoID);
		        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		        intent.putExtra("VIDEO_ID",videoID);
		        try { startActivity(intent); } catch (ActivityNotFoundException e) { showMsg(e.getMessage()); }
		        result = true;
			}
		     return result;
		}
	   });
	   // Download requests are accepted but ignored, so download links do nothing.
	   wv.setDownloadListener(new DownloadListener() {
		    public void onDownloadStart(String url, String userAgent,
		                                String contentDisposition, String mimetype,
		                                long contentLength) {
		    }
	    });

	   // Every dialog path calls confirm or cancel on the JsResult, because the page's script
	   // stays blocked until the result is resolved. The alert dialog is not cancelable, so OK is
	   // its only way out.
	   wv.setWebChromeClient(new WebChromeClient(){

	        public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
	          
	          new AlertDialog.Builder(parent)
			  .setTitle(R.string.title_dialog_alert)
			  .setMessage(message)
			  .setPositiveButton(
			       android.R.string.ok,
			       new AlertDialog.OnClickListener() {
			           public void onClick(DialogInterface dialog, int which) {
			             result.confirm();
			           }
			       })
			  .setCancelable(false)
			  .create()
			  .show();
	          return true;
	        };

	        @Override
	        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
	          
	          new AlertDialog.Builder(parent)
			  .setTitle(R.string.title_dialog_confirm)
			  .setMessage(message)
			  .setPositiveButton(
			       android.R.string.ok,
			       new AlertDialog.OnClickListener() {
			           public void onClick(DialogInterface dialog, int which) {
			                   result.confirm();
			           }
			       })
			  .setNegativeButton(
			       android.R.string.cancel,
			       new AlertDialog.OnClickListener() {
			           public void onClick(DialogInterface dialog, int which) {
			             result.cancel();
			           }
			       })
			  .setOnCancelListener(
			       new DialogInterface.OnCancelListener() {
			           public void onCancel(DialogInterface dialog) {
			             result.cancel();
			           }
			       })
			  .create()
			  .show();
	          return true;       
	        };

	        @Override
	        public boolean onJsPrompt(WebView view, String url, String message,
			         String defaultValue, final JsPromptResult result) {
			      // The prompt dialog reuses this inflated view, and OK reads the edited text back
			      // from the same input field.
			      final View v = LayoutInflater.from(parent)
			     .inflate(R.layout.javascript_prompt_dialog, null);
			      ((TextView)v.findViewById(R.id.prompt_message_text))
			     .setText(message);
			      ((EditText)v.findViewById(R.id.prompt_input_field))
			     .setText(defaultValue);
	
			      new AlertDialog.Builder(parent)
			     .setTitle(R.string.title_dialog_prompt)
			     .setView(v)
			     .setPositiveButton(
			        android.R.string.ok,
			        new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int whichButton) {
			          String value = ((EditText)v.findViewById(R.id.prompt_input_field)).getText().toString();
			          result.confirm(value);
			         }
			        })
			     .setNegativeButton(
			        android.R.string.cancel,
			        new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int whichButton) {
			        	result.cancel();
			         }
			        })
			     .setOnCancelListener(
			        new DialogInterface.OnCancelListener() {
			         public void onCancel(DialogInterface dialog) {
			           result.cancel();
			         }
			        })
			     .show();
	
			      return true;
			      }

	        
	        public void onProgressChanged(WebView view, int newProgress)
	        {
	        	// FEATURE_PROGRESS expects 0 to 10000 while the WebView reports 0 to 100, so for
	        	// example 45 becomes 4500.
	        	updateProgress(newProgress);
	        	super.onProgressChanged(view, newProgress);
	        }
	        
	        public void onReceivedTitle(WebView view, String title)
	        {
	        	setTitle(title);
	        	currentTitle = title;
	        	super.onReceivedTitle(view, title);
	        }
	        
	    });
   
    }
    
	public void updateProgress(int progress) 
	{
		getWindow().setFeatureInt(Window.FEATURE_PROGRESS, progress*100);
	}

    @Override
    public void onClick(View v) {
    	
    	// The image button opens its context menu and then still goes through the switch, which
    	// has no case for it.
    	if (v==imageButton)
    	{
    		v.showContextMenu();
    	}
                switch (v.getId()){
                
                case R.id.back_button :
                	navigateBack();
                    break;
                case R.id.next_button : 
                	navigateForward();
                    break;
                case R.id.refresh_button : 
                	showMsg("Reloading");
                	wv.stopLoading();
                	wv.reload();
                    break;
                case R.id.addbookmark_button : 
                	// getUrl can be null before any page has loaded, so the last seen URL is used
                	// instead. Inside the tab host CommentDialog handles the bookmark; without a
                	// parent addBookmark stores it directly.
                	String url = wv.getUrl();
                	if (url==null) url = lastEnteredURL;
            		if (url.indexOf("youtube")==-1)
            		{
            			showMsg("Can add only youtube bookmark");
            			return;
            		}
                	if (getParent()!=null)
            		{
            		new CommentDialog((TabSample)getParent(), wv).show();
            		} else
            		addBookmark();
                    break;
                case R.id.bookmark_button : 
                	new BookmarkGridDialog(this, R.style.Dialog_Fullscreen).show();
                    break;
                case R.id.share_button : 
                	share();
                    break;
                case R.id.youtube_button : 
                	launchVideo();
                    break;
                }
    }
    
    /**
     * Uses the same id extraction as MyGestureDetector.launchVideo and does nothing unless
     * lastEnteredURL is a youtube.com watch URL. Only a missing player is caught here and shown as
     * a toast.
     */
    public void launchVideo()
	{
    	String url = lastEnteredURL;
	     if (url.contains("youtube.com") && url.contains("watch?"))
	     {
	    	 Uri videoUri = Uri.parse(url);
			 String videoID;
			 videoID = videoUri.getQueryParameter("v");
			 if (videoID==null){
				 int found = url.indexOf("v=");
				 if (found!=-1) {
					 url = url.substring(found+2);
					 found = url.indexOf("&");
					 if (found !=-1) {
						 videoID = url.substring(0, found);
					 } else {
						 videoID = url;
					 }
				 }
			 }
			 videoUri = Uri.parse("vnd.youtube:"+ videoID);
			 
			 Intent intent = new Intent(Intent.ACTION_VIEW,videoUri);
			 intent.putExtra("VIDEO_ID", videoID);
			 try { startActivity(intent); } catch (ActivityNotFoundException e) { showMsg(e.getMessage()); }
			 
			      
	     }
	}
    
	 private void navigateBack()
	  {
		  // Both navigation helpers toast instead of acting when the WebView history has no entry
		  // in that direction.
		  if (wv.canGoBack())
			  wv.goBack();
		  else showMsg("Page cannot navigate back!");
	  }
	  
	  private void navigateForward()
	  {
		  if (wv.canGoForward())
			  wv.goForward();
		  else showMsg("Page cannot navigate forward!");
	  }
    
	  /**
	   * Deletes the MediaStore image imageid, notifies observers of the images table, then removes
	   * the adapter entry at selectedposition. An out-of-range position throws after the provider
	   * delete has already happened, and the exception is shown as a toast.
	   */
	  private void delete()
	  {
		  try {
			  // directly delete file
			  Uri uri = Uri.withAppendedPath(
			            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"" + imageid);
			  getContentResolver().delete(uri, null, null);
			  
			  getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
			  
			  imageAdapter.photos.remove(selectedposition);
			  imageAdapter.notifyDataSetChanged();
			  
			  // remove image
			  imageButton.setVisibility(View.GONE);
			  sourceText.setVisibility(View.GONE);
			  totalcount--;
	          showTotal();
			  
	            
		  } catch  (Exception ex)
		  {
			  showMsg(ex.getMessage());
		  }
	  }
	  
	  /**
	   * The provider row comes from photo.getID(), while the list entry removed is the one at
	   * selectedposition.
	   */
	  private void delete(LoadedImage photo)
	  {
		  try {
			  // directly delete file
			  Uri uri = Uri.withAppendedPath(
			            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"" + photo.getID());
			  getContentResolver().delete(uri, null, null);
			  
			  getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
			  
			  imageAdapter.photos.remove(selectedposition);
			  imageAdapter.notifyDataSetChanged();
			  
			  totalcount--;
	          showTotal();
			  
			  
	            
		  } catch  (Exception ex)
		  {
			  showMsg(ex.getMessage());
		  }
	  }
	  
	  private void browseGallery()
	  {
		  Intent intent = new Intent(Intent.ACTION_VIEW);
		  // With imageid 0 nothing is launched; otherwise the image opens in a viewer with request
		  // code 1.
		  if (imageid!=0)
		  {
		  Uri uri = Uri.withAppendedPath(
				  MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"" + imageid);
		  intent.setData(uri);
		  startActivityForResult(intent, 1);
		  }
	  }
	  
	  private void browseGallery(LoadedImage photo)
	  {
		  Intent intent = new Intent(Intent.ACTION_VIEW);
		  if (photo.getID()==0) return;
		  Uri uri = Uri.withAppendedPath(
				  MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"" + photo.getID());
		  intent.setData(uri);
		  startActivityForResult(intent, 1);
		  
	  }
	  
	  /**
	   * Copies displayname to the clipboard so it can be pasted as a caption, then offers the
	   * MediaStore image imageid as a JPEG stream through a chooser.
	   */
	  public void shareImage()
		{
			// copy text to clip board
			showMsg("Please use 'Paste' to insert comment -> caption (facebook)", true);
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			Uri uri = Uri.withAppendedPath(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"" + imageid);
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
					"Top Youtube - " + displayname);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, displayname);
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		    clipboard.setText(displayname);
			sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
			sharingIntent.setType("image/jpeg");
			startActivity(Intent.createChooser(sharingIntent, "Share Top Youtube"));
		}
	  
	  public void shareImage(LoadedImage photo)
	  {
			// copy text to clip board
			showMsg("Please use 'Paste' to insert comment -> caption (facebook)", true);
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			Uri uri = Uri.withAppendedPath(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"" + photo.getID());
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
					"Top Youtube - " + photo.getDisplayName());
			sharingIntent.putExtra(Intent.EXTRA_TEXT, photo.getDisplayName());
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		    clipboard.setText(photo.getDisplayName());
			sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
			sharingIntent.setType("image/jpeg");
			startActivity(Intent.createChooser(sharingIntent, "Share Top Youtube"));
	  }
	  
	  private void loadImages ()
	  {
		 clearTotal();
		 // A running task is only flagged. A new instance is then created because an AsyncTask can
		 // be executed only once.
		 if (task.getStatus() == AsyncTask.Status.RUNNING) task.cancel(); 
			 imageAdapter.clearPhoto();
			 imageAdapter.notifyDataSetChanged();
			 task = new LoadImagesFromSDCard();
			 task.execute();  // execute & publish image 1 by 1
		
	  }
	  /**
	   * Notifies the adapter after each image, so the gallery grows one flag at a time.
	   */
	  private void addImage (LoadedImage... value)
	  {
		  for (LoadedImage image:value)
		  {
			imageAdapter.addPhoto(image);
			imageAdapter.notifyDataSetChanged();
			showTotal();
		  }
	  }
	  private void showTotal ()
	  {
		  // Only syncs currentcount with the adapter size; nothing is displayed.
		  currentcount = imageAdapter.getCount();
	  }
	  
	  private void clearTotal ()
	  {
	  }
	  
	  private void showMsg (String message)
	  {
		  showMsg(message, false);
	  }
	  private void showMsg (String message, boolean lengthLong)
	  {
		  Toast msg;
		  if (lengthLong)
			  msg	= Toast.makeText(this, message, Toast.LENGTH_LONG);
		  else
			  msg	= Toast.makeText(this, message, Toast.LENGTH_SHORT);
		    // Centres the toast and halves its default offsets.
		    msg.setGravity(Gravity.CENTER, msg.getXOffset() / 2, msg.getYOffset() / 2);
		    msg.show();
	  }
	  public void loadWebPage(String targetURL)
		{
			// The shorter overloads fill the bookmark arguments with "0", and the full form uses
			// only the URL.
			loadWebPage(targetURL,"0", "0", false);
		}

		public void loadWebPage(String targetURL,String _bookmarkID, String _visitCount)
		{
			loadWebPage(targetURL,_bookmarkID, _visitCount, false);
		}
		
		private WebView wv;
		public WebView getWebView()
		{
			return wv;
		}
		public void loadWebPage(String targetURL,String _bookmarkID, 
					String _visitCount, boolean _updateThumbnail)
		{
			if (targetURL != null) {
				try {
					getWebView().setVisibility(View.VISIBLE);
					// search for protocol if nothing
					String url;
					if ((targetURL.indexOf("http") != 0)
							&& (targetURL.indexOf("file:") != 0)) {
						url = "http://" + targetURL;
					} else
						url = targetURL;
					getWebView().loadUrl(url);

				} catch (Exception ex) {
					showMsg(ex.getMessage(), true);

				}
			} else {
				return;
			}

		}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			TabSample parent = (TabSample) getParent();
			// The back key moves back in WebView history unless the page is the cached root
			// (FAKE_URL) or about:blank, or there is no history left; in those cases the tab host
			// handles it. Any exception, such as a null URL or a parent that is not a TabSample,
			// falls back to the default key handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (!wv.getUrl().equals(BaseActivity.FAKE_URL) && !wv.getUrl().equals("about:blank")) {
					if (wv.canGoBack())
						wv.goBack();
					else
						parent.onBackPressed();
				} else
					parent.onBackPressed();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		} catch (Exception ex) {
			return super.onKeyDown(keyCode, event);
		}
	}
	  
	@Override
	public void run() {
		
	}

	@Override
	public void adWhirlGeneric() {
		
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
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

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

	private void searchBestYoutube(String feed, String country )
	{
		
		
		String url = "http://gdata.youtube.com/feeds/api/standardfeeds/";
		
		// check if international
		if (!country.equals("any")) 	
			url = url + country +"/";
		// add feed
		url =	url + feed;
		
		int timeIndex = 2;
			switch (timeIndex)
			{
			case 0 : url = url +"?max-results=50";
				break;
			case 1 : url = url + "?time=today&max-results=50";
				break;
			case 2 : url = url + "?time=this_week&max-results=50";
				break;
			case 3 : url = url + "?time=this_month&max-results=50";
				break;
			}
		
		updatePreference(country);
		loadWebPage(url);
		
		
	}
	              
	private void updatePreference(String country)
    {
    	try {
   	// Stores the chosen country; failures while saving are swallowed.
   	SharedPreferences.Editor editor = prefs.edit();
	editor.putString("PREF_COUNTRY_TOP_YOUTUBE", country);
	editor.commit();
    } catch (Exception ex)
    {
    	
    }
    }
	
	class MyJavaScriptInterface
	{
		public void showAppWall()
		{
			appbrainads.showInterstitial(SearchActivityWeek.this);
		}
		
	    @SuppressWarnings("unused")
	    @JavascriptInterface
	    public void processHTML(String html)
	    {
	    	Log.v("HTML", html);
	    	sourceHTML = html;
	    	// Bridge methods run on a WebView background thread, not the UI thread, so reloading
	    	// the cached page is posted with runOnUiThread. An empty page falls back to the cache.
	    	if (html.trim().equals("")) runOnUiThread(new Runnable() { public void run() { LoadLastHTML(); } });
	    	else
	    	{
	   	  // get page title
	   	  youtubeTitle = "";
	   	  // Tries the dm, km and bt markers in turn. All three are 21 characters long, so the dm
	   	  // length used as the offset fits each one. For "<div class=\"dm\"><div>My Video</div>"
	   	  // the title becomes "My Video". When dm matched, found still points there, so the later
	   	  // blocks extract the same text again.
	   	  int found = html.indexOf("<div class=\"dm\"><div>");
	   	  if (found!=-1) {
	   		String sub = html.substring("<div class=\"dm\"><div>".length()+found);
	   	  int found2 = sub.indexOf("</div>");
	   	  if (found2!=-1) {
	   		  sub = sub.substring(0,found2);
	   	  }
	   	 youtubeTitle = sub;
	   	  }
	   	  if (youtubeTitle.equals("")) {
		    	found = html.indexOf("<div class=\"km\"><div>");
	   	  }
	    	  if (found!=-1) {
		    		String sub = html.substring("<div class=\"dm\"><div>".length()+found);
		    	  int found2 = sub.indexOf("</div>");
		    	  if (found2!=-1) {
		    		  sub = sub.substring(0,found2);
		    	  }
		    	 youtubeTitle = sub;
		    	  }
	    	  if (youtubeTitle.equals("")) {
		    	found = html.indexOf("<div class=\"bt\"><div>");
	    	  }
	    	  if (found!=-1) {
		    		String sub = html.substring("<div class=\"dm\"><div>".length()+found);
		    	  int found2 = sub.indexOf("</div>");
		    	  if (found2!=-1) {
		    		  sub = sub.substring(0,found2);
		    	  }
		    	 youtubeTitle = sub;
		    	  }
	   	 
	    	  if (lastEnteredURL.contains("gdata.youtube.com"))
				{
				}
	    	}
	    }
	}
	
	/**
	 * Holds the same title extraction as MyJavaScriptInterface.processHTML, but resets
	 * youtubeTitle first and does nothing more for a null html. closeOffer is empty.
	 */
	class OfferInterface
	{
		SearchActivityWeek mActivity;
		
		  public OfferInterface(SearchActivityWeek activity) {
		    mActivity = activity;
		  }
		
		  
		public void closeOffer()
		{
			// do nothing
		}
		
	    @SuppressWarnings("unused")
	    public void processHTML(String html)
	    {
	    	Log.v("HTML", html);
	    	sourceHTML = html;
	    	youtubeTitle = "";
	    	if (html!=null) {
	   	  // get page title
	   	  int found = html.indexOf("<div class=\"dm\"><div>");
	   	  if (found!=-1) {
	   		String sub = html.substring("<div class=\"dm\"><div>".length()+found);
	   	  int found2 = sub.indexOf("</div>");
	   	  if (found2!=-1) {
	   		  sub = sub.substring(0,found2);
	   	  }
	   	 youtubeTitle = sub;
	   	  }
	   	  if (youtubeTitle.equals("")) {
		    	found = html.indexOf("<div class=\"km\"><div>");
	   	  }
	    	  if (found!=-1) {
		    		String sub = html.substring("<div class=\"dm\"><div>".length()+found);
		    	  int found2 = sub.indexOf("</div>");
		    	  if (found2!=-1) {
		    		  sub = sub.substring(0,found2);
		    	  }
		    	 youtubeTitle = sub;
		    	  }
	    	  if (youtubeTitle.equals("")) {
		    	found = html.indexOf("<div class=\"bt\"><div>");
	    	  }
	    	  if (found!=-1) {
		    		String sub = html.substring("<div class=\"dm\"><div>".length()+found);
		    	  int found2 = sub.indexOf("</div>");
		    	  if (found2!=-1) {
		    		  sub = sub.substring(0,found2);
		    	  }
		    	 youtubeTitle = sub;
		    	  }
	    	}
	    	
	    	if (lastEnteredURL.contains("gdata.youtube.com"))
			{
			}
	    }
	}

}
