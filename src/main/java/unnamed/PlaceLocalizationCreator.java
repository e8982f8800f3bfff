/*
 * Rebuilds a PlaceLocalization from a parcel: ids 1 to 4 are strings, id 5 a string list, id 1000
 * the version code, and other ids go to skipUnknownField.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.places.internal.PlaceLocalization;

import java.util.ArrayList;

public final class PlaceLocalizationCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String stringField4 = null;
        String stringField3 = null;
        String stringField2 = null;
        String stringField1 = null;
        // List field 5 stays null, not empty, when the parcel omits it; the string fields likewise
        // default to null.
        ArrayList<String> stringListField5 = null;
        // Stays 0 when field 1000 is absent.
        int versionCode = 0;
        // Fields may arrive in any order; each header is dispatched by id, and a repeated id keeps
        // only its last value.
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
                    stringListField5 = ParcelReader.createStringList(parcel, header);
                    break;
                case 1000:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Any stop other than exactly at end throws ParcelReadException.
        if (parcel.dataPosition() == end) {
            // Arguments follow field-id order after the version code: stringField1 through
            // stringField4, then the list from id 5.
            return new PlaceLocalization(versionCode, stringField1, stringField2, stringField3, stringField4, stringListField5);
        }
        throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PlaceLocalization[i];
    }
}
