/*
 * Detects and builds contacts between pairs of colliders that are polygons (more than one vertex)
 * or discs (a radius around a position), and between a collider and one segment of a Sweep. The
 * public entry points first ask for a manifold already held for the pair, then dispatch on vertex
 * counts to clipPolygons, clipFace or clipEdges, or to the two sweep clippers. Those run a
 * separating-axis search that leaves the least separation in bestSeparation and its normal in
 * bestContact. They then orient that normal, pick each shape's lowest points along it with
 * supportPair, and fill a pooled or reused Manifold. Every step shares static scratch state, so
 * one call must finish before the next begins. Products are shifted right by 12, treating vectors
 * as fixed point with 12 fraction bits.
 */
package unnamed;

public final class CollisionSolver {

	/**
	 * Scratch vectors shared by all methods. Each call overwrites them, and computeSeparation and
	 * intersectSweep return some of them directly, so a returned vector must be read before the
	 * next call into this class.
	 */
	private static Vec2 workA = new Vec2();
	private static Vec2 workB = new Vec2();
	private static Vec2 workC = new Vec2();
	private static Vec2 workD = new Vec2();
	private static Vec2 delta = new Vec2();
	private static Vec2 axis = new Vec2();
	private static Vec2 bestContact = new Vec2();
	private static Vec2 altContact = new Vec2();
	private static Vec2 tmpContact = new Vec2();
	private static Vec2 tmpOffset = new Vec2();
	private static boolean flipped = false;
	/**
	 * Running result of the axis search: the least separation found so far, or Integer.MIN_VALUE
	 * while no axis has been accepted. It stays set after the search because supportPair,
	 * finishSingle, finishManifold and contactDepth all read it.
	 */
	private static int bestSeparation = 0;

	/**
	 * supportPair fills these with the two lowest points of a shape along an axis. The matching
	 * gap arrays hold each point's gap behind the lowest one.
	 */
	private static Vec2[] clipPoints = new Vec2[2];
	/**
	 * Same roles as clipPoints and clipGaps, filled for the second shape after the normal has been
	 * negated.
	 */
	private static Vec2[] clipPoints2 = new Vec2[2];

	private static int[] clipGaps = new int[2];
	private static int[] clipGaps2 = new int[2];

	/**
	 * Holds references to the current sweep segment's two endpoints, first then second, so a
	 * segment can go through the same point-array routines as a polygon.
	 */
	private static Vec2[] axisPoints = new Vec2[2];

	/**
	 * Two-entry array used as the per-point normals of a segment, or of the single point in
	 * computeSeparation, inside the separation tests.
	 */
	private static Vec2[] pairPoints = {
			new Vec2(), new Vec2(),
	};

	/* Edge normals belonging to the point sets passed to the separation tests */
	private static Vec2[] normalsA;
	/**
	 * Each caller assigns both before its first separation test. The tests read them with the same
	 * indices as the points, so each array must cover the point range it is paired with.
	 */
	private static Vec2[] normalsB;

	/**
	 * Reuses a manifold already held by a, and a disabled one suppresses the contact. A collider
	 * with more than one vertex is handled as a polygon, otherwise as a disc of shape.radius
	 * around its position.
	 */
	public static Manifold collide(Collider a, Collider b) {
		Manifold manifold;
		if ((manifold = a.collideWith(b)) != null)
			if (manifold.disabled) return null;

		// Two polygons go to clipPolygons; a polygon against a disc goes to clipFace with the
		// polygon first.
		if (a.shape.vertices.length > 1)
			if (b.shape.vertices.length > 1)
				return clipPolygons(a, 0, b, 0, manifold);
			else return clipFace(a, 0, b, 0, manifold);

		// Only b is a polygon, so the pair is swapped for clipFace and the manifold gets b in
		// init's first slot.
		if (b.shape.vertices.length > 1)
			return clipFace(b, 0, a, 0, manifold);

		return clipEdges(a, 0, b, 0, manifold);
	}

	/**
	 * Same dispatch as collide, for the sub-shapes at ai and bi; those indices are passed on to
	 * the clippers and to init.
	 */
	public static Manifold collideAt(Collider a, int ai, Collider b, int bi) {
		Manifold manifold;
		if ((manifold = a.collideWith(ai, b, bi)) != null)
			if (manifold.disabled) return null;

		final boolean ah, bh;
		ah = ((a.shape instanceof CompoundShape) ? ((Shape) null).vertices.length > 1 : a.shape.vertices.length > 1);
		bh = ((b.shape instanceof CompoundShape) ? ((Shape) null).vertices.length > 1 : b.shape.vertices.length > 1);
		if (ah) if (bh) return clipPolygons(a, ai, b, bi, manifold);
		else return clipFace(a, ai, b, bi, manifold);

		if (bh) return clipFace(b, bi, a, ai, manifold);

		return clipEdges(a, ai, b, bi, manifold);
	}

