package unnamed;

/**
 * A contact between two bodies, or a body and the ground: a normal that pushes a out of b and
 * up to two contact points, each with its depth (positive overlap, negative gap).
 */
public final class Manifold {

	public boolean disabled;

	Vec2 normal = new Vec2();
	Collider a, b;
	int ai, bi;
	Vec2[] points = { new Vec2(), new Vec2() };
	int[] depths = new int[2];
	boolean[] onA = new boolean[2];
	int pointCount;

	public Manifold(Vec2 normal, Collider a, int ai, Collider b, int bi) {
		init(normal, a, ai, b, bi);
	}

	/** A vertex of a against a vertex of b. */
	public Manifold(Vec2 pointA, Vec2 pointB, Collider a, Collider b) {
		Vec2 n = new Vec2();
		n.setDifference(pointA, pointB);
		int gap = n.length();
		if (gap == 0) n.setDifference(a.position, b.position);
		n.normalize();
		init(n, a, 0, b, 0);
		setContact(pointA, -gap, true);
	}

	public final void init(Vec2 normal, Collider a, int ai, Collider b, int bi) {
		this.normal.set(normal);
		this.a = a;
		this.ai = ai;
		this.b = b;
		this.bi = bi;
	}

	/** Before a pooled manifold is used again. */
	public final void clear() {
		disabled = false;
		a = b = null;
		pointCount = 0;
	}

	/** Before a kept manifold is filled again. */
	public final void reset() {
		pointCount = 0;
	}

	public final void setContact(Vec2 point, int depth, boolean onA) {
		set(0, point, depth, onA);
		pointCount = Math.max(pointCount, 1);
	}

	public final void setContactAlt(Vec2 point, int depth, boolean onA) {
		set(1, point, depth, onA);
		pointCount = 2;
	}

	private void set(int i, Vec2 point, int depth, boolean onA) {
		points[i].set(point);
		depths[i] = depth;
		this.onA[i] = onA;
	}

	/** The deepest of the contact points: without turning, it alone binds. */
	final int depth() {
		return pointCount > 1 ? Math.max(depths[0], depths[1]) : depths[0];
	}
}
