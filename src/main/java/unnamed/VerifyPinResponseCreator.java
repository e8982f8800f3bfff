/*
 * Decodes a VerifyPinResponse from a Parcel with ints at ids 1 and 2 and a string at id 3,
 * skipping other ids. The response is built only when reading ends exactly at the end position;
 * otherwise ParcelReadException is thrown.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.VerifyPinResponse;

public final class VerifyPinResponseCreator
    implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size)
    {
        return new VerifyPinResponse[size];
    }

    /**
     * Each field is optional, so an empty field list gives a response of 0, 0 and null; a repeated
     * id keeps its last value.
     */
    public static VerifyPinResponse readVerifyPinResponse(Parcel parcel)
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
        // An overrun past end rejects the parcel rather than returning a partly misread response.
        if (parcel.dataPosition() == end) {
            return new VerifyPinResponse(intField1, intField2, stringField3);
        } else {
            throw new ParcelReadException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return VerifyPinResponseCreator.readVerifyPinResponse(parcel);
    }
}
