/*
 * Turns a model of nodes and keyframe tracks into child views and one animator set that drives
 * them. bind clears the old children, creates one view per node spec, stores a NodeHolder on each
 * view as a tag, builds a per-node animator set from that node's tracks, and then links each
 * holder to its parent holder. onMeasure keeps the model's aspect ratio and scales it to the
 * available space according to scaleType, and sizes every child as a fraction of the result.
 * onLayout offsets each child by its pivot, and applySize pushes the view size into every holder.
 * Accessibility events pass on only after a non-null delegate has been set.
 */
package com.google.android.libraries.material.butterfly;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import unnamed.ButterflyAnimatorListener;
import unnamed.ButterflyModel;
import unnamed.ButterflyStyleable;
import unnamed.IntPoint;
import unnamed.ButterflyAssetCache;
import unnamed.KeyframeHelper;
import unnamed.KeyframeSpec;
import unnamed.NodeHolder;
import unnamed.NodeSpec;
import unnamed.NodeView;
import unnamed.ParcelReader;
import unnamed.PointEvaluator;
import unnamed.ShapeView;
import unnamed.StageScaleType;
import unnamed.TrackSpec;

/** A View that renders Butterfly models into animation. */
public class ButterflyView extends ViewGroup {

  /** The Butterfly model to render. */
  public ButterflyModel model;

  /**
   * Replaced on every bind; it plays all node animators together after a 300 ms start delay.
   */
  public AnimatorSet animatorSet;

  /**
   * Maps node id to that node's track animators, keyed by track property code; filled by
   * createNodeAnimator and replaced on every bind.
   */
  private HashMap<String, SparseArray<ValueAnimator>> keyframeAnimators;

  /**
   * True only while the last delegate passed to setAccessibilityDelegate was non-null; both event
   * hooks below check it.
   */
  private boolean accessibilityDelegateSet;

  /**
   * Read from the XML attribute in the constructor, with FIT_STAGE as the default; onMeasure uses
   * it to pick the min or max stretch factor.
   */
  public StageScaleType scaleType;

  /** Creates the view without attributes. */
  public ButterflyView(Context context) {
    this(context, null);
  }

