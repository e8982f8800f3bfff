/*
 * Decodes base64 place ids into a PlaceIdProto, then derives two results from its feature id. The
 * first is a "cellId:fingerprint" string of unsigned hex values. The second is a Location computed
 * from the cell id's face and i, j coordinates. Both paths go through parsePlaceId, which fails
 * with IllegalArgumentException. An id without a feature id gives "no feature id" or null.
 */
package unnamed;

import android.location.Location;
import android.util.Base64;

import java.math.BigInteger;

public final class PlaceIdCodec {
    /**
     * Equals 2^64; it is added to a negative long to get the unsigned value for hex printing.
     */
    private static final BigInteger TWO_POW_64 = BigInteger.ONE.shiftLeft(64);

    private static PlaceIdProto parsePlaceId(String placeId) {
        Preconditions.checkNotNull((Object) placeId);
        // Base64.decode throws IllegalArgumentException on bad input, so both decode failures and
        // parse failures reach callers as that type.
        byte[] bytes = Base64.decode(placeId, 10);
        try {
            return Identifiable.mergeFrom(new PlaceIdProto(), bytes);
        } catch (ProtoParseException e) {
            throw new IllegalArgumentException("Could not parse place id into a proto", e);
        }
    }

    /**
     * Prints the long as unsigned hex. For example, 255 gives 0xff, and -1 becomes -1 + 2^64 =
     * 18446744073709551615, giving 0xffffffffffffffff.
     */
    private static String toHex(long value) {
        if (value >= 0) {
            String hexString = Long.toHexString(value);
            if (hexString.length() != 0) {
                return "0x".concat(hexString);
            }
            return new String("0x");
        }
        String bigInteger = BigInteger.valueOf(value).add(TWO_POW_64).toString(16);
        if (bigInteger.length() != 0) {
            return "0x".concat(bigInteger);
        }
        return new String("0x");
    }

    public static String getFeatureId(String placeId) {
        PlaceIdProto proto = parsePlaceId(placeId);
        if (proto.featureId != null) {
            String hex = toHex(proto.featureId.cellId);
            String hex2 = toHex(proto.featureId.fingerprint);
            // The capacity is the exact length of both hex strings plus one for the colon.
            return new StringBuilder(((String.valueOf(hex).length() + 1) + String.valueOf(hex2).length())).append(hex)
                    .append(":").append(hex2).toString();
        }
        return "no feature id";
    }

    public static Location toLocation(String placeId) {
        // A null id returns null here, whereas getFeatureId fails on null in parsePlaceId.
        if (placeId != null) {
            PlaceIdProto proto = parsePlaceId(placeId);
            if (proto.featureId != null) {
                GeoCellId cell = new GeoCellId(proto.featureId.cellId);
                long packedIj = cell.toPackedIj();
                int i = GeoCellId.unpackI(packedIj);
                int j = GeoCellId.unpackJ(packedIj);
                int delta;
                // Leaf cells use a delta of 1. Other cells use 2 or 0, depending on the low-bit
                // test of the shifted id against i.
                if (cell.isLeaf()) {
                    delta = 1;
                } else if ((((int) cell.id >>> 2 ^ i) & 1) != 0) {
                    delta = 2;
                } else {
                    delta = 0;
                }
                // Puts 2j + delta in the low 32 bits and 2i + delta in the high 32 bits. unpackSi
                // and unpackTi then split this value apart again.
                long siTi = delta + j * 2 & 0xffffffffL | (long) (i * 2 + delta) << 32;
                CellProjection projection = CellProjection.DEFAULT;
                int face = cell.face();
                long si = GeoCellId.unpackSi(siTi);
                long ti = GeoCellId.unpackTi(siTi);
                GeoPoint point = CellProjection.faceUvToXyz(face,
                        projection.stToUv(CellProjection.siTiToSt(si)),
                        projection.stToUv(CellProjection.siTiToSt(ti)));
                GeoLatLng latLng = new GeoLatLng(point);
                // The provider name is empty; only latitude and longitude are set.
                Location location = new Location("");
                // Radians to degrees.
                location.setLatitude(latLng.latRadians * 57.29577951308232d);
                location.setLongitude(latLng.lngRadians * 57.29577951308232d);
                return location;
            }
        }
        return null;
    }
}
