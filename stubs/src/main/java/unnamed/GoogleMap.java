// Stand-in for the Play Services Maps GoogleMap: a plain view that draws the markers around the camera's place.
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** The map of a SupportMapFragment: markers and camera, drawn flat (equirectangular) by its view. */
public final class GoogleMap {
  /** The map's UI switches; setMapToolbarEnabled toggles the map toolbar. */
  public static final class UiSettings {
    public boolean toolbarEnabled = true;

    /**
     * Only stores the flag: the MapView here reads none of the UI settings and draws no toolbar.
     */
    public void setMapToolbarEnabled(boolean enabled) throws RemoteException {
      toolbarEnabled = enabled;
    }
  }

  public final UiSettings uiSettings = new UiSettings();
  public final List<MarkerOptions> markers = new ArrayList<>();
  public CameraUpdate camera;
  public final View view;

  public GoogleMap(Context context) {
    view = new MapView(context);
  }

  /**
   * Returns nothing, unlike GoogleMap.addMarker, which returns the added Marker; the options
   * object itself is stored and drawn.
   */
  public void addMarker(MarkerOptions marker) {
    markers.add(marker);
    view.invalidate();
  }

  /** Moves the camera. */
  public void moveCamera(CameraUpdate update) {
    camera = update;
    view.invalidate();
  }

  private final class MapView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    MapView(Context context) {
      super(context);
      setContentDescription("map");
    }

    @Override
    protected void onDraw(Canvas canvas) {
      canvas.drawColor(Color.rgb(232, 234, 237));
      if (camera == null || getWidth() == 0 || getHeight() == 0) {
        return;
      }
      double south;
      double west;
      double latSpan;
      double lngSpan;
      int pad = camera.padding;
      // A bounds update is stretched to fill the view in each axis separately, with latitude drawn
      // linearly. The Maps camera keeps the aspect ratio in Mercator projection and may show more
      // than the bounds.
      if (camera.bounds != null) {
        south = camera.bounds.southwest.latitude;
        west = camera.bounds.southwest.longitude;
        latSpan = Math.max(1e-6, camera.bounds.northeast.latitude - south);
        lngSpan = Math.max(1e-6, east(west, camera.bounds.northeast.longitude));
      } else {
        // The view's width spans 360 / 2^zoom degrees whatever its pixel size, e.g. 90 degrees at
        // zoom 2. In the Maps API the world is 256 dp times 2^zoom wide, so a wider view shows
        // more longitude.
        lngSpan = 360.0 / Math.pow(2, camera.zoom);
        latSpan = lngSpan * getHeight() / getWidth();
        south = camera.target.latitude - latSpan / 2;
        west = camera.target.longitude - lngSpan / 2;
      }
      for (MarkerOptions marker : markers) {
        LatLng p = marker.position;
        if (p == null) {
          continue;
        }
        float x = pad + (float) (east(west, p.longitude) / lngSpan * (getWidth() - 2 * pad));
        float y = getHeight() - pad - (float) ((p.latitude - south) / latSpan * (getHeight() - 2 * pad));
        paint.setColor(Color.rgb(219, 68, 55));
        canvas.drawCircle(x, y, 12, paint);
        if (marker.title != null) {
          paint.setColor(Color.BLACK);
          paint.setTextSize(28);
          canvas.drawText(marker.title, x + 16, y + 10, paint);
        }
      }
    }
  }

  /** Degrees east from one longitude to another, in [0, 360). */
  private static double east(double from, double to) {
    return ((to - from) % 360.0 + 360.0) % 360.0;
  }
}
