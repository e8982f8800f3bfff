// Stand-in for the Butterfly animation library's reader: parses a .btfy asset (JSON, format below) into a ButterflyModel.
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Color;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Reads a .btfy asset, a UTF-8 JSON object:
 * <pre>
 * {"width": 400, "height": 300,            stage size in pixels
 *  "duration": 2000,                       optional, ms; else the end of the longest track
 *  "nodes": [{                             drawn in this order
 *    "id": "sun", "parent": "sky",         parent optional
 *    "type": 1,                            optional; 1 = oval shape
 *    "image": "sun.png",                   optional, file in the .btfy's folder
 *    "text": "Hello",                      optional
 *    "size": [0.2, 0.2],                   fractions of the stage
 *    "position": [0.5, 0.5],               of the pivot, from the parent's pivot (or the stage's corner)
 *    "pivot": [0.5, 0.5],                  fractions of the node
 *    "rotation": 0, "scale": 1,            degrees, factor
 *    "color": "#ff8800", "textColor": "#000000", "textSize": 0.05 (fraction of stage width)
 *    "tracks": [{"property": "rotation" | "position" | "pivot" | "scale",
 *                "delay": 0, "duration": 1000,  ms
 *                "keyframes": [{"fraction": 0, "value": 0 or [x, y],
 *                               "interpolator": "linear" | "accelerate" | "decelerate"
 *                                 | "easeInOut" | "fastOutSlowIn"}]}]}]}
 * </pre>
 */
public final class ButterflyReader {
  private static final List<String> PROPERTIES = Arrays.asList("rotation", "position", "pivot", "scale");

  private final Context context;

  public ButterflyReader(Context context) {
    this.context = context;
  }

  /**
   * Reads the model at the asset path. {@code texts} (may be null) replaces the text of the nodes
   * whose ids it holds.
   */
  public final ButterflyModel load(String path, Map<String, String> texts) {
    try (InputStream in = context.getAssets().open(path)) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      for (int n; (n = in.read(buffer)) > 0; ) {
        bytes.write(buffer, 0, n);
      }
      return parse(new JSONObject(bytes.toString("UTF-8")), texts);
    } catch (IOException | JSONException | IllegalArgumentException e) {
      throw new IllegalStateException("cannot read butterfly model " + path, e);
    }
  }

  private static ButterflyModel parse(JSONObject json, Map<String, String> texts) throws JSONException {
    ButterflyModel model = new ButterflyModel(
        new IntPoint(json.getInt("width"), json.getInt("height")), json.optLong("duration", 0));
    JSONArray nodes = json.getJSONArray("nodes");
    for (int i = 0; i < nodes.length(); i++) {
      JSONObject n = nodes.getJSONObject(i);
      NodeSpec node = new NodeSpec(n.getString("id"), n.isNull("parent") ? null : n.getString("parent"), n.optInt("type", 0));
      node.text = texts != null && texts.containsKey(node.id) ? texts.get(node.id)
          : n.isNull("text") ? null : n.getString("text");
      node.image = n.isNull("image") ? null : n.getString("image");
      Point2 size = point(n.optJSONArray("size"), new Point2(0f, 0f));
      node.width = size.getX();
      node.height = size.getY();
      node.position = point(n.optJSONArray("position"), node.position);
      node.pivot = point(n.optJSONArray("pivot"), node.pivot);
      node.rotation = (float) n.optDouble("rotation", 0);
      node.scale = (float) n.optDouble("scale", 1);
      if (!n.isNull("color")) {
        node.style.color = Color.parseColor(n.getString("color"));
      }
      if (!n.isNull("textColor")) {
        node.style.textColor = Color.parseColor(n.getString("textColor"));
      }
      node.style.textSize = (float) n.optDouble("textSize", node.style.textSize);
      JSONArray tracks = n.optJSONArray("tracks");
      for (int t = 0; tracks != null && t < tracks.length(); t++) {
        node.tracks.add(track(tracks.getJSONObject(t)));
      }
      model.nodes.add(node);
    }
    return model;
  }

  private static TrackSpec track(JSONObject t) throws JSONException {
    int property = PROPERTIES.indexOf(t.getString("property"));
    if (property < 0) {
      throw new JSONException("unknown property " + t.getString("property"));
    }
    TrackSpec track = new TrackSpec(property, t.optLong("delay", 0), t.getLong("duration"));
    JSONArray frames = t.getJSONArray("keyframes");
    for (int i = 0; i < frames.length(); i++) {
      JSONObject f = frames.getJSONObject(i);
      Object value = property == 1 || property == 2
          ? point(f.getJSONArray("value"), null) : Float.valueOf((float) f.getDouble("value"));
      track.keyframes.add(new KeyframeSpec((float) f.getDouble("fraction"), value,
          interpolator(f.optString("interpolator", "linear"))));
    }
    return track;
  }

  private static Point2 point(JSONArray xy, Point2 fallback) throws JSONException {
    return xy == null ? fallback : new Point2((float) xy.getDouble(0), (float) xy.getDouble(1));
  }

  private static TimeInterpolator interpolator(String name) throws JSONException {
    switch (name) {
      case "linear":
        return new LinearInterpolator();
      case "accelerate":
        return new AccelerateInterpolator();
      case "decelerate":
        return new DecelerateInterpolator();
      case "easeInOut":
        return new AccelerateDecelerateInterpolator();
      case "fastOutSlowIn":
        return new PathInterpolator(0.4f, 0f, 0.2f, 1f);
      default:
        throw new JSONException("unknown interpolator " + name);
    }
  }
}
