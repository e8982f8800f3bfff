/*
 * Fixed lookup from one integer code to another, built once and exposed read-only as
 * HelpRequestBuilder.CODE_MAP.
 */
package unnamed;

final class CodeMap extends ArrayMap<Integer, Integer> {
    CodeMap(int capacity) {
        super(8);
        // Keys 0, 1, 2, 8, 3, 5, 4, 7 map to 1 through 8 in that order, so get(8) gives 4, and key
        // 6, which has no entry, gives null.
        this.put(Integer.valueOf(0), Integer.valueOf(1));
        this.put(Integer.valueOf(1), Integer.valueOf(2));
        this.put(Integer.valueOf(2), Integer.valueOf(3));
        this.put(Integer.valueOf(8), Integer.valueOf(4));
        this.put(Integer.valueOf(3), Integer.valueOf(5));
        this.put(Integer.valueOf(5), Integer.valueOf(6));
        this.put(Integer.valueOf(4), Integer.valueOf(7));
        this.put(Integer.valueOf(7), Integer.valueOf(8));
    }
}
