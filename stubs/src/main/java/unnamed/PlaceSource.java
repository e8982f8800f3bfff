// Stand-in for the Play Services Places place interface.
package unnamed;

/** A place. */
public interface PlaceSource {
  String getId();
}
