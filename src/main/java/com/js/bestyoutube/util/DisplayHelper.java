package com.js.bestyoutube.util;

import android.content.res.Resources;

public class DisplayHelper {

	 public static int GetPixcelFromDIP(Resources res, int dips)
	    {
	        // Get the screen's density scale
	        final float scale = res.getDisplayMetrics().density;
	        // Convert the dps to pixels, based on density scale
	        return (int) (dips * scale + 0.5f);
	    }
	 
	 
	
}
