package unnamed;

import java.util.Hashtable;

/**
 * A body: a shape at a position, moved by its velocity (fixed-point pixels per step). Bodies do
 * not turn. A fixed body does not move until it is hit.
 */
public final class Collider {

	public Shape shape;
	public Vec2 position;
	public Vec2 velocity = new Vec2();
	/** Per vertex, its motion over the coming step (twice it: see ManifoldPool.collide). */
	public Vec2[] normals;

	private boolean dynamic, hit;
	private Vec2[] world;
	private Vec2[] faceNormals;
	/* The manifolds kept for the pairs this body heads, by the other body */
	private Hashtable kept = new Hashtable();

	public Collider(int x, int y, Shape shape, boolean dynamic) {
		this.shape = shape;
		this.dynamic = dynamic;
		position = new Vec2(x << 12, y << 12);
		Vec2[] v = shape.vertices;
		int n = v.length;
		normals = new Vec2[Math.max(n, 1)];
		for (int i = 0; i < normals.length; i++)
			normals[i] = new Vec2();
		world = new Vec2[n];
		for (int i = 0; i < n; i++)
			world[i] = new Vec2();
		// Clockwise on the screen, so (dy, -dx) of an edge points out of the shape. An edge of no
		// length (a repeated vertex) has no normal.
		int faces = 0;
		Vec2[] found = new Vec2[n];
		for (int i = 0; i < n && n > 1; i++) {
			Vec2 e = v[(i + 1) % n];
			if (e.x != v[i].x || e.y != v[i].y) {
				found[faces] = new Vec2(e.y - v[i].y, v[i].x - e.x);
				found[faces++].normalize();
			}
		}
		faceNormals = new Vec2[faces];
		System.arraycopy(found, 0, faceNormals, 0, faces);
	}

	/** The vertices placed at the position. */
	public final Vec2[] worldVertices() {
		for (int i = 0; i < world.length; i++)
			world[i].set(position.x + shape.vertices[i].x, position.y + shape.vertices[i].y);
		return world;
	}

	/** The unit face normals, edge i running from vertex i to vertex i + 1. */
	public final Vec2[] worldNormals() {
		return faceNormals;
	}

	/** The centre. */
	public final Vec2 worldPoint(int i) {
		return position;
	}

	public final Manifold collideWith(Collider other) {
		return (Manifold) kept.get(other);
	}

	public final Manifold collideWith(int part, Collider other, int otherPart) {
		return collideWith(other);
	}

	/** Keeps m for the pair with other; a different one kept before goes back to the pool. */
	final void keep(Collider other, Manifold m) {
		Manifold old = (Manifold) kept.get(other);
		if (old != null && old != m) ManifoldPool.release(old);
		if (m == null) kept.remove(other);
		else kept.put(other, m);
	}

	/** 1 for a body made fixed, 0 for one made dynamic. */
	public final int kind() {
		return dynamic ? 0 : 1;
	}

	/** A hit body gives in to gravity, fixed or not. */
	public final void setHit(boolean hit) {
		this.hit = hit;
	}

	/** Adds accel * step to the velocity of a body that moves. */
	public final void applyForce(Vec2 accel, int step) {
		if (moves()) velocity.addScaled(accel, step);
	}

	/** A copy of the centre. */
	public final Vec2 getPosition() {
		return new Vec2(position.x, position.y);
	}

	final boolean moves() {
		return dynamic || hit;
	}

	/** 4096 over the mass, 0 for a body that does not move. */
	final int inverseMass() {
		return moves() ? 4096 / shape.mass : 0;
	}
}