	/**
	 * Tests collider a against segment ai of the sweep, whose start point, end point and type code
	 * come from the sweep's parallel arrays at that index. A manifold the sweep already holds is
	 * reused unless it is disabled.
	 */
	protected static Manifold sweepCollide(Collider a, Sweep sweep, int ai) {
		Manifold manifold;
		if ((manifold = sweep.collide(a, 0, ai)) != null)
			if (manifold.disabled) return null;

		Manifold result;
		// Polygons clip against the segment as a two-point polygon in clipSweepEdgeAlt; discs use
		// clipSweepEdge.
		if (a.shape.vertices.length > 1)
			result = clipSweepEdgeAlt(a, 0, sweep.target(), ai, sweep.startPoints[ai], sweep.endPoints[ai], sweep.indices[ai], manifold);
		else result = clipSweepEdge(a, 0, sweep.target(), ai, sweep.startPoints[ai], sweep.endPoints[ai], sweep.indices[ai], manifold);
		// A result that is a different object from the one passed in is handed to sweep.store;
		// this includes null when a held manifold found no contact. A manifold reused in place is
		// not stored again.
		if (result != manifold) sweep.store(result);
		if (result == null && manifold != null)
			manifold.disabled = false;
		return result;
	}

	/**
	 * Sub-shape form of sweepCollide: a's part ai against the sweep's segment bi, with the same
	 * store and reset steps.
	 */
	protected static Manifold sweepCollideAt(Collider a, int ai, Sweep sweep, int bi) {
		Manifold manifold;
		if ((manifold = sweep.collide(a, ai, bi)) != null)
			if (manifold.disabled) return null;

		final boolean ah;
		ah = ((a.shape instanceof CompoundShape) ? ((Shape) null).vertices.length > 1 : a.shape.vertices.length > 1);
		Manifold result;
		if (ah) result = clipSweepEdgeAlt(a, ai, sweep.target(), bi, sweep.startPoints[bi], sweep.endPoints[bi], sweep.indices[bi], manifold);
		else result = clipSweepEdge(a, ai, sweep.target(), bi, sweep.startPoints[bi], sweep.endPoints[bi], sweep.indices[bi], manifold);
		if (result != manifold) sweep.store(result);
		if (result == null && manifold != null)
			manifold.disabled = false;
		return result;
	}

	/**
	 * Tests whether the point (boffset, b) lies beside segment ai of the sweep while the point (c,
	 * d) lies on the other side of the segment's line. It returns the shared axis, scaled by the
	 * first point's signed distance from the line, or null.
	 */
	protected static Vec2 intersectSweep(Sweep a, int ai, int boffset, int b, int c, int d) {
		axisPoints[0] = a.startPoints[ai];
		axisPoints[1] = a.endPoints[ai];
		axis.set(axisPoints[1]);
		axis.subtract(axisPoints[0]);
		axis.normalize();
		axis.perpendicular();

		workB.set(boffset, b);
		workC.set(c, d);

		bestSeparation = Integer.MIN_VALUE;
		long sb, sc, sd;
		// Cross products with the normal give each point's position along the segment's direction.
		// Subtracting the first point's value puts that point at zero.
		sb = ((long) axis.x * axisPoints[0].y - (long) axis.y * axisPoints[0].x) >> 12;
		sc = ((long) axis.x * axisPoints[1].y - (long) axis.y * axisPoints[1].x) >> 12;
		sd = ((long) axis.x * workB.y - (long) axis.y * workB.x) >> 12;
		sb -= sd;
		sc -= sd;
		// Opposite signs mean the first point projects strictly between the endpoints; lying
		// exactly at an endpoint gives zero and fails.
		if ((sb > 0 && sc < 0) || (sb < 0 && sc > 0)) {
			// Now dot products give distances from the line along the normal, made relative to the
			// segment's own offset sb.
			sb = ((long) axis.x * axisPoints[0].x + (long) axis.y * axisPoints[0].y) >> 12;
			sc = ((long) axis.x * workB.x + (long) axis.y * workB.y) >> 12;
			sd = ((long) axis.x * workC.x + (long) axis.y * workC.y) >> 12;
			sc -= sb;
			sd -= sb;
			// Example: first point 100 units on one side and second point 50 on the other gives sc
			// = 100 and sd = -50, so the axis is returned scaled by 100. A second point only 20
			// across is rejected by the 32-unit margin.
			if ((sc > 0 && sd < -32) || (sc < 0 && sd > 32)) {
				axis.scale(sc);
				return axis;
			}
		}
		return null;
	}

	/**
	 * Tests collider a against the point (bi, bj). For a polygon it runs the axis search with the
	 * point as a zero-radius disc and returns the shared bestContact scaled by the least
	 * separation. For a disc it returns the shared delta from the point to a's position when the
	 * point is within the radius.
	 */
	protected static Vec2 computeSeparation(Collider a, int bi, int bj) {
		if (a.shape.vertices.length > 1) {
			Vec2[] worldPointsA = a.worldVertices();
			Vec2[] worldNormalsA = a.worldNormals();

			normalsA = a.normals;
			// The point's single normal is read from pairPoints at index 0.
			normalsB = pairPoints;

			workB.set(bi, bj);

			bestSeparation = Integer.MIN_VALUE;
			long sep;
			for (int i = 0; i < worldNormalsA.length; i++) {
				// Any negative result ends the test with null, whether it is a gap or the
				// Integer.MIN_VALUE no-overlap value.
				if ((sep = separationAlongAxis(worldPointsA, 0, worldPointsA.length, workB, 0, 0, worldNormalsA[i])) < 0) return null;
				if (sep < bestSeparation || bestSeparation == Integer.MIN_VALUE) {
					bestContact.set(worldNormalsA[i]);
					bestSeparation = (int) sep;
				}
			}
			// Flips the normal whenever it has a positive component from a's reference vertex
			// toward the point.
			workC.set(a.worldPoint(a.shape.index));
			workA.setDifference(workB, workC);
			if (((long) bestContact.x * workA.x + (long) bestContact.y * workA.y >> 12) > 0) {
				bestContact.scale(-1);
			}

			bestContact.scale((long) bestSeparation);
			return bestContact;
		} else {
			// Disc case: delta runs from the point to a's centre. A length of at most the radius
			// is a hit, but a zero length gives no direction and returns null.
			delta.x = a.position.x;
			delta.y = a.position.y;
			delta.x -= bi;
			delta.y -= bj;

			int length;
			if (((length = delta.length()) - a.shape.radius) <= 0) {
				if (length == 0) return null;
				return delta;
			}
			return null;
		}
	}

