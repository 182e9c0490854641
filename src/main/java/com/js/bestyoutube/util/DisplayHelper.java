package com.js.bestyoutube.util;

import android.content.res.Resources;

public class DisplayHelper {

	 public static int GetPixcelFromDIP(Resources res, int pixels)
	    {
	        int retval = 0;

	        // Get the screen's density scale
	        final float scale = res.getDisplayMetrics().density;
	        // Convert the dps to pixels, based on density scale
	        retval = (int) (pixels * scale + 0.5f);

	        return retval;
	    }
	 
	 
	
}
