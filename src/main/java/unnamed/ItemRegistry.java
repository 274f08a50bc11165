/*
 * Keeps shapes in registration order and gives each new shape its slot number as its index; the
 * copy constructor shares the same shape objects rather than copying them.
 */
package unnamed;

import java.util.Vector;

public final class ItemRegistry
{
  private Vector items = new Vector();
  
  public ItemRegistry() {}
  
  public ItemRegistry(ItemRegistry other)
  {
    for (int i = 0; i < other.items.size(); i++) {
      items.addElement(other.items.elementAt(i));
    }
  }
  
  public final void register(Shape shape)
  {
    // Already registered shapes keep their index
    if (shape.index >= 0) {
      return;
    }
    shape.index = items.size();
    items.addElement(shape);
  }
}
