/*
 * Rebuilds a PlaceImpl from a parcel by walking tagged fields until the object's end offset and
 * dispatching on field id: ids 1 to 20 fill place data, 1000 the version code, and other ids go to
 * skipUnknownField. Nested objects (localization, coordinates, bounds, website Uri) are decoded
 * through their own CREATOR, and lists through ParcelReader's list readers. Fields not present
 * keep their defaults of null, 0, 0.0f or false. The collected values are then passed to a single
 * PlaceImpl constructor call.
 */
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

public final class PlaceImplCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        // Field 20 lands here and field 13 in types; the constructor takes supplementaryTypes
        // first, so keep the two apart when editing.
        ArrayList<Integer> supplementaryTypes = null;
        Bundle bundle = null;
        PlaceLocalization placeLocalization = null;
        LatLng latLng = null;
        LatLngBounds latLngBounds = null;
        Uri uri = null;
        ArrayList<Integer> types = null;
        ArrayList<String> attributions = null;
        String locale = null;
        String openingHours = null;
        String phoneNumber = null;
        String address = null;
        String name = null;
        String id = null;
        // These primitive defaults are what PlaceImpl receives when the parcel omits a field, e.g.
        // a parcel without id 10 yields rating 0.0f and one without id 11 yields priceLevel 0.
        float rating = 0.0f;
        float levelNumber = 0.0f;
        int priceLevel = 0;
        long timestamp = 0;
        boolean loggingEnabled = false;
        boolean permanentlyClosed = false;
        int versionCode = 0;
        // Field order in the parcel does not matter: each header is dispatched by id, and a
        // repeated id simply overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    id = ParcelReader.createString(parcel, header);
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
                    levelNumber = ParcelReader.readFloat(parcel, header);
                    break;
                case 6:
                    latLngBounds = ParcelReader.createParcelable(parcel, header, LatLngBounds.CREATOR);
                    break;
                case 7:
                    locale = ParcelReader.createString(parcel, header);
                    break;
                case 8:
                    uri = ParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 9:
                    permanentlyClosed = ParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    rating = ParcelReader.readFloat(parcel, header);
                    break;
                case 11:
                    priceLevel = ParcelReader.readInt(parcel, header);
                    break;
                case 12:
                    timestamp = ParcelReader.readLong(parcel, header);
                    break;
                case 13:
                    types = ParcelReader.createIntegerList(parcel, header);
                    break;
                case 14:
                    address = ParcelReader.createString(parcel, header);
                    break;
                case 15:
                    phoneNumber = ParcelReader.createString(parcel, header);
                    break;
                case 16:
                    openingHours = ParcelReader.createString(parcel, header);
                    break;
                case 17:
                    attributions = ParcelReader.createStringList(parcel, header);
                    break;
                case 18:
                    loggingEnabled = ParcelReader.readBoolean(parcel, header);
                    break;
                case 19:
                    name = ParcelReader.createString(parcel, header);
                    break;
                case 20:
                    supplementaryTypes = ParcelReader.createIntegerList(parcel, header);
                    break;
                case 1000:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Same end check as the other creators, written as the negated test: a position past end,
        // from a field that ran over the object's size, throws ParcelReadException.
        if (parcel.dataPosition() != end) {
            throw new ParcelReadException("Overread allowed size end=" + end, parcel);
        }
        // Argument order does not follow field ids: for example name (id 19) is the sixth argument
        // and placeLocalization (id 3) the last, so a new field needs a local, a case and a
        // constructor slot in the matching position.
        return new PlaceImpl(versionCode, id, supplementaryTypes, types, bundle, name, address, phoneNumber, openingHours, attributions, latLng, levelNumber, latLngBounds, locale, uri, permanentlyClosed, rating, priceLevel, timestamp, loggingEnabled, placeLocalization);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PlaceImpl[i];
    }
}
