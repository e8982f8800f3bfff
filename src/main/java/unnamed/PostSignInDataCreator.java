/*
 * Rebuilds a PostSignInData from a Parcel: a version in field 1, an Intent in field 2 and a
 * PendingIntent in field 3. The parse runs inside createFromParcel, looping to the object's end
 * offset and skipping unknown ids.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.PostSignInData;

public final class PostSignInDataCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new PostSignInData[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int start = ParcelReader.validateObjectHeader(parcel);
        // When their fields are absent, the version stays 0 and both intents stay null.
        int postSignInDataVersionCode = 0;
        Intent intent = null;
        PendingIntent postSignInIntent = null;
        while (parcel.dataPosition() < start) {
            int fieldHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    postSignInDataVersionCode = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    // Both intents are decoded by the platform CREATORs nested within this
                    // object's bounds.
                    intent = ParcelReader.createParcelable(parcel, fieldHeader, Intent.CREATOR);
                    break;
                case 3:
                    postSignInIntent = ParcelReader.createParcelable(parcel, fieldHeader, PendingIntent.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // An overrun past the end offset throws instead of building the object.
        if (parcel.dataPosition() != start) {
            throw new ParcelReadException("Overread allowed size end=" + start, parcel);
        }
        return new PostSignInData(postSignInDataVersionCode, intent, postSignInIntent);
    }
}
