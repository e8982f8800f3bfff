/*
 * Rebuilds a HereContent from a parcel: id 1 is a string, id 2 a typed list of HereContent.Action
 * decoded through that class's CREATOR, id 1000 the version code, and other ids go to
 * skipUnknownField.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.places.personalized.HereContent;

import java.util.ArrayList;

public final class HereContentCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        // Stays null when field 2 is absent, and that null is passed straight to the HereContent
        // constructor.
        ArrayList actions = null;
        String stringField1 = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    stringField1 = ParcelReader.createString(parcel, header);
                    break;
                case 2:
                    actions = ParcelReader.createTypedList(parcel, header, HereContent.Action.CREATOR);
                    break;
                case 1000:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Reading must stop exactly at end; any other position throws ParcelReadException instead
        // of building a partial object.
        if (parcel.dataPosition() == end) {
            return new HereContent(versionCode, stringField1, actions);
        }
        throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new HereContent[i];
    }
}
