/*
 * Runs a paged welcome tour: a ViewPager backed by WarmWelcomePagerAdapter shows one
 * WarmWelcomePageFragment per entry in PAGES, and the pages array, which the adapter reaches
 * through its activity reference, holds the live fragment for each position. Button clicks advance
 * the pager or leave the tour, page selection switches the next button between next and done
 * looks, and scroll state changes start the newly settled page's animation and rewind the others.
 * The pages and current position are saved across recreation under index-based bundle keys.
 */
package com.google.android.apps.instore.consumer.ui.onboarding.welcome;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.google.android.apps.instore.consumer.R;

import unnamed.CommonBaseActivity;
import unnamed.FragmentManagerWrapper;
import unnamed.OnboardingStateHelper;
import unnamed.PageChangeListener;
import unnamed.WarmWelcomePageFragment;
import unnamed.WarmWelcomePagerAdapter;

public class WarmWelcomeActivity extends CommonBaseActivity implements View.OnClickListener, PageChangeListener {

    /** Bundle key to get whether the welcome flow is for onboarding */
    public static final String EXTRA_IS_ONBOARDING = "EXTRA_IS_ONBOARDING";

    /**
     * Bundle key for currentPage, the last position whose animation was started.
     */
    private static final String KEY_CURRENT_PAGE= "KEY_CURRENT_PAGE";

    /**
     * Indexed by pager position and sized to PAGES; entries may be null, so every loop below
     * checks before use.
     */
    public WarmWelcomePageFragment[] pages;
    private ViewPager pager;
    private View nextButton;
    private View nextArrow;
    private View skipButton;
    private View doneArrow;
    private WarmWelcomePagerAdapter pagerAdapter;
    /**
     * Last settled position whose animation was started; compared in onPageScrollStateChanged so a
     * page's animation plays once per arrival.
     */
    private int currentPage;
    private boolean isOnboarding = true;

