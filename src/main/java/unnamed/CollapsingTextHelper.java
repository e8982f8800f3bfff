/*
 * Computes where and at what size a single line of text is drawn as a view moves between an
 * expanded and a collapsed layout. Callers set the two bounds rectangles, text sizes, colors,
 * gravities and the text, then call calculateBase once the view has a size. calculateBase measures
 * the text at each size, turns gravity into collapsed and expanded x and y, and then calls
 * interpolate. setExpansionFraction clamps the fraction and reruns interpolate, which blends
 * position, size and color into currentX, currentY and the shared textPaint and asks the view to
 * redraw.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Helps with animating text doing collapsing and expanding animation.
 * These animations are driven by setting the {@link #setExpansionFraction(float)}.
 */
public final class CollapsingTextHelper {

    private static final boolean LEGACY_TEXT_RENDERING;

    private static final Paint NULL_PAINT;

    static {
        // True only on platform versions below API 18.
        LEGACY_TEXT_RENDERING = Build.VERSION.SDK_INT < 18;
        NULL_PAINT = null;
    }

    public final View view;
    public boolean isRtl;
    public Bitmap expandedTexture;

    // Bounds of the expanded and collapsed states.
    public final Rect collapsedBounds;
    public final Rect expandedBounds;
    // Interpolated bounds for the currently visible text.
    private final RectF currentBounds;
    private float expandedX;
    private float expandedY;
    public float expandedTextSize;
    private float collapsedX;
    private float collapsedY;
    public float collapsedTextSize;
    public int expandedColor;
    public int collapsedColor;
    public float expandedLetterSpacing;
    public float collapsedLetterSpacing;

    // The current font values based on our animation fraction.
    public float currentX;
    public float currentY;
    public float currentLetterSpacing;
    /**
     * Both gravities are resolved against the text direction in calculateBase. With no horizontal
     * bit set, the horizontal switch falls through to its left/default case.
     */
    public int expandedGravity = Gravity.CENTER_VERTICAL;
    public int collapsedGravity = Gravity.CENTER_VERTICAL;
    /**
     * 0 selects the collapsed values and 1 the expanded ones; setExpansionFraction keeps it within
     * that range.
     */
    public float expandFraction;

    /**
     * Shared paint: calculateBase measures the text with it at both sizes, and interpolate leaves
     * it holding the current size and color for drawing.
     */
    public final TextPaint textPaint;

    private boolean isRtlText;
    public Paint texturePaint;
    /**
     * Used only for the text size in interpolate; bounds and positions follow the raw fraction.
     */
    public Interpolator positionInterpolator;
    public CharSequence text;

    public CollapsingTextHelper(final View view) {
        this.view = view;
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);

