/*
 * Rebuilds a PasswordSettings from a Parcel holding a version in field 1 and a policy string in
 * field 2. The whole parse runs inside createFromParcel, and unknown ids are skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.PasswordSettings;

public final class PasswordSettingsCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new PasswordSettings[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // start is the end offset from the object header, and it bounds the field loop.
        int start = ParcelReader.validateObjectHeader(parcel);
        int passwordSettingsVersionCode = 0;
        String passwordPolicyStr = null;
        while (parcel.dataPosition() < start) {
            int fieldHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    passwordSettingsVersionCode = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    passwordPolicyStr = ParcelReader.createString(parcel, fieldHeader);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // Throws when the last field's read ended past the end offset. Otherwise an absent field
        // leaves 0 or null.
        if (parcel.dataPosition() != start) {
            throw new ParcelReadException("Overread allowed size end=" + start, parcel);
        }
        return new PasswordSettings(passwordSettingsVersionCode, passwordPolicyStr);
    }
}
