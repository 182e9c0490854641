/*
 * Shows YouTube's monthly top-rated standard feeds in an embedded WebView, with a strip of country
 * flags that picks the country for each feed request. onCreate wires the buttons and the flag
 * gallery, starts the background flag loader and sets up the WebView, then LoadLastHTML either
 * reopens the cached last feed page from the main folder or requests the worldwide feed. When the
 * WebView starts a gdata feed URL, onPageStarted stops the network load, renders the feed through
 * DomFeedParser, caches the HTML and shows it as data. On watch pages, injected script passes the
 * page's HTML to MyJavaScriptInterface.processHTML, which extracts the title that bookmarks use.
 * The fields lastEnteredURL, touchURL and youtubeTitle carry state from the WebView callbacks to
 * the buttons and gesture handlers.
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

public class SearchActivityMonth extends BaseActivity implements AdWhirlLayout.AdWhirlInterface, Runnable, View.OnClickListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener
        {
    /**
     * The current flag loader. loadImages signals this instance to stop and replaces it, because
     * an AsyncTask instance can be executed only once.
     */
    LoadImagesFromSDCard task = new LoadImagesFromSDCard();
    ImageButton imageButton;
    ImageButton shareButton;
    ImageButton bookmarkButton;
    ImageButton addbookmarkButton;
    ImageButton backButton;
    ImageButton nextButton;
    ImageButton refreshButton;
    ImageButton youtubeButton;
    TextView countryText;
    TextView sourceText;
    LinearLayout instructionLayout;
    TextView instructionText;
    EditText urlField;
    private GestureDetector mDetector;
    /**
     * File name, inside TabSample.mainfolder, that caches the most recently generated feed page;
     * saveLastHTML writes it and LoadLastHTML reads it back.
     */
    private String LASTFILE = "bestyoutube.month";

    /**
     * Reads the whole file line by line and re-adds '\n' after each line, because readLine strips
     * line terminators. On an IOException, including a missing file, it shows a toast and returns
     * without changing what the WebView shows.
     */
    public void loadFile(String filename) {
            File sdcard = new File(TabSample.mainfolder);
            File file = new File(sdcard,filename);
            StringBuilder text = new StringBuilder();
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;
                while ((line = br.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                }
                br.close();
            } catch (IOException e) {
                  showMsg("Error:"+e.getMessage()); 
                return;
            }
            // FAKE_URL is the base URL, so a page shown this way reports FAKE_URL from getUrl();
            // onKeyDown compares against it to hand Back to the tab host instead of stepping
            // through WebView history.
            getWebView().loadDataWithBaseURL(FAKE_URL, text.toString(), "text/html", "UTF-8","");
      
    }
    /**
     * Shares the current page URL as plain text, and only when that URL contains "youtube". Any
     * exception, including the NullPointerException thrown when the WebView has no URL yet, is
     * shown as a toast.
     */
    public void share(){
	   try
	   {
	   String url=wv.getUrl();
	   if (url.indexOf("youtube")==-1){
		   showMsg("Can share only youtube URL");
		   return;
	   }
	   url=url.replace("m.youtube.com/#", "youtube.com");
	   // Overwrites the shared description field with the signature text that is appended to the
	   // shared link.
	   description=" by BestYoutube (Android)";
	   Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND); 
       sharingIntent.setType("text/plain");
       sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, url+description);
       startActivity(Intent.createChooser(sharingIntent,"Share Youtube"));
	   }
	   catch (Exception ex){
	    	 showMsg(ex.getMessage());
	    }
   }
   /**
    * Overwrites the cache file with the newest generated page. Errors from opening or closing the
    * file are swallowed, so caching is best effort and never interrupts page display.
    */
   private void saveLastHTML(String body){
		try{
        File file = new File(TabSample.mainfolder,LASTFILE);
        FileWriter writer = new FileWriter(file);
        try{
        writer.append(body);
        writer.flush();
        }catch (IOException e) {
        	file.delete(); // a partial page is no last page
        }finally {
        writer.close();
        }
		}catch (IOException e) {
	        }
		
	}
    /**
     * Shows the cached page if one exists, and otherwise requests the worldwide ("any") top_rated
     * feed. It casts getParent() to TabSample, so it needs the activity to be hosted inside that
     * tab activity. If the folder still does not exist after createFolder, nothing is loaded.
     */
    private void LoadLastHTML(){
    	((TabSample)getParent()).createFolder();
    	File s = new File(TabSample.mainfolder);
    	if (s.exists()) {
    		File lastFile = new File(TabSample.mainfolder,LASTFILE);
    		if (lastFile.exists())
    			loadFile(LASTFILE);
    		else {
    			String feed="top_rated";
    			searchBestYoutube(feed,"any");
    		}
    	}
	}
    /**
     * The order of steps matters here. parent and prefs are set first because the loader reads
     * parent and the gallery click path writes prefs. imageAdapter must exist before the gallery
     * gets it and before loadImages runs. initWebView must come before LoadLastHTML, because that
     * call loads into wv.
     */
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);        
        setContentView(R.layout.search_layout);     
       mDetector = new GestureDetector(this, new MyGestureDetector());
        parent=this;
        prefs = getSharedPreferences( "BESTYOUTUBE_PREFERENCE", Context.MODE_PRIVATE );
        Gallery g = (Gallery) findViewById(R.id.gallery1);    
        sourceText = (TextView)findViewById(R.id.source_text); 
        countryText = (TextView)findViewById(R.id.country_text);
        imageAdapter = new ImageAdapter(this, R.layout.grid_item);
        imageButton = (ImageButton)findViewById(R.id.image1);
        imageButton.setOnClickListener(this);
        registerForContextMenu(imageButton);
        imageButton.setOnCreateContextMenuListener(this);
        instructionText=(TextView)findViewById(R.id.instruction_text);        
        instructionLayout = (LinearLayout) findViewById(R.id.instruction_layout);
        backButton = (ImageButton)findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        nextButton = (ImageButton)findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);
        refreshButton = (ImageButton)findViewById(R.id.refresh_button);
        refreshButton.setOnClickListener(this);
        addbookmarkButton = (ImageButton)findViewById(R.id.addbookmark_button);
        addbookmarkButton.setOnClickListener(this);
        bookmarkButton = (ImageButton)findViewById(R.id.bookmark_button);
        bookmarkButton.setOnClickListener(this);
        shareButton = (ImageButton)findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);
        youtubeButton = (ImageButton)findViewById(R.id.youtube_button);
        youtubeButton.setOnClickListener(this);
        g.setAdapter(imageAdapter);
        g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // The position indexes both the adapter and the country_options array, so that
                // array must list the countries in the same order as the flags in initArrayList,
                // with "any" first. photo.title is the flag's file name without its extension, and
                // it becomes the country path segment of the feed URL.
                public void onItemClick(AdapterView parent, View v, int position, long id) {
                ImageAdapter adapter = (ImageAdapter) parent.getAdapter();                 
                LoadedImage photo = (LoadedImage) adapter.getItem(position);             
                selectedposition = position;                
                String countryvalues[]=getResources().getStringArray(R.array.country_options);
                countryText.setText(countryvalues[position]);
                String feed="top_rated";           
                searchBestYoutube(feed,photo.title);
            }
        });
        // Starts decoding the flags in the background; the gallery fills as each flag is
        // published.
        loadImages();
        setTitle("Best Youtube All Time");
        initWebView();
        LoadLastHTML();
        // AppBrain.init must run before getAds returns the ad service that later shows
        // interstitials.
        AppBrain.init(this);
        appbrainads=AppBrain.getAds();
    }
    /**
     * Builds a browser bookmark for the current YouTube page. It snapshots the WebView's drawing
     * cache as a JPEG at quality 50 for the thumbnail. It uses the title scraped by processHTML on
     * watch pages and the WebView title elsewhere, then inserts the row into
     * Browser.BOOKMARKS_URI. Any failure, such as a null URL or a null drawing cache, is reported
     * as an "ERROR:" toast.
     */
    private void addBookmark(){
	   try
	   {
	   String url=wv.getUrl();
	   if (url.indexOf("youtube")==-1){
		   showMsg("Can add only youtube bookmark"); 
		   return;
	   }
	   ContentValues values = new ContentValues();
		wv.setDrawingCacheEnabled(true);
	    Bitmap bm = wv.getDrawingCache();
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    bm.compress(Bitmap.CompressFormat.JPEG, 50, bos);
	    values.put("thumbnail", bos.toByteArray());
	    bos.close();
	   // Watch pages get the scraped title, because youtubeTitle is filled in only for those
	   // pages.
	   if (url.contains("youtube.com")&& (url.contains("watch?"))){
		   values.put("title","Youtube:"+youtubeTitle);
	   }
	   else values.put("title",wv.getTitle());	   
	   values.put("url",url);
	   // date and created both get the same current time, and visits starts at 1 for a new
	   // bookmark.
	   values.put("date",System.currentTimeMillis());
	   values.put("created",System.currentTimeMillis());
	   values.put("bookmark","1");
	   values.put("folder","0");
	   values.put("visits",1);	   	 
	    getContentResolver().insert(Browser.BOOKMARKS_URI, values);            
	   showMsg("Bookmark saved!");
	   }
	   catch (Exception ex){
	    	 showMsg("ERROR:"+ex.getMessage());
	    }
   }
    private int getLayoutIndex()
    {
    	// Layout choice passed to DomFeedParser.generatePage; it defaults to 2 when the preference
    	// has never been saved.
    	return prefs.getInt( "PREF_LAYOUT", 2);
    }
    private long getLastOffer()
    {
    	return prefs.getLong("PREF_LAST_OFFER", 0);
    }
    private boolean isOffer(){
	   boolean offer=true;
	   long lastOffer=getLastOffer();
	   if (lastOffer!=0)
		   {
		   Date dt=new Date(lastOffer);		   
		   Calendar cal = Calendar.getInstance();		   
		   Date curdt=cal.getTime();		   
		   cal.setTime(dt);		   
		   cal.add(Calendar.HOUR, 3);
		   Date expdt=cal.getTime();
		   if (curdt.compareTo(expdt)<0){//before offer expired
			   offer=false; //won't show the offer
		   }
		   }
	   return offer;
   }
    private void showOffer(){		
		wv.stopLoading();
    	wv.loadUrl("http://apps.gtoffers.com/entry.php?p=YOUR_OFFER_ID"+additionalParams);		
		try{
			SharedPreferences.Editor ed=prefs.edit();
			ed.putLong("PREF_LAST_OFFER",new Date().getTime());
			ed.commit();
		}catch (Exception ex){
				};
    }
    private String getEmailAddress(){
    	String emailAddress=null;
	   String possibleEmail;
	   String expression = "^[\\w\\-]([\\.\\w])+[\\w]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
	   Account[] accounts = AccountManager.get(this).getAccounts();
	   for (Account account : accounts) {
	       possibleEmail = account.name;
	       Pattern emailPattern = Pattern.compile(expression,Pattern.CASE_INSENSITIVE);
	   	   Matcher emailMatcher=emailPattern.matcher(possibleEmail);  
	   	   if (emailMatcher.matches()){
		    emailAddress=possibleEmail;
		    break;
	   	   }
	   }
	   return emailAddress;
    }
    private String getPhoneNumber(){
    	TelephonyManager tMgr =(TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    	return tMgr.getLine1Number();
    }
/**
 * Configures the single WebView: storage, cache and zoom settings, the JavaScript bridge, URL
 * interception in a WebViewClient, and native JavaScript dialogs in a WebChromeClient.
 */
private void initWebView(){
	wv=(WebView)findViewById(R.id.browser);
	WebSettings websettings=wv.getSettings();
	websettings.setDomStorageEnabled(true);
	// Caps the HTML5 application cache at 8 MB (8 × 1024 × 1024 bytes) and stores it in the app's
	// private cache directory.
	websettings.setAppCacheMaxSize(8*1024*1024);
	String appCachePath = this.getApplicationContext().getCacheDir().getAbsolutePath();
    websettings.setAppCachePath(appCachePath);
    websettings.setAllowFileAccess(true);
    websettings.setAppCacheEnabled(true);
	websettings.setJavaScriptEnabled(true); 
    websettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    websettings.setPluginsEnabled(true);
    // below Android 4.2 a page's script reaches every public method of the bridge by reflection
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
    	wv.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
    websettings.setSupportZoom(true);
    websettings.setBuiltInZoomControls(true);
    websettings.setLightTouchEnabled(true);
    websettings.setSavePassword(true);
    websettings.setSaveFormData(true);
    websettings.setPluginsEnabled(true);
    websettings.setUseWideViewPort(true);
    websettings.setLoadWithOverviewMode(true);
    wv.setWebViewClient(new WebViewClient() {
    	@Override
    	public void onPageFinished(WebView  view,  String url) {
    		super.onPageFinished(view,url);
    		// Records the finished URL so that launchVideo and the bookmark fallback act on the
    		// page the user actually reached.
    		setCurrentURL(url);
    		// On a watch page the instruction bar is shown, and the page's whole HTML is sent to
    		// the HTMLOUT bridge, where processHTML pulls out the video title.
    		if ((url.contains("youtube.com"))&&(url.contains("watch?"))){
    			instructionLayout.setVisibility(View.VISIBLE);
    			view.loadUrl("javascript:window.HTMLOUT.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
    			
    		}else {
    			if (url.contains("gdata.youtube.com")){
    				view.loadUrl("javascript:window.HTMLOUT.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
    			}
    			instructionLayout.setVisibility(View.GONE);
    		}
    		// Re-attached each time a page finishes. It reads the hit-test extra (the URL of the
    		// image under the finger) into touchURL. Only touches on images served from the two
    		// ytimg prefixes are passed to the gesture detector, and every other touch returns
    		// false so the WebView scrolls and clicks as usual. A null extra throws, is caught,
    		// and falls through to false.
    		wv.setOnTouchListener(new View.OnTouchListener(){
         	   @Override
         	   public boolean onTouch(View v, MotionEvent event) {
         		try{
      			  WebView.HitTestResult hr = ((WebView) v).getHitTestResult();
      			 touchURL= hr.getExtra();
      			 if ((touchURL.startsWith("http://i.ytimg.com/vi/"))||(touchURL.startsWith("http://s.ytimg.com/yt/"))){
      			 return  mDetector.onTouchEvent(event); 
      			 }
         	   }catch (Exception ex){}  
         	   return false;
         	   }
      		
      	   });
    	}
    	// Skips about:blank, so lastEnteredURL keeps the last real page even after a blank page is
    	// loaded.
    	public void setCurrentURL(String url){
    		if (!url.equalsIgnoreCase("about:blank")) lastEnteredURL=url;	
    	}
    	@Override
    	public void onPageStarted(WebView  view,  String url,  Bitmap  favicon) {
    		super.onPageStarted(view,url,favicon);	
    		setCurrentURL(url);
    		setTitle("Loading... "+url); 
    		if (url.equals("about:blank")){
    			wv.stopLoading();
    			LoadLastHTML();
    		}
    		else if (url.contains("gdata.youtube.com")){
    			wv.stopLoading();
    			String html=DomFeedParser.generatePage(url, getLayoutIndex());
        		String title="";
        		if (html==""){
        			title=feedFilter+" Country: "+countryFilter+" Time: "+timeFilter;
        			showMsg("Cannot dispaly "+title);      			
        		}
        		else {
        			// Caching happens before display, so the next start can show this page without
        			// a network request.
        			saveLastHTML(html);//save the last page
        			// Passing the feed URL as historyUrl records that URL in the back/forward
        			// list, so going back to it restarts the feed request, which this callback
        			// intercepts again.
        			wv.loadDataWithBaseURL(null, html, "text/html", "UTF-8",url);
        			setCurrentURL(url);
        		}
    		}        	
    	}
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
		}
		@Override 
		public void onLoadResource(WebView view, String url) {
		} 
		@Override 
		public boolean shouldOverrideUrlLoading(WebView view,String url) { 
		 boolean handled=false;   	   
		    if (url.contains("market://")) {
		        Intent intent = new Intent(Intent.ACTION_VIEW);
		        intent.setData(Uri.parse(url));
		        try { startActivity(intent); } catch (ActivityNotFoundException e) { showMsg(e.getMessage()); }
		        wv.stopLoading();
		        LoadLastHTML();
		        handled=true;
		    } else if(url.contains("youtube://")){		    			    	
		    	String videoID=url.replace("youtube://", "");
		    	Uri   uri   =   Uri.parse("vnd.youtube:"   +   videoID);		    		
		    	Intent   mainIntent   =   new   Intent(Intent.ACTION_VIEW,   uri);		    
		    	mainIntent.putExtra("VIDEO_ID",videoID);
		    	try { startActivity(mainIntent); } catch (ActivityNotFoundException e) { showMsg(e.getMessage()); }
		    	handled=true;
		    }
		    return handled;
		   
		}   
    });	 
    
    // Download requests are accepted and ignored, so links to files start no download.
    wv.setDownloadListener(new DownloadListener() {
		  public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {			  
 }
	  });

    // shows the page's JavaScript alert, confirm and prompt as native dialogs
    final class MyWebChromeClient extends WebChromeClient {
              @Override
              public boolean onJsAlert(WebView view, String url, String message,final  JsResult result)
                      {
                  // Returning true means the app owns the dialog, so result.confirm() must be
                  // called or the page's script stays blocked. The dialog cannot be cancelled,
                  // which makes OK the only way out and guarantees the confirm call.
                  new AlertDialog.Builder(parent)
                      .setTitle(R.string.title_dialog_alert)
                      .setMessage(message)
                      .setPositiveButton(android.R.string.ok,
                              new AlertDialog.OnClickListener()
                              {
                                  public void onClick(
                                          DialogInterface dialog,
                                          int which)
                                          {
                                      result.confirm();
                                  }
                              })
                              .setCancelable(false)
                              .create()
                              .show();

              return true;
              };

              @Override
              public boolean onJsConfirm(WebView view, String url, String message,final  JsResult result)
                      {
                  // Both the Cancel button and dismissal by the back key resolve the JsResult with
                  // cancel(), so the page's confirm() call always returns, with true only for OK.
                  new AlertDialog.Builder(parent)
                      .setTitle(R.string.title_dialog_confirm)
                      .setMessage(message)
                      .setPositiveButton(android.R.string.ok,
                              new DialogInterface.OnClickListener()
                              {
                                  public void onClick(
                                          DialogInterface dialog,
                                          int which)
                                          {
                                      result.confirm();
                                  }
                              })
                              .setNegativeButton(android.R.string.cancel,
                                      new DialogInterface.OnClickListener()
                                      {
                                          public void onClick(
                                                  DialogInterface dialog,
                                                  int which)
                                                  {
                                              result.cancel();
                                          }
                                      })
                                      .setOnCancelListener(
                                              new DialogInterface.OnCancelListener()
                                              {
                                                  public void onCancel(
                                                          DialogInterface dialog)
                                                          {
                                                      result.cancel();
                                                  }
                                              })
                                      .create()
                                      .show();

                                      return true;
                                      };

                                      @Override
                                      public boolean onJsPrompt(WebView view, String url, String message,
                                              String defaultValue,final  JsPromptResult result)
                                                      {
                                          // Inflates the prompt layout and pre-fills its message
                                          // and default text. The input view is kept final so the
                                          // OK handler can read what the user typed.
                                          final View v =
                                              LayoutInflater.from(parent).inflate(
                                                      R.layout.javascript_prompt_dialog,
                                                      null);
                                          ((TextView)v.findViewById(R.id.prompt_message_text))
                                          .setText(message);
                                          ((EditText)v.findViewById(R.id.prompt_input_field))
                                          .setText(defaultValue);

                                  new AlertDialog.Builder(parent)
                                      .setTitle(R.string.title_dialog_prompt)
                                      .setView(v)
                                      .setPositiveButton(android.R.string.ok,
                                              new DialogInterface.OnClickListener()
                                              {
                                                  public void onClick(
                                                          DialogInterface dialog,
                                                          int whichButton)
                                                          {
                                                      String value =
                                                          ((EditText)v.findViewById(
                                                          R.id.prompt_input_field))
                                                          .getText()
                                                          .toString();
                                                      // The typed text becomes the return value of the
                                                      // page's prompt() call; Cancel or dismissal makes
                                                      // that call return null.
                                                      result.confirm(value);
                                                  }
                                              })
                                              .setNegativeButton(android.R.string.cancel,
                                                      new DialogInterface.OnClickListener()
                                                      {
                                                          public void onClick(
                                                                  DialogInterface dialog,
                                                                  int whichButton)
                                                                  {
                                                              result.cancel();
                                                          }
                                                      })
                                                      .setOnCancelListener(
                                                              new DialogInterface.OnCancelListener()
                                                              {
                                                                  public void onCancel(
                                                                          DialogInterface dialog)
                                                                          {
                                                                      result.cancel();
                                                                  }
                                                              })
                                              .show();

                                          return true;
                                      };

                                      public void onProgressChanged(WebView view,
                                    		  int newProgress){
                                    	 // The window progress feature uses a 0–10000 scale, so
                                    	 // the WebView's 0–100 percentage is multiplied by 100;
                                    	 // for example, 45 percent becomes 4500.
                                    	 updateProgress(newProgress);
                                    	  super.onProgressChanged(view, newProgress);
                                      }
			@Override
			public void onReceivedTitle(WebView view, String title) {
				setTitle(title);
				// Keeps the latest page title in currentTitle in addition to showing it in the
				// title bar.
				currentTitle=title;
				super.onReceivedTitle(view, title);
			}
    };
    wv.setWebChromeClient(new MyWebChromeClient());
}
    public void updateProgress(int progress){
  	  getWindow().setFeatureInt(Window.FEATURE_PROGRESS ,progress*100);
    }

@Override
public void onClick(View v) {
    // The image button opens its context menu; its id matches no case in the switch below, so
    // nothing else happens for it.
    if (v==imageButton) 
    	v.showContextMenu();
	switch(v.getId()){	
	case R.id.back_button:
		navigateBack();
		break;
	case R.id.next_button:
		navigateForward();
		break;
		case R.id.refresh_button:
			showMsg("Reloading");
			wv.stopLoading();
			wv.reload();
		break;
		case R.id.addbookmark_button:
		{String url = wv.getUrl(); 
		if (url==null) url=lastEnteredURL;
		if (url.indexOf("youtube")==-1){
			   showMsg("Can add only youtube bookmark"); 
			   return;
		   }
		   if (getParent()!=null){
				new CommentDialog((TabSample)getParent(), wv).show();				
			}
		   else addBookmark();
		}
			break;
		case R.id.bookmark_button:
			new BookmarkGridDialog(this, R.style.Dialog_Fullscreen).show();
			break;
		case R.id.share_button:
			share();
			break;			
		case R.id.youtube_button:
			launchVideo();
	}
}
    public void launchVideo(){
    	String url=lastEnteredURL;				
		if ((url.contains("youtube.com"))&&(url.contains("watch?"))){
			String videoID=Uri.parse(url).getQueryParameter("v");
			if (videoID==null) {
			int found=url.indexOf("v=");
			if (found!=-1){
				videoID=url.substring(found+2);
				found=videoID.indexOf("&");
				if (found!=-1) videoID=videoID.substring(0,found);
			}
			}
			Uri   uri   =   Uri.parse("vnd.youtube:"   +   videoID);		    		
	    	Intent   mainIntent   =   new   Intent(Intent.ACTION_VIEW,   uri);		    
	    	mainIntent.putExtra("VIDEO_ID",videoID);
	    	try { startActivity(mainIntent); } catch (ActivityNotFoundException e) { showMsg(e.getMessage()); }
		}
    }
    /**
     * Steps back in WebView history, or shows a toast when there is no earlier page.
     */
    private void navigateBack(){	  
		    if (wv.canGoBack()==true)
		      wv.goBack();
		    else showMsg("Page cannot navigate back!");
	  }
    private void navigateForward(){	  
	    if (wv.canGoForward()==true)
	      wv.goForward();
	    else showMsg("Page cannot navigate forward!");
  }
    
  private void delete()  {
	try{
		Uri deleteUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ""+imageid);
		getContentResolver().delete(deleteUri, null, null);
      getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
      imageAdapter.photos.remove(selectedposition);
      imageAdapter.notifyDataSetChanged(); 
      imageButton.setVisibility(View.GONE);
      sourceText.setVisibility(View.GONE);
      totalcount--;
      showTotal();
	}
	catch(Exception ex){
		showMsg(ex.getMessage());
	}
  }
  private void delete(LoadedImage photo){
	  try{
			Uri deleteUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ""+photo.getID());
			getContentResolver().delete(deleteUri, null, null);
	      getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
	      imageAdapter.photos.remove(selectedposition);
	      imageAdapter.notifyDataSetChanged(); 
	      totalcount--;
	      showTotal();
		}
		catch(Exception ex){
			showMsg(ex.getMessage());
		}
  }
  private void browseGallery(){
	  Intent intent = new Intent(android.content.Intent.ACTION_VIEW);		
	  if (imageid!=0) {
		  Uri imageUri=Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ""+imageid);
		  intent.setData(imageUri);
		  startActivityForResult(intent,1);
	  }
  }
  private void browseGallery(LoadedImage photo){
	  Intent intent = new Intent(android.content.Intent.ACTION_VIEW);		
	  if (photo.getID()!=0) {
		  Uri imageUri=Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ""+photo.getID());
		  intent.setData(imageUri);
		  startActivityForResult(intent,1);
	  }
  }
 public void shareImage(){
	 showMsg("Please use 'Paste' to insert comment -> caption (facebook)",true);
	 Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);  
     Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ""+imageid);
     sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Top Youtube - "+displayname);
     sharingIntent.putExtra(Intent.EXTRA_TEXT, displayname);
     ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
     clipboard.setText(displayname);
     sharingIntent.putExtra(Intent.EXTRA_STREAM, uri); 
     sharingIntent.setType("image/jpeg");
     startActivity(Intent.createChooser(sharingIntent,"Share Top Youtube"));
 }
 public void shareImage(LoadedImage photo){
	 showMsg("Please use 'Paste' to insert comment -> caption (facebook)",true);
	 Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);  
    Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ""+photo.getID());
    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Top Youtube - "+photo.getDisplayName());
    sharingIntent.putExtra(Intent.EXTRA_TEXT, photo.getDisplayName());
    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setText(photo.getDisplayName());
    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri); 
    sharingIntent.setType("image/jpeg");
    startActivity(Intent.createChooser(sharingIntent,"Share Top Youtube"));
}
/**
 * Restarts flag loading from an empty gallery. A running loader is told to stop through its own
 * flag, and a fresh task is created because an AsyncTask instance cannot be executed twice.
 */
