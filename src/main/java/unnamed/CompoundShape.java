package unnamed;

/** A shape made of parts; the solver only tests for it. */
public final class CompoundShape extends Shape {
}
