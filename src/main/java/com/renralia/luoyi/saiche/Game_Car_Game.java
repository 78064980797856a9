/*
 * Runs one race level: creat builds the scrolling track, player car, computer cars, props, HUD
 * buttons and per-level limits from GameData.Renk and GameData.goldRenk for
 * Game_Car_Choose.youRank, after which logic advances the race and draw renders it. The static st
 * moves from the countdown (ST_准备) to racing (ST_游戏) and on to a win or loss result screen, and
 * logic runs speed, position, the per-second timer, invincibility and braking in steps of at most
 * 10 ms. Touch events pick a button from the list shown for the current state, and ST applies its
 * action on release; the sound and music toggles swap which UIthings entries those lists hold. New
 * background pages, props and computer cars are appended when the isAdd and isAddCom flags are
 * raised. Results go into GameData and are saved through a GameData instance.
 */
package com.renralia.luoyi.saiche;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.renralia.luoyi.saiche.er.Car;
import com.renralia.luoyi.saiche.er.Computer;
import com.renralia.luoyi.saiche.er.GameBG;
import com.renralia.luoyi.saiche.er.GameData;
import com.renralia.luoyi.saiche.er.Props;
import com.renralia.luoyi.saiche.er.TaskDraw;
import com.valritia.tool.Animation;
import com.valritia.tool.ChangeSTListener;
import com.valritia.tool.GameST;
import com.valritia.tool.OResources;
import com.valritia.tool.RenderBase;
import com.valritia.tool.Tools;

import game.data.GD;

import hll.kxyfyh.tool.struct.DrawData;
import hll.kxyfyh.yk.YKKeyEvent;
import hll.kxyfyh.yk.YKObject;
import hll.kxyfyh.yk.YKTouchEvent;

import java.io.IOException;

/**
 * 游戏
 */
public class Game_Car_Game extends GameST {

    /**
     * Holds the instance made by the latest getInstance call; each call replaces it.
     */
    public static Game_Car_Game me = null;
    /**
     * Button press animation: setting isstart starts it at anniu_x/anniu_y, the centre of the
     * pressed button, and logic rewinds it when it finishes.
     */
    Animation anniu;
    float anniu_x, anniu_y;
    public static int passCount;

    /**
     * Indexed by SYTP value: creat puts the button of type k at index k, so each entry of
     * drawList, drawPause and drawguo is both a button type and an index into this array.
     */
    private DrawData[] UIthings;

    /**
     * Static so other classes can read the race state; holds one of the ST_ values below.
     */
    public static byte st; //状态 ---- 游戏开始之前,游戏中,游戏结束
    /**
     * 最近一次按下的按钮Type值
     */
    private int state;
    /**
     * Race states: countdown, racing, won and lost. logic, draw, onTouchEvent and onKeyEvent each
     * switch on st.
     */
    private static final byte ST_准备 = 1;
    public static final byte ST_游戏 = 2;
    private static final byte ST_胜利 = 3;
    private static final byte ST_失败 = 4;

    /**
     * Holds every track object and runs their logic and draw. GameOR sets its isAdd when a page
     * leaves the screen; its isAddCom is read here to add a computer car and cleared by addCom.
     */
    private GameBG myBg;
    private Car mcar;

    /**
     * Buttons drawn and hit-tested while racing unpaused; drawPause is the pause menu and drawguo
     * the result screen. The arrays are replaced rather than edited, so the sound and music
     * entries always match the current flags.
     */
    private int[] drawList;
    private int[] drawPause;
    private int[] drawguo;

    //各个按钮的Type值
    /**
     * 刹车
     */
    private static final int SYTP_刹车 = 1;
    /**
     * 暂停
     */
    private static final int SYTP_暂停 = 0;
    /**
     * 继续游戏
     */
    private static final int SYTP_继续游戏 = 2;
    /**
     * 音效_开
     */
    private static final int SYTP_音效_开 = 3;
    /**
     * 音效_关
     */
    private static final int SYTP_音效_关 = 4;
    /**
     * 音乐_开
     */
    private static final int SYTP_音乐_开 = 5;
    /**
     * 音乐_关
     */
    private static final int SYTP_音乐_关 = 6;
    /**
     * 帮助
     */
    private static final int SYTP_帮助 = 7;
    /**
     * 退出
     */
    private static final int SYTP_退出 = 8;
    /**
     * 返回选关
     */
    private static final int SYTP_返回选关 = 9;

    /**
     * Red paint shared by the blood bar fill and its outline; the colour is set at the top of
     * draw.
     */
    private Paint p;

    /**
     * While true, logic skips the race update (timer, speed, movement, win and loss tests), and
     * draw shows the dimmed pause menu.
     */
    private boolean isPause;
    /**
     * 当前选定的SYTP值
     **/
    private int sytp;

    /**
     * Loaded from assets/help.txt on the first help press, with runs of CR and LF collapsed to
     * single newlines; it stays null if reading fails, and later presses reuse it.
     */
    private String help;

    //游戏当前时间
    private long lasttime;

    /**
     * 背景滚动到坐标Y
     **/
    private int bgY = 0;

    /**
     * 属性道具滚动到坐标Y
     **/
    private int propY = 0;

    /**
     * 终点坐标Y
     **/
    public float end;

    /**
     * 车碰撞血条
     */
    private RectF rectF;
    /**
     * Blood bar edges in pixels, fixed in creat; afterwards only rectF.right moves.
     */
    private int barLeft;
    private int barRight;
    private int barTop;
    private int barBottom;

    //判断道具是否显示
    public static boolean isAdd;
    /**
     * 电脑车坐标
     */
    private int comY;
    /**
     * 是否在刹车
     */
    public static boolean isSache;
    // ditu
    public OResources mBG;
    /**
     * Counts background pages for map set 0 so addBG knows when to use a page other than 0.
     */
    int ditu_time;

    /**
     * 速度
     **/
    public int[] speed = new int[10];
    /**
     * 时间
     **/
    public int[] time = new int[10];

    /**
     * Image ids for digits 0 to 9 in the result-screen font; speed and time hold two other digit
     * fonts, each indexed by digit value.
     */
    public int[] guo = new int[10];


    /**
     * With overTime, a 3000 ms window: it is cleared when acceleration starts while isjiashu is
     * set, and logic sets it again once overTime reaches 3000.
     */
    public static boolean isOver;

    /**
     * 开始游戏动画
     */

    private Animation kaishi;
    /**
     * 开始游戏动画播放的计时
     */
    private long lastTime;
    /**
     * 开始游戏动画播放的阶段
     */
    private int startFrame;

    /**
     * Static so other classes can reach it; logic advances it in every state, and draw paints it
     * over the HUD and under the state overlays.
     */
    public static TaskDraw td;
    /**
     * 无敌结束后是否在减速
     */
    private boolean isjianshu;


    //游戏数据类
    private GameData gamedata;

    //游戏过关
    //时间
    private int gametime;
    //最大速度
    private int maxSpeed;
    /**
     * Set true in creat and on each brake press; the first acceleration step after that clears it
     * together with isOver.
     */
    public static boolean isjiashu;
    //时间
    private long overTime;
    //道具数量
    private int numProp;
    //获得的金币
    private int goldEarned;
    //基本图获得的金币
    private int maxGold;
    //多加得的金币
    private int moreGold;
    //基本图获得的时间
    private int maxTime;
    //多加限制的时间
    private int moreTime;

    /**
     * 得到单例对象
     * **/
    public static synchronized Game_Car_Game getInstance(ChangeSTListener changeSTListener)
    {
        // Builds a new scene on each call, stores it in me and runs creat on it before returning
        // it.
        me = new Game_Car_Game(changeSTListener);
        me.creat();
        return me;
    }
    protected Game_Car_Game(ChangeSTListener changeSTListener) {
        super(changeSTListener, 100);
    }