private void loadImages(){		
	clearTotal();
	if (task.getStatus()==AsyncTask.Status.RUNNING)
		task.cancel();		
	imageAdapter.clearPhoto();
	imageAdapter.notifyDataSetChanged();  
	task = new LoadImagesFromSDCard();	 
	task.execute();
}
/**
 * Runs on the UI thread through onProgressUpdate. The adapter is notified after each image so the
 * gallery grows one flag at a time.
 */
private void addImage(LoadedImage... value) {
    for (LoadedImage image : value) {
        imageAdapter.addPhoto(image);
        imageAdapter.notifyDataSetChanged();
        showTotal();        
    }
}
/**
 * currentcount tracks how many flags the adapter holds so far.
 */
private void showTotal(){	
	currentcount=imageAdapter.getCount();	
}
private void clearTotal(){
}
/**
 * Toasts are centered, with the default offsets halved; lengthLong picks LENGTH_LONG over
 * LENGTH_SHORT.
 */
private void showMsg(String message,boolean lengthLong){	
	Toast msg;	
	if (lengthLong==true)
		msg=Toast.makeText(this, message,Toast.LENGTH_LONG);
	else
		msg=Toast.makeText(this, message,Toast.LENGTH_SHORT);
		msg.setGravity(Gravity.CENTER,msg.getXOffset()/2, msg.getYOffset()/2);
		msg.show();
	}
