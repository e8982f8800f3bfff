// Stand-in for the Play Services Maps bitmap descriptor: a marker icon given by a drawable resource.
package unnamed;

/** A marker icon: the drawable resource to draw. */
public final class BitmapDescriptor {
  public final int resId;

  public BitmapDescriptor(int resId) {
    this.resId = resId;
  }
}
