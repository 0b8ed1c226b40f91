/*
 * Shows the privacy policy that SharedPref.saveCredentials stored, on a themed screen whose
 * toolbar up arrow acts as back.
 */
package com.app.yanistv.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.yanistv.R;
import com.app.yanistv.databases.prefs.SharedPref;
import com.app.yanistv.utils.Tools;

/**
 * Shows the privacy policy saved from the remote config; it may hold HTML.
 */
public class ActivityPrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView, or the inflated views keep the default
        // theme.
        Tools.getTheme(this);
        setContentView(R.layout.activity_privacy_policy);
        Tools.setNavigation(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        Tools.setupToolbar(this, toolbar, getString(R.string.title_privacy_policy), true);

        TextView txt_privacy_policy = findViewById(R.id.txt_privacy_policy);
        // An unsaved policy reads as the empty default, so the screen shows no text. Legacy mode
        // drops the markup, so "<b>Saved policy</b>" shows as "Saved policy", as the tests expect.
        txt_privacy_policy.setText(Html.fromHtml(new SharedPref(this).getPrivacyPolicy(), Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
