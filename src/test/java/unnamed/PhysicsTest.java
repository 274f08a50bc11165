/*
 * Steps the fixed-point physics of the unnamed package in small worlds and checks positions and
 * speeds in pixels. Coordinates are scaled by 4096, a shift of 12, which PX and the << 12 shifts
 * convert. Helpers build a world with gravity, a closed ground frame of four segments, and square
 * bodies. Each test advances the world one step per ManifoldPool.update and reads the Collider
 * position and velocity fields directly. The pool's free array and count are static and shared, so
 * the manifold test compares count with its own earlier value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PhysicsTest {

	private static final double PX = 4096.0;

	private static ManifoldPool world(int gravity) {
		ManifoldPool world = new ManifoldPool();
		world.setGravity(gravity);
		return world;
	}

	private static Sweep frame(ManifoldPool world, int w, int h) {
		Sweep ground = new Sweep();
		// The four segments run (0,0), (w,0), (w,h), (0,h) and back to (0,0), which closes the
		// rectangle.
		ground.addSegment(new Vec2(0, 0), new Vec2(w << 12, 0), (short) 0);
		ground.addSegment(new Vec2(w << 12, 0), new Vec2(w << 12, h << 12), (short) 0);
		ground.addSegment(new Vec2(w << 12, h << 12), new Vec2(0, h << 12), (short) 0);
		ground.addSegment(new Vec2(0, h << 12), new Vec2(0, 0), (short) 0);
		world.setGround(ground);
		return ground;
	}

	private static Collider box(ManifoldPool world, int x, int y, int size, boolean dynamic) {
		// Collider takes pixels, as a box made at y 50 reads y 50, while Vec2 points and
		// velocities take fixed-point units.
		Collider body = new Collider(x, y, Shape.createRectangle(size, size), dynamic);
		world.addBody(body);
		return body;
	}

	private static double y(Collider body) {
		// Converts fixed point back to pixels, for example 81920 / 4096 = 20.
		return body.position.y / PX;
	}

	private static double distance(Collider a, Collider b) {
		return Math.sqrt(Math.pow((a.position.x - b.position.x) / PX, 2) + Math.pow((a.position.y - b.position.y) / PX, 2));
	}

	@Test
	public void boxFallsOntoGroundAndRestsOnIt() {
		ManifoldPool world = world(5);
		frame(world, 240, 400);
		// Gravity 5 pulls a 10 px box down from y 20, and after ten steps it has fallen between
		// 200 and 300 px. Twenty more steps let it settle with its bottom on 400, so its centre is
		// at 395 and its vertical speed is near zero.
		Collider box = box(world, 120, 20, 10, true);
		for (int i = 0; i < 10; i++)
			world.update();
		assertTrue(y(box) - 20 >= 200 && y(box) - 20 <= 300);
		for (int i = 0; i < 20; i++) {
			world.update();
			assertTrue(y(box) + 5 <= 400.01);
		}
		assertEquals(395, y(box), 0.01);
		assertEquals(0, box.velocity.y / PX, 0.01);
	}

	@Test
	public void boxesMeetingDoNotPassThroughEachOther() {
		ManifoldPool world = world(0);
		// The boxes start 57 px apart and close at 50 px per step. Their centres must never come
		// within 10 px, the box size, and at the end their relative speed is under one pixel.
		Collider a = box(world, 50, 100, 10, true), b = box(world, 107, 100, 10, true);
		a.velocity.set(25 << 12, 0);
		b.velocity.set(-25 << 12, 0);
		for (int i = 0; i < 10; i++) {
			world.update();
			assertTrue((b.position.x - a.position.x) / PX >= 9.99);
		}
		assertTrue((b.velocity.x - a.velocity.x) / PX < 1);
	}

	@Test
	public void boxPressedIntoTheGroundByAnotherStopsThere() {
		ManifoldPool world = world(0);
		Sweep ground = new Sweep();
		// This segment is drawn right to left, like the frame's bottom edge. A heavy box of mass
		// 80, pushed down at 30 px, must not drive the light box through y 100, and must not
		// overlap it.
		ground.addSegment(new Vec2(200 << 12, 100 << 12), new Vec2(0, 100 << 12), (short) 0);
		world.setGround(ground);
		Collider light = box(world, 50, 80, 10, true), heavy = box(world, 50, 60, 20, true);
		heavy.shape.setMass(80);
		heavy.velocity.set(0, 30 << 12);
		for (int i = 0; i < 5; i++) {
			world.update();
			assertTrue(y(light) + 5 <= 100.01 && y(heavy) + 10 <= y(light) - 5 + 0.01);
		}
	}

	@Test
	public void boxRisingIntoTheGroundFromBelowStopsUnderIt() {
		ManifoldPool world = world(0);
		Sweep ground = new Sweep();
		// This segment is drawn left to right, like the frame's top edge. The box below it rises
		// at 30 px per step, and its top must stay at or below y 100.
		ground.addSegment(new Vec2(0, 100 << 12), new Vec2(200 << 12, 100 << 12), (short) 0);
		world.setGround(ground);
		Collider box = box(world, 100, 120, 10, true);
		box.velocity.set(0, -30 << 12);
		for (int i = 0; i < 5; i++) {
			world.update();
			assertTrue(y(box) - 5 >= 99.99);
		}
	}

	@Test
	public void endedContactGivesItsManifoldToThePoolAndTheNextTakesIt() {
		ManifoldPool world = world(5);
		Sweep ground = new Sweep();
		ground.addSegment(new Vec2(200 << 12, 100 << 12), new Vec2(0, 100 << 12), (short) 0);
		world.setGround(ground);
		Collider box = box(world, 100, 90, 10, true);
		for (int i = 0; i < 5; i++)
			world.update();
		// After five steps under gravity the box rests on the line, so collide returns the
		// manifold held for this pair.
		Manifold contact = ground.collide(box, 0, 0);
		assertNotNull(contact);
		int before = ManifoldPool.count;
		// Lifting the box 60 px ends the contact. The next update puts its manifold into free at
		// index before and raises count by one. Once the box lands again, the same object is taken
		// back and count returns to its old value.
		box.position.y -= 60 << 12;
		world.update();
		assertEquals(before + 1, ManifoldPool.count);
		assertSame(contact, ManifoldPool.free[before]);
		for (int i = 0; i < 10; i++)
			world.update();
		assertSame(contact, ground.collide(box, 0, 0));
		assertEquals(before, ManifoldPool.count);
	}

	@Test
	public void ropeIsSlackBelowItsLengthAndPullsBeyondIt() {
		ManifoldPool world = world(5);
		Collider anchor = box(world, 100, 50, 4, false), body = box(world, 100, 60, 10, true);
		Hinge rope = new Hinge(anchor, body, new Vec2(), new Vec2(), -1);
		rope.setLength(100);
		world.addJoint(rope);
		for (int i = 0; i < 3; i++)
			world.update();
		// While the body is closer than 100 px the rope is slack, so three steps of gravity 5 move
		// it down 5, 10 and 15 px from y 60, to 90.
		assertEquals(60 + 5 + 10 + 15, y(body), 0.001);
		for (int i = 0; i < 10; i++)
			world.update();
		assertEquals(100, distance(anchor, body), 0.5);
		// At speed(1) the body moves beyond 150 px in ten steps, while speed(20) draws it back
		// under 100 px.
		rope.speed(1);
		for (int i = 0; i < 10; i++)
			world.update();
		assertTrue(distance(anchor, body) > 150);
		rope.speed(20);
		for (int i = 0; i < 10; i++)
			world.update();
		assertTrue(distance(anchor, body) < 100);
	}

	@Test
	public void hitMakesAFixedBodyFallAndKeepsItsKind() {
		ManifoldPool world = world(5);
		// A fixed body ignores gravity until setHit(true). After that, one step drops it 5 px, and
		// kind() still returns 1.
		Collider fixed = box(world, 50, 50, 10, false);
		world.update();
		assertEquals(50, y(fixed), 0);
		fixed.setHit(true);
		world.update();
		assertEquals(55, y(fixed), 0);
		assertEquals(1, fixed.kind());
	}

	@Test
	public void copyStepsTheSameBodies() {
		ManifoldPool world = world(5);
		Collider body = box(world, 50, 50, 10, true);
		// The copy constructor shares the bodies: stepping the copy moves the original body 5 px,
		// and colliders() returns that same object.
		ManifoldPool copy = new ManifoldPool(world);
		copy.update();
		assertSame(body, copy.colliders()[0]);
		assertEquals(55, y(body), 0);
	}

	/**
	 * The world of ApplicationMidlet.startGame on a 240 x 320 screen, stepped as GameScreen does:
	 * the hero hangs, sinks to the water while fire is held, is yanked up to the helicopter and
	 * hangs again; once hit, the helicopter falls onto the hero below it.
	 */
	@Test
	public void gameWorld() {
		ManifoldPool world = world(5);
		frame(world, 240, 285);
		Shape heliShape = Shape.createRectangle(120, 17);
		heliShape.setMass(80);
		// The helicopter is fixed at y 71 with height 17, so its bottom is at 79.5, the heliBottom
		// that the hero's top must never pass.
		Collider heli = new Collider(120, 71, heliShape, false);
		world.addBody(heli);
		Collider hero = box(world, 120, 95, 10, true);
		Hinge rope = new Hinge(heli, hero, new Vec2(0, 0), new Vec2(), -1);
		rope.setLength(120);
		world.addJoint(rope);
		double heliBottom = 71 + 8.5;
		int step = 0, reached = -1;
		for (int phase = 0; phase < 4; phase++) {
			// Phase 0 runs 20 steps at speed 20, phase 1 runs 30 at speed 1, and phases 2 and 3
			// run 20 at speed 20. Phase 1 must bring the hero's bottom to the floor at 285, and
			// reached records that step. Phase 2 must lift the hero's top back to heliBottom,
			// which makes reached negative.
			int k = phase == 1 ? 1 : 20, steps = phase == 0 ? 20 : phase == 1 ? 30 : 20;
			for (int i = 0; i < steps; i++, step++) {
				rope.speed(k);
				world.update();
				double top = y(hero) - 5;
				assertTrue(top >= heliBottom - 0.01 && top + 10 <= 285.01 && y(heli) == 71);
				if (phase == 1 && top + 10 >= 284.99 && reached < 0) reached = step;
				if (phase == 2 && top <= heliBottom + 0.5 && reached >= 0) reached = -step;
			}
			// Phases 0 and 3 must end with the rope at its 120 px length, within 5 px.
			if (phase == 0 || phase == 3) assertEquals(120, distance(heli, hero), 5);
			if (phase == 1) assertTrue(reached >= 0);
			if (phase == 2) assertTrue(reached < 0);
		}
		for (int i = 0; i < 30; i++) {
			// Once both are hit, the helicopter falls under gravity but stays above the hero,
			// which stays above the floor. It then comes to rest with a vertical speed near zero.
			heli.setHit(true);
			hero.setHit(true);
			world.update();
			assertTrue(y(heli) + 8.5 <= y(hero) - 5 + 0.01 && y(hero) + 5 <= 285.01);
		}
		assertEquals(0, heli.velocity.y / PX, 0.01);
	}
}
