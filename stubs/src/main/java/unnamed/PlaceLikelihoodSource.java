// Stand-in for the Play Services Places place-likelihood interface.
package unnamed;

/** A place with how likely the device is at it. */
public interface PlaceLikelihoodSource {
  /** 0..1, or -1 when unknown. */
  float getLikelihood();

  PlaceSource getPlace();
}
