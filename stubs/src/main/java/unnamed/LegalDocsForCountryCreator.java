// Stand-in for Google Play services' SafeParcel creator of LegalDocsForCountry: reads the id-tagged fields its writeToParcel writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.shared.*;


public final class LegalDocsForCountryCreator implements Parcelable.Creator<LegalDocsForCountry> {
  @Override
  public LegalDocsForCountry createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    int version = 0;
    String countryCode = null;
    String countryName = null;
    String[] documentUrls = null;
    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1:
          version = ParcelReader.readInt(parcel, fieldHeader);
          break;
        case 2:
          countryCode = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 3:
          countryName = ParcelReader.createString(parcel, fieldHeader);
          break;
        case 4:
          documentUrls = ParcelReader.createStringArray(parcel, fieldHeader);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, fieldHeader);
      }
    }
    if (parcel.dataPosition() != end) {
      throw new ParcelReadException("Overread allowed size end=" + end, parcel);
    }
    return new LegalDocsForCountry(version, countryCode, countryName, documentUrls);
  }

  @Override
  public LegalDocsForCountry[] newArray(int size) {
    return new LegalDocsForCountry[size];
  }
}
