package unnamed;

import java.util.Hashtable;

/**
 * The ground: a list of segments, each with a type (0 is two-sided), and the manifold kept for
 * each body against each segment.
 */
public final class Sweep {

	public Vec2[] startPoints = new Vec2[0], endPoints = new Vec2[0];
	public short[] indices = new short[0];

	private Collider target = new Collider(0, 0, new Shape(), false);
	/* Per body, its kept manifolds by segment */
	private Hashtable kept = new Hashtable();
	private Collider lastBody;
	private int lastSegment;

	public final void addSegment(Vec2 start, Vec2 end, short type) {
		int n = startPoints.length;
		Vec2[] s = new Vec2[n + 1], e = new Vec2[n + 1];
		short[] t = new short[n + 1];
		System.arraycopy(startPoints, 0, s, 0, n);
		System.arraycopy(endPoints, 0, e, 0, n);
		System.arraycopy(indices, 0, t, 0, n);
		s[n] = start;
		e[n] = end;
		t[n] = type;
		startPoints = s;
		endPoints = e;
		indices = t;
	}

	public final int segmentCount() {
		return startPoints.length;
	}

	public final Vec2 start(int i) {
		return startPoints[i];
	}

	public final Vec2 end(int i) {
		return endPoints[i];
	}

	/** The manifold kept for body against segment, or null; store() then refers to this pair. */
	public final Manifold collide(Collider body, int part, int segment) {
		lastBody = body;
		lastSegment = segment;
		Manifold[] m = (Manifold[]) kept.get(body);
		return m == null || segment >= m.length ? null : m[segment];
	}

	/** Keeps m for the pair last asked for; the one kept before goes back to the pool. */
	public final void store(Manifold manifold) {
		Manifold[] m = (Manifold[]) kept.get(lastBody);
		if (m == null || m.length < startPoints.length) {
			Manifold[] grown = new Manifold[startPoints.length];
			if (m != null) System.arraycopy(m, 0, grown, 0, m.length);
			kept.put(lastBody, m = grown);
		}
		if (m[lastSegment] != null && m[lastSegment] != manifold) ManifoldPool.release(m[lastSegment]);
		m[lastSegment] = manifold;
	}

	/** The fixed body that stands for the ground in the manifolds. */
	public final Collider target() {
		return target;
	}
}
