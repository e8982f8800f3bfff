/*
 * Rebuilds a ReauthSettingsRequest from a Parcel of header-tagged fields. readFromParcel reads a
 * tag, a flag, an Account and an email by id up to the object's end offset, skipping unknown ids.
 * It checks that the parse ended exactly there before calling the constructor. createFromParcel
 * delegates to it.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.ReauthSettingsRequest;

public final class ReauthSettingsRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new ReauthSettingsRequest[size];
    }

    public static ReauthSettingsRequest readFromParcel(Parcel parcel) {
        // Defaults for absent fields are false for forceReauth, null for the strings and account,
        // and 0 for the version.
        boolean forceReauth = false;
        String email = null;
        int start = ParcelReader.validateObjectHeader(parcel);
        Account account = null;
        String tag = null;
        int reauthSettingsRequestVersionCode = 0;
        while (parcel.dataPosition() < start) {
            int fieldHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    reauthSettingsRequestVersionCode = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    tag = ParcelReader.createString(parcel, fieldHeader);
                    break;
                case 3:
                    forceReauth = ParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 4:
                    // The Account comes from the platform Account.CREATOR.
                    account = ParcelReader.createParcelable(parcel, fieldHeader, Account.CREATOR);
                    break;
                case 5:
                    email = ParcelReader.createString(parcel, fieldHeader);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // Throws if the final read went past the end offset.
        if (parcel.dataPosition() != start) {
            throw new ParcelReadException("Overread allowed size end=" + start, parcel);
        }
        // The arguments follow field ids 1 to 5 in order.
        return new ReauthSettingsRequest(reauthSettingsRequestVersionCode, tag, forceReauth, account, email);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }
}
