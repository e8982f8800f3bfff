/*
 * Reads one likelihood row of a DataHolder, giving its float score and a PlaceIdRef over the same
 * row that shares the stored context.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.data.DataHolder;

public final class PlaceLikelihoodRef extends PlaceDataRow implements PlaceLikelihoodSource {
    private final Context context;

    public PlaceLikelihoodRef(DataHolder dataHolder, int i, Context context) {
        super(dataHolder, i);
        this.context = context;
    }

    @Override
    public final float getLikelihood() {
        if (!hasColumn("place_likelihood") || isNull("place_likelihood")) {
            // -1.0f marks a missing or null likelihood column, keeping it distinct from a real
            // score of 0.
            return -1.0f;
        }
        DataHolder dataHolder = this.dataHolder;
        int row = this.dataRow;
        int column = this.dataColumn;
        dataHolder.checkColumnAndRow("place_likelihood", row);
        return dataHolder.windows[column].getFloat(row, dataHolder.columnIndices.getInt("place_likelihood"));
    }

    @Override
    public final PlaceSource getPlace() {
        return new PlaceIdRef(this.dataHolder, this.dataRow, this.context);
    }
}
