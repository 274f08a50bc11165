/*
 * Timer task that steps both sprites of its ParallaxLayer one frame, then calls the layer's
 * advance.
 */
package unnamed;

import java.util.TimerTask;

final class FrameTickTask
  extends TimerTask
{
  private ParallaxLayer owner;
  
  public FrameTickTask(ParallaxLayer layer)
  {
    owner = layer;
  }
  
  public final void run()
  {
    owner.sprite.nextFrame();
    owner.sprite2.nextFrame();
    owner.advance();
  }
}
