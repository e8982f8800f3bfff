/*
 * Rebuilds a PlaceLikelihoodEntity from a parcel: id 1 is a nested PlaceImpl decoded through
 * PlaceImpl.CREATOR, id 2 a float, id 1000 the version code, and other ids go to skipUnknownField.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.places.internal.PlaceImpl;
import com.google.android.gms.location.places.internal.PlaceLikelihoodEntity;

public final class PlaceLikelihoodEntityCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        float floatField2 = 0.0f;
        // Null when field 1 is absent; the entity is then built with no place.
        PlaceImpl placeImpl = null;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    placeImpl = ParcelReader.createParcelable(parcel, header, PlaceImpl.CREATOR);
                    break;
                case 2:
                    floatField2 = ParcelReader.readFloat(parcel, header);
                    break;
                case 1000:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Only a loop that ends exactly at end produces an entity; overrunning throws
        // ParcelReadException.
        if (parcel.dataPosition() == end) {
            // Constructor order is version, place, float, matching ids 1000, 1 and 2.
            return new PlaceLikelihoodEntity(versionCode, placeImpl, floatField2);
        }
        throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PlaceLikelihoodEntity[i];
    }
}