private void showMsg(String message){
	showMsg(message,false);
}
	/**
	 * Decodes and scales the country flag drawables off the UI thread and publishes each one to
	 * the gallery as soon as it is ready.
	 */
	class LoadImagesFromSDCard extends AsyncTask<Object, LoadedImage, Object> {
	private boolean canceled=false;
	/**
	 * Raw list of drawable IDs. Its order fixes each flag's gallery position, which the click
	 * handler maps to country_options by index.
	 */
	ArrayList imageHolder = new ArrayList();
	public void  initArrayList (){
		
		
		imageHolder.add(R.drawable.any);
		imageHolder.add(R.drawable.ar);//argentina
		imageHolder.add(R.drawable.au);
		imageHolder.add(R.drawable.br);
		imageHolder.add(R.drawable.ca);//canada
		imageHolder.add(R.drawable.cz);//czech
		imageHolder.add(R.drawable.fr); //french
		imageHolder.add(R.drawable.de); //germany
		imageHolder.add(R.drawable.gb); //great britain
		imageHolder.add(R.drawable.hk); //hongkong
		imageHolder.add(R.drawable.in); //india
		imageHolder.add(R.drawable.ie); //ireland	
		imageHolder.add(R.drawable.il); //israel
		imageHolder.add(R.drawable.it); //italy	
		imageHolder.add(R.drawable.jp); //japan	
		imageHolder.add(R.drawable.mx); //mexico
		imageHolder.add(R.drawable.nl); //netherlands
		imageHolder.add(R.drawable.nz); //newzealand
		imageHolder.add(R.drawable.pl); //poland	
		imageHolder.add(R.drawable.ru); //russia
		imageHolder.add(R.drawable.za);
		imageHolder.add(R.drawable.kr); 
		imageHolder.add(R.drawable.es); //spain
		imageHolder.add(R.drawable.se); //sweden
		imageHolder.add(R.drawable.tw); //taiwan
		imageHolder.add(R.drawable.us);
	}
	@Override                                            
	protected Object doInBackground(Object... params) {
		initArrayList();
		// totalcount and size both equal the number of flags queued; currentcount restarts at zero
		// and grows as images are added.
		totalcount=imageHolder.size();
		currentcount=0;
		size=imageHolder.size();
		
		for (int i=0;i< size;i++){
			// The raw list holds boxed Integers, so each ID is recovered by parsing its string
			// form.
			int imageID=Integer.parseInt(imageHolder.get(i).toString());
			// For a drawable ID this yields the resource's file path, which is then split into the
			// country code (title) and its folder (displayname).
			String desc=parent.getResources().getString(imageID);
			Filename file= new Filename(desc,'/','.');			
			String title=file.filename();
			String displayname=file.path();
			String data="";
			try{		
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageID);
				if ( bitmap != null) {				
					// Flags are scaled to 100 × 80 dp, converted to pixels for the device density.
					int width=DisplayHelper.GetPixcelFromDIP(getResources(), 100);
					int height=DisplayHelper.GetPixcelFromDIP(getResources(), 80);
					Bitmap b = Bitmap.createScaledBitmap(bitmap,width,height,true);
					// The full-size decode is freed at once, so only the scaled copy stays in
					// memory.
					bitmap.recycle();//clean resource						
					if ( b != null) {					
						publishProgress(new LoadedImage(b,imageID,data,title,displayname,desc));	
					}
				}
				// Checked after each flag, so a stop request takes effect after the current image
				// and no later ones are published.
				if (canceled) return null;
			} catch ( Exception ex ){
			
			}
			
		}
		return null;
	}
	/**
	 * Sets a flag that doInBackground polls, rather than calling AsyncTask's own cancel, so the
	 * run still finishes through onPostExecute.
	 */
	public void cancel(){
		canceled=true;
	}
	@Override
	public void onProgressUpdate(LoadedImage... value) {
	    addImage(value);	   
	}
	@Override
	protected void onPostExecute( Object result ) {
	    // A run that was told to stop clears the adapter's photo list when it finishes.
	    if (canceled) imageAdapter.clearPhoto();
	}
	
}
/**
 * Holds one scaled flag bitmap plus its drawable ID, country code (title), resource folder
 * (displayname) and full resource path (description).
 */
