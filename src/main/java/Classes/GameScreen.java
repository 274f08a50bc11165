/*
 * Runs the game canvas. At construction it scales every image to the screen size, builds the
 * walker and hazard layers and their sprites, schedules a Ticker on a 100 ms Timer, and resets
 * play state. Each paint first shows a helicopter intro; once the player taps or presses 5, it
 * draws the level's colliders, rope and sweep lines, the layers, wind gusts and scores, and calls
 * checkCollisions to score walker hits or flag a hazard hit. Score values drive stages, wind and
 * the win, and state such as running, gameOver, score and mode is kept in public static fields.
 * Keys and taps move a highlight over the top bar, play area and bottom bar, pause or resume play,
 * and hold the fire flag that paint turns into the level's sweepStep. A hit followed by the
 * helicopter reaching the water, or a score of 60, starts a game-over sequence counted in paints,
 * which saves the best score through Storage and ends on a score panel or the level screen.
 */
package Classes;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Collider;
import unnamed.Hinge;
import unnamed.ParallaxLayer;
import unnamed.ScrollLayerOne;
import unnamed.ScrollLayerThree;
import unnamed.ScrollLayerTwo;
import unnamed.Sweep;
import unnamed.Vec2;

public final class GameScreen
extends Canvas {
    private Font font;
    /**
     * Board supplied by setLevel. paint reads its playerY, hitX, hitY and sweepStep and draws its
     * colliders, hazards and sweep, so it must be set before the first paint in game mode.
     */
    private JigsawBoard level;
    /**
     * Highlighted slot: 0 is the top bar, menuMiddle is the play area and menuMiddle + 1 is the
     * bottom bar. paint draws the yellow marker from it and the -5 key acts on it.
     */
    private int menuIndex;
    /**
     * Lowest and highest reachable slots, set once in the constructor from menuEnabled. With both
     * bars enabled the range is 0 to 2.
     */
    private int menuMin;
    private int menuMax;
    private int menuMiddle;
    private boolean sizeMatches;
    /**
     * Canvas size, read once in the constructor and used by every image loader and all layout.
     * Later size changes only flip sizeMatches and never update these.
     */
    private static int screenWidth;
    private static int screenHeight;
    /**
     * Smaller and larger of the two screen dimensions, passed to levelScreen.setSize in that order
     * whatever the orientation.
     */
    private int shortSide;
    private int longSide;
    /**
     * paint and the key handlers branch on mode. The static block sets MODE_GAME to 1 and
     * MODE_LEVEL to 3 and starts in game mode, and the game-over countdown in paint can switch it
     * to MODE_LEVEL.
     */
    public static int mode;
    public static int MODE_GAME;
    public static int MODE_LEVEL;
    /**
     * 0 means no overlay. checkCollisions sets 1 or 2 depending on which of a walker layer's two
     * sprites was hit, and paint then draws hitSprite or hitSprite2 over the hero.
     */
    public static int hitState;
    private LevelScreen levelScreen;
    private ApplicationMidlet midlet;
    public boolean readyShown;
    /**
     * Created once in the constructor. It runs a Ticker built with this canvas every 100 ms, after
     * an initial 100 ms delay.
     */
    private Timer timer;
    /**
     * Cleared on pause, hide, game over and the exit key. paint draws the play scene only while it
     * is true, but the overlays after that block are drawn either way.
     */
    public static boolean running;
    /**
     * Set on hazard contact or when the hero's hit position leaves the screen. paint then marks
     * every collider hit and waits for the helicopter to touch the water. It also blocks the
     * play-area tap handling.
     */
    private boolean playerHit;
    public static boolean gameOver;
    private static boolean gameFinished;
    /**
     * Paint counters for the game-over sequence: explodeFrame counts the first 20 paints and
     * finishFrame the next 20, after which gameFinished is set.
     */
    private int explodeFrame;
    private int finishFrame;
    /**
     * Shift applied to both bars: 15 on screens up to 320 px high, otherwise 0. On a 240x320
     * screen the top bar ends at 50 - 15 = 35 and the bottom bar starts at 320 - 50 + 15 = 285.
     */
    public static int topOffset;
    /**
     * Index 0 is the top bar and index 1 the bottom bar. The constructor derives menuMin and
     * menuMax from it, so changing it later does not change the reachable slots.
     */
    private static boolean[] menuEnabled;
    private boolean paused;
    /**
     * True while 5 or a play-area touch is held. A scoring hit in checkCollisions also clears it.
     */
    private boolean firing = false;
    public boolean levelFinished;
    private boolean windActive;
    /**
     * Armed when the helicopter and player overlap pixel by pixel, and cleared by the first
     * scoring hit, so each arming scores at most one point. Hazard checks also run only while it
     * is set.
     */
    private boolean hitCheckActive;
    public static boolean nextLevelReady;
    /**
     * Raised by paint on every frame that nextLevelReady is true. processFlags clears it and
     * counts the dismissal in alienHelpCount.
     */
    private boolean showOverlay;
    private boolean windHelpShown;
    private boolean helicopterArrived;
    private boolean helicopterDone;
    /**
     * Gates the whole play scene: paint draws colliders, layers, wind and score only while this is
     * true. Each dismissal in processFlags sets it, and both help overlays clear it, so the scene
     * stays hidden behind an overlay until the player dismisses it.
     */
    private boolean redrawNeeded;
    /**
     * Steps through four wind pushes, one per paint in which the player touches the wind sprite,
     * and wraps to 0 after the fourth.
     */
    private int shakeCount = 0;
    /**
     * 0 moves the gust right and 1 moves it left; paint flips it at the screen edges.
     */
    private int windDirection;
    /**
     * Ranges from 0 to 4 and is raised by score milestones in paint. It selects which hazard
     * layers are painted, and any value above 0 enables hazard collisions.
     */
    private int stage;
    private int windX;
    private Image backgroundImage;
    public static Image waterImage;
    public static Image enemyImage;
    public static Image enemyImage1;
    public static Image boyImage;
    public static Sprite playerSprite;
    public static Image girlImage;
    public Sprite blastSprite;
    public Sprite windSprite;
    public static Sprite hitSprite;
    public static Sprite hitSprite2;
    private Image scoreImage;
    private Image readyImage;
    private Image gameOverImage;
    private Image levelFinishImage;
    private Image nextLevelImage;
    private Image pauseImage;
    private Image touchImage;
    private Image heroImage;
    private Image hero1Image;
    private Image hero2Image;
    private Image windImage;
    private Image helicopterImage;
    private Image alienHelpImage;
    private Image windHelpImage;
    private Image blastImage;
    private Image youWinImage;
    /**
     * Frame orders for the helicopter (4 frames), the blast (the first 4 of the 5 frames in its
     * strip) and the wind (6 frames).
     */
    private int[] helicopterFrames;
    private int[] blastFrames;
    private int[] windFrames;
    private int windHelpCount;
    private int alienHelpCount;
    /**
     * The water strip has two frames. Listing each frame twice holds it for two steps of the
     * sequence.
     */
    private int[] waterFrames = {0, 0, 1, 1};
    /**
     * Holds whole points as a double. It only grows by 1.0, so the exact == milestone tests in
     * paint match.
     */
    public static double score;
    private static double maxScore;
    private String maxScoreText;
    /**
     * Array sizes come from the static counts: 4 walker layers and one layer each of the three
     * hazard kinds.
     */
    private ParallaxLayer[] boys;
    private ScrollLayerOne[] girls;
    private ScrollLayerTwo[] gunners;
    private ScrollLayerThree[] hunters;
    public static int enemyCount;
    private static int girlCount;
    private static int gunnerCount;
    private static int hunterCount;
    public Sprite waterSprite;
    public static Sprite helicopterSprite;
    /**
     * Helicopter x during the intro. It starts a quarter of the screen left of the edge and moves
     * 5 px per paint until it passes the centre.
     */
    private int helicopterX;
    private int counter;

    /**
     * Order matters here. screenWidth and screenHeight must be set before any loader runs, because
     * every scaled size is derived from them. The layer arrays must exist before createSprites
     * sizes them, and the loaders must have filled every image that createSprites cuts frames
     * from.
     */
    public GameScreen(ApplicationMidlet applicationMidlet) {
        this.helicopterFrames = new int[]{0, 1, 2, 3};
        this.blastFrames = new int[]{0, 1, 2, 3};
        this.windFrames = new int[]{0, 1, 2, 3, 4, 5};
        this.stage = 0;
        this.windHelpCount = 0;
        this.maxScoreText = "";
        // Used for both score lines and the final score panel.
        this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.sizeMatches = true;
        this.shortSide = 0;
        this.longSide = 0;
        this.counter = 0;
        this.midlet = applicationMidlet;
        // Full-screen mode is set before reading getWidth and getHeight, so the captured size is
        // that of the full-screen canvas.
        this.setFullScreenMode(true);
        this.levelScreen = new LevelScreen(applicationMidlet);
        screenHeight = this.getHeight();
        screenWidth = this.getWidth();
        if (screenHeight <= 320) {
            topOffset = 15;
        } else {
            topOffset = 0;
        }
        if (screenWidth < screenHeight) {
            this.shortSide = screenWidth;
            this.longSide = screenHeight;
        } else {
            this.shortSide = screenHeight;
            this.longSide = screenWidth;
        }
        // Every size is a fraction of the screen. On 240x320 the heroes come out 27x50 and each
        // banner image 200x100. An IOException stops this block at the failing image, leaving it
        // and all later images in the block null.
        try {
            this.backgroundImage = SplashCanvas.scaleImage(Image.createImage("/res/backgorund/bg.png"), screenWidth, screenHeight);
            this.heroImage = SplashCanvas.scaleImage(Image.createImage("/res/Actors/hero.png"), (int)(screenWidth * 0.1125), (int)(screenHeight * 0.15625));
            this.hero1Image = SplashCanvas.scaleImage(Image.createImage("/res/Actors/hero1.png"), (int)(screenWidth * 0.1125), (int)(screenHeight * 0.15625));
            this.hero2Image = SplashCanvas.scaleImage(Image.createImage("/res/Actors/hero2.png"), (int)(screenWidth * 0.1125), (int)(screenHeight * 0.15625));
            this.readyImage = SplashCanvas.scaleImage(Image.createImage("/res/item/decorators/ready.png"), (int)(screenWidth * 0.8333333333333334), (int)(screenHeight * 0.3125));
            this.gameOverImage = SplashCanvas.scaleImage(Image.createImage("/res/item/decorators/gameover.png"), (int)(screenWidth * 0.8333333333333334), (int)(screenHeight * 0.3125));
            this.scoreImage = SplashCanvas.scaleImage(Image.createImage("/res/Actors/score.png"), screenWidth, screenHeight);
            this.levelFinishImage = SplashCanvas.scaleImage(Image.createImage("/res/item/decorators/levelfinish.png"), (int)(screenWidth * 0.8333333333333334), (int)(screenHeight * 0.3125));
            this.nextLevelImage = SplashCanvas.scaleImage(Image.createImage("/res/item/decorators/nextlevel.png"), (int)(screenWidth * 0.8333333333333334), (int)(screenHeight * 0.3125));
            this.pauseImage = SplashCanvas.scaleImage(Image.createImage("/res/item/decorators/pause.png"), (int)(screenWidth * 0.8333333333333334), (int)(screenHeight * 0.3125));
            this.touchImage = SplashCanvas.scaleImage(Image.createImage("/res/item/decorators/touch.png"), (int)(screenWidth * 0.8333333333333334), (int)(screenHeight * 0.3125));
            this.windHelpImage = SplashCanvas.scaleImage(Image.createImage("/res/item/decorators/windHelp.png"), (int)(screenWidth * 0.8333333333333334), (int)(screenHeight * 0.3125));
            this.alienHelpImage = SplashCanvas.scaleImage(Image.createImage("/res/item/decorators/alienHelp.png"), (int)(screenWidth * 0.8333333333333334), (int)(screenHeight * 0.3125));
            this.youWinImage = SplashCanvas.scaleImage(Image.createImage("/res/item/decorators/youwin.png"), (int)(screenWidth * 0.8333333333333334), (int)(screenHeight * 0.3125));
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        // Each loader swallows its own exceptions, so a failed load leaves that image null, and
        // createSprites dereferences every image.
        loadActorImages();
        loadWaterImage();
        this.loadHelicopterImage();
        this.loadWindImage();
        loadEnemyImages();
        this.loadBlastImage();
        this.levelScreen.setSize(this.shortSide, this.longSide);
        // Each walker layer is constructed, then initialized and started. Its sprite sizes are
        // given later in createSprites.
        this.boys = new ParallaxLayer[enemyCount];
        int i = 0;
        while (i < enemyCount) {
            this.boys[i] = new ParallaxLayer();
            ++i;
        }
        i = 0;
        while (i < enemyCount) {
            this.boys[i].initialize();
            this.boys[i].start();
            ++i;
        }
        this.hunters = new ScrollLayerThree[hunterCount];
        i = 0;
        while (i < hunterCount) {
            this.hunters[i] = new ScrollLayerThree();
            ++i;
        }
        i = 0;
        while (i < hunterCount) {
            this.hunters[i].initialize();
            this.hunters[i].start();
            ++i;
        }
        this.girls = new ScrollLayerOne[girlCount];
        i = 0;
        while (i < girlCount) {
            this.girls[i] = new ScrollLayerOne();
            ++i;
        }
        i = 0;
        while (i < girlCount) {
            this.girls[i].initialize();
            this.girls[i].start();
            ++i;
        }
        this.gunners = new ScrollLayerTwo[gunnerCount];
        i = 0;
        while (i < gunnerCount) {
            this.gunners[i] = new ScrollLayerTwo();
            ++i;
        }
        i = 0;
        while (i < gunnerCount) {
            this.gunners[i].initialize();
            this.gunners[i].start();
            ++i;
        }
        // Slot 1, the play area, is selected at start. Without the top bar menuMin becomes 1, and
        // without the bottom bar menuMax stays at 1.
        this.menuMiddle = 1;
        this.menuIndex = 1;
        if (menuEnabled[0]) {
            this.menuMin = 0;
        } else {
            this.menuMin = 1;
        }
        if (menuEnabled[1]) {
            this.menuMax = this.menuMiddle + 1;
        } else {
            this.menuMax = this.menuMiddle;
        }
        // Called directly so that sizeMatches reflects the starting size compared with Config,
        // without waiting for a size-change event.
        this.sizeChanged(screenWidth, screenHeight);
        this.createSprites();
        // The null check keeps a single Timer, and resetState does not reschedule it.
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new Ticker(this), 100L, 100L);
        }
        this.resetState();
    }

    /**
     * Returns every per-game flag and counter to its start value so a new game can run on this
     * same canvas. It also puts the helicopter back at its intro start and re-reads the best score
     * stored under MAXscore. Sprites, images and the Timer are kept.
     */
    public final void resetState() {
        running = true;
        this.readyShown = true;
        this.windActive = false;
        this.levelFinished = false;
        this.paused = false;
        this.redrawNeeded = false;
        this.windHelpShown = false;
        this.showOverlay = false;
        this.playerHit = false;
        this.helicopterArrived = false;
        this.windHelpCount = 0;
        this.alienHelpCount = 0;
        gameOver = false;
        gameFinished = false;
        this.counter = 0;
        score = 0.0;
        this.windX = 0;
        this.stage = 0;
        this.explodeFrame = 0;
        this.finishFrame = 0;
        this.windDirection = 0;
        gameFinished = false;
        hitState = 0;
        this.shakeCount = 0;
        this.hitCheckActive = false;
        nextLevelReady = false;
        this.helicopterDone = false;
        // Starts the helicopter off screen; on a 240 px screen that is x = -60.
        this.helicopterX = -screenWidth / 4;
        this.maxScoreText = Storage.load("MAXscore");
        // An empty result sets maxScore to 0.0. Text that does not parse leaves maxScore at
        // whatever it held before, since the catch only returns.
        if (this.maxScoreText.length() == 0) {
            maxScore = 0.0;
            return;
        }
        try {
            // The stored value is written from a double, e.g. "12.0".
            maxScore = Double.parseDouble(this.maxScoreText);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    /**
     * The game is drawn only when the canvas exactly matches the size in Config. Any other size makes
     * paint show the orientation message instead.
     */
    protected final void sizeChanged(int width, int height) {
        if (width == Config.screenWidth && height == Config.screenHeight) {
            this.sizeMatches = true;
            return;
        }
        this.sizeMatches = false;
    }

    /**
     * Both enemy strips hold six frames side by side, which createSprites cuts with width / 6. On
     * 240x320 each frame is 30 px wide in a 180 px strip, 13 px high for Enemy.png and 30 px for
     * Enemy1.png. Any failure leaves the image null.
     */
    private static void loadEnemyImages() {
        try {
            int frameWidth = (int)(screenWidth * 0.125);
            int stripWidth = frameWidth * 6;
            int enemyHeight = (int)(screenHeight * 0.040625);
            int enemy1Height = (int)(screenHeight * 0.09375);
            enemyImage = SplashCanvas.scaleImage(Image.createImage("/res/Actors/Enemy.png"), stripWidth, enemyHeight);
            enemyImage1 = SplashCanvas.scaleImage(Image.createImage("/res/Actors/Enemy1.png"), stripWidth, enemy1Height);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    /**
     * On 240x320 this gives five 50 px frames in a 250x50 strip.
     */
    private void loadBlastImage() {
        try {
            int frameWidth = (int)(screenWidth * 0.20833333333333337);
            int stripWidth = frameWidth * 5;
            int height = (int)(screenHeight * 0.15625);
            this.blastImage = SplashCanvas.scaleImage(Image.createImage("/res/backgorund/blast.png"), stripWidth, height);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    /**
     * Cuts sprites from the loaded strips. Frame width is strip width divided by the frame count
     * the loader used: 2 for boy and girl, 6 for enemies and wind, 5 for blast and 4 for
     * helicopter. Water is split into two frames by height. Each walker layer gets both its boy
     * and girl frame sizes.
     */
    private void createSprites() {
        int i = 0;
        while (i < enemyCount) {
            this.boys[i].setSize(boyImage.getWidth() / 2, boyImage.getHeight(), girlImage.getWidth() / 2, girlImage.getHeight());
            ++i;
        }
        i = 0;
        while (i < hunterCount) {
            this.hunters[i].createSprite(enemyImage1.getWidth() / 6, enemyImage1.getHeight());
            ++i;
        }
        i = 0;
        while (i < hunterCount) {
            this.girls[i].createSprite(enemyImage1.getWidth() / 6, enemyImage1.getHeight());
            ++i;
        }
        i = 0;
        while (i < gunnerCount) {
            this.gunners[i].createSprite(enemyImage.getWidth() / 6, enemyImage.getHeight());
            ++i;
        }
        this.waterSprite = new Sprite(waterImage, waterImage.getWidth(), waterImage.getHeight() / 2);
        this.waterSprite.setFrameSequence(this.waterFrames);
        helicopterSprite = new Sprite(this.helicopterImage, this.helicopterImage.getWidth() / 4, this.helicopterImage.getHeight());
        helicopterSprite.setFrameSequence(this.helicopterFrames);
        playerSprite = new Sprite(this.heroImage, this.heroImage.getWidth(), this.heroImage.getHeight());
        hitSprite = new Sprite(this.hero1Image, this.hero1Image.getWidth(), this.hero1Image.getHeight());
        hitSprite2 = new Sprite(this.hero2Image, this.hero2Image.getWidth(), this.hero2Image.getHeight());
        this.windSprite = new Sprite(this.windImage, this.windImage.getWidth() / 6, this.windImage.getHeight());
        this.windSprite.setFrameSequence(this.windFrames);
        this.blastSprite = new Sprite(this.blastImage, this.blastImage.getWidth() / 5, this.blastImage.getHeight());
        this.blastSprite.setFrameSequence(this.blastFrames);
    }

    /**
     * Six frames, each a third of the screen wide, with height 0.46875 * 5 / 4 of the screen. On
     * 240x320 that is 80 px frames in a 480x187 strip, because 187.5 is truncated.
     */
    private void loadWindImage() {
        try {
            int frameWidth = (int)(screenWidth * 0.3333333333333333);
            int stripWidth = frameWidth * 6;
            int height = (int)(screenHeight * 0.46875 * 5.0 / 4.0);
            this.windImage = SplashCanvas.scaleImage(Image.createImage("/res/backgorund/wind.png"), stripWidth, height);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    /**
     * Four frames (<< 2), each half the screen wide. On 240x320 that is 120 px frames, a 480x40
     * strip.
     */
    private void loadHelicopterImage() {
        try {
            int frameWidth = (int)(screenWidth * 0.5);
            int stripWidth = frameWidth << 2;
            int height = (int)(screenHeight * 0.125);
            this.helicopterImage = SplashCanvas.scaleImage(Image.createImage("/res/Actors/helicopter.png"), stripWidth, height);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    /**
     * The boy and girl strips are each two frames wide. On 240x320 each frame is 33 px, giving a
     * 66x29 strip for the boy and 66x26 for the girl.
     */
    private static void loadActorImages() {
        try {
            int frameWidth = (int)(screenWidth * 0.1375);
            int boyWidth = frameWidth << 1;
            int boyHeight = (int)(screenHeight * 0.090625);
            int girlFrameWidth = (int)(screenWidth * 0.1375);
            int girlWidth = girlFrameWidth << 1;
            int girlHeight = (int)(screenHeight * 0.08125);
            boyImage = SplashCanvas.scaleImage(Image.createImage("/res/Actors/boy.png"), boyWidth, boyHeight);
            girlImage = SplashCanvas.scaleImage(Image.createImage("/res/Actors/girl.png"), girlWidth, girlHeight);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    /**
     * A full-width strip with two frames stacked vertically. On a 320 px screen each frame is 18
     * px high and the strip is 36 px.
     */
    private static void loadWaterImage() {
        try {
            int frameHeight = (int)(screenHeight * 0.05625);
            int height = frameHeight << 1;
            waterImage = SplashCanvas.scaleImage(Image.createImage("/res/backgorund/water.png"), screenWidth, height);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    /**
     * Each walker test rechecks hitCheckActive, so once one sprite has scored, no other walker can
     * score in the same call. Hazard contact does not clear hitCheckActive, so playerHit is set
     * and the blast drawn on every paint the overlap lasts.
     */
    private void checkCollisions(Graphics graphics) {
        if (this.hitCheckActive) {
            // The walkers and hazards animate, and MicroEmulator's pixel-level test throws for any
            // frame but the first of a sheet, so they are tested by their frame rectangles.
            int i = 0;
            while (i < enemyCount) {
                if (this.hitCheckActive && playerSprite.collidesWith(this.boys[i].sprite, false)) {
                    // Besides moving the walker, a hit clears firing, so paint restores the larger
                    // sweepStep.
                    this.boys[i].xs[0] = screenWidth;
                    this.hitCheckActive = false;
                    score += 1.0;
                    hitState = 1;
                    this.firing = false;
                }
                if (this.hitCheckActive && playerSprite.collidesWith(this.boys[i].sprite2, false)) {
                    this.boys[i].xs2[0] = -screenWidth;
                    this.hitCheckActive = false;
                    score += 1.0;
                    hitState = 2;
                    this.firing = false;
                }
                ++i;
            }
            // Hazards are tested only once stage is above 0.
            if (this.stage > 0) {
                i = 0;
                while (i < hunterCount) {
                    if (playerSprite.collidesWith(this.hunters[i].sprite, false)) {
                        this.drawExplosion(graphics);
                        this.playerHit = true;
                    }
                    if (playerSprite.collidesWith(this.girls[i].sprite, false)) {
                        this.drawExplosion(graphics);
                        this.playerHit = true;
                    }
                    if (playerSprite.collidesWith(this.gunners[i].sprite, false)) {
                        this.drawExplosion(graphics);
                        this.playerHit = true;
                    }
                    ++i;
                }
            }
        }
        // This pixel-level test runs on every call, armed or not. Touching the helicopter again
        // re-arms scoring and clears the hit overlay.
        if (helicopterSprite.collidesWith(playerSprite, true)) {
            this.hitCheckActive = true;
            hitState = 0;
        }
    }

    /**
     * Uses the hit position that paint recorded from the hero's collider in this same frame.
     */
    private void drawExplosion(Graphics graphics) {
        this.blastSprite.setPosition(this.level.hitX, this.level.hitY);
        this.blastSprite.paint(graphics);
    }

    /**
     * Stops play, moves the highlight to the top bar and saves a new best score before drawing. A
     * score of 60, the first value above 59, gets the win image and any lower score gets the
     * game-over image, centred at three eighths of the screen height.
     */
    private void drawGameOver(Graphics graphics) {
        this.menuIndex = 0;
        running = false;
        if (score > maxScore) {
            maxScore = score;
            Storage.save("MAXscore", "" + maxScore);
        }
        graphics.drawImage(this.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        if (score > 59.0) {
            graphics.drawImage(this.youWinImage, screenWidth / 2, screenHeight * 3 / 8, Graphics.HCENTER | Graphics.VCENTER);
            return;
        }
        graphics.drawImage(this.gameOverImage, screenWidth / 2, screenHeight * 3 / 8, Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * Draws one frame and also advances game state. The intro position, stage and wind changes,
     * the gust's movement, collisions and the game-over countdown all move once per paint.
     * Overlays drawn later in the method appear above the scene.
     */
    protected final void paint(Graphics graphics) {
        if (!this.sizeMatches) {
            int width = this.getWidth();
            int height = this.getHeight();
            graphics.setColor(25, 25, 25);
            graphics.fillRect(0, 0, width, height);
            graphics.setColor(255, 255, 255);
            // These lines only guide the user back; no game state is touched.
            graphics.drawString("screen orientation change", width / 2, 55, Graphics.HCENTER | Graphics.TOP);
            graphics.drawString("is not supported", width / 2, 75, Graphics.HCENTER | Graphics.TOP);
            graphics.drawString("Please switch back to", width / 2, 95, Graphics.HCENTER | Graphics.TOP);
            graphics.drawString("previous screen orientation", width / 2, 115, Graphics.HCENTER | Graphics.TOP);
            return;
        }
        graphics.drawImage(this.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        if (mode == MODE_GAME) {
            if (running) {
                if (!this.helicopterDone) {
                    // Intro: the helicopter flies in until it reaches the middle of the screen.
                    helicopterSprite.setPosition(this.helicopterX, this.level.playerY + helicopterSprite.getHeight() * 3 / 2);
                    helicopterSprite.paint(graphics);
                    // The hero hangs below the helicopter's centre, and the red line from two to
                    // three helicopter heights below playerY is its rope.
                    playerSprite.setPosition(this.helicopterX + helicopterSprite.getWidth() / 2, this.level.playerY + helicopterSprite.getHeight() * 3);
                    playerSprite.paint(graphics);
                    graphics.setColor(255, 0, 0);
                    graphics.drawLine(this.helicopterX + helicopterSprite.getWidth() / 2, this.level.playerY + 2 * helicopterSprite.getHeight(), this.helicopterX + helicopterSprite.getWidth() / 2, this.level.playerY + helicopterSprite.getHeight() * 3);
                    // Example on a 240 px screen with a 120 px helicopter frame: x starts at -60
                    // and the limit is 60, so after 25 steps x reaches 65 and the touch prompt
                    // appears. x then stays there until processFlags ends the intro.
                    if (this.helicopterX > screenWidth / 2 - helicopterSprite.getWidth() / 2) {
                        this.helicopterArrived = true;
                    } else {
                        this.helicopterX += 5;
                    }
                    if (this.helicopterArrived) {
                        graphics.drawImage(this.touchImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    }
                } else {
                    if (this.redrawNeeded) {
                        JigsawBoard currentLevel = this.level;
                        int colliderCount = currentLevel.colliderCount();
                        Collider[] colliders = currentLevel.colliders();
                        int ropeCount = currentLevel.actorCount();
                        Hinge[] ropes = currentLevel.hazards();
                        graphics.setColor(0, 0, 0);
                        int i = 0;
                        while (i < colliderCount) {
                            Collider collider = colliders[i];
                            Vec2[] points = collider.worldVertices();
                            // A kind 1 collider drives the helicopter and sets playerY, and any
                            // other kind is the hero. Both are drawn at the first world vertex,
                            // once for each of the points.length - 1 inner steps.
                            int j = 0;
                            while (j < points.length - 1) {
                                if (collider.kind() == 1) {
                                    currentLevel.playerY = points[0].y();
                                    helicopterSprite.setPosition(points[0].x(), points[0].y());
                                    helicopterSprite.paint(graphics);
                                } else {
                                    playerSprite.setFrame(0);
                                    playerSprite.setPosition(points[0].x(), points[0].y());
                                    playerSprite.paint(graphics);
                                    // The hero's position becomes the hit point used by
                                    // drawExplosion and by the off-screen test further down.
                                    currentLevel.hitX = points[0].x();
                                    currentLevel.hitY = points[0].y();
                                    if (hitState == 1) {
                                        hitSprite.setFrame(0);
                                        hitSprite.setPosition(points[0].x(), points[0].y());
                                        hitSprite.paint(graphics);
                                    } else if (hitState == 2) {
                                        hitSprite2.setFrame(0);
                                        hitSprite2.setPosition(points[0].x(), points[0].y());
                                        hitSprite2.paint(graphics);
                                    }
                                }
                                ++j;
                            }
                            ++i;
                        }
                        Sweep sweep = currentLevel.sweep();
                        graphics.setColor(0);
                        i = 0;
                        while (i < sweep.segmentCount()) {
                            graphics.drawLine(sweep.start(i).x(), sweep.start(i).y(), sweep.end(i).x(), sweep.end(i).y());
                            ++i;
                        }
                        graphics.setColor(255, 0, 0);
                        i = 0;
                        while (i < ropeCount) {
                            if (ropes[i] instanceof Hinge) {
                                Hinge rope = ropes[i];
                                // sweepStep is set at the end of this block, so the rope uses the
                                // value from the previous paint.
                                rope.speed(currentLevel.sweepStep);
                                graphics.drawLine(rope.start().x(), rope.start().y() + helicopterSprite.getHeight() / 2, rope.end().x(), rope.end().y());
                            }
                            ++i;
                        }
                        i = 0;
                        while (i < enemyCount) {
                            this.boys[i].paintLayer(graphics);
                            ++i;
                        }
                        // The water frame is half the strip, so subtracting half the strip height
                        // puts its bottom edge on the top of the bottom bar.
                        this.waterSprite.setPosition(0, screenHeight - 50 + topOffset - waterImage.getHeight() / 2);
                        this.waterSprite.paint(graphics);
                        // Hazard layers build up with stage: 1 adds hunters, 2 draws hunters and
                        // girls, 3 draws hunters and gunners, and 4 draws all three.
                        if (this.stage == 1) {
                            i = 0;
                            while (i < hunterCount) {
                                this.hunters[i].paintLayer(graphics);
                                ++i;
                            }
                        } else if (this.stage == 2) {
                            i = 0;
                            while (i < hunterCount) {
                                this.hunters[i].paintLayer(graphics);
                                ++i;
                            }
                            i = 0;
                            while (i < girlCount) {
                                this.girls[i].paintLayer(graphics);
                                ++i;
                            }
                        } else if (this.stage == 3) {
                            i = 0;
                            while (i < hunterCount) {
                                this.hunters[i].paintLayer(graphics);
                                ++i;
                            }
                            i = 0;
                            while (i < gunnerCount) {
                                this.gunners[i].paintLayer(graphics);
                                ++i;
                            }
                        } else if (this.stage == 4) {
                            i = 0;
                            while (i < hunterCount) {
                                this.hunters[i].paintLayer(graphics);
                                ++i;
                            }
                            i = 0;
                            while (i < girlCount) {
                                this.girls[i].paintLayer(graphics);
                                ++i;
                            }
                            i = 0;
                            while (i < gunnerCount) {
                                this.gunners[i].paintLayer(graphics);
                                ++i;
                            }
                        }
                        // Milestones are checked after drawing, so a new stage's hazards appear
                        // from the next paint. Score 60 sets levelFinished without a new stage,
                        // and the check after the overlays turns that into game over.
                        if (score == 10.0) {
                            this.levelFinished = true;
                            this.stage = 1;
                        } else if (score == 25.0) {
                            this.levelFinished = true;
                            this.stage = 2;
                        } else if (score == 35.0) {
                            this.levelFinished = true;
                            this.stage = 3;
                        } else if (score == 45.0) {
                            this.levelFinished = true;
                            this.stage = 4;
                        } else if (score == 60.0) {
                            this.levelFinished = true;
                        }
                        // Wind starts at each listed score and is raised again on each paint while
                        // the score stays there. The help image is offered only at 5 and 13, and
                        // only while windHelpCount is 0, so once it is dismissed it does not
                        // return until resetState.
                        if (score == 5.0) {
                            if (this.windHelpCount == 0) {
                                this.windHelpShown = true;
                            }
                            this.windActive = true;
                        } else if (score == 13.0) {
                            if (this.windHelpCount == 0) {
                                this.windHelpShown = true;
                            }
                            this.windActive = true;
                        } else if (score == 16.0) {
                            this.windActive = true;
                        } else if (score == 23.0) {
                            this.windActive = true;
                        } else if (score == 27.0) {
                            this.windActive = true;
                        } else if (score == 34.0) {
                            this.windActive = true;
                        } else if (score == 38.0) {
                            this.windActive = true;
                        } else if (score == 42.0) {
                            this.windActive = true;
                        } else if (score == 46.0) {
                            this.windActive = true;
                        } else if (score == 52.0) {
                            this.windActive = true;
                        } else if (score == 54.0) {
                            this.windActive = true;
                        } else if (score == 57.0) {
                            this.windActive = true;
                        }
                        graphics.setFont(this.font);
                        graphics.setColor(255, 0, 0);
                        graphics.drawString("Max Score:" + (int)maxScore, 0, 50 - topOffset, Graphics.TOP | Graphics.LEFT);
                        graphics.drawString("Current Score:" + (int)score, screenWidth / 2 - 2, 50 - topOffset, Graphics.TOP | Graphics.LEFT);
                        // Example on a 240 px screen with a 27 px hero: hitX below -27 or above
                        // 294 counts as a hit, so drifting out of view ends the run.
                        if (this.level.hitX < 0 - playerSprite.getWidth() || this.level.hitX > screenWidth + 2 * playerSprite.getWidth()) {
                            this.playerHit = true;
                        }
                        if (this.windActive) {
                            // The gust's bottom edge rests on the top of the bottom bar.
                            this.windSprite.setPosition(this.windX, screenHeight - 50 + topOffset - this.windImage.getHeight());
                            this.windSprite.paint(graphics);
                            if (this.windDirection == 0) {
                                this.windX += 5;
                            } else if (this.windDirection == 1) {
                                this.windX -= 5;
                            }
                            // On a 240 px screen the gust passes 240 after 49 steps, turns, and
                            // falls below 0 after 99 steps in all, which ends the gust.
                            if (this.windX > screenWidth) {
                                this.windDirection = 1;
                            } else if (this.windX < 0) {
                                this.windDirection = 0;
                                this.windActive = false;
                            }
                            // Each paint of pixel contact pushes every collider through applyWind.
                            // The four pushes are of equal size and go along -y, +y, -x and +x in
                            // turn.
                            if (playerSprite.collidesWith(this.windSprite, true)) {
                                System.out.println("AirAnination");
                                System.out.println("Shake Count" + this.shakeCount);
                                if (this.shakeCount == 0) {
                                    this.applyWind(new Vec2(0, -1048576));
                                    ++this.shakeCount;
                                } else if (this.shakeCount == 1) {
                                    this.applyWind(new Vec2(0, 1048576));
                                    ++this.shakeCount;
                                } else if (this.shakeCount == 2) {
                                    this.applyWind(new Vec2(-1048576, 0));
                                    ++this.shakeCount;
                                } else if (this.shakeCount == 3) {
                                    this.applyWind(new Vec2(1048576, 0));
                                    this.shakeCount = 0;
                                }
                            }
                        }
                        // Collisions run after the scene is drawn, so the blast from drawExplosion
                        // appears on top of it.
                        this.checkCollisions(graphics);
                        // While firing, the rope pulls with strength 1, so the hero sinks. Otherwise it
                        // pulls with screenHeight / 16, e.g. 20 on a 320 px screen.
                        if (this.firing) {
                            this.level.sweepStep = 1;
                        } else {
                            this.level.sweepStep = screenHeight / 16;
                        }
                    }
                    // Both help overlays clear redrawNeeded on every paint they are shown, which
                    // keeps the scene frozen until processFlags dismisses them.
                    if (this.windHelpShown) {
                        this.redrawNeeded = false;
                        graphics.drawImage(this.windHelpImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    if (this.showOverlay) {
                        this.redrawNeeded = false;
                        graphics.drawImage(this.alienHelpImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    }
                }
            }
            // These overlays are drawn whether or not running is set, so the ready, finish and
            // pause images still show while play is stopped.
            if (this.readyShown) {
                graphics.drawImage(this.readyImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            if (this.levelFinished) {
                graphics.drawImage(this.levelFinishImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            // Each paint with nextLevelReady set raises showOverlay again, so the alien help comes
            // back after a dismissal for as long as nextLevelReady stays true.
            if (nextLevelReady) {
                this.showOverlay = true;
                graphics.drawImage(this.nextLevelImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            // Every collider is marked hit, but the game ends only once the helicopter sprite
            // touches the water in a pixel-level test.
            if (this.playerHit || gameOver) {
                this.paused = false;
                this.markAllHit();
                if (helicopterSprite.collidesWith(this.waterSprite, true)) {
                    running = false;
                    gameOver = true;
                    this.drawGameOver(graphics);
                }
            }
            if (this.paused) {
                graphics.drawImage(this.pauseImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            // Reaching 60 sets levelFinished, so this is the path to the win image.
            if (this.levelFinished && score > 59.0) {
                gameOver = true;
                this.drawGameOver(graphics);
            }
            // The final panel repeats the best-score save, then prints both scores as doubles
            // through string concatenation, placed half a pause-image height apart.
            if (gameFinished) {
                this.menuIndex = 0;
                running = false;
                if (score > maxScore) {
                    maxScore = score;
                    Storage.save("MAXscore", "" + maxScore);
                }
                graphics.drawImage(this.scoreImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                graphics.setFont(this.font);
                graphics.setColor(0, 0, 0);
                graphics.drawString("" + maxScore + "", screenWidth / 2 + 3 * this.font.getHeight(), screenHeight / 3 - this.font.getHeight() / 3, Graphics.HCENTER | Graphics.TOP);
                graphics.drawString("" + score + "", screenWidth / 2 + 3 * this.font.getHeight(), screenHeight / 3 - this.font.getHeight() / 3 + this.pauseImage.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
            }
            // Countdown after game over: 20 paints with running held false, then 20 paints in
            // which mode switches to MODE_LEVEL if a level is selected, then gameFinished. The
            // panel above is tested earlier in paint, so it appears from the paint after
            // gameFinished is set.
            if (gameOver) {
                if (this.explodeFrame < 20) {
                    running = false;
                    ++this.explodeFrame;
                } else if (this.finishFrame < 20) {
                    ++this.finishFrame;
                    if (LevelScreen.selectedLevel != null) {
                        mode = MODE_LEVEL;
                    }
                } else {
                    gameFinished = true;
                }
            }
        } else if (mode == MODE_LEVEL) {
            this.levelScreen.paint(graphics);
        }
        // The bar highlight and banners are drawn after the scene so they stay on top in both
        // modes. Any exception here is swallowed, so the back image below is still drawn.
        try {
            if (this.menuIndex == 0) {
                graphics.setColor(246, 234, 46);
                graphics.fillRect(0, 50 - topOffset, MenuScreen.bottomBanner.getWidth(), 2);
            }
            if (this.menuIndex == this.menuMiddle + 1) {
                graphics.setColor(246, 234, 46);
                graphics.fillRect(0, screenHeight - 50 - 2 + topOffset, MenuScreen.topBanner.getWidth(), MenuScreen.topBanner.getHeight());
            }
            if (menuEnabled[0]) {
                graphics.drawImage(MenuScreen.topBanner, 0, 50 - topOffset, Graphics.BOTTOM | Graphics.LEFT);
            }
            if (menuEnabled[1]) {
                graphics.drawImage(MenuScreen.bottomBanner, 0, screenHeight - 50 + topOffset, Graphics.TOP | Graphics.LEFT);
            }
        }
        catch (Exception exception) {
        }
        // The back image sits in the bottom-right corner, and pointerPressed treats that same
        // rectangle as the exit key.
        graphics.drawImage(SplashCanvas.backImage, screenWidth - SplashCanvas.backImage.getWidth(), screenHeight - SplashCanvas.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    public final void setLevel(JigsawBoard level) {
        this.level = level;
    }

    protected final void showNotify() {
    }

    /**
     * Losing visibility pauses and stops play. showNotify does not undo this, so the player
     * resumes with the select key or a tap on the play area.
     */
    protected final void hideNotify() {
        this.paused = true;
        running = false;
    }

    public final synchronized void doNothing() {
    }

    /**
     * Advances the level, if one is set, before requesting a repaint, so the repaint draws the
     * updated positions.
     */
    public final void refresh() {
        if (this.level != null) {
            this.level.update();
        }
        this.repaint();
    }

    /**
     * Clears each pending flag once: it ends the helicopter intro, closes the wind help (counted
     * in windHelpCount) and closes the alien help (counted in alienHelpCount). Each dismissal sets
     * redrawNeeded so the scene is drawn again.
     */
    private void processFlags() {
        if (this.helicopterArrived) {
            this.helicopterDone = true;
            this.redrawNeeded = true;
            this.helicopterArrived = false;
        }
        if (this.windHelpShown) {
            this.windHelpShown = false;
            ++this.windHelpCount;
            this.redrawNeeded = true;
        }
        if (this.showOverlay) {
            this.showOverlay = false;
            ++this.alienHelpCount;
            this.redrawNeeded = true;
        }
    }

    /**
     * In game mode it handles the exit key, the select key, the two keys that move the highlight
     * and the fire keys, and ignores any other key. In level mode every key goes to levelScreen.
     */
    protected final void keyPressed(int keyCode) {
        if (mode == MODE_GAME) {
            switch (keyCode) {
                case -7: {
                    // Stops play and hands control to the midlet's menu.
                    running = false;
                    this.midlet.showMenu();
                    return;
                }
                // On a bar, this pauses and opens MenuScreen.bannerUrl. On the play area it resumes.
                case -5: {
                    if (this.menuIndex == 0) {
                        running = false;
                        this.paused = true;
                        this.openPlatformUrl();
                        return;
                    }
                    if (this.menuIndex == this.menuMiddle + 1) {
                        running = false;
                        this.paused = true;
                        this.openPlatformUrl();
                        return;
                    }
                    running = true;
                    this.paused = false;
                    return;
                }
                // -2 moves the highlight one slot toward the bottom bar and -1 one slot toward the
                // top. Landing on menuMiddle resumes play and any other slot pauses. The pause
                // state is decided before the index wraps past menuMax to menuMin, or past menuMin
                // to menuMax.
                case -2: {
                    ++this.menuIndex;
                    if (this.menuIndex != this.menuMiddle) {
                        running = false;
                        this.paused = true;
                    }
                    if (this.menuIndex == this.menuMiddle) {
                        running = true;
                        this.paused = false;
                    }
                    if (this.menuIndex > this.menuMax) {
                        this.menuIndex = this.menuMin;
                        return;
                    }
                    return;
                }
                case -1: {
                    --this.menuIndex;
                    if (this.menuIndex != this.menuMiddle) {
                        this.paused = true;
                        running = false;
                    }
                    if (this.menuIndex == this.menuMiddle) {
                        running = true;
                        this.paused = false;
                    }
                    if (this.menuIndex < this.menuMin) {
                        this.menuIndex = this.menuMax;
                        return;
                    }
                    return;
                }
                // Holding 5 sets firing, which slackens the rope's pull, and also dismisses pending
                // overlays.
                case Canvas.KEY_NUM5:
                case 103: {
                    this.firing = true;
                    this.processFlags();
                    return;
                }
            }
            return;
        } else {
            if (mode == MODE_LEVEL) {
                this.levelScreen.handleKey(keyCode);
            }
            return;
        }
    }

    /**
     * Releasing 5 (or code 103) clears firing, so the next paint restores the larger sweepStep.
     */
    protected final void keyReleased(int keyCode) {
        switch (keyCode) {
            case Canvas.KEY_NUM5:
            case 103:
                this.firing = false;
                break;
            default:
                break;
        }
    }

    /**
     * Taps map onto keys: the back image acts as -7, and the bottom or top bar selects its slot
     * and acts as -5. In game mode, if the player is not hit, a tap between the bars resumes play
     * and dismisses overlays. Any tap in the band from the top bar's edge to screenHeight -
     * topOffset also presses 5; on 240x320 that band is 35 to 305 and so includes most of the
     * bottom bar.
     */
    protected final void pointerPressed(int x, int y) {
        if (x > screenWidth - SplashCanvas.backImage.getWidth() && y > screenHeight - SplashCanvas.backImage.getHeight()) {
            this.keyPressed(-7);
        } else if (y >= screenHeight - 50 + topOffset) {
            this.menuIndex = this.menuMiddle + 1;
            this.keyPressed(-5);
        } else if (y < 50 - topOffset) {
            this.menuIndex = 0;
            this.keyPressed(-5);
        }
        if (mode == MODE_GAME && !this.playerHit) {
            if (x > 0 && x < screenWidth && y > 50 - topOffset && y < screenHeight - 50 + topOffset) {
                this.menuIndex = 1;
                this.paused = false;
                running = true;
                this.processFlags();
            }
            if (x > 0 && x < screenWidth && y > 50 - topOffset && y < screenHeight - topOffset) {
                this.keyPressed(Canvas.KEY_NUM5);
            }
        }
    }

    /**
     * In level mode only the release is forwarded to levelScreen, not the press.
     */
    protected final void pointerReleased(int x, int y) {
        if (mode == MODE_GAME && x > 0 && x < screenWidth && y > 50 - topOffset && y < screenHeight - topOffset) {
            this.keyReleased(Canvas.KEY_NUM5);
        }
        if (mode == MODE_LEVEL) {
            this.levelScreen.handlePointer(x, y);
        }
    }

    /**
     * Sets the hit flag on every collider of the level. paint calls this on every frame after the
     * player is hit.
     */
    private void markAllHit() {
        int count = this.level.colliderCount();
        Collider[] colliders = this.level.colliders();
        int i = 0;
        while (i < count) {
            colliders[i].setHit(true);
            ++i;
        }
    }

    /**
     * Pushes every collider with the same force, each call also passing the level's wind().
     */
    private void applyWind(Vec2 force) {
        int count = this.level.colliderCount();
        Collider[] colliders = this.level.colliders();
        int i = 0;
        while (i < count) {
            colliders[i].applyForce(force, this.level.wind());
            ++i;
        }
    }

    /**
     * Opens MenuScreen.bannerUrl through the midlet's platformRequest, and any exception it throws
     * is ignored.
     */
    private void openPlatformUrl() {
        try {
            this.midlet.platformRequest(MenuScreen.bannerUrl);
        }
        catch (Exception exception) {}
    }

    static {
        // These counts size the layer arrays in the constructor, so they must be set before the
        // first GameScreen is built, which the static block ensures. Both bars start enabled.
        enemyCount = 4;
        hunterCount = 1;
        girlCount = 1;
        gunnerCount = 1;
        score = 0.0;
        maxScore = 0.0;
        hitState = 0;
        topOffset = 0;
        MODE_GAME = 1;
        MODE_LEVEL = 3;
        mode = MODE_GAME;
        menuEnabled = new boolean[]{true, true};
    }
}
