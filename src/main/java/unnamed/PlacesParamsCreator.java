/*
 * Decodes PlacesParams from a parcel in the static readPlacesParams, which createFromParcel simply
 * calls, so it can also be called directly with a Parcel. Ids 1 to 5 are strings, id 6 an int, id
 * 1000 the version code; other ids go to skipUnknownField.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.places.internal.PlacesParams;

public final class PlacesParamsCreator implements Parcelable.Creator {
    public static PlacesParams readPlacesParams(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String stringField5 = null;
        String stringField4 = null;
        String stringField3 = null;
        String stringField2 = null;
        String stringField1 = null;
        int versionCode = 0;
        // Defaults to 0 when field 6 is absent, the same as versionCode for field 1000.
        int intField6 = 0;
        // Each pass reads one header and dispatches on its id; fields may come in any order and a
        // repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    stringField1 = ParcelReader.createString(parcel, header);
                    break;
                case 2:
                    stringField2 = ParcelReader.createString(parcel, header);
                    break;
                case 3:
                    stringField3 = ParcelReader.createString(parcel, header);
                    break;
                case 4:
                    stringField4 = ParcelReader.createString(parcel, header);
                    break;
                case 5:
                    stringField5 = ParcelReader.createString(parcel, header);
                    break;
                case 6:
                    intField6 = ParcelReader.readInt(parcel, header);
                    break;
                case 1000:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Stopping anywhere but exactly at end throws ParcelReadException.
        if (parcel.dataPosition() == end) {
            // Constructor order is version, then stringField1 to stringField5, then the int from
            // id 6, even though the locals are declared in reverse.
            return new PlacesParams(versionCode, stringField1, stringField2, stringField3, stringField4, stringField5, intField6);
        }
        throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readPlacesParams(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PlacesParams[i];
    }
}