private static class LoadedImage {
	Bitmap mBitmap;
	private String data;
	private String title;
	private String displayname;
	private int id;
	String description;
   LoadedImage(Bitmap bitmap) {
       mBitmap = bitmap;
       description="";
   }
   LoadedImage(Bitmap bitmap, String _description) {
       mBitmap = bitmap;
       description = _description;
   }
   LoadedImage(Bitmap bitmap,int _id,String _data,String _title,String _displayname,String _description) {
	       mBitmap = bitmap;
	       id=_id;
	       data=_data;
	       title=_title;
	       displayname=_displayname;
	       description = _description;
	   }
   public void updateDescription (String _description)  {
	   description = _description;
   }
   public Bitmap getBitmap() {
       return mBitmap;
   }
   public String getDescription() {
       return description;
   }
   public int getID() {
       return id;
   }
   public String getData() {
       return data;
   }
   public String getTitle() {
       return title;
   }
   public String getDisplayName() {
       return displayname;
   }
}
private ImageAdapter imageAdapter;
/**
 * Supplies the gallery's flag views from the photos list, which the loader fills through addPhoto
 * and loadImages empties through clearPhoto.
 */
class ImageAdapter extends BaseAdapter {
    int mGalleryItemBackground;
    private Context mContext;
    private ArrayList<LoadedImage> photos = new ArrayList<LoadedImage>();    
    public ImageAdapter(Context c) {
        mContext = c;
        // Reads the item background from the Gallery1 styleable; index 0 is its first attribute,
        // and 0 is the fallback when that attribute is unset.
        TypedArray attr = obtainStyledAttributes(R.styleable.Gallery1);
        mGalleryItemBackground = attr.getResourceId(0, 0);
        attr.recycle();
    }
    int resource;
    public ImageAdapter(Context c,int _resource) {
        mContext = c;
        resource=_resource;
        TypedArray attr = obtainStyledAttributes(R.styleable.Gallery1);
        mGalleryItemBackground = attr.getResourceId(0, 0);
        attr.recycle();
    }
    public void clearPhoto (){
    	photos.clear();
    }
    public void addPhoto(LoadedImage text) {
        photos.add(text);
    }
    @Override
    public int getCount() {
        return photos.size();
    }
    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Item ids are plain positions, so they change whenever the list is cleared or reordered.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh ImageView is built on every call, and convertView is not reused. The 100 × 80 dp
        // bitmap is stretched to fill an 80 × 60 dp cell, because FIT_XY ignores the aspect ratio.
        ImageView i = new ImageView(SearchActivityMonth.this);
        i.setImageBitmap(photos.get(position).getBitmap());
        int width=DisplayHelper.GetPixcelFromDIP(getResources(), 80);
     int height=DisplayHelper.GetPixcelFromDIP(getResources(), 60);
        i.setLayoutParams(new Gallery.LayoutParams(width,height));
        i.setScaleType(ImageView.ScaleType.FIT_XY);
        i.setBackgroundResource(mGalleryItemBackground);
        return i;
    }
}
String title;
String displayname;
String filename;
String sourceHTML;    
AdService appbrainads;
int imageid;
int selectedposition;
   SearchActivityMonth parent;
   SharedPreferences prefs;
  private WebView wv;
   public static String feedFilter;
   public static String timeFilter;
   public static String countryFilter;
   String additionalParams;
   String lastEnteredURL="";
   String youtubeTitle="";
   