	/**
	 * Disc against disc. The normals at each collider's index give an allowed gap d0, so a contact
	 * can be made while the discs are still up to d0 apart.
	 */
	private static Manifold clipEdges(Collider a, int ai, Collider b, int bi, Manifold manifold) {
		delta.x = a.position.x;
		delta.y = a.position.y;
		delta.subtract(b.position);

		Shape sa, sb;
		int iA, iB;

		if (a.shape instanceof CompoundShape) {
			sa = null;
			iA = ((int[]) null)[ai];
		} else {
			sa = a.shape;
			iA = 0;
		}
		if (b.shape instanceof CompoundShape) {
			sb = null;
			iB = ((int[]) null)[ai];
		} else {
			sb = b.shape;
			iB = 0;
		}
		long separationAlongA, separationAlongB, d0;
		int separation;
		separationAlongA = ((long) a.normals[iA].x * delta.x + (long) a.normals[iA].y * delta.y) >> 12;
		separationAlongB = ((long) b.normals[iB].x * delta.x + (long) b.normals[iB].y * delta.y) >> 12;
		separation = delta.length();
		/* If the centers are on the same spot, we cannot create a contact */
		if (separation == 0) return null;

		// d0 is b's projection minus a's, divided by the distance in fixed point, then clamped at
		// zero. Example: projections 0 and 300 over a distance of 4096 give 300 * 4096 / 4096 =
		// 300.
		d0 = (((-separationAlongA + separationAlongB) << 12) / separation);
		d0 = Math.max(d0, 0);
		/*
		 * If the gap between the shapes is larger than this, there is no
		 * contact
		 */
		int d = separation - sa.radius - sb.radius;

		// Example: distance 8000 with radii 4000 and 5000 gives d = -1000, an overlap kept with
		// depth 1000. Distance 10000 gives d = 1000, kept only if d0 is at least 1000.
		if (d > d0) return null;

		// delta now has unit length and points from b toward a, so workB becomes the point on a's
		// surface that faces b.
		delta.normalizeBy(separation);

		workB.set(a.position);
		workB.addScaled(delta, -sa.radius);

		manifold = init(manifold, delta, a, ai, b, bi);

		manifold.setContact(workB, -d, true);
		return manifold;
	}

	/**
	 * Polygon a against disc b. The least separation is taken over a's face normals and, when a
	 * vertex lies near b's centre, over the direction from b's centre to the nearest such vertex.
	 */
	private static Manifold clipFace(Collider a, int ai, Collider b, int bi, Manifold manifold) {
		Vec2[] worldPointsA = a.worldVertices();
		Vec2[] worldNormalsA = a.worldNormals();

		normalsA = a.normals;
		normalsB = b.normals;

		Shape sa, sb;
		int iPStart, iPEnd, igStart, igEnd, iB;
		if (a.shape instanceof CompoundShape) {
			sa = null;
			iPStart = ((int[]) null)[ai];
			iPEnd = ((int[]) null)[ai + 1];
			igStart = ((int[]) null)[ai];
			igEnd = ((int[]) null)[ai + 1];
		} else {
			sa = a.shape;
			iPStart = 0;
			iPEnd = sa.vertices.length;
			igStart = 0;
			igEnd = worldNormalsA.length;
		}

		if (b.shape instanceof CompoundShape) {
			sb = null;
			iB = ((int[]) null)[ai];
		} else {
			sb = b.shape;
			iB = 0;
		}

		long separation;
		bestSeparation = Integer.MIN_VALUE;
		for (int i = igStart; i < igEnd; i++) {
			if ((separation = separationAlongAxis(worldPointsA, iPStart, iPEnd, b.position, sb.radius, iB, worldNormalsA[i])) == Integer.MIN_VALUE) return null;
			if (separation < bestSeparation || bestSeparation == Integer.MIN_VALUE) {
				bestContact.set(worldNormalsA[i]);
				bestSeparation = (int) separation;
			}
		}
		boolean findContact = false;
		int radiiBack = b.shape.extent + a.shape.extent;
		int len;
		/*
		 * A vertex of a that is closer to the center of b than both extents
		 * gives another candidate axis.
		 */
		for (int i = iPStart; i < iPEnd; i++) {
			delta.setDifference(worldPointsA[i], b.position);
			// Each accepted vertex lowers the bound, so tmpContact ends at the nearest one.
			if ((len = delta.length()) < radiiBack) {
				radiiBack = len;
				tmpContact.set(delta);
				findContact = true;
			}
		}
		if (findContact) {
			tmpContact.normalize();

			if ((separation = separationAlongAxis(worldPointsA, iPStart, iPEnd, b.position, sb.radius, iB, tmpContact)) == Integer.MIN_VALUE) return null;
			// The vertex axis wins even when its separation is up to 255 units larger than the
			// best face separation.
			if (separation < bestSeparation + 256 || bestSeparation == Integer.MIN_VALUE) {
				bestContact.set(tmpContact);
				bestSeparation = (int) separation;
			}
		}
		workB.set(a.worldPoint(sa.index));
		workC.set(b.worldPoint(sb.index));

		// Orients the normal to point from b toward a: it is flipped whenever it has a positive
		// component from a's reference vertex toward b's.
		workA.setDifference(workC, workB);
		if (((long) bestContact.x * workA.x + (long) bestContact.y * workA.y >> 12) > 0)
			bestContact.scale(-1);

		// A separate copy goes to init, because finishSingle negates bestContact in place.
		altContact.x = bestContact.x;
		altContact.y = bestContact.y;

		manifold = init(manifold, altContact, a, ai, b, bi);

		int s;

		// Finds a's vertices lowest along the normal, which are the ones nearest b. One vertex
		// means a corner contact; two means a second vertex lies within supportPair's tolerance,
		// so an edge faces the disc.
		s = supportPair(worldPointsA, iPStart, iPEnd, bestContact, clipPoints, clipGaps);

		return finishSingle(manifold, b, sb, bestContact, s);
	}

