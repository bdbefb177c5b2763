/*
 * Runs an emulator core through FbaEmu's static calls and shows its frames scaled onto this
 * surface. Each surface creation starts a draw thread that runs run(). When AppConfig.multiThread
 * is set, it also starts a game thread that steps the core with nexFrame; otherwise run() steps
 * and draws in one loop through nexFrameAndDraw. The loops share isLive, romLoaded, emuPause and
 * actStatus, which gate stepping. They also share cmdToExecute and statePath, which carry save,
 * load and screenshot requests from UI calls to whichever thread next steps or draws. A frame
 * advances only after a ROM is loaded, emuSetStatus(2) has been called and the pause is lifted,
 * and onClose joins the threads before it unloads and deinitialises the core.
 */
package com.zenverex.emu.fba;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Process;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenverex.emu.afba.AppConfig;
import com.zenverex.emu.afba.GameConfig;
import com.zenverex.emu.afba.StateManager;
import com.zenverex.emu.common.FrameControl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FbaView extends SurfaceView implements SurfaceHolder.Callback,
        IEmuControl, Runnable {

    final static private String TAG = "FbaView";

    SurfaceHolder surfaceHolder = null;

    /**
     * Created only in multi-thread mode; in single-thread mode it stays null and the joins skip
     * it.
     */
    private Thread gameThread;
    private Thread drawThread;
    /**
     * RGB_565 copy of the core's frame, sized to the core's video size; also the source for
     * screenshots and state thumbnails.
     */
    private Bitmap bmpGame;

    /**
     * Placeholder size until emuLoadRom or emuResumeLast reads the real size from the core.
     */
    private int gameW = 320;
    private int gameH = 240;

    /**
     * Starts true; the worker loops step the core only while it is false.
     */
    private boolean emuPause = true;
    private boolean romLoaded = false;
    /**
     * Mirrors a pause set by onPausePlay; while true, emuSetPause ignores every call, so other
     * code can't undo a pause the user chose.
     */
    private boolean pausePlay = false;

    private Paint gamePaint;
    private Rect gameDstRect;

    /**
     * Read by both worker loops on other threads, hence volatile; false ends them.
     */
    volatile boolean isLive;

    FrameControl frameCtrl = new FrameControl();

    private long turbo = 0;

    /**
     * Count of frames still to be cleared to black before drawing; emuUpdateConfig sets it to 4
     * and emuDraw counts it down.
     */
    private int configChanged = 0;

    /**
     * 0 means nothing pending, 1 load state, 2 save state, 3 screenshot; 1 and 2 run on a stepped
     * frame, 3 in run() after a draw.
     */
    int cmdToExecute = 0;

    String statePath;

    /**
     * Frames step and the core frame is copied only while this is 2.
     */
    private int actStatus = 0;
    /**
     * When above zero it replaces the player's input for one stepped frame and is then reset to 0.
     */
    int specialCtrl = 0;

    /**
     * Set after a ROM load so the next draw recomputes gameDstRect and refreshes the on-screen
     * pad.
     */
    private boolean viewChanged;

    int screenW, screenH;

    /**
     * Monitor woken by nexFrame on each idle wait and by onClose, for code that waits on it.
     */
    final Object signal = new Object();

    // Core steps and frame copies hold the read lock; onRestart reloads the ROM under the write
    // lock.
    private final ReentrantReadWriteLock coreLock = new ReentrantReadWriteLock();

    /**
     * Unlike the other constructor this does not call Initialise, so the holder, paint and core
     * stay unset until Initialise runs; the context must be an FbaActivity or the cast throws.
     */
    public FbaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fbaAct = (FbaActivity) context;
    }

    FbaActivity fbaAct;

    public FbaView(Context context) {
        super(context);
        fbaAct = (FbaActivity) context;
        Initialise();
    }

    /**
     * Chooses where the frame is drawn from AppConfig.screenMode: 1 stretches to the whole view, 2
     * keeps native pixel size, 3 and 4 force fixed proportions, and any other value fits while
     * keeping the game's aspect. All rectangles are centred, and integer division truncates. For
     * example, in landscape, mode 0, a 1280x720 view and a 320x224 game give 320*720 = 230400,
     * which is not greater than 224*1280 = 286720. So height is 720, width is 320*720/224 = 1028,
     * and the offset is (1280-1028)/2 = 126, giving the rectangle (126, 0, 1154, 720).
     */
    private void UpdateGamePadRect() {
        int hCentre, vCentre;
        int x1, y1, x2, y2;
        int gameWidth, gameHeight;

        if (AppConfig.landscape) {
            if (AppConfig.screenMode == 1) {
                gameDstRect = new Rect(0, 0, screenW, screenH);
            } else if (AppConfig.screenMode == 2) {
                gameHeight = gameH;
                gameWidth = gameW;

                // If the game is larger than the view these offsets go negative and the rectangle
                // extends past the edges.
                hCentre = (screenW - gameWidth) / 2;
                vCentre = (screenH - gameHeight) / 2;
                x1 = hCentre;
                y1 = vCentre;
                x2 = x1 + gameWidth;
                y2 = y1 + gameHeight;
                gameDstRect = new Rect(x1, y1, x2, y2);
            } else if (AppConfig.screenMode == 3) {
                gameHeight = screenH;
                // Height fills the view and width is three quarters of it, e.g. 720 gives 540.
                gameWidth = screenH * 3 / 4;
                hCentre = (screenW - gameWidth) / 2;
                vCentre = (screenH - gameHeight) / 2;
                x1 = hCentre;
                y1 = vCentre;
                x2 = x1 + gameWidth;
                y2 = y1 + gameHeight;
                gameDstRect = new Rect(x1, y1, x2, y2);
            } else if (AppConfig.screenMode == 4) {
                gameHeight = screenH;
                // Width is four thirds of the height, e.g. 720 gives 960.
                gameWidth = screenH * 4 / 3;
                hCentre = (screenW - gameWidth) / 2;
                vCentre = (screenH - gameHeight) / 2;
                x1 = hCentre;
                y1 = vCentre;
                x2 = x1 + gameWidth;
                y2 = y1 + gameHeight;
                gameDstRect = new Rect(x1, y1, x2, y2);
            } else {
                // Compares the two aspect ratios by cross-multiplying, which keeps integer
                // precision; a wider game fills the width, otherwise the height.
                if (gameW * screenH > gameH * screenW) {

                    gameWidth = screenW;
                    gameHeight = gameH * screenW / gameW;

                } else {
                    gameHeight = screenH;
                    gameWidth = gameW * screenH / gameH;
                }

                hCentre = (screenW - gameWidth) / 2;
                vCentre = (screenH - gameHeight) / 2;
                x1 = hCentre;
                y1 = vCentre;
                x2 = x1 + gameWidth;
                y2 = y1 + gameHeight;
                gameDstRect = new Rect(x1, y1, x2, y2);
            }
        } else {
            if (AppConfig.screenMode == 1) {
                gameDstRect = new Rect(0, 0, screenW, screenH);
            } else if (AppConfig.screenMode == 2) {
                gameHeight = gameH;
                gameWidth = gameW;

                hCentre = (screenW - gameWidth) / 2;
                vCentre = (screenH - gameHeight) / 2;
                x1 = hCentre;
                y1 = vCentre;
                x2 = x1 + gameWidth;
                y2 = y1 + gameHeight;
                gameDstRect = new Rect(x1, y1, x2, y2);
            } else if (AppConfig.screenMode == 3) {
                gameWidth = screenW;
                // Height is four thirds of the width, e.g. 720 gives 960, which can exceed the
                // view height and yield a negative top.
                gameHeight = screenW * 4 / 3;
                hCentre = (screenW - gameWidth) / 2;
                vCentre = (screenH - gameHeight) / 2;
                x1 = hCentre;
                y1 = vCentre;
                x2 = x1 + gameWidth;
                y2 = y1 + gameHeight;
                gameDstRect = new Rect(x1, y1, x2, y2);
            } else if (AppConfig.screenMode == 4) {
                gameWidth = screenW;
                gameHeight = screenW * 3 / 4;
                hCentre = (screenW - gameWidth) / 2;
                vCentre = (screenH - gameHeight) / 2;
                x1 = hCentre;
                y1 = vCentre;
                x2 = x1 + gameWidth;
                y2 = y1 + gameHeight;
                gameDstRect = new Rect(x1, y1, x2, y2);
            } else {
                // In portrait the default mode always fills the width, e.g. a 1080-wide view and a
                // 320x224 game give a height of 224*1080/320 = 756.
                gameWidth = screenW;
                gameHeight = gameH * screenW / gameW;

                hCentre = (screenW - gameWidth) / 2;
                vCentre = (screenH - gameHeight) / 2;
                x1 = hCentre;
                y1 = vCentre;
                x2 = x1 + gameWidth;
                y2 = y1 + gameHeight;
                gameDstRect = new Rect(x1, y1, x2, y2);

            }
        }
    }

    /**
     * The order matters: the callback must be registered before the surface is created, and
     * multiThread must be decided before emuInit, which passes it to the core.
     */
    public void Initialise() {

        surfaceHolder = this.getHolder();
        surfaceHolder.setFormat(PixelFormat.RGB_565);

        surfaceHolder.addCallback(this);

        if (AppConfig.cpuCores > 1)
        {
            AppConfig.multiThread = true;
        }
        else
        {
            AppConfig.multiThread = false;
        }

        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

        gamePaint = new Paint();
        // renderQuality chooses bilinear filtering when the frame is scaled into gameDstRect.
        if (AppConfig.renderQuality)
        {
            gamePaint.setFilterBitmap(true);
        }
        else
        {
            gamePaint.setFilterBitmap(false);
        }

        emuInit();

        turbo = 0;
        configChanged = 0;
    }

    /**
     * Skips drawing when no ROM is loaded or the surface gives no canvas. Otherwise it applies
     * pending layout changes and clears, then copies the core frame when it is running, or
     * repaints the last bitmap over black when it is not.
     */
    private void emuDraw(boolean isThread) {
        if (romLoaded) {
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                if (viewChanged) {
                    UpdateGamePadRect();
                    if (AppConfig.enablePad)
                    {
                        fbaAct.updateGamePad();
                    }
                    viewChanged = false;
                }

                // Counts down one per drawn frame, so the next four frames start from black and
                // areas outside a changed gameDstRect are wiped.
                if (configChanged > 0) {
                    canvas.drawColor(Color.BLACK);
                    configChanged--;
                }

                if (actStatus == 2 && !emuPause) {
                    // The read lock keeps onRestart from reloading the core during the copy, while
                    // the game thread may still step concurrently.
                    coreLock.readLock().lock();
                    FbaEmu.drawBmp(bmpGame);
                    coreLock.readLock().unlock();
                    // A null source rectangle scales the whole bitmap into gameDstRect.
                    canvas.drawBitmap(bmpGame, null, gameDstRect, gamePaint);
                } else {
                    canvas.drawColor(Color.BLACK);
                    canvas.drawBitmap(bmpGame, null, gameDstRect, gamePaint);
                }

                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    @Override
    public void emuSetPause(boolean pause) {
        // Ignored when no ROM is loaded or while a user pause from onPausePlay holds.
        if (romLoaded && !pausePlay) {
            emuPause = pause;
            AppConfig.log("emuSetPause:" + pause);
        }
    }

    @Override
    public boolean emuGetPause() {
        return emuPause;
    }

    @Override
    public boolean emuRomLoaded() {
        return romLoaded;
    }

    /**
     * Returns the first free name from _0.png to _31.png under SNAP_PATH, e.g. _2.png when _0 and
     * _1 exist, or null when all 32 exist.
     */
    String getScreenShotPath() {

        String picPath = null;

        String romName = AppConfig.getNameNoExt(AppConfig.lastRomPath);

        int i;
        for (i = 0; i < 32; i++) {
            picPath = AppConfig.SNAP_PATH + romName + "_" + String.valueOf(i)
                    + ".png";

            File fpic = new File(picPath);
            if (!fpic.exists()) {
                break;
            }
        }

        if (i < 32) {
            AppConfig.log("picpath:" + picPath);

            return picPath;
        }

        picPath = null;

        return picPath;
    }

    /**
     * Reapplies the sound setting to a loaded core, recomputes the frame rectangle and clears the
     * next four frames.
     */
    public void emuUpdateConfig() {
        if (romLoaded) {
            if (AppConfig.enableAudio) {
                FbaEmu.setSoundEnable(1);
            } else {
                FbaEmu.setSoundEnable(0);
            }
        }
        UpdateGamePadRect();
        configChanged = 4;
    }

    @Override
    public int emuInit() {
        int ret;

        // The core is told to run threaded with 1 and single-threaded with 0.
        if (AppConfig.multiThread) {
            ret = FbaEmu.init(1);
        } else {
            ret = FbaEmu.init(0);
        }
        // isLive must be true before any worker loop starts, and the core starts paused.
        isLive = true;
        emuPause = true;
        AppConfig.log("emu_init():" + ret);
        return ret;
    }

    /**
     * Marks a ROM as loaded without calling loadRom, taking the current video size from the core;
     * unlike emuLoadRom it does not touch sound, lastRomPath or viewChanged.
     */
    @Override
    public int emuResumeLast() {
        int ret = 0;
        gameW = FbaEmu.getVideoWidth();
        gameH = FbaEmu.getVideoHeight();

        AppConfig.log("video size:" + gameW + " " + gameH);

        if (bmpGame == null || bmpGame.getWidth() != gameW || bmpGame.getHeight() != gameH) {
            bmpGame = Bitmap
                    .createBitmap(gameW, gameH, Bitmap.Config.RGB_565);
        }
        bmpGame.eraseColor(0xFF000000);
        romLoaded = true;
        isLive = true;

        AppConfig.log("emuResumeLast");
        return ret;
    }

    @Override
    public int emuLoadRom(String romPath) {
        // Any previous ROM is unloaded first, so on a nonzero result romLoaded stays false and
        // lastRomPath stays blank.
        emuUnload();
        int ret = FbaEmu.loadRom(romPath, getContext());
        if (ret == 0) {
            if (AppConfig.enableAudio) {
                FbaEmu.setSoundEnable(1);
            } else {
                FbaEmu.setSoundEnable(0);
            }
            gameW = FbaEmu.getVideoWidth();
            gameH = FbaEmu.getVideoHeight();

            AppConfig.log("video size:" + gameW + " " + gameH);

            // The bitmap is reused for later ROMs of the same video size and made anew for another
            // size. It is cleared to opaque black so no stale frame shows.
            if (bmpGame == null || bmpGame.getWidth() != gameW || bmpGame.getHeight() != gameH) {
                bmpGame = Bitmap.createBitmap(gameW, gameH,
                        Bitmap.Config.RGB_565);

            }
            bmpGame.eraseColor(0xFF000000);
            romLoaded = true;

            isLive = true;
            AppConfig.lastRomPath = romPath;
            // The value from getRomInfo is stored as-is in GameConfig.romOrient.
            GameConfig.romOrient = FbaEmu.getRomInfo("", 0);
            viewChanged = true;

            AppConfig.log("emuLoadrom:" + romPath + ret);
        }

        return ret;
    }

    /**
     * Runs at once on the calling thread without the core lock, unlike GameLoadState, which defers
     * the load to the game loop.
     */
    @Override
    public int emuLoadState(String decStatePath) {
        int ret = FbaEmu.loadState(decStatePath);
        AppConfig.log("emu_loadstate:" + ret);
        return ret;
    }

    @Override
    public int emuSaveState(String encStatePath) {
        int ret = FbaEmu.saveState(encStatePath);
        AppConfig.log("emu_savestate:" + ret);
        return ret;
    }

    /**
     * Blanks lastRomPath even when no ROM was loaded.
     */
    @Override
    public int emuUnload() {
        int ret = 0;
        if (romLoaded) {
            romLoaded = false;
            emuPause = true;
            ret = FbaEmu.unloadRom();
            AppConfig.log("emu_unload" + ret);
        }
        AppConfig.lastRomPath = "";

        return ret;
    }

    /**
     * Ends the worker loops by clearing isLive but does not join them; onClose joins first so no
     * thread is inside a core call during deinit.
     */
    @Override
    public int emuExit() {
        int ret = 0;
        isLive = false;
        emuPause = true;
        ret = FbaEmu.deinit();
        AppConfig.log("emu_exit()" + ret);
        return ret;
    }

    /**
     * Only queues the request; run() writes bmpGame to the next free screenshot path after its
     * next pass.
     */
    @Override
    public void emuScreenShot() {
        cmdToExecute = 3;
    }

    /**
     * Writes the bitmap to a PNG file, scaled when both sizes are positive.
     *
     * @return 0 on success, -1 on failure
     */
    public int saveBitmapToFile(Bitmap bitmap, String strFileName,
            int iPicWidth, int iPicHeight) {
        int ret = -1;
        File file = new File(strFileName);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return ret;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return ret;
        }
        Bitmap sbitmap = null;
        if (iPicWidth > 0 && iPicHeight > 0)
            sbitmap = Bitmap.createScaledBitmap(bitmap, iPicWidth, iPicHeight,
                    true);
        else
            sbitmap = bitmap;
        sbitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        try {
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            out.close();
            ret = 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Body of the draw thread; in multi-thread mode it only draws, otherwise it steps and draws,
     * and in both modes it handles the screenshot request.
     */
    public void run() {
        while (isLive) {
            if (AppConfig.multiThread)
                emuDraw(true);
            else
                nexFrameAndDraw();

            if (cmdToExecute == 3) {
                String picPath = getScreenShotPath();
                if (picPath != null)
                    saveBitmapToFile(bmpGame, picPath, 0, 0);
                cmdToExecute = 0;
            }

        }
    }

    /**
     * Left empty; layout follows onSizeChanged instead.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * One iteration of the game thread. Input is built before the lock is taken, and a pending
     * load or save runs inside the read lock before the step so it lands between frames. A save
     * also writes bmpGame as a PNG at statePath plus .png. When idle, it sleeps 20 ms and then
     * notifies signal.
     */
    void nexFrame() {
        if (romLoaded && actStatus == 2 && !emuPause) {

            processTurboKey();
            coreLock.readLock().lock();

            if (cmdToExecute == 1) {
                FbaEmu.loadState(statePath);
                cmdToExecute = 0;
            } else if (cmdToExecute == 2) {

                FbaEmu.saveState(statePath);

                getScreenShotPath();
                saveBitmapToFile(bmpGame, statePath + ".png", 0, 0);
                cmdToExecute = 0;
            }

            FbaEmu.coreLoop(1);
            coreLock.readLock().unlock();

        } else {
            try {
                Thread.sleep(20);
                synchronized (signal) {
                    signal.notify();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Single-thread counterpart of nexFrame that also draws. emuDraw takes the read lock again on
     * this thread, which the reentrant lock allows, and a frame is drawn only when coreLoop
     * returns 1. When idle it repaints and sleeps 20 ms, so the paused picture refreshes at most
     * about 50 times a second.
     */
    void nexFrameAndDraw() {

        if (romLoaded && actStatus == 2 && !emuPause) {

            processTurboKey();
            coreLock.readLock().lock();

            if (cmdToExecute == 1) {
                FbaEmu.loadState(statePath);
                cmdToExecute = 0;
            } else if (cmdToExecute == 2) {

                FbaEmu.saveState(statePath);

                saveBitmapToFile(bmpGame, statePath + ".png", 0, 0);
                cmdToExecute = 0;
            }

            if (FbaEmu.coreLoop(1) == 1) {
                emuDraw(false);
            }
            coreLock.readLock().unlock();

        } else {
            emuDraw(false);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // isLive is restored only when a ROM is loaded. New threads are started on each surface
        // creation and run until isLive goes false, as surfaceDestroyed and onClose set it before
        // joining them.
        if (romLoaded)
            isLive = true;
        if (AppConfig.multiThread) {
            gameThread = new Thread() {

                @Override
                public void run() {
                    // -2 is above the default priority of 0, so core steps are favoured over
                    // ordinary threads.
                    Process.setThreadPriority(-2);
                    while (isLive) {
                        nexFrame();
                    }
                }
            };
            gameThread.start();
        }

        drawThread = new Thread(this);
        drawThread.start();

        AppConfig.log("surfaceCreated()...");

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The worker loops are joined, so none still runs when a new surface starts new ones.
        isLive = false;
        // Blocks the calling thread until each loop finishes its current iteration.
        try {
            if (drawThread != null)
                drawThread.join();
            if (gameThread != null)
                gameThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AppConfig.log("surfaceDestroyed()...");
    }

    /**
     * Records the view size used by UpdateGamePadRect. With screenOrientation 0 the shape decides
     * AppConfig.landscape; other values leave it as set. viewChanged is not set here, so the pad
     * is not refreshed.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        screenW = w;
        screenH = h;

        if (screenW > screenH) {
            if (AppConfig.screenOrientation == 0)
                AppConfig.landscape = true;
            UpdateGamePadRect();

        } else {
            if (AppConfig.screenOrientation == 0)
                AppConfig.landscape = false;
            UpdateGamePadRect();

        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Builds this frame's input and hands it to the activity. turbo cycles from 1 up to
     * turboSpeed-1 and then 0. Held turbo keys are pressed on nonzero counts and released on 0,
     * e.g. turboSpeed 4 gives 1, 2, 3, 0: pressed three frames of every four. With turboSpeed 1 or
     * less the count resets every frame, so turbo keys stay released.
     */
    private void processTurboKey() {

        int myInputData = 0;

        turbo++;

        if (turbo >= AppConfig.turboSpeed) {
            turbo = 0;
        }

        if (AppConfig.enablePad || AppConfig.enablePhysicalKey) {
            myInputData = AppConfig.getMixed(AppConfig.curPlayer);

            AppConfig.rollInput();
        }

        // A special control replaces the mixed input entirely rather than being OR-ed into it.
        if (specialCtrl > 0) {
            myInputData = specialCtrl;
        }

        if (AppConfig.eKeyTurbo && GameConfig.eTurboClicked) {
            if (turbo != 0)
                myInputData |= AppConfig.eKeyValue;
            else
                myInputData &= ~AppConfig.eKeyValue;
        }

        if (AppConfig.fKeyTurbo && GameConfig.fTurboClicked) {
            if (turbo != 0)
                myInputData |= AppConfig.fKeyValue;
            else
                myInputData &= ~AppConfig.fKeyValue;
        }

        // The flags 64, 128, 256 and 512 are paired here with the A, B, C and D key values.
        if (GameConfig.isTurboKeyEnableAndClicked(64)) {
            if (turbo != 0)
                myInputData |= AppConfig.aKeyValue;
            else
                myInputData &= ~AppConfig.aKeyValue;
        }

        if (GameConfig.isTurboKeyEnableAndClicked(128)) {
            if (turbo != 0)
                myInputData |= AppConfig.bKeyValue;
            else
                myInputData &= ~AppConfig.bKeyValue;
        }

        if (GameConfig.isTurboKeyEnableAndClicked(256)) {
            if (turbo != 0)
                myInputData |= AppConfig.cKeyValue;
            else
                myInputData &= ~AppConfig.cKeyValue;
        }

        if (GameConfig.isTurboKeyEnableAndClicked(512)) {
            if (turbo != 0)
                myInputData |= AppConfig.dKeyValue;
            else
                myInputData &= ~AppConfig.dKeyValue;
        }
        // onFrameUpdate gets this frame's input only when pad or physical keys are enabled.
        if (AppConfig.enablePad || AppConfig.enablePhysicalKey) {
            fbaAct.onFrameUpdate(myInputData);
        }

        // Clearing the player's stored input and specialCtrl limits the special control to a
        // single frame.
        if (specialCtrl > 0) {
            AppConfig.mInputData[AppConfig.curPlayer] = 0;
            specialCtrl = 0;
        }

    }

    /**
     * Toggles the pause directly, bypassing the guards in emuSetPause, even with no ROM loaded.
     * pausePlay follows the new state, so pausing locks out emuSetPause and unpausing releases it.
     */
    @Override
    public boolean onPausePlay() {

        AppConfig.log("onPausePlay");

        emuPause = !emuPause;
        pausePlay = emuPause;
        return emuPause;
    }

    @Override
    public void onLoadState() {
        AppConfig.log("onLoadState");
        // pausePlay is cleared first so the following emuSetPause(true) takes effect; this view is
        // passed to the dialog as its handler.
        pausePlay = false;
        emuSetPause(true);
        StateManager stateMgr = new StateManager(fbaAct, AppConfig.lastRomPath);
        stateMgr.setHandler(this);
        stateMgr.showLoadStateDlg();
    }

    @Override
    public void onSaveState() {

        AppConfig.log("onSaveState");
        pausePlay = false;
        emuSetPause(true);
        StateManager stateMgr = new StateManager(fbaAct, AppConfig.lastRomPath);
        stateMgr.setHandler(this);
        stateMgr.showSaveStateDlg();
    }

    /**
     * Wakes any waiters on signal, pauses, stops and joins the worker threads, and only then
     * unloads and deinitialises the core and finishes the activity. Nulling the thread fields
     * afterwards keeps a later join from waiting on stale threads.
     */
    @Override
    public void onClose() {
        AppConfig.log("onClose");

        synchronized (signal) {
            signal.notifyAll();
        }

        pausePlay = false;
        emuSetPause(true);

        isLive = false;
        try {
            if (drawThread != null) {
                drawThread.join();
            }
            if (gameThread != null) {
                gameThread.join();
            }
            gameThread = null;
            drawThread = null;
        } catch (InterruptedException e) {

            e.printStackTrace();
        }

        emuUnload();
        emuExit();

        ((Activity) getContext()).finish();
    }

    @Override
    public void onRestart() {

        AppConfig.log("onRestart");
        pausePlay = false;
        emuSetPause(true);
        // The path argument is read before emuLoadRom calls emuUnload, which blanks lastRomPath.
        // emuLoadRom stores the path back only if the load succeeds. The write lock waits for a
        // core step or frame copy still running on the worker threads.
        coreLock.writeLock().lock();
        emuLoadRom(AppConfig.lastRomPath);
        coreLock.writeLock().unlock();
        // Takes effect only if the reload succeeded, since emuSetPause ignores calls while
        // romLoaded is false.
        emuSetPause(false);
    }

    /**
     * Defers the save to the next stepped frame, so nothing is written while the core is paused or
     * actStatus is not 2; it returns true regardless.
     */
    @Override
    public boolean GameSaveState(String encStatePath) {
        AppConfig.log("GameSaveState:" + encStatePath);
        pausePlay = false;
        cmdToExecute = 2;
        this.statePath = encStatePath;
        return true;
    }

    /**
     * Deferred the same way as GameSaveState; statePath is shared, so a newer request overwrites
     * an older one still pending.
     */
    @Override
    public boolean GameLoadState(String decStatePath) {
        AppConfig.log("GameLoadState:" + decStatePath);
        pausePlay = false;
        cmdToExecute = 1;
        this.statePath = decStatePath;
        return true;
    }

    /**
     * Every status is stored, but only 2 lets frames step and also sends the core a resume
     * command.
     */
    @Override
    public void emuSetStatus(int status) {
        actStatus = status;
        if (status == 2)
            FbaEmu.setControl(FbaEmu.CONTROL_TYPE_STATUS,
                    FbaEmu.CONTROL_CMD_RESUME);
    }

    /**
     * Applied by processTurboKey on the next stepped frame.
     */
    @Override
    public void emuSpecialCtrl(int keyCode) {
        specialCtrl = keyCode;
    }

}
