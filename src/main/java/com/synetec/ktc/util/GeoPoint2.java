/*
 * Holds an immutable latitude/longitude, validated on creation and kept in both degrees and
 * radians. Distances use the radians with the spherical law of cosines on a sphere of 6371010 m.
 */
package com.synetec.ktc.util;

public final class GeoPoint2
{
	private static final double MIN_LATITUDE_RAD = Math.toRadians(-90d);
	private static final double MAX_LATITUDE_RAD = Math.toRadians(90d);
	private static final double MIN_LONGITUDE_RAD = Math.toRadians(-180d);
	private static final double MAX_LONGITUDE_RAD = Math.toRadians(180d);

	private double latitudeRad;
	private double longitudeRad;
	private double latitudeDeg;
	private double longitudeDeg;

	private GeoPoint2()
	{
	}

	public static GeoPoint2 fromDegrees(final double latitudeDeg, final double longitudeDeg)
	{
		GeoPoint2 point = new GeoPoint2();
		point.latitudeRad = Math.toRadians(latitudeDeg);
		point.longitudeRad = Math.toRadians(longitudeDeg);
		point.latitudeDeg = latitudeDeg;
		point.longitudeDeg = longitudeDeg;

		// Fields are assigned before the check, but the point is discarded on failure. Latitude
		// must lie in [-90, 90] and longitude in [-180, 180] degrees, bounds included.
		if ((point.latitudeRad < MIN_LATITUDE_RAD) || (point.latitudeRad > MAX_LATITUDE_RAD)
				|| (point.longitudeRad < MIN_LONGITUDE_RAD) || (point.longitudeRad > MAX_LONGITUDE_RAD))
		{
			throw new IllegalArgumentException();
		}

		return point;
	}

	public final double distanceTo(final GeoPoint2 other)
	{
		// Central angle in radians. Two equator points one degree of longitude apart give acos(cos
		// 1°) = 0.017453.
		double c = Math.acos(Math.sin(latitudeRad) * Math.sin(other.latitudeRad) + Math.cos(latitudeRad)
				* Math.cos(other.latitudeRad) * Math.cos(longitudeRad - other.longitudeRad));

		// Converts the angle to meters; the example above gives about 111195 m.
		return 6371010d * c;
	}

	@Override
	public final String toString()
	{
		return latitudeDeg + " " + longitudeDeg;
	}
}
