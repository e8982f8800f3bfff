/*
 * Shows a bitmap with a movable, resizable crop rectangle over it and keeps that rectangle in two
 * coordinate spaces. cropRect holds the crop in bitmap pixels; onDraw builds imageMatrix, which
 * scales and centres the bitmap in the view, and maps cropRect into displayRect in view pixels.
 * Touch handling edits a working copy in view pixels and maps the result back into cropRect when
 * the finger lifts. mappingDirty marks a cropRect change that displayRect has not picked up yet.
 * The code outside the crop is drawn tinted and a grid with corner handles is drawn over the crop.
 */
package com.google.android.apps.instore.consumer.ui.cropping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import unnamed.BitmapUtils;
import unnamed.GridStyle;
import unnamed.Line;
import unnamed.ParcelReader;

public final class CropImageView extends View {

    /**
     * Bitmap being cropped, set directly by the hosting activity; nothing is drawn and no crop is
     * mapped while it is null.
     */
    Bitmap bitmap;
    private final Paint bitmapPaint;
    /**
     * Crop rectangle in bitmap pixels; the activity reads it to cut the final image.
     */
    final RectF cropRect;
    private boolean dragging;
    private final PointF[] dragOrigins;
    private final Paint tintedPaint;
    private static final int[] EMPTY_STATE_SET = new int[0];
    private static final int[] ACTIVE_STATE_SET = {android.R.attr.state_active};
    private final Rect contentBounds = new Rect();
    /**
     * Width over height the crop must keep while resizing; 0 means any shape is allowed.
     */
    float aspectRatio = 0.0f;
    /**
     * Crop rectangle in view pixels, floored to whole pixels; hit testing, clipping and the
     * overlay all use it.
     */
    private final RectF displayRect = new RectF();
    /**
     * Bit set of the edges being dragged, 0 when no drag is in progress.
     */
    private int dragMode = 0;
    /**
     * Working rectangle changed by each move event; displayRect is copied from it, with the aspect
     * ratio applied when one is set.
     */
    private final RectF dragStartRect = new RectF();
    /**
     * Makes initCropRect act only on its first call.
     */
    private boolean boundsInitialized = false;
    private final GridStyle overlayDrawer;
    private boolean laidOut;
    /**
     * Maps bitmap pixels to view pixels: a uniform scale followed by a translation to the centred
     * content area.
     */
    private final Matrix imageMatrix = new Matrix();
    /**
     * Set whenever cropRect changes, so displayRect is rebuilt before the next touch or draw.
     */
    boolean mappingDirty;
    private final int minSize;
    /**
     * Pointer id recorded at ACTION_DOWN; move events are followed only while index 0 still has
     * this id.
     */
    private int[] pointerIds = {-1, -1};
    /**
     * Reference area in bitmap pixels that the activity's aspect-ratio fitting centres inside; a
     * finished drag replaces it with the new crop.
     */
    final RectF imageRect = new RectF();
    private final RectF touchRect = new RectF();
    private final int touchTolerance;

    public CropImageView(Context context) {
        this(context, null);
    }

    /**
     * Later calls do nothing, so the first caller decides the starting crop. Each edge is clamped
     * into the bitmap, so for a 400 by 300 bitmap a request of (-10, 50, 500, 100) becomes 0, 50,
     * 400, 150.
     */
    public final void initCropRect(int left, int top, int width, int height) {
        if (!this.boundsInitialized) {
            this.boundsInitialized = true;
            float right = (float) left;
            float bottom = (float) top;
            float right2 = (float) left + (float) width;
            float bottom2 = (float) top + (float) height;
            float maxWidth = (float) this.bitmap.getWidth();
            float maxHeight = (float) this.bitmap.getHeight();
            this.cropRect.set(clamp(right, maxWidth), clamp(bottom, maxHeight), clamp(right2, maxWidth), clamp(bottom2, maxHeight));
            this.mappingDirty = true;
            invalidate();
        }
    }

