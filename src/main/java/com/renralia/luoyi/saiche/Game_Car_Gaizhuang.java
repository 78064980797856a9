/*
 * Runs the car upgrade screen: it draws six upgrade rows for the selected car, the gold total, a
 * yes/no confirmation overlay and one of three car animations. A press and release on a row's
 * upgrade button opens the overlay when that level is below 5, and "yes" spends (level + 1) * 1000
 * gold to raise it. The left and right areas step between cars 0 to 2, the car area starts the
 * race screen, and back returns to car selection. Static nuc, numCar, isGai, td and alertDialog
 * are visible to other classes, and leave saves GameData.
 */
package com.renralia.luoyi.saiche;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.baidu.ops.appunion.sdk.AppUnionSDK;
import com.renralia.luoyi.saiche.er.GameData;
import com.renralia.luoyi.saiche.er.TaskDraw;
import com.valritia.tool.Animation;
import com.valritia.tool.ChangeSTListener;
import com.valritia.tool.GameST;
import com.valritia.tool.Tools;

import game.data.GD;

import hll.kxyfyh.yk.YKKeyEvent;
import hll.kxyfyh.yk.YKTouchEvent;

import java.io.IOException;
import java.io.InputStream;

public class Game_Car_Gaizhuang extends GameST {

    /**
     * Row index (0 to 5) of the property picked for upgrade. creat sets 7, but the overlay branch
     * that reads it only runs after a release on a row has set it to 0 to 5.
     */
    private int property;

    /**
     * Most recently built instance, replaced on every getInstance call.
     */
    public static Game_Car_Gaizhuang me;

    /**
     * Builds a new screen each call and runs creat at once, so nuc and numCar go back to 0 and the
     * first car is shown again.
     */
    public static synchronized Game_Car_Gaizhuang getInstance(
            final ChangeSTListener cslr) {
        me = new Game_Car_Gaizhuang(cslr);
        me.creat();
        return me;
    }

    protected Game_Car_Gaizhuang(ChangeSTListener changeSTListener) {
        super(changeSTListener);
    }

    /**
     * Press flags for the six rows: yin is row 0, sha 1, bian 2, lun 3, che 4, xunan 5.
     * ACTION_DOWN sets one and the end of every ACTION_UP clears all six, so an upgrade needs both
     * down and up inside the same button.
     */
    private boolean isTouchyin;
    private boolean isTouchbian;
    private boolean isTouchche;
    private boolean isTouchlun;
    private boolean isTouchsha;
    private boolean isTouchxunan;

    /**
     * True from creat until leave.
     */
    public static boolean isGai;

    /**
     * che1, che2 and che3 are the animations for car index 0, 1 and 2, matching nuc.
     */
    public Animation che1;
    public Animation che2;
    public Animation che3;

    /**
     * Kept equal to nuc on every car change.
     */
    public static byte numCar = 0;
    /**
     * Row of GameData.cat_property shown and upgraded, 0 to 2.
     */
    public static int nuc = 0;// 车号
    /**
     * Exactly one of these is meant to be true; logic clears the others each frame.
     */
    boolean ische1;
    boolean ische2;
    boolean ische3;

    /**
     * Set once the gold dialog has been shown, and cleared by a press on the gold area, so the
     * dialog does not reopen every frame.
     */
    boolean isGo = false;

    public static final int[][] cars = {
            {58, 500, 186, 186, 186, 286, 712, 56, 126},
            {197, 500, 190, 190, 190, 276, 696, 54, 203},
            {342, 500, 190, 190, 190, 278, 687, 54, 182},};

    /**
     * Decoded from the assets in draw while gold is below 1000.
     */
    Bitmap bitmap;