	/**
	 * Polygon against polygon. flipped records whose face gave the chosen normal: true for a,
	 * false for b. contactDepth relies on it.
	 */
	private static Manifold clipPolygons(Collider a, int ai, Collider b, int bi, Manifold manifold) {
		Vec2[] worldPointsA = a.worldVertices();
		Vec2[] worldPointsB = b.worldVertices();

		Vec2[] worldNormalsA = a.worldNormals();
		Vec2[] worldNormalsB = b.worldNormals();

		// normalsA and normalsB are read per vertex by separationAlongNormal, with the same
		// indices as the world points.
		normalsA = a.normals;
		normalsB = b.normals;

		Shape sa, sb;
		int iStart, iEnd, iPStart, iPEnd, ePStart, ePEnd, iEStart, iEEnd;
		if (a.shape instanceof CompoundShape) {
			sa = null;
			iStart = ((int[]) null)[ai];
			iEnd = ((int[]) null)[ai + 1];
			iPStart = ((int[]) null)[ai];
			iPEnd = ((int[]) null)[ai + 1];
		} else {
			sa = a.shape;
			iStart = 0;
			iEnd = sa.vertices.length;
			iPStart = 0;
			iPEnd = worldNormalsA.length;
		}

		if (b.shape instanceof CompoundShape) {
			sb = null;
			ePStart = ((int[]) null)[bi];
			ePEnd = ((int[]) null)[bi + 1];
			iEStart = ((int[]) null)[bi];
			iEEnd = ((int[]) null)[bi + 1];
		} else {
			sb = b.shape;
			ePStart = 0;
			ePEnd = sb.vertices.length;
			iEStart = 0;
			iEEnd = worldNormalsB.length;
		}

		long separation, currentAbs = 0;
		bestSeparation = Integer.MIN_VALUE;
		// Velocity of a relative to b. For shallow axes, the choice depends on how far the normal
		// is turned away from this velocity.
		tmpOffset.setDifference(a.velocity, b.velocity);
		// Rules for each axis. A separation under 320 is accepted whenever the normal's cross
		// product with the relative velocity is at least the largest seen, even if it separates
		// more. A separation of 320 or more is accepted only when it is the least so far. So among
		// shallow axes, the one most across the motion wins.
		for (int i = iPStart; i < iPEnd; i++) {
			if ((separation = separationAlongNormal(worldPointsA, iStart, iEnd, worldPointsB, ePStart, ePEnd, worldNormalsA[i])) == Integer.MIN_VALUE) return null;
			if (separation < bestSeparation || bestSeparation == Integer.MIN_VALUE) {
				if (separation < 320) {
					long abs;
					if ((abs = Math.abs((long) worldNormalsA[i].x * tmpOffset.y - (long) worldNormalsA[i].y * tmpOffset.x >> 12)) >= currentAbs) {
						bestContact.set(worldNormalsA[i]);
						bestSeparation = (int) separation;
						flipped = true;
						currentAbs = abs;
					}
				} else {
					bestContact.set(worldNormalsA[i]);
					bestSeparation = (int) separation;
					flipped = true;
				}
			} else {
				if (separation < 320) {
					long abs;
					if ((abs = Math.abs((long) worldNormalsA[i].x * tmpOffset.y - (long) worldNormalsA[i].y * tmpOffset.x >> 12)) >= currentAbs) {
						bestContact.set(worldNormalsA[i]);
						bestSeparation = (int) separation;
						flipped = true;
						currentAbs = abs;
					}
				}
			}
		}

		// Same rules for b's normals. a's loop has already set bestSeparation whenever a has
		// normals, so the Integer.MIN_VALUE test is not repeated here.
		for (int i = iEStart; i < iEEnd; i++) {
			if ((separation = separationAlongNormal(worldPointsA, iStart, iEnd, worldPointsB, ePStart, ePEnd, worldNormalsB[i])) == Integer.MIN_VALUE) return null;
			if (separation < bestSeparation) {
				if (separation < 320) {
					long abs;
					if ((abs = Math.abs((long) worldNormalsB[i].x * tmpOffset.y - (long) worldNormalsB[i].y * tmpOffset.x >> 12)) >= currentAbs) {
						bestContact.set(worldNormalsB[i]);
						bestSeparation = (int) separation;
						flipped = false;
						currentAbs = abs;
					}
				} else {
					bestContact.set(worldNormalsB[i]);
					bestSeparation = (int) separation;
					flipped = false;
				}
			} else {
				if (separation < 320) {
					long abs;
					if ((abs = Math.abs((long) worldNormalsB[i].x * tmpOffset.y - (long) worldNormalsB[i].y * tmpOffset.x >> 12)) >= currentAbs) {
						bestContact.set(worldNormalsB[i]);
						bestSeparation = (int) separation;
						flipped = false;
						currentAbs = abs;
					}
				}
			}
		}

		workB.set(a.worldPoint(sa.index));
		workC.set(b.worldPoint(sb.index));

		// Orients the normal to point from b toward a, as in clipFace.
		workA.setDifference(workC, workB);
		if (((long) bestContact.x * workA.x + (long) bestContact.y * workA.y >> 12) > 0)
			bestContact.scale(-1);

		int s, r;

		// Takes a's points nearest b along the normal, then, with the normal reversed, b's points
		// nearest a.
		s = supportPair(worldPointsA, iStart, iEnd, bestContact, clipPoints, clipGaps);
		bestContact.scale(-1);
		r = supportPair(worldPointsB, ePStart, ePEnd, bestContact, clipPoints2, clipGaps2);
		// A vertex against a vertex builds a fresh manifold from the two points, bypassing init
		// and the pool.
		if (s == 1 && r == 1) return new Manifold(clipPoints[0], clipPoints2[0], a, b);
		// altContact gets the b-to-a normal again, since bestContact now points from a to b.
		altContact.x = bestContact.x;
		altContact.y = bestContact.y;
		altContact.scale(-1);
		manifold = init(manifold, altContact, a, ai, b, bi);
		return finishManifold(manifold, bestContact, s, r,
				worldPointsA, iStart, iEnd,
				worldPointsB, ePStart, ePEnd);
	}