        expandedBounds = new Rect();
        collapsedBounds = new Rect();
        currentBounds = new RectF();
    }

    /**
     * Sets the expansion fraction, clamped to the range 0 to 1, and recalculates the
     * interpolated text values when it changes.
     */
    public final void setExpansionFraction(float fraction) {
        // A fraction past either end maps to that end state, for example 1.3 becomes 1 and -0.2
        // becomes 0.
        if (fraction < 0f) {
            fraction = 0f;
        } else if (fraction > 1f) {
            fraction = 1f;
        }
        // An unchanged fraction skips the recalculation and the redraw request entirely.
        if (fraction != expandFraction) {
            expandFraction = fraction;
            interpolate();
        }
    }

    /**
     * Recalculates the offsets and scales for the text.
     */
    public final void interpolate() {
        final float fraction = expandFraction;

        // Each value runs from its collapsed value at fraction 0 to its expanded value at fraction
        // 1; with a collapsed left of 16 and an expanded left of 32, fraction 0.25 gives 20.
        currentBounds.left = lerp(collapsedBounds.left, expandedBounds.left, fraction, null);
        currentBounds.top = lerp(collapsedY, expandedY, fraction, null);
        currentBounds.right = lerp(collapsedBounds.right, expandedBounds.right, fraction, null);
        currentBounds.bottom = lerp(collapsedBounds.bottom, expandedBounds.bottom, fraction, null);

        currentX = lerp(collapsedX, expandedX, fraction, null);
        currentY = lerp(collapsedY, expandedY, fraction, null);

        // When an interpolator is set, the size follows its curve instead of the straight
        // fraction; without one, fraction 0.5 between sizes 20 and 34 gives 27.
        textPaint.setTextSize(lerp(collapsedTextSize, expandedTextSize, fraction, positionInterpolator));
        if (collapsedColor != expandedColor) {
            // If the collapsed and expanded text colors are different, blend them by
            // linearly interpolating each A,R,G,B component.
            final float inverse = 1f - fraction;
            // At fraction 0.5, alphas of 255 and 128 blend to 191.5, which the int cast truncates
            // to 191.
            final float alpha = Color.alpha(collapsedColor) * inverse
                + Color.alpha(expandedColor) * fraction;
            final float red = Color.red(collapsedColor) * inverse
                + Color.red(expandedColor) * fraction;
            final float green = Color.green(collapsedColor) * inverse
                + Color.green(expandedColor) * fraction;
            final float blue = Color.blue(collapsedColor) * inverse
                + Color.blue(expandedColor) * fraction;
            textPaint.setColor(
                Color.argb((int) alpha, (int) red, (int) green, (int) blue));
        } else {
            // If the collapsed and expanded text colors are the same, just use it
            textPaint.setColor(collapsedColor);
        }
        // Requests a redraw of the owning view so the new size and color appear on the next frame.
        ViewCompat.postInvalidate(view);
    }

    /**
     * Calculate the initial base, collapsed and expanded values.
     */
    public final void calculateBase() {
        // Without a width and height there are no usable bounds, so every computed position keeps
        // its previous value.
        if (view.getHeight() <= 0 || view.getWidth() <= 0) {
            // We can't calculate the collapsed size if the view isn't laid out yet!
            return;
        }

        // With no text, the paint still gets the current size and color, and both measured widths
        // below stay 0.
        if (text == null) {
            interpolate();
        }

        float expandedWidth = 0;
        // Use the expanded text size values to measure the text
        textPaint.setTextSize(expandedTextSize);
        if (text != null) {
            expandedWidth = textPaint.measureText(text, 0, text.length());
        }

        // The second argument carries the text direction (1 when isRtlText is set), so relative
        // start/end gravity resolves to left or right.
        final int expandedAbsoluteGravity = GravityCompat.getAbsoluteGravity(expandedGravity,
           isRtlText ? 1 : 0);

        // Ascent is negative in Android font metrics, so descent minus ascent is the full line
        // height.
        final float expandedTextHeight = textPaint.descent() - textPaint.ascent();

        switch (expandedAbsoluteGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                expandedY = expandedBounds.bottom;
                break;
            case Gravity.TOP:
                // The y value is a baseline; subtracting the negative ascent moves it down so the
                // tops of the glyphs meet the top of the bounds.
                expandedY = expandedBounds.top - textPaint.ascent();
                break;
            case Gravity.CENTER_VERTICAL:
            default:
                // The baseline sits half a line height below the center, less the descent. With
                // ascent -30 and descent 8 the height is 38 and the offset is 11, so a centerY of
                // 100 puts the baseline at 111.
                final float textOffset = (expandedTextHeight / 2) - textPaint.descent();
                expandedY = expandedBounds.centerY() + textOffset;
                break;
        }

        switch (expandedAbsoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                // The text starts half its measured width to the left of the center; a width of 80
                // in bounds centered at 200 gives an x of 160.
                expandedX = expandedBounds.centerX() - (expandedWidth / 2);
                break;
            case Gravity.RIGHT:
                expandedX = expandedBounds.right - expandedWidth;
                break;
            case Gravity.LEFT:
            default:
                expandedX = expandedBounds.left;
        }

        // The same measure-then-place steps repeat at the collapsed size. The paint size must
        // change first because width, ascent and descent all depend on it.
        float collapsedWidth = 0;
        // Now calculate the collapsed text size and measure the text
        textPaint.setTextSize(collapsedTextSize);
        if (text != null) {
            collapsedWidth = textPaint.measureText(text, 0, text.length());
        }

        final int collapsedAbsGravity = GravityCompat.getAbsoluteGravity(collapsedGravity,
            isRtlText ? 1 : 0);

        final float collapsedTextHeight = textPaint.descent() - textPaint.ascent();

        switch (collapsedAbsGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                collapsedY = collapsedBounds.bottom;
                break;
            case Gravity.TOP:
                collapsedY = collapsedBounds.top - textPaint.ascent();
                break;
            case Gravity.CENTER_VERTICAL:
            default:
                final float textOffset = (collapsedTextHeight / 2) - textPaint.descent();
                collapsedY = collapsedBounds.centerY() + textOffset;
                break;
        }

        switch (collapsedAbsGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                collapsedX = collapsedBounds.centerX() - (collapsedWidth / 2);
                break;
            case Gravity.RIGHT:
                collapsedX = collapsedBounds.right - collapsedWidth;
                break;
            case Gravity.LEFT:
            default:
                collapsedX = collapsedBounds.left;
        }

        // Any cached expanded bitmap is recycled and dropped here, since the sizes and positions
        // it was drawn from may have changed.
        if (expandedTexture != null) {
            expandedTexture.recycle();
            expandedTexture = null;
        }

        // This final interpolate also resets the paint from the collapsed measuring size to the
        // size for the current fraction.
        interpolate();
    }

    // Linear interpolation between a and b with parameter t.
    private static float lerp(
        final float a,
        final float b,
        final float t,
        final Interpolator interpolator) {
        float factor = t;
        if (interpolator != null) {
            factor = interpolator.getInterpolation(t);
        }
        // With a null interpolator the factor is t itself, so lerp(10, 30, 0.25) returns 15.
        return (b - a) * factor + a;
    }
}
