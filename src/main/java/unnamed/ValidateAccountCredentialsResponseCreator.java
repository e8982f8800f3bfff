/*
 * Decodes a ValidateAccountCredentialsResponse from a Parcel with two int fields, ids 1 and 2, and
 * a string field, id 3. It skips unknown ids and throws ParcelReadException unless reading ends
 * exactly at the end position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.ValidateAccountCredentialsResponse;

public final class ValidateAccountCredentialsResponseCreator
    implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size)
    {
        return new ValidateAccountCredentialsResponse[size];
    }

    /**
     * Fields may come in any order and any may be missing; a parcel holding only field 3 yields a
     * response with both ints 0 and that string.
     */
    public static ValidateAccountCredentialsResponse readValidateAccountCredentialsResponse(Parcel parcel)
    {
        String stringField3 = null;
        int intField2 = 0;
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
                    intField2 = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    stringField3 = ParcelReader.createString(parcel, header);
            }
        }
        // Only an exact stop at end builds the response; overrunning it throws instead.
        if (parcel.dataPosition() == end) {
            return new ValidateAccountCredentialsResponse(intField1, intField2, stringField3);
        } else {
            throw new ParcelReadException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return ValidateAccountCredentialsResponseCreator.readValidateAccountCredentialsResponse(parcel);
    }
}
