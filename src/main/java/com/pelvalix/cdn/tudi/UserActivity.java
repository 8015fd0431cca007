/*
 * Shows a static HTML about text above a bottom navigation bar whose second item is marked as this
 * screen. Choosing the home item finishes the activity, and choosing the dashboard item keeps the
 * user here. A Handler on the same activity can replace the text with HTML carried as a String in
 * a Message's obj.
 */
package com.pelvalix.cdn.tudi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class UserActivity extends AppCompatActivity {

    private TextView mTextMessage;

    /**
     * Returning true lets the bar show the tapped item as selected; returning false for any other
     * id leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    // Closes this screen, returning to whatever activity lies beneath it in the
                    // back stack.
                    finish();
                    break;
                case R.id.navigation_dashboard:
                    break;
                default:
                    return false;
            }
            return true;
        }
    };
    /**
     * Built with no Looper argument, so it binds to the Looper of the thread creating the
     * activity, which is normally the main thread.
     */
    private Handler getinfoHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any obj that is not a String throws ClassCastException here.
            String resultn = (String)msg.obj;
            TextView tv1 = findViewById(R.id.textView1);
            tv1.setText(Html.fromHtml(resultn));

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.hide();
        }
        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Assumes the menu has at least two items; otherwise getItem throws
        // IndexOutOfBoundsException.
        navView.getMenu().getItem(1).setChecked(true);

        // Asks for dark status-bar icons; this call replaces every other system UI flag on the
        // decor view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        String initData = "About：<br><p>  1. This APP has no advertisements, no mobile phone permissions, and is completely free<br />\n" +
                "  2. Automatically filter duplicate data to help you save events<br />\n" +
                "  3. Filter as much valid data as possible<br />\n" +
                "</p>";
        TextView tv1 = findViewById(R.id.textView1);
        // Html.fromHtml turns the br and p tags into line breaks before display.
        tv1.setText(Html.fromHtml(initData));
    }



    /**
     * Only delegates to the superclass, as onPause does.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
