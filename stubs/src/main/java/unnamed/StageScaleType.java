// Stand-in for the Butterfly animation library's stage scale type: how a ButterflyView grows its stage into the space offered.
package unnamed;

/** FIT_STAGE keeps the whole stage inside the offered size; SCALE_STAGE fills it on both sides. */
public enum StageScaleType {
  FIT_STAGE,
  SCALE_STAGE
}
