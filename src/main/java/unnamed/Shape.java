package unnamed;

/**
 * The outline of a body: vertices around its centre in fixed point. A shape with one vertex or
 * none is a disc of the given radius.
 */
public class Shape {

	public Vec2[] vertices = new Vec2[0];
	public int radius;
	public int extent;
	public int index = -1;
	int mass = 1;

	/**
	 * w by h pixels centred on the origin, clockwise on the screen from the top-left corner, which
	 * comes again at the end: the solver's projections only take a vertex's motion when the vertex
	 * follows a lower one, and the top-left corner leads both upwards and to the left.
	 */
	public static Shape createRectangle(int w, int h) {
		int hw = (w << 12) / 2, hh = (h << 12) / 2;
		Shape shape = new Shape();
		shape.vertices = new Vec2[] {
				new Vec2(-hw, -hh), new Vec2(hw, -hh), new Vec2(hw, hh), new Vec2(-hw, hh), new Vec2(-hw, -hh),
		};
		shape.extent = shape.vertices[0].length();
		return shape;
	}

	public final void setMass(int mass) {
		this.mass = mass;
	}
}