    @Override
    protected void creat()
    {
        // Order matters below: end must be set before addBegin places the finish element, bgY and
        // propY must be 0 before pages and props are stacked upward from them, and comY must be
        // set before the first computer cars.
        anniu = new Animation(GD.ANI_按钮效果动画_1);
        anniu.initBuffImage();
        anniu.setFrameType(0);
        anniu.setLoop(1);
        isstart = false;

        ditu_time = 0;
        anniu_x = 0;
        anniu_y = 0;
        passCount = 0;
        st = ST_准备;
        isPause = false;
        sytp = -1;
        // Row youRank - 1 of Renk holds, by column as used in this class, the map set, track
        // length, base gold, extra gold and level music id; youRank counts from 1.
        mBG = OResources.creat(GameData.Renk[Game_Car_Choose.youRank-1][0]);
        bgY = 0;
        propY = 0;

        myBg = new GameBG();
        // GameBG.speed is static, so it is zeroed here; otherwise the previous race's speed would
        // carry into the countdown.
        GameBG.speed = 0F;

        // Negative because progress goes upward: Car.mY falls while driving, and the race is won
        // once it passes end + SCREEN_HEIGHT.
        end = -Tools.scaleSzieY(GameData.Renk[Game_Car_Choose.youRank - 1][1]);
        addBegin();
        // Three background pages are stacked above the screen bottom; after that, one page is
        // added each time a GameOR reports its page gone.
        for (int i = 0; i < 3; i++) {
            addBG();
        }
        td = new TaskDraw();

        //车
        mcar = new Car(Game_Car_Gaizhuang.nuc);
        // Layer 3 is shared with the computer cars; props and track markers use layer 2, and
        // background modules use layer 1 or 5.
        mcar.setLayer(3);
        myBg.addObject(mcar);

        // Five props, each four screen heights above the previous one.
        for (int i = 0; i < 5; i++) {
            addProp();
        }

        rectF = new RectF();
        isSache = false;

        // 速度
        speed[0] = GD.ui_时速_0;
        speed[1] = GD.ui_时速_1;
        speed[2] = GD.ui_时速_2;
        speed[3] = GD.ui_时速_3;
        speed[4] = GD.ui_时速_4;
        speed[5] = GD.ui_时速_5;
        speed[6] = GD.ui_时速_6;
        speed[7] = GD.ui_时速_7;
        speed[8] = GD.ui_时速_8;
        speed[9] = GD.ui_时速_9;

        // 时间
        time[0] = GD.ui_时间_0;
        time[1] = GD.ui_时间_1;
        time[2] = GD.ui_时间_2;
        time[3] = GD.ui_时间_3;
        time[4] = GD.ui_时间_4;
        time[5] = GD.ui_时间_5;
        time[6] = GD.ui_时间_6;
        time[7] = GD.ui_时间_7;
        time[8] = GD.ui_时间_8;
        time[9] = GD.ui_时间_9;
        // 得分
        guo[0] = GD.ui_统计数字_0;
        guo[1] = GD.ui_统计数字_1;
        guo[2] = GD.ui_统计数字_2;
        guo[3] = GD.ui_统计数字_3;
        guo[4] = GD.ui_统计数字_4;
        guo[5] = GD.ui_统计数字_5;
        guo[6] = GD.ui_统计数字_6;
        guo[7] = GD.ui_统计数字_7;
        guo[8] = GD.ui_统计数字_8;
        guo[9] = GD.ui_统计数字_9;


        p = new Paint();

        // The bar starts 18 units from the left and runs Car.bloodVolume units further, so its
        // length shows the car's blood.
        barLeft = (int) Tools.scaleSzieX(18);
        barTop = (int) Tools.scaleSzieY(5);
        barRight = (int) Tools.scaleSzieX(Car.bloodVolume + 18);
        barBottom = (int) Tools.scaleSzieY(19);
        rectF.left = barLeft;
        rectF.top = barTop;
        rectF.right = barRight;
        rectF.bottom = barBottom;

        kaishi = new Animation(GD.ANI_开始);
        kaishi.initBuffImage();
        kaishi.setFrameType(0);
        kaishi.setLoop(1);
        lastTime = 0L;
        startFrame = 0;

        // The first computer car starts 300 units down; addCom moves comY upward for each
        // following car.
        comY = (int) Tools.scaleSzieY(300);
        for (int i = 0; i < 4; i++) {
            addCom();
        }

        // Each sound and music on/off pair shares one position, so whichever member of a pair is
        // in a list shows at the same spot.
        UIthings = new DrawData[10];
        UIthings[0] = new DrawData(SYTP_暂停, GD.ui_暂停, GD.ui_暂停, Tools.scaleSzieX(380), Tools.scaleSzieY(5), false);
        UIthings[1] = new DrawData(SYTP_刹车, GD.ui_刹车, GD.ui_刹车踩下效果, Tools.scaleSzieX(312), Tools.getYInScreen(743), true);


        UIthings[2] = new DrawData(SYTP_继续游戏, GD.ui_继续游戏, GD.ui_继续游戏, Tools.scaleSzieX(88), Tools.scaleSzieY(214), false);//暂停游戏
        UIthings[3] = new DrawData(SYTP_音效_开, GD.ui_音效开, GD.ui_音效关, Tools.SCREEN_WIDTH_H, Tools.scaleSzieY(5), true);
        UIthings[4] = new DrawData(SYTP_音效_关, GD.ui_音效关, GD.ui_音效开, Tools.SCREEN_WIDTH_H, Tools.scaleSzieY(5), true);
        UIthings[5] = new DrawData(SYTP_音乐_开, GD.ui_音乐开, GD.ui_音乐关, Tools.SCREEN_WIDTH * 2 / 3, Tools.scaleSzieY(5), true);
        UIthings[6] = new DrawData(SYTP_音乐_关, GD.ui_音乐关, GD.ui_音乐开, Tools.SCREEN_WIDTH * 2 / 3, Tools.scaleSzieY(5), true);

        UIthings[7] = new DrawData(SYTP_帮助, GD.ui_帮助, GD.ui_帮助, Tools.scaleSzieX(88), Tools.scaleSzieY(314), false);//帮助
        UIthings[8] = new DrawData(SYTP_退出, GD.ui_退出游戏, GD.ui_退出游戏, Tools.scaleSzieX(88), Tools.scaleSzieY(414), false);//退出
        UIthings[9] = new DrawData(SYTP_返回选关, GD.ui_退出, GD.ui_退出, Tools.scaleSzieX(80), Tools.getYInScreen(700), false);//返回选关

        // These lists pick the sound and music buttons that match the current Tools flags; ST
        // rebuilds them in the same shape after each toggle.
        drawList = new int[]{SYTP_暂停, SYTP_刹车, Tools.sound_open ? SYTP_音效_开 : SYTP_音效_关,
                Tools.music_open ? SYTP_音乐_开 : SYTP_音乐_关};

        drawPause = new int[]{SYTP_继续游戏, Tools.sound_open ? SYTP_音效_开 : SYTP_音效_关,
                Tools.music_open ? SYTP_音乐_开 : SYTP_音乐_关,
                SYTP_帮助, SYTP_退出};
        drawguo = new int[]{SYTP_返回选关};

        isjianshu = false;


        gamedata = GameData.newInstance();

        gametime = 0;
        maxSpeed = 0;
        isjiashu = true;
        overTime = 0L;
        isOver = true;
        numProp = 0;
        goldEarned = 0;
        // Finishing before maxTime pays maxGold + moreGold, finishing between maxTime and moreTime
        // pays a shrinking bonus, and going past moreTime loses the race.
        maxGold = GameData.Renk[Game_Car_Choose.youRank - 1][2];
        moreGold = GameData.Renk[Game_Car_Choose.youRank - 1][3];
        maxTime = GameData.goldRenk[Game_Car_Choose.youRank - 1][0];
        moreTime = GameData.goldRenk[Game_Car_Choose.youRank - 1][1];

        //播放背景音乐--准备开始的音乐
        if (Tools.music_open)
        {
            // Countdown music starts here, and logic plays it once more after the first countdown
            // segment ends.
            Tools.music_play(GD.reciprocal, false);
        }
    }

