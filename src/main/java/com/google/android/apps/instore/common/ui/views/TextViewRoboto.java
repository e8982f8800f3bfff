package com.google.android.apps.instore.common.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import unnamed.AttributeIds;
import unnamed.ClearTextViewCacheTask;
import unnamed.ArrayMap;

/**
 * A TextView with Roboto font support.
 */
public class TextViewRoboto extends TextView {
  /** Cache for previously loaded typefaces. **/
  public static final ArrayMap<String, Typeface> typefaceCache = new ArrayMap<>();

  /** Cache clearing runnable. **/
  public static final Runnable cacheCleanupTask = new ClearTextViewCacheTask();

  public static final long cacheTimeoutMillis = TimeUnit.MINUTES.toMillis(1);

  public static Handler handler;

  public TextViewRoboto(Context context) {
    super(context);
    applyAttributes(context, null);
  }

  public TextViewRoboto(Context context, AttributeSet attr, int defStyle) {
    super(context, attr, defStyle);
    applyAttributes(context, attr);
  }

  public TextViewRoboto(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyAttributes(context, attrs);
  }

  /**
   * Applies the attributes defined for this view. Getting the list of attributes for this class.
   *
   * @param context The current context.
   * @param attrs The set of attributes to apply to the view.
   */
  private void applyAttributes(final Context context, final AttributeSet attrs) {
    // Getting the font type value.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, AttributeIds.ATTRS);
    // These defaults apply when the attributes are absent: Regular type with the NORMAL style.
    String fontType = "Regular";
    int fontWeight = Typeface.NORMAL;
    for (int i = 0; i < typedArray.getIndexCount(); ++i) {
      int attr = typedArray.getIndex(i);
      if (attr == AttributeIds.INDEX_SECOND) {
        fontType = typedArray.getString(attr);
      } else if (attr == AttributeIds.INDEX_FIRST) {
        fontWeight = typedArray.getInt(attr, 0);
      } else {
        Log.e("TextViewRoboto", "Unrecognized attribute.");
      }
    }
    // The TypedArray must not be used after recycle.
    typedArray.recycle();
    // Applying the font to the view.
    if (!isInEditMode()) {
      Typeface tf;

      // Use the system fonts where the platform provides them, otherwise load from assets.
      int sdkInt = Build.VERSION.SDK_INT;
      // A system font family is used only from the API level that provides it. Older levels fall
      // through to the bundled asset.
      if ("Regular".equals(fontType) && sdkInt >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        tf = Typeface.create("sans-serif", fontWeight);
      } else if ("Light".equals(fontType) && sdkInt >= Build.VERSION_CODES.JELLY_BEAN) {
        tf = Typeface.create("sans-serif-light", fontWeight);
      } else if ("Thin".equals(fontType) && sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        tf = Typeface.create("sans-serif-thin", fontWeight);
      } else if ("Medium".equals(fontType) && sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
        tf = Typeface.create("sans-serif-medium", fontWeight);
      } else {
        // The style picks the asset name. BOLD and BOLD_ITALIC replace the type, so Light with
        // BOLD below API 16 loads Roboto-Bold.ttf. ITALIC changes only Regular, and NORMAL keeps
        // the type.
        switch (fontWeight) {
          case Typeface.BOLD:
            fontType = "Bold";
            break;
          case Typeface.ITALIC:
            if (fontType.equals("Regular")) {
              fontType = "Italic";
              break;
            }
            Log.e("TextViewRoboto",
                "ThinItalic, MidiumItalic and BlackItalic are not included yet.");
            break;
          case Typeface.BOLD_ITALIC:
            fontType = "BoldItalic";
            break;
        }

        // For example, this gives "fonts/Roboto-Light.ttf".
        String fontName = "fonts/Roboto-" + fontType + ".ttf";

        // Get the Typeface from the cache if available.
        if (typefaceCache.containsKey(fontName)) {
          tf = typefaceCache.get(fontName);
        } else {
          tf = Typeface.createFromAsset(context.getAssets(), fontName);
          typefaceCache.put(fontName, tf);
        }
      }
      setTypeface(tf);
    }
  }
}
