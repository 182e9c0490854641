package com.js.bestyoutube;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Asks for the title of a new bookmark of the page in the web view, filled from the page's
 * title. Save hands the text to TabSample, which saves the bookmark.
 */
public class CommentDialog extends Dialog {

	TabSample parent;
	WebView wv;
	EditText descriptionText;

	public CommentDialog(final TabSample activity, WebView wv) {
		super(activity);

		this.parent = activity;
		this.wv = wv;

		setContentView(R.layout.comment_dialog);
		setTitle("Youtube Bookmark");

		descriptionText = (EditText) findViewById(R.id.description_text);
		String title = wv.getTitle();
		descriptionText.setText(title == null ? "" : title);

		final CommentDialog dia = this;

		Button btn = (Button) findViewById(R.id.cancel_button);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dia.dismiss();
			}
		});

		btn = (Button) findViewById(R.id.clear_button);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				descriptionText.setText("");
			}
		});

		btn = (Button) findViewById(R.id.save_button);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String message = isValidate();
				if (!message.equals("")) {
					Toast msg = Toast.makeText(parent, message, Toast.LENGTH_SHORT);
					msg.setGravity(Gravity.CENTER, msg.getXOffset() / 2, msg.getYOffset() / 2);
					msg.show();
					return;
				}
				dia.dismiss();
				parent.youtubeTitle = descriptionText.getText().toString();
				parent.addBookmark(dia.wv);
			}
		});
	}

	/**
	 * Returns an error message if the description is empty, otherwise an empty string.
	 */
	private String isValidate() {
		String message = "";
		if (descriptionText.getText().toString().trim().equals("")) {
			message = "Please enter comment!";
		}
		return message;
	}
}