int currentcount=0;
int totalcount=0;
int size;
String description;
String currentTitle="";
String touchURL="";

/**
 * Splits a path string at the last separator and the last extension character.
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
	  
	   // gets filename without extension
	   public String filename() {
	      int dot = fullPath.lastIndexOf(extensionSeparator);
	      int sep = fullPath.lastIndexOf(pathSeparator);
	      // For "res/drawable/ar.png" this gives "ar". With no '.' the end index is -1 and
	      // substring throws, which the loader's per-flag catch absorbs.
	      return fullPath.substring(sep + 1, dot);
	   }
	   public String path() {
	      int sep = fullPath.lastIndexOf(pathSeparator);
	      // For "res/drawable/ar.png" this gives "res/drawable"; a path with no separator throws.
	      return fullPath.substring(0, sep);
	   }
	}


	

	
	private void searchBestYoutube(String feed, String country) {
		String url="http://gdata.youtube.com/feeds/api/standardfeeds/";
		int timeIndex=3;
		
		if (!country.equals("any"))
			url+=country+"/";
		url+=feed;
		switch (timeIndex) {
		case 0: // all
			url+="?max-results=50";
			break;
		case 1: // today
			url+="?time=today&max-results=50";
			break;
		case 2: // "This Week"
			url+="?time=this_week&max-results=50";
			break;
		case 3: //"This Month"
			url+="?time=this_month&max-results=50";
			break;

		}
		// The chosen country is saved before the request starts, so it is stored even if the page
		// later fails.
		updatePreference(country);
		loadWebPage(url);	    
	}
	/**
	 * Stores the last chosen country under PREF_COUNTRY_TOP_YOUTUBE; any error while saving is
	 * ignored.
	 */
	private void updatePreference(String country){
		try{
			SharedPreferences.Editor ed=prefs.edit();
			ed.putString("PREF_COUNTRY_TOP_YOUTUBE",country);
			ed.commit();
		}catch (Exception ex){
				};
	}
	/**
	 * The overloads differ only in defaults; the bookmark id, visit count and thumbnail flag are
	 * not read by the method body.
	 */
	public void loadWebPage(String targetURL){
		loadWebPage(targetURL,"0","0",false);
	}
	public void loadWebPage(String targetURL,String _bookmarkID,String _visitCount){
		loadWebPage(targetURL,_bookmarkID,_visitCount,false);			
		
	}
	public void loadWebPage(String targetURL,String _bookmarkID,String _visitCount,boolean _updateThumbnail){				
	if (targetURL!=null){						
			try{
				getWebView().setVisibility(View.VISIBLE);
				String url=targetURL;
				if ((url.indexOf("http")!=0)&& (url.indexOf("file:")!=0))
					url="http://"+url;				
			       getWebView().loadUrl(url);
			}catch (Exception ex){
				showMsg(ex.getMessage(),true);
			}
		}		
	
}

