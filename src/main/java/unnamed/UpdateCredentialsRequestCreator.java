/*
 * Decodes an UpdateCredentialsRequest from a Parcel: field 1 is an int, field 2 an
 * AccountCredentials and field 3 a CaptchaSolution, the last two rebuilt through their own CREATOR
 * objects, with any other id skipped. The request is built only if reading ends exactly at the end
 * position; otherwise ParcelReadException is thrown.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.UpdateCredentialsRequest;
import com.google.android.gms.auth.firstparty.shared.AccountCredentials;
import com.google.android.gms.auth.firstparty.shared.CaptchaSolution;

public final class UpdateCredentialsRequestCreator
    implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size)
    {
        return new UpdateCredentialsRequest[size];
    }

    /**
     * Absent fields keep their defaults, so a parcel holding only field 2 yields a request with
     * int 0, the decoded credentials and a null captcha solution.
     */
    public static UpdateCredentialsRequest readUpdateCredentialsRequest(Parcel parcel)
    {
        AccountCredentials accountCredentials = null;
        CaptchaSolution captchaSolution = null;
        int end = ParcelReader.validateObjectHeader(parcel);
        int intField1 = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
                case 1:
                    intField1 = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    accountCredentials = ParcelReader.createParcelable(parcel, header, AccountCredentials.CREATOR);
                    break;
                case 3:
                    captchaSolution = ParcelReader.createParcelable(parcel, header, CaptchaSolution.CREATOR);
            }
        }
        // A read that ran past end, rather than stopping on it, rejects the parcel instead of
        // building a request.
        if (parcel.dataPosition() == end) {
            return new UpdateCredentialsRequest(intField1, accountCredentials, captchaSolution);
        } else {
            throw new ParcelReadException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return UpdateCredentialsRequestCreator.readUpdateCredentialsRequest(parcel);
    }
}
