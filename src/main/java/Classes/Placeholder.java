/*
 * Empty class with no members; ApplicationMidlet creates one instance.
 */
package Classes;

public final class Placeholder {
}
