package unnamed;

/**
 * A 2D vector in fixed point with 12 fraction bits (4096 is 1.0). The operations change the
 * vector in place so that the physics can reuse its scratch vectors.
 */
public final class Vec2 {

	public int x, y;

	public Vec2() {
	}

	public Vec2(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/** Whole pixels. */
	public final int x() {
		return x >> 12;
	}

	public final int y() {
		return y >> 12;
	}

	public final void set(Vec2 v) {
		x = v.x;
		y = v.y;
	}

	public final void set(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final void subtract(Vec2 v) {
		x -= v.x;
		y -= v.y;
	}

	/** this = a - b */
	public final void setDifference(Vec2 a, Vec2 b) {
		x = a.x - b.x;
		y = a.y - b.y;
	}

	/** this += v * f, f in fixed point. */
	public final void addScaled(Vec2 v, int f) {
		x += (int) ((long) v.x * f >> 12);
		y += (int) ((long) v.y * f >> 12);
	}

	/** Times a plain integer. */
	public final void scale(long f) {
		x = (int) (x * f);
		y = (int) (y * f);
	}

	public final int length() {
		return sqrt((long) x * x + (long) y * y);
	}

	/** To length 4096. */
	public final void normalize() {
		normalizeBy(length());
	}

	/** normalize() when the length is already known. */
	public final void normalizeBy(int length) {
		x = (int) (((long) x << 12) / length);
		y = (int) (((long) y << 12) / length);
	}

	/** A quarter turn: (x, y) becomes (-y, x). */
	public final void perpendicular() {
		int t = x;
		x = -y;
		y = t;
	}

	/**
	 * True when this point lies on the side of the line p1-p2 that perpendicular(p2 - p1) points
	 * away from, so that axis points from this point towards the line.
	 */
	public final boolean onSameSide(Vec2 p1, Vec2 p2) {
		return (long) (p2.x - p1.x) * (y - p1.y) - (long) (p2.y - p1.y) * (x - p1.x) < 0;
	}

	/** True when segment a1-a2 crosses segment b1-b2; out gets the crossing point. */
	public static boolean intersectSegments(Vec2 a1, Vec2 a2, Vec2 b1, Vec2 b2, Vec2 out) {
		long dax = a2.x - a1.x, day = a2.y - a1.y;
		long dbx = b2.x - b1.x, dby = b2.y - b1.y;
		long ex = b1.x - a1.x, ey = b1.y - a1.y;
		long denom = dax * dby - day * dbx;
		if (denom == 0) return false;
		long t = ex * dby - ey * dbx;
		long u = ex * day - ey * dax;
		if (denom < 0) {
			denom = -denom;
			t = -t;
			u = -u;
		}
		if (t < 0 || t > denom || u < 0 || u > denom) return false;
		// Shift both down until the products below fit in a long.
		while (denom > 0x7fffffffL) {
			denom >>= 1;
			t >>= 1;
		}
		if (denom == 0) denom = 1;
		out.x = a1.x + (int) (dax * t / denom);
		out.y = a1.y + (int) (day * t / denom);
		return true;
	}

	/** The integer square root, by Newton's method. */
	static int sqrt(long n) {
		if (n <= 0) return 0;
		long r = n, s = (r + 1) >> 1;
		while (s < r) {
			r = s;
			s = (r + n / r) >> 1;
		}
		return (int) r;
	}
}