    /**
     * Applies the action of button type _sytp; onTouchEvent calls it on release. state keeps the
     * last type. SYTP_刹车 has no case, because the touch handlers drive braking through isSache.
     */
    private void ST(int _sytp) {
        state = _sytp;
        switch (state) {
            // Pausing also stops the engine loop sounds[2][0]; 继续游戏 starts it again.
            case SYTP_暂停://暂停
                isPause = true;
                Tools.sound_stop(GameData.sounds[2][0]);
                break;
            case SYTP_帮助://帮助
                // isstart, together with anniu_x and anniu_y, starts the press animation; logic
                // clears isstart when the animation ends.
                isstart = true;
                // The press animation is centred on the button, using the size of the ui_退出游戏
                // image for every button.
                anniu_x = Tools.scaleSzieX(88) + Tools.getImage(GD.ui_退出游戏).getWidth() / 2;
                anniu_y = Tools.scaleSzieY(314) + Tools.getImage(GD.ui_退出游戏).getHeight() / 2;
                if (help == null) {
                    try {
                        help = Tools.getStringFormStream(Game_Car.context.getResources().getAssets().open("help.txt"));
                        help = help.replaceAll("[\r\n]++", "\n");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The dialog is built in a Runnable posted to Game_Car.handler rather than here;
                // help is read before posting, so the Runnable shows the loaded text.
                Game_Car.handler.post(new Runnable() {

                    @Override
                    public void run() {
                        AlertDialog dialog = new AlertDialog.Builder(Game_Car.context).create();
                        dialog.setMessage(help);
                        dialog.setButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                drawPause = new int[]{SYTP_继续游戏, Tools.sound_open ? SYTP_音效_开 : SYTP_音效_关, Tools.music_open ? SYTP_音乐_开 : SYTP_音乐_关, SYTP_帮助, SYTP_退出};
                                dialog.cancel();
                            }
                        });
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Back or a tap outside puts the help button back too.
                                drawPause = new int[]{SYTP_继续游戏, Tools.sound_open ? SYTP_音效_开 : SYTP_音效_关, Tools.music_open ? SYTP_音乐_开 : SYTP_音乐_关, SYTP_帮助, SYTP_退出};
                            }
                        });

                        dialog.setTitle("帮助");
                        dialog.show();
                    }
                });

                // While the dialog is open, the help button is left out of the pause menu; the
                // dialog's OK button, back or a tap outside puts it back.
                drawPause = new int[]{SYTP_继续游戏, Tools.sound_open ? SYTP_音效_开 : SYTP_音效_关, Tools.music_open ? SYTP_音乐_开 : SYTP_音乐_关, SYTP_退出};
                break;
            case SYTP_退出://退出
                isstart = true;
                anniu_x = Tools.scaleSzieX(88) + Tools.getImage(GD.ui_退出游戏).getWidth() / 2;
                anniu_y = Tools.scaleSzieY(414) + Tools.getImage(GD.ui_退出游戏).getHeight() / 2;
                // outGame only shows a confirmation dialog, so the save and the sound stops below
                // happen at once, whatever the answer.
                outGame();
                //保存游戏数据
                gamedata.save();
                Tools.sound_stop(GameData.sounds[Game_Car_Gaizhuang.numCar][2]);
                Tools.sound_stop(GameData.sounds[Game_Car_Gaizhuang.numCar][1]);
                Tools.sound_stop(GameData.sounds[Game_Car_Gaizhuang.numCar][0]);
                Tools.sound_stop(GameData.sounds[2][0]);
                // Exit stays out of the pause menu until the confirm dialog's cancel button, back
                // or a tap outside puts it back. Confirming switches to the level selection scene.
                drawPause = new int[]{SYTP_继续游戏, Tools.sound_open ? SYTP_音效_开 : SYTP_音效_关, Tools.music_open ? SYTP_音乐_开 : SYTP_音乐_关, SYTP_帮助};
                break;
            // Pressing the button that shows sound on turns sound off: the flag is cleared, and
            // the level music id, the engine loop and the car's two driving sounds are paused and
            // stopped. The rebuilt lists then show 音效_关 in its place.
            case SYTP_音效_开://关闭音效
                Tools.sound_open = false;
                Tools.sound_open(Tools.sound_open);
                Tools.sound_pause(GameData.Renk[Game_Car_Choose.youRank - 1][4]);
                Tools.sound_stop(GameData.Renk[Game_Car_Choose.youRank - 1][4]);
                Tools.sound_pause(GameData.sounds[2][0]);
                Tools.sound_stop(GameData.sounds[2][0]);
                Tools.sound_pause(GameData.sounds[Game_Car_Gaizhuang.numCar][1]);
                Tools.sound_stop(GameData.sounds[Game_Car_Gaizhuang.numCar][1]);
                Tools.sound_pause(GameData.sounds[Game_Car_Gaizhuang.numCar][2]);
                Tools.sound_stop(GameData.sounds[Game_Car_Gaizhuang.numCar][2]);
                drawList = new int[]{SYTP_暂停, SYTP_刹车, Tools.sound_open ? SYTP_音效_开 : SYTP_音效_关,
                        Tools.music_open ? SYTP_音乐_开 : SYTP_音乐_关};

                drawPause = new int[]{SYTP_继续游戏, Tools.sound_open ? SYTP_音效_开 : SYTP_音效_关, Tools.music_open ? SYTP_音乐_开 : SYTP_音乐_关, SYTP_帮助, SYTP_退出};
                break;
            // Only the flag changes and no sound restarts here; sounds[2][0] plays again on 继续游戏,
            // on resume or when the race starts.
            case SYTP_音效_关://开启音效
                Tools.sound_open = true;
                Tools.sound_open(Tools.sound_open);
                drawList = new int[]{SYTP_暂停, SYTP_刹车, Tools.sound_open ? SYTP_音效_开 : SYTP_音效_关,
                        Tools.music_open ? SYTP_音乐_开 : SYTP_音乐_关};

                drawPause = new int[]{SYTP_继续游戏, Tools.sound_open ? SYTP_音效_开 : SYTP_音效_关, Tools.music_open ? SYTP_音乐_开 : SYTP_音乐_关, SYTP_帮助, SYTP_退出};
                break;
            // Turning music off stops every id in sounds rows 0 to 2, columns 0 to 2, and the
            // music id of all ten levels. GameData.sounds therefore needs at least 3 by 3 entries,
            // and GameData.Renk needs at least 10 rows.
            case SYTP_音乐_开://关闭音乐
                Tools.music_open = false;
                for (int i = 0; i < 3; i++) {
                    for (int j = 0; j < 3; j++) {
                        Tools.sound_stop(GameData.sounds[i][j]);
                    }
                }
                for (int i = 0; i < 10; i++) {
                    Tools.sound_stop(GameData.Renk[i][4]);
                }
                Tools.music_open(Tools.music_open);
                if (Tools.music_open) {
                    Tools.music_resume();
                } else {
                    Tools.music_pause();
                }

                drawList = new int[]{SYTP_暂停, SYTP_刹车, Tools.sound_open ? SYTP_音效_开 : SYTP_音效_关,
                        Tools.music_open ? SYTP_音乐_开 : SYTP_音乐_关};

                drawPause = new int[]{SYTP_继续游戏, Tools.sound_open ? SYTP_音效_开 : SYTP_音效_关, Tools.music_open ? SYTP_音乐_开 : SYTP_音乐_关, SYTP_帮助, SYTP_退出};
                break;
            case SYTP_音乐_关://开启音乐
                Tools.music_open = true;
                Tools.music_open(Tools.music_open);
                if (Tools.music_open) {
                    Tools.music_resume();
                } else {
                    Tools.music_pause();
                }

                drawList = new int[]{SYTP_暂停, SYTP_刹车, Tools.sound_open ? SYTP_音效_开 : SYTP_音效_关,
                        Tools.music_open ? SYTP_音乐_开 : SYTP_音乐_关};

                drawPause = new int[]{SYTP_继续游戏, Tools.sound_open ? SYTP_音效_开 : SYTP_音效_关, Tools.music_open ? SYTP_音乐_开 : SYTP_音乐_关, SYTP_帮助, SYTP_退出};
                break;
            // The press animation centre is the continue button at 88, 214.
            case SYTP_继续游戏://继续游戏
                isstart = true;
                anniu_x = Tools.scaleSzieX(88) + Tools.getImage(GD.ui_退出游戏).getWidth() / 2;
                anniu_y = Tools.scaleSzieY(214) + Tools.getImage(GD.ui_退出游戏).getHeight() / 2;
                isPause = false;
                //恢复車的声音
                if (Tools.sound_open) {
                    Tools.sound_play(GameData.sounds[2][0], -1);
                }
                break;
            // drawguo is emptied first, so the button can no longer be drawn or pressed; the scene
            // change is requested before gamedata.save runs.
            case SYTP_返回选关://返回选关
                isstart = true;
                anniu_x = Tools.scaleSzieX(80) + Tools.getImage(GD.ui_退出游戏).getWidth() / 2;
                anniu_y = Tools.getYInScreen(700) + Tools.getImage(GD.ui_退出游戏).getHeight() / 2;
                drawguo = new int[]{};
                getChangeSTListener().change(Game_Car_Choose.getInstance(getChangeSTListener()));
                gamedata.save();
                break;
        }
    }


    @Override
    public void leave() {
        // Drops every track object and, if music is on, switches back to the menu music.
        myBg.removeAll();
        if (Tools.music_open) {
            Tools.music_play(GD.BGM_start, true);
        }
    }

    /**
     * 游戏场景离开了前台，必须在这里执行必要的逻辑
     * <p>
     */
    @Override
    public void pause() {
        // Pauses the chosen car's three sounds and the engine loop; resume restarts only the
        // engine loop, and only while racing unpaused.
        Tools.sound_pause(GameData.sounds[Game_Car_Gaizhuang.numCar][2]);
        Tools.sound_pause(GameData.sounds[Game_Car_Gaizhuang.numCar][1]);
        Tools.sound_pause(GameData.sounds[Game_Car_Gaizhuang.numCar][0]);
        Tools.sound_pause(GameData.sounds[2][0]);
    }

    @Override
    public void resume() {
        //播放車的声音
        if (Tools.sound_open && st == ST_游戏 && !isPause) {
            Tools.sound_play(GameData.sounds[2][0]);
        }
    }

    /**
     * 添加地图背景
     */
    private void addBG() {
        // Picks the next page layout, places its modules so the page's bottom edge sits at bgY +
        // SCREEN_HEIGHT, and moves bgY up by the page height.
        OResources.Map map;
        // For map set 0, pages come out as 0, 0, 0, then a random page on the fourth call and page
        // 1 on the fifth. A random draw of 1 resets the count at once; page 1 always returns
        // ditu_time to 0. Sets 2 and 3 pick any page at random, and set 1 and all others use page
        // 0.
        switch (GameData.Renk[Game_Car_Choose.youRank - 1][0]) {
            case 0:
                int _m = 0;
                if (ditu_time == 3) {
                    _m = Tools.nextInt(mBG.maps.length);
                }
                if (ditu_time == 4) {
                    _m = 1;
                }
                ditu_time++;
                if (_m == 1) {
                    ditu_time = 0;
                }
                map = mBG.maps[_m];
                break;
            case 1:
                map = mBG.maps[0];
                break;
            case 2:
                map = mBG.maps[Tools.nextInt(mBG.maps.length)];
                break;
            case 3:
                map = mBG.maps[Tools.nextInt(mBG.maps.length)];
                break;
            default:
                map = mBG.maps[0];
                break;
        }


        int mH = map.h;


        Matrix tmp = new Matrix();
        // Example: bgY 0, page height 1600 and screen height 800 give a shift of -800, so the page
        // spans -800 to 800 and the next page is placed from bgY -1600.
        tmp.setTranslate(0, bgY - mH + Tools.SCREEN_HEIGHT);
        for (OResources.Map.Item mi : map.items) {
            // Each module keeps its own placement from the map item, and the page shift is applied
            // after it; working on a copy leaves mi.matrix unchanged for later pages.
            Matrix tmp2 = new Matrix(mi.matrix);
            tmp2.postConcat(tmp);

            GameOR bg = new GameOR(mBG.modules[mi.id], tmp2);
            // y is the page's top edge; GameOR.logic tests it against the scroll to decide when
            // the page is gone.
            bg.y = bgY - mH + Tools.SCREEN_HEIGHT;
            myBg.addObject(bg);
        }


        bgY -= mH;
    }

    /**
     * 添加敌人车
     */

    private void addCom() {
        // tu 0 and 1 pick the first two car images; any other value picks the third.
        int tu = Tools.nextInt(3);
        Computer com;
        if (tu == 0) {
            com = new Computer(GD.路人车_路人1);
        } else if (tu == 1) {
            com = new Computer(GD.路人车_路人2);
        } else {
            com = new Computer(GD.路人车_路人3);
        }

        // A car requested through isAddCom goes 2060 units above Computer.lastY, 80 units closer
        // per level after the first; the initial cars from creat use comY instead. comY advances
        // in both cases, by 560 units less 20 per level: 560 at level 1, 380 at level 10.
        if (myBg.isAddCom) {
            com.my = Computer.lastY - Tools.scaleSzieY(2060) + Tools.scaleSzieY(80) * (Game_Car_Choose.youRank - 1);
        } else {
            com.my = comY;
        }
        comY -= Tools.scaleSzieY(560) - Tools.scaleSzieY(20) * (Game_Car_Choose.youRank - 1);
        com.setLayer(3);
        myBg.addObject(com);
        // Clearing the flag means one request adds exactly one car.
        myBg.isAddCom = false;
    }

    /**
     * 添加起点和终点
     */
    private void addBegin() {
        // The decoration sits at 7/8 of the screen height near the start. The line element sits at
        // end + SCREEN_HEIGHT, the same y the win test in logic uses.
        GameBG.Elementss b = new GameBG.Elementss();
        b.imageId = GD.赛道1_装饰;
        b.x = (int) Tools.scaleSzieX(135);
        b.y = Tools.SCREEN_HEIGHT * 7 / 8;
        b.setLayer(2);

        myBg.addObject(b);
        GameBG.Elementss e = new GameBG.Elementss();
        e.imageId = GD.赛道1_起跑线;
        e.x = (int) Tools.scaleSzieX(135);
        e.y = end + Tools.SCREEN_HEIGHT;
        e.setLayer(2);
        myBg.addObject(e);
    }

    /**
     * 添加道具
     */
    private void addProp() {
        numProp++;
        // numProp counts props as they are added. Every ninth prop is made with ia = 1, the star,
        // and the count restarts.
        Props b = new Props(numProp > 8 ? 1 : 0);
        if (numProp > 8) {
            numProp = 0;
        }
        // Props go upward four screen heights apart: the first at 0, the next at -4 *
        // SCREEN_HEIGHT, and so on.
        b.y = propY;

        propY = (int) (b.y - Tools.SCREEN_HEIGHT * 4);
        b.setLayer(2);
        myBg.addObject(b);
        // isAdd is cleared, so logic adds one prop per request.
        isAdd = false;
    }


    /**
     * Paint order is track objects, HUD buttons, speedometer and race time, GameST's own drawing,
     * the blood bar, td, the overlay for st, and last the press animation, so it sits on top.
     */
    @Override
    public void draw(Canvas canvas) {

        p.setColor(0xffff0000);
        myBg.draw(canvas);
        int i;
        for (i = 0; i < drawList.length; i++) {
            DrawData o = UIthings[drawList[i]];
            o.draw(canvas);
        }

        canvas.drawBitmap(Tools.getImage(GD.ui_时速_时速), Tools.scaleSzieX(10), Tools.getYInScreen(778), null);//速度仪表盘
        drawNum(canvas, speed, Car.mSpeed, Tools.scaleSzieX(100), Tools.getYInScreen(760));//速度

        canvas.drawBitmap(Tools.getImage(GD.ui_时间_时间), Tools.scaleSzieX(8), Tools.scaleSzieY(61), null);//时间
        drawNumtime(canvas, time, gametime, Tools.scaleSzieX(101), Tools.scaleSzieY(66));//用时
        super.draw(canvas);

        canvas.drawRect(rectF, p);

        // The four lines frame the bar one scalex outside its fixed edges, so the frame stays full
        // length while the fill shrinks.
        canvas.drawLine(barLeft - 1 * Tools.scalex, barTop - 1 * Tools.scalex,
                barRight + 1 * Tools.scalex, barTop - 1 * Tools.scalex, p);

        canvas.drawLine(barLeft - 1 * Tools.scalex, barTop - 1 * Tools.scalex,
                barLeft - 1 * Tools.scalex, barBottom + 1 * Tools.scalex, p);

        canvas.drawLine(barLeft - 1 * Tools.scalex, barBottom + 1 * Tools.scalex,
                barRight + 1 * Tools.scalex, barBottom + 1 * Tools.scalex, p);

        canvas.drawLine(barRight + 1 * Tools.scalex, barTop - 1 * Tools.scalex,
                barRight + 1 * Tools.scalex, barBottom + 1 * Tools.scalex, p);


        td.draw(canvas);

        switch (st) {
            case ST_准备://开始游戏提示
                // The countdown appears only after 500 ms and while startFrame is at most 2; logic
                // switches st to racing after that.
                if (lastTime > 500 && startFrame <= 2) {
                    kaishi.paintFrams(canvas, Tools.SCREEN_WIDTH_H, Tools.SCREEN_HEIGHT_H);
                }
                break;
            case ST_游戏://游戏中的各种UI画笔
                if (isPause) {

                    // Semi-transparent black (alpha 0xc8) dims the race behind the pause menu.
                    canvas.drawColor(0xc8000000);
                    for (i = 0; i < drawPause.length; i++) {
                        DrawData o = UIthings[drawPause[i]];
                        o.draw(canvas);
                    }
                }

                break;
            case ST_胜利:
                canvas.drawBitmap(Tools.getImage(GD.ui_统计), Tools.scaleSzieX(15), Tools.scaleSzieX(15), null);//胜利背景图
                canvas.drawBitmap(Tools.getImage(GD.ui_胜利), Tools.scaleSzieX(125), Tools.scaleSzieX(17), null);//关卡结束

                for (i = 0; i < drawguo.length; i++) {
                    DrawData o = UIthings[drawguo[i]];
                    o.draw(canvas);
                }
                drawNumxiao(canvas, guo, gametime, Tools.scaleSzieX(220), Tools.getYInScreen(435));//用时
                // The average speed divides the scroll distance by gametime * 3, the same divide
                // by 3 that turns GameBG.speed into Car.mSpeed.
                drawNumxiao(canvas, guo, (int) (GameBG.y / (gametime * 3)), Tools.scaleSzieX(220), Tools.getYInScreen(320));//平均速度
                drawNumxiao(canvas, guo, maxSpeed, Tools.scaleSzieX(220), Tools.getYInScreen(365));//最高速度
                drawNumxiao(canvas, guo, GameData.goodJob[Game_Car_Choose.youRank - 1], Tools.scaleSzieX(220), Tools.getYInScreen(480));//最好成绩
                drawNumxiao(canvas, guo, goldEarned, Tools.scaleSzieX(220), Tools.getYInScreen(550));//金币值
                break;
            case ST_失败:
                canvas.drawBitmap(Tools.getImage(GD.ui_统计), Tools.scaleSzieX(15), Tools.getYInScreen(150), null);//失败背景
                canvas.drawBitmap(Tools.getImage(GD.ui_失败), Tools.scaleSzieX(125), Tools.scaleSzieX(17), null);//失败


                for (i = 0; i < drawguo.length; i++) {
                    DrawData o = UIthings[drawguo[i]];
                    o.draw(canvas);
                }
                drawNumxiao(canvas, guo, gametime, Tools.scaleSzieX(220), Tools.getYInScreen(435));//用时
                drawNumxiao(canvas, guo, (int) (GameBG.y / (gametime * 3)), Tools.scaleSzieX(220), Tools.getYInScreen(320));//平均速度
                drawNumxiao(canvas, guo, maxSpeed, Tools.scaleSzieX(220), Tools.getYInScreen(365));//最高速度
                // A best time of 0 means none is recorded yet, so the loss screen leaves it out.
                if (GameData.goodJob[Game_Car_Choose.youRank - 1] > 0) {
                    drawNumxiao(canvas, guo, GameData.goodJob[Game_Car_Choose.youRank - 1], Tools.scaleSzieX(220), Tools.getYInScreen(480));//最好成绩

                }
                break;
        }
        if (isstart) {
            anniu.paintFrams(canvas, anniu_x, anniu_y);
        }

    }

    @Override
    public void logic(long elapsedTime) {
        // Long frames are split into 10 ms steps, so speed, timers and track objects never advance
        // more than 10 ms at once. Example: 25 ms runs logic(10), logic(10) and then logic(5).
        if (elapsedTime > 10) {
            long i;
            for (i = elapsedTime; i > 10; i = i - 10) {
                logic(10);
            }
            logic(i);
            return;
        }
        super.logic(elapsedTime);
        if (isstart) {
            anniu.nextFrame(elapsedTime);
        }
        // When the press animation ends, it is rewound and isstart is cleared, so the next press
        // replays it from frame 0.
        if (anniu.isActionFinish()) {
            anniu.setFrameIndex(0);
            anniu.setFrameType(0);
            anniu.setLoop(1);
            isstart = false;
        }
        switch (st) {
            case ST_游戏://游戏中

                if (!isPause)
                {
                    // lasttime (not lastTime, the countdown clock) collects unpaused racing
                    // milliseconds. Each full 1000 adds one second to gametime and keeps the rest,
                    // so 1003 leaves 3.
                    lasttime += elapsedTime;
                    if (lasttime >= 1000)
                    {
                        gametime++;
                        lasttime = lasttime - 1000;
                    }
                    //判断是否加速无敌时间是否完成
                    if (Car.iswudi) {
                        if (mcar.time > 0) {
                            mcar.time -= elapsedTime;
                        } else {

                            Car.iswudi = false;
                            mcar.time = 10000;
                            isjianshu = true;
                        }
                    }
                    // A prop is added whenever the static isAdd is set; addProp clears it.
                    if (isAdd) {
                        addProp();
                    }
                    if (Car.car_偏移)
                    {
                        //判断车是否在刹车

                        if (!isSache) {
                            // GameBG.speed is compared as speed * 1000 against Car.maxSpeed. Below
                            // that, the car speeds up by its addSpeed (car[numCar][2], raised by
                            // upgrades) per millisecond of the step.
                            if (GameBG.speed * 1000 < Car.maxSpeed) {
                                // The first acceleration after the start or after a brake press
                                // clears isjiashu and opens the 3000 ms isOver window counted
                                // further down.
                                if (isOver && isjiashu) {
                                    isOver = false;
                                    isjiashu = false;

                                }
                                // The acceleration sound plays once and then is held off for 2000
                                // ms of acceleration steps before it can play again. The top-speed
                                // branch below uses the same flag with a 1000 ms hold.
                                if (Tools.sound_open) {
                                    if (!isjiasushengyin) {
                                        Tools.sound_play(GameData.sounds[Game_Car_Gaizhuang.numCar][1]);
                                        isjiasushengyin = true;
                                        isjiashushengyinshijian = 2000L;
                                    } else {
                                        isjiashushengyinshijian = isjiashushengyinshijian - elapsedTime;
                                        if (isjiashushengyinshijian < 0L) {
                                            isjiasushengyin = false;
                                        }
                                    }
                                }

                                GameBG.speed = GameBG.speed + mcar.addSpeed * elapsedTime;
                            } else if (GameBG.speed * 1000 < Car.maxSpeed || Car.iswudi || isjianshu) {
                                if (GameBG.speed * 1000 > Car.maxSpeed && isjianshu) {
                                    GameBG.speed = GameBG.speed - GameData.car[Game_Car_Gaizhuang.numCar][2] * elapsedTime;
                                    if (GameBG.speed * 1000 < Car.maxSpeed) {
                                        isjianshu = false;
                                    }
                                }
                            } else {
                                // Otherwise the speed is pinned to the cap, and the looping
                                // top-speed sound is started under the same hold timer.
                                GameBG.speed = Car.maxSpeed / 1000F;
                                if (Tools.sound_open) {
                                    if (!isjiasushengyin) {
                                        Tools.sound_play(GameData.sounds[Game_Car_Gaizhuang.numCar][2], -1);
                                        isjiasushengyin = true;
                                        isjiashushengyinshijian = 1000L;

                                    } else {
                                        isjiashushengyinshijian = isjiashushengyinshijian - elapsedTime;
                                        if (isjiashushengyinshijian < 0L) {
                                            isjiasushengyin = false;
                                        }
                                    }
                                }

                            }
                            // Moving Car.mY up by this step's distance is what brings the car
                            // toward the win test against end.
                            Car.mY -= GameBG.speed * elapsedTime;
                            myBg.logic(elapsedTime);
                            // When the speed exceeds |RenderBase.x / 10|, the car shifts by scalex
                            // * RenderBase.x / 10 per ms, against the sign of RenderBase.x. Below
                            // that speed the shift is half the speed per ms, so a stopped car does
                            // not slide sideways.
                            if (GameBG.speed > Math.abs(RenderBase.x / 10)) {
                                Car.mX -= Tools.scalex * RenderBase.x * elapsedTime / 10F;
                            } else {
                                if (RenderBase.x >= 0) {
                                    Car.mX -= GameBG.speed * elapsedTime / 2F;
                                } else {
                                    Car.mX += GameBG.speed * elapsedTime / 2F;
                                }
                            }
                        } else if (isSache) {
                            // Braking stops the top-speed sound and lowers speed by mcar.cutSpeed
                            // per ms, floored at 0; steering and scrolling then run as in driving.
                            Tools.sound_stop(GameData.sounds[Game_Car_Gaizhuang.numCar][2]);
                            if (GameBG.speed > 0) {
                                GameBG.speed = Math.max(0, GameBG.speed - mcar.cutSpeed * elapsedTime);
                            } else {
                                GameBG.speed = 0;
                            }
                            if (GameBG.speed > Math.abs(RenderBase.x / 10)) {
                                Car.mX -= Tools.scalex * RenderBase.x * elapsedTime / 10F;
                            } else {
                                if (RenderBase.x >= 0) {
                                    Car.mX -= GameBG.speed * elapsedTime / 2F;
                                } else {
                                    Car.mX += GameBG.speed * elapsedTime / 2F;
                                }
                            }
                            Car.mY -= GameBG.speed * elapsedTime;
                            myBg.logic(elapsedTime);
                        }
                    } else {
                        // While car_偏移 is false, the car keeps its speed, cannot brake or
                        // accelerate, and is pushed left or right (by Car.is_左偏移) a third of its
                        // speed per ms for Car.tt ms. Then control returns, and tt is reloaded
                        // from mcar.xStable.
                        Car.mY -= GameBG.speed * elapsedTime;
                        myBg.logic(elapsedTime);
                        if (Car.is_左偏移) {
                            if (Car.tt > 0L) {
                                Car.tt -= elapsedTime;
                                Car.mX -= GameBG.speed * elapsedTime / 3F;
                            } else {
                                Car.car_偏移 = true;
                                Car.tt = mcar.xStable;
                            }
                        } else {
                            if (Car.tt > 0L) {
                                Car.tt -= elapsedTime;
                                Car.mX += GameBG.speed * elapsedTime / 3F;
                            } else {
                                Car.car_偏移 = true;
                                Car.tt = mcar.xStable;
                            }
                        }

                    }
                    // The displayed speed is GameBG.speed * 1000 / 3, so 0.6 shows as 200.
                    Car.mSpeed = (int) (GameBG.speed * 1000 / 3);


                    // At most one background page is added per step after a GameOR flags its page
                    // gone.
                    if (myBg.isAdd) {
                        addBG();
                        myBg.isAdd = false;
                    }
                    //判断游戏输和赢
                    if (Car.mY < end + Tools.SCREEN_HEIGHT) {
                        st = ST_胜利;
                        Tools.sound_stop(GameData.sounds[2][0]);
                        Tools.sound_stop(GameData.sounds[Game_Car_Gaizhuang.numCar][1]);
                        Tools.sound_stop(GameData.sounds[Game_Car_Gaizhuang.numCar][2]);
                        if (gametime < maxTime) {
                            goldEarned = maxGold + moreGold;
                        } else {
                            // The bonus falls by the second from moreGold at maxTime to nothing at
                            // moreTime. The integer division happens before the multiply: with
                            // moreGold 50 and moreTime - maxTime 25, each second left counts 2.
                            // With moreGold 20 and a span of 40, the extra term is always 0.
                            // moreTime must differ from maxTime.
                            goldEarned = maxGold + moreGold / (moreTime - maxTime) * (moreTime - gametime);
                        }
                        GameData.goldNum += goldEarned;

                        // carTime(0) is called on every win, and carTime(30) as well when the
                        // finish came more than 30 s after maxTime. carMap gets 0 and 1 at level
                        // 1, 2 at level 3, 3 at level 4 and 4 at level 10.
                        gamedata.carTime(0);
                        if (gametime - maxTime > 30) {
                            gamedata.carTime(30);
                        }

                        if (Game_Car_Choose.youRank == 1) {
                            gamedata.carMap(0);
                            gamedata.carMap(1);
                        }
                        if (Game_Car_Choose.youRank == 3) {
                            gamedata.carMap(2);
                        }
                        if (Game_Car_Choose.youRank == 4) {
                            gamedata.carMap(3);
                        }
                        if (Game_Car_Choose.youRank == 10) {
                            gamedata.carMap(4);
                        }
                        if (Car.Nopeng) {
                            gamedata.NoPeng();
                        }
                        // Winning the highest open level raises Game_Car_Choose.maxM to the next
                        // level number.
                        if (Game_Car_Choose.youRank == Game_Car_Choose.maxM) {
                            Game_Car_Choose.maxM = Game_Car_Choose.youRank + 1;
                        }
                    }
                    //血没了或超时就是失败
                    if (Car.bloodVolume <= 0 || gametime > moreTime) {
                        st = ST_失败;
                        Tools.sound_stop(GameData.sounds[2][0]);
                        Tools.sound_stop(GameData.sounds[Game_Car_Gaizhuang.numCar][1]);
                        Tools.sound_stop(GameData.sounds[Game_Car_Gaizhuang.numCar][2]);
                    }
                    //增加电脑车
                    if (myBg.isAddCom) {
                        addCom();
                    }

                }


                // This runs even while paused: overTime counts up to 3000 ms after isOver is
                // cleared, then resets and sets isOver again.
                if (overTime < 3000L && !isOver) {
                    overTime += elapsedTime;
                } else {
                    overTime = 0L;
                    isOver = true;
                }

                // The peak display speed for the result screen is tracked in this state, paused or
                // not.
                if (Car.mSpeed > maxSpeed) {
                    maxSpeed = Car.mSpeed;
                }

                break;
            case ST_准备://开始游戏启动动画
                // lastTime counts countdown milliseconds. After 500 ms the animation plays frame
                // types 0, 1, 2 and 3 in turn, and startFrame counts finished segments. At
                // startFrame 3, draw stops showing it, and racing begins once lastTime is also
                // past 1800.
                lastTime += elapsedTime;
                if (lastTime > 500) {
                    kaishi.nextFrame(elapsedTime);
                    if (kaishi.isActionFinish()) {
                        if (startFrame == 0) {
                            if (Tools.music_open) {
                                Tools.music_play(GD.reciprocal, false);
                            }
                            kaishi.setFrameType(1);
                            kaishi.setLoop(1);
                        } else if (startFrame == 1) {
                            kaishi.setFrameType(2);
                            kaishi.setLoop(1);
                        } else if (startFrame == 2) {
                            kaishi.setFrameType(3);
                            kaishi.setLoop(1);
                        }

                        startFrame++;
                    }
                }
                if (startFrame >= 3 && lastTime > 1800) {
                    st = ST_游戏;
                    // lasttime is zeroed so the first second of gametime starts now; the level
                    // music from Renk column 4 then loops, and the engine loop starts if sound is
                    // on.
                    lasttime = 0;
                    //播放背景音乐--游戏中的音乐
                    Tools.music_play(GameData.Renk[Game_Car_Choose.youRank - 1][4], true);
                    //播放車的声音
                    if (Tools.sound_open) {
                        Tools.sound_play(GameData.sounds[2][0], -1);
                    }
                } else {
                    // Until racing starts, the track still runs its logic with the speed of 0 set
                    // in creat.
                    myBg.logic(elapsedTime);

                }
                if (myBg.isAdd) {
                    addBG();
                    myBg.isAdd = false;
                }
                if (isAdd) {
                    addProp();
                }
                break;
            case ST_胜利:
                // The best time is stored when it beats the old one or when the stored value is 0,
                // meaning no record. This runs on every step in this state, and after the first it
                // changes nothing.
                if (gametime < GameData.goodJob[Game_Car_Choose.youRank - 1] || GameData.goodJob[Game_Car_Choose.youRank - 1] == 0) {
                    GameData.goodJob[Game_Car_Choose.youRank - 1] = gametime;
                }
                break;
            case ST_失败:
                break;
        }
        td.logic(elapsedTime);


        // Blood is held between 0 and its upgraded cap: car[numCar][6] plus 5% of it per point of
        // cat_property[numCar][4]. Example: a base of 100 with 4 points gives 100 + 4 * 100 * 0.05
        // = 120.
        if (Car.bloodVolume <= 0) {
            Car.bloodVolume = 0;
        } else if (Car.bloodVolume > (int) ((GameData.car[Game_Car_Gaizhuang.numCar][6] + GameData.cat_property[Game_Car_Gaizhuang.numCar][4] * GameData.car[Game_Car_Gaizhuang.numCar][6] * 0.05F))) {
            Car.bloodVolume = (int) (GameData.car[Game_Car_Gaizhuang.numCar][6] + GameData.cat_property[Game_Car_Gaizhuang.numCar][4] * GameData.car[Game_Car_Gaizhuang.numCar][6] * 0.05F);
        }

        // The fill's right edge follows the blood each step, so the fill is blood units long past
        // the 18-unit offset.
        rectF.right = Tools.scalex * (Car.bloodVolume + 18);

    }

    /**
     * 游戏过程中Java通过这个方法将多点触屏事件发给游戏
     * 通过重载该方法达到处理这些事件的目的。
     * <p>
     */
    @Override
    public void onTouchEvent(YKTouchEvent event) {
        // A press stores the type of the button under the finger in sytp. Moves update only that
        // button's istouch, so sliding off un-highlights it. A release runs ST only while the
        // touch is still on that button, and sytp returns to -1 on every release.
        float x = event.x, y = event.y;
        switch (event.action) {
            case MotionEvent.ACTION_MOVE://移动
                switch (st) {
                    case ST_游戏:
                        if (isPause) {
                            for (int i = 0; i < drawPause.length; i++) {
                                DrawData o = UIthings[drawPause[i]];
                                if (sytp == o.type)
                                    o.istouch = o.isHit(x, y);
                            }
                        } else {
                            for (int i = 0; i < drawList.length; i++) {
                                DrawData o = UIthings[drawList[i]];
                                if (sytp == o.type) {
                                    o.istouch = o.isHit(x, y);
                                    // Braking needs the finger on the brake and no invincibility;
                                    // a move off the brake, or any move during invincibility,
                                    // releases it.
                                    if (o.type == SYTP_刹车 && o.istouch && (!Car.iswudi))//刹车

                                    {
                                        isSache = true;
                                    } else {
                                        isSache = false;
                                    }
                                }

                            }
                        }
                        break;
                    case ST_胜利:
                        for (int i = 0; i < drawguo.length; i++) {
                            DrawData o = UIthings[drawguo[i]];
                            if (sytp == o.type)
                                o.istouch = o.isHit(x, y);

                        }
                        break;
                    case ST_失败:
                        for (int i = 0; i < drawguo.length; i++) {
                            DrawData o = UIthings[drawguo[i]];
                            if (sytp == o.type)
                                o.istouch = o.isHit(x, y);

                        }
                        break;
                }
                break;
            case MotionEvent.ACTION_DOWN://按下
                switch (st) {
                    case ST_游戏:
                        if (isPause) {
                            for (int i = 0; i < drawPause.length; i++) {
                                DrawData o = UIthings[drawPause[i]];
                                o.istouch = o.isHit(x, y);
                                if (o.istouch) {
                                    sytp = o.type;

                                }

                            }
                        } else {
                            for (int i = 0; i < drawList.length; i++) {
                                DrawData o = UIthings[drawList[i]];
                                o.istouch = o.isHit(x, y);
                                if (o.istouch) {
                                    sytp = o.type;
                                }
                                if (o.type == SYTP_刹车 && o.istouch && (!Car.iswudi))//刹车

                                {
                                    isSache = true;
                                    // A brake press also sets isjiashu again, so the next
                                    // acceleration reopens the isOver window.
                                    isjiashu = true;
                                }
                            }
                        }
                        break;

                    case ST_胜利:
                        for (int i = 0; i < drawguo.length; i++) {
                            DrawData o = UIthings[drawguo[i]];
                            o.istouch = o.isHit(x, y);
                            if (o.istouch) {
                                sytp = o.type;

                            }

                        }
                        break;
                    case ST_失败:
                        for (int i = 0; i < drawguo.length; i++) {
                            DrawData o = UIthings[drawguo[i]];
                            o.istouch = o.isHit(x, y);
                            if (o.istouch) {
                                sytp = o.type;

                            }

                        }
                        break;
                }

                break;
            case MotionEvent.ACTION_UP://抬起
                switch (st) {

                    case ST_游戏:
                        if (isPause) {
                            for (int i = 0; i < drawPause.length; i++) {
                                DrawData o = UIthings[drawPause[i]];
                                if (o.istouch && o.isHit(x, y)) {
                                    ST(o.type);
                                    //音效
                                    if (Tools.sound_open) {
                                        Tools.sound_play(GD.other);
                                    }
                                }
                                o.istouch = false;
                            }
                        } else {
                            for (int i = 0; i < drawList.length; i++) {
                                DrawData o = UIthings[drawList[i]];
                                if (o.istouch && o.isHit(x, y)) {
                                    ST(o.type);
                                    //音效
                                    if (o.type != SYTP_刹车) {
                                        if (Tools.sound_open) {
                                            Tools.sound_play(GD.other);
                                        }
                                    }
                                }
                                o.istouch = false;
                            }

                            isSache = false;

                        }
                        break;
                    case ST_胜利:
                        for (int i = 0; i < drawguo.length; i++) {
                            DrawData o = UIthings[drawguo[i]];
                            //音效
                            if (o.istouch && o.isHit(x, y)) {
                                ST(o.type);
                                if (Tools.sound_open) {
                                    Tools.sound_play(GD.other);
                                }
                            }
                            o.istouch = false;

                        }
                        break;
                    case ST_失败:
                        for (int i = 0; i < drawguo.length; i++) {
                            DrawData o = UIthings[drawguo[i]];
                            //音效
                            if (o.istouch && o.isHit(x, y)) {
                                ST(o.type);
                                if (Tools.sound_open) {
                                    Tools.sound_play(GD.other);
                                }
                            }
                            o.istouch = false;

                        }

                        break;
                }
                sytp = -1;
                break;
        }
    }

    /**
     * Inclusive box test with the bounds given in design units: x bounds go through scaleSzieX and
     * y bounds through getYInScreen.
     */
    public boolean isTouch(float x, float y, int startX, int startY, int endX, int endY) {
        return x >= Tools.scaleSzieX(startX) && x <= Tools.scaleSzieX(endX)
                && y >= Tools.getYInScreen(startY) && y <= Tools.getYInScreen(endY);

    }

    /**
     * 游戏过程中Android将KeyEvent事件发给游戏
     * 通过重载该方法达到处理这些事件的目的。
     * <p>
     */
    @Override
    public void onKeyEvent(YKKeyEvent event) {
        switch (st) {

            case ST_游戏:
                // Back toggles pause only while racing; unlike the pause button, it leaves
                // sounds[2][0] playing.
                if (event.keyCode == KeyEvent.KEYCODE_BACK) {//返回键切换暂停
                    isPause = !isPause;
                }
                break;
        }
    }


    /**
     * Draws a non-negative number with one image per digit, each 20 units wide. The first loop
     * counts digits; the second takes them from the right, placing the j-th from the right at x +
     * (i - j) * w. Example: 305 gives i = 3, so 5 goes at x + 2w, 0 at x + w and 3 at x. A single
     * digit is shifted right by w / 2.
     */
    public static void drawNumxiao(Canvas c, int[] time, int num, float x, float y) {
        int i = 1;
        int n = num;
        int w = (int) Tools.scaleSzieX(20);
        int base = 1;
        while (n >= base * 10) {
            base *= 10;
            i++;
        }
        for (int j = 1; j < i + 1; j++) {
            n = num % 10;
            num = num / 10;
            c.drawBitmap(Tools.getImage(time[n]), (i == 1 ? w / 2 : 0) + (i * w + x - j * w), y, null);
        }
    }

    /**
     * Same layout as drawNumxiao with 26-unit digits; draw uses it for the race time.
     */
    public static void drawNumtime(Canvas c, int[] time, int num, float x, float y) {
        int i = 1;
        int n = num;
        int w = (int) Tools.scaleSzieX(26);
        int base = 1;
        while (n >= base * 10) {
            base *= 10;
            i++;
        }
        for (int j = 1; j < i + 1; j++) {
            n = num % 10;
            num = num / 10;
            c.drawBitmap(Tools.getImage(time[n]), (i == 1 ? w / 2 : 0) + (i * w + x - j * w), y, null);
        }
    }

    /**
     * Same layout with 50-unit digits; draw uses it for the speedometer.
     */
    public static void drawNum(Canvas c, int[] time, int num, float x, float y) {
        int i = 1;
        int n = num;
        int w = (int) Tools.scaleSzieX(50);
        int base = 1;
        while (n >= base * 10) {
            base *= 10;
            i++;
        }
        for (int j = 1; j < i + 1; j++) {
            n = num % 10;
            num = num / 10;
            c.drawBitmap(Tools.getImage(time[n]), (i == 1 ? w / 2 : 0) + (i * w + x - j * w), y, null);
        }

    }

    /**
     * Asks for confirmation in a dialog posted to the listener's handler. Confirming switches to
     * the level selection scene; cancelling restores the full pause menu.
     */
    private void outGame() {
        getChangeSTListener().getHandler().post(new Runnable() {

            @Override
            public void run() {
                AlertDialog dialog = new AlertDialog.Builder(
                        getChangeSTListener().getContext()).create();
                dialog.setTitle("确定退出本次游戏");
                dialog.setButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getChangeSTListener().change(Game_Car_Choose.getInstance(getChangeSTListener()));
                    }
                });

                dialog.setButton2("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        drawPause = new int[]{SYTP_继续游戏, Tools.sound_open ? SYTP_音效_开 : SYTP_音效_关, Tools.music_open ? SYTP_音乐_开 : SYTP_音乐_关, SYTP_帮助, SYTP_退出};
                        dialog.cancel();
                    }
                });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Back or a tap outside puts the exit button back, as cancel does.
                        drawPause = new int[]{SYTP_继续游戏, Tools.sound_open ? SYTP_音效_开 : SYTP_音效_关, Tools.music_open ? SYTP_音乐_开 : SYTP_音乐_关, SYTP_帮助, SYTP_退出};
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * One placed module of a background page. matrix already combines the module's own placement
     * with the page shift, so draw passes it straight to drawBitmap. y is the page's top edge.
     */
    public static class GameOR extends YKObject {

        public OResources.Module module;
        public Matrix matrix;
        public int y;

        public GameOR(OResources.Module mod, Matrix mat) {
            module = mod;
            matrix = mat;
            // The listed roadside modules get layer 5 and the rest get layer 1, while cars use 3
            // and props and markers use 2.
            switch (module.id) {
                case GD.赛道1_两边切片:
                case GD.赛道1_管道1:
                case GD.赛道1_管道2:
                case GD.赛道2_招牌:
                case GD.赛道2_树:
                case GD.赛道3_栏杆:
                case GD.赛道3_栏杆1:
                case GD.赛道3_灯:
                case GD.赛道3_电线:
                case GD.赛道3_花坛:
                    layer = 5;
                    break;
                default:
                    layer = 1;
                    break;
            }
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawBitmap(Tools.getImage(module.id), matrix, Tools.paint);
        }

        @Override
        public void logic(long elapsedTime) {
            // Once the page top plus the static scroll GameBG.y lies below the screen bottom, the
            // module removes itself and flags its parent for a new page. All modules of one page
            // share y, so they all go in the same step, and addBG runs once for that page.
            GameBG b = (GameBG) getParent();
            if (GameBG.y + y > Tools.SCREEN_HEIGHT) {
                remove();
                //通知产生下一页背景
                b.isAdd = true;
            }
        }

    }

    /**
     * Milliseconds left before the acceleration or top-speed sound may play again; isjiasushengyin
     * is true while that hold is on. isstart runs the button press animation.
     */
    long isjiashushengyinshijian;
    boolean isstart;
    boolean isjiasushengyin = false;
}
