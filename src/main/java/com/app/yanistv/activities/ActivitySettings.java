/*
 * Builds the settings screen: onCreate applies the theme, inflates a dark or light settings layout
 * into a ViewStub according to the saved theme flag, and then wires each row to SharedPref. Labels
 * show the saved channel, category and player-orientation choices. The three choice dialogs share
 * one layout whose list is filled by AdapterViewType and preselected from the saved index. Theme,
 * channel and category changes are saved and followed by a relaunch of MainActivity with
 * CLEAR_TOP, while a player-mode change only updates its label and shows a Snackbar. Every
 * preference read and write goes through the one SharedPref built in onCreate, so it must exist
 * before initComponent runs.
 */
package com.app.yanistv.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.yanistv.R;
import com.app.yanistv.adapters.AdapterViewType;
import com.app.yanistv.databases.prefs.SharedPref;
import com.app.yanistv.utils.Constant;
import com.app.yanistv.utils.Tools;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class ActivitySettings extends AppCompatActivity {

    RelativeLayout parentView;
    /**
     * Kept as fields because the row click handlers read and flip these same switches, not only
     * their own listeners.
     */
    MaterialSwitch switchTheme, switchDialogPlayer;

    SharedPref sharedPref;
    /**
     * Filled once in initComponent; after that only txt_current_player_mode is rewritten in place,
     * when a player-mode choice is saved.
     */
    TextView txt_current_video_list, txt_current_category_list, txt_current_player_mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, since a theme set on an activity only affects views
        // inflated after it.
        Tools.getTheme(this);
        setContentView(R.layout.activity_settings);
        Tools.setNavigation(this);
        // Must be created before initComponent, which reads it for every label, switch and dialog.
        sharedPref = new SharedPref(this);
        initComponent();
        setupToolbar();
    }

    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        Tools.setupToolbar(this, toolbar, getString(R.string.title_nav_settings), true);
    }

    private void initComponent() {
        parentView = findViewById(R.id.parent_view);
        // The stub is replaced by one of two layouts picked by the saved theme flag; every id
        // looked up below lives in the inflated layout, so inflate has to come first.
        ViewStub stub = findViewById(R.id.settings_view);
        if (sharedPref.getIsDarkTheme()) {
            stub.setLayoutResource(R.layout.include_settings_dark);
        } else {
            stub.setLayoutResource(R.layout.include_settings_light);
        }
        stub.inflate();

        txt_current_video_list = findViewById(R.id.txt_current_video_list);
        // Stored index 0, 1 and 2 map to default, two-column grid and three-column grid; any other
        // value leaves the label as the layout defined it.
        if (sharedPref.getChannelViewType() == 0) {
            txt_current_video_list.setText(getResources().getString(R.string.single_choice_default));
        } else if (sharedPref.getChannelViewType() == 1) {
            txt_current_video_list.setText(getResources().getString(R.string.single_choice_grid2));
        } else if (sharedPref.getChannelViewType() == 2) {
            txt_current_video_list.setText(getResources().getString(R.string.single_choice_grid3));
        }

        txt_current_category_list = findViewById(R.id.txt_current_category_list);
        // Same 0, 1, 2 mapping as the channel label, here for list, two-column grid and
        // three-column grid.
        if (sharedPref.getCategoryViewType() == 0) {
            txt_current_category_list.setText(getResources().getString(R.string.single_choice_list));
        } else if (sharedPref.getCategoryViewType() == 1) {
            txt_current_category_list.setText(getResources().getString(R.string.single_choice_grid_2));
        } else if (sharedPref.getCategoryViewType() == 2) {
            txt_current_category_list.setText(getResources().getString(R.string.single_choice_grid_3));
        }

        txt_current_player_mode = findViewById(R.id.txt_current_player_mode);
        // Orientation is stored as 0 for portrait and 1 for landscape, matching the two entries of
        // the player-mode dialog.
        if (sharedPref.getPlayerOrientation() == 0) {
            txt_current_player_mode.setText(getResources().getString(R.string.player_portrait));
        } else if (sharedPref.getPlayerOrientation() == 1) {
            txt_current_player_mode.setText(getResources().getString(R.string.player_landscape));
        }

        // These run after the stub is inflated because each looks up its switch or button inside
        // it.
        onThemeChanged();
        onDialogPlayerChanged();
        changeChannelViewType();
        changeCategoryListViewType();
        changePlayerMode();

        findViewById(R.id.btn_privacy_policy).setOnClickListener(view ->
                startActivity(new Intent(getApplicationContext(), ActivityPrivacyPolicy.class)));

        findViewById(R.id.btn_share).setOnClickListener(view -> Tools.shareApp(ActivitySettings.this));

        findViewById(R.id.btn_rate).setOnClickListener(view -> Tools.rateApp(ActivitySettings.this));

        // The URL comes from whatever the splash screen saved through saveCredentials.
        findViewById(R.id.btn_more).setOnClickListener(view ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sharedPref.getMoreAppsUrl()))));

        findViewById(R.id.btn_about).setOnClickListener(view -> aboutDialog());
    }

    private void onThemeChanged() {
        switchTheme = findViewById(R.id.switch_theme);
        // The saved state is applied before the listener is attached, so opening the screen does
        // not save anything or relaunch MainActivity.
        switchTheme.setChecked(sharedPref.getIsDarkTheme());
        // Writes the new flag and, after 200 ms, starts MainActivity with CLEAR_TOP so any
        // activities above an existing MainActivity are removed.
        switchTheme.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                sharedPref.setIsDarkTheme(true);
            } else {
                sharedPref.setIsDarkTheme(false);
            }
            Tools.postDelayed(() -> {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }, 200);
        });
        // The row click writes the opposite flag and then calls setChecked; because the state
        // changes, the switch listener above also fires, writing the same value and posting its
        // own relaunch.
        findViewById(R.id.btn_switch_theme).setOnClickListener(view -> {
            if (switchTheme.isChecked()) {
                sharedPref.setIsDarkTheme(false);
                switchTheme.setChecked(false);
            } else {
                sharedPref.setIsDarkTheme(true);
                switchTheme.setChecked(true);
            }
            Tools.postDelayed(() -> {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }, 200);
        });
    }

    private void onDialogPlayerChanged() {
        switchDialogPlayer = findViewById(R.id.switch_dialog_player);
        // As with the theme switch, the saved value is set before the listener so no write happens
        // on open.
        switchDialogPlayer.setChecked(sharedPref.getIsDialogPlayerOption());
        switchDialogPlayer.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                sharedPref.setDialogPlayerOption(true);
            } else {
                sharedPref.setDialogPlayerOption(false);
            }
        });

        findViewById(R.id.btn_switch_dialog_player).setOnClickListener(view -> {
            if (switchDialogPlayer.isChecked()) {
                sharedPref.setDialogPlayerOption(false);
                switchDialogPlayer.setChecked(false);
            } else {
                sharedPref.setDialogPlayerOption(true);
                switchDialogPlayer.setChecked(true);
            }
        });

        // The whole dialog-player row is hidden after its listeners are wired, so the switch keeps
        // the saved state unless the row is shown again.
        findViewById(R.id.lyt_switch_dialog_player).setVisibility(View.GONE);
    }

    private void changeChannelViewType() {
        findViewById(R.id.btn_channel_view_type).setOnClickListener(view -> {
            // Not cancelable, so only OK or Cancel closes it; OK saves
            // Constant.selectedChannelPosition only when it differs from the stored type, then
            // after 10 ms starts MainActivity with CLEAR_TOP and a channel_position extra.
            AlertDialog alertDialog = new MaterialAlertDialogBuilder(ActivitySettings.this)
                    .setView(R.layout.dialog_view_type)
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_ok, (dialogInterface, i) -> {
                        if (sharedPref.getChannelViewType() != Constant.selectedChannelPosition) {
                            sharedPref.updateChannelViewType(Constant.selectedChannelPosition);
                            Tools.postDelayed(() -> {
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("channel_position", "channel_position");
                                startActivity(intent);
                            }, 10);
                        }
                        dialogInterface.dismiss();
                    }).setNegativeButton(R.string.dialog_cancel, (dialogInterface, i) -> dialogInterface.dismiss()).show();

            // These lookups follow show() because an AlertDialog builds its content view only when
            // shown; before that findViewById returns null.
            TextView title = alertDialog.findViewById(R.id.dialog_title);
            title.setText(getString(R.string.title_settings_channel_view_type));

            // The position of each string is the value stored as the channel view type, so this
            // order must match the 0, 1, 2 checks in initComponent.
            String[] viewList = new String[]{
                    getString(R.string.channel_view_type_list),
                    getString(R.string.channel_view_type_grid2),
                    getString(R.string.channel_view_type_grid3)};

            RecyclerView recyclerView = alertDialog.findViewById(R.id.recycler_view_type);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            AdapterViewType adapterViewType = new AdapterViewType(this, new ArrayList<>());
            adapterViewType.setListData(Arrays.asList(viewList));
            recyclerView.setAdapter(adapterViewType);

            // Posted so the click runs after the list has laid out its rows, because the saved
            // index needs a bound view holder to click.
            recyclerView.postDelayed(() -> {
                Objects.requireNonNull(recyclerView.findViewHolderForAdapterPosition(sharedPref.getChannelViewType())).itemView.performClick();  //preselect the saved option
            }, 0);
            // Made visible 250 ms later, after the posted preselect click has run.
            Tools.postDelayed(() -> recyclerView.setVisibility(View.VISIBLE), 250);
        });
    }

    private void changeCategoryListViewType() {
        findViewById(R.id.btn_category_view_type).setOnClickListener(view -> {
            AlertDialog alertDialog = new MaterialAlertDialogBuilder(ActivitySettings.this)
                    .setView(R.layout.dialog_view_type)
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_ok, (dialogInterface, i) -> {
                        // Same flow as the channel dialog, saving only on change, but the relaunch
                        // carries no extra.
                        if (sharedPref.getCategoryViewType() != Constant.selectedCategoryPosition) {
                            sharedPref.updateCategoryViewType(Constant.selectedCategoryPosition);
                            Tools.postDelayed(() -> {
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }, 10);
                        }
                        dialogInterface.dismiss();
                    }).setNegativeButton(R.string.dialog_cancel, (dialogInterface, i) -> dialogInterface.dismiss()).show();

            TextView title = alertDialog.findViewById(R.id.dialog_title);
            title.setText(getString(R.string.title_settings_category_view_type));

            // Order again defines the stored index: 0 list, 1 two-column grid, 2 three-column
            // grid.
            String[] viewList = new String[]{
                    getString(R.string.category_view_type_list),
                    getString(R.string.category_view_type_grid2),
                    getString(R.string.category_view_type_grid3)};

            RecyclerView recyclerView = alertDialog.findViewById(R.id.recycler_view_type);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            AdapterViewType adapterViewType = new AdapterViewType(this, new ArrayList<>());
            adapterViewType.setListData(Arrays.asList(viewList));
            recyclerView.setAdapter(adapterViewType);

            recyclerView.postDelayed(() -> {
                Objects.requireNonNull(recyclerView.findViewHolderForAdapterPosition(sharedPref.getCategoryViewType())).itemView.performClick();  //preselect the saved option
            }, 0);
            Tools.postDelayed(() -> recyclerView.setVisibility(View.VISIBLE), 250);
        });
    }

    private void changePlayerMode() {
        findViewById(R.id.btn_switch_player_mode).setOnClickListener(view -> {
            AlertDialog alertDialog = new MaterialAlertDialogBuilder(ActivitySettings.this).
                    setView(R.layout.dialog_view_type)
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_ok, (dialogInterface, i) -> {
                        // No relaunch follows this setting, so the label and a Snackbar on
                        // parentView are updated here directly; a stored value other than 0 or 1
                        // is saved without either.
                        if (sharedPref.getPlayerOrientation() != Constant.selectedPlayerModePosition) {
                            sharedPref.updatePlayerOrientation(Constant.selectedPlayerModePosition);
                            if (Constant.selectedPlayerModePosition == 0) {
                                txt_current_player_mode.setText(getResources().getString(R.string.player_portrait));
                                Snackbar.make(parentView, "player mode changed to portrait", Snackbar.LENGTH_SHORT).show();
                            } else if (Constant.selectedPlayerModePosition == 1) {
                                txt_current_player_mode.setText(getResources().getString(R.string.player_landscape));
                                Snackbar.make(parentView, "player mode changed to landscape", Snackbar.LENGTH_SHORT).show();
                            }
                        }
                        dialogInterface.dismiss();
                    }).setNegativeButton(R.string.dialog_cancel, (dialogInterface, i) ->
                            dialogInterface.dismiss()).show();

            TextView title = alertDialog.findViewById(R.id.dialog_title);
            title.setText(getString(R.string.title_setting_player));

            // Only two entries, so the saved orientation index can only be 0 or 1 from this
            // dialog.
            String[] viewList = new String[]{
                    getString(R.string.player_portrait),
                    getString(R.string.player_landscape)};
            RecyclerView recyclerView = alertDialog.findViewById(R.id.recycler_view_type);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            AdapterViewType adapterViewType = new AdapterViewType(this, new ArrayList<>());
            adapterViewType.setListData(Arrays.asList(viewList));
            recyclerView.setAdapter(adapterViewType);

            // Same posted preselect as the other dialogs, using the saved orientation as the
            // adapter position.
            recyclerView.postDelayed(() -> {
                Objects.requireNonNull(recyclerView.findViewHolderForAdapterPosition(
                        sharedPref.getPlayerOrientation())).itemView.performClick();  //preselect the saved option
            }, 0);
            Tools.postDelayed(() -> recyclerView.setVisibility(View.VISIBLE), 250);
        });
    }

    public void aboutDialog() {
        // Inflated with a null parent because the dialog supplies its own container for the view.
        View view = LayoutInflater.from(this).inflate(R.layout.custom_dialog_about, null);
        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(this);
        TextView txt_app_version = view.findViewById(R.id.txt_app_version);
        // The version text is the string resource followed by a fixed literal.
        txt_app_version.setText(getString(R.string.sub_about_app_version) + " 6.0.2");
        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(R.string.option_ok, (dialogInterface, i) -> dialogInterface.dismiss());
        alertDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and is handled as back; other items
        // go to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
