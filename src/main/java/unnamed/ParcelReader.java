/*
 * Gathers stateless static helpers, most of them independent of each other. The SafeParcel helpers
 * write each field as an int header that holds the field id in the low 16 bits and the body size
 * in the high 16 bits. When the high half is 0xFFFF, the size follows in a separate int instead.
 * Variable-length writers reserve that int and patch it once the body is written, and readers use
 * the size to jump to the end of the field. Messages cross intents, bundles and strings as their
 * encoded bytes, with strings in Base64. The only shared state is the application context set by
 * initialize: current passes it on as it is, and createMemoryMetric skips the system memory figure
 * while it is null.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Debug;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's static helpers: the SafeParcel field format, message coding for strings, intents and
 * bundles, SQL selections, colours, host lookups and small device helpers.
 */
public final class ParcelReader {

  /** View tag key under which the butterfly view keeps each child's node holder. */
  public static final int nodeHolderTag = com.google.android.apps.instore.consumer.R.id.node_holder_tag;

  /** Field id of an object header; a field header is (size << 16) | id, size 0xFFFF = int follows. */
  private static final int OBJECT_HEADER = 0x4F45;

  /**
   * Stays null until initialize runs.
   */
  private static Context appContext;

  /**
   * All members are static, so no instances are made.
   */
  private ParcelReader() {}

  // ---- SafeParcel writing

  private static void writeHeader(Parcel p, int id, int size) {
    // A size of 0xFFFF or more cannot fit in 16 bits, since 0xFFFF marks the long form. Short form
    // example: id 2 with size 4 gives the header 0x00040002.
    if (size >= 0xFFFF) {
      p.writeInt(0xFFFF0000 | id);
      p.writeInt(size);
    } else {
      p.writeInt((size << 16) | id);
    }
  }

  /**
   * Always writes the long form with a placeholder size of 0, because the body length is not yet
   * known. It returns the body start, which must be passed to finishField.
   */
  private static int beginField(Parcel p, int id) {
    p.writeInt(0xFFFF0000 | id);
    p.writeInt(0);
    return p.dataPosition();
  }

  private static void finishField(Parcel p, int start) {
    int end = p.dataPosition();
    // Steps back over the placeholder int, which sits 4 bytes before the body. It writes the body
    // length there and then returns to the end so that writing continues after the body. Example:
    // start 108 and end 140 write 32 at position 104.
    p.setDataPosition(start - 4);
    p.writeInt(end - start);
    p.setDataPosition(end);
  }

  /**
   * Wraps all of a Parcelable's fields. The returned position must go to finishObjectHeader after
   * the last field is written.
   */
  public static int beginObjectHeader(Parcel p) {
    return beginField(p, OBJECT_HEADER);
  }

  public static void finishObjectHeader(Parcel p, int start) {
    finishField(p, start);
  }

  /** An absent value is written as an empty field only when nullOk; otherwise it is left out. */
  private static void writeNull(Parcel p, int id, boolean nullOk) {
    // An empty field is a header with size 0 and no body. readBody and readLongObject turn that
    // back into null.
    if (nullOk) {
      writeHeader(p, id, 0);
    }
  }

  public static void writeInt(Parcel p, int id, int value) {
    // Fixed-size values use the short header form, because their sizes (4 or 8) are known up
    // front.
    writeHeader(p, id, 4);
    p.writeInt(value);
  }

  public static void writeBoolean(Parcel p, int id, boolean value) {
    writeHeader(p, id, 4);
    // Booleans take a full int. readBoolean treats any nonzero value as true.
    p.writeInt(value ? 1 : 0);
  }

  public static void writeLong(Parcel p, int id, long value) {
    writeHeader(p, id, 8);
    p.writeLong(value);
  }

  public static void writeLong(Parcel p, int id, Long value, boolean nullOk) {
    if (value == null) {
      writeNull(p, id, nullOk);
    } else {
      writeLong(p, id, value.longValue());
    }
  }

  public static void writeFloat(Parcel p, int id, float value) {
    writeHeader(p, id, 4);
    p.writeFloat(value);
  }

  public static void writeDouble(Parcel p, int id, double value) {
    writeHeader(p, id, 8);
    p.writeDouble(value);
  }

  public static void writeString(Parcel p, int id, String value, boolean nullOk) {
    if (value == null) {
      writeNull(p, id, nullOk);
      return;
    }
    // Parcel.writeString pads and length-prefixes the text itself, so the field size is only known
    // after writing.
    int start = beginField(p, id);
    p.writeString(value);
    finishField(p, start);
  }

  public static void writeParcelable(Parcel p, int id, Parcelable value, int flags, boolean nullOk) {
    if (value == null) {
      writeNull(p, id, nullOk);
      return;
    }
    int start = beginField(p, id);
    value.writeToParcel(p, flags);
    finishField(p, start);
  }

  public static void writeBundle(Parcel p, int id, Bundle value, boolean nullOk) {
    if (value == null) {
      writeNull(p, id, nullOk);
      return;
    }
    int start = beginField(p, id);
    p.writeBundle(value);
    finishField(p, start);
  }

  public static void writeByteArray(Parcel p, int id, byte[] value, boolean nullOk) {
    if (value == null) {
      writeNull(p, id, nullOk);
      return;
    }
    int start = beginField(p, id);
    p.writeByteArray(value);
    finishField(p, start);
  }