  /** A public constructor to allow this view be inflated from an XML layout. */
  public ButterflyView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ButterflyView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray ta =
        context
            .getTheme()
            .obtainStyledAttributes(attrs, ButterflyStyleable.attrs, 0, /* defStyleRes */ 0);
    try {
      // The attribute's integer is used directly as an index into StageScaleType.values(), so it
      // must lie within the enum's ordinal range.
      this.scaleType =
          StageScaleType.values()[
              ta.getInt(ButterflyStyleable.scaleTypeIndex, StageScaleType.FIT_STAGE.ordinal())];
    } finally {
      // Recycled in finally so the TypedArray is released even when reading the attribute throws.
      ta.recycle();
    }
  }

  /**
   * Binds the given Butterfly model to this view. This builds the Butterfly object graph and
   * constructs animation from the Butterfly model.
   */
  public final void bind(ButterflyModel model, ButterflyAssetCache imageLoader) {
    // Remove all old views ...
    removeAllViews();

    // ... and bind the new model
    this.model = model;

    // Both are created fresh on each bind, so animators from an earlier model are not kept or
    // replayed.
    this.animatorSet = new AnimatorSet();
    this.keyframeAnimators = new HashMap<>();

    // Node id to view, needed only by the second pass to resolve parentId; a duplicate id replaces
    // the earlier entry.
    HashMap<String, View> views = new HashMap<>();
    ArrayList<Animator> nodeAnimators = new ArrayList<>(model.nodes.size());

    // Build the Butterfly object graph ...
    for (NodeSpec nodeSpec : model.nodes) {
      // ... construct correct view instance
      View view;
      // The checks run in order: text wins over image, image wins over type 1, and every other
      // spec becomes a NodeView.
      if (nodeSpec.text != null) {
        view = new TextView(getContext());
        ((TextView) view).setText(nodeSpec.text);
      } else if (nodeSpec.image != null) {
        view = new ImageView(getContext());
        imageLoader.load(nodeSpec.image, ((ImageView) view));
        ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
      } else if (nodeSpec.type == 1) {
        view = new ShapeView(getContext());
      } else {
        view = new NodeView(this, getContext());
      }
      // ... create corresponding holder and animator
      NodeHolder nodeHolder = new NodeHolder(view, nodeSpec);
      // onMeasure, onLayout and applySize all read this tag back, so every child added here must
      // carry a holder.
      view.setTag(ParcelReader.nodeHolderTag, nodeHolder);
      nodeAnimators.add(createNodeAnimator(nodeHolder, nodeSpec));

      // ... add to ViewGroup
      addView(view);

      views.put(nodeSpec.id, view);
    }

    // ... and wire the hierarchy as parent-child relation graph.
    for (NodeSpec nodeSpec : model.nodes) {
      // Parents are wired in a second pass because a parent may appear later in model.nodes than
      // its child.
      if (nodeSpec.parentId != null) {
        NodeHolder h1 = (NodeHolder) views.get(nodeSpec.id).getTag(ParcelReader.nodeHolderTag);
        NodeHolder h2 = (NodeHolder) views.get(nodeSpec.parentId).getTag(ParcelReader.nodeHolderTag);
        h1.parent = h2;
        if (h2 != null) {
          h2.children.add(h1);
        }
        // attach runs only after both the parent link and the parent's child list have been set.
        h1.attach();
      }
    }
    animatorSet.playTogether(nodeAnimators);
    animatorSet.setStartDelay(300);
    animatorSet.addListener(animatorListener);

    // Request a layout to update sizes
    requestLayout();

    // When the view already has a size, a layout with the same size does not trigger
    // onSizeChanged, so the size is applied to the new holders here.
    if (getWidth() != 0 || getHeight() != 0) {
      // If we already have a size, apply it.
      applySize(getWidth(), getHeight());
    }
  }

  /**
   * Returns an AnimatorSet that plays a placeholder animator and one ObjectAnimator per track
   * together, and records each track animator in keyframeAnimators under the node id.
   */
  private final Animator createNodeAnimator(NodeHolder nodeHolder, NodeSpec nodeSpec) {
    SparseArray<ValueAnimator> list = new SparseArray<>();
    this.keyframeAnimators.put(nodeSpec.id, list);

    Collection<Animator> animators = new ArrayList<>(nodeSpec.tracks.size() + 1);
    // A placeholder animator is added for every node, whether or not it has tracks.
    animators.add(ValueAnimator.ofFloat(1.0f));
    for (TrackSpec trackSpec : nodeSpec.tracks) {
      Keyframe[] frames = new Keyframe[trackSpec.keyframes.size()];
      TimeInterpolator lastInterpolator = null;

      for (int i = 0; i < trackSpec.keyframes.size(); i++) {
        KeyframeSpec keyframeSpec = trackSpec.keyframes.get(i);
        Keyframe keyframe;
        // Float and Integer values get primitive keyframes; any other value type gets an object
        // keyframe, which needs an evaluator on its holder.
        if (keyframeSpec.valueType == Float.class) {
          keyframe = Keyframe.ofFloat(keyframeSpec.fraction, (Float) keyframeSpec.value);
        } else if (keyframeSpec.valueType == Integer.class) {
          keyframe = Keyframe.ofInt(keyframeSpec.fraction, (Integer) keyframeSpec.value);
        } else {
          keyframe = Keyframe.ofObject(keyframeSpec.fraction, keyframeSpec.value);
        }
        // Each keyframe uses the interpolator of the keyframe before it.
        keyframe.setInterpolator(lastInterpolator);
        // Example: for keyframes A, B and C with interpolators iA, iB and iC, A gets null, B gets
        // iA and C gets iB, while iC is never used.
        lastInterpolator = keyframeSpec.interpolator;
        frames[i] = keyframe;
      }
      KeyframeHelper.normalize(frames);
      PropertyValuesHolder pvh;
      // Property codes: 0 rotation, 1 position, 2 pivot, 3 scale; position and pivot carry object
      // values, so they get a PointEvaluator.
      switch (trackSpec.property) {
        case 0:
          pvh = PropertyValuesHolder.ofKeyframe(NodeHolder.ROTATION, frames);
          break;
        case 3:
          pvh = PropertyValuesHolder.ofKeyframe(NodeHolder.SCALE, frames);
          break;
        case 1:
          pvh = PropertyValuesHolder.ofKeyframe(NodeHolder.POSITION, frames);
          pvh.setEvaluator(new PointEvaluator());
          break;
        case 2:
          pvh = PropertyValuesHolder.ofKeyframe(NodeHolder.PIVOT, frames);
          pvh.setEvaluator(new PointEvaluator());
          break;
        default:
          pvh = null;
      }

      ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(nodeHolder, pvh);
      animator.setStartDelay(trackSpec.startDelay);
      animator.setDuration(trackSpec.duration);
      // The animator itself runs linearly, so any easing comes only from the interpolators set on
      // the keyframes.
      animator.setInterpolator(new LinearInterpolator());
      animators.add(animator);

      // A second track with the same property replaces the map entry, though both animators still
      // play in the set.
      list.put(trackSpec.property, animator);
    }

    AnimatorSet set = new AnimatorSet();
    set.playTogether(animators);
    return set;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // With no model bound, the view simply takes the sizes from the measure specs.
    if (model == null) {
      setMeasuredDimension(
          MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
      return;
    }

    // Make sure the view uses the original aspect ratio
    IntPoint size = model.size;
    int resolvedWidth = resolveSize(size.xIndex, widthMeasureSpec);
    int resolvedHeight = resolveSize(size.yIndex, heightMeasureSpec);
    // Example: a 400x200 model (ratio 2) resolved to 300x300 has a ratio of 1, which is below 2,
    // so the height becomes round(300 / 2) = 150, giving 300x150.
    if (resolvedWidth != size.xIndex || resolvedHeight != size.yIndex) {
      float aspectRatio = (float) size.xIndex / (float) size.yIndex;
      float resolveAspectRatio = (float) resolvedWidth / (float) resolvedHeight;
      if (resolveAspectRatio > aspectRatio) {
        resolvedWidth = Math.round(resolvedHeight * aspectRatio);
      } else if (resolveAspectRatio < aspectRatio) {
        resolvedHeight = Math.round(resolvedWidth / aspectRatio);
      }
    }

    // If the space is not enough, we resize ourselves
    if (resolvedWidth < MeasureSpec.getSize(widthMeasureSpec)
        || resolvedHeight < MeasureSpec.getSize(heightMeasureSpec)) {
      // Example: a 600x600 spec after 300x150 gives dw = 2 and dh = 4; FIT_STAGE takes 2 for
      // 600x300, while SCALE_STAGE takes 4 for 1200x600.
      float dw = ((float) MeasureSpec.getSize(widthMeasureSpec)) / resolvedWidth;
      float dh = ((float) MeasureSpec.getSize(heightMeasureSpec)) / resolvedHeight;

      float scale = 1;
      switch (scaleType) {
        case FIT_STAGE:
          scale = Math.min(dw, dh);
          break;
        case SCALE_STAGE:
          scale = Math.max(dw, dh);
          break;
        default:
          throw new IllegalStateException("Unrecognized scaleType" + scaleType);
      }
      // The casts truncate, so a scaled size of 599.9 becomes 599.
      resolvedWidth = (int) (resolvedWidth * scale);
      resolvedHeight = (int) (resolvedHeight * scale);
    }
    setMeasuredDimension(resolvedWidth, resolvedHeight);

    // Measure the children ...
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      NodeHolder nodeHolder = ((NodeHolder) child.getTag(ParcelReader.nodeHolderTag));
      // Each child is measured exactly at its holder's fraction of this view, for example 0.5 of
      // 600 = 300.
      int cWidthSpec =
          MeasureSpec.makeMeasureSpec(
              Math.round(nodeHolder.widthFraction * resolvedWidth), MeasureSpec.EXACTLY);
      int cHeightSpec =
          MeasureSpec.makeMeasureSpec(
              Math.round(nodeHolder.heightFraction * resolvedHeight), MeasureSpec.EXACTLY);
      child.measure(cWidthSpec, cHeightSpec);
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    for (int j = 0; j < getChildCount(); j++) {
      View child = getChildAt(j);
      NodeHolder nodeHolder = ((NodeHolder) child.getTag(ParcelReader.nodeHolderTag));
      int cWidth = child.getMeasuredWidth();
      int cHeight = child.getMeasuredHeight();
      // Children are placed so that their pivot point lands on this view's origin; a 100x50 child
      // with pivot 0.5/0.5 gets left -50 and top -25.
      int top = -Math.round(cHeight * nodeHolder.pivotY);
      int left = -Math.round(cWidth * nodeHolder.pivotX);

      child.layout(left, top, left + cWidth, top + cHeight);
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int ow, int oh) {
    applySize(w, h);
  }

  private final void applySize(int w, int h) {
    for (int j = 0; j < getChildCount(); j++) {
      View child = getChildAt(j);
      NodeHolder nodeHolder = ((NodeHolder) child.getTag(ParcelReader.nodeHolderTag));
      // Every holder receives the whole view's size, not its own child size.
      nodeHolder.width = w;
      nodeHolder.height = h;
      nodeHolder.refreshSize();
      nodeHolder.refreshPosition();
      // Re-applies the current pivot fractions through the holder's setters once the new size is
      // in place.
      nodeHolder.setPivotX(nodeHolder.pivotX);
      nodeHolder.setPivotY(nodeHolder.pivotY);
      // The text size in pixels is the style's size times the view width, so 0.05 at 800 px wide
      // gives 40 px.
      if (nodeHolder.view instanceof TextView) {
        ((TextView) nodeHolder.view).setTextSize(TypedValue.COMPLEX_UNIT_PX, nodeHolder.spec.style.textSize * w);
      }
    }
  }

  @Override
  public void setAccessibilityDelegate(View.AccessibilityDelegate delegate) {
    super.setAccessibilityDelegate(delegate);
    this.accessibilityDelegateSet = delegate != null;
  }

  @Override
  public void sendAccessibilityEventUnchecked(AccessibilityEvent event) {
    // Without a delegate, the event is dropped instead of being dispatched.
    if (accessibilityDelegateSet) {
      super.sendAccessibilityEventUnchecked(event);
    }
  }

  @Override
  public boolean onRequestSendAccessibilityEvent(View child, AccessibilityEvent event) {
    // Short-circuits to false, so children's events are not sent up while no delegate is set.
    return accessibilityDelegateSet && super.onRequestSendAccessibilityEvent(child, event);
  }

  /**
   * Created during construction and attached to each new animatorSet in bind, with this view
   * passed to it.
   */
  private final Animator.AnimatorListener animatorListener = new ButterflyAnimatorListener(this);
}
