// Stand-in for the Baidu map SDK's map view: draws markers and my location on a plain background,
// drags move the centre, taps go to the marker under the finger.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float downX, downY;
	private LatLng downTarget;
	private boolean dragging;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setBackgroundColor(Color.rgb(0xEE, 0xEA, 0xDF));
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Empty here, as is onPause; the real map view resumes and pauses its rendering with these
	 * calls.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Projection projection = map.getProjection();
		MyLocationData me = map.getLocationData();
		if (map.isMyLocationEnabled() && me != null) {
			Point p = projection.toScreenLocation(new LatLng(me.latitude, me.longitude));
			paint.setColor(Color.BLUE);
			canvas.drawCircle(p.x, p.y, 10, paint);
		}
		List<Marker> markers = map.getMarkers();
		Collections.sort(markers, (a, b) -> a.getZIndex() - b.getZIndex());
		for (Marker m : markers) {
			if (m.getIcon() != null) {
				Point p = projection.toScreenLocation(m.getPosition());
				canvas.drawBitmap(m.getIcon().bitmap, p.x - m.getIcon().bitmap.getWidth() / 2f,
						p.y - m.getIcon().bitmap.getHeight(), null);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only one-finger drags and taps are handled, so the pinch zoom and rotation gestures of
		// the real map view do nothing here.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downTarget = map.getMapStatus().target;
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			boolean up = event.getActionMasked() == MotionEvent.ACTION_UP;
			float dx = event.getX() - downX, dy = event.getY() - downY;
			boolean started = false;
			if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				dragging = true;
				started = true;
			}
			if (dragging) {
				double scale = Projection.pixelsPerDegree(map.getMapStatus().zoom);
				map.drag(new LatLng(downTarget.latitude + dy / scale, downTarget.longitude - dx / scale),
						started, up);
			} else if (up) {
				map.tap(event.getX(), event.getY());
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
