/*
 * Rebuilds a HereContent.Action from a parcel by reading tagged fields until the object's end
 * offset: ids 1 and 2 are strings, id 1000 is the version code, and other ids go to
 * skipUnknownField. Fields that never appear keep null or 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.places.personalized.HereContent;

public final class HereContentActionCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String stringField2 = null;
        String stringField1 = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    stringField1 = ParcelReader.createString(parcel, header);
                    break;
                case 2:
                    stringField2 = ParcelReader.createString(parcel, header);
                    break;
                case 1000:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            // Arguments go in field-id order after the version, so stringField1 precedes
            // stringField2 even though the locals are declared the other way round.
            return new HereContent.Action(versionCode, stringField1, stringField2);
        }
        throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new HereContent.Action[i];
    }
}
