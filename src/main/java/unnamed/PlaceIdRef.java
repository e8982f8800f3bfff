/*
 * Reads a place row's id and logging flag once at construction, then adds a getId event to the
 * shared EventBuffer on each id read when the flag is set.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.data.DataHolder;

public final class PlaceIdRef extends PlaceDataRow implements PlaceSource {
    private final EventBuffer eventBuffer;
    private boolean loggingEnabled;
    private final String placeId;

    public PlaceIdRef(DataHolder dataHolder, int i, Context context) {
        super(dataHolder, i);
        // Null when context is null or getInstance returns null below API 14, which turns logging
        // off regardless of the flag.
        this.eventBuffer = context != null ? EventBuffer.getInstance(context) : null;
        boolean enabled = false;
        if (hasColumn("place_is_logging_enabled") && !isNull("place_is_logging_enabled")) {
            DataHolder holder = this.dataHolder;
            int row = this.dataRow;
            int column = this.dataColumn;
            holder.checkColumnAndRow("place_is_logging_enabled", row);
            // Only a stored value of exactly 1 enables logging; 0, 2, or a missing or null column
            // leave it false.
            if (holder.windows[column].getLong(row, holder.columnIndices.getInt("place_is_logging_enabled")) == 1) {
                enabled = true;
            }
        }
        this.loggingEnabled = enabled;
        // A missing or null place_id column gives the empty string.
        this.placeId = (!hasColumn("place_id") || isNull("place_id")) ? "" : getString("place_id");
    }

    @Override
    public final String getId() {
        // Each read of the id is recorded when logging is enabled for this place.
        if (this.loggingEnabled && this.eventBuffer != null) {
            this.eventBuffer.addEvent(this.placeId, "getId");
        }
        return this.placeId;
    }
}
