package unnamed;

/**
 * The world: bodies, ropes and the ground, stepped by update(); and the static pool of spare
 * manifolds that CollisionSolver takes from. Velocities are fixed-point pixels per step.
 */
public class ManifoldPool {

	public static Manifold[] free = new Manifold[8];
	public static int count;

	/* Seconds per step squared (0.1 s), in fixed point: px/s^2 times it is px per step */
	private static final int STEP = 41;
	private static final int ITERATIONS = 8;

	private Collider[] bodies = new Collider[4];
	private int bodyCount;
	private Hinge[] joints = new Hinge[2];
	private int jointCount;
	private Sweep ground = new Sweep();
	private int gravity;
	private ItemRegistry registry;
	private Manifold[] contacts = new Manifold[8];
	private int contactCount, groundContacts;

	public ManifoldPool() {
		registry = new ItemRegistry();
	}

	/** Shares from's bodies, joints, ground and gravity; the registry is copied. */
	public ManifoldPool(ManifoldPool from) {
		bodies = new Collider[from.bodies.length];
		System.arraycopy(from.bodies, 0, bodies, 0, from.bodyCount);
		bodyCount = from.bodyCount;
		joints = new Hinge[from.joints.length];
		System.arraycopy(from.joints, 0, joints, 0, from.jointCount);
		jointCount = from.jointCount;
		ground = from.ground;
		gravity = from.gravity;
		registry = new ItemRegistry(from.registry);
	}

	/** Pixels per step per step. */
	public final void setGravity(int g) {
		gravity = g << 12;
	}

	public final void setGround(Sweep ground) {
		this.ground = ground;
	}

	public final Sweep sweep() {
		return ground;
	}

	public final void addBody(Collider body) {
		registry.register(body.shape);
		if (bodyCount == bodies.length) bodies = (Collider[]) grow(bodies, new Collider[bodyCount * 2]);
		bodies[bodyCount++] = body;
	}

	public final void addJoint(Hinge joint) {
		if (jointCount == joints.length) joints = (Hinge[]) grow(joints, new Hinge[jointCount * 2]);
		joints[jointCount++] = joint;
	}

	public final Collider[] colliders() {
		return bodies;
	}

	public final int colliderCount() {
		return bodyCount;
	}

	public final Hinge[] hazards() {
		return joints;
	}

	public final int actorCount() {
		return jointCount;
	}

	/** The step's square in seconds, fixed point: what applyForce multiplies an acceleration by. */
	public final int wind() {
		return STEP;
	}

	/** Puts a manifold whose contact has ended back in the pool. */
	static void release(Manifold m) {
		if (count == free.length) free = (Manifold[]) grow(free, new Manifold[count * 2]);
		free[count++] = m;
	}

	private static Object[] grow(Object[] from, Object[] to) {
		System.arraycopy(from, 0, to, 0, from.length);
		return to;
	}

	/**
	 * One step: gravity, the ropes, the contacts, then each body moves by its velocity. The ropes
	 * pull before the contacts are resolved, so that no pull carries a body through anything.
	 * Contacts are found and resolved twice: a body pushed by another may now move towards ground
	 * that its own motion did not reach.
	 */
	public final void update() {
		int i;
		for (i = 0; i < bodyCount; i++)
			if (bodies[i].moves()) bodies[i].velocity.y += gravity;

		for (i = 0; i < jointCount; i++)
			joints[i].apply();

		for (i = 0; i < 2; i++) {
			collide();
			resolve();
		}

		for (i = 0; i < bodyCount; i++) {
			Collider a = bodies[i];
			if (!a.moves()) continue;
			a.position.x += a.velocity.x;
			a.position.y += a.velocity.y;
		}
	}

	/**
	 * Refreshes each body's normals and gathers this step's contacts, the ground's first. Ended
	 * ones go back to the pool.
	 */
	private void collide() {
		int i, j;
		Collider a, b;
		// The solver widens a pair's test by the larger of the two motions, not by their sum, so
		// each motion is doubled: two bodies closing on each other are still caught.
		for (i = 0; i < bodyCount; i++) {
			a = bodies[i];
			for (j = 0; j < a.normals.length; j++)
				a.normals[j].set(a.velocity.x * 2, a.velocity.y * 2);
		}

		contactCount = 0;
		for (i = 0; i < bodyCount; i++) {
			if (!bodies[i].moves()) continue;
			for (j = 0; j < ground.segmentCount(); j++) {
				Manifold m = CollisionSolver.sweepCollide(bodies[i], ground, j);
				if (m != null) addContact(m);
			}
		}
		groundContacts = contactCount;
		for (i = 0; i < bodyCount; i++) {
			a = bodies[i];
			for (j = i + 1; j < bodyCount; j++) {
				b = bodies[j];
				if (!a.moves() && !b.moves()) continue;
				Manifold kept = a.collideWith(b);
				if (kept != null && kept.disabled) continue;
				Manifold m = CollisionSolver.collide(a, b);
				a.keep(b, m);
				if (m != null) addContact(m);
			}
		}
	}

	private void addContact(Manifold m) {
		if (contactCount == contacts.length) contacts = (Manifold[]) grow(contacts, new Manifold[contactCount * 2]);
		contacts[contactCount++] = m;
	}

	/**
	 * Sequential impulses without bounce: each contact lets its bodies close at most their gap
	 * in this step, and pushes an overlap half out. The ground contacts come first; a body that
	 * the ground holds does not give way to a body pressing it into that ground.
	 */
	private void resolve() {
		long[] total = new long[contactCount];
		for (int k = 0; k < ITERATIONS; k++) {
			for (int i = 0; i < contactCount; i++) {
				Manifold m = contacts[i];
				Vec2 n = m.normal;
				int wa = m.a.inverseMass(), wb = m.b.inverseMass();
				if (i >= groundContacts) {
					if (held(m.a, n, 1, total)) wa = 0;
					if (held(m.b, n, -1, total)) wb = 0;
				}
				if (wa + wb == 0) continue;
				int depth = m.depth();
				long least = depth < 0 ? depth : depth / 2;
				long vn = ((long) (m.a.velocity.x - m.b.velocity.x) * n.x + (long) (m.a.velocity.y - m.b.velocity.y) * n.y) >> 12;
				long impulse = Math.max(total[i] + ((least - vn) << 12) / (wa + wb), 0);
				long change = impulse - total[i];
				total[i] = impulse;
				m.a.velocity.addScaled(n, (int) (change * wa >> 12));
				m.b.velocity.addScaled(n, (int) (-change * wb >> 12));
			}
		}
	}

	/**
	 * True when a ground contact pushes body (its impulse so far is positive) against side * n,
	 * the pair's push on body.
	 */
	private boolean held(Collider body, Vec2 n, int side, long[] total) {
		for (int i = 0; i < groundContacts; i++) {
			Manifold g = contacts[i];
			if (total[i] == 0) continue;
			long dot = (long) g.normal.x * n.x + (long) g.normal.y * n.y;
			if (g.a == body && dot * side < 0 || g.b == body && dot * side > 0) return true;
		}
		return false;
	}
}
