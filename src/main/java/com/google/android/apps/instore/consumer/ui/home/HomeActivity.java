/*
 * Main screen hosting three pages, receipts at index 0, charge at 1 and the store directory at 2,
 * in a ViewPager tied to a TabLayout and opening on the charge page. onCreate restores the page
 * fragments under STATE_HOME_FRAGMENTS_<i> keys written by onSaveInstanceState and builds the tabs
 * by hand. It then wires pager and tabs together and routes the launch intent through
 * handleIntent, which onNewIntent uses too. scrollTabs fades the status bar, tab background,
 * window background and indicator to a new color and remembers it for getTab. onStart sends the
 * user into onboarding when no account is signed in.
 */
package com.google.android.apps.instore.consumer.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.settings.SettingsActivity;
import com.google.android.apps.instore.consumer.ui.stores.StoreDirectoryFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsHelper;
import unnamed.BaseFragment;
import unnamed.BitmapHolder;
import unnamed.ConfirmChargeDetails;
import unnamed.ChooseCardFragment;
import unnamed.CommonBaseActivity;
import unnamed.ConsumerManager;
import unnamed.CrossfadeDrawable;
import unnamed.DeclinedChargeDetails;
import unnamed.FragmentManagerWrapper;
import unnamed.HomeFragment;
import unnamed.HomePageChangeListener;
import unnamed.HomeTabSelectListener;
import unnamed.HomeTabsAdapter;
import unnamed.NotificationHelper;
import unnamed.OnboardingStateHelper;
import unnamed.ParcelReader;
import unnamed.ProximityErrorFragment;
import unnamed.ReceiptListFragment;
import unnamed.Tab;
import unnamed.TabClickListener;
import unnamed.TabIndicatorLayout;
import unnamed.TabItemView;
import unnamed.TabLayoutPageListener;
import unnamed.TabsHost;
import unnamed.ToolbarHelper;
import unnamed.TransactionState;

/**
 * Main screen of application
 */
public class HomeActivity extends CommonBaseActivity implements TabsHost {

  public static Intent createIntent(Context context) {
    return new Intent(context, HomeActivity.class);
  }

  /**
   * Builds an intent that opens the charge page with the given details; the action is
   * "ConfirmCharge" plus the tag, e.g. tag "t1" gives "ConfirmCharget1" and a null tag gives
   * "ConfirmChargenull", so intents for different tags differ by action under Intent.filterEquals.
   */
  public static Intent createConfirmChargeIntent(
      Context context, String accountName, ConfirmChargeDetails chargeDetails, String notificationTag,
      int notificationId) {
    Intent intent = new Intent(context, HomeActivity.class);
    ParcelReader.putParcelable(intent, "confirmChargeDetails", chargeDetails);
    intent.putExtra("notificationTag", notificationTag);
    intent.putExtra("notificationId", notificationId);
    intent.putExtra("account", accountName);
    String s2 = String.valueOf("ConfirmCharge");
    String s3 = String.valueOf(notificationTag);
    intent.setAction(s3.length() != 0 ? s2.concat(s3) : new String(s2));
    return intent;
  }

  private View backgroundView;
  private TabLayout tabLayout;
  private ViewPager viewPager;
  private int color;