	/**
	 * Disc a against the sweep segment p1-p2, treated as a two-point shape whose normal is the
	 * segment's perpendicular; type selects which way that normal faces.
	 */
	private static Manifold clipSweepEdge(Collider a, int ai, Collider b, int bi, Vec2 p1, Vec2 p2, short type, Manifold manifold) {
		axisPoints[0] = p1;
		axisPoints[1] = p2;
		axis.set(p2);
		axis.subtract(p1);
		axis.normalize();
		axis.perpendicular();

		normalsA = pairPoints;
		normalsB = a.normals;

		// The normal is reversed when type is 0 and onSameSide reports false for a's position, and
		// always for type 1.
		if ((type == 0 && !a.position.onSameSide(p1, p2)) || type == 1) axis.scale(-1);

		Shape sa;
		int aTriangleStart;
		if (a.shape instanceof CompoundShape) {
			sa = null;
			aTriangleStart = ((int[]) null)[ai];
		} else {
			sa = a.shape;
			aTriangleStart = 0;
		}

		long separation;
		bestSeparation = Integer.MIN_VALUE;
		// Both endpoints project equally onto the segment's perpendicular, so the range 0 to 1, p1
		// alone, gives the segment's full extent on it.
		if ((separation = separationAlongAxis(axisPoints, 0, 1, a.position, sa.radius, aTriangleStart, axis)) == Integer.MIN_VALUE) return null;
		bestContact.set(axis);
		bestSeparation = (int) separation;
		int len;
		// An endpoint closer to a's centre than the axis length plus a's extent gives a corner
		// axis; the nearest such endpoint is kept.
		int sl = len = axis.length() + sa.extent;

		boolean found = false;
		for (int i = 0; i < axisPoints.length; i++) {
			delta.setDifference(axisPoints[i], a.position);
			if ((len = delta.length()) < sl) {
				sl = len;
				tmpContact.set(delta);
				found = true;
			}
		}

		if (found) {
			tmpContact.normalize();
			if ((separation = separationAlongAxis(axisPoints, 0, 2, a.position, sa.radius, aTriangleStart, tmpContact)) == Integer.MIN_VALUE) return null;
			// Same 256-unit preference for the corner axis as in clipFace.
			if (separation < bestSeparation + 256 || bestSeparation == Integer.MIN_VALUE) {
				bestContact.set(tmpContact);
				bestSeparation = (int) separation;
			}
		}

		altContact.x = bestContact.x;
		altContact.y = bestContact.y;

		// The segment's collider b fills init's first slot and the disc a the second, the reverse
		// of the other clippers.
		manifold = init(manifold, altContact, b, bi, a, ai);

		int s;

		// Finds the segment ends lowest along the normal: one for a corner hit, two when the
		// segment faces the disc.
		s = supportPair(axisPoints, 0, 2, bestContact, clipPoints, clipGaps);

		return finishSingle(manifold, a, sa, bestContact, s);
	}

