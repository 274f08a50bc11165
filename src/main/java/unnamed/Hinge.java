package unnamed;

/**
 * The rope between two bodies: slack while its anchors are closer than its length, pulling them
 * together when they would end the step farther apart. speed(k) caps that pull.
 */
public final class Hinge {

	private Collider a, b;
	private Vec2 anchorA, anchorB;
	private int length;
	/* The most the pull changes the ends' closing speed in one step, fixed point; -1 holds */
	private int pull = -1;
	private Vec2 start = new Vec2(), end = new Vec2(), d = new Vec2();

	/** Anchors relative to each centre; length in pixels, -1 for the anchors' present distance. */
	public Hinge(Collider a, Collider b, Vec2 anchorA, Vec2 anchorB, int length) {
		this.a = a;
		this.b = b;
		this.anchorA = anchorA;
		this.anchorB = anchorB;
		if (length < 0) {
			d.setDifference(end(), start());
			this.length = d.length();
		} else setLength(length);
	}

	public final void setLength(int px) {
		length = px << 12;
	}

	/**
	 * How hard it pulls: in each step the pull changes the speed at which the ends close by at
	 * most k pixels per step. Gravity adds 5 a step, so 1 lets a hanging body sink and 20 yanks it
	 * up.
	 */
	public final void speed(int k) {
		pull = k << 12;
	}

	/** Anchor a in the world. */
	public final Vec2 start() {
		start.set(a.position.x + anchorA.x, a.position.y + anchorA.y);
		return start;
	}

	/** Anchor b in the world. */
	public final Vec2 end() {
		end.set(b.position.x + anchorB.x, b.position.y + anchorB.y);
		return end;
	}

	/** Pulls the ends together as far as they would pass the length by the end of the step. */
	final void apply() {
		int wa = a.inverseMass(), wb = b.inverseMass();
		if (wa + wb == 0) return;
		d.setDifference(end(), start());
		d.x += b.velocity.x - a.velocity.x;
		d.y += b.velocity.y - a.velocity.y;
		int distance = d.length();
		int excess = distance - length;
		if (excess <= 0) return;
		if (pull >= 0 && excess > pull) excess = pull;
		d.normalizeBy(distance);
		a.velocity.addScaled(d, (int) ((long) excess * wa / (wa + wb)));
		b.velocity.addScaled(d, (int) (-(long) excess * wb / (wa + wb)));
	}
}
