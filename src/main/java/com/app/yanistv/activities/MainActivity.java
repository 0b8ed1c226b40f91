/*
 * Main screen that the splash leads to. It applies the stored theme, shows a toolbar titled with
 * the app name, and its options menu opens ActivitySettings.
 */
package com.app.yanistv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.yanistv.R;
import com.app.yanistv.utils.Tools;

/**
 * The main screen that the splash opens; its menu leads to settings.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tools.getTheme(this);
        setContentView(R.layout.activity_main);
        Tools.setNavigation(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // false gives no up arrow on this root screen. The settings tests expect ActivitySettings
        // to bring this screen back with FLAG_ACTIVITY_CLEAR_TOP.
        Tools.setupToolbar(this, toolbar, getString(R.string.app_name), false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_settings) {
            startActivity(new Intent(getApplicationContext(), ActivitySettings.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
