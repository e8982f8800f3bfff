/*
 * Row wrapper over a DataHolder that also offers a helper to pack an Integer list into serialized
 * bytes.
 */
package unnamed;

import com.google.android.gms.common.data.DataHolder;

import java.util.List;

public class PlaceDataRow extends DataBufferRef {
    public PlaceDataRow(DataHolder dataHolder, int i) {
        super(dataHolder, i);
    }

    public static byte[] encodeIntList(List<Integer> list) {
        // Null or empty input gives null, not an empty array; a null element throws
        // NullPointerException when unboxed.
        if (list == null || list.isEmpty()) {
            return null;
        }
        IntArrayMessage message = new IntArrayMessage();
        int[] ints = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ints[i] = list.get(i).intValue();
        }
        message.values = ints;
        return Identifiable.toByteArray(message);
    }
}
