/*
 * Copies an existing ManifoldPool through the superclass constructor and can then scatter its
 * bodies. shufflePieces overwrites the position of each collider with a random value.
 */
package Classes;

import java.util.Random;

import unnamed.Collider;
import unnamed.ManifoldPool;
import unnamed.Vec2;

public final class JigsawBoard extends ManifoldPool {

	private Random random = new Random();
	int gridSize = 10;
	public int scrambledX, scrambledY, scrambledRotation;
	// Read and written by GameScreen while it draws the board.
	int playerY, hitX, hitY, sweepStep;

	public JigsawBoard(ManifoldPool from) {

		super(from);
	}

	public final void shufflePieces() { 

		Collider[] bodies = colliders();

		for (int i = 0; i < colliderCount(); ++i) {

			Collider b = bodies[i];
			// Random.nextInt() may be negative, so each coordinate falls in -1023..1023.
			Vec2 newPosition = new Vec2(random.nextInt() % 1024,
					random.nextInt() % 1024);
			b.getPosition().set(newPosition);
		}
	}
}
