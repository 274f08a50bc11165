package unnamed;

import java.util.TimerTask;

/**
 * Steps the layer's sprite one frame and moves the layer, as FrameTickTask does for ParallaxLayer.
 */
final class ScrollTaskThree
  extends TimerTask
{
  private ScrollLayerThree owner;
  
  public ScrollTaskThree(ScrollLayerThree layer)
  {
    owner = layer;
  }
  
  public final void run()
  {
    owner.sprite.nextFrame();
    owner.advance();
  }
}