  /**
   * Each entry pairs a page fragment (first) with its Tab (second), in page order;
   * onSaveInstanceState saves the fragments from it.
   */
  public List<BitmapHolder<? extends BaseFragment, Tab>> tabs;
  private BaseFragment[] fragments;
  /**
   * Same object as fragments[1], kept with its concrete type so handleIntent can call charge
   * methods on it.
   */
  private HomeFragment chargeFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.home_activity);

    setSupportActionBar((android.support.v7.widget.Toolbar) findViewById(R.id.toolbar));

    backgroundView = findViewById(R.id.behind_tabs);
    tabLayout = (TabLayout) findViewById(R.id.tabs);

    FragmentManagerWrapper fm = getSupportFragmentManager();

    // On a fresh start the loop leaves every slot null; after recreation the fragment manager
    // hands back the saved instances so they are reused.
    fragments = new BaseFragment[3];
    for (int i = 0; i < 3; i++) {
      if (savedInstanceState == null) {
        continue;
      }
      String key = String.format("STATE_HOME_FRAGMENTS_%d", i);
      fragments[i] = fm.getFragment(savedInstanceState, key);
    }

    // Only a newly made charge fragment sets chargeFragment here; a restored one is picked up by
    // the cast below, which runs after every slot is filled.
    if (fragments[1] == null) {
      chargeFragment = new HomeFragment();
      fragments[1] = chargeFragment;
    }

    if (fragments[0] == null) {
      fragments[0] = new ReceiptListFragment();
    }

    if (fragments[2] == null) {
      fragments[2] = new StoreDirectoryFragment();
    }

    if (chargeFragment == null) {
      chargeFragment = (HomeFragment) fragments[1];
    }

    // Set content and icons
    tabs = new ArrayList<>();
    tabs.add(new BitmapHolder<>((BaseFragment) fragments[0], tabLayout.newTab()
        .setIcon(R.drawable.quantum_ic_receipt_white_24)
        .setText(R.string.consumer_home_tabs_label_receipts)));
    tabs.add(new BitmapHolder<>((BaseFragment) fragments[1], tabLayout.newTab()
        .setIcon(R.drawable.quantum_ic_cast_white_24)
        .setText(R.string.consumer_home_tabs_label_charge)));
    tabs.add(new BitmapHolder<>((BaseFragment) fragments[2], tabLayout.newTab()
        .setIcon(R.drawable.quantum_ic_store_white_24)
        .setText(R.string.consumer_home_tabs_label_directory)));

    // Adds each tab straight into the layout's internals; the first tab, added while mTabs is
    // empty, is marked selected on its view and through tab.select().
    for (BitmapHolder<? extends BaseFragment, Tab> pair : tabs) {
      // Add the tab to the layout, selecting it if it is the first one
      TabLayout layout = tabLayout;
      Tab tab = pair.second;
      boolean empty = layout.mTabs.isEmpty();
      // Rejects a tab created by another TabLayout.
      if (tab.parent != layout) {
        throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
      }
      TabItemView tabItemView = new TabItemView(layout, layout.getContext(), tab);
      tabItemView.setFocusable(true);
      tabItemView.setMinimumWidth(layout.getTabMinWidth());
      if (layout.mTabClickListener == null) {
        layout.mTabClickListener = new TabClickListener(layout);
      }
      tabItemView.setOnClickListener(layout.mTabClickListener);
      TabIndicatorLayout tabStrip = layout.mTabStrip;
      // -2 and -1 are LayoutParams.WRAP_CONTENT for width and MATCH_PARENT for height.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
      layout.updateTabViewLayoutParams(params);
      tabStrip.addView(tabItemView, params);
      if (empty) {
        tabItemView.setSelected(true);
      }
      // Passes the tab count before this tab is added, 0 for the first tab.
      layout.configureTab(tab, layout.mTabs.size());
      if (empty) {
        tab.select();
      }

      // Use the custom tab view and refresh it
      Tab customTab = pair.second;
      // Gives the tab the home_tab layout as its custom view, inflated against the tab's view for
      // layout params, then updates that view when the tab has a valid position.
      TabItemView parentView = customTab.parent.getTabView(customTab.position);
      customTab.customView =
          LayoutInflater.from(parentView.getContext()).inflate(R.layout.home_tab, parentView, false);
      if (customTab.position >= 0) {
        TabItemView updatedView = customTab.parent.getTabView(customTab.position);
        if (updatedView != null) {
          updatedView.update();
        }
      }
    }

    viewPager = (ViewPager) findViewById(R.id.viewpager);
    viewPager.setAdapter(new HomeTabsAdapter(this, getSupportFragmentManager()));

    viewPager.addOnPageChangeListener(new TabLayoutPageListener(tabLayout));
    tabLayout.mOnTabSelectedListener = new HomeTabSelectListener(this, viewPager);

    viewPager.addOnPageChangeListener(new HomePageChangeListener(this, this));

    // Opens on the charge page without animation; handleIntent below may move it again.
    viewPager.setCurrentItem(1, false);

    // Theme color attribute, with a fallback color
    int color = ParcelReader.getThemeColor(this, R.attr.colorPrimary, R.color.consumer_home_initial_background);
    // On this first call the field color is still 0, so the fades start from a transparent
    // ColorDrawable.
    scrollTabs(color, 0);

    // Show the proximity warning if needed
    ProximityErrorFragment.attachTo(getSupportFragmentManager());

    // Must come after viewPager and chargeFragment are set, since handleIntent uses both.
    handleIntent(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleIntent(intent);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    FragmentManagerWrapper fm = getSupportFragmentManager();

    for (int i = 0; i< this.tabs.size(); i++) {
      // Keys match those read in onCreate, so each page fragment comes back in the same slot.
      if (this.tabs.get(i).first != null) {
        fm.putFragment(outState, String.format("STATE_HOME_FRAGMENTS_%d", i), this.tabs.get(i).first);
      }
    }
  }

  private void handleIntent(Intent intent) {
    new StringBuilder(String.valueOf(intent).length() + 39).append(
        "handleIntent() called with: intent = [").append(intent).append("]");

    // Shortcut actions are checked first: pay opens page 1, add card goes to ChooseCardFragment,
    // find a store opens page 2; these intents never reach the notification cancel below.
    if (getString(R.string.consumer_home_shortcut_pay).equals(intent.getAction())) {
      viewPager.setCurrentItem(1, true);
    } else if (getString(R.string.consumer_home_shortcut_add_card).equals(intent.getAction())) {
      ChooseCardFragment.findOrAddFragmentFromActivity(this).selectCurrentInstrument();
    } else if (getString(R.string.consumer_home_shortcut_find_a_store).equals(intent.getAction())) {
      viewPager.setCurrentItem(2, true);
    } else {
      // When both extras are present, the confirm details win over the declined details.
      if (intent.hasExtra("confirmChargeDetails")) {
        viewPager.setCurrentItem(1, true);

        final ConfirmChargeDetails chargeDetails =
            ParcelReader.getParcelable(intent, "confirmChargeDetails", ConfirmChargeDetails.class);
        if (intent.hasExtra("userAction")) {
          // A missing userAction is passed as 0.
          chargeFragment.handleCharge(chargeDetails, intent.getIntExtra("userAction", 0));
        } else {
          chargeFragment.handleCharge(chargeDetails, 0);
        }
      } else if (intent.hasExtra("declinedChargeDetails")) {
        viewPager.setCurrentItem(1, true);

        final DeclinedChargeDetails chargeDetails =
            ParcelReader.getParcelable(intent, "declinedChargeDetails", DeclinedChargeDetails.class);
        // Looks up the store by the declined charge's store key and shows it with a transaction
        // state built from 2.
        chargeFragment.setStoreAndTransaction(chargeFragment.findStore(chargeDetails.confirm.storeKey),
            TransactionState.create(2).build());
      }

      // The tag alone decides whether to cancel: tag "t1" with id 5 cancels ("t1", 5), and with no
      // id extra -1 is used.
      int notificationId = intent.getIntExtra("notificationId", -1);
      String notificationTag = intent.getStringExtra("notificationTag");
      if (!TextUtils.isEmpty(notificationTag)) {
        NotificationHelper.getInstance(this).notificationManager.cancel(notificationTag, notificationId);
      }
    }
  }

  //
  // Main menu
  //

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflates the toolbar menu first, then the home menu, into the same Menu.
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.toolbar, menu);
    getMenuInflater().inflate(R.menu.consumer_home_menu, menu);
    return true;
  }

  //
  // Onboarding
  //

  @Override
  protected void onStart() {
    super.onStart();

    // With no account the home screen is left: the loop picks the next onboarding step, starts it
    // and finishes this activity.
    if (ConsumerManager.getInstance(this).getAccount() == null) {
      // Resume onboarding at the first step that is still needed
      if (OnboardingStateHelper.instance == null) {
        OnboardingStateHelper.instance = new OnboardingStateHelper();
      }
      ConsumerManager sessionManager = ConsumerManager.getInstance(this);
      // Example: stored state 3 tries step 4, then 5; if 4 is not needed and 5 is, the intent is
      // for step 5. A state of 8 or more yields the home intent, and the loop ends because the
      // state grows by one each pass.
      int onboardingState = OnboardingStateHelper.getOnboardingState(this);
      Intent intent;
      while (true) {
        if (onboardingState >= 8) {
          intent = OnboardingStateHelper.getHomeIntent(this);
          break;
        }
        onboardingState++;
        if (OnboardingStateHelper.isStepNeeded(this, sessionManager, onboardingState)) {
          intent = OnboardingStateHelper.intentForState(this, onboardingState);
          break;
        }
      }
      startActivity(intent);
      // Removes this activity from the back stack.
      finish();
      return;
    }
  }

  /**
   * Returns the color last passed to scrollTabs, not a tab index.
   */
  @Override
  public final int getTab() {
    return color;
  }

  /**
   * Sets the background color of the status bar, tabs and window
   */
  @Override
  public final void scrollTabs(int compactColor, int position) {
    // Set status bar and tabs
    int oldColor = color;
    // The previous color becomes the starting layer of both fades below.
    color = compactColor;
    ToolbarHelper.setStatusBarColor(this, compactColor);

    // Background
    Drawable[] layers =
        new Drawable[] { new ColorDrawable(oldColor), new ColorDrawable(compactColor) };
    CrossfadeDrawable crossfadeDrawable = new CrossfadeDrawable(layers, 48);

    backgroundView.setBackgroundDrawable(crossfadeDrawable);

    crossfadeDrawable.startValue = 0.0F;
    crossfadeDrawable.endValue = 1.0F;

    crossfadeDrawable.progress = 0;  // page offset
    crossfadeDrawable.duration = 0;
    crossfadeDrawable.state = 0;
    crossfadeDrawable.invalidateSelf();

    // Derive the window background colors from the old and new colors
    int oldColorDark = ParcelReader.mixColors(ParcelReader.adjustColor(oldColor, 8), -1);
    int newColorDark = ParcelReader.mixColors(ParcelReader.adjustColor(compactColor, 8), -1);
    TransitionDrawable colorDrawable =
        new TransitionDrawable(new Drawable[] {
            new ColorDrawable(oldColorDark),
            new ColorDrawable(newColorDark)
        });

    getWindow().setBackgroundDrawable(colorDrawable);
    colorDrawable.startTransition(0);
    int coreColor = getResources().getColor(R.color.quantum_black_secondary_text);
    // The selected-tab indicator mixes the secondary-text color with the new color.
    int mixColor = ParcelReader.mixColors(coreColor, compactColor);
    tabLayout.mTabStrip.setSelectedIndicatorColor(mixColor);
  }

  @Override
  public final void resetTabs() {
    // Returns to the charge page with the pager's default smooth scroll.
    viewPager.setCurrentItem(1);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;
    int id = item.getItemId();
    // ToolbarHelper gets the item first; when it handles it, result stays true.
    if (!ToolbarHelper.onOptionsItemSelected(this, item)) {
      if (id == R.id.settings) {
        AnalyticsHelper.trackOverflowAction(this, "OverflowSettings");
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
      } else {
        result = super.onOptionsItemSelected(item);
      }
    }
    return result;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Logged each time the menu is prepared for display.
    AnalyticsHelper.trackOverflowAction(this, "HomeOverflow");
    return super.onPrepareOptionsMenu(menu);
  }
}
