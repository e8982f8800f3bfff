/*
 * Rebuilds TokenResponse objects from a Parcel laid out as a header followed by numbered fields.
 * readTokenResponse walks the fields in whatever order they appear, stores each of the 26 known
 * ids into a local that starts at a default, skips ids it does not know, and builds the
 * 26-argument TokenResponse only if reading stopped exactly at the end position. createFromParcel
 * is the Parcelable.Creator entry point and only delegates to that static method, while newArray
 * supplies typed arrays.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.firstparty.dataservice.PostSignInData;
import com.google.android.gms.auth.firstparty.dataservice.TokenResponse;
import com.google.android.gms.auth.firstparty.shared.CaptchaChallenge;
import com.google.android.gms.auth.firstparty.shared.ScopeDetail;

import java.util.ArrayList;

/**
 * The Creator is used without a type argument, so createFromParcel and newArray are declared with
 * Object types and callers must cast the results to TokenResponse.
 */
public final class TokenResponseCreator
    implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size)
    {
        // Java fills the new array with nulls; a negative size throws NegativeArraySizeException.
        return new TokenResponse[size];
    }

    /**
     * Any field may be missing or out of order; a missing one keeps the default set below, so a
     * parcel carrying only ids 1 and 2 yields those two values, null for every other string and
     * object, false for every flag and zero for intField20. If an id repeats, the later value
     * overwrites the earlier one.
     */
    public static TokenResponse readTokenResponse(Parcel parcel)
    {
        int intField1 = 0;
        String stringField2 = null;
        String stringField3 = null;
        String stringField4 = null;
        String stringField5 = null;
        String stringField6 = null;
        String stringField7 = null;
        String stringField8 = null;
        String stringField9 = null;
        boolean flagField10 = false;
        boolean flagField11 = false;
        boolean flagField12 = false;
        boolean flagField13 = false;
        CaptchaChallenge captchaChallenge = null;
        // Only the scope-detail list starts as an empty ArrayList, so an absent field 15 reaches
        // the constructor as an empty list, while an absent field 25 leaves stringListField25
        // null.
        ArrayList scopeDetails = new ArrayList();
        String stringField16 = null;
        String stringField17 = null;
        boolean flagField18 = false;
        boolean flagField19 = false;
        int intField20 = 0;
        PostSignInData postSignInData = null;
        Account account = null;
        // A boxed Long lets an absent field 23 reach the constructor as null, distinct from a zero
        // the sender wrote.
        Long longField23 = null;
        boolean flagField24 = false;
        ArrayList<String> stringListField25 = null;
        String stringField26 = null;
        // The returned position bounds the loop below; every field must be read before it.
        int end = ParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // The field id taken from the header picks the case, and the full header is passed on
            // to each reader.
            switch (ParcelReader.getFieldId(header)) {
                default:
                    // Unknown ids are skipped rather than rejected, so a parcel carrying extra
                    // fields still decodes, with those fields dropped.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
                case 1:
                    intField1 = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    stringField2 = ParcelReader.createString(parcel, header);
                    break;
                case 3:
                    stringField3 = ParcelReader.createString(parcel, header);
                    break;
                case 4:
                    stringField4 = ParcelReader.createString(parcel, header);
                    break;
                case 5:
                    stringField5 = ParcelReader.createString(parcel, header);
                    break;
                case 6:
                    stringField6 = ParcelReader.createString(parcel, header);
                    break;
                case 7:
                    stringField7 = ParcelReader.createString(parcel, header);
                    break;
                case 8:
                    stringField8 = ParcelReader.createString(parcel, header);
                    break;
                case 9:
                    stringField9 = ParcelReader.createString(parcel, header);
                    break;
                case 10:
                    flagField10 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 11:
                    flagField11 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 12:
                    flagField12 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 13:
                    flagField13 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 14:
                    captchaChallenge = ParcelReader.createParcelable(parcel, header, CaptchaChallenge.CREATOR);
                    break;
                case 15:
                    scopeDetails = ParcelReader.createTypedList(parcel, header, ScopeDetail.CREATOR);
                    break;
                case 16:
                    stringField16 = ParcelReader.createString(parcel, header);
                    break;
                case 17:
                    stringField17 = ParcelReader.createString(parcel, header);
                    break;
                case 18:
                    flagField18 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 19:
                    flagField19 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 20:
                    intField20 = ParcelReader.readInt(parcel, header);
                    break;
                case 21:
                    postSignInData = ParcelReader.createParcelable(parcel, header, PostSignInData.CREATOR);
                    break;
                case 22:
                    account = ParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                case 23:
                    longField23 = ParcelReader.readLongObject(parcel, header);
                    break;
                case 24:
                    flagField24 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 25:
                    stringListField25 = ParcelReader.createStringList(parcel, header);
                    break;
                case 26:
                    stringField26 = ParcelReader.createString(parcel, header);
            }
        }
        // The loop exits once the position reaches or passes end; equality means the last field
        // ended exactly at the boundary. If a read carries the position past it, say end is 200
        // and the last field leaves it at 208, no object is built from the overrun.
        if (parcel.dataPosition() == end) {
            return new TokenResponse(intField1, stringField2, stringField3, stringField4, stringField5, stringField6, stringField7, stringField8, stringField9, flagField10, flagField11, flagField12, flagField13, captchaChallenge, scopeDetails, stringField16, stringField17, flagField18, flagField19, intField20, postSignInData, account, longField23, flagField24, stringListField25, stringField26);
        } else {
            // The message includes the end position, and the parcel is handed to the exception
            // along with it.
            throw new ParcelReadException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // Delegating to the static reader lets other code decode a TokenResponse without a creator
        // instance.
        return TokenResponseCreator.readTokenResponse(parcel);
    }
}