  public static void writeByteArrayArray(Parcel p, int id, byte[][] value, boolean nullOk) {
    if (value == null) {
      writeNull(p, id, nullOk);
      return;
    }
    int start = beginField(p, id);
    // Writes the count first and then each array. createByteArrayArray reads them back in the same
    // order.
    p.writeInt(value.length);
    for (byte[] item : value) {
      p.writeByteArray(item);
    }
    finishField(p, start);
  }

  public static void writeIntArray(Parcel p, int id, int[] value, boolean nullOk) {
    if (value == null) {
      writeNull(p, id, nullOk);
      return;
    }
    int start = beginField(p, id);
    p.writeIntArray(value);
    finishField(p, start);
  }

  public static void writeStringArray(Parcel p, int id, String[] value, boolean nullOk) {
    if (value == null) {
      writeNull(p, id, nullOk);
      return;
    }
    int start = beginField(p, id);
    p.writeStringArray(value);
    finishField(p, start);
  }

  public static void writeStringList(Parcel p, int id, List<String> value, boolean nullOk) {
    if (value == null) {
      writeNull(p, id, nullOk);
      return;
    }
    int start = beginField(p, id);
    p.writeStringList(value);
    finishField(p, start);
  }

  public static <T extends Parcelable> void writeTypedList(Parcel p, int id, List<T> value, boolean nullOk) {
    if (value == null) {
      writeNull(p, id, nullOk);
      return;
    }
    int start = beginField(p, id);
    p.writeTypedList(value);
    finishField(p, start);
  }

  /** A message inside a plain parcel: its bytes, or a null array. */
  public static void writeParcelable(Parcel p, Identifiable message) {
    // Writes no SafeParcel header, so this must be read back with readParcelable(Parcel, Class) at
    // the same position.
    p.writeByteArray(message == null ? null : Identifiable.toByteArray(message));
  }

  // ---- SafeParcel reading

  public static int readHeader(Parcel p) {
    // Callers dispatch on getFieldId of this header and then pass the header to a read method,
    // which reads the size itself.
    return p.readInt();
  }

  public static int getFieldId(int header) {
    return header & 0xFFFF;
  }

