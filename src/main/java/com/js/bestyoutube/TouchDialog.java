package com.js.bestyoutube;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a promoted app's detail image at the given screen size; a touch closes it.
 */
public class TouchDialog extends Dialog {

	public TouchDialog(TabSample parent, int theme, Bitmap bm, String displayname, String description, int width, int height) {
		super(parent, theme);

		setContentView(R.layout.touch_dialog);
		ImageView imageView = (ImageView) findViewById(R.id.imageView);
		imageView.setImageBitmap(bm);
		getWindow().setLayout(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dismiss();
		return true;
	}
}