	/**
	 * Polygon a against the sweep segment, clipped like clipPolygons, with the segment as a
	 * two-point polygon whose normals come from pairPoints.
	 */
	private static Manifold clipSweepEdgeAlt(Collider a, int ai, Collider b, int bi, Vec2 p1, Vec2 p2, short type, Manifold manifold) {
		Vec2[] worldPointsA = a.worldVertices();
		axisPoints[0] = p1;
		axisPoints[1] = p2;

		Vec2[] worldNormalsA = a.worldNormals();
		axis.set(p2);
		axis.subtract(p1);
		axis.normalize();
		axis.perpendicular();

		normalsA = a.normals;
		normalsB = pairPoints;

		// The normal is reversed when type is 0 and onSameSide reports false, and always for type
		// 2.
		if ((type == 0 && !a.position.onSameSide(p1, p2)) || type == 2) axis.scale(-1);

		Shape sa;
		int iStart, iEnd, iPStart, iPEnd;
		if (a.shape instanceof CompoundShape) {
			sa = null;
			iStart = ((int[]) null)[ai];
			iEnd = ((int[]) null)[ai + 1];
			iPStart = ((int[]) null)[ai];
			iPEnd = ((int[]) null)[ai + 1];
		} else {
			sa = a.shape;
			iStart = 0;
			iEnd = sa.vertices.length;
			iPStart = 0;
			iPEnd = worldNormalsA.length;
		}

		long separation;
		bestSeparation = Integer.MIN_VALUE;
		for (int i = iPStart; i < iPEnd; i++) {
			if ((separation = separationAlongNormal(worldPointsA, iStart, iEnd, axisPoints, 0, 2, worldNormalsA[i])) == Integer.MIN_VALUE) return null;
			if (separation < bestSeparation || bestSeparation == Integer.MIN_VALUE) {
				bestContact.set(worldNormalsA[i]);
				bestSeparation = (int) separation;
			}
		}
		// Tests the segment's own normal using p1 alone, since both endpoints project equally on
		// it. It replaces a face normal only when strictly smaller.
		if ((separation = separationAlongNormal(worldPointsA, iStart, iEnd, axisPoints, 0, 1, axis)) == Integer.MIN_VALUE) return null;
		if (separation < bestSeparation) {
			bestContact.set(axis);
			bestSeparation = (int) separation;
		}
		switch (type) {
			case 0:
				// Type 0 orients against the segment midpoint: the sum of the ends is halved by
				// shifting, and the normal is flipped if it points from a's reference vertex
				// toward the midpoint.
				workB.set(p1);
				workB.x += p2.x;
				workB.y += p2.y;
				workB.x >>= 1;
				workB.y >>= 1;
				workC.set(a.worldPoint(sa.index));
				workA.setDifference(workB, workC);
				if (((long) bestContact.x * workA.x + (long) bestContact.y * workA.y >> 12) > 0)
					bestContact.scale(-1);
				break;
			case 1:
			case 2:
				// Types 1 and 2 keep the normal on the side of the already-turned axis, flipping
				// it when their dot product is zero or less.
				if (((long) bestContact.x * axis.x + (long) bestContact.y * axis.y >> 12) <= 0) {
					bestContact.scale(-1);
				}
				break;
			default:
				break;
		}

		int s, r;

		s = supportPair(worldPointsA, iStart, iEnd, bestContact, clipPoints, clipGaps);
		bestContact.scale(-1);
		r = supportPair(axisPoints, 0, 2, bestContact, clipPoints2, clipGaps2);
		if (s == 1 && r == 1) return new Manifold(clipPoints[0], clipPoints2[0], a, b);
		altContact.x = bestContact.x;
		altContact.y = bestContact.y;
		altContact.scale(-1);
		manifold = init(manifold, altContact, a, ai, b, bi);
		return finishManifold(manifold, bestContact, s, r,
				worldPointsA, iStart, iEnd,
				axisPoints, 0, 2);
	}

	/**
	 * Turns the two support results into contacts. With one point on one side and two on the
	 * other, the single point is a vertex hitting a face and becomes the only contact, at
	 * bestSeparation. With two and two, the points are compared along the tangent (cross product
	 * with the normal), and the inner end of each side of the overlap becomes a contact.
	 */
	private static Manifold finishManifold(Manifold manifold, Vec2 axis, int sa, int sb, Vec2[] va, int sva, int eva, Vec2[] vb, int svb, int evb) {
		if (sa == 1 && sb == 2) {
			manifold.setContact(clipPoints[0], bestSeparation, true);
			return manifold;
		}
		if (sa == 2 && sb == 1) {
			manifold.setContact(clipPoints2[0], bestSeparation, false);
			return manifold;
		}
		if (sa == 2 && sb == 2) {
			int curA, curB;
			curA = curB = 0;
			long sortPointA, sortPointB;

			// Example: a's points at tangent 0 and 100 and b's at 40 and 200. maxA 100 < maxB 200
			// picks a's upper point, and minA 0 < minB 40 picks b's lower point, so the contacts
			// sit at 100 and 40.
			sortPointA = ((long) clipPoints[0].x * axis.y - (long) clipPoints[0].y * axis.x) >> 12;
			sortPointB = ((long) clipPoints[1].x * axis.y - (long) clipPoints[1].y * axis.x) >> 12;
			long minA, maxA, minB, maxB;
			minA = maxA = sortPointA;
			// curA ends as the index of a's lower point, so curA ^ 1 is the upper one; curB works
			// the same way for b.
			if (minA > sortPointB) {
				minA = sortPointB;
				curA = 1;
			} else if (minA < sortPointB) maxA = sortPointB;
			sortPointA = ((long) clipPoints2[0].x * axis.y - (long) clipPoints2[0].y * axis.x) >> 12;
			sortPointB = ((long) clipPoints2[1].x * axis.y - (long) clipPoints2[1].y * axis.x) >> 12;
			minB = maxB = sortPointA;
			if (minB > sortPointB) {
				minB = sortPointB;
				curB = 1;
			} else if (maxB < sortPointB) maxB = sortPointB;

			/* The upper contact belongs to the shape whose points end first */
			if (maxA < maxB) {
				int depth;
				// Each depth is reduced by how far that point sits behind its shape's lowest
				// point, the gap supportPair stored.
				depth = contactDepth(clipPoints[curA ^ 1], true, vb, svb, evb);
				manifold.setContact(clipPoints[curA ^ 1], depth - clipGaps[curA ^ 1], true);
			} else {
				int depth;
				depth = contactDepth(clipPoints2[curB ^ 1], false, va, sva, eva);
				manifold.setContact(clipPoints2[curB ^ 1], depth - clipGaps2[curB ^ 1], false);
			}

			/* The lower contact belongs to the shape whose points start last */
			if (minA < minB) {
				int depth;
				depth = contactDepth(clipPoints2[curB], false, va, sva, eva);
				manifold.setContactAlt(clipPoints2[curB], depth - clipGaps2[curB], false);
			} else {
				int depth;
				depth = contactDepth(clipPoints[curA], true, vb, svb, evb);
				manifold.setContactAlt(clipPoints[curA], depth - clipGaps[curA], true);
			}
			return manifold;
		}
		return null;
	}

