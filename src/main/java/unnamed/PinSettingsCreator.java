/*
 * Rebuilds a PinSettings from a Parcel of header-tagged fields. The parse runs inside
 * createFromParcel: it reads ids 1 to 6 up to the object's end offset, skips unknown ids and
 * rejects an overrun. newArray supplies typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.PinSettings;

public final class PinSettingsCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new PinSettings[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String pinPolicy = null;
        int start = ParcelReader.validateObjectHeader(parcel);
        String changePinUrl = null;
        String rptMessage = null;
        String removeMessage = null;
        // If field 5 is absent, minimumPinLength stays 0. A written 0 and a missing field look the
        // same to the constructor.
        int minimumPinLength = 0;
        int pinSettingsVersionCode = 0;
        while (parcel.dataPosition() < start) {
            int fieldHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    pinSettingsVersionCode = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    pinPolicy = ParcelReader.createString(parcel, fieldHeader);
                    break;
                case 3:
                    changePinUrl = ParcelReader.createString(parcel, fieldHeader);
                    break;
                case 4:
                    rptMessage = ParcelReader.createString(parcel, fieldHeader);
                    break;
                case 5:
                    minimumPinLength = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 6:
                    removeMessage = ParcelReader.createString(parcel, fieldHeader);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // Throws when reading stopped beyond the end offset rather than exactly on it.
        if (parcel.dataPosition() != start) {
            throw new ParcelReadException("Overread allowed size end=" + start, parcel);
        }
        // Unlike the field ids, the argument order places removeMessage (field 6) before
        // minimumPinLength (field 5). Keep this order when editing.
        return new PinSettings(pinSettingsVersionCode, pinPolicy, changePinUrl, rptMessage, removeMessage, minimumPinLength);
    }
}
