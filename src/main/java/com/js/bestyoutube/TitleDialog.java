package com.js.bestyoutube;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class TitleDialog extends Dialog {

    TabSample parent;
    BookmarkGridDialog parentdialog;
    String bookmarkID = "0";
    String title = "";
    String youtubeTitle="";
    String url = "";
    EditText descriptionText;
    /**
     * Runs on the UI thread, posted by TimerMethod, because the bookmark update and the grid
     * refresh touch views. youtubeTitle must already be set when it runs.
     */
    private Runnable Timer_Tick = new Runnable() {
        public void run() {
            parent.updateBookmark(bookmarkID, youtubeTitle, url);
            parentdialog.notifyDataSetChanged();
        }
    };

    public TitleDialog(final TabSample activity, BookmarkGridDialog parentdialog, String bookmarkID, String title, String url) {
        super(activity);

        this.parent = activity;
        this.bookmarkID = bookmarkID;
        this.title = title;
        this.url = url;
        this.parentdialog = parentdialog;

        setContentView(R.layout.comment_dialog);
        setTitle("Youtube Bookmark");

        descriptionText = (EditText) findViewById(R.id.description_text);
        // Removes every "Youtube:" and "::" from the stored title, so the field shows only the
        // text to edit.
        descriptionText.setText(title.replace("Youtube:","").replace("::",""));

        final TitleDialog dia = this;

        descriptionText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consumed = false;

                // Enter saves the edited text the same way the save button does.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dia.dismiss();

                    save(descriptionText.getText().toString());

                    consumed = true;
                }

                return consumed;
            }
        });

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
                // The dialog is dismissed first; the save itself happens a second later, after the
                // dialog is gone.
                dia.dismiss();

                save(descriptionText.getText().toString());

            }
        });
    }

    /**
     * Stores the text in youtubeTitle, then after 1000 ms on the Timer thread hands off to
     * Timer_Tick. Each call starts a new Timer, which ends after that one task.
     */
    private void save(String title) {
        youtubeTitle = title;

        scantimer = new Timer();
        scantimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerMethod();
                scantimer.cancel();
            }
        }, 1000);
    }


    /**
     * Checks the description input; returns an error message if it is empty,
     * otherwise an empty string.
     *
     * @return
     */
    private String isValidate() {

        String message = "";

        if (descriptionText.getText().toString().trim().equals("")) {
            message = "Please enter comment!";
        }

        return message;
    }

    private Timer scantimer;

    private void TimerMethod() {
        //This method is called directly by the timer
        //and runs in the same thread as the timer.

        //We call the method that will work with the UI
        //through the runOnUiThread method.
        this.parent.runOnUiThread(Timer_Tick);
    }

}
