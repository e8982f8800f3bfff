/*
 * Shows the details of one store group: it reads the store keys from the launching intent's
 * EXTRA_STORES extra, titles the screen with the first store's name and passes the same keys to a
 * StoreDetailFragment in the fragment container. It also inflates a menu, logs an analytics event
 * each time that menu is prepared, and gives item selections to ToolbarHelper before the
 * framework.
 */
package com.google.android.apps.instore.consumer.ui.stores;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.apps.instore.consumer.R;

import java.util.ArrayList;

import unnamed.AnalyticsHelper;
import unnamed.CheckinRequestData;
import unnamed.CommonBaseActivity;
import unnamed.StoreDetailFragment;
import unnamed.StoreUtils;
import unnamed.ToolbarHelper;

public class StoreDetailsActivity extends CommonBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_details_activity);
        ToolbarHelper.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar));
        ArrayList<String> storeKeys = getIntent().getStringArrayListExtra("EXTRA_STORES");
        // Only the first store names the screen, so the key list needs at least one entry;
        // StoreDirectoryFragment.onStoreClick throws before launching with an empty group.
        setTitle(((CheckinRequestData) StoreUtils.fromKeys(storeKeys).get(0)).name);
        StoreDetailFragment.newInstance(this, storeKeys, R.id.fragment_container);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        AnalyticsHelper.trackOverflowAction(this, "StoreDetailsOverflow");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.store_details_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The framework handler runs only if ToolbarHelper returns false.
        return ToolbarHelper.onOptionsItemSelected(this, menuItem) || super.onOptionsItemSelected(menuItem);
    }
}