  private static int readSize(Parcel p, int header) {
    // High bits that are all ones mean the size is in the next int. Otherwise the high half is the
    // size. Example: 0x00080003 gives size 8 for id 3, while 0xFFFF0003 reads the size from the
    // following int.
    return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >>> 16) & 0xFFFF : p.readInt();
  }

  /** Reads an object header and returns the position where the object's fields end. */
  public static int validateObjectHeader(Parcel p) {
    int header = readHeader(p);
    int size = readSize(p, header);
    // The fields begin here, just after the header and any long-form size.
    int start = p.dataPosition();
    if (getFieldId(header) != OBJECT_HEADER) {
      throw new ParcelReadException("Expected object header. Got 0x" + Integer.toHexString(header), p);
    }
    int end = start + size;
    // end < start catches an int overflow from a huge size. Callers read fields while dataPosition
    // is below the returned end.
    if (end < start || end > p.dataSize()) {
      throw new ParcelReadException("Size read is invalid start=" + start + " end=" + end, p);
    }
    return end;
  }

  public static void skipUnknownField(Parcel p, int header) {
    int size = readSize(p, header);
    // For a long-form header, readSize has already consumed the size int, so the skip starts at
    // the body.
    p.setDataPosition(p.dataPosition() + size);
  }

  private static void checkSize(Parcel p, int header, int expected) {
    int size = readSize(p, header);
    // A wrong size fails here rather than misreading the fields that follow.
    if (size != expected) {
      throw new ParcelReadException("Expected size " + expected + " got " + size + " (0x"
          + Integer.toHexString(size) + ")", p);
    }
  }

  public static int readInt(Parcel p, int header) {
    checkSize(p, header, 4);
    return p.readInt();
  }

  public static boolean readBoolean(Parcel p, int header) {
    checkSize(p, header, 4);
    return p.readInt() != 0;
  }

  public static float readFloat(Parcel p, int header) {
    checkSize(p, header, 4);
    return p.readFloat();
  }

  public static double readDouble(Parcel p, int header) {
    checkSize(p, header, 8);
    return p.readDouble();
  }

  public static long readLong(Parcel p, int header) {
    checkSize(p, header, 8);
    return p.readLong();
  }

  public static Long readLongObject(Parcel p, int header) {
    int size = readSize(p, header);
    // Size 0 is the empty field written by writeLong(…, null, true).
    if (size == 0) {
      return null;
    }
    if (size != 8) {
      throw new ParcelReadException("Expected size 8 got " + size, p);
    }
    return p.readLong();
  }

  /** Interface for the body readers: reads a variable-length field's value. */
  private interface Body<T> {
    T read(Parcel p);
  }

  /**
   * Reads the size, runs the body reader and then moves to start + size. Any padding the reader
   * left unread is therefore skipped, and the next header is found at the right place.
   */
  private static <T> T readBody(Parcel p, int header, Body<T> body) {
    int size = readSize(p, header);
    int start = p.dataPosition();
    // An empty field is null. The position is already past the header, so nothing needs to be
    // skipped.
    if (size == 0) {
      return null;
    }
    T value = body.read(p);
    p.setDataPosition(start + size);
    return value;
  }

  public static String createString(Parcel p, int header) {
    return readBody(p, header, Parcel::readString);
  }

  /** The creators are raw Parcelable.Creator types; the caller's field decides T. */
  @SuppressWarnings("unchecked")
  public static <T> T createParcelable(Parcel p, int header, Parcelable.Creator<?> creator) {
    // The creator is untyped, so the result is cast to whatever the caller's field needs.
    return (T) readBody(p, header, creator::createFromParcel);
  }

  public static Bundle createBundle(Parcel p, int header) {
    // This class loader is used to resolve any Parcelables stored inside the bundle.
    return readBody(p, header, in -> in.readBundle(ParcelReader.class.getClassLoader()));
  }

  public static byte[] createByteArray(Parcel p, int header) {
    return readBody(p, header, Parcel::createByteArray);
  }

  public static byte[][] createByteArrayArray(Parcel p, int header) {
    return readBody(p, header, in -> {
      byte[][] result = new byte[in.readInt()][];
      for (int i = 0; i < result.length; i++) {
        result[i] = in.createByteArray();
      }
      return result;
    });
  }

  public static int[] createIntArray(Parcel p, int header) {
    return readBody(p, header, Parcel::createIntArray);
  }

  public static String[] createStringArray(Parcel p, int header) {
    return readBody(p, header, Parcel::createStringArray);
  }

  public static ArrayList<String> createStringList(Parcel p, int header) {
    return readBody(p, header, Parcel::createStringArrayList);
  }

  public static ArrayList<Integer> createIntegerList(Parcel p, int header) {
    return readBody(p, header, in -> {
      int n = in.readInt();
      // Math.max keeps a negative count from throwing in the ArrayList constructor; the loop then
      // adds nothing.
      ArrayList<Integer> list = new ArrayList<>(Math.max(n, 0));
      for (int i = 0; i < n; i++) {
        list.add(in.readInt());
      }
      return list;
    });
  }

  public static <T> ArrayList<T> createTypedList(Parcel p, int header, Parcelable.Creator<T> creator) {
    return readBody(p, header, in -> in.createTypedArrayList(creator));
  }

  /** Reads a message written by {@link #writeParcelable(Parcel, Identifiable)}; null if absent or bad. */
  public static <T extends Identifiable> T readParcelable(Parcel p, Class<T> type) {
    return parseOrNull(p.createByteArray(), type);
  }

  // ---- Parcelables as bytes, in intents

  public static byte[] marshal(Parcelable value) {
    // Parcels come from a pool, and the finally block returns this one even when writeToParcel
    // throws.
    Parcel p = Parcel.obtain();
    try {
      value.writeToParcel(p, 0);
      return p.marshall();
    } finally {
      p.recycle();
    }
  }

  private static <T> T unmarshal(byte[] bytes, Parcelable.Creator<T> creator) {
    Parcel p = Parcel.obtain();
    try {
      // unmarshall leaves the position at the end of the data, so it is reset before the creator
      // reads.
      p.unmarshall(bytes, 0, bytes.length);
      p.setDataPosition(0);
      return creator.createFromParcel(p);
    } finally {
      p.recycle();
    }
  }

  /** A parcelable put into an intent as the bytes of {@link #marshal}. */
  public static <T> T readParcelable(Intent intent, String key, Parcelable.Creator<T> creator) {
    byte[] bytes = intent.getByteArrayExtra(key);
    return bytes == null ? null : unmarshal(bytes, creator);
  }

  /** A list of parcelables put into an intent as an ArrayList of {@link #marshal} bytes. */
  @SuppressWarnings("unchecked")
  public static <T> ArrayList<T> readList(Intent intent, String key, Parcelable.Creator<T> creator) {
    ArrayList<byte[]> items = (ArrayList<byte[]>) intent.getSerializableExtra(key);
    if (items == null) {
      return null;
    }
    // Each entry is unmarshalled on its own, because marshal encodes one parcelable per byte
    // array.
    ArrayList<T> result = new ArrayList<>(items.size());
    for (byte[] item : items) {
      result.add(unmarshal(item, creator));
    }
    return result;
  }

  // ---- messages as strings, bytes and extras

  private static <T extends Identifiable> T newMessage(Class<T> type) {
    try {
      // The type needs a no-argument constructor. Any reflective failure is turned into an
      // IllegalArgumentException.
      return type.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("Cannot create " + type.getName(), e);
    }
  }

  /**
   * Returns null for absent bytes or a parse failure. getParcelable and the list readers rely on
   * this instead of catching exceptions.
   */
  private static <T extends Identifiable> T parseOrNull(byte[] bytes, Class<T> type) {
    if (bytes == null) {
      return null;
    }
    try {
      return Identifiable.mergeFrom(newMessage(type), bytes);
    } catch (ProtoParseException e) {
      return null;
    }
  }

  public static String serialize(Identifiable message) {
    // NO_WRAP keeps the text on one line. deserialize decodes with DEFAULT, which accepts it.
    return Base64.encodeToString(Identifiable.toByteArray(message), Base64.NO_WRAP);
  }

  public static <T extends Identifiable> T parse(byte[] bytes, Class<T> type) throws DeserializationException {
    try {
      return Identifiable.mergeFrom(newMessage(type), bytes);
    } catch (ProtoParseException e) {
      throw new DeserializationException(e);
    }
  }

  public static <T extends Identifiable> T deserialize(String value, Class<T> type) throws DeserializationException {
    try {
      // Base64.decode throws IllegalArgumentException on malformed text, and that is reported as a
      // DeserializationException like a parse failure.
      return parse(Base64.decode(value, Base64.DEFAULT), type);
    } catch (IllegalArgumentException e) {
      throw new DeserializationException(e);
    }
  }

  public static <T extends Identifiable> T fromJson(String value, Class<T> type) throws InstoreException {
    try {
      return deserialize(value, type);
    } catch (DeserializationException e) {
      // Only the text of the cause is kept; the original exception is not chained.
      throw new InstoreException(String.valueOf(e.getCause()));
    }
  }

  public static void putParcelable(Intent intent, String key, Identifiable message) {
    intent.putExtra(key, Identifiable.toByteArray(message));
  }

  public static void putParcelable(Bundle bundle, String key, Identifiable message) {
    bundle.putByteArray(key, Identifiable.toByteArray(message));
  }

  public static <T extends Identifiable> T getParcelable(Intent intent, String key, Class<T> type) {
    return parseOrNull(intent.getByteArrayExtra(key), type);
  }

  public static <T extends Identifiable> T getParcelable(Bundle bundle, String key, Class<T> type) {
    return bundle == null ? null : parseOrNull(bundle.getByteArray(key), type);
  }

  public static void putParcelableList(Intent intent, String key, List<? extends Identifiable> messages) {
    // Each message becomes a Base64 string. readList(Intent, String, Class) reverses this.
    String[] values = new String[messages.size()];
    for (int i = 0; i < values.length; i++) {
      values[i] = serialize(messages.get(i));
    }
    intent.putExtra(key, values);
  }

  /** Messages put by {@link #putParcelableList}; empty when absent, unreadable ones left out. */
  public static <T extends Identifiable> ArrayList<T> readList(Intent intent, String key, Class<T> type) {
    String[] values = intent.getStringArrayExtra(key);
    ArrayList<T> result = new ArrayList<>();
    if (values != null) {
      for (String value : values) {
        // A message that fails to parse is dropped rather than failing the whole list.
        T message = parseOrNull(Base64.decode(value, Base64.DEFAULT), type);
        if (message != null) {
          result.add(message);
        }
      }
    }
    return result;
  }

  // ---- objects and collections

  public static boolean equal(Object a, Object b) {
    // Null-safe equality in which two nulls count as equal.
    return a == b || (a != null && a.equals(b));
  }

  public static boolean sameClass(Object self, Object other) {
    // Requires the exact same runtime class, so a subclass instance never counts as equal.
    return other != null && self.getClass() == other.getClass();
  }

  public static int hashCodeOf(Object... values) {
    // Hashes the values in order, so swapping two arguments generally changes the result.
    return Arrays.hashCode(values);
  }

  public static <T> ArrayList<T> newArrayList() {
    return new ArrayList<>();
  }

  public static <T> void addAll(Collection<? extends T> from, Collection<T> to) {
    to.addAll(from);
  }

  public static boolean isEmpty(Object[] values) {
    return values == null || values.length == 0;
  }

  public static boolean isEmpty(byte[] values) {
    return values == null || values.length == 0;
  }

  public static boolean isEmpty(Collection<?> values) {
    return values == null || values.isEmpty();
  }

  public static boolean isEmpty(Cursor cursor) {
    return cursor == null || cursor.getCount() == 0;
  }

  public static String joinAttributions(Set<String> attributions) {
    return TextUtils.join(", ", attributions);
  }

  // ---- SQL selections (values are quoted as SQL literals)

  public static String equalsClause(String column, String value) {
    // A null value gives IS NULL, because "= NULL" matches no row in SQL. sqlEscapeString wraps
    // the value in single quotes and doubles any quote inside it: O'Hara becomes 'O''Hara'.
    return value == null ? column + " IS NULL" : column + " = " + DatabaseUtils.sqlEscapeString(value);
  }

  public static String inClause(String column, String[] values) {
    StringBuilder sb = new StringBuilder(column).append(" IN (");
    for (int i = 0; i < values.length; i++) {
      // Adds a comma before every value except the first. Example: {"a","b"} gives col IN
      // ('a','b').
      sb.append(i == 0 ? "" : ",").append(DatabaseUtils.sqlEscapeString(values[i]));
    }
    return sb.append(")").toString();
  }

  public static String andClause(String... clauses) {
    StringBuilder sb = new StringBuilder();
    for (String clause : clauses) {
      // Each clause is wrapped in parentheses. Example: ("x = 1", "y = 2") gives (x = 1) AND (y =
      // 2), and no clauses give "".
      sb.append(sb.length() == 0 ? "(" : " AND (").append(clause).append(")");
    }
    return sb.toString();
  }

  /** Rows stamped within the last {@code period} millis before {@code now}. */
  public static String timeWindowClause(String column, long period, long now) {
    // Both ends are inclusive. Example: now 10000 and period 3000 give col >= 7000 AND col <=
    // 10000.
    return column + " >= " + (now - period) + " AND " + column + " <= " + now;
  }

  /** Rows stamped more than {@code period} millis before {@code now}, or after it (clock reset). */
  public static String timeBeforeClause(String column, long period, long now) {
    // The OR is ungrouped here; andClause wraps each clause in parentheses, which keeps it
    // together when combined.
    return column + " < " + (now - period) + " OR " + column + " > " + now;
  }

  // ---- colours

  /** The colour with the given alpha (0-255). */
  public static int adjustColor(int color, int alpha) {
    // Keeps the RGB bits and replaces the alpha byte. Example: 0xFF3366CC with alpha 0x80 gives
    // 0x803366CC.
    return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
  }

  /** {@code foreground} drawn over {@code background}. */
  public static int mixColors(int foreground, int background) {
    int fa = Color.alpha(foreground);
    int ba = Color.alpha(background);
    // Gives the alpha of a source-over composite. Example: fa 128 over an opaque background (ba
    // 255) gives 255. When both alphas are 0, a is 0, and returning early avoids dividing by zero
    // in mixComponent.
    int a = 255 - (255 - fa) * (255 - ba) / 255;
    if (a == 0) {
      return 0;
    }
    return Color.argb(a, mixComponent(Color.red(foreground), fa, Color.red(background), ba, a),
        mixComponent(Color.green(foreground), fa, Color.green(background), ba, a),
        mixComponent(Color.blue(foreground), fa, Color.blue(background), ba, a));
  }

  private static int mixComponent(int fc, int fa, int bc, int ba, int a) {
    // Blends the premultiplied components and divides by the result alpha. Over an opaque
    // background this reduces to (fc·fa + bc·(255 − fa)) / 255.
    return (255 * fc * fa + bc * ba * (255 - fa)) / (a * 255);
  }

  private static double luminance(int color) {
    double[] c = {Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0};
    for (int i = 0; i < 3; i++) {
      // Turns an sRGB component into linear light, using a straight division below the 0.03928
      // threshold and the 2.4 power curve above it.
      c[i] = c[i] < 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
    }
    // Rec. 709 weights give relative luminance in the range 0 to 1.
    return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
  }

  /** WCAG contrast ratio of {@code foreground} over the opaque {@code background}. */
  public static double contrastRatio(int foreground, int background) {
    // A translucent foreground is first composited over the background, so the ratio describes the
    // colour actually shown.
    if (Color.alpha(foreground) < 255) {
      foreground = mixColors(foreground, background);
    }
    double l1 = luminance(foreground) + 0.05;
    double l2 = luminance(background) + 0.05;
    // The lighter colour is divided by the darker, giving a ratio from 1 to 21. Example: white on
    // black gives 1.05 / 0.05 = 21.
    return Math.max(l1, l2) / Math.min(l1, l2);
  }

  /**
   * The least alpha of {@code foreground} over {@code background} that reaches {@code ratio}, or
   * -1 when even the opaque colour does not.
   */
  public static int blendColors(int foreground, int background, float ratio) {
    // contrastRatio expects an opaque background, so the alpha is forced to 255.
    background = adjustColor(background, 255);
    // If the fully opaque foreground misses the ratio, no alpha can reach it.
    if (contrastRatio(adjustColor(foreground, 255), background) < ratio) {
      return -1;
    }
    int low = 0;
    int high = 255;
    // Binary search over alpha 0 to 255 in which high always meets the ratio, starting from the
    // opaque check above. Each step halves the range, so the loop ends within 8 iterations with
    // low equal to high.
    while (low < high) {
      int mid = (low + high) / 2;
      if (contrastRatio(adjustColor(foreground, mid), background) < ratio) {
        low = mid + 1;
      } else {
        high = mid;
      }
    }
    return low;
  }

  /** A theme colour attribute, or the colour resource {@code fallbackRes} when the theme lacks it. */
  public static int getThemeColor(Context context, int attr, int fallbackRes) {
    TypedArray a = context.obtainStyledAttributes(new int[] {attr});
    try {
      // The TypedArray is recycled in finally, whichever branch runs.
      return a.hasValue(0) ? a.getColor(0, 0) : context.getResources().getColor(fallbackRes);
    } finally {
      a.recycle();
    }
  }

  public static RoundedDrawable createRoundedDrawable(Resources res, Bitmap bitmap) {
    RoundedDrawable drawable = new RoundedDrawable(res, bitmap);
    drawable.setCircular(true);
    return drawable;
  }

  // ---- hosts of fragments

  /**
   * The first of the owner's parent fragments, then its activity, that implements {@code type};
   * null when none does. An owner that is not a fragment is itself checked.
   */
  public static <T> T findListener(Object owner, Class<T> type) {
    // The search starts at the owner's parent, not at the owner fragment itself.
    Object candidate = owner instanceof BaseFragment ? ((BaseFragment) owner).getParentFragment() : owner;
    while (candidate instanceof BaseFragment) {
      if (type.isInstance(candidate)) {
        return type.cast(candidate);
      }
      candidate = ((BaseFragment) candidate).getParentFragment();
    }
    // The activity is tried only when the owner is a fragment. Otherwise the candidate is still
    // the owner object itself.
    if (owner instanceof BaseFragment) {
      candidate = ((BaseFragment) owner).getActivity();
    }
    return type.isInstance(candidate) ? type.cast(candidate) : null;
  }

  /** Fails when no parent fragment or activity of {@code fragment} implements {@code type}. */
  public static void register(BaseFragment fragment, Class<?> type) {
    // This throws at once, so a missing host interface fails here rather than at the first
    // callback.
    if (findListener(fragment, type) == null) {
      throw new IllegalStateException(fragment.getClass().getSimpleName()
          + " must be attached to a " + type.getSimpleName());
    }
  }

  /**
   * Starts the activity from the fragment's activity. A CommonBaseActivity records the fragment's
   * tags or ids (innermost first) under the request code and hands the result back to it.
   */
  public static void startActivityForResult(BaseFragment fragment, Intent intent, int requestCode) {
    if (!(fragment.getActivity() instanceof CommonBaseActivity)) {
      // Other activities route the result back to the fragment through the platform.
      fragment.getActivity().startActivityFromFragment(fragment, intent, requestCode);
      return;
    }
    List<String> indices = new ArrayList<>();
    for (android.app.Fragment f = fragment; f != null; f = f.getParentFragment()) {
      // Walks from the fragment outwards, so the innermost entry comes first. Untagged fragments
      // use their numeric id.
      indices.add(f.getTag() != null ? f.getTag() : String.valueOf(f.getId()));
    }
    Bundle request = new Bundle();
    request.putStringArray("indices", indices.toArray(new String[0]));
    CommonBaseActivity activity = (CommonBaseActivity) fragment.getActivity();
    // The request is stored before the activity starts, so it is already recorded when a result
    // comes back.
    activity.fragmentRequests.put(requestCode, request);
    activity.startActivityForResult(intent, requestCode);
  }

  public static void announceAccessibility(View view) {
    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
  }

  // ---- shared element transitions

  public static void collectNamedViews(Map<String, View> namedViews, View view) {
    // Invisible views are skipped together with their whole subtree.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    String name = view.getTransitionName();
    if (name != null) {
      // When two views share a transition name, the one met later in the walk replaces the earlier
      // one.
      namedViews.put(name, view);
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collectNamedViews(namedViews, group.getChildAt(i));
      }
    }
  }

  public static void removeTargets(Object transition, ArrayList<View> views) {
    for (View view : views) {
      ((Transition) transition).removeTarget(view);
    }
  }

  /** Targets the named views (and the shown fragment's root) with the transition. */
  public static void applyTargets(Object target, Object transition, Map<String, View> namedViews,
      ArrayList<View> views) {
    views.addAll(namedViews.values());
    // The second argument is also checked as a View. When it is one and is not already in the
    // list, it is targeted as well.
    if (transition instanceof View && !views.contains(transition)) {
      views.add((View) transition);
    }
    for (View view : views) {
      ((Transition) target).addTarget(view);
    }
  }

  // ---- intents

  /** A new request code per call keeps PendingIntents that differ only in extras apart. */
  public static PendingIntent createPendingIntent(Context context, Intent intent, int flags) {
    // Each call takes the next value of the shared counter, and FLAG_IMMUTABLE is always added to
    // the caller's flags.
    return PendingIntent.getActivity(context,
        AppEnvironment.getInstance().requestCodeGenerator.incrementAndGet(), intent,
        flags | PendingIntent.FLAG_IMMUTABLE);
  }

  public static Intent getAccountIntent(Account account) {
    // Opens sync settings filtered to the account's type.
    return new Intent(Settings.ACTION_SYNC_SETTINGS)
        .putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[] {account.type});
  }

  // ---- streams and network

  public static boolean closeQuietly(Closeable closeable) {
    // A null closeable counts as success; false means only that close threw an IOException.
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
        return false;
      }
    }
    return true;
  }

  public static byte[] readFully(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    // Copies in 8 KB chunks until read returns -1 at end of stream.
    for (int n; (n = in.read(buffer)) != -1; ) {
      out.write(buffer, 0, n);
    }
    return out.toByteArray();
  }

  /** The body of a GET of {@code url}; null unless the answer is 200. */
  public static byte[] download(String url) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    try {
      // getResponseCode sends the request. Any status other than 200 returns null before the body
      // is read.
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        return null;
      }
      InputStream in = connection.getInputStream();
      try {
        return readFully(in);
      } finally {
        closeQuietly(in);
      }
    } finally {
      // Runs on every exit, including the early null return.
      connection.disconnect();
    }
  }

  /** A new empty file in the cache directory for a copy of a picked image. */
  public static Uri createImageCopyUri(Context context) {
    try {
      File dir = new File(context.getCacheDir(), "images");
      // The result of mkdirs is ignored. If the directory still does not exist, createTempFile
      // throws and the IOException becomes an IllegalStateException.
      dir.mkdirs();
      // createTempFile inserts a unique part between "copy" and ".jpg", so each call gets a new
      // file.
      return Uri.fromFile(File.createTempFile("copy", ".jpg", dir));
    } catch (IOException e) {
      throw new IllegalStateException("Cannot create image copy file", e);
    }
  }

  // ---- reflection

  /**
   * Calls the public method {@code name} on {@code target}; {@code typesAndArgs} holds the parameter
   * types followed by the arguments. Any failure is a SocketConnectException.
   */
  public static <T> T invokeMethod(Object target, Class<T> resultType, String name, Object... typesAndArgs)
      throws SocketConnectException {
    // The first n entries are the parameter types and the next n are the arguments. Example:
    // ("setX", int.class, 5) gives n = 1, types {int.class} and args {5}; an odd last entry is
    // ignored.
    int n = typesAndArgs.length / 2;
    Class<?>[] types = new Class<?>[n];
    Object[] args = new Object[n];
    for (int i = 0; i < n; i++) {
      types[i] = (Class<?>) typesAndArgs[i];
      args[i] = typesAndArgs[n + i];
    }
    try {
      Method method = target.getClass().getMethod(name, types);
      // A result that does not fit resultType throws ClassCastException, which is reported like
      // the other failures.
      return resultType.cast(method.invoke(target, args));
    } catch (NoSuchMethodException | IllegalAccessException | ClassCastException e) {
      throw new SocketConnectException(e);
    } catch (InvocationTargetException e) {
      // The wrapper is removed, so the method's own exception becomes the cause.
      throw new SocketConnectException(e.getCause());
    }
  }

  // ---- geometry

  /** Distance of the point from the line {@code a x + b y + c = 0}. */
  public static float distanceToLine(Line line, float x, float y) {
    return (float) (Math.abs(line.coeffA * x + line.coeffB * y + line.coeffC)
        / Math.hypot(line.coeffA, line.coeffB));
  }

  // ---- Wi-Fi beacons

  /** SSIDs that are a beacon id with the environment's prefix. */
  public static Pattern primaryPattern(String prefix) {
    // Pattern.quote makes the prefix literal. Group 1 is the whole SSID: with prefix AB, "AB12"
    // gives "AB12".
    return Pattern.compile("^(" + Pattern.quote(prefix) + "[A-Za-z0-9_-]+)$");
  }

  /** SSIDs that end in a beacon id after a name and a separator. */
  public static Pattern secondaryPattern(String prefix) {
    // Group 1 is only the id after the last separator that is followed by the prefix. With prefix
    // AB, "Shop_AB12" gives "AB12".
    return Pattern.compile("^.+[ _-](" + Pattern.quote(prefix) + "[A-Za-z0-9_-]+)$");
  }

  public static String matchGroup(String value, Pattern pattern) {
    if (value == null) {
      return null;
    }
    Matcher m = pattern.matcher(value);
    // matches() needs the whole value to fit; a null value or no match gives null.
    return m.matches() ? m.group(1) : null;
  }

  // ---- environment and device

  /** Keeps the application context for the helpers that are called without one. */
  public static void initialize(Context context) {
    // Keeping the application context avoids holding on to an activity.
    appContext = context.getApplicationContext();
  }

  /** The backend environment in force; see {@link Preconditions#getEnvironment}. */
  public static ServerEnvironment current() {
    ApiEnvironment env = Preconditions.getEnvironment(appContext);
    // Any environment other than production, staging or test falls through to localhost.
    if (env == ApiEnvironment.PRODUCTION) {
      return ServerEnvironment.prod;
    } else if (env == ApiEnvironment.STAGING) {
      return ServerEnvironment.staging;
    } else if (env == ApiEnvironment.TEST) {
      return ServerEnvironment.test;
    }
    return ServerEnvironment.localhost;
  }

  public static int getWalletEnvironment(Context context) {
    return Preconditions.getEnvironment(context).index;
  }

  /** Position of the app's account among the device's Google accounts, 0 when not found. */
  public static int getAccountIndex(Context context) {
    String name = ConsumerManager.getInstance(context).getAccountName();
    Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
    for (int i = 0; i < accounts.length; i++) {
      // A null or unknown account name matches nothing and returns 0, which is the same as the
      // first account.
      if (accounts[i].name.equals(name)) {
        return i;
      }
    }
    return 0;
  }

  public static AccountLookup getAccountLookup(Context context) {
    return new AccountLookup(context);
  }

  public static WifiManagerWrapper getWifiStatusSource(Context context) {
    return new WifiManagerWrapper(
        (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
  }

  public static WifiBandSource getWifiBandSource(Context context) {
    return new WifiP2pManagerWrapper(context);
  }

  public static PowerSaveState getPowerSaveState(Context context) {
    return new PowerSaveModeChecker((PowerManager) context.getSystemService(Context.POWER_SERVICE));
  }

  public static int checkPermission(Context context, String permission) {
    // Uses this process's pid and uid, so it checks the app's own grant.
    return context.checkPermission(permission, Process.myPid(), Process.myUid());
  }

  public static int checkAccess(Context context, String permission, String packageName) {
    // Checks the grant of another installed package rather than of the caller.
    return context.getPackageManager().checkPermission(permission, packageName);
  }

  public static String lookup(String key) {
    // Returns null when the property is not set.
    return System.getProperty(key);
  }

  /** Offline check-in talks to the terminal over Bluetooth. */
  public static boolean isSupported(Context context) {
    return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
  }

  public static String getDeviceIdentifier(Context context) {
    return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  public static String getFingerprintSeed(Context context) {
    return getDeviceIdentifier(context);
  }

  /** The payment fingerprint of this device, bound to {@code seed}. */
  public static String computePaymentFingerprint(Context context, String seed) throws FingerprintException {
    String fingerprint = DeviceFingerprintParser.encodeFingerprintProto(context,
        DeviceFingerprintParser.parseDeviceFingerprintProto(context));
    // A null seed gives the bare fingerprint; otherwise the result is "seed:fingerprint".
    return seed == null ? fingerprint : seed + ":" + fingerprint;
  }

  public static MemoryMetric createMemoryMetric(int eventId) {
    Debug.MemoryInfo info = new Debug.MemoryInfo();
    // Fills in this process's memory figures in kilobytes.
    Debug.getMemoryInfo(info);
    MemoryMetric metric = new MemoryMetric();
    metric.eventId = eventId;
    metric.totalPssKb = info.getTotalPss();
    metric.dalvikPssKb = info.dalvikPss;
    metric.nativePssKb = info.nativePss;
    if (appContext != null) {
      ActivityManager.MemoryInfo system = new ActivityManager.MemoryInfo();
      ((ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(system);
      // availMem is in bytes, so it is divided by 1024 to match the other KB fields.
      metric.availableMemoryKb = system.availMem / 1024;
    }
    return metric;
  }

  public static OfflineRequestStrategy createStrategy(Context context, int messageType, Intent intent,
      String account) {
    // Type 2 builds the notification strategy and type 3 the receipt strategy. Any other type
    // throws.
    switch (messageType) {
      case 2:
        // OfflineCrypter needs the offline key: without credentials there is no request to make.
        if (ConsumerManager.getInstance(context).offlineEncryptionKey == null) {
          return null;
        }
        return new OfflineNotificationConnectionStrategy(context, ConsumerNotificationManager.getInstance(context),
            OfflineCrypter.create(context), ConsumerManager.getInstance(context));
      case 3:
        // The transaction id comes from an intent extra and is null when the extra is absent.
        return new OfflineConsumerReceiptConnectionStrategy(context,
            intent.getStringExtra("EXTRA_TRANSACTION_ID"), account);
      default:
        throw new IllegalArgumentException("Unknown offline message type " + messageType);
    }
  }

  // ---- stores

  public static Location getLocation(CheckinRequestData store) {
    // Coordinates (0, 0) are treated as unset, so a store placed exactly there also yields null.
    if (store.latitude == 0.0 && store.longitude == 0.0) {
      return null;
    }
    // The provider name is left empty because this location is built, not measured.
    Location location = new Location("");
    location.setLatitude(store.latitude);
    location.setLongitude(store.longitude);
    return location;
  }

  /** A store known only by its charge key; HomeFragment.findStore uses the key's merchant and store ids. */
  public static CheckinRequestData storeFromKey(StoreKey key) {
    return findAccount(key.merchantId, key.storeId);
  }

  /** A store known only by its ids: merchant id (field 3) and store id (field 1). */
  public static CheckinRequestData findAccount(String merchantId, String storeId) {
    CheckinRequestData store = new CheckinRequestData();
    // Null ids become "", matching the default of a message string field.
    store.merchantId = merchantId == null ? "" : merchantId;
    store.storeId = storeId == null ? "" : storeId;
    return store;
  }

  /** A directory store with its merchant's id, name, accent color and logo filled in. */
  public static CheckinRequestData toStore(MerchantInfo merchant, CheckinRequestData record) {
    // Changes are made to the clone, so the fields of record are not reassigned.
    CheckinRequestData store = (CheckinRequestData) record.clone();
    if (merchant == null) {
      return store;
    }
    if (!TextUtils.isEmpty(merchant.id)) {
      store.merchantId = merchant.id;
    }
    MerchantInfo.Branding branding = merchant.branding;
    if (branding != null) {
      if (!TextUtils.isEmpty(branding.name)) {
        store.name = branding.name;
      }
      // An accent colour of 0 counts as unset and keeps the record's colour.
      if (branding.accentColor != 0) {
        store.color = branding.accentColor;
      }
      if (!TextUtils.isEmpty(branding.logoUrl)) {
        store.logoUrl = branding.logoUrl;
      }
    }
    return store;
  }

  public static CheckinRequestData buildStoreData(StoreDisplay display, StoreIds ids) {
    CheckinRequestData store = new CheckinRequestData();
    store.storeId = ids.storeId;
    // The merchant id comes from the ids' id field.
    store.merchantId = ids.id;
    store.placeId = ids.placeId;
    store.name = display.name;
    store.color = display.color;
    store.logoUrl = display.imageUrl;
    return store;
  }

  /** The checked-in store of a check-in answer: its store record with the ids and name of its store info. */
  public static CheckinRequestData toRequestData(ConsumerProtos.StoreInfo storeInfo, CheckinRequestData checkinInfo) {
    CheckinRequestData store = checkinInfo == null ? new CheckinRequestData() : (CheckinRequestData) checkinInfo.clone();
    if (storeInfo == null) {
      return store;
    }
    if (!TextUtils.isEmpty(storeInfo.merchantId)) {
      store.merchantId = storeInfo.merchantId;
    }
    if (!TextUtils.isEmpty(storeInfo.storeId)) {
      store.storeId = storeInfo.storeId;
    }
    // The ids overwrite the record whenever they are present, but the name only fills a blank one.
    if (TextUtils.isEmpty(store.name) && !TextUtils.isEmpty(storeInfo.storeName)) {
      store.name = storeInfo.storeName;
    }
    return store;
  }

  public static boolean isSameStore(CheckinRequestData a, CheckinRequestData b) {
    // Null-safe: two nulls match, and one null never matches a non-null.
    return a == b || (a != null && b != null && equal(a.storeId, b.storeId)
        && equal(a.merchantId, b.merchantId));
  }

  public static boolean isSamePromo(ConsumerPromotion a, ConsumerPromotion b) {
    // Compares the encoded bytes, so promotions with equal field values compare equal.
    return a == b || (a != null && b != null && Arrays.equals(Identifiable.toByteArray(a), Identifiable.toByteArray(b)));
  }

  public static String formatAddress(PostalAddress address) {
    // By default lines are separated by newlines.
    return formatAddress(address, "\n");
  }

  public static String formatAddress(PostalAddress address, String separator) {
    List<String> parts = new ArrayList<>();
    if (address.lines != null) {
      for (String line : address.lines) {
        // Null or empty lines are dropped. Example: {"A", "", "B"} with ", " gives "A, B".
        if (!TextUtils.isEmpty(line)) {
          parts.add(line);
        }
      }
    }
    return TextUtils.join(separator, parts);
  }

  // ---- maps

  public static BitmapDescriptor bitmapDescriptorFromResource(int resId) {
    return new BitmapDescriptor(resId);
  }

  public static CameraUpdate newLatLngZoom(com.google.android.gms.maps.model.LatLng target, float zoom) {
    return new CameraUpdate(target, zoom);
  }

  public static CameraUpdate newLatLngBounds(com.google.android.gms.maps.model.LatLngBounds bounds, int padding) {
    return new CameraUpdate(bounds, padding);
  }
}