    @Override
    protected void creat() {
        isGai = true;
        property = 7;
        nuc = 0;
        numCar = 0;

        tiaochudialog = false;
        // Car 0's animation is loaded and flagged first, matching nuc = 0.
        che1 = new Animation(GD.ANI_赛车选择动画_车3_1);
        che1.initBuffImage();
        che1.setFrameType(0);
        che1.setLoop(1);
        che2 = new Animation(GD.ANI_赛车选择动画_车2_1);
        che2.initBuffImage();
        che2.setFrameType(0);
        che2.setLoop(1);
        che3 = new Animation(GD.ANI_赛车选择动画_车1_1);
        che3.initBuffImage();
        che3.setFrameType(0);
        che3.setLoop(1);
        ische1 = true;

        isTouchyin = false;
        isTouchbian = false;
        isTouchche = false;
        isTouchlun = false;
        isTouchsha = false;
        isTouchxunan = false;

        // Difference between the scaled 854-unit design height and the real screen height. draw
        // subtracts it from scaled y values and isTouch receives it; for example, if scaled 854 is
        // 960 on a 900-pixel screen, everything moves 60 pixels up.
        addy = Tools.scaleSzieY(854) - Tools.SCREEN_HEIGHT;

        // Digit image ids for drawNum: digits[d] is the image for digit d, from ui_升级数字_0 to
        // ui_升级数字_9.
        digits[0] = GD.ui_升级数字_0;
        digits[1] = GD.ui_升级数字_1;
        digits[2] = GD.ui_升级数字_2;
        digits[3] = GD.ui_升级数字_3;
        digits[4] = GD.ui_升级数字_4;
        digits[5] = GD.ui_升级数字_5;
        digits[6] = GD.ui_升级数字_6;
        digits[7] = GD.ui_升级数字_7;
        digits[8] = GD.ui_升级数字_8;
        digits[9] = GD.ui_升级数字_9;

        // gamedata saves progress and receives the Cargaizhuang calls. td is drawn and advanced
        // every frame and emptied in leave.
        gamedata = GameData.newInstance();
        td = new TaskDraw();
    }

    /**
     * Filled by creat; the field initializer has already run because creat is only called after
     * construction.
     */
    public int[] digits = new int[10];

