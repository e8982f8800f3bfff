// Stand-in for the S2 geometry library: a cell id: 3 bits of cube face, then the cell's path along the face's Hilbert curve, 2 bits a level
// for up to 30 levels, then a 1 bit marking where the path ends.
package unnamed;

public final class GeoCellId {
  /** For each orientation, the (i << 1 | j) quadrant of each Hilbert position 0 to 3. */
  private static final int[][] POS_TO_IJ = { { 0, 1, 3, 2 }, { 0, 2, 3, 1 }, { 3, 2, 0, 1 }, { 3, 1, 0, 2 } };
  /** How each position changes the orientation: 1 swaps i and j, 2 inverts them. */
  private static final int[] POS_TO_ORIENTATION = { 1, 0, 0, 3 };
  public final long id;

  public GeoCellId(long id) {
    this.id = id;
  }

  public int face() {
    return (int) (id >>> 61);
  }

  public boolean isLeaf() {
    return (id & 1) != 0;
  }

  /**
   * The (i, j) of the leaf cell the id's bits lead to, i in the high 32 bits and j in the low,
   * each 0 to 2^30 - 1 across the face.
   */
  public long toPackedIj() {
    int i = 0;
    int j = 0;
    int orientation = face() & 1;
    for (int level = 1; level <= 30; level++) {
      int pos = (int) (id >>> (61 - 2 * level)) & 3;
      int ij = POS_TO_IJ[orientation][pos];
      i = (i << 1) | (ij >> 1);
      j = (j << 1) | (ij & 1);
      orientation ^= POS_TO_ORIENTATION[pos];
    }
    return ((long) i << 32) | j;
  }

  public static int unpackI(long packedIj) {
    return (int) (packedIj >>> 32);
  }

  public static int unpackJ(long packedIj) {
    return (int) packedIj;
  }

  /** si from an (si, ti) pair packed as toPackedIj packs (i, j). */
  public static long unpackSi(long siTi) {
    return siTi >>> 32;
  }

  public static long unpackTi(long siTi) {
    return siTi & 0xffffffffL;
  }
}