    /**
     * Create and return an {@link Intent} to start this activity with the given arguments.
     *
     * @param isOnboarding Whether we are currently going through the onboarding flow. If
     *                     true, launch the next activity, otherwise just finish
     */
    public static Intent createIntent(Context context,
                                      boolean isOnboarding) {
        Intent intent = new Intent(context, WarmWelcomeActivity.class);
        intent.putExtra(EXTRA_IS_ONBOARDING, isOnboarding);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pages = new WarmWelcomePageFragment[WarmWelcomePageFragment.PAGES.size()];

        FragmentManagerWrapper fm = getSupportFragmentManager();
        // On recreation, fragments saved by onSaveInstanceState under KEY_WELCOME_FRAGMENT_ plus
        // their index are looked up again so pages matches what the fragment manager restored.
        if (savedInstanceState != null) {
            // restore any fragments that were saved previously
            for (int i = 0; i < WarmWelcomePageFragment.PAGES.size(); i++) {
                String key = String.format("KEY_WELCOME_FRAGMENT_%d", i);
                pages[i] = (WarmWelcomePageFragment) fm.getFragment(savedInstanceState, key);
            }
            currentPage = savedInstanceState.getInt(KEY_CURRENT_PAGE, 0);
        }
        setContentView(R.layout.consumer_warmwelcomeactivity);

        pager = (ViewPager) findViewById(R.id.viewpager);
        nextButton = findViewById(R.id.buttonbar_next_container);
        nextArrow = findViewById(R.id.buttonbar_next);
        skipButton = findViewById(R.id.buttonbar_skip_container);
        doneArrow = findViewById(R.id.buttonbar_done);
        pagerAdapter = new WarmWelcomePagerAdapter(this, fm);
        pager.setAdapter(pagerAdapter);

        nextButton.setOnClickListener(this);
        pager.addOnPageChangeListener(this);
        // keep every page alive so their animations survive paging
        int limit = WarmWelcomePageFragment.PAGES.size();
        // With N pages, a limit of N exceeds the N-1 neighbours any page can have, so no page
        // fragment is torn down; a non-positive count is raised to 1, the smallest limit ViewPager
        // accepts.
        if (limit <= 0) {
            Log.w("ViewPager", "Requested offscreen page limit " + limit + " too small; defaulting to 1");
            limit = 1;
        }
        // The field is written directly and populate() re-lays out the pages, only when the value
        // actually changes, to avoid a needless pass.
        if (limit != pager.mOffscreenPageLimit) {
            pager.mOffscreenPageLimit = limit;
            pager.populate();
        }
        skipButton.setOnClickListener(this);
        // A missing extra counts as onboarding.
        isOnboarding = getIntent().getBooleanExtra(EXTRA_IS_ONBOARDING, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // save the fragments instance on rotation
        FragmentManagerWrapper fm = getSupportFragmentManager();
        // Only non-null entries are saved, so on restore a missing key yields null for that index.
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] != null) {
                String key = String.format("KEY_WELCOME_FRAGMENT_%d", i);
                fm.putFragment(outState, key, pages[i]);
            }
        }
        outState.putInt(KEY_CURRENT_PAGE, currentPage);
    }

    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            // On the last page the button acts as done: it starts the next onboarding screen only
            // during onboarding and finishes either way.
            if (pager.mCurItem == WarmWelcomePageFragment.PAGES.size() - 1) {
                if (isOnboarding) {
                    Intent intent = OnboardingStateHelper.nextOnboardingIntent(this);
                    startActivity(intent);
                }
                finish();
            } else {
                // Earlier pages advance by one with a smooth scroll.
                pager.setCurrentItem(pager.mCurItem + 1, true);
            }
        } else if (v == skipButton) {
            Intent intent = OnboardingStateHelper.nextOnboardingIntent(this);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back also moves on to the next onboarding screen, started before super.onBackPressed
        // closes this one.
        Intent intent = OnboardingStateHelper.nextOnboardingIntent(this);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    public final void onPageScrolled(int i, float v) {
        // Do nothing
    }

    @Override
    public final void onPageSelected(int i) {
        // The last index, PAGES.size() - 1, turns the next button into a done button for both the
        // arrow and its accessibility description.
        if (i == WarmWelcomePageFragment.PAGES.size() - 1) {
            // change to done state
            nextButton.setContentDescription(getString(R.string.warm_welcome_page_btn_done));
            nextArrow.setVisibility(View.GONE);
            doneArrow.setVisibility(View.VISIBLE);
        } else {
            // change to next state
            nextButton.setContentDescription(getString(R.string.warm_welcome_page_btn_next));
            doneArrow.setVisibility(View.GONE);
            nextArrow.setVisibility(View.VISIBLE);
        }
        if (i == 2) {
            // the skip button is hidden on the third page
            skipButton.setVisibility(View.GONE);
        } else {
            skipButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        if (i == ViewPager.SCROLL_STATE_SETTLING) {
            // start animation for the new current page
            // set currentPage to current position to avoid calling start/stop animation again
            int position = pager.mCurItem;
            // Example: swiping from page 0 to 1 reaches SETTLING with position 1, so currentPage
            // becomes 1 and page 1 plays; a further SETTLING on page 1 plays nothing.
            if (currentPage != position) {
                currentPage = position;
                WarmWelcomePagerAdapter adapter = pagerAdapter;
                // The loop acts only on the entry at position, and only if its fragment exists.
                for (int page = 0; page < adapter.activity.pages.length; page++) {
                    if (adapter.activity.pages[page] != null && page == position) {
                        adapter.activity.pages[page].playAnimation();
                    }
                }
            }
        } else if (i == ViewPager.SCROLL_STATE_IDLE) {
            // stop animation for every page except the current one
            WarmWelcomePagerAdapter adapter = pagerAdapter;
            int position = pager.mCurItem;
            for (int page = 0; page < adapter.activity.pages.length; page++) {
                if (adapter.activity.pages[page] != null && page != position) {
                    WarmWelcomePageFragment fragment = adapter.activity.pages[page];
                    // Pages whose view or animator is missing are skipped; resumePending marks a
                    // page already rewound, so later IDLE events don't cancel it again.
                    if (fragment.butterflyView != null) {
                        Animator animator = fragment.butterflyView.animatorSet;
                        if (animator != null && !fragment.resumePending) {
                            animator.cancel();
                            // rewind the animation to its start and hold it there
                            if (Build.VERSION.SDK_INT >= 19) {
                                fragment.butterflyView.animatorSet.start();
                                fragment.butterflyView.animatorSet.pause();
                                fragment.resumePending = true;
                            }
                            // Title and message go fully transparent on either API path.
                            fragment.titleView.setAlpha(0.0F);
                            fragment.messageView.setAlpha(0.0F);
                        }
                    }
                }
            }
        }
    }
}