    @Override
    public void draw(Canvas canvas) {

        // The background is drawn at -addy so it lines up with the shifted rows.
        canvas.drawBitmap(Tools.getImage(GD.ui_选车界面), 0, -addy, Tools.paint);

        // Each row draws its level at anniu1 columns 0 to 1. A level below 5 also gets its price
        // at columns 4 to 5 and the upgrade button at columns 2 to 3; level 2 shows 3000, the same
        // sum the touch handler takes.
        for (int i = 0; i < 6; i++) {

            drawNum(canvas, digits, GameData.cat_property[nuc][i],
                    Tools.scaleSzieX(anniu1[i][0]),

                    Tools.scaleSzieY(anniu1[i][1]) - addy);

            if (GameData.cat_property[nuc][i] < 5) {

                drawNum(
                        canvas,
                        digits,
                        (GameData.cat_property[nuc][i]) * 1000 + 1000,
                        Tools.scaleSzieX(anniu1[i][4]),
                        Tools.scaleSzieY(anniu1[i][5]) - addy);

                canvas.drawBitmap(Tools.getImage(GD.ui_升级),
                        Tools.scaleSzieX(anniu1[i][2]),
                        Tools.scaleSzieY(anniu1[i][3]) - addy, null);

            }
        }
        canvas.drawBitmap(Tools.getImage(GD.ui_金币总额), Tools.scaleSzieX(236),
                Tools.scaleSzieY(12), null);

        // Below 1000 gold an asset image replaces the number.
        if (GameData.goldNum < 1000) {
            AssetManager am = Game_Car.context.getAssets();
            InputStream is = null;
            try {
                is = am.open("data/2.png");
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            canvas.drawBitmap(bitmap, Tools.scaleSzieX(350),
                    Tools.scaleSzieY(13), null);
        } else {
            drawNum(canvas, digits, GameData.goldNum, Tools.scaleSzieX(361),
                    Tools.scaleSzieY(19));
        }

        // "Yes" is drawn at the top left and "no" at the top right; both touch areas use the size
        // of the "no" image.
        if (tiaochudialog) {
            canvas.drawBitmap(Tools.getImage(GD.ui_二次确认_是), 0, 0, null);
            canvas.drawBitmap(Tools.getImage(GD.ui_二次确认_否), Tools.SCREEN_WIDTH
                    - Tools.getImage(GD.ui_二次确认_否).getWidth(), 0, null);
        }

        // Every car animation is centred on the same point, and only the flagged one draws.
        if (ische1) {
            che1.paintFrams(canvas, Tools.SCREEN_WIDTH / 2,
                    Tools.SCREEN_HEIGHT_H);
        }
        if (ische2) {
            che2.paintFrams(canvas, Tools.SCREEN_WIDTH / 2,
                    Tools.SCREEN_HEIGHT_H);
        }
        if (ische3) {
            che3.paintFrams(canvas, Tools.SCREEN_WIDTH / 2,
                    Tools.SCREEN_HEIGHT_H);
        }

        td.draw(canvas);

        // Runs every frame while gold is below 1000, but isGo keeps the prompt from reappearing
        // until a tap on the gold area clears it.
        if (GameData.goldNum < 1000) {
            add();
        }

    }

    @Override
    public void logic(long elapsedTime) {

        // The checks run in order, so if several flags were true, che1 would win over che2 and
        // che2 over che3.
        if (ische1) {
            che1.nextFrame(elapsedTime);
            ische2 = false;
            ische3 = false;
        }
        if (ische2) {
            che2.nextFrame(elapsedTime);
            ische1 = false;
            ische3 = false;
        }
        if (ische3) {
            che3.nextFrame(elapsedTime);
            ische1 = false;
            ische2 = false;
        }

        // td advances after the car so its tasks see the same elapsed time.
        td.logic(elapsedTime);
    }

    /**
     * Per row, in design units: level number x,y, then upgrade button x,y, then price x,y. Rows
     * are 42 units apart, starting at y 580.
     */
    public static int[][] anniu1 = {{170, 580, 170 + 115, 580, 170 + 115 + 115, 580},
            // x,y,x1,y1
            {170, 580 + 42, 170 + 115, 580 + 42, 170 + 115 + 115, 580 + 42},
            {170, 580 + 42 * 2, 170 + 115, 580 + 42 * 2, 170 + 115 + 115, 580 + 42 * 2},
            {170, 580 + 42 * 3, 170 + 115, 580 + 42 * 3, 170 + 115 + 115, 580 + 42 * 3},
            {170, 580 + 42 * 4, 170 + 115, 580 + 42 * 4, 170 + 115 + 115, 580 + 42 * 4},
            {170, 580 + 42 * 5, 170 + 115, 580 + 42 * 5, 170 + 115 + 115, 580 + 42 * 5},};

    /**
     * onTouchEvent takes each upgrade button's hit-box top from column 3, which is the row's y
     * plus 2; the last row has no offset.
     */
    public static int[][] anniu = {
            {1, 1, 170, 580 + 2, 0, 1,
                    96, 688}, {1, 1, 170, 580
            + 42 + 2, 0, 1, 65, 688},
            {1, 1, 170, 580 + 42 * 2 + 2, 0, 1, 102, 738},
            {1, 1, 170, 580 + 42 * 3 + 2, 0, 1, 41, 684},
            {1, 1, 170, 580 + 42 * 4 + 2, 0, 1, 41, 663},
            {1, 1, 170, 580 + 42 * 5, 0, 1, 64, 703},};

    @Override
    public void onTouchEvent(YKTouchEvent event) {

        float x = event.x;
        float y = event.y;

        switch (event.action) {
            case MotionEvent.ACTION_DOWN:
                if (!tiaochudialog) {
                    // Button hit box: x is anniu1 column 2 minus 25, width 100, height 36. Row 0
                    // covers x 260 to 360 and y 582 to 618 in design units.
                    if (Tools.isTouch(x, y, anniu1[0][2] - 25, anniu[0][3],
                            100, 36, addy)) {
                        isTouchyin = true;
                    }
                    if (Tools.isTouch(x, y, anniu1[1][2] - 25, anniu[1][3],
                            100, 36, addy)) {
                        isTouchsha = true;
                    }
                    if (Tools.isTouch(x, y, anniu1[2][2] - 25, anniu[2][3],
                            100, 36, addy)) {
                        isTouchbian = true;
                    }
                    if (Tools.isTouch(x, y, anniu1[3][2] - 25, anniu[3][3],
                            100, 36, addy)) {
                        isTouchlun = true;
                    }
                    if (Tools.isTouch(x, y, anniu1[4][2] - 25, anniu[4][3],
                            100, 36, addy)) {
                        isTouchche = true;
                    }
                    if (Tools.isTouch(x, y, anniu1[5][2] - 25, anniu[5][3],
                            100, 36, addy)) {
                        isTouchxunan = true;
                    }
                    Tools.isTouch(x, y, 370, 653, 93, 186, addy);
                    // A press on the gold area clears isGo, so add can show the dialog again when
                    // gold is short.
                    if (Tools.isTouch(x, y, 350, 13, 125, 30, addy)) {
                        isGo = false;
                        if (GameData.goldNum < 1000) {
                            add();
                        }

                    }

                }

                break;
            case MotionEvent.ACTION_UP:
                if (!tiaochudialog) {
                    // The upgrade opens only if the release is inside the same button that was
                    // pressed.
                    if (isTouchyin
                            && Tools.isTouch(x, y, anniu1[0][2] - 25, anniu[0][3],
                            100, 36, addy)) {

                        property = 0;
                        if (GameData.cat_property[nuc][property] < 5) {// 如果大于五就不显示
                            tiaochudialog = true;
                        }
                    }
                    if (isTouchsha
                            && Tools.isTouch(x, y, anniu1[1][2] - 25, anniu[1][3],
                            100, 36, addy)) {

                        property = 1;
                        if (GameData.cat_property[nuc][property] < 5) {// 如果大于五就不显示
                            tiaochudialog = true;
                        }
                    }
                    if (isTouchbian
                            && Tools.isTouch(x, y, anniu1[2][2] - 25, anniu[2][3],
                            100, 36, addy)) {

                        property = 2;
                        if (GameData.cat_property[nuc][property] < 5) {// 如果大于五就不显示
                            tiaochudialog = true;
                        }
                    }
                    if (isTouchlun
                            && Tools.isTouch(x, y, anniu1[3][2] - 25, anniu[3][3],
                            100, 36, addy)) {

                        property = 3;
                        if (GameData.cat_property[nuc][property] < 5) {// 如果大于五就不显示
                            tiaochudialog = true;
                        }
                    }
                    if (isTouchche
                            && Tools.isTouch(x, y, anniu1[4][2] - 25, anniu[4][3],
                            100, 36, addy)) {
                        property = 4;
                        if (GameData.cat_property[nuc][property] < 5) {// 如果大于五就不显示
                            tiaochudialog = true;
                        }
                    }
                    if (isTouchxunan
                            && Tools.isTouch(x, y, anniu1[5][2] - 25, anniu[5][3],
                            100, 36, addy)) {
                        property = 5;
                        if (GameData.cat_property[nuc][property] < 5) {// 如果大于五就不显示
                            tiaochudialog = true;
                        }
                    }

                    // The click sound plays on every release while no overlay is up.
                    Tools.sound_play(GD.other);
                    // The left area moves one car back; car 0 only restarts its animation. ische1
                    // is tested before ische2 and ische2 before ische3 so a single tap moves only
                    // one step: from car 2, the ische3 block sets ische2 after the ische2 test has
                    // already passed.
                    if (Tools.isTouch(x, y, 0, 450, 170, 50, addy)) {
                        // 左
                        if (ische1) {
                            nuc = 0;
                            numCar = 0;
                            che1.initBuffImage();
                            che1.setFrameType(0);
                            che1.setFrameIndex(0);
                            che1.setLoop(1);
                        }

                        if (ische2) {
                            ische1 = true;
                            ische2 = false;
                            ische3 = false;
                            nuc = 0;
                            numCar = 0;
                            che1.initBuffImage();
                            che1.setFrameType(0);
                            che1.setFrameIndex(0);
                            che1.setLoop(1);
                        }

                        if (ische3) {
                            ische2 = true;
                            ische1 = false;
                            ische3 = false;
                            nuc = 1;
                            numCar = 1;
                            che2.initBuffImage();
                            che2.setFrameType(0);
                            che2.setFrameIndex(0);
                            che2.setLoop(1);
                        }

                    }
                    // The right area moves one car forward, testing in the reverse order (3, 2, 1)
                    // for the same one-step reason. Car 2 only restarts its animation.
                    if (Tools.isTouch(x, y, 310, 450, 170, 50, addy)) {
                        // 右
                        if (ische3) {
                            nuc = 2;
                            numCar = 2;
                            che3.initBuffImage();
                            che3.setFrameType(0);
                            che3.setFrameIndex(0);
                            che3.setLoop(1);
                        }
                        if (ische2) {
                            ische3 = true;
                            ische2 = false;
                            ische1 = false;
                            nuc = 2;
                            numCar = 2;
                            che3.initBuffImage();
                            che3.setFrameType(0);
                            che3.setFrameIndex(0);
                            che3.setLoop(1);
                        }
                        if (ische1) {
                            ische2 = true;
                            ische1 = false;
                            ische3 = false;
                            nuc = 1;
                            numCar = 1;
                            che2.initBuffImage();
                            che2.setFrameType(0);
                            che2.setFrameIndex(0);
                            che2.setLoop(1);
                        }

                    }

                    // A tap on the car switches to the race screen and clears the image cache.
                    if (Tools.isTouch(x, y, 100, 200, 260, 230, addy)) {
                        getChangeSTListener().change(
                                Game_Car_Game.getInstance(getChangeSTListener()));
                        Tools.cleanImageAll();
                    }

                } else {

                    // "Yes" area: top-left rectangle the size of the "no" image.
                    if (x > 0 && x < Tools.getImage(GD.ui_二次确认_否).getWidth() && y > 0
                            && y < Tools.getImage(GD.ui_二次确认_否).getHeight()) {

                        if (GameData.cat_property[nuc][property] < 5) {
                            // Price is (level + 1) * 1000. At level 3 with 4500 gold, 4000 is
                            // taken, leaving 500, and the level becomes 4. Without enough gold the
                            // overlay stays open.
                            if ((GameData.cat_property[nuc][property] + 1) * 1000 <= GameData.goldNum) {
                                GameData.goldNum -= (GameData.cat_property[nuc][property] + 1) * 1000;
                                GameData.cat_property[nuc][property]++;
                                Tools.sound_play(GD.other);
                                tiaochudialog = false;
                            }
                        }

                    } else if (x > Tools.SCREEN_WIDTH
                            - Tools.getImage(GD.ui_二次确认_否).getWidth()
                            && x < Tools.SCREEN_WIDTH && y > 0
                            && y < Tools.getImage(GD.ui_二次确认_否).getHeight()) {
                        Tools.sound_play(GD.other);
                        tiaochudialog = false;
                    }

                }

                // Running sum over all 18 levels of the three cars, checked after each add. With
                // levels kept within 0 to 5, reaching 90 means every row of every car is at 5. The
                // check runs on every release, so the call repeats on later taps.
                int a = 0;
                for (int i = 0; i < 3; i++) {
                    for (int j = 0; j < GameData.cat_property[i].length; j++) {
                        a += GameData.cat_property[i][j];
                        if (a == 90) {
                            gamedata.Cargaizhuang(90);// 改装完成
                        }

                    }
                }
                // 判断一个车的全部改装
                for (int i = 0; i < 3; i++) {
                    // Per-car sum; 30 is six rows at level 5. It also runs on every release.
                    int b = 0;
                    for (int j = 0; j < GameData.cat_property[i].length; j++) {
                        b += GameData.cat_property[i][j];
                        if (b == 30) {
                            gamedata.Cargaizhuang(30);// 改装完成
                        }
                    }
                }

                // Press state is cleared after any release, on a button or not.
                isTouchyin = false;
                isTouchbian = false;
                isTouchche = false;
                isTouchlun = false;
                isTouchsha = false;
                isTouchxunan = false;

                break;
        }

    }

    @Override
    public void leave() {
        // Writes progress, marks the screen inactive and drops td's tasks.
        gamedata.save();
        isGai = false;
        td.removeAll();
    }

    /**
     * Vertical design-to-screen offset computed in creat.
     */
    private float addy;

    @Override
    public void onKeyEvent(YKKeyEvent event) {
        // The back key returns to car selection.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            getChangeSTListener().change(
                    Game_Car_Choose.getInstance(getChangeSTListener()));
        }

    }

    /**
     * Counts the digits of num, then draws them from the lowest up, right to left, each tempW
     * wide. For 3000 there are 4 digits: the 0s go at x + 3w, x + 2w and x + w, and the 3 at x. A
     * single digit is pushed right by half a width. Expects num of at least 0.
     */
    public static void drawNum(Canvas canvas, int[] img_id, int num, float x,
                               float y) {
        int tempWeiShu = 1;
        int tempNum = num;
        int tempW = (int) Tools.scaleSzieX(20);
        int tempBeiShu = 1;
        while (tempNum >= tempBeiShu * 10) {
            tempBeiShu *= 10;
            tempWeiShu++;
        }
        for (int i = 1, j = 1; j < tempWeiShu + 1; j++) {
            i = tempNum % 10;
            tempNum = tempNum / 10;
            canvas.drawBitmap(Tools.getImage(img_id[i]), x + tempW
                    *tempWeiShu - j * tempW + (tempWeiShu == 1 ?
                    tempW / 2 : 0), y, null);
        }
    }

    /**
     * Centres the digits on x and the 32-unit digit height on y. With 3 digits and w = 20, sx
     * starts at x + 30 and digits land at x + 10, x - 10 and x - 30, lowest first.
     */
    public void drawNumForCenter(Canvas canvas, int[] img_id, int num, float x,
                                 float y) {
        int tempWeiShu = 1;
        int tempNum = num;
        float tempW = Tools.scaleSzieX(20);
        float tempH = Tools.scaleSzieY(32);
        int tempBeiShu = 1;
        while (tempNum >= tempBeiShu * 10) {
            tempBeiShu *= 10;
            tempWeiShu++;
        }
        float sx = x + (tempW * tempWeiShu / 2);
        float sy = y - tempH / 2;
        for (int i = 1, j = 1; j < tempWeiShu + 1; j++) {
            i = tempNum % 10;
            tempNum = tempNum / 10;
            sx -= tempW;
            canvas.drawBitmap(Tools.getImage(img_id[i]), sx, sy, null);
        }
    }

    /**
     * Created in creat; used for save and the upgrade-total calls.
     */
    private GameData gamedata;

    /**
     * Static, so other classes can reach the current task layer.
     */
    public static TaskDraw td;

    /**
     * Does nothing once isGo is set. Otherwise it posts to the UI thread, builds the dialog only
     * once and caches it, shows it, and then sets isGo. The positive button opens AppUnionSDK's
     * app list and adds 1000 gold; the negative button only dismisses.
     */
    public void add() {
        if (!isGo) {
            final Activity activity = Game_Car.context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (alertDialog == null)
                        alertDialog = new AlertDialog.Builder(activity)
                                .setTitle("金额不足")
                                .setMessage("仅下载软件就可以获取金币")
                                .setPositiveButton("好的",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                AppUnionSDK.getInstance(activity)
                                                        .showAppList();
                                                GameData.goldNum += 1000;
                                            }
                                        })
                                .setNegativeButton("不了",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create();
                    alertDialog.show();
                    isGo = true;
                }
            });
        }
    }

    /**
     * Static, so it outlives the screen and stays tied to the activity it was first built with.
     */
    static Dialog alertDialog;

    /**
     * True while the confirmation overlay is shown. onTouchEvent then skips the buttons, arrows
     * and car area and tests only the two overlay corners.
     */
    public boolean tiaochudialog;

}