public WebView getWebView() {
    return wv;
}
/**
 * The activity's own gesture callbacks all decline the event; taps on thumbnails are handled by
 * MyGestureDetector instead.
 */
@Override
public boolean onDown(MotionEvent e) {
	return false;
}
/**
 * Back on a start page (the cached page at FAKE_URL or a blank page) goes to the tab host.
 * Otherwise Back steps through WebView history, and goes to the tab host when there is no earlier
 * page. Other keys get default handling, and so does Back when any exception occurs, such as a
 * null URL.
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {	
	try{
		boolean  returnValue = false;
    TabSample ta = (TabSample)getParent();
    switch (keyCode) {       
    case KeyEvent.KEYCODE_BACK:
    	if ((wv.getUrl().equals(FAKE_URL))||(wv.getUrl().equals("about:blank")))         
    		ta.onBackPressed();
    	else if (wv.canGoBack()) wv.goBack();       
    	else ta.onBackPressed();
        returnValue = true;
        break;       
    default:
        returnValue = super.onKeyDown(keyCode, event);
    }
    return returnValue;
	}catch (Exception ex){
		return super.onKeyDown(keyCode, event);
	}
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
public boolean onSingleTapConfirmed(MotionEvent e) {
    return false;
}
@Override
public boolean onSingleTapUp(MotionEvent e) {
	return false;
}
      /**
       * Empty implementations required by the Runnable and AdWhirl interfaces the activity
       * declares.
       */
      @Override
      public void run() {
      }
      @Override
      public void adWhirlGeneric() {

      }
      // plays the current video when a thumbnail on the page is tapped
      class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
    	  @Override
    	  public boolean onDoubleTapEvent(MotionEvent e) {
    		  // Acts only on the finger-up of the second tap, so a double tap starts playback once
    		  // rather than on every event in the sequence.
    		  if (e.getAction() == MotionEvent.ACTION_UP) showVideo();
    		  return false;
    	  }
    	  @Override
    	  public boolean onSingleTapConfirmed(MotionEvent e) {
    		  showVideo();
    		  return false;
    	  }
    	  /**
    	   * Same id extraction as the activity's launchVideo. Here any exception, including a
    	   * missing player app, is shown as a toast.
    	   */
    	  private void launchVideo(){
    		  try{
    			  String url=lastEnteredURL;
    			  if ((url.contains("youtube.com"))&&(url.contains("watch?"))){
    				  String videoID=Uri.parse(url).getQueryParameter("v");
    				  if (videoID==null) {
    					  int found=url.indexOf("v=");
    					  if (found!=-1){
    						  videoID=url.substring(found+2);
    						  found=videoID.indexOf("&");
    						  if (found!=-1) videoID=videoID.substring(0,found);
    					  }
    				  }
    				  Uri   uri   =   Uri.parse("vnd.youtube:"   +   videoID);
    				  Intent   mainIntent   =   new   Intent(Intent.ACTION_VIEW,   uri);
    				  mainIntent.putExtra("VIDEO_ID",videoID);
    				  startActivity(mainIntent);
    			  }
    		  }catch (Exception ex){showMsg(ex.getMessage());}
    	  }
    	  /**
    	   * touchURL was set by the WebView touch listener. Playback uses lastEnteredURL, the
    	   * current watch page, not the tapped thumbnail's own address.
    	   */
    	  private void showVideo(){
    		  try{
    			  if (touchURL.startsWith("http://i.ytimg.com/vi/")) launchVideo();
    			  if (touchURL.startsWith("http://s.ytimg.com/yt/")) launchVideo();
    		  }catch (Exception ex){}
    	  }
      }
      /**
       * JavaScript bridge registered as HTMLOUT; pages reach it through the script injected in
       * onPageFinished.
       */
      class MyJavaScriptInterface	{
    	  public void showAppWall(){
    		  appbrainads.showInterstitial(SearchActivityMonth.this);
    	  }
    	    /**
    	     * Called on the WebView's JavaScript thread rather than the UI thread, which is why
    	     * reloading the cached page is posted with runOnUiThread. Blank HTML falls back to the
    	     * cached feed page.
    	     */
    	    @JavascriptInterface
    	    public void processHTML(String html)
    	    {
    	    Log.v("HTML",html);
    	    	sourceHTML=html;
    	    	if (html.trim().equals("")) runOnUiThread(new Runnable() { public void run() { LoadLastHTML(); } });//last html file
    	    	else {
    	    		// The title is the text between the first `<div class="dm"><div>` and the next
    	    		// `</div>`. For example, `<div class="dm"><div>My Clip</div>` yields "My
    	    		// Clip". Without a closing tag, the rest of the document is taken.
    	    		String found="<div class=\"dm\"><div>";
    	    		youtubeTitle="";
    	    		int f=html.indexOf(found);
    	    		String sub;
    	    		if (f!=-1) {
    	    			sub=html.substring(found.length()+f);
    	    			found="</div>";
    	    			int foundLast=sub.indexOf(found);
    	    			if (foundLast!=-1)
    	    				youtubeTitle=sub.substring(0, foundLast);    	    			
    	    			else youtubeTitle=sub;    	    			
    	    		}
    	    		// The "km" marker, and after it the "bt" marker below, are searched only while
    	    		// no title has been found yet.
    	    		if (youtubeTitle.equals("")) {
    	    			found="<div class=\"km\"><div>";
        	    		f=html.indexOf(found);
    	    		}
    	    		if (f!=-1) {
    	    			found="<div class=\"dm\"><div>";
    	    			sub=html.substring(found.length()+f);
    	    			found="</div>";
    	    			int foundLast=sub.indexOf(found);
    	    			if (foundLast!=-1)
    	    				youtubeTitle=sub.substring(0, foundLast);    	    			
    	    			else youtubeTitle=sub;  
    	    		}
    	    		if (youtubeTitle.equals("")) {
    	    			found="<div class=\"bt\"><div>";
        	    		f=html.indexOf(found);
    	    		}
    	    		if (f!=-1) {
    	    			found="<div class=\"dm\"><div>";
    	    			sub=html.substring(found.length()+f);
    	    			found="</div>";
    	    			int foundLast=sub.indexOf(found);
    	    			if (foundLast!=-1)
    	    				youtubeTitle=sub.substring(0, foundLast);    	    			
    	    			else youtubeTitle=sub;  
    	    		}
    	    	}    	    	
    	    }	
    	    
    	}
      class OfferInterface	{
          SearchActivityMonth mActivity;
          public OfferInterface(SearchActivityMonth activity) {
              this.mActivity = activity;
          }
          @SuppressWarnings("unused")
		public void closeOffer(){
          }
    	    public void processHTML(String html)
    	    {
    	    Log.v("HTML",html);
    	    	sourceHTML=html;
    	    	youtubeTitle="";
    	    	if (html!=null) {
    	    		String found="<div class=\"dm\"><div>";
    	    		int f=html.indexOf(found);
    	    		String sub;
    	    		if (f!=-1) {
    	    			sub=html.substring(found.length()+f);
    	    			found="</div>";
    	    			int foundLast=sub.indexOf(found);
    	    			if (foundLast!=-1)
    	    				youtubeTitle=sub.substring(0, foundLast);    	    			
    	    			else youtubeTitle=sub;    	    			
    	    		}
    	    		if (youtubeTitle.equals("")) {
    	    			found="<div class=\"km\"><div>";
        	    		f=html.indexOf(found);
    	    		}
    	    		if (f!=-1) {
    	    			found="<div class=\"dm\"><div>";
    	    			sub=html.substring(found.length()+f);
    	    			found="</div>";
    	    			int foundLast=sub.indexOf(found);
    	    			if (foundLast!=-1)
    	    				youtubeTitle=sub.substring(0, foundLast);    	    			
    	    			else youtubeTitle=sub;  
    	    		}
    	    		if (youtubeTitle.equals("")) {
    	    			found="<div class=\"bt\"><div>";
        	    		f=html.indexOf(found);
    	    		}
    	    		if (f!=-1) {
    	    			found="<div class=\"dm\"><div>";
    	    			sub=html.substring(found.length()+f);
    	    			found="</div>";
    	    			int foundLast=sub.indexOf(found);
    	    			if (foundLast!=-1)
    	    				youtubeTitle=sub.substring(0, foundLast);    	    			
    	    			else youtubeTitle=sub;  
    	    		}
    	    	}
    	    }	
    	    
    	}
}
