/*
 * Draws one tab of a TabLayout as a vertical LinearLayout. It either hosts the tab's custom view,
 * or shows an icon above a title that it inflates itself. The constructor applies the layout's
 * background and padding, then calls update(), which binds tab.text and tab.icon to whichever pair
 * of views is active; update() must be called again whenever the tab changes. onMeasure caps the
 * width at the layout's maximum, then adjusts the title's text size and line count, measuring a
 * second time when it changes them.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.instore.consumer.R;

public final class TabItemView extends LinearLayout implements View.OnLongClickListener {

  /**
   * Line limit used for the title when no icon is visible. It starts at 2 and is replaced by the
   * max lines of whichever title view update() last found or inflated.
   */
  private int maxTextLines = 2;
  /**
   * titleText and iconImage hold the android.R.id.text1 and android.R.id.icon children of the
   * tab's custom view, and are null whenever no custom view is set.
   */
  private TextView titleText;
  private ImageView iconImage;
  /**
   * The custom view currently added as a child. update() compares it with tab.customView to decide
   * whether to remove it.
   */
  private View customView;
  /**
   * Default title and icon, inflated by update() the first time there is no custom view. They are
   * kept afterwards and only hidden when a custom view arrives.
   */
  private TextView titleView;
  private ImageView iconView;
  final Tab tab;
  private TabLayout tabLayout;

  /**
   * Background and padding are applied before update(), so the first bind runs on a fully set-up
   * view. A mTabBackgroundResId of 0 means no background is set.
   */
  public TabItemView(TabLayout layout, Context context, Tab tab) {
  	super(context);
  	
  	tabLayout = layout;
  	this.tab = tab;
  	
    if (layout.mTabBackgroundResId != 0) {
      setBackgroundDrawable(DrawableHelper.getDrawable(context, layout.mTabBackgroundResId));
    }
    ViewCompat.setPaddingRelative(this, layout.mTabPaddingStart, layout.mTabPaddingTop, layout.mTabPaddingEnd, layout.mTabPaddingBottom);
    setGravity(Gravity.CENTER);
    setOrientation(LinearLayout.VERTICAL);
    
    update();
  }

  @Override
  public final void setSelected(boolean selected) {
    // changed must be read before super.setSelected alters isSelected(). Only a change to selected
    // sends the accessibility event and passes selection to the default title and icon; a change
    // to unselected affects only this view.
    boolean changed = isSelected() != selected;
    super.setSelected(selected);
    if (changed && selected) {
      sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
      if (titleView != null) {
      	titleView.setSelected(selected);
      }
      if (iconView != null) {
        iconView.setSelected(selected);
      }
    }
  }

  @Override
  @TargetApi(14)
  public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
    super.onInitializeAccessibilityEvent(event);
    // Accessibility services see the tab as an AccessibleTab rather than a LinearLayout.
    event.setClassName(AccessibleTab.class.getName());
  }

  @Override
  @TargetApi(14)
  public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
    super.onInitializeAccessibilityNodeInfo(info);
    // Uses the same class name as onInitializeAccessibilityEvent, so node info and events describe
    // the tab the same way.
    info.setClassName(AccessibleTab.class.getName());
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
    int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
    
    int defaultWidth = tabLayout.mTabMaxWidth;
    // A positive tabLayout.mTabMaxWidth caps the width while keeping the mode, except that UNSPECIFIED
    // becomes AT_MOST; for example, mTabMaxWidth = 200 with AT_MOST 300 becomes AT_MOST 200.
    if (defaultWidth > 0 && (specWidthMode == MeasureSpec.UNSPECIFIED || specWidthSize > defaultWidth)) {
    	widthMeasureSpec = MeasureSpec.makeMeasureSpec(tabLayout.mTabMaxWidth,
    			specWidthMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.AT_MOST : specWidthMode);
    }
    
    // The first pass measures the children at the possibly capped width, so the title's line count
    // is current for the checks below.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    
    if (titleView != null) {
    	getResources();
    	float textSize = tabLayout.mTabTextSize;
    	int maxLines = maxTextLines;
    	
    	if (iconView != null && iconView.getVisibility() == View.VISIBLE) {
    		// If the icon view is being displayed, we limit the text to 1 line
    		maxLines = 1;
    	} else if (titleView != null && titleView.getLineCount() > 1) {
    		// Otherwise when we have text which wraps we reduce the text size
    		textSize = tabLayout.mTabTextMultiLineSize;
    	}
    	
    	float curTextSize = titleView.getTextSize();
    	int curLineCount = titleView.getLineCount();
    	// A negative curMaxLines from TextViewHelper counts as matching any maxLines, so in that
    	// case only the text size is compared.
    	int curMaxLines = TextViewHelper.getMaxLines(titleView);
    	
    	if (textSize == curTextSize && (curMaxLines < 0 || maxLines == curMaxLines)) {
    		// The text view hasn't changed size or the number of lines. Just 
    		// use the same measurement
    	} else {
    		boolean updateTextView = true;
    		if (tabLayout.mMode == 1 && textSize > curTextSize && curLineCount == 1) {
    			// In mode 1 the larger text size must not make the single line 
    			// too wide to fit. We determine this by scaling the width of 
    			// the current Layout to the new text size
    			Layout layout = titleView.getLayout();
    			
    			if (layout == null || (layout.getLineWidth(0) * (textSize / layout.getPaint().getTextSize()) > layout.getWidth())) {
    				updateTextView = false;
    			}
    		}
    		
    		if (updateTextView) {
    			// The size is set in raw pixels, the same unit getTextSize() returns, so the
    			// comparison above still holds on the next pass.
    			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    			titleView.setMaxLines(maxLines);
    			
    			// Now re-measure after our changes
    			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    		}
    	}
    }
  }
  
  /**
   * Brings the children into line with the tab's current state. With a custom view, it moves that
   * view here from any other parent, hides the default views and binds the custom view's text1 and
   * icon children, if present. Without one, it removes any earlier custom view and inflates the
   * default icon and title the first time they are needed.
   */
  public final void update() {
  	Tab tab = this.tab;
    View customView = tab.customView;
    
    if (customView != null) {
    	ViewParent customParent = customView.getParent();
    	// A view can have only one parent, so it is detached from its old parent before addView. A
    	// view that is already a child here is not added again.
    	if (customParent != this) {
    		if (customParent != null) {
    			((ViewGroup) customParent).removeView(customView);
    		}
    		addView(customView);
    	}
    	
    	this.customView = customView;
    	if (titleView != null) {
    		titleView.setVisibility(GONE);
    	}
    	if (iconView != null) {
    		iconView.setVisibility(GONE);
    		// The drawable is cleared too, so the hidden default icon does not hold on to the old
    		// image.
    		iconView.setImageDrawable(null);
    	}
    	
    	titleText = (TextView) customView.findViewById(android.R.id.text1);
    	if (titleText != null) {
    		// The custom title's own max lines replace the limit that onMeasure uses.
    		maxTextLines = TextViewHelper.getMaxLines(titleText);
    	}
    	
    	iconImage = (ImageView) customView.findViewById(android.R.id.icon);
    } else {
    	if (this.customView != null) {
    		removeView(this.customView);
    		this.customView = null;
    	}
    	
    	titleText = null;
    	iconImage = null;
    }
    
    if (this.customView == null) {
    	if (iconView == null) {
    		// We add the imageView first, so it shows above the text...
    		ImageView iconView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.tab_icon, this, false);
    		addView(iconView, 0);
    		this.iconView = iconView;
    	}
    	
    	if (titleView == null) {
    		TextView titleView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tab_text, this, false);
    		addView(titleView);
    		this.titleView = titleView;
        maxTextLines = TextViewHelper.getMaxLines(titleView);
    	}
    	
    	// The text appearance is reapplied on every update; a set tabLayout.mTabTextColors then overrides its
    	// color.
    	titleView.setTextAppearance(getContext(), tabLayout.mTabTextAppearance);
    	if (tabLayout.mTabTextColors != null) {
    		titleView.setTextColor(tabLayout.mTabTextColors);
    	}
    	
    	// The default views are always bound. Custom children are bound only when at least one of
    	// them was found, because bindTab handles either one being null.
    	bindTab(tab, titleView, iconView);
    } else {
    	if (titleText != null || iconImage != null) {
    		bindTab(tab, titleText, iconImage);
    	}
    }
  }
  
  /**
   * Binds data to the title and icon views for the provided tab.
   */
  private final void bindTab(Tab tab, TextView title, ImageView icon) {
  	Drawable drawable = tab.icon;
  	CharSequence cs = tab.text;
  	
  	if (icon != null) {
  		// With an icon drawable, the icon is shown and the whole tab is made visible. Without one,
  		// the icon is hidden and its drawable is dropped.
  		if (drawable != null) {
  			icon.setImageDrawable(drawable);
        icon.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
  		} else {
        icon.setVisibility(GONE);
        icon.setImageDrawable(null);
  		}
  		icon.setContentDescription(null);
  	}
  	
  	// Null and empty text both count as having no text.
  	boolean hasText = !TextUtils.isEmpty(cs);
  	
  	if (title != null) {
  		if (hasText) {
  			title.setText(cs);
        title.setContentDescription(null);
        title.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
  		} else {
        title.setVisibility(GONE);
        title.setText(null);
  		}
  	}
  	
  	if (icon != null) {
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
      int bottomMargin = 0;
      // The 8 dp gap under the icon is kept only when both the icon and the text are showing;
      // otherwise the margin is 0.
      if (hasText && icon.getVisibility() == VISIBLE) {
          bottomMargin = tabLayout.dpToPx(8);
      }
      // requestLayout runs only when the margin actually changes, so repeated binds cause no extra
      // layout passes.
      if (bottomMargin != layoutParams.bottomMargin) {
      	layoutParams.bottomMargin = bottomMargin;
        icon.requestLayout();
      }
    }
  	
    if (!hasText && !TextUtils.isEmpty(null)) {
      setOnLongClickListener(this);
    } else {
      setOnLongClickListener(null);
      setLongClickable(false);
    }
  }

  @Override
  public final boolean onLongClick(View view) {
    int screenPos[] = new int[2];
    getLocationOnScreen(screenPos);
    
    Context context = getContext();
    int width = getWidth();
    int height = getHeight();
    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    
    Toast cheatsheet = Toast.makeText(context, null, Toast.LENGTH_SHORT);
    // The x offset centres the toast on the tab. With the tab at x = 100, width 200 and a screen
    // 1080 wide, the offset is (100 + 100) - 540 = -340 from the screen's centre. The y offset is
    // the tab's height, measured from the top.
    cheatsheet.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, (screenPos[0] + width / 2) - screenWidth / 2, height);
    cheatsheet.show();
    // Returning true consumes the long press.
    return true;
  }
}