    /**
     * Limits value to the range 0 to max; for max 100, -5 gives 0 and 150 gives 100. A negative
     * max throws rather than yielding an inverted range.
     */
    static float clamp(float value, float max) {
        if (!(max < 0.0f)) {
            return Math.max(0.0f, Math.min(value, max));
        }
        StringBuilder length = new StringBuilder(45);
        length.append("max must be nonnegative. was: ");
        length.append(max);
        throw new IllegalArgumentException(length.toString());
    }

    /**
     * Skips the mapping while there is no bitmap or the crop is empty, leaving mappingDirty set so
     * a later touch or draw tries again.
     */
    private final void updateDisplayRect() {
        if (this.bitmap != null && !this.cropRect.isEmpty()) {
            this.imageMatrix.mapRect(this.displayRect, this.cropRect);
            // Flooring every edge snaps the rectangle to whole pixels, so clipping and the overlay
            // line up with pixel boundaries.
            this.displayRect.left = (float) Math.floor((double) this.displayRect.left);
            this.displayRect.top = (float) Math.floor((double) this.displayRect.top);
            this.displayRect.right = (float) Math.floor((double) this.displayRect.right);
            this.displayRect.bottom = (float) Math.floor((double) this.displayRect.bottom);
            this.mappingDirty = false;
        }
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Tells the next onDraw to recompute the content area and imageMatrix for the new size.
        this.laidOut = true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Hit testing needs a displayRect that matches the latest cropRect.
        if (this.mappingDirty) {
            updateDisplayRect();
        }
        switch (event.getActionMasked()) {
            // ACTION_DOWN: pick which edges the touch grabs; returning false when none are grabbed
            // leaves the gesture unhandled, so the view receives no further events of it.
            case 0:
                float x = event.getX();
                float y = event.getY();
                int edges = 0;
                this.touchRect.set(this.displayRect);
                // Growing the rectangle by touchTolerance on every side lets touches just outside
                // an edge still grab it.
                this.touchRect.inset((float) (-this.touchTolerance), (float) (-this.touchTolerance));
                if (this.touchRect.contains(x, y)) {
                    // Edge flags: 1 = left, 2 = top, 4 = right, 8 = bottom; 15 moves the whole rectangle.
                    Line line = new Line(this.displayRect.left, this.displayRect.top, this.displayRect.left, this.displayRect.bottom);
                    Line line2 = new Line(this.displayRect.left, this.displayRect.top, this.displayRect.right, this.displayRect.top);
                    Line line3 = new Line(this.displayRect.right, this.displayRect.top, this.displayRect.right, this.displayRect.bottom);
                    Line line4 = new Line(this.displayRect.left, this.displayRect.bottom, this.displayRect.right, this.displayRect.bottom);
                    // An edge counts as grabbed when the distance from the touch to that edge's
                    // line is under touchTolerance.
                    int i = ParcelReader.distanceToLine(line, x, y) < ((float) this.touchTolerance) ? 1 : 0;
                    if (ParcelReader.distanceToLine(line2, x, y) < ((float) this.touchTolerance)) {
                        i |= 2;
                    }
                    if (ParcelReader.distanceToLine(line3, x, y) < ((float) this.touchTolerance)) {
                        i |= 4;
                    }
                    if (ParcelReader.distanceToLine(line4, x, y) < ((float) this.touchTolerance)) {
                        i |= 8;
                    }
                    // Touching both left and right (5) or both top and bottom (10) happens on a
                    // crop narrower than the tolerance zones and turns into a move of the whole
                    // rectangle, as does a touch inside the crop that is near no edge. Near left
                    // and top only gives 3, a corner resize.
                    edges = ((i & 5) == 5 || (i & 10) == 10 || (i == 0 && this.displayRect.contains(x, y))) ? 15 : i;
                }
                // A drag starts from the current displayRect and the touch position; both are
                // updated on every move.
                if (edges != 0) {
                    int pointerId = event.getPointerId(0);
                    float x2 = event.getX();
                    float y2 = event.getY();
                    this.dragMode = edges;
                    this.dragOrigins[0].set(x2, y2);
                    this.pointerIds[0] = pointerId;
                    this.dragStartRect.set(this.displayRect);
                    this.dragging = true;
                    invalidate();
                    return true;
                }
                break;
            // ACTION_UP and ACTION_CANCEL both end the drag and commit it.
            case 1:
            case 3:
                if (isDragActive()) {
                    if (isDragActive()) {
                        this.dragMode = 0;
                        this.dragStartRect.setEmpty();
                        Matrix inverse = new Matrix();
                        this.imageMatrix.invert(inverse);
                        // The finished rectangle is mapped back through the inverse of imageMatrix
                        // so cropRect stays in bitmap pixels.
                        inverse.mapRect(this.cropRect, this.displayRect);
                        this.imageRect.set(this.cropRect);
                        this.dragging = false;
                        invalidate();
                    }
                    return true;
                }
                break;
            // ACTION_MOVE: only the pointer that started the drag moves the rectangle.
            case 2:
                if (isDragActive() && this.pointerIds[0] == event.getPointerId(0)) {
                    float x3 = event.getX();
                    float y3 = event.getY();
                    if (this.dragMode != 0) {
                        // Deltas are measured from the previous event, not from the drag start,
                        // because dragOrigins is reset at the end of each move.
                        float f = x3 - this.dragOrigins[0].x;
                        float f2 = y3 - this.dragOrigins[0].y;
                        int i2 = this.dragMode;
                        RectF rectF = this.dragStartRect;
                        // Horizontal limits: a moving left edge stops at the content's left border
                        // and cannot come within minSize of the right edge; a moving right edge
                        // mirrors this. Example with left 100, right 300, minSize 90 and dx +150:
                        // dx becomes min(150, 200 - 90) = 110, so left ends at 210 with width 90.
                        // When both edges move, the whole width shifts and stops at either content
                        // border.
                        boolean z = (i2 & 1) != 0;
                        boolean z2 = (i2 & 4) != 0;
                        if (z) {
                            if (z2) {
                                f = f < 0.0f ? Math.max(f, ((float) getContentLeft()) - rectF.left) : Math.min(f, ((float) getContentRight()) - rectF.right);
                            } else if (f < 0.0f) {
                                f = Math.max(f, ((float) getContentLeft()) - rectF.left);
                            } else {
                                f = Math.min(f, rectF.width() - ((float) this.minSize));
                            }
                        } else if (z2) {
                            f = f < 0.0f ? Math.max(f, ((float) this.minSize) - rectF.width()) : Math.min(f, ((float) getContentRight()) - rectF.right);
                        }
                        if (z) {
                            rectF.left += f;
                        }
                        if (z2) {
                            rectF.right += f;
                        }
                        // Vertical limits follow the same rules using top, bottom and height.
                        int i3 = this.dragMode;
                        RectF rectF2 = this.dragStartRect;
                        boolean z3 = (i3 & 2) != 0;
                        boolean z4 = (i3 & 8) != 0;
                        if (z3) {
                            if (z4) {
                                f2 = f2 < 0.0f ? Math.max(f2, ((float) getContentTop()) - rectF2.top) : Math.min(f2, ((float) getContentBottom()) - rectF2.bottom);
                            } else if (f2 < 0.0f) {
                                f2 = Math.max(f2, ((float) getContentTop()) - rectF2.top);
                            } else {
                                f2 = Math.min(f2, rectF2.height() - ((float) this.minSize));
                            }
                        } else if (z4) {
                            f2 = f2 < 0.0f ? Math.max(f2, ((float) this.minSize) - rectF2.height()) : Math.min(f2, ((float) getContentBottom()) - rectF2.bottom);
                        }
                        if (z3) {
                            rectF2.top += f2;
                        }
                        if (z4) {
                            rectF2.bottom += f2;
                        }
                        int i4 = this.dragMode;
                        RectF rectF3 = this.dragStartRect;
                        RectF rectF4 = this.displayRect;
                        // Moving the whole rectangle never changes its shape, so the aspect ratio
                        // is only applied to resizes.
                        if (this.aspectRatio == 0.0f || i4 == 15) {
                            rectF4.set(rectF3);
                        } else {
                            // Keep the aspect ratio, anchoring the side or corner opposite the dragged one.
                            boolean z5 = (i4 & 1) != 0;
                            boolean z6 = (i4 & 4) != 0;
                            boolean z7 = (i4 & 2) != 0;
                            boolean z8 = (i4 & 8) != 0;
                            rectF4.set(rectF3);
                            // Dragging left and/or top: the base width or height is the current
                            // size for a dragged side, or all the room up to the content border
                            // for an undragged one. The result is then pinned to the start
                            // rectangle's bottom-right corner.
                            if ((z5 || z7) && !z6 && !z8) {
                                adjustRectToAspect(this.aspectRatio, z5 ? rectF4.width() : rectF4.right - ((float) getContentLeft()), z7 ? rectF4.height() : rectF4.bottom - ((float) getContentTop()), rectF4);
                                // Anchors the unmoved right and bottom edges, since
                                // adjustRectToAspect only changes right and bottom.
                                rectF4.offsetTo(rectF3.right - rectF4.width(), rectF3.bottom - rectF4.height());
                            } else if ((z6 || z8) && !z5 && !z7) {
                                // Dragging right and/or bottom: adjustRectToAspect already keeps
                                // left and top, so no offset is needed.
                                adjustRectToAspect(this.aspectRatio, z6 ? rectF4.width() : ((float) getContentRight()) - rectF4.left, z8 ? rectF4.height() : ((float) getContentBottom()) - rectF4.top, rectF4);
                            } else if (z6 && z7) {
                                adjustRectToAspect(this.aspectRatio, rectF4.width(), rectF4.height(), rectF4);
                                rectF4.offsetTo(rectF3.left, rectF3.bottom - rectF4.height());
                            } else if (z5 && z8) {
                                adjustRectToAspect(this.aspectRatio, rectF4.width(), rectF4.height(), rectF4);
                                rectF4.offsetTo(rectF3.right - rectF4.width(), rectF3.top);
                            }
                        }
                        invalidate();
                        // The new origin makes the next move's delta incremental.
                        this.dragOrigins[0].set(x3, y3);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Draws nothing until a bitmap is set. The first draw after a layout rebuilds the content
        // area, imageMatrix and displayRect; later draws only remap when mappingDirty is set.
        if (this.bitmap != null) {
            if (this.laidOut) {
                int width = getWidth();
                int height = getHeight();
                if (!(this.bitmap == null || width == 0 || height == 0)) {
                    int paddingLeft = width - getPaddingLeft();
                    int paddingRight = height - getPaddingTop();
                    Point calculateScaledSize = BitmapUtils.calculateScaledSize(this.bitmap, paddingLeft - getPaddingRight(), paddingRight - getPaddingBottom());
                    this.contentBounds.set(0, 0, calculateScaledSize.x, calculateScaledSize.y);
                    this.contentBounds.offsetTo((width - calculateScaledSize.x) / 2, (height - calculateScaledSize.y) / 2);
                    // One scale factor for both axes, taken from the widths. Example: a
                    // 2000-pixel-wide bitmap shown 500 wide gives 0.25, and contentBounds then
                    // shifts it to the view's centre.
                    float f = ((float) calculateScaledSize.x) / ((float) this.bitmap.getWidth());
                    this.imageMatrix.setScale(f, f);
                    this.imageMatrix.postTranslate((float) this.contentBounds.left, (float) this.contentBounds.top);
                    this.laidOut = false;
                    updateDisplayRect();
                }
            } else if (this.mappingDirty) {
                updateDisplayRect();
            }
            // The whole bitmap is drawn through the tint first; the crop area is then redrawn
            // without it, so only the outside stays tinted.
            canvas.drawBitmap(this.bitmap, this.imageMatrix, this.tintedPaint);
            canvas.save();
            // save and restore keep the clip from reaching the overlay drawn afterwards.
            canvas.clipRect(this.displayRect);
            canvas.drawBitmap(this.bitmap, this.imageMatrix, this.bitmapPaint);
            canvas.restore();
            GridStyle gridStyle = this.overlayDrawer;
            RectF rectF = this.displayRect;
            boolean z = this.dragging;
            int[] drawableState = z ? ACTIVE_STATE_SET : EMPTY_STATE_SET;
            // No overlay for a crop under one pixel in either direction.
            if (!(rectF.width() < 1.0f || rectF.height() < 1.0f)) {
                // Both grid counts passed to drawGrid are 3.
                int max = Math.max(3, 1);
                int max2 = Math.max(3, 1);
                // Type 1 style: colours follow the drawable state, which is active while dragging.
                if (gridStyle.gridType == 1) {
                    gridStyle.bounds.set(rectF);
                    // Insetting by half the stroke keeps the whole border stroke inside the crop.
                    gridStyle.bounds.inset(gridStyle.strokeWidth / 2.0f, gridStyle.strokeWidth / 2.0f);
                    gridStyle.drawGrid(canvas, gridStyle.bounds, max, max2, gridStyle.gridPaint);
                    gridStyle.borderPaint.setColor(GridStyle.resolveColor(gridStyle.frameColor, drawableState));
                    canvas.drawRect(gridStyle.bounds, gridStyle.borderPaint);
                    gridStyle.cornerPaint.setColor(GridStyle.resolveColor(gridStyle.handleColor, drawableState));
                    RectF rectF2 = gridStyle.bounds;
                    gridStyle.path.reset();
                    // Each corner handle is an L of two arms, each handleWidth long, meeting at
                    // the corner; the four are one path drawn in one call.
                    gridStyle.path.moveTo(rectF2.left, rectF2.top + gridStyle.handleWidth);
                    gridStyle.path.lineTo(rectF2.left, rectF2.top);
                    gridStyle.path.lineTo(rectF2.left + gridStyle.handleWidth, rectF2.top);
                    gridStyle.path.moveTo(rectF2.right - gridStyle.handleWidth, rectF2.top);
                    gridStyle.path.lineTo(rectF2.right, rectF2.top);
                    gridStyle.path.lineTo(rectF2.right, rectF2.top + gridStyle.handleWidth);
                    gridStyle.path.moveTo(rectF2.right, rectF2.bottom - gridStyle.handleWidth);
                    gridStyle.path.lineTo(rectF2.right, rectF2.bottom);
                    gridStyle.path.lineTo(rectF2.right - gridStyle.handleWidth, rectF2.bottom);
                    gridStyle.path.moveTo(rectF2.left + gridStyle.handleWidth, rectF2.bottom);
                    gridStyle.path.lineTo(rectF2.left, rectF2.bottom);
                    gridStyle.path.lineTo(rectF2.left, rectF2.bottom - gridStyle.handleWidth);
                    canvas.drawPath(gridStyle.path, gridStyle.cornerPaint);
                } else {
                    // Other styles draw the grid twice, shadow paint then grid paint, and use the
                    // default colours whatever the drag state.
                    gridStyle.drawGrid(canvas, rectF, max, max2, gridStyle.shadowPaint);
                    gridStyle.drawGrid(canvas, rectF, max, max2, gridStyle.gridPaint);
                    gridStyle.borderPaint.setColor(gridStyle.frameColor.getDefaultColor());
                    canvas.drawRect(rectF, gridStyle.borderPaint);
                    gridStyle.cornerPaint.setColor(gridStyle.handleColor.getDefaultColor());
                    float f2 = gridStyle.strokeWidth;
                    float f3 = gridStyle.strokeWidth / 2.0f;
                    // The handle lines sit one stroke width inside the crop and are lengthened by
                    // half a stroke so the two arms of each corner overlap.
                    canvas.drawLine(rectF.left + f2, rectF.top + f2 - f3 + gridStyle.handleWidth, rectF.left + f2, rectF.top + f2 - f3, gridStyle.cornerPaint);
                    canvas.drawLine(rectF.left + f2 - f3, rectF.top + f2, rectF.left + f2 - f3 + gridStyle.handleWidth, rectF.top + f2, gridStyle.cornerPaint);
                    canvas.drawLine(rectF.right - f2, rectF.top + f2 - f3 + gridStyle.handleWidth, rectF.right - f2, rectF.top + f2 - f3, gridStyle.cornerPaint);
                    canvas.drawLine(rectF.right - f2 + f3, rectF.top + f2, rectF.right - f2 + f3 - gridStyle.handleWidth, rectF.top + f2, gridStyle.cornerPaint);
                    canvas.drawLine(rectF.right - f2, rectF.bottom - f2 + f3 - gridStyle.handleWidth, rectF.right - f2, rectF.bottom - f2 + f3, gridStyle.cornerPaint);
                    canvas.drawLine(rectF.right - f2 + f3, rectF.bottom - f2, rectF.right - f2 + f3 - gridStyle.handleWidth, rectF.bottom - f2, gridStyle.cornerPaint);
                    canvas.drawLine(rectF.left + f2, rectF.bottom - f2 + f3 - gridStyle.handleWidth, rectF.left + f2, rectF.bottom - f2 + f3, gridStyle.cornerPaint);
                    canvas.drawLine(rectF.left + f2 - f3, rectF.bottom - f2, rectF.left + f2 - f3 + gridStyle.handleWidth, rectF.bottom - f2, gridStyle.cornerPaint);
                }
            }
        }
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        // A null attribute set forces style 0 whatever defStyle is.
        super(context, attrs, attrs == null ? 0 : defStyle);
        setBackgroundColor(0);
        this.cropRect = new RectF();
        this.dragOrigins = new PointF[]{new PointF(), new PointF()};
        this.overlayDrawer = new GridStyle(context);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Touch tolerance is 40 dp and minimum size 30 dp, converted to pixels; at density 2 these
        // are 80 and 60 pixels.
        this.touchTolerance = (int) TypedValue.applyDimension(1, 40.0f, displayMetrics);
        this.minSize = (int) TypedValue.applyDimension(1, 30.0f, displayMetrics);
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(true);
        // The tint paint copies the bitmap paint's smoothing settings and adds a colour filter
        // that lays overlayColor over every pixel.
        this.tintedPaint = new Paint(this.bitmapPaint);
        this.tintedPaint.setAntiAlias(true);
        this.tintedPaint.setFilterBitmap(true);
        this.tintedPaint.setColorFilter(new PorterDuffColorFilter(this.overlayDrawer.overlayColor, PorterDuff.Mode.SRC_OVER));
    }

    private final boolean isDragActive() {
        return this.dragMode != 0;
    }

    /**
     * The four content edges clip contentBounds to the view, so drags stop at whichever is closer.
     */
    private final int getContentTop() {
        return Math.max(0, this.contentBounds.top);
    }

    private final int getContentLeft() {
        return Math.max(0, this.contentBounds.left);
    }

    private final int getContentRight() {
        return Math.min(getWidth(), this.contentBounds.right);
    }

    private final int getContentBottom() {
        return Math.min(getHeight(), this.contentBounds.bottom);
    }

    /**
     * Sets outRect's right and bottom from its left and top so its shape equals ratio. When ratio
     * is at least baseWidth over baseHeight the width is kept and the height derived; otherwise
     * the height is kept. Example: ratio 2, base 200 by 150 keeps width 200 and sets height 100.
     * The minSize floors keep the shorter side at least minSize.
     */
    private final void adjustRectToAspect(float ratio, float baseWidth, float baseHeight, RectF outRect) {
        if (ratio >= baseWidth / baseHeight) {
            if (ratio > 1.0f) {
                baseWidth = Math.max(((float) this.minSize) * ratio, baseWidth);
            }
            outRect.right = outRect.left + baseWidth;
            outRect.bottom = outRect.top + baseWidth / ratio;
        } else {
            if (ratio < 1.0f) {
                baseHeight = Math.max(((float) this.minSize) / ratio, baseHeight);
            }
            outRect.right = outRect.left + baseHeight * ratio;
            outRect.bottom = outRect.top + baseHeight;
        }
    }
}
