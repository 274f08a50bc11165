package unnamed;

import java.util.TimerTask;

/**
 * Steps the layer's sprite one frame and moves the layer, as FrameTickTask does for ParallaxLayer.
 */
final class ScrollTaskOne
  extends TimerTask
{
  private ScrollLayerOne owner;
  
  public ScrollTaskOne(ScrollLayerOne layer)
  {
    owner = layer;
  }
  
  public final void run()
  {
    owner.sprite.nextFrame();
    owner.advance();
  }
}