	/*
	 * Distance from the contact point to the nearest crossed edge of the other
	 * shape along the contact normal, negative when it lies on the normal's
	 * side; the best separation when the normal is not this shape's.
	 */
	private static final int contactDepth(Vec2 contactPoint, boolean isA, Vec2[] pointsOfB, int firstB, int lastB) {
		if (flipped == isA) {
			workB.set(contactPoint);
			Vec2 normal = isA ? altContact : bestContact;
			// The cast segment runs from the point along the normal for bestSeparation * 1000
			// units. It uses altContact (b toward a) for a's points and bestContact (a toward b)
			// for b's.
			workB.addScaled(normal, bestSeparation * 1000);
			int distance, closest, depth = 0;
			closest = -1;
			int previousPoint, currentPoint;
			// Starting previousPoint at the last index makes the first pair the closing edge from
			// last to first, so every edge of the range is tested once.
			previousPoint = lastB - 1;
			for (currentPoint = firstB; currentPoint < lastB; currentPoint++) {
				// The crossing is read back from workC, the output argument, and workD measures it
				// from the contact point.
				if (Vec2.intersectSegments(pointsOfB[currentPoint], pointsOfB[previousPoint], contactPoint, workB, workC)) {
					workD.set(contactPoint);
					workD.subtract(workC);
					distance = workD.length();
					if (closest == -1 || closest > distance) {
						closest = distance;
						depth = closest;
						// The nearest crossing wins. Its distance turns negative when the contact
						// point lies beyond the crossing in the normal's direction.
						if (((long) normal.x * workD.x + (long) normal.y * workD.y >> 12) > 0) depth = -depth;
					}
				}
				previousPoint = currentPoint;
			}

			if (closest == -1) return 0;

			return depth;
		} else return bestSeparation;
	}

	/**
	 * Builds the single contact for a clipped shape against disc b with shape sb. When s == 1, the
	 * lone lowest point of the clipped shape is the contact. When s == 2, an edge faces the disc,
	 * so the contact is the disc's surface point facing that edge. axis is negated in place, which
	 * changes the shared bestContact that both callers pass.
	 */
	private static Manifold finishSingle(Manifold manifold, Collider b, Shape sb, Vec2 axis, int s) {
		if (s == 1) {
			manifold.setContact(clipPoints[0], bestSeparation, true);
			return manifold;
		}
		if (s == 2) {
			axis.scale(-1);
			workB.set(b.position);
			workB.addScaled(axis, -sb.radius);
			manifold.setContact(workB, bestSeparation, false);
			return manifold;
		}
		return null;
	}

	/**
	 * Overlap of two point sets along normal. It is positive for penetration, negative for a gap
	 * the per-point normals still allow, and Integer.MIN_VALUE when neither is the case. Each
	 * set's lowest and highest projections bound it, and the normals at the points setting those
	 * bounds give the tolerance.
	 */
	private static long separationAlongNormal(Vec2[] pointsA, int startA, int endA, Vec2[] pointsB, int startB, int endB, Vec2 normal) {
		long supA, supB, fA, fB, leastA, leastB, mostA, mostB, greatestA, greatestB;
		leastA = leastB = mostA = mostB = 0;
		// Both bounds start at the first point, which the loop then revisits as a minimum.
		greatestA = supA = pointsA[startA].x * (long) normal.x + pointsA[startA].y * (long) normal.y >> 12;
		for (int i = startA; i < endA; i++) {
			fA = pointsA[i].x * (long) normal.x + pointsA[i].y * (long) normal.y >> 12;
			fB = normalsA[i].x * (long) normal.x + normalsA[i].y * (long) normal.y >> 12;
			// A point at or below the current minimum moves it. If that point's normal faces
			// against the axis, its projection becomes leastA; otherwise leastA keeps its earlier
			// value.
			if (fA <= supA) {
				supA = fA;
				if (fB < 0) leastA = fB;
			} else if (fA >= greatestA) {
				greatestA = fA;
				if (fB > 0) mostA = fB;
			}
		}
		greatestB = supB = pointsB[startB].x * (long) normal.x + pointsB[startB].y * (long) normal.y >> 12;
		for (int j = startB; j < endB; j++) {
			fA = pointsB[j].x * (long) normal.x + pointsB[j].y * (long) normal.y >> 12;
			fB = normalsB[j].x * (long) normal.x + normalsB[j].y * (long) normal.y >> 12;
			if (fA <= supB) {
				supB = fA;
				if (fB < 0) leastB = fB;
			} else if (fA >= greatestB) {
				greatestB = fA;
				if (fB > 0) mostB = fB;
			}
		}

		// Each side's tolerance also takes the other side's upper normal, reversed. Example: A
		// spans 0..10 and B 15..20 with zero tolerances, so supB - greatestA = 5 > 0 and there is
		// no solution; with leastB = -8 it passes and -5 is returned. A over 0..10 and B over
		// 8..20 gives max(-20, -2) negated, an overlap of 2.
		leastA = Math.min(leastA, -mostB);
		leastB = Math.min(leastB, -mostA);

		/* If there is a possible solution */
		if ((supA - greatestB) <= -leastA && (supB - greatestA) <= -leastB) {
			/* Get the best solution */
			if ((supA - greatestB) > (supB - greatestA))
				return -(supA - greatestB);
			return -(supB - greatestA);
		}
		return Integer.MIN_VALUE;
	}

