// Stand-in for the Play Services Places photo metadata interface.
package unnamed;

/** Photo metadata of a place. */
public interface PlacePhotoSource {
}
