/*
 * Shows a moved-app notice whose button opens the redirect_url extra in whichever app handles
 * ACTION_VIEW.
 */
package com.app.yanistv.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.yanistv.R;
import com.app.yanistv.utils.Tools;

/**
 * Says that the app has moved; the button opens "redirect_url".
 */
public class ActivityRedirect extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.getTheme(this);
        setContentView(R.layout.activity_redirect);
        Tools.setNavigation(this);
        // The click lambda captures this value, so the button opens the URL given when the screen
        // was launched.
        String redirect_url = getIntent().getStringExtra("redirect_url");
        findViewById(R.id.btn_redirect).setOnClickListener(view ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect_url))));
    }
}