	/**
	 * Like separationAlongNormal, but the second set is a disc of the given radius around pB,
	 * whose single normal is normalsB[startB].
	 */
	private static long separationAlongAxis(Vec2[] pointsA, int startA, int endA, Vec2 pB, int radius, int startB, Vec2 normal) {
		long supA, supB, fA, fB, leastA, leastB, mostA, mostB, greatestA, greatestB;
		leastA = leastB = mostA = mostB = 0;
		greatestA = supA = pointsA[startA].x * (long) normal.x + pointsA[startA].y * (long) normal.y >> 12;
		for (int i = startA; i < endA; i++) {
			fA = pointsA[i].x * (long) normal.x + pointsA[i].y * (long) normal.y >> 12;
			fB = normalsA[i].x * (long) normal.x + normalsA[i].y * (long) normal.y >> 12;
			if (fA <= supA) {
				supA = fA;
				if (fB < 0) leastA = fB;
			} else if (fA >= greatestA) {
				greatestA = fA;
				if (fB > 0) mostA = fB;
			}
		}
		/* The other side is a disc around pB */
		supB = (pB.x * (long) normal.x + pB.y * (long) normal.y >> 12) - radius;
		greatestB = (pB.x * (long) normal.x + pB.y * (long) normal.y >> 12) + radius;

		// The disc's one normal feeds leastB when it faces against the axis, otherwise mostB.
		if ((fB = normalsB[startB].x * (long) normal.x + normalsB[startB].y * (long) normal.y >> 12) < 0) leastB = fB;
		else mostB = fB;

		leastA = Math.min(leastA, -mostB);
		leastB = Math.min(leastB, -mostA);

		/* If there is a possible solution */
		if ((supA - greatestB) <= -leastA && (supB - greatestA) <= -leastB) {
			/* Get the best solution */
			if ((supA - greatestB) > (supB - greatestA))
				return -(supA - greatestB);
			return -(supB - greatestA);
		}
		return Integer.MIN_VALUE;
	}

	/**
	 * Finds the points of the range lowest along axis and puts the lowest in out[0] with gap 0.
	 * The second-lowest is kept, with its gap in separations[1], only when it lies less than the
	 * larger of 16384 and bestSeparation above the lowest. It returns how many points were kept.
	 * The range must hold at least two points, as start + 1 is always read.
	 */
	private static int supportPair(Vec2[] points, int start, int end, Vec2 axis, Vec2[] out, int[] separations) {
		int best, second, i;
		best = second = start;
		long supA, supB, fA;
		supA = points[start].x * (long) axis.x + points[start].y * (long) axis.y >> 12;
		i = start + 1;
		// Seeds best and second from the first two points, ordered by projection.
		if ((supB = points[i].x * (long) axis.x + points[i].y * (long) axis.y >> 12) < supA) {
			long s = supA;
			second = best;
			supA = supB;
			best = i;
			supB = s;
		} else second = i;
		// Each later point either becomes the new lowest, pushing the old lowest to second, or
		// replaces second when below it.
		for (i += 1; i < end; i++) {
			if ((fA = points[i].x * (long) axis.x + points[i].y * (long) axis.y >> 12) < supA) {
				supB = supA;
				second = best;
				supA = fA;
				best = i;
			} else if (fA < supB) {
				supB = fA;
				second = i;
			}
		}
		separations[0] = 0;
		out[0] = points[best];
		// Example: projections 0, 20000 and 40000, with bestSeparation at most 16384, keep only
		// the first point. Projections 0 and 500 keep both, with a gap of 500.
		if (supB < (int) supA + Math.max(16384, bestSeparation)) {
			separations[1] = (int) (supB - supA);
			out[1] = points[second];
			return 2;
		}
		return 1;
	}

	/**
	 * A manifold passed in is reset and re-initialised in place. With none, one is popped from
	 * ManifoldPool when it has free entries, otherwise a new one is created.
	 */
	private static Manifold init(Manifold manifold, Vec2 normalToPushAOut, Collider a, int ai, Collider b, int bi) {
		if (manifold == null) {
			if (ManifoldPool.count > 0) {
				manifold = ManifoldPool.free[--ManifoldPool.count];
				// The popped slot is nulled so the pool no longer refers to a manifold that is now
				// in use.
				ManifoldPool.free[ManifoldPool.count] = null;
				manifold.clear();
				manifold.init(normalToPushAOut, a, ai, b, bi);
			} else manifold = new Manifold(normalToPushAOut, a, ai, b, bi);
		} else {
			manifold.reset();
			manifold.init(normalToPushAOut, a, ai, b, bi);
		}
		return manifold;
	}
}
