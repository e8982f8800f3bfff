package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.places.internal.PlaceImpl;
import com.google.android.gms.location.places.internal.PlaceLocalization;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

/**
 * Rebuilds a PlaceImpl from a parcel whose fields are tagged by id. Each id feeds one constructor
 * argument.
 */
public final class PlaceImplCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is where this object's data stops. The loop below must not read past it.
        int end = ParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults: null for objects, zero for numbers
        // and false for booleans.
        ArrayList<Integer> integerListField20 = null;
        Bundle bundle = null;
        PlaceLocalization placeLocalization = null;
        LatLng latLng = null;
        LatLngBounds latLngBounds = null;
        Uri uri = null;
        ArrayList<Integer> integerListField13 = null;
        ArrayList<String> stringListField17 = null;
        String stringField7 = null;
        String stringField16 = null;
        String stringField15 = null;
        String stringField14 = null;
        String stringField19 = null;
        String stringField1 = null;
        float floatField10 = 0.0f;
        float floatField5 = 0.0f;
        int intField11 = 0;
        long longField12 = 0;
        boolean booleanField18 = false;
        boolean booleanField9 = false;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // Fields may arrive in any order. A repeated id overwrites the earlier value.
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    stringField1 = ParcelReader.createString(parcel, header);
                    break;
                case 2:
                    bundle = ParcelReader.createBundle(parcel, header);
                    break;
                case 3:
                    placeLocalization = ParcelReader.createParcelable(parcel, header, PlaceLocalization.CREATOR);
                    break;
                case 4:
                    latLng = ParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                    break;
                case 5:
                    floatField5 = ParcelReader.readFloat(parcel, header);
                    break;
                case 6:
                    latLngBounds = ParcelReader.createParcelable(parcel, header, LatLngBounds.CREATOR);
                    break;
                case 7:
                    stringField7 = ParcelReader.createString(parcel, header);
                    break;
                case 8:
                    uri = ParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 9:
                    booleanField9 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    floatField10 = ParcelReader.readFloat(parcel, header);
                    break;
                case 11:
                    intField11 = ParcelReader.readInt(parcel, header);
                    break;
                case 12:
                    longField12 = ParcelReader.readLong(parcel, header);
                    break;
                case 13:
                    integerListField13 = ParcelReader.createIntegerList(parcel, header);
                    break;
                case 14:
                    stringField14 = ParcelReader.createString(parcel, header);
                    break;
                case 15:
                    stringField15 = ParcelReader.createString(parcel, header);
                    break;
                case 16:
                    stringField16 = ParcelReader.createString(parcel, header);
                    break;
                case 17:
                    stringListField17 = ParcelReader.createStringList(parcel, header);
                    break;
                case 18:
                    booleanField18 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 19:
                    stringField19 = ParcelReader.createString(parcel, header);
                    break;
                case 20:
                    integerListField20 = ParcelReader.createIntegerList(parcel, header);
                    break;
                // Id 1000 carries the version code, apart from the numbered data fields.
                case 1000:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                // Unknown ids are skipped rather than rejected, so a parcel with extra fields
                // still reads.
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The loop stops once the position reaches or passes end. Ending anywhere but exactly at
        // end throws instead of returning a partly read object.
        if (parcel.dataPosition() != end) {
            throw new ParcelReadException("Overread allowed size end=" + end, parcel);
        }
        // Argument order differs from id order. After the version come ids 1, 20, 13, 2, 19, 14,
        // 15, 16, 17, 4 to 12, 18, then 3 last.
        return new PlaceImpl(versionCode, stringField1, integerListField20, integerListField13, bundle, stringField19, stringField14, stringField15, stringField16, stringListField17, latLng, floatField5, latLngBounds, stringField7, uri, booleanField9, floatField10, intField11, longField12, booleanField18, placeLocalization);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PlaceImpl[i];
    }
}
