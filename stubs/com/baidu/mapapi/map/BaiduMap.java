// Stand-in for the Baidu map SDK's map controller: keeps the camera, markers and my-location data,
// and reports status changes and marker taps to the listeners on the main thread.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private final MapView view;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** The SDK's first camera: Beijing at zoom 12. */
	private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
	private final List<Marker> markers = new ArrayList<Marker>();
	private OnMarkerClickListener markerClickListener;
	private OnMapStatusChangeListener statusChangeListener;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		changeStatus(update);
	}

	/** Applies at once; the change is reported once the current main-thread work is done. */
	public void animateMapStatus(MapStatusUpdate update) {
		changeStatus(update);
	}

	private void changeStatus(MapStatusUpdate update) {
		status = update.applyTo(status);
		redraw();
		final MapStatus changed = status;
		// All three callbacks fire together with the final state, while the real map calls
		// onMapStatusChange repeatedly as an animated move runs.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				OnMapStatusChangeListener l = statusChangeListener;
				if (l != null) {
					l.onMapStatusChangeStart(changed);
					l.onMapStatusChange(changed);
					l.onMapStatusChangeFinish(changed);
				}
			}
		});
	}

	/** A drag on the map view: moves the centre and reports it; finished ends the move. */
	void drag(LatLng target, boolean started, boolean finished) {
		status = new MapStatus(target, status.zoom);
		redraw();
		OnMapStatusChangeListener l = statusChangeListener;
		if (l != null) {
			if (started) {
				l.onMapStatusChangeStart(status);
			}
			l.onMapStatusChange(status);
			if (finished) {
				l.onMapStatusChangeFinish(status);
			}
		}
	}

	/** A tap on the map view: the topmost marker under the point gets the click listener. */
	boolean tap(float x, float y) {
		List<Marker> byZ = new ArrayList<Marker>(markers);
		Collections.reverse(byZ);
		Collections.sort(byZ, (a, b) -> b.getZIndex() - a.getZIndex());
		Projection projection = getProjection();
		for (Marker m : byZ) {
			android.graphics.Point p = projection.toScreenLocation(m.getPosition());
			int w = 48, h = 48;
			if (m.getIcon() != null && m.getIcon().bitmap.getWidth() > 1) {
				w = Math.max(w, m.getIcon().bitmap.getWidth());
				h = Math.max(h, m.getIcon().bitmap.getHeight());
			}
			if (x >= p.x - w / 2 && x <= p.x + w / 2 && y >= p.y - h && y <= p.y) {
				if (markerClickListener != null) {
					markerClickListener.onMarkerClick(m);
				}
				return true;
			}
		}
		return false;
	}

	public Marker addOverlay(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		redraw();
		return marker;
	}

	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	public void clear() {
		markers.clear();
		redraw();
	}

	public Projection getProjection() {
		return new Projection(this, view);
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		redraw();
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		redraw();
	}

	public MyLocationData getLocationData() {
		return myLocationData;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusChangeListener = listener;
	}

	void redraw() {
		if (view != null) {
			view.invalidate();
		}
	}
}
