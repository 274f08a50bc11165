package unnamed;

import java.util.TimerTask;

/**
 * Steps the layer's sprite one frame and moves the layer, as FrameTickTask does for ParallaxLayer.
 */
final class ScrollTaskTwo
  extends TimerTask
{
  private ScrollLayerTwo owner;
  
  public ScrollTaskTwo(ScrollLayerTwo layer)
  {
    owner = layer;
  }
  
  public final void run()
  {
    owner.sprite.nextFrame();
    owner.advance();
  }
}
