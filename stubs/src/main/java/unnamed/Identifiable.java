// Stand-in for the protocol buffers nano runtime: base class of the app's small messages and their byte coding.
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message with public fields. Subclasses read their fields in {@link #mergeFrom(ProtoReader)},
 * write them in {@link #writeTo(ProtoWriter)} and size them in {@link #computeSerializedSize()}.
 */
public abstract class Identifiable implements Cloneable {

  /** Size of the last serialization, or -1 before the first. */
  protected volatile int cachedSize = -1;

  public int getCachedSize() {
    if (cachedSize < 0) {
      getSerializedSize();
    }
    return cachedSize;
  }

  public int getSerializedSize() {
    int size = computeSerializedSize();
    cachedSize = size;
    return size;
  }

  protected int computeSerializedSize() {
    return 0;
  }

  public void writeTo(ProtoWriter output) throws ProtoWriteException {}

  public abstract Identifiable mergeFrom(ProtoReader input);

  /** Shallow copy; subclasses copy their arrays and nested messages. */
  public Identifiable cloneMessage() throws CloneNotSupportedException {
    return (Identifiable) super.clone();
  }

  /** Messages of one class are equal when they serialize to the same bytes. */
  @Override
  public boolean equals(Object other) {
    return other == this || (other != null && other.getClass() == getClass()
        && Arrays.equals(toByteArray(this), toByteArray((Identifiable) other)));
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(toByteArray(this));
  }

  /** The fields as text: {@link #toJson}. */
  @Override
  public String toString() {
    return toJson().toString();
  }

  /** Readable form of the public fields, nested messages and arrays included. */
  public JSONObject toJson() {
    JSONObject json = new JSONObject();
    try {
      for (Field field : getClass().getFields()) {
        if (!Modifier.isStatic(field.getModifiers())) {
          json.put(field.getName(), toJsonValue(field.get(this)));
        }
      }
    } catch (IllegalAccessException | JSONException e) {
      throw new IllegalStateException(e);
    }
    return json;
  }

  private static Object toJsonValue(Object value) {
    if (value instanceof Identifiable) {
      return ((Identifiable) value).toJson();
    }
    if (value instanceof byte[]) {
      return android.util.Base64.encodeToString((byte[]) value, android.util.Base64.NO_WRAP);
    }
    if (value != null && value.getClass().isArray()) {
      JSONArray array = new JSONArray();
      for (int i = 0; i < Array.getLength(value); i++) {
        array.put(toJsonValue(Array.get(value, i)));
      }
      return array;
    }
    return value == null ? JSONObject.NULL : value;
  }

  public static byte[] toByteArray(Identifiable message) {
    byte[] result = new byte[message.getSerializedSize()];
    ProtoWriter output = ProtoWriter.newInstance(result);
    try {
      message.writeTo(output);
    } catch (ProtoWriteException e) {
      throw new IllegalStateException("Serialized size changed while writing", e);
    }
    if (output.spaceLeft() != 0) {
      throw new IllegalStateException("Serialized size changed while writing");
    }
    return result;
  }

  public static <T extends Identifiable> T mergeFrom(T message, byte[] data)
      throws ProtoParseException {
    return mergeFrom(message, data, 0, data.length);
  }

  public static <T extends Identifiable> T mergeFrom(T message, byte[] data, int offset, int length)
      throws ProtoParseException {
    try {
      ProtoReader input = ProtoReader.newInstance(data, offset, length);
      message.mergeFrom(input);
      if (input.getLastTag() != 0) {
        throw new ProtoParseException("Message ended inside a group");
      }
      return message;
    } catch (ProtoReader.Malformed e) {
      throw new ProtoParseException(e.getMessage());
    }
  }
}
