// Stand-in for the support library's LayoutInflaterCompat factory bridge: a framework LayoutInflater.Factory2 that asks a LayoutInflaterFactory.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public final class LayoutInflaterFactoryWrapper implements LayoutInflater.Factory2 {
  private final LayoutInflaterFactory factory;

  LayoutInflaterFactoryWrapper(LayoutInflaterFactory factory) {
    this.factory = factory;
  }

  @Override
  public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
    return factory.onCreateView(parent, name, context, attrs);
  }

  @Override
  public View onCreateView(String name, Context context, AttributeSet attrs) {
    return factory.onCreateView(null, name, context, attrs);
  }
}
