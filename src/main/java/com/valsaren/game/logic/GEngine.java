/*
 * Runs the battle screens of a tower-defense style game for a Java ME MIDlet. Each tick calls
 * update(), which dispatches on game_state to one key handler and, in the battle states, to the
 * simulation step. paint() then draws the map, the battle layer and the overlay for that state. A
 * stage is built when the state is set to GAME_SENCE_LOAD: its handler clears the previous scene
 * and calls NewCross, which either reads enemy batches from a numbered script (stage mode) or
 * generates them at random (survival mode). Most game data sits in static fields shared with other
 * classes: the enemy, bullet and effect lists, tower life, currencies and scores. ResetOverCross
 * empties that state between stages, and progress is saved as a '-' separated string built by
 * SetSaveData and read back by PraseReadStr.
 */
package com.valsaren.game.logic;

import com.valsaren.game.Sprite.AnimalPlay;
import com.valsaren.game.Sprite.Bullet;
import com.valsaren.game.Sprite.EnemyNpc;
import com.valsaren.game.Sprite.Prop;
import com.valsaren.game.Sprite.Role;
import com.valsaren.game.Sprite.SpriteX;
import com.valsaren.game.Sprite.TNBomb;
import com.valsaren.game.base.Drawer;
import com.valsaren.game.base.ExcelRead;
import com.valsaren.game.base.ImgManager;
import com.valsaren.game.base.Split;
import com.valsaren.game.base.lVector;
import com.valsaren.game.midlet.GameMidlet;
import com.valsaren.game.midlet.GameScreen;
import com.valsaren.jme.lib.main.CommonMain;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds the running engine as a singleton in instance, which the constructor sets. IConstance
 * supplies the state, key, mode, score-level and layout constants that the switches below compare
 * against.
 */
public class GEngine implements IConstance {
    public static Image big_1;
    public static Image big_2;
    public static Image big_3;
    public static Image big_4;
    public static Image big_5;
    public static Image big_6;
    public static Image boss_mark;
    public static Image cross_bg;
    public static Image cross_hd;
    public static Image cross_lock;
    public static Image cursor;
    public static Image dmd_gdc_num;
    /**
     * Enemy batch script of the current stage. LoadEnemyNpcBatch loads it and ResetOverCross sets
     * it back to null; while it is null, GetNewBatchEnemy returns false and adds no enemies.
     */
    public static ExcelRead enemyBatchFile;
    /**
     * Replaced by creatMap and painted by drawMap. NewCross drops it, together with the images
     * "/1.jpg" to "/6.jpg", before building the next stage.
     */
    public static GameMap gm;
    public static Image guoguan;
    public static Image head_bao;
    public static Image head_biao;
    public static Image head_bing;
    public static Image head_chong;
    public static Image head_dian;
    public static Image head_gong;
    public static Image head_huo;
    public static Image head_shi;
    public static GEngine instance;
    public static Image jsb_ABCS;
    public static Image jsb_num;
    public static Image kulou;
    public static Image left_disp;
    public static Image num_yew;
    /**
     * Created on first use by randomInt and seeded with the current time, so the sequence differs
     * between runs.
     */
    private static Random random;
    public static Image right_disp;
    public static Image ryb;
    /**
     * Save string that SetSaveData rebuilds and SaveGame hands to GameScreen and CommonMain.
     */
    public static StringBuffer sb;
    public static Image small_disp_down;
    private static Split split;
    public static Image tanu_1;
    /**
     * Three tip lines, each drawn by its own DrawTishi method for a fixed number of paints and
     * then set back to null.
     */
    public static String tishi1;
    public static String tishi2;
    public static String tishi3;
    public static Image xiegang;
    /**
     * Chooses between stage mode (CHUANGGUAN_MODE) and survival mode (SHENGCUN_MODE). Stage setup,
     * batch generation, scoring and the result screen all branch on it.
     */
    public static byte gameMode = CHUANGGUAN_MODE;
    public static boolean isGuangDongVer = true;
    public static boolean isGongce = false;
    public static boolean debug = false;
    public static int yuanbaoNum = 0;
    public static int goldCoinNum = 0;
    /**
     * Gem count. SubDemond spends it when roles are placed or unlocked. Stage setup sets it to 20,
     * survival setup to 60, and ResetOverCross sets it to 0.
     */
    public static int demondNum = 20;
    public static boolean isGuoguan = false;
    public static int old_HeighestScore_sc = 0;
    /**
     * Best survival score for each of the six maps, indexed by bigTaskNo - 1 in OverCalcScore. It
     * is saved as six '*' separated values.
     */
    public static int[] m_taskScore_sc = new int[6];
    public static int new_score_sc = 0;
    /**
     * Free-use counts for the first five props. They are refilled at every stage start, and
     * DrawPropMenu shows a count over a prop icon only while it is above zero.
     */
    public static int[] m_prop_Free = new int[5];
    public static int old_score = 100;
    public static int new_score = 0;
    public static int score_lev = 0;
    public static int killEnemyCnt = 0;
    public static boolean isOpenMapMenu = false;
    public static boolean isNeedAddAudio = false;
    /**
     * Repaint counters. paint() lowers isRepaintMapName, isRepaintRoleList and isRepaintScreen by
     * one per frame until each reaches 0.
     */
    public static int isRepaintBg = 2;
    public static boolean isRepaintRolesBg = true;
    public static boolean isRepaintMapArea = false;
    public static int isRepaintScreen = 2;
    public static int isRepaintMap = 2;
    public static int isRepaintRoleList = 2;
    public static int isRepaintMapName = 2;
    public static int isRepaintSayMsg = 2;
    /**
     * Partial-repaint request: SetPartRepaintRect sets the flag together with the rectangle below.
     */
    public static boolean partRepaint = false;
    public static int part_rect_x = 0;
    public static int part_rect_y = 0;
    public static int part_rect_width = 0;
    public static int part_rect_height = 0;
    /**
     * Current state, read by both update() and paint(). setGameState should be used to change it,
     * because entering some states runs set-up work there first.
     */
    public static int game_state = GAME_MOVE;
    /**
     * 6 by 5 unlock flags, one per stage, laid out like m_taskScore. CrossReset rebuilds them from
     * needAtkCross.
     */
    public static int[][] m_wTask;
    /**
     * Best stage-mode score per stage. Row i, column j is the stage with index i*5+j, the same
     * number that ActualCrossNo produces.
     */
    public static int[][] m_taskScore;
    public static int bigTaskNo;
    public static int smallTaskNo;
    /**
     * Eight template roles built by AddAllRoleToArr. Placing a role puts a Role.CopyRole copy into
     * roleBatArr, so changes made to a template (such as unlocking) carry over to later
     * placements.
     */
    public static Role[] allRole;
    /**
     * Four battle slots, selected by atkIngIdx. A null entry is an empty slot.
     */
    public static Role[] roleBatArr;
    /**
     * Live enemies. Batch generators append to it, DoMoveState removes entries whose life has
     * reached 0, and ResetOverCross empties it.
     */
    public static lVector enemyArr;
    public static lVector bulletArr;
    public static lVector goldCoinArr;
    public static lVector demondArr;
    public static lVector dieFlashArr;
    /**
     * This list and the three above hold AnimalPlay effects. Each is advanced by its own Update
     * method, which removes an entry once it is no longer live.
     */
    public static lVector baoYanBombArr;
    public static SCInfoSt[] scInfo;
    /**
     * Eight prop slots filled by InitPropArr. The slot index is also the prop number used by
     * GoBuyItem and propMgr.useProp.
     */
    public static Prop[] propArr;
    /**
     * Role waiting for a badge upgrade. DoYbChangeSJK upgrades it after a successful purchase;
     * when it is null, only the purchase happens.
     */
    public static Role waitUseSJK;
    /**
     * Number of survival batches generated so far. It selects the enemy count, level and boss
     * rules, and GetScoreLev grades survival runs by it.
     */
    public static int lastBatchId_scMode;
    /**
     * Seconds to wait before the first batch timer starts. DoMoveState lowers it by one every 11
     * ticks, and ResetOverCross puts it back to 1.
     */
    public static int firstBatchWaitTime;
    /**
     * Tower life and its cap. When life reaches 0 or less, the battle is lost. DrawTowerLife
     * scales the bar by the ratio of the two.
     */
    public static int towerMaxLife;
    public static int towerLife;
    /**
     * Animation phase of DrawCursor, cycling 0 to 6 once per call.
     */
    public static int cursor_mark;
    public static Font font;
    /**
     * While true, both move states skip EnemyAtuoMove, so enemies neither move nor update.
     */
    public static boolean isSheHun;
    public static int flagMark;
    /**
     * At most three bomb objects at a time. TNbombUpdate frees a slot once its bomb has gone off
     * and finished playing.
     */
    public static TNBomb[] taNuBomb;
    public static String[] load_tishi;
    private static String notice_task_Content;
    public Image atk_spd;
    public Image blue_demond;
    public Image btn_bao;
    public Image btn_biao;
    public Image btn_bing;
    public Image btn_chong;
    public Image btn_dian;
    public Image btn_gong;
    public Image btn_huo;
    public Image btn_shi;
    public Image chs_hx_back;
    public Image chs_hx_title;
    public Image chs_lock;
    public Image chs_star;
    public Image colderBg;
    public Image colderFr;
    public Image color_num;
    public Image com_bg;
    public Image com_headBg;
    public Image contin;
    public Image delRole;
    public Image del_role;
    public Image demond_bg;
    public Image douzhi;
    public Image exp;
    public Image fail;
    public Image gameOverImg;
    public Image goldCoin_bg;
    public Image itemBg_left;
    public Image itemBg_middle;
    public Image itemBg_right;
    public Image itemDisp_bottom;
    public Image itemDisp_middle;
    public Image itemDisp_top;
    public Image item_bg;
    public Image item_fr;
    public Image item_icon;
    public Image item_name_bg;
    public Image item_title;
    public Image jf_50;
    public Image jiesuan;
    public Image jsb_enemy;
    public Image jsb_score;
    public Image jsb_title;
    public Image jt;
    public Image jt_left;
    public Image lock;
    public Image navbar;
    public Image navbar_2;
    public Image newRecord;
    public Image out;
    public Image press1_buy;
    public Image prop0;
    public Image red_demond;
    public Image restart;
    public Image rmb_10;
    public Image rmb_5;
    public Image sc_1;
    public Image sc_10;
    public Image sc_11;
    public Image sc_2;
    public Image sc_3;
    public Image sc_4;
    public Image sc_5;
    public Image sc_6;
    public Image sc_7;
    public Image sc_8;
    public Image sc_9;
    public Image shensu;
    public Image success;
    public Image test;
    /**
     * Paint counters for the three tip lines. Each tip is shown until its counter reaches its
     * limit, and the counter then goes back to 0.
     */
    private int tishi1_Timer;
    private int tishi2_Timer;
    private int tishi3_Timer;
    public Image tishiBg;
    public Image tower_life;
    public Image tower_life_bg;
    public Image tower_life_fr;
    public Image up_lev;
    public Image uplev;
    public Image ygq;
    public Image yuanBao_bg;
    public int oldYuanBaoNum = 0;
    /**
     * Counts down from 5 once per occupied battle slot per paint. Values below 3 lift the status
     * icon by 2 pixels so that it bobs.
     */
    private byte drawExpTimer = 5;
    private boolean exptimerOnOff = false;
    private boolean isNewRecord = false;
    /**
     * Map and stage selectors. They are initialised by setGameState and receive curKey while their
     * state is active.
     */
    public BigCross bigCross = new BigCross(this);
    public SmallCross smallCross = new SmallCross(this);
    /**
     * 0-based index of the stage being played, computed by ActualCrossNo. For example, stage index
     * 7 loads enemy script 8.
     */
    private int actualCross = 0;
    /**
     * Index of the furthest unlocked stage. It is saved and reloaded, and PassCross advances it
     * only when that exact stage is cleared.
     */
    public int needAtkCross = 0;
    /**
     * Map number, copied from bigTaskNo at stage start. It selects the table of slot coordinates
     * in ChooseRoles_X and ChooseRoles_Y.
     */
    public int fiction = 1;
    /**
     * Non-zero once the matching role has been bought. It is saved, and AddAllRoleToArr makes
     * allRole[6] or allRole[7] selectable from it.
     */
    public int isBuyBing = 0;
    public int isBuyBiao = 0;
    public PropManager propMgr = new PropManager(this);
    /**
     * Batch id of the newest parsed batch, 0 before the first. CheckIsCanAddNewBatch and
     * IsLastLastBatchDieOver gate new batches on it.
     */
    public int lastParseBatchId = 0;
    /**
     * Seconds left before the next batch may start, and the full wait it started from. The second
     * value is kept for progress display.
     */
    public int nextBatchWaitTime = 10;
    public int nPWaitTime = 10;
    /**
     * Tick counters that turn 11 ticks into one second for firstBatchWaitTime and
     * nextBatchWaitTime.
     */
    private int tempTimer = 0;
    private int tempTimer_2 = 0;
    /**
     * True while a stage is running. CheckCurCrossIsOver clears it once every enemy of the last
     * batch is dead, and the next stage-mode tick then declares a pass.
     */
    private boolean crossOnOff = false;
    /**
     * Selected battle slot, 0 to 3. It also chooses the screen position used by placement and the
     * slot menus.
     */
    private int atkIngIdx = 0;
    /**
     * Cursor in the 2 by 4 role menu. The column runs 0 to 3 and the row 0 to 1.
     */
    private int m_Cursor_col = 0;
    private int m_Cursor_row = 0;
    /**
     * Shop cursor. sc_Cursor_x is the row (0 to 5) and sc_Cursor_y the column (0 to 1); the item
     * is x*2+y.
     */
    private int sc_Cursor_x = 0;
    private int sc_Cursor_y = 0;
    /**
     * Selected button in the slot menu: 0 is upgrade, 1 is remove.
     */
    private int upLevOrDel = 0;
    /**
     * Selected option in the quit prompt: 0 ends the battle, 1 continues, 2 restarts. setGameState
     * starts it at 1.
     */
    private int tipQuit = 3;
    private int tipBuyYb = 0;
    /**
     * Payment option 0 to 2, passed to CommonMain.doPayment.
     */
    public int RMB_chs = 0;
    /**
     * Selected button in each two-option purchase prompt. 0 confirms, and setGameState resets each
     * one to 0 when its prompt opens.
     */
    private int yb_bs_mark = 0;
    private int yb_sjk_mark = 0;
    private int yb_relive = 0;
    private boolean isRelive = false;
    private byte timer_relive = 0;
    private int buy_bing = 0;
    private int buy_biao = 0;
    /**
     * Toggled on every paint to alternate between the two halves of an animated image.
     */
    private boolean jt_timer = true;
    private boolean recordTimer = false;
    /**
     * Key of the current tick. setKey sets it and reKey clears it, so each handler acts on a press
     * only once.
     */
    public int curKey = 0;
    private int actionIdx = 0;
    private int loadingTimer = 5;
    /**
     * Clip rectangle and moving text position of the scrolling notice drawn by DrawTaskNotice.
     */
    private int notice_task_ClipX = 380;
    private int notice_task_ClipY = 305;
    private int notice_task_ClipW = 220;
    private int notice_task_ClipH = 40;
    private int notice_task_X = 580;
    private int notice_task_Y = 305;
    private Font myFont_big;
    private Font myFont_mid;
    private Font myFont_smal;
    public GameMidlet midlet;

    static {
        // Runs once when the class loads. The containers made here are reused for every stage and
        // are only emptied by ResetOverCross, never replaced.
        m_wTask = new int[6][5];
        m_taskScore = new int[6][5];
        bigTaskNo = 0;
        smallTaskNo = 0;
        allRole = new Role[8];
        roleBatArr = new Role[4];
        enemyArr = new lVector();
        bulletArr = new lVector();
        goldCoinArr = new lVector();
        demondArr = new lVector();
        dieFlashArr = new lVector();
        baoYanBombArr = new lVector();
        scInfo = new SCInfoSt[12];
        propArr = new Prop[8];
        waitUseSJK = null;
        lastBatchId_scMode = 0;
        firstBatchWaitTime = 1;
        towerMaxLife = 500;
        towerLife = 500;
        cursor_mark = 0;
        // Read from Drawer.deffont when this class initialises, so it holds whatever that field
        // contains at that moment.
        font = Drawer.deffont;
        isSheHun = false;
        flagMark = 0;
        taNuBomb = new TNBomb[3];
        // Tips shown on the loading screen
        load_tishi = new String[]{"\u5175\u4e34\u57ce\u4e0b\u65f6\uff0c\u201c2\u201d\u952e\u53ef\u4ee5\u4f7f\u7528\u5a01\u529b\u5de8\u5927\u7684\u7206\u708e\u5492\u7b26\uff01",
                "\u9047\u5230\u96be\u7f20\u7684\u654c\u4eba\uff0c\u201c3\u201d\u952e\u7684\u6444\u9b42\u5492\u7b26\u53ef\u5b9a\u4f4f\u5c4f\u5e55\u4e0a\u6240\u6709\u654c\u4eba\uff01",
                "\u6218\u6597\u4e2d\u6309\u201c1\u201d\u952e\u53ef\u4ee5\u67e5\u770b\u9053\u5177\u7684\u8bf4\u660e\u548c\u4f7f\u7528\u65b9\u6cd5\uff01",
                "\u6ce8\u610f\u770b\u53f3\u4e0a\u5feb\u6377\u680f\u4e0a\uff0c\u9053\u5177\u4f7f\u7528\u540e\u662f\u6709\u51b7\u5374\u65f6\u95f4\u7684\u3002",
                "\u5408\u9002\u642d\u914d\u4e0d\u540c\u804c\u4e1a\u7684\u6d63\u718a\u624d\u80fd\u66f4\u52a0\u5f3a\u5927\uff01",
                "\u6218\u573a\u4e0a\u524d\u540e\u4f4d\u7f6e\u7684\u5c0f\u5c0f\u5dee\u522b\u4f1a\u5f71\u54cd\u6d63\u718a\u4eec\u7684\u5c04\u7a0b\uff0c\u6ce8\u610f\u4f4d\u7f6e\uff01",
                "\u6218\u6597\u5de5\u4e8b\u8010\u4e45\u4e0d\u8db3\u65f6\u53ef\u4ee5\u6309\u201c6\u201d\u952e\u4f7f\u7528\u7d27\u6025\u5de5\u4e8b\u8865\u5145\u4f53\u529b\uff01",
                "\u6bcf\u6b21\u5f00\u59cb\u751f\u5b58\u6a21\u5f0f\u5c06\u9644\u90012\u4e2a\u7206\u708e\u5492\u7b26\u548c\u5176\u4ed6\u6bcf\u79cd\u9053\u5177\u5404\u4e00\u4e2a\uff01",
                "\u5854\u52aa\u7206\u5f39\u6700\u591a\u540c\u65f6\u53d1\u5c043\u4e2a\uff01\u5a01\u529b\u503c\u5f97\u671f\u5f85\uff01",
                "\u6d63\u718a\u4eec\u6bcf\u5347\u4e00\u7ea7\u80fd\u529b\u90fd\u4f1a\u5f97\u5230\u63d0\u9ad8\uff0c\u5c04\u7a0b\u3001\u653b\u51fb\u901f\u5ea6\u548c\u653b\u51fb\u529b\u5566\uff01",
                "\u6d63\u718a\u8fbe\u52306\u7ea7\u4e3a\u6700\u9ad8\u7ea7\u522b\uff0c\u80fd\u529b\u5f53\u7136\u4f1a\u5927\u4e0d\u4e00\u6837\uff01",
                "\u5728\u751f\u5b58\u6a21\u5f0f\u4e2d\u53d6\u5f97\u9ad8\u5206\u7684\u73a9\u5bb6\uff0c\u5c06\u53ef\u80fd\u767b\u4e0a\u8363\u8a89\u699c\uff01",
                "\u6d63\u718a\u64a4\u4e0b\u65f6\uff0c\u53ef\u4ee5\u5f97\u5230\u51fa\u573a\u6d88\u8017\u5b9d\u77f3\u7684\u4e00\u534a\u4f5c\u4e3a\u8fd4\u8fd8\uff01",
                "\u91d1\u5e01\u3001\u5b9d\u77f3\u7684\u5269\u4f59\u548c\u4f7f\u7528\u9053\u5177\u90fd\u4f1a\u63d0\u9ad8\u8fc7\u5173\u6240\u5f97\u7684\u8bc4\u4ef7\u5f97\u5206\uff01",
                "\u4e0d\u540c\u9053\u5177\u642d\u914d\u4f7f\u7528\uff0c\u5e76\u4f7f\u7528\u4e86\u5408\u9002\u7684\u6d63\u718a\u624d\u80fd\u514b\u654c\u5236\u80dc\uff01",
                "BOSS\u4eec\u7684\u4f53\u529b\u975e\u5e38\u9ad8\uff0c\u5fc5\u987b\u96c6\u4e2d\u706b\u529b\u5c3d\u5feb\u6d88\u706d\uff01"};
        // Text that drawScrollBar2 scrolls for DrawTaskNotice.
        notice_task_Content = "\u4efb\u52a1\u63d0\u793a\uff1a";
    }

    /**
     * Loads every shared image before anything else. instance is assigned last, so getIntance()
     * returns the previous engine, or null, until construction finishes.
     */
    public GEngine(GameMidlet _midlet) {
        LoadImg();
        myFont_big = Font.getFont(0, 0, Font.SIZE_LARGE);
        myFont_mid = Font.getFont(0, 0, 8);
        myFont_smal = Font.getFont(0, 0, Font.SIZE_SMALL);
        midlet = _midlet;
        instance = this;
    }

    /**
     * Returns the engine the constructor registered most recently.
     */
    public static GEngine getIntance() {
        return instance;
    }

    /**
     * Loads the enemy properties and the two role scripts, then opens the map selector for either
     * mode. An unknown gameMode logs a message and returns without changing the state.
     */
    public void init() {
        EnemyNpc.LoadEnemyNpcProperty();
        LoadRoleScript();
        if (gameMode == CHUANGGUAN_MODE) {
            setGameState(GAMESTATE_BIGTASK);
        } else if (gameMode == SHENGCUN_MODE) {
            setGameState(GAMESTATE_BIGTASK);
        } else {
            log("游戏模式出错");
            return;
        }
        log("init_Ok");
    }

    /**
     * Picks a random enemy type. Batches below 20 give types 1 to 10. From batch 20 on, a boss
     * request gives 11 to 13 and anything else gives 1 to 10, so boss types appear only from batch
     * 20.
     */
    private int RadomEnemyId(int batchId, boolean needGetBoss) {
        int enemyId = 0;
        if (batchId < 20) {
            enemyId = randomInt(1, 10);
        } else if (batchId >= 20) {
            if (needGetBoss) {
                enemyId = randomInt(11, 13);
            } else {
                enemyId = randomInt(1, 10);
            }
        }
        if (enemyId == 0) {
            enemyId = 1;
        }
        return enemyId;
    }

    /**
     * Maps a batch number to an enemy level: 1, 2, 4, then 5 to 8 in steps of four batches up to
     * 19. From 20 on, the level is batchId/5 + 7, so batch 19 gives 8 and batch 20 jumps to 11.
     */
    private int GetEnemylev(int batchId) {
        int lev = 1;
        if (batchId <= 1) {
            lev = 1;
        } else if (batchId == 2) {
            lev = 2;
        } else if (batchId == 3) {
            lev = 4;
        } else if (batchId >= 4 && batchId <= 7) {
            lev = 5;
        } else if (batchId >= 8 && batchId <= 11) {
            lev = 6;
        } else if (batchId >= 12 && batchId <= 15) {
            lev = 7;
        } else if (batchId >= 16 && batchId <= 19) {
            lev = 8;
        } else if (batchId >= 20) {
            // Integer division: batch 34 gives 34/5 + 7 = 13, and batch 35 gives 14.
            lev = (batchId / 5) + 7;
        }
        return lev;
    }

    /**
     * Survival score awarded for one enemy type. Boss types 11 to 13 are worth 1200 to 2000, and
     * any id outside 1 to 13 gives 0.
     */
    private int GetScModeEnemyBaseScore(int enemyId) {
        int baseScore = 0;
        switch (enemyId) {
            case 1:
                baseScore = 20;
                break;
            case 2:
                baseScore = 50;
                break;
            case 3:
            case 4:
            case 6:
            case 9:
                baseScore = 30;
                break;
            case 5:
            case 7:
            case 8:
                baseScore = 35;
                break;
            case 10:
                baseScore = 25;
                break;
            case 11:
                baseScore = 1200;
                break;
            case 12:
                baseScore = 2000;
                break;
            case 13:
                baseScore = 1500;
                break;
            default:
                break;
        }
        return baseScore;
    }

    /**
     * Generates the next survival batch. The enemy count grows with the batch number: 1 for
     * batches 0 and 1, then 2 and 3, 4 for 4 to 7, 5 for 8 to 11, 6 for 12 to 15, and 7 from 16
     * on. The method then announces the batch and advances both counters. It always returns false.
     */
    private boolean GetNewBatchEnemy_ScMode() {
        if (lastBatchId_scMode == 0) {
            GetSCModeBatEnemy(lastBatchId_scMode, 1);
        } else if (lastBatchId_scMode == 1) {
            GetSCModeBatEnemy(lastBatchId_scMode, 1);
        } else if (lastBatchId_scMode == 2) {
            GetSCModeBatEnemy(lastBatchId_scMode, 2);
        } else if (lastBatchId_scMode == 3) {
            GetSCModeBatEnemy(lastBatchId_scMode, 3);
        } else if (lastBatchId_scMode >= 4 && lastBatchId_scMode < 8) {
            GetSCModeBatEnemy(lastBatchId_scMode, 4);
        } else if (lastBatchId_scMode >= 8 && lastBatchId_scMode < 12) {
            GetSCModeBatEnemy(lastBatchId_scMode, 5);
        } else if (lastBatchId_scMode >= 12 && lastBatchId_scMode < 16) {
            GetSCModeBatEnemy(lastBatchId_scMode, 6);
        } else if (lastBatchId_scMode >= 16) {
            GetSCModeBatEnemy(lastBatchId_scMode, 7);
        }
        // The announced batch number is one-based: batch index 0 is announced as batch 1.
        tishi2 = new StringBuffer().append("第").append(lastBatchId_scMode + 1).append("批敌人即将到来").toString();
        lastParseBatchId = lastBatchId_scMode + 1;
        lastBatchId_scMode++;
        return false;
    }

    /**
     * Adds enemyCnt random enemies. Below batch 20, the first enemy carries one gem and start
     * delays are 1 to 7. From 20 on, only the first enemy of an even batch carries a gem, delays
     * shrink to 1 to 3, and on boss batches the last enemy is a boss. For example, batch 30 with 7
     * enemies gives a gem to enemy 0 and a boss as enemy 6. Enemy types are drawn from
     * lastBatchId_scMode, which callers pass in as batch.
     */
    private void GetSCModeBatEnemy(int batch, int enemyCnt) {
        int i;
        int tmp_demondCnt;
        int tmp_startTime;
        int tmp_enemyId;
        if (batch < 20) {
            for (i = 0; i < enemyCnt; i++) {
                if (i == 0) {
                    tmp_demondCnt = 1;
                } else {
                    tmp_demondCnt = 0;
                }
                tmp_startTime = randomInt(1, 7);
                tmp_enemyId = RadomEnemyId(lastBatchId_scMode, false);
                NewEnemyProduce_SC_Mode(lastBatchId_scMode, tmp_enemyId, tmp_demondCnt, tmp_startTime);
            }
        } else {
            // Decided once per batch, so at most one boss joins a batch.
            boolean isNeedAddBoss = IsAddBossToSc(batch);
            for (i = 0; i < enemyCnt; i++) {
                // The gem is dropped on odd batches from 20 on, for example 31, 33 and so on.
                if (batch % 2 == 0 && i == 0) {
                    tmp_demondCnt = 1;
                } else {
                    tmp_demondCnt = 0;
                }
                tmp_startTime = randomInt(1, 3);
                if (isNeedAddBoss) {
                    if (i == enemyCnt - 1) {
                        tmp_enemyId = RadomEnemyId(lastBatchId_scMode, true);
                    } else {
                        tmp_enemyId = RadomEnemyId(lastBatchId_scMode, false);
                    }
                } else {
                    tmp_enemyId = RadomEnemyId(lastBatchId_scMode, false);
                }
                NewEnemyProduce_SC_Mode(lastBatchId_scMode, tmp_enemyId, tmp_demondCnt, tmp_startTime);
            }
        }
        nextBatchWaitTime = 5;
    }

    /**
     * Boss batches: none below 20, every tenth batch from 20 to 49 (20, 30, 40), and every fifth
     * batch from 50 (50, 55, 60).
     */
    private boolean IsAddBossToSc(int batch) {
        boolean val = false;
        if (batch < 20) {
            val = false;
        } else if (batch >= 20 && batch < 50) {
            if (batch % 10 == 0) {
                val = true;
            } else {
                val = false;
            }
        } else if (batch >= 50) {
            if (batch % 5 == 0) {
                val = true;
            } else {
                val = false;
            }
        }
        return val;
    }

    /**
     * Reads one stage batch. Each script line has the form "batchNo|waitSeconds|enemy|enemy...",
     * and each enemy field is "id:level:lane:startTime:coins:gems". Only the loop pass whose index
     * equals lastParseBatchId reads a line. Field 0 then replaces lastParseBatchId, so the number
     * written in the file decides when a later call reads again. The method returns false only
     * when no script is loaded.
     */
    private boolean GetNewBatchEnemy() {
        if (enemyBatchFile == null) {
            return false;
        }
        int NewbatchId = -1;
        // If lastParseBatchId is not below the line count, no pass matches and nothing is added,
        // yet the method still returns true.
        for (int i = 0; i < enemyBatchFile.sVector.size(); i++) {
            if (lastParseBatchId == i) {
                String[] m_para = ExcelRead.split(enemyBatchFile.GetLineValue(), "|");
                for (int j = 0; j < m_para.length; j++) {
                    String enemyField;
                    String[] oneNpc;
                    String enemyId;
                    if (j == 0) {
                        String no = m_para[0];
                        log(new StringBuffer().append("批次号：").append(no).toString());
                        // Must run before the enemy fields, because NewEnemyProduce tags each
                        // enemy with this new batch id.
                        NewbatchId = getInt(no);
                        tishi2 = new StringBuffer().append("第: ").append(no).append(" 批敌人即将到来").toString();
                        lastParseBatchId = NewbatchId;
                    } else if (j == 1) {
                        String time = m_para[1];
                        log(new StringBuffer().append("等待时间：").append(time).toString());
                        // Replaces the wait before the next batch with the file's value.
                        // nPWaitTime keeps the full wait.
                        nextBatchWaitTime = getInt(time);
                        nPWaitTime = nextBatchWaitTime;
                    } else {
                        enemyField = m_para[j];
                        // Empty fields, for example from a trailing "|", are skipped. A non-empty
                        // field needs all six ':' parts, or the array access throws.
                        if (!(enemyField == null || enemyField.equals(""))) {
                            oneNpc = ExcelRead.split(enemyField, ":");
                            enemyId = oneNpc[0];
                            String enemyLev = oneNpc[1];
                            String enemyStartPos = oneNpc[2];
                            String enemyStartTime = oneNpc[3];
                            String enemyGoldCoint = oneNpc[4];
                            String enemyDemond = oneNpc[5];
                            NewEnemyProduce(lastParseBatchId, getInt(enemyId), getInt(enemyLev), getInt(enemyStartPos), getInt(enemyStartTime), getInt(enemyGoldCoint), getInt(enemyDemond), 0);
                        }
                    }
                }
                return true;
            }
        }
        return true;
    }

    /**
     * Builds one survival enemy in a random lane 1 to 6, with a level from batchId and a base
     * score by type, no coins and demondCnt gems.
     */
    private void NewEnemyProduce_SC_Mode(int batchId, int enemyId, int demondCnt, int startTime) {
        int tmp_startPos = randomInt(1, 6);
        int tmp_lev = GetEnemylev(batchId);
        int tmp_baseScore = GetScModeEnemyBaseScore(enemyId);
        // Tags the enemy with lastBatchId_scMode + 1. Batch generation runs before the counter is
        // incremented, so the tag equals the lastParseBatchId set afterwards. For example, the
        // first batch is tagged 1.
        NewEnemyProduce(lastBatchId_scMode + 1, enemyId, tmp_lev, tmp_startPos, startTime, 0, demondCnt, tmp_baseScore);
    }
	
	/**
	 * Creates an enemy sprite, places it on the map and appends it to enemyArr. Ids outside 1 to
	 * 13 are only logged. Any exception during construction is printed and the enemy is not added.
	 */
	private void NewEnemyProduce(int batchId, int id, int lev, int startPos, int startTime, int getCoin, int getDemond,
			int baseScore)
	{
		try
		{
			// The sprite and image paths are built from the id, for example "/npc/enemy/12.sprite"
			// and "/npc/enemy/12.png".
			if(id >= 1 && id <= 13)
			{
				int enemy_y = PosParse(startPos);
				String _spxName = "/npc/enemy/" + id + ".sprite";
				String _imageName = "/npc/enemy/" + id + ".png";
				EnemyNpc enemy = new EnemyNpc(_spxName, _imageName);
				enemy.InitEnemyValByLev(id, lev);
				enemy.SetBatchId(batchId);
				enemy.SetStartTimer(startTime);
				enemy.setActionData(new byte[]{0,1,2,3,4});
				// The enemy walks toward x = 100 along its lane y, starting from x = 680. Types 11
				// to 13 start at 720.
				enemy.setAutoMove(100, enemy_y);
				int pos_x = 680;
				//大型敌人出生点右移
				if(id == 11 || id == 12 || id == 13)
				{
					pos_x += 40;
				}
				enemy.addToMap((byte) 0, pos_x, enemy_y, (byte) 1);
				enemy.m_demond = getDemond;
				enemy.sc_baseScore = baseScore;
				enemyArr.addElement(enemy);
			}
			else
			{
				log("敌人ID有误 " + id);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears enemies and starts a stage's wave sequence. The first batch is added immediately
	 * rather than waiting on CheckIsCanAddNewBatch. The wait set here is overwritten by the
	 * generator: to 5 in survival, and to the file's field 1 in stage mode.
	 */
	private void InitEnemyLanch()
	{
		enemyArr.removeAllElements();
		if(gameMode == SHENGCUN_MODE)
		{
			crossOnOff = true;
			nextBatchWaitTime = 5;
			nPWaitTime = nextBatchWaitTime;
			GetNewBatchEnemy_ScMode();
		}
		else if(gameMode == CHUANGGUAN_MODE)
		{
			crossOnOff = true;
			nextBatchWaitTime = 10;
			nPWaitTime = nextBatchWaitTime;
			GetNewBatchEnemy();
		}
	}
	
	/**
	 * Creates the eight slots if they are missing, then fills all eight with fresh counts.
	 */
	private void InitPropArr()
	{
		// Only the array is recreated when missing; ResetOverCross nulls the entries, and this
		// loop refills them.
		if(propArr == null)
		{
			propArr = new Prop[8];
		}
		// The second Prop argument equals the slot index, which GoBuyItem and DrawPropMenu rely on
		// when they address props by position.
		for(int i = 0; i < propArr.length; i++)
		{
			switch(i)
			{
			case 0:
				propArr[i] = new Prop("爆炎咒符", 0, 10, "x", 0, 10, 0);
				break;
			case 1:
				propArr[i] = new Prop("摄魂咒符", 1, 5, "x", 0, 20, 10);
				break;
			case 2:
				propArr[i] = new Prop("斗志天幡", 2, 5, "x", 0, 80, 60);
				break;
			case 3:
				propArr[i] = new Prop("神速天幡", 3, 5, "x", 0, 80, 60);
				break;
			case 4:
				propArr[i] = new Prop("紧急工事", 4, 5, "x", 0, 10, 0);
				break;
			case 5:
				propArr[i] = new Prop("塔努爆弹", 5, 5, "x", 0, 0, 0);
				break;
			case 6:
				propArr[i] = new Prop("火矢号令", 6, 5, "x", 0, 40, 30);
				break;
			case 7:
				propArr[i] = new Prop("神射手套", 7, 5, "x", 0, 40, 30);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Drops the current stage entirely, then lets the GAME_SENCE_LOAD handler rebuild it on the
	 * next tick.
	 */
	public void ReStart()
	{
		ResetOverCross();
		setGameState(GAME_SENCE_LOAD);
	}
	
	/**
	 * Builds the stage for the current mode after releasing the previous map and its six
	 * background images. When gm is already null, the images are not touched. A mode other than
	 * the two known ones builds nothing.
	 */
	public void NewCross() {
		if(gm != null)
		{
			gm = null;
			for(int i=1;i<=6;i++)
			{
				ImgManager.delImageByName("/"+i+".jpg");
			}
		}
		
		gc();
		if(gameMode == CHUANGGUAN_MODE)
		{
			NewCross_ChuangGuan();
		}
		else if(gameMode == SHENGCUN_MODE)
		{
			NewCross_ShengCun();
		}
	}
	
	/**
	 * Stage indices 0, 5, 10, 15, 20 and 25 get 8, 8, 4, 4 and 6 free uses. For example, index 7
	 * gets 4, 4, 2, 2 and 4.
	 */
	private void InitChuanGuanModeVal()
	{
		//每5关给予更多免费道具
		if(actualCross%5 == 0)
		{
			m_prop_Free[0] = 8;
			m_prop_Free[1] = 8;
			m_prop_Free[2] = 4;
			m_prop_Free[3] = 4;
			m_prop_Free[4] = 6;
		}
		else
		{
			m_prop_Free[0] = 4;
			m_prop_Free[1] = 4;
			m_prop_Free[2] = 2;
			m_prop_Free[3] = 2;
			m_prop_Free[4] = 4;
		}
	}
	
	/**
	 * Survival gives six free uses of each of the first five props and starts with 300 coins and
	 * 60 gems.
	 */
	private void InitShenCunModeVal()
	{
		//生存模式
		m_prop_Free[0] = 6;
		m_prop_Free[1] = 6;
		m_prop_Free[2] = 6;
		m_prop_Free[3] = 6;
		m_prop_Free[4] = 6;
		goldCoinNum = 300;
		demondNum = 60;
	}
	
	/**
	 * Builds a survival stage on map bigTaskNo with a 700-point tower. Currencies must be set
	 * before InitEnemyLanch, since placing roles later spends the gems set here.
	 */
	private void NewCross_ShengCun() {
		
		fiction = bigTaskNo;
        creatMap(fiction);  
		
		isRepaintBg  = 3;
		towerMaxLife = 700;
		towerLife = 700 ;
		
		//生存模式。
		InitShenCunModeVal();
		
		// Generates batch 1 at once and leaves lastParseBatchId at 1.
		InitEnemyLanch();

		InitPropArr();

		AddAllRoleToArr();
		
		setGameState(GAME_MOVE);
		
		
		score_lev = 0;
		killEnemyCnt = 0;

		isGuoguan = false;
		new_score_sc = 0;

		lastBatchId_scMode = 0;
		
		tishi1= "按2-9键  可试用道具";
		isRepaintRolesBg = true;
	}
	
	
	/**
	 * Builds stage actualCross. The enemy script must be loaded before InitEnemyLanch, because
	 * GetNewBatchEnemy adds nothing while enemyBatchFile is null.
	 */
	private void NewCross_ChuangGuan() {

		if(actualCross != 0)
		{
			log("当前关卡 :"+ actualCross);
		}
		
		// Stages 0 to 29 load enemy batch 1 to 30. Any other value goes straight to state 23.
		if(actualCross >=0 && actualCross <30)
		{
			// Script numbers are one-based: stage index 0 reads script 1.
			LoadEnemyNpcBatch(actualCross+1);
			
			fiction = bigTaskNo;
            creatMap(fiction);  
			
			towerMaxLife = 500;
			towerLife = towerMaxLife ;
			
			InitChuanGuanModeVal();
			
			isRepaintBg  = 3;
			
			// Stage mode sets only gems. Coins stay at the 0 that ResetOverCross left.
			SetDemondCnt(20);
			
			InitEnemyLanch();

			InitPropArr();

			AddAllRoleToArr();
			
			setGameState(GAME_MOVE);
			
			
			new_score = 0;
			score_lev = 0;
			killEnemyCnt = 0;

			isGuoguan = false;
			isRepaintRolesBg = true;
		}
		else
		{
			if(actualCross == 30)
			{
				tishi1= "闯关模式已全部通关！";
			}
			// An index outside 0 to 29 returns to the stage selector. Index 30 also shows the
			// all-cleared tip.
			setGameState(GAMESTATE_SMALLTASK);
		}
	}
	
	
	private void SetDemondCnt(int dmdCnt)
	{
		demondNum = dmdCnt;
	}
	
	/**
	 * Called from ResetOverCross, so every stage setup must set its own gem and coin counts
	 * afterwards.
	 */
	private void ResetDmdAndGdCoin()
	{
		 demondNum = 0;
		 goldCoinNum = 0;		
	}
	
	/**
	 * Rebuilds the eight role templates from the role script. Each row has the form
	 * "id|name|rate|range|mode|ra|attack|placeGems|unlockGems|upgradeCosts", and a row is used
	 * only when its id equals its position plus one. The sprite for each slot is fixed by
	 * position, not read from the row. At most eight rows may match, because allRole holds eight.
	 */
	private void AddAllRoleToArr() 
	{
		int id_base = 0;

		String _name = null;
		float _hz_bult = 0;
		int _dist_bult = 0;
		int _mode_bult=0 ,_ra_bult = 0,_atk_bult;
		String _upLev_arr;
		int _dmd_Bat = 0,_dmd_unLock = 0 ;

		// Rewinds the script so that each GetLineValue call returns the next row from the start.
		Role.roleBaseVal.RestIndex();
	    
	    String curLine = null;
	    String[] m_para = null;
	    
		for (int i = 0; i < Role.roleBaseVal.sVector.size();++i)
		{
		    curLine = Role.roleBaseVal.GetLineValue();
		    m_para = ExcelRead.split(curLine, "|");
		    //对应 一列读完了，执行下一列。
		    if (m_para[0] != null && !m_para[0].equals(""))
		    {
		    	// A row out of order is skipped, and the allRole entry at that index keeps its
		    	// previous template.
		    	if (getInt(m_para[0]) == i+1)
		    	{
		    		id_base = getInt(m_para[0]);		    		
		    		_name = m_para[1];
		    		_hz_bult = getFloat(m_para[2]);
		    		_dist_bult = getInt(m_para[3]);
		    		_mode_bult = getInt(m_para[4]);
		    		_ra_bult = getInt(m_para[5]);
		    		_atk_bult = getInt(m_para[6]);
		    		_dmd_Bat = getInt(m_para[7]);
		    		_dmd_unLock = getInt(m_para[8]);
		    		_upLev_arr = m_para[9];
		    		String spriteName = "/npc/";
		    		String imgName = "/npc/";

		    		switch(i)
		    		{
		    		case 0:
		    			spriteName+="gong.sprite";
		    			imgName+="gong.png";
		    			allRole[i] = new Role(spriteName,imgName);
		    			allRole[i].PraseRoleUpLevVal(i);
		    			break;
		    		case 1:
		    			spriteName+="shi.sprite";
		    			imgName+="shi.png";
		    			allRole[i] = new Role(spriteName,imgName);
		    			allRole[i].PraseRoleUpLevVal(i);
		    			break;
		    		case 2:

		    			spriteName+="huo.sprite";
		    			imgName+="huo.png";
		    			allRole[i] = new Role(spriteName,imgName);
		    			allRole[i].PraseRoleUpLevVal(i);
		    			break;		    			
		    		case 3:

		    			spriteName+="chong.sprite";
		    			imgName+="chong.png";
		    			allRole[i] = new Role(spriteName,imgName);
		    			allRole[i].PraseRoleUpLevVal(i);	    			
		    			break;
		    		case 4:

		    			spriteName+="dian.sprite";
		    			imgName+="dian.png";
		    			allRole[i] = new Role(spriteName,imgName);
		    			allRole[i].PraseRoleUpLevVal(i);		    			
		    			break;
		    		case 5:
		    			spriteName+="bao.sprite";
		    			imgName+="bao.png";
		    			allRole[i] = new Role(spriteName,imgName);
		    			allRole[i].PraseRoleUpLevVal(i);
		    			break;
		    		case 6:
		    			spriteName+="bing.sprite";
		    			imgName+="bing.png";
		    			allRole[i] = new Role(spriteName,imgName);
		    			allRole[i].PraseRoleUpLevVal(i);
		    			break;
		    		case 7:
		    			spriteName+="biao.sprite";
		    			imgName+="biao.png";
		    			allRole[i] = new Role(spriteName,imgName);
		    			allRole[i].PraseRoleUpLevVal(i);
		    			break;
		    		}
    				allRole[i].setVisible(true);
    				allRole[i].setActionData(new byte[]{0,1,2,3,4});

			    	allRole[i].m_id = id_base;
					allRole[i].bult_SqNo = id_base;
					allRole[i].m_name = _name;
					allRole[i].SetBulletInfo(_hz_bult, _dist_bult, _mode_bult, _ra_bult, _atk_bult);
					allRole[i].SetNeedDemond(_dmd_Bat, _dmd_unLock);
					
					//解析升级信息
				    m_para = ExcelRead.split(_upLev_arr, ",");
			        // The comma list gives the coin cost per level. DrawUplevDel reads entry
			        // m_level - 1, and the list length must fit uplevGoldCoin.
			        for (int k = 0; k < m_para.length; k++)
				    {
			        	allRole[i].uplevGoldCoin[k] = getInt(m_para[k]);
				    }
	    			
		    		// Slots 4 and 5 start locked in stage mode and must be unlocked with gems. In
		    		// survival they are open. Slots 6 and 7 are never locked, but are selectable
		    		// only after purchase.
		    		switch(i)
		    		{
		    		case 4:
		    		case 5:
		    				allRole[i].SetCanBattle(false);
							if(gameMode == SHENGCUN_MODE)
							{
	    						allRole[i].SetLocked(false);
							}
							else
							{
								allRole[i].SetLocked(true);
							}							
		    			break;
		    		case 6:
		    			allRole[i].SetCanBattle(false);
		    			allRole[i].SetLocked(false);
		    			if(isBuyBing != 0)
		    			{
		    				allRole[i].SetCanChoose(true);
		    			}
		    			else
		    			{
		    				allRole[i].SetCanChoose(false);
		    			}
		    			break;
		    		case 7:
		    			allRole[i].SetCanBattle(false);
		    			allRole[i].SetLocked(false);
		    			if(isBuyBiao != 0)
		    			{
		    				allRole[i].SetCanChoose(true);
		    			}
		    			else
		    			{
		    				allRole[i].SetCanChoose(false);
		    			}
		    			break;		    		
		    		}		    			
		    		}
		        }
		    }
		 }
	
	/**
	 * Empties the selected battle slot. RoleDel calls it after the role has handled its own
	 * removal.
	 */
	private void DelBatRole()
	{
		if(roleBatArr[atkIngIdx]!= null)
		{
			roleBatArr[atkIngIdx] = null;
		}
		
	}

	/**
	 * Places a role in the selected slot at that slot's coordinates on the current map, replacing
	 * any role already there.
	 */
	private void AddRoleToBatArr(Role role) 
	{
		if(role == null) {
			log("AddRoleToBatArr 角色为空");
			return ;
		 }
	
		int x = ChooseRoles_X();
		int y = ChooseRoles_Y();
		
		role.setPosition(x, y);
		role.setActionData(new byte[]{0,1,2,3,4});
		roleBatArr[atkIngIdx] = role;
	}
	
	/**
	 * Parses an int, treating null or "" as 0. A malformed value such as "12a" prints a stack
	 * trace and also gives 0, so script errors show up as zeros rather than exceptions.
	 */
	public static int getInt(String str)
	{
		int i = 0;

		if (str == null || str.length() < 1)
			return 0;
		else
		{
			try
			{
				i = Integer.parseInt(str);
			} catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
			return i;
		}
	}
	
	
	/**
	 * Same rules as getInt, for floats.
	 */
	public static  float getFloat(String str)
	{
		float i = 0;
		
		if (str == null || str.length() < 1)
		{
			return 0;
		}
		else
		{
			try
			{
				i = Float.parseFloat(str);
			} catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
			return i;
		}
	}	
	
	//按键映射为 curKey
	private void setKey()
	{
		// Maps the first pressed key, in this priority order, to curKey. Holding 1 and OK together
		// gives NUM_1_KEY. OK and the four directions also request their sounds, and cancel and
		// menu both map to CANCEL_KEY.
		if(GameScreen.isKeyPressed(C_KEY_NUM_1))
		{
			curKey = NUM_1_KEY;
		}
		else if(GameScreen.isKeyPressed(C_KEY_NUM_2))
		{
			curKey = NUM_2_KEY;
		}
		else if(GameScreen.isKeyPressed(C_KEY_NUM_3))
		{
			curKey = NUM_3_KEY;
		}
		else if(GameScreen.isKeyPressed(C_KEY_NUM_4))
		{
			curKey = NUM_4_KEY;
		}
		else if(GameScreen.isKeyPressed(C_KEY_NUM_5))
		{
			curKey = NUM_5_KEY;
		}
		else if(GameScreen.isKeyPressed(C_KEY_NUM_6))
		{
			curKey = NUM_6_KEY;
		}
		else if(GameScreen.isKeyPressed(C_KEY_NUM_7))
		{
			curKey = NUM_7_KEY;
		}
		else if(GameScreen.isKeyPressed(C_KEY_NUM_8))
		{
			curKey = NUM_8_KEY;
		}
		else if(GameScreen.isKeyPressed(C_KEY_NUM_9))
		{
			curKey = NUM_9_KEY;
		}
		else if(GameScreen.isKeyPressed(C_KEY_SELECT))
		{
			AddGameMusic("/sound/start.wav");
			curKey = FIRE_KEY;
		}
		else if(GameScreen.isKeyPressed(C_KEY_UP))
		{
			AddGameMusic("/sound/press.wav");
			curKey = UP_KEY;
		}
		else if(GameScreen.isKeyPressed(C_KEY_DOWN))
		{
			AddGameMusic("/sound/press.wav");
			curKey = DOWN_KEY;
		}
		else if(GameScreen.isKeyPressed(C_KEY_LEFT))
		{
			AddGameMusic("/sound/press.wav");
			curKey = LEFT_KEY;
		}
		else if(GameScreen.isKeyPressed(C_KEY_RIGHT))
		{
			AddGameMusic("/sound/press.wav");
			curKey = RIGHT_KEY;
		}
		else if(GameScreen.isKeyPressed(C_KEY_CANEL) || GameScreen.isKeyPressed(C_KEY_MENU))
		{
			curKey = CANCEL_KEY;
		}
	}
	
	/**
	 * Each Do handler calls setKey first and this last, so a press is seen for only one tick.
	 */
	private void reKey()
	{
		curKey = 0;
	}
	
	/**
	 * Saves progress as the first of three slots. The other two are stored as empty strings.
	 */
	public void SaveGame()
	{
		SetSaveData();
		GameScreen.saveGameStr = sb.toString();
		log(GameScreen.saveGameStr);
		CommonMain.doDataSave(new String[]{GameScreen.saveGameStr, "", ""});
	}
	
	/**
	 * Save format: "#-time-needAtkCross-30 stage scores joined by *-best survival score-6 survival
	 * scores joined by *-isBuyBing-isBuyBiao-#". PraseReadStr reads the fields by their position
	 * after splitting on '-'. The date string uses '_' and ':' for that reason, and every saved
	 * number must be non-negative, since a minus sign would add a split point.
	 */
	public void SetSaveData()
	{
		sb = new StringBuffer();
		sb.append("#");
		sb.append("-");
		sb.append(getDateTimeString());
		sb.append("-");
		sb.append(needAtkCross);
		sb.append("-");
		for(int i = 0; i < 6; i++)
		{
			for(int j = 0; j < 5; j++)
			{
				sb.append(m_taskScore[i][j]);
				sb.append("*");
			}
		}
		sb.append("-");
		sb.append(old_HeighestScore_sc);
		sb.append("-");
		for(int i = 0; i < 6; i++)
		{
			sb.append(m_taskScore_sc[i]);
			sb.append("*");
		}
		sb.append("-");
		sb.append(isBuyBing);
		sb.append("-");
		sb.append(isBuyBiao);
		sb.append("-");
		sb.append("#");
	}
	
	/**
	 * Local time at UTC+8, formatted as year_month_day hour:minute:second without zero padding.
	 * Calendar.MONTH is 0-based, hence the + 1.
	 */
	private static String getDateTimeString()
	{
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
		return c.get(Calendar.YEAR) + "_" + (c.get(Calendar.MONTH) + 1) + "_" + c.get(Calendar.DAY_OF_MONTH) + " "
				+ c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND);
	}
	
	/**
	 * Runs every tick while loading. It clears the previous scene and builds the new one only once
	 * more than 300000 bytes are free; otherwise the state is unchanged and the next tick retries
	 * after update's garbage collection. Survival outside gongce mode skips the stage index,
	 * because survival stages are keyed by bigTaskNo.
	 */
	private void DoSenceLoadState()
	{
		ClearLastSence();
		if(!isGongce && gameMode == SHENGCUN_MODE)
		{
			if(Runtime.getRuntime().freeMemory() > 300000L)
			{
				NewCross();
				game_state = GAME_MOVE;
			}
		}
		else
		{
			actualCross = ActualCrossNo();
			if(Runtime.getRuntime().freeMemory() > 300000L)
			{
				NewCross();
				game_state = GAME_MOVE;
			}
		}
	}
	
	private boolean GoBuyItem()
	{
		// The shop grid has two columns, so row 2, column 1 gives item 5.
		int itemNoInSc = sc_Cursor_x * 2 + sc_Cursor_y;
		log("itemNoInSc:" + itemNoInSc);
		boolean isSucc = false;
		int tempCnt;
		switch(itemNoInSc)
		{
		case 0:
			isSucc = propMgr.buyProp(0, 1, 2);
			if(isSucc)
			{
				tempCnt = propArr[0].GetCount() + 1;
				propArr[0].SetCount(tempCnt);
			}
			break;
		case 1:
			isSucc = propMgr.buyProp(1, 1, 2);
			if(isSucc)
			{
				tempCnt = propArr[1].GetCount() + 1;
				propArr[1].SetCount(tempCnt);
			}
			break;
		case 2:
			isSucc = propMgr.buyProp(2, 1, 2);
			if(isSucc)
			{
				tempCnt = propArr[2].GetCount() + 1;
				propArr[2].SetCount(tempCnt);
			}
			break;
		case 3:
			isSucc = propMgr.buyProp(3, 1, 2);
			if(isSucc)
			{
				tempCnt = propArr[3].GetCount() + 1;
				propArr[3].SetCount(tempCnt);
			}
			break;
		case 4:
			isSucc = propMgr.buyProp(4, 1, 2);
			if(isSucc)
			{
				tempCnt = propArr[4].GetCount() + 1;
				propArr[4].SetCount(tempCnt);
			}
			break;
		case 5:
			// Item 5 is bought three at a time. Items 8 to 11 fall through to default and return
			// false, so they cannot be bought here.
			isSucc = propMgr.buyProp(5, 3, 1);
			if(isSucc)
			{
				tempCnt = propArr[5].GetCount() + 3;
				propArr[5].SetCount(tempCnt);
			}
			break;
		case 6:
			isSucc = propMgr.buyProp(6, 1, 1);
			if(isSucc)
			{
				tempCnt = propArr[6].GetCount() + 1;
				propArr[6].SetCount(tempCnt);
			}
			break;
		case 7:
			isSucc = propMgr.buyProp(7, 1, 1);
			if(isSucc)
			{
				tempCnt = propArr[7].GetCount() + 1;
				propArr[7].SetCount(tempCnt);
			}
			break;
		default:
			break;
		}
		return isSucc;
	}
	
	//商城按键处理
	private void DoShangCheng()
	{
		// Shop keys by curKey value: 1 and 2 move the column within 0 to 1, and 3 and 4 move the
		// row within 0 to 5. 5 buys, and 6 returns to state 3. 11 opens the currency purchase
		// (state 18), but only when isGuangDongVer is set and isGongce is not.
		setKey();
		switch(curKey)
		{
		case 1:
			sc_Cursor_y--;
			if(sc_Cursor_y < 0)
			{
				sc_Cursor_y = 0;
			}
			break;
		case 2:
			sc_Cursor_y++;
			if(sc_Cursor_y >= 2)
			{
				sc_Cursor_y = 1;
			}
			break;
		case 3:
			sc_Cursor_x--;
			if(sc_Cursor_x < 0)
			{
				sc_Cursor_x = 0;
			}
			break;
		case 4:
			sc_Cursor_x++;
			if(sc_Cursor_x >= 5)
			{
				sc_Cursor_x = 5;
			}
			break;
		case 5:
			GoBuyItem();
			break;
		case 6:
			setGameState(3);
			break;
		case 11:
			if(!isGongce && isGuangDongVer)
			{
				setGameState(18);
			}
			break;
		default:
			break;
		}
		reKey();
	}
	
	/**
	 * The stage selector handles its own keys. This method only supplies the key of the tick and
	 * then clears it.
	 */
	private void DoSmallCrossState(){
		setKey();
		smallCross.update(curKey);
		reKey();
	}
	
	private void DoBigCrossState(){
		setKey();
		bigCross.update(curKey);
		reKey();
	}
	
	private void DoChooseBuyCoin(){
		
		
		setKey();
		
		// Value 1 and 2 toggle between the buy and back buttons. 3 and 4 cycle RMB_chs through 0
		// to 2 with wrap-around, for example 2 + 1 gives 0, and are ignored unless isGuangDongVer
		// is set.
		switch(curKey){
			case 1:
				if(tipBuyYb==0)tipBuyYb=1;
				else tipBuyYb--;
				break;
			case 2:
				if(tipBuyYb==1)tipBuyYb=0;
				else tipBuyYb++;
				break;
			case 3:
				if(!isGuangDongVer)break;
				if(RMB_chs==0)RMB_chs=2;
				else RMB_chs--;
				break;
			case 4:
				if(!isGuangDongVer)break;
				if(RMB_chs==2)RMB_chs=0;
				else RMB_chs++;
				break;
			case 5:
				if(tipBuyYb==0){
					// State 22 comes first, so the answer, however soon, finds the wait.
					setGameState(22);
					CommonMain.doPayment(RMB_chs);
				}else if(tipBuyYb==1){
					setGameState(3);
				}
				break;
				
			case 6:
				setGameState(3);
				break;
		}
		reKey();
		
	}
	/**
	 * Badge upgrade prompt. A successful buyProp(9) upgrades waitUseSJK, saves the coin balance
	 * and plays the upgrade effect. On failure, a non-GuangDong build shows a tip and closes; the
	 * GuangDong build stays in this prompt.
	 */
	private void DoYbChangeSJK(){
		setKey();
		switch(curKey){
		case 1:
			if(yb_sjk_mark==0)yb_sjk_mark=1;
			else yb_sjk_mark--;
			break;
		case 2:
			if(yb_sjk_mark==1)yb_sjk_mark=0;
			else yb_sjk_mark++;
			break;
		case 5:
			if(yb_sjk_mark==0){
				boolean isSucc=propMgr.buyProp(9, 1,2);
				if( isSucc ){
					if(waitUseSJK!=null){
						waitUseSJK.calcUplev();
						tishi2=waitUseSJK.m_name+" 升级!";
						CommonMain.doGameCoinSave(yuanbaoNum);
						waitUseSJK.AddUplevFlash();
					}
					setGameState(3);
					break;
				}else if(!isGuangDongVer){
					tishi2="元宝不够,需要购买元宝了";
					setGameState(3);
					break;
				}
			}else if(yb_sjk_mark==1){
				setGameState(3);
			}
			break;
			
		case 6:
			setGameState(3);
			break;
		}
		reKey();
	}
	/**
	 * Role purchase prompt for slot 7. A successful buyProp(12) makes the template selectable,
	 * sets isBuyBiao and saves the game, so the purchase survives a restart through SetSaveData.
	 */
	private void DoBuyBiao(){
		setKey();
		switch(curKey){
		case 1:
			if(buy_biao==0)buy_biao=1;
			else buy_biao--;
			break;
		case 2:
			if(buy_biao==1)buy_biao=0;
			else buy_biao++;
			break;
		case 5:
			if(buy_biao==0){
				// On failure, a non-GuangDong build shows a tip and closes. Otherwise the prompt
				// stays open for another try.
				boolean isSucc=propMgr.buyProp(12, 1,2);
				if( isSucc ){
					tishi2="忍者浣熊已解锁";
					allRole[7].SetCanChoose(true);
					isBuyBiao=1;
					CommonMain.doGameCoinSave(yuanbaoNum);
					SaveGame();
					setGameState(3);
					break;
				}else if(!isGuangDongVer){
					tishi2="元宝不够,需要购买元宝了";
					setGameState(3);
					break;
				}
			}else if(buy_biao==1){
				setGameState(3);
			}
			break;
			
		case 6:
			setGameState(3);
			break;
		}
		reKey();
	}
	/**
	 * Same flow as DoBuyBiao for slot 6, using buyProp(11), allRole[6] and isBuyBing.
	 */
	private void DoBuyBing(){
		setKey();
		switch(curKey){
		case 1:
			if(buy_bing==0)buy_bing=1;
			else buy_bing--;
			break;
		case 2:
			if(buy_bing==1)buy_bing=0;
			else buy_bing++;
			break;
		case 5:
			if(buy_bing==0){
				boolean isSucc=propMgr.buyProp(11, 1,2);
				if( isSucc ){
					tishi2="冷冻王浣熊已解锁";
					allRole[6].SetCanChoose(true);
					isBuyBing=1;
					CommonMain.doGameCoinSave(yuanbaoNum);
					SaveGame();
					setGameState(3);
					break;
				}else if(!isGuangDongVer){
					tishi2="元宝不够,需要购买元宝了";
					setGameState(3);
					break;
				}
			}else if(buy_bing==1){
				setGameState(3);
			}
			break;
			
		case 6:
			setGameState(3);
			break;
		}
		reKey();
	}
	/**
	 * Relive prompt shown when the tower falls in stage mode. Buying prop 10 refills the tower and
	 * sets isRelive, which holds all enemies for 100 ticks in EnemyAtuoMove. Declining goes to
	 * state 30, and cancel returns to state 3.
	 */
	private void DoRelive(){
		setKey();
		switch(curKey){
		case 1:
			if(yb_relive==0)yb_relive=1;
			else yb_relive--;
			break;
		case 2:
			if(yb_relive==1)yb_relive=0;
			else yb_relive++;
			break;
		case 5:
			// When the purchase fails, the prompt stays open.
			if(yb_relive==0){
				boolean isSucc=propMgr.buyProp(10, 1,2);
				if( isSucc ){
					tishi2="满血复活";
					towerLife=towerMaxLife;
					CommonMain.doGameCoinSave(yuanbaoNum);
					isRelive=true;
					setGameState(3);
				}
			}else if(yb_relive==1){
				setGameState(30);
			}
			break;
			
		case 6:
			setGameState(3);
			break;
		}
		reKey();
	}
	
	/**
	 * Gem prompt: a successful buyProp(8, 20, 2) adds 20 gems. On failure, the prompt stays open.
	 */
	private void DoYbChangeBs(){
		setKey();
		switch(curKey){
		case 1:
			if(yb_bs_mark==0)yb_bs_mark=1;
			else yb_bs_mark--;
			break;
		case 2:
			if(yb_bs_mark==1)yb_bs_mark=0;
			else yb_bs_mark++;
			break;
		case 5:
			if(yb_bs_mark==0){
				boolean isSucc=propMgr.buyProp(8, 20,2);
				if( isSucc ){
					demondNum+=20;
					tishi2="宝石增加20颗";
					CommonMain.doGameCoinSave(yuanbaoNum);
					setGameState(3);
				}
			}else if(yb_bs_mark==1){
				setGameState(3);
				
			}
			break;
			
		case 6:
			setGameState(3);
			break;
		}
		reKey();
	}
	
	

	/**点击了主菜单后的退出提示*/
	private void DoTipQuit(){
		// Up and down wrap through the three options, for example up from 0 gives 2. Confirming 0
		// enters GAME_JIESUAN with tipQuit still 0, which setGameState and DrawPassCross treat as
		// a loss. Option 2 rebuilds the stage through ReStart.
		setKey();
		switch(curKey){
			case UP_KEY:
				if(tipQuit==0)tipQuit=2;
				else tipQuit--;
				break;
			case DOWN_KEY:
				if(tipQuit==2)tipQuit=0;
				else tipQuit++;
				break;
			case FIRE_KEY:
				if(tipQuit==0){
					setGameState(GAME_JIESUAN);
				}else if(tipQuit==1){
					setGameState(GAME_MOVE);
				}else if(tipQuit==2){
					ReStart();
					log("重新开始");
				}
				break;
				
			case CANCEL_KEY:
				setGameState(GAME_MOVE);
				break;
		}
		reKey();
	}
	
	
	/**
	 * Slot menu for a placed role. Left on the upgrade button closes the menu; left on remove
	 * moves back to upgrade, and right moves to remove.
	 */
	private void DoUplevOrDel(){
		setKey();
		switch(curKey){
			case LEFT_KEY:
				if(upLevOrDel==0){
					setGameState(GAME_MOVE);
					
				}
				if(upLevOrDel==1){
					upLevOrDel=0;
					
				}
				break;
			case RIGHT_KEY:
				if(upLevOrDel==0)upLevOrDel=1;
				
				break;
				
			case FIRE_KEY:
				if(upLevOrDel==1){
					RoleDel();
				}else if(upLevOrDel==0){
					RoleUpLev();
				}
				// An upgrade can move to state 32 (the badge prompt) when coins run short. That
				// state is kept instead of returning to battle.
				if(game_state!=32)
					setGameState(GAME_MOVE);
				break;
				
			case CANCEL_KEY:
				setGameState(GAME_MOVE);
				break;
		}
		reKey();
	}
	
	/**
	 * Role menu for an empty slot. The battle keeps running because update also calls DoMoveState
	 * in this state.
	 */
	private void DoChooseToAtkMenu(){
		setKey();
		switch(curKey){
		case LEFT_KEY:
			m_Cursor_col--;
			// Moving left of column 0 closes the menu. The other moves clamp the column to 0..3 and
			// the row to 0..1.
			if(m_Cursor_col<0){
				m_Cursor_col=0;
				
				setGameState(GAME_MOVE);
			}
			break;
		case RIGHT_KEY:
			m_Cursor_col++;
			if(m_Cursor_col>=4){
				m_Cursor_col=3;
			}
			break;
		case UP_KEY:
			m_Cursor_row--;
			if(m_Cursor_row<0){
				m_Cursor_row=0;
			}
			break;
		case DOWN_KEY:
			m_Cursor_row++;
			if(m_Cursor_row>=2){
				m_Cursor_row=1;
			}
			break;
		case FIRE_KEY:
			// The grid is 2 rows by 4 columns, so the index runs 0..7. For example row 1, column 2
			// gives 6.
			int chooseIdx=(m_Cursor_row*4+m_Cursor_col);
			RoleToBatArr(chooseIdx);
			// Placing a role that has not been bought switches to prompt 34 or 35, and that state
			// must not be overwritten.
			if(game_state != 35 && game_state !=34 )
			setGameState(GAME_MOVE);
			break;
				
		case CANCEL_KEY:
			setGameState(GAME_MOVE);
			break;
		}
		reKey();
	}
	
	/**
	 * Battle input. Up and down wrap the slot index through 0 to 3. Right or OK opens the slot
	 * menu if the slot is occupied, or the role menu if it is empty. Cancel opens the quit prompt.
	 */
	private void DoChooseAtking(){
		setKey();
		switch(curKey){
			case UP_KEY:
				if(atkIngIdx<=0)atkIngIdx=3;
				else atkIngIdx--;
				break;
				
			case DOWN_KEY:
				if(atkIngIdx>=3)atkIngIdx=0;
				else atkIngIdx++;
				break;
				
			case RIGHT_KEY:
			case FIRE_KEY:
				// A new slot menu always opens with the upgrade button selected.
				if(roleBatArr[atkIngIdx]!=null){
					setGameState(GAME_UPLEV_DEL);
					upLevOrDel=0;
				}
				else{
					setGameState(GAME_CHOOSE_TOATK_MENU);
					
				}
				break;
				
			case CANCEL_KEY:
				setGameState(GAME_TIP_QUIT);
				break;
			// Key 1 opens the shop (state 29), except in debug builds.
			case NUM_1_KEY:
				if(!debug) setGameState(29);
				break;
			case NUM_2_KEY:
				// NUM_2_KEY to NUM_9_KEY use prop indices 0 to 7, that is key minus NUM_2_KEY.
				propMgr.useProp(0);
				break;
			case NUM_3_KEY:
				propMgr.useProp(1);
				break;
			case NUM_4_KEY:
				propMgr.useProp(2);
				break;
			case NUM_5_KEY:
				propMgr.useProp(3);
				break;
			case NUM_6_KEY:
				propMgr.useProp(4);
				break;
			case NUM_7_KEY:
				propMgr.useProp(5);
				break;
			case NUM_8_KEY:
				propMgr.useProp(6);
				break;
			case NUM_9_KEY:
				propMgr.useProp(7);
				break;
				
		}
		reKey();
	}
	private void DoPaymentWait(){
		
	}
	
	/**
	 * One battle tick: the first-batch countdown, the mode's simulation, removal of dead enemies
	 * and then tip updates.
	 */
	private void DoMoveState(){
		// Nested if: while the wait is positive, tempTimer counts 0 to 10 and each eleventh tick
		// takes one second off. Once the wait is 0, the counter stays at 0. For example, a wait of
		// 1 ends after 11 ticks.
		if(firstBatchWaitTime>0)
		if(tempTimer>=10){
			firstBatchWaitTime--;
			tempTimer=0;
		}else tempTimer++;
		else tempTimer=0;
		
		if(gameMode==CHUANGGUAN_MODE)MoveState_ChuangGuan();
		else if(gameMode==SHENGCUN_MODE)MoveState_ShengCun();
		// Enemies are removed only here, one tick after their life drops to 0 or below, so the
		// enemy lists can still see them until then.
		for(int i=0;i<enemyArr.size();i++){
			EnemyNpc enemy=(EnemyNpc)enemyArr.elementAt(i);
			if(enemy!=null){
				if(enemy.m_life<=0){
					SpriteX.removeSingleSpx(enemy);
					// Stepping back keeps the element that shifted into index i from being
					// skipped.
					enemyArr.removeElementAt(i);
					i--;
				}
			}
		}
		
		WarningUpdate();
	}
	
	/**塔血量过低时提示补血，否则随机给出操作提示*/
	private void WarningUpdate(){
		// Below 130 tower life, the repair tip is set again on every tick, so it keeps reappearing
		// while the tower stays low.
		if(towerLife<130)
			tishi3="快守不住了，按‘6’给塔补血";
		
		// A random tip is chosen only when the bottom-left tip is idle and empty. randomInt(1, 10)
		// always hits one of the ten cases.
		if(tishi3_Timer==0)
		if(tishi3==null||tishi3.equals("")){
			int index = randomInt(1, 10);
			switch (index) {
			case 1:
				tishi3="按“2”键,威力巨大的爆炎咒符";
				break;
			case 2:
				tishi3="按“3”键,使用摄魂咒符定住敌人";
				break;
			case 3:
				tishi3="按“4”键,斗志天幡加强火力";
				break;
			case 4:
				tishi3="按“5”键,神速天幡加速";
				break;
			case 5:
				tishi3="按“6”键,紧急工事补血";
				break;
			case 6:
				tishi3="按“7”键,大威力塔努爆弹";
				break;
				
			case 7:
				tishi3="按“1”键可以查看道具使用方法";
				break;
			case 8:
				tishi3="生存模式中取得高分，将可能登上荣誉榜";
				break;
			case 9:
				tishi3="每一关都可以试用道具噢!";
				break;
			case 10:
				tishi3="6级浣熊威力不错!";
				break;
			}
		}
	}
	
	/**
	 * Survival tick: roles, then enemies (unless frozen), bullets, bombs and effects. A fallen
	 * tower goes straight to the result screen. Otherwise, once the first wait is over, batches
	 * keep coming and props that are still cooling advance. The run ends only when the tower
	 * falls.
	 */
	private void MoveState_ShengCun(){
		
		for(int i=0;i<roleBatArr.length;i++){
			if(roleBatArr[i]!=null)
			roleBatArr[i].update();
		}
		
		// Frozen enemies are also not updated, so they cannot attack while frozen.
		if(!isSheHun) EnemyAtuoMove();
		BulletUpdate();
		TNbombUpdate();
		DieFlashUpdate();
		DemondUpdate();//宝石
		GoldCoinUpdate();//金币更新
		BaoyanBombAniUpdate();//爆支
		
		// The loss check comes after this tick's damage, so the tower can reach 0 or less within
		// the same tick.
		if(towerLife<=0){
			FailDo();
			setGameState(GAME_JIESUAN);
		}else {
			if(firstBatchWaitTime==0)
			NewBatchEnemyAdd_SC_Mode();
			
			for(int i=0;i<propArr.length;i++){
				if(propArr[i]!=null&&!propArr[i].coldOver)propArr[i].update();
			}
		}
		
		
	}
	/**
	 * Stage tick. It checks first for a pass flagged on an earlier tick, then simulates like
	 * survival. A fallen tower opens the relive prompt (state 33), or the result screen in gongce
	 * mode.
	 */
	private void MoveState_ChuangGuan(){
		
		for(int i=0;i<roleBatArr.length;i++){
			if(roleBatArr[i]!=null)
			roleBatArr[i].update();
		}
		
		// crossOnOff is cleared by CheckCurCrossIsOver on the previous tick, so the pass is
		// declared one tick later.
		if(!crossOnOff){//全部杀死
			tishi1="恭喜过关";
			isGuoguan=true;
			setGameState(GAME_JIESUAN);
		}else 
		
		{
			if(!isSheHun)
				EnemyAtuoMove();
			BulletUpdate();
			TNbombUpdate();
			DieFlashUpdate();
			DemondUpdate();
			GoldCoinUpdate();
			
			BaoyanBombAniUpdate();//爆支
			// The stage can end only after the script's final batch has been parsed.
			if(lastParseBatchId==LASTBATCH)CheckCurCrossIsOver();
			
			if(towerLife<=0){
				FailDo();
				if(!isGongce)
				setGameState(33);
				else {
					setGameState(GAME_JIESUAN);
				}
			}
			else{
				if(firstBatchWaitTime==0)
				NewBatchEnemyAdd();
				
				for(int i=0;i<propArr.length;i++){
					if(propArr[i]!=null&&!propArr[i].coldOver){
						propArr[i].update();
					}
				}
			}
			
			
		}
	
	}
	
	
	/**
	 * Result screen: OK or cancel resets the stage. In stage mode it returns to the map selector
	 * when needAtkCross is a positive multiple of 5, for example 5 after clearing index 4, and to
	 * the stage selector otherwise. Survival always returns to the map selector.
	 */
	private void DoPassCross(){
		if(GameScreen.isKeyPressed(C_KEY_SELECT)||GameScreen.isKeyPressed(C_KEY_CANEL)){
		
			ResetOverCross();
			
			
			if(gameMode == CHUANGGUAN_MODE){
				if(needAtkCross>0 && needAtkCross % 5 == 0)setGameState(GAMESTATE_BIGTASK);
				else setGameState(GAMESTATE_SMALLTASK);
				
			}else if(gameMode == SHENGCUN_MODE){
				lastBatchId_scMode=0;
				setGameState(GAMESTATE_BIGTASK);
				
			}
		}
	}
	
	/**
	 * Only sets the tip. The state change is left to the caller.
	 */
	private void FailDo(){
		tishi1="闯关失败";
	}
	
	/**闯关模式下，检测本关敌兵已打完*/
	private void CheckCurCrossIsOver(){
		// True when no enemy in enemyArr is still alive, which includes an empty list.
		boolean curCrossOver = true;
		for(int i=0;i<enemyArr.size();i++){
			EnemyNpc enemy = (EnemyNpc)enemyArr.elementAt(i);
			if(enemy!=null)
			if(enemy.m_life>0){
				curCrossOver = false;
				break;
			}
		}
		if(curCrossOver)crossOnOff = false;
			
		
	}
	
	/**生成新的敌兵批次 生存模式*/
	private void NewBatchEnemyAdd_SC_Mode(){
		// Adds the next random batch once CheckIsCanAddNewBatch allows it.
		if(CheckIsCanAddNewBatch()){
			GetNewBatchEnemy_ScMode();
		}
	}
	
	/**生成新的敌兵批次 闯关*/
	private void NewBatchEnemyAdd(){
		// Reads the next script batch once CheckIsCanAddNewBatch allows it.
		if(CheckIsCanAddNewBatch()){
			GetNewBatchEnemy();
		}
	}
	
	
	/**
	 * Ticks the batch timer and decides whether a new batch may start. With no batch parsed yet,
	 * the answer is yes at once. After batch 1 only the timer counts. From batch 2 on, the timer
	 * must be done and all earlier batches dead.
	 */
	private boolean CheckIsCanAddNewBatch(){
		boolean ret = false;
		
		// Same 11-ticks-per-second scheme as DoMoveState, using a separate counter.
		if(nextBatchWaitTime>0)
		if(tempTimer_2>=10){
			nextBatchWaitTime--;
			tempTimer_2=0;
		}else tempTimer_2++;
		else tempTimer_2=0;
		
		
		// Once the timer reaches 0 it stays there, so a later batch starts as soon as the earlier
		// batches are cleared.
		if(lastParseBatchId==1){//第一波解析过了
			if(nextBatchWaitTime<=0)
				ret=true;
		}else if(lastParseBatchId>=2){//大于等于2的波次要上一次的和上上一次的死掉，而且时间到了则可以加入新的
			if(nextBatchWaitTime<=0){
				if(IsLastLastBatchDieOver())ret=true;
			}
		}else {
			ret=true;
		}
		
		return ret;
	}
	
	
	/**检测上上一波敌兵是否全部死亡*/
	private boolean IsLastLastBatchDieOver(){
		// Any live enemy whose batch id is at most lastParseBatchId - 1 blocks the next batch. For
		// example, with lastParseBatchId 4, batches 1 to 3 must all be dead, and only batch 4 may
		// still be alive.
		boolean dieOver = true;
			for(int i=0;i<enemyArr.size();i++){
				EnemyNpc enemy = (EnemyNpc)enemyArr.elementAt(i);
				if(enemy!=null){
					if(enemy.GetBatchId()<=lastParseBatchId-1)//上一次的批次号
						if(enemy.m_life>0){
							dieOver = false;
							break;
						}
				}
				
			}
		return dieOver;
	}
	
	/**
	 * A bomb slot is freed only after the bomb has gone off and its play animation has been
	 * cleared, so a slot stays taken through the explosion.
	 */
	private void TNbombUpdate(){
		for(int i=0;i<taNuBomb.length;i++){
			if(taNuBomb[i]!=null){
				taNuBomb[i].update();
				if(taNuBomb[i].isTouch) {
					if(taNuBomb[i].tnBomb_play==null)taNuBomb[i]=null;
				}
			}
		}
		
	}
	
	/**
	 * Advances each death animation. A finished one (islive false) has its sprite removed from
	 * SpriteX and is dropped, with i-- so the next entry is not skipped.
	 */
	private void DieFlashUpdate(){
		for(int i=0;i<dieFlashArr.size();i++){//爆炸
			AnimalPlay tmpAni=(AnimalPlay)dieFlashArr.elementAt(i);
			if(tmpAni!=null)
			tmpAni.update();
			if(!tmpAni.islive){
				SpriteX.removeSingleSpx(tmpAni.spFlash);
				dieFlashArr.removeElementAt(i);
				i--;
			}
		}
	}
	/**
	 * Same pattern for the gem pick-up animations.
	 */
	private void DemondUpdate(){
		for(int i=0;i<demondArr.size();i++){//宝石
			AnimalPlay tmpAni=(AnimalPlay)demondArr.elementAt(i);
			if(tmpAni!=null)
			tmpAni.update();
			if(!tmpAni.islive){
				SpriteX.removeSingleSpx(tmpAni.spFlash);
				demondArr.removeElementAt(i);
				i--;
			}
		}
		
	}


	/**
	 * Same pattern for the blast animations of the area-attack prop.
	 */
	private void BaoyanBombAniUpdate() {
		for(int i = 0;i < baoYanBombArr.size();i++){
			AnimalPlay tmpAni = (AnimalPlay) baoYanBombArr.elementAt(i);
			if(tmpAni != null){
				tmpAni.update();
			}
			if(!tmpAni.islive){
				SpriteX.removeSingleSpx(tmpAni.spFlash);
				baoYanBombArr.removeElementAt(i);
				i--;
			}
		}
	}
	/*
	 * 黄金金币动画
	 */
	private void GoldCoinUpdate() {
		// Same pattern for the coin animations.
		for(int i = 0;i < goldCoinArr.size();i++){
			AnimalPlay tmpAni = (AnimalPlay) goldCoinArr.elementAt(i);
			if(tmpAni != null){
				tmpAni.update();
			}
			if(!tmpAni.islive){
				SpriteX.removeSingleSpx(tmpAni.spFlash);
				goldCoinArr.removeElementAt(i);
				i--;
			}
		}
	}
	//子弹更新
	private void BulletUpdate() {
		// A dead bullet is removed before it would update again; a live one is updated first, and
		// fire bullets then apply area damage.
		for(int i = 0;i < bulletArr.size();i++){
			Bullet bult = (Bullet) bulletArr.elementAt(i);
			if(bult != null){
				if(!bult.GetBltIsLive()){
					SpriteX.removeSingleSpx(bult);
					bulletArr.removeElementAt(i);
					i--;
				}else{
					bult.update();
					if(bult.m_id == BULT_HUO){//道具:火球
						FireBuletDo(bult);///火球
					}
				}
			}
		}
	}
	//------------------------------------------------------------------------------------
	
	private int GetFireHxAtkForce() {
		return 0;
	}
	
	/**
	 * Area damage of a fire bullet, applied once it has hit (no longer visible) and has an
	 * explosion sprite. Every third explosion frame (0, 3, 6 and so on) deals atkForce to each
	 * living enemy it overlaps. Enemies already at 0 are skipped, so this method calls DoDie at
	 * most once per enemy.
	 */
	private void FireBuletDo(Bullet bult) {
		if(!bult.isVisible()){
			if(bult.exp != null){
				for(int i = 0;i < enemyArr.size();i++){
					EnemyNpc enemy = (EnemyNpc) enemyArr.elementAt(i);
					if(enemy.m_life > 0){
						if(bult.exp.collidesWith(enemy)){
							if(bult.exp.getFrame()%3==0){
								enemy.m_life = enemy.m_life - bult.atkForce;
								if(enemy.m_life <= 0){
									enemy.DoDie();
								}
							}
						}
					}
				}
			}
		}
	}
	//敌人冷冻计时，或在未到达攻击位置时自动移动
	private void EnemyAtuoMove() {
		// While isRelive is set, enemies are held for 100 ticks; the byte counter stays within its
		// range.
		if(isRelive){
			if(timer_relive<100){
				timer_relive++;
				tishi2 = "敌人被冷冻...";
			}else{
				timer_relive = 0;
				isRelive = false;
			}
		}else{
			// Enemies still walking jitter up or down by up to 2 pixels. The limits test y + dy
			// after dy has already been added. For example, y = 228 with dy = -2 becomes 226, then
			// 226 - 2 - 50 = 174 < 180 pushes it back to 230. Every enemy is updated, whether it
			// is walking or not.
			for(int i = 0;i < enemyArr.size();i++){
				EnemyNpc enemy = (EnemyNpc) enemyArr.elementAt(i);
				if(!enemy.isArrivedAtkPos){
					int dy_radom = GEngine.randomInt(-2, 2);
					enemy.y += dy_radom;
					if(enemy.y+dy_radom>480){
						enemy.y = 480;
					}
					if(enemy.y+dy_radom-50<180){
						enemy.y = 230;
					}
					enemy.autoMove();
				}
				enemy.update();
			}
		}
	}
	
	//------------------------------------------------------------------------------------
	private void DoBaseMenuState() {
		
	}
	
	private void DoSubMenuState() {
		
	}
	

	/**
	 * Returns a value in start to end, both inclusive. If start >= end, it returns start. For
	 * example, (1, 6) takes a non-negative int modulo 6 and adds 1, and (-2, 2) gives one of five
	 * values.
	 */
	public static int randomInt(int start, int end) {
		if (start >= end) {
			return start;
		}
		if (random == null) {
			final long seed = System.currentTimeMillis();
			random = new Random();
			random.setSeed(seed);
		}
		// Masking clears the sign bit so the modulo below is never negative.
		int i = random.nextInt() & 0x7FFFFFFF;
		if (i < 0) {
			i = -i;
		}
		return i % (end - start + 1) + start;
	}


	/**
	 * Per-tick dispatch on game_state, after a garbage collection request. The role menu and the
	 * slot menu still run DoMoveState, so the battle goes on behind them. The quit prompt, the
	 * shop and the purchase prompts run only their key handler, which pauses the battle.
	 */
	public void update(){
		System.gc();
		switch (game_state) {
		case 29:
			DoShangCheng();
			break;
		case GAME_SENCE_LOAD:
			DoSenceLoadState();
			break;
		case 18:
			DoChooseBuyCoin();
			break;
		case 22:
			DoPaymentWait();
			break;
		case GAMESTATE_SMALLTASK:
			DoSmallCrossState();
			break;
		case GAMESTATE_BIGTASK:
			DoBigCrossState();
			break;
		case 31:
			DoYbChangeBs();
			break;
		case 32:
			DoYbChangeSJK();
			break;	
		case GAME_JIESUAN:
			DoPassCross();
			break;
		case 34:
			DoBuyBing();
			break;
		case 35:
			DoBuyBiao();
			break;
		case 33:
			DoRelive();
			break;
		case GAME_CHOOSE_TOATK_MENU:							//选择攻击方式菜单
			DoChooseToAtkMenu();
			DoMoveState();
			break;
		case GAME_UPLEV_DEL://是否删除或者升级
			DoUplevOrDel();
			DoMoveState();
			break;
		case GAME_TIP_QUIT:
			DoTipQuit();
			break;
		case GAME_MOVE:
			DoChooseAtking();
			DoMoveState();
			break;
		case GAME_OVER:
			// In GAME_OVER, pressing OK switches the screen to STATE_MENU. Other unlisted
			// states do nothing here.
			if(GameScreen.isKeyPressed(C_KEY_SELECT)){
				GameScreen.instance.setState(GameScreen.STATE_MENU);
			}
			break;
		
		}
	}//局部刷新区域
	public static void SetPartRepaintRect(int x,int y,int w,int h){
		partRepaint = true;
		part_rect_x = x;
		part_rect_y = y;
		part_rect_width = w;
		part_rect_height = h;
	}

	private void DrawBg(Graphics g){
	}
	/**
	 * Loading screen. A new tip index is drawn on every paint, so the shown tip can change from
	 * frame to frame.
	 */
	private void DrawSenceLoad(Graphics g) {
		g.setColor(0xc7a774);
		g.fillRect(0, 0, SCREEN_FULL_WIDTH, SCREEN_FULL_HEIGHT);
		if(isGongce){
			g.setColor(Drawer.COLOR_RED);
			g.setFont(Drawer.font_Big);
			g.drawString("公测版--VER:1.0.0.2", 320, 20, Graphics.BASELINE|Graphics.HCENTER);
		}
		g.setColor(0x1c1c1c);
		g.setFont(Drawer.deffont);
		g.drawString("场景加载中, 请稍候...", 320, 436, Graphics.BASELINE|Graphics.HCENTER);
		int idx = randomInt(0, load_tishi.length-1);
		g.drawString("小技巧提示：", 320, 233, Graphics.BASELINE|Graphics.HCENTER);
		g.drawString(load_tishi[idx], 320, 263, Graphics.BASELINE|Graphics.HCENTER);
		g.setColor(Drawer.COLOR_WHITE);
	}
	/**
	 * Result screen: grade letter, kill count, and the score for the current mode. The fail and
	 * success images are loaded on first use.
	 */
	private void DrawPassCross(Graphics g){
		int start_x = 70, start_y = 180;
		g.drawImage(jsb_title, 220, 145, Graphics.TOP | Graphics.LEFT);		
		g.drawImage(left_disp, start_x, start_y, Graphics.TOP | Graphics.LEFT);
		int right_startX = start_x+188;
		int right_startY = start_y;
		g.drawImage(right_disp, right_startX, right_startY, Graphics.TOP|Graphics.LEFT);
		//lev
		DrawScoreLev(g, score_lev, 120, 230);
		g.drawImage(jsb_enemy, 293, 220, Graphics.TOP|Graphics.LEFT);			
		DrawNum(g, killEnemyCnt, 423, 223,1);	
		g.drawImage(jsb_score, 293, 275, Graphics.TOP|Graphics.LEFT);			
		
		if(gameMode == CHUANGGUAN_MODE){
			DrawNum(g, new_score, 423, 275,1);
		}else if(gameMode == SHENGCUN_MODE){
			DrawNum(g, new_score_sc, 423, 275,1);
		}
		if(gameMode == CHUANGGUAN_MODE){
			// In stage mode, a fallen tower or quitting from the prompt (tipQuit 0) counts as
			// failure, matching the pass test in setGameState.
			if(towerLife <= 0 || tipQuit==0){
				if(fail == null){
					fail =  ImgManager.getImageByName("/ui/com/fail.png");
				}
				g.drawImage(fail, 488, 140, Graphics.TOP | Graphics.LEFT);
			}else{
				if(success == null){
					success =  ImgManager.getImageByName("/ui/com/success.png");
				}
				g.drawImage(success, 488, 140, Graphics.TOP | Graphics.LEFT);
			}
		}
		
		if(isNewRecord){
			if(newRecord == null){
				newRecord =  ImgManager.getImageByName("/ui/com/newRecord.png");
			}
			// Alternates the two halves of the record image on each paint.
			if(!recordTimer){
				recordTimer = true;
				Drawer.drawRegion(g, newRecord, 0, 0, newRecord.getWidth()/2,newRecord.getHeight(), 198, right_startY);				
			}else{
				Drawer.drawRegion(g, newRecord, newRecord.getWidth()/2, 0, newRecord.getWidth()/2,newRecord.getHeight(), 198, right_startY);				
				recordTimer = false;
			}
		}		
	}

	/**
	 * Currency purchase dialog. Each button image holds two halves: the left half is drawn for
	 * every button, and the right half is then drawn over the selected one.
	 */
	private void DrawTipBuyYB(Graphics g) {
		int startPx = 250, startPy =170;
		g.drawImage(left_disp, startPx, startPy, Graphics.TOP | Graphics.LEFT);
		if(isGuangDongVer){
			Drawer.drawRegion(g, rmb_10, 0,0, rmb_10.getWidth()/2,rmb_10.getHeight(), 285, 190);
			Drawer.drawRegion(g, rmb_5, 0,0, rmb_5.getWidth()/2,rmb_5.getHeight(), 285, 225);
			Drawer.drawRegion(g, jf_50, 0,0, jf_50.getWidth()/2,jf_50.getHeight(), 285, 260);					
			// The three payment options are shown and selectable only when isGuangDongVer is set.
			if(RMB_chs==0){
				Drawer.drawRegion(g, rmb_10, rmb_10.getWidth()/2,0, rmb_10.getWidth()/2,rmb_10.getHeight(), 285, 190);
			}else if(RMB_chs==1){
				Drawer.drawRegion(g, rmb_5, rmb_5.getWidth()/2,0, rmb_5.getWidth()/2,rmb_5.getHeight(), 285, 225);
			}else if(RMB_chs==2){
				Drawer.drawRegion(g, jf_50, jf_50.getWidth()/2,0, jf_50.getWidth()/2,jf_50.getHeight(), 285, 260);	
			}
		}
		Drawer.drawRegion(g, uplev, 0,0, uplev.getWidth()/2,uplev.getHeight(), 280, 295);
		Drawer.drawRegion(g, delRole, 0,0, delRole.getWidth()/2,delRole.getHeight(), 370, 295);				
		
		//UP_LEV
		if(tipBuyYb==0){
			Drawer.drawRegion(g, uplev, uplev.getWidth()/2,0, uplev.getWidth()/2,uplev.getHeight(), 280, 295);
		}else if(tipBuyYb==1){
			Drawer.drawRegion(g, delRole, delRole.getWidth()/2,0, delRole.getWidth()/2,delRole.getHeight(), 370, 295);
		}
		
		
	}
	/**
	 * Draws the placed roles. The bobbing status icon uses the left half of exp for the first role
	 * type and the right half for the fourth.
	 */
	public void DrawRoleArr(Graphics g) {
		if(roleBatArr == null){
			return;
		}
		for (int i = 0; i < roleBatArr.length; i++) {
			if(roleBatArr[i]!= null){
				// The timer steps once per occupied slot, so with several roles the bob phase
				// advances several steps per frame.
				if(drawExpTimer>0){
					drawExpTimer--;
				}else{
					drawExpTimer=5;
				}
				if(drawExpTimer<3){
					exptimerOnOff = false;
				}else{
					exptimerOnOff = true;
				}
				if(roleBatArr[i].m_id == HX_GONG){
					if(roleBatArr[i].changeExp){
						int x = roleBatArr[i].x+10;
						int y = roleBatArr[i].y-100;
							if(!exptimerOnOff){
								y-=2;
							}
						Drawer.drawRegion(g, exp, exp.getWidth()/2,0, exp.getWidth()/2,exp.getHeight(), x, y);
					}
				}
				if(roleBatArr[i].m_id == HX_CHONG){
					if(roleBatArr[i].chongExp){
						int x = roleBatArr[i].x+10;
						int y = roleBatArr[i].y-100;
						if(!exptimerOnOff){
							y-=2;
						}
						Drawer.drawRegion(g, exp, 0,0, exp.getWidth()/2,exp.getHeight(), x, y);
					}
				}
				roleBatArr[i].paint(g);
			}
		}
	}
	
	private void swapElements(Object[] arr,int pos1,int pos2){
		Object temp = arr[pos1];
		arr[pos1] = arr[pos2];
		arr[pos2] = temp;
	}
	
	/**
	 * Paints enemies from smallest to largest y, so those lower on screen cover those above. Only
	 * a copy is sorted; the order in enemyArr is unchanged.
	 */
	public void DrawEnemyArr(Graphics g) {
		if(enemyArr== null){
			return;
		}
		Object[] enemyTempArr = enemyArr.toArray();
		// Exchange sort: after each swap, enemy1 holds the new minimum, so position i ends with
		// the smallest remaining y.
		for(int i = 0;i < enemyTempArr.length-1;i++){
			EnemyNpc enemy1 = (EnemyNpc) enemyTempArr[i];
			for(int j = i+1;j < enemyTempArr.length;j++){
				EnemyNpc enemy2 = (EnemyNpc)enemyTempArr[j];
				if(enemy1.getY() > enemy2.getY()){
					swapElements(enemyTempArr, i, j);
					enemy1 = enemy2;
				}
			}
		}
		for(int i = 0;i < enemyTempArr.length;i++){
			EnemyNpc enemy = (EnemyNpc)enemyTempArr[i];
			if(enemy!= null){
				enemy.paint(g);
			}
		}
	}
	/**
	 * Top bar: prop icons, free counts, cooldown sliders, and either batch progress (stage mode)
	 * or the kill count (survival).
	 */
	public void DrawPropMenu(Graphics g){
		int start_X = 270, start_Y = 0, x, y;
		int i = start_X + 45;
		int icon_start_y = start_Y + 9;
		g.drawImage(item_bg, start_X, start_Y, Graphics.TOP | Graphics.LEFT);
		g.drawImage(color_num, 311, 42, Graphics.TOP | Graphics.LEFT);
		if(gameMode == CHUANGGUAN_MODE){
			g.drawImage(kulou, 490, 104, Graphics.TOP | Graphics.LEFT);
			// Single-digit batch numbers start 18 pixels further right, so short and long numbers
			// end near the same point.
			if(lastParseBatchId/10==0){
				DrawNum(g, lastParseBatchId,530, 112,0);
			}else{
				DrawNum(g, lastParseBatchId,512, 112,0);
			}
			
			g.drawImage(xiegang, 567, 112, Graphics.TOP | Graphics.LEFT);
			DrawNum(g, LASTBATCH,565, 112,0);
		}else{
			g.drawImage(kulou, 490, 104, Graphics.TOP | Graphics.LEFT);
			DrawNum(g, killEnemyCnt,512, 112,0);		
		}
		for (int i1 = 0; i1 < propArr.length; i1++) {
			if (propArr[i1] != null) {
				// Slot i is placed at 315 + (i+1)*(iconWidth+7), so with an icon width W, slot 0
				// is at 322 + W.
				x = ((i1 + 1) * (prop0.getWidth() + 7)) + i;
				y = icon_start_y;
				int curColderVal = 0;
				int maxColderVal = 0;
				if (propArr[i1].coldOver == false) {
					curColderVal = propArr[i1].timer_cold;
					// timer_cold counts ticks, and coldTime*10 is used as its full length.
					maxColderVal = propArr[i1].coldTime * 10;
				}else{
					curColderVal = 0;
					maxColderVal = 0;
				}
				switch (i1) {
				case 0:
					if (m_prop_Free[0] > 0) {
						DrawNum(g, m_prop_Free[0], x+4, 19,2);
					}
					if(propArr[i1].coldOver == false){
						DrawColdSlider(g, x, y, maxColderVal, curColderVal);
					}
					break;
				case 1:
					if (m_prop_Free[1] > 0) {
						DrawNum(g, m_prop_Free[1], x+4, 19,2);
					}
					if(propArr[i1].coldOver == false){
						DrawColdSlider(g, x, y, maxColderVal, curColderVal);
					}
					break;
				case 2:
					if (m_prop_Free[2] > 0) {
						DrawNum(g, m_prop_Free[2], x+4, 19,2);
					}
					if(propArr[i1].coldOver == false){
						DrawColdSlider(g, x, y, maxColderVal, curColderVal);
					}
					break;
				case 3:
					if (m_prop_Free[3] > 0) {
						DrawNum(g, m_prop_Free[3], x+4, 19,2);
					}
					if(propArr[i1].coldOver == false){
						DrawColdSlider(g, x, y, maxColderVal, curColderVal);
					}
					break;
				case 4:
					if (m_prop_Free[4] > 0) {
						DrawNum(g, m_prop_Free[4], x+4, 19,2);
					}
					if(propArr[i1].coldOver == false){
						DrawColdSlider(g, x, y, maxColderVal, curColderVal);
					}
					break;
				case 6:
					if(propArr[i1].coldOver == false){
						DrawColdSlider(g, x, y, maxColderVal, curColderVal);
					}
					break;
					case 7:
					if(propArr[i1].coldOver == false){
						DrawColdSlider(g, x, y, maxColderVal, curColderVal);
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Covers the icon with the elapsed share of the cooldown: width = (max - cur) * frameWidth /
	 * max. For example, max 100, cur 25 and width 40 give 30 pixels. Nothing is drawn while cur is
	 * 0.
	 */
	private void DrawColdSlider(Graphics g,int x,int y,int max,int cur) {
		int colderWid = item_fr.getWidth();
		int colderHei = item_fr.getHeight();
		if(cur>0){
			int w = ((max-cur) *colderWid)/max;
			Drawer.drawRegion(g, item_fr, 0, 0, w, colderHei, x,y);
		}
	}


	/**
	 * Draws each live entry. Finished entries are removed by the matching Update method.
	 */
	public void DrawDieFlash(Graphics g) {
			for(int i = 0;i < dieFlashArr.size();i++){
				AnimalPlay tmpAni = (AnimalPlay) dieFlashArr.elementAt(i);
				if(tmpAni != null){
					if(tmpAni.islive){
						tmpAni.paint(g);
					}
				}
			}
	}

	public void DrawDemond(Graphics g) {
		for(int i = 0;i < demondArr.size();i++){
			AnimalPlay tmpAni = (AnimalPlay) demondArr.elementAt(i);
			if(tmpAni != null){
				if(tmpAni.islive){
					tmpAni.paint(g);
				}
			}
		}
}
	public void DrawBaoyanBombAni(Graphics g) {
		for(int i = 0;i < baoYanBombArr.size();i++){
			AnimalPlay tmpAni = (AnimalPlay) baoYanBombArr.elementAt(i);
			if(tmpAni != null){
				if(tmpAni.islive){
					tmpAni.paint(g);
				}
			}
		}
	}
	public void DrawGoldCoin(Graphics g) {
		for(int i = 0;i < goldCoinArr.size();i++){
			AnimalPlay tmpAni = (AnimalPlay) goldCoinArr.elementAt(i);
			if(tmpAni != null){
				if(tmpAni.islive){
					tmpAni.paint(g);
				}
			}
		}
	}

	/**
	 * Draws every bullet still in the list, including those that are no longer live but have not
	 * yet been removed.
	 */
	public void DrawBulletArr(Graphics g) {
		for(int i = 0;i < bulletArr.size();i++){
			Bullet bult = (Bullet) bulletArr.elementAt(i);
			if(bult != null){
				bult.paint(g);
			}
		}
	}
	
	/**
	 * Draws the occupied bomb slots.
	 */
	public void DrawTNBomb(Graphics g) {
		for(int i = 0;i < taNuBomb.length;i++){
			if(taNuBomb[i]!= null){
				taNuBomb[i].paint(g);
			}
		}
	}
	
	/**
	 * The call order sets the layering: bar and counters first, then enemies, bombs, bullets, the
	 * slot marker and roles, with pick-up and blast effects on top.
	 */
	private void DrawCom(Graphics g) {
		DrawPropMenu(g);
		DrawYbJbBs(g);
		DrawTowerLife(g);
		DrawEnemyArr(g);
		DrawTNBomb(g);
		DrawBulletArr(g);
		DrawChooseAtking(g);
		DrawRoleArr(g);
		DrawDemond(g);
		DrawGoldCoin(g);
		DrawDieFlash(g);
		DrawBaoyanBombAni(g);
	}

    /**
     * Draws one frame. The map and battle layer are skipped while loading and in the two
     * selectors, which draw full screens of their own. Tips and the bottom bar are drawn in every
     * state.
     */
    public void paint(Graphics g) {
        // Every other state, prompts included, is drawn over the live battle.
        if(game_state != GAME_SENCE_LOAD && game_state != GAMESTATE_BIGTASK && game_state != GAMESTATE_SMALLTASK ){
            drawMap(g);
            DrawCom(g);
        }
        g.setColor(Drawer.COLOR_WHITE);
        g.setFont(Drawer.deffont);
        switch (game_state) {
            case GAME_MOVE:
                DrawPropMark(g);
                break;
            case GAME_OVER:
                g.setColor(Drawer.COLOR_BLACK);
                g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                break;
            case 29:
                DrawSc(g);
                break;
            case GAME_TIP_QUIT:
                DrawTipQuit(g);
                break;
            case GAME_UPLEV_DEL:
                DrawUplevDel(g);
                break;
            case GAME_SENCE_LOAD:
                DrawSenceLoad(g);
                break;
            case GAME_JIESUAN:
                DrawPassCross(g);
                break;
            case GAME_CHOOSE_TOATK_MENU:
                DrawToAtkMenu(g);
                break;
            case 31:
                DrawYbToBaoshi(g);
                break;
            case 34:
                DrawBuyBing(g);
                break;
            case 35:
                DrawBuyBiao(g);
                break;
            case 32:
                DrawYbToSjk(g);
                break;
            case 18:
                DrawTipBuyYB(g);
                break;
            case 33:
                DrawRelive(g);
                break;
			case GAMESTATE_SMALLTASK:
				smallCross.paint(g);
				break;
			case GAMESTATE_BIGTASK:
				bigCross.paint(g);
				break;
            default:
                break;
        }
        DrawTishi(g);
        DrawTishi_2(g);
        DrawTishi_3(g);

        // Each counter stops at 0.
        if (isRepaintMapName > 0) isRepaintMapName--;
        if (isRepaintRoleList > 0) isRepaintRoleList--;
        if (isRepaintScreen > 0)   isRepaintScreen--;
        // Loaded on first paint and then reused; its lower edge sits on the screen's bottom edge.
        if(navbar_2 == null)
            navbar_2 = ImgManager.getImageByName("/ui/navbar_2.png");
        g.drawImage(navbar_2 , 0,SCREEN_FULL_HEIGHT, Graphics.BOTTOM | Graphics.LEFT);
    }
    /**
     * Bar width follows the remaining life. For example, 250 of 500 with a bar 200 pixels wide
     * draws 100 pixels.
     */
    private void    DrawTowerLife(Graphics g) {
        int start_x = 0, start_y = 0;
        g.drawImage(tower_life_bg,51,19,  Graphics.LEFT | Graphics.TOP);
        int bdWidth   = tower_life.getWidth();
        int bdHeight  = tower_life.getHeight();
        // Assumes towerMaxLife is not 0.
        int w = towerLife*bdWidth/towerMaxLife;
        Drawer.drawRegion(g, tower_life,  0, 0,w, bdHeight,  51,19 );
        g.drawImage(tower_life_fr,start_x,start_y,  Graphics.LEFT | Graphics.TOP);
    }
    /**
     * Centre tip: shown for 20 paints and then cleared. An empty string counts as no tip.
     */
    private void DrawTishi(Graphics g) {
        int startX = 170, startY = 170;
        if (tishi1 != null && !tishi1.equals("")){
            g.setColor(Drawer.COLOR_WHITE);
            if (tishi1 != null) {
                if (tishi1_Timer < 20) {
                    int bgWidth = tishiBg.getWidth();
                    // Tiles the background 300/bgWidth times, for example 5 tiles when the image
                    // is 60 pixels wide.
                    int cnt = 300/bgWidth;
                    for(int i = 0;i<cnt;i++){
                        g.drawImage(tishiBg,  i*bgWidth + startX, startY, Graphics.LEFT | Graphics.TOP);
                    }
                    g.drawString(tishi1, 10 + startX, 3 + startY, Graphics.LEFT | Graphics.TOP);
                    tishi1_Timer++;
                } else {
                    tishi1_Timer = 0;
                    tishi1 = null;
                }
            }
        }
    }

    /**
     * Bottom-left tip, shown for 30 paints. Unlike DrawTishi, an empty string is still drawn until
     * its time runs out.
     */
    private void DrawTishi_3(Graphics g) {
        int startX = 0, startY = 460;
        g.setColor(Drawer.COLOR_WHITE);
        if (tishi3 != null) {
            if (tishi3_Timer < 30) {
                int bgWidth = tishiBg.getWidth();
                int cnt = 300/bgWidth;
                for(int i = 0;i<cnt;i++){
                    g.drawImage(tishiBg,  i*bgWidth + startX, startY, Graphics.LEFT | Graphics.TOP);
                }
                g.drawString(tishi3, 5 + startX, 3 + startY, Graphics.LEFT | Graphics.TOP);
                tishi3_Timer++;
            } else {
                tishi3_Timer = 0;
                tishi3 = null;
            }
        }
    }

    /**
     * Bottom-right tip, shown for 20 paints, under the same rules as DrawTishi_3.
     */
    private void DrawTishi_2(Graphics g) {
        int startX = 340, startY = 460;
        g.setColor(Drawer.COLOR_WHITE);
        if (tishi2 != null) {
            if (tishi2_Timer < 20) {
                int bgWidth = tishiBg.getWidth();
                int cnt = 300/bgWidth;
                for(int i = 0;i<cnt;i++){
                    g.drawImage(tishiBg,  i*bgWidth + startX, startY, Graphics.LEFT | Graphics.TOP);
                }
                g.drawString(tishi2, 5 + startX, 3 + startY, Graphics.LEFT | Graphics.TOP);
                tishi2_Timer++;
            } else {
                tishi2_Timer = 0;
                tishi2 = null;
            }
        }
    }

    /**
     * Text showing either the seconds to the next batch or that earlier batches must be cleared
     * first.
     */
    private void DrawWaitTime(Graphics g) {
        String s;
        if(nextBatchWaitTime>0){
            s = "下一批在"+ nextBatchWaitTime +"秒后出发";
        }else{
            s = "等待前前批敌人被杀光";
        }
        g.drawString(s, 50,10, Graphics.LEFT | Graphics.TOP);

        int dis = 300;
        if(nextBatchWaitTime>0){
            int i = nextBatchWaitTime*dis/nPWaitTime;

        }
    }

    /**
     * Plain-text form of the premium currency count.
     */
    private void DrawYBCount(Graphics g) {
        String yb = "剩余元宝:"+ yuanbaoNum;
        g.drawString(yb,   250,10,   Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Premium currency, gems and coins, each shown as an icon followed by digits from the small
     * digit strip.
     */
    private void DrawYbJbBs(Graphics g) {
        int startX = 240,startY = 75;
        g.drawImage(yuanBao_bg,  startX, startY, Graphics.LEFT | Graphics.TOP);
        DrawNum(g, yuanbaoNum,   startX  + 15, startY + 2, 2);
        g.drawImage(demond_bg,   startX +61, startY, Graphics.LEFT | Graphics.TOP);
        DrawNum(g, demondNum,    startX +81, startY + 2, 2);
        g.drawImage(goldCoin_bg,   startX + 120, startY, Graphics.LEFT | Graphics.TOP);
        DrawNum(g, goldCoinNum,    startX +142, startY + 2, 2);
    }
    /**
     * Plain-text form of the coin and gem counts.
     */
    private void DrawGoldCoinAndDemond(Graphics g) {
        String s = "金币："+ goldCoinNum +"   宝石："+ demondNum;
        g.drawString(s, 450,10, Graphics.LEFT | Graphics.TOP);
    }
    /** 画道具标志 */
    private void DrawPropMark(Graphics g) {
    	// Shows the remaining seconds of the two banner props while their effect lasts. For
    	// example, effectTime 60 and timer_effect 125 give (600 - 125)/10 = 47. Both use the same
    	// spot, so the later slot is drawn on top.
    	for(int i=0;i<propArr.length;i++)
    	{
    		if(propArr[i]==null||propArr[i].effectOver)
    			continue;
    		
    		switch(propArr[i].id)
            {
    		case DOUZHITIANFAN_2:
	    		{
	    			int startX = 440;
	    			g.drawImage(douzhi, startX, 72, Graphics.LEFT | Graphics.TOP);
	    			int data = ( propArr[i].effectTime*10 - propArr[i].timer_effect)/10;
	    			DrawNum(g, data,  startX + 82, 74,  0);
	    		}
	    		break;
    		case SHENSUTIANFAN_3:
    		{
    			int startX = 440;
    			g.drawImage(shensu, startX, 72, Graphics.LEFT | Graphics.TOP);
    			int data = ( propArr[i].effectTime*10 - propArr[i].timer_effect)/10;
    			DrawNum(g, data,  startX + 82, 74,  0);
    		}
    		break;
            	 default:
                	 break;
            }
    		
    		
    	}
    }

    /**
     * Slot marker drawn above the selected slot.
     */
    private void DrawChooseAtking(Graphics g) {
        int x = ChooseRoles_X();
        int y = ChooseRoles_Y();
        x = x - 16;
        y = y - 100;
        // The title hint is shown only while all four slots are empty.
        boolean isempty = true;
        for (int i = 0; i < roleBatArr.length; i++) {
            if (roleBatArr[i] != null){
                isempty =false ;
            }
        }
        if (isempty) {
            g.drawImage(chs_hx_title, x+25, y, Graphics.LEFT | Graphics.TOP);
        }

        // The arrow and the second marker swap halves on each paint to animate.
        if (jt_timer) {
            jt_timer = false;
            Drawer.drawRegion(g, jt, 0, 0,	jt.getWidth() / 2, jt.getHeight(), x, y);
            Drawer.drawRegion(g, ygq, 0, 0, ygq.getWidth() / 2, ygq.getHeight(), x - 48, y + 80);
        } else {
            jt_timer = true;
            Drawer.drawRegion(g, jt, jt.getWidth() / 2, 0,	jt.getWidth() / 2, jt.getHeight(), x,y);
            Drawer.drawRegion(g, ygq, ygq.getWidth() / 2,	0, ygq.getWidth() / 2,ygq.getHeight(), x	- 48, y + 80);
        }
    }

    /**
     * Wraps and draws the description of shop item scId into the info panel. The Split object is
     * created once and shared with DrawItemName. Ids above 10 draw nothing.
     */
    private void DrawItemInfo(Graphics g, int scId, int info_x, int info_y) {
        if (split == null) {
            split = new Split("  ", 230, font);
        }
        switch (scId) {
            case 0:
                split.setData("    浣熊镇上古流传下来的御敌阵法兵符，使用后双塔周围将燃起烈火，烧尽一切敌人。\n    战斗中“按键  2 ”使用\n    可在生存模式里试用2次\n    一次消耗5个元宝",230);
                split.paintText(g, 0, split.getRowNum(), info_x += 5, info_y += 15);
                break;
            case 1:
                split.setData("    来自浣熊巫蛊师的神秘符咒，使用后将使全部敌人定身10秒，效果结束前不能再次使用。\n    战斗中“按键  3 ”使用\n    可在生存模式里试用1次\n    一次消耗5个元宝",230);
                split.paintText(g, 0, split.getRowNum(), info_x += 5, info_y += 15);
                break;
            case 2:
                split.setData("    在砦外旗台插上象征斗志的白色战旗，使1分钟内所有浣熊的攻击力都得到提高，同时只能插一面战旗。\n    战斗中“按键  4 ”使用\n    可在生存模式里试用1次\n    一次消耗3个元宝",230);
                split.paintText(g, 0, split.getRowNum(), info_x += 5, info_y += 15);
                break;
            case 3:
                split.setData("    在砦外旗台插上象征神速的蓝色战旗，使1分钟内所有浣熊的攻击速度都得到提高，同时只能插一面战旗。\n    战斗中“按键  5 ”使用\n    可在生存模式里试用1次\n    一次消耗3个元宝",230);
                split.paintText(g, 0, split.getRowNum(), info_x += 5, info_y += 15);
                break;
            case 4:
                split.setData("    对防御塔的耐久进行紧急维护，提高塔的耐久100点。\n    战斗中“按键  6 ”使用\n    可在生存模式里试用1次\n    一次消耗5个元宝",230);
                split.paintText(g, 0, split.getRowNum(), info_x += 5, info_y += 15);
                break;
            case 5:
                split.setData("    后方的火力援助，向场上投掷爆弹，敌人踩到或直接击中都会引发爆炸，场上最多同时存在3个爆弹。\n    战斗中“按键  7 ”使用\n    一颗消耗1个宝石",230);
                split.paintText(g, 0, split.getRowNum(), info_x += 5, info_y += 15);
                break;
            case 6:
                split.setData("    场上有浣熊弓手才可以使用，30秒内弓手射出的箭会变为威力更大的火箭.\n    战斗中“按键  8 ”使用\n    一次消耗3个宝石",230);
                split.paintText(g, 0, split.getRowNum(), info_x += 5, info_y += 15);
                break;
            case 7:
                split.setData("场上有浣熊神射手才可以使用，30秒内神射手的射程将会大大增加.\n    战斗中“按键  9 ”使用\n    一次消耗3个宝石",230);
                split.paintText(g, 0, split.getRowNum(), info_x += 5, info_y += 15);
                break;
            case 8:
                split.setData("在宝石不足的场合，可选择使用华丽宝石来获得20个宝石.\n    战斗中使用道具,宝石不够时使用\n    一次兑换20个宝石",230);
                split.paintText(g, 0, split.getRowNum(), info_x += 5, info_y += 15);
                break;
            case 9:
                split.setData("在金币不足的情况下升级浣熊并选择使用先祖徽章，将不需要金币就可以完成升级.\n    浣熊升级，金币不足时使用\n    一次消耗10个元宝",230);
                split.paintText(g, 0, split.getRowNum(), info_x += 5, info_y += 15);
                break;
            case 10:
                split.setData("战斗中失败的话根据提示使用再起战符可以瞬间重筑工事继续战斗.\n    塔被攻陷时可重生!\n    一次消耗20个元宝",230);
                split.paintText(g, 0, split.getRowNum(), info_x += 5, info_y += 15);
                break;

            default:
                break;
        }
    }

    /**
     * Draws icon and name for shop item scId at the given cell. It sets its own colour and font
     * and restores the defaults afterwards.
     */
    private void DrawItemName(Graphics g, int scId, int head_x, int head_y, int info_x, int info_y) {
        g.setColor(4868682);
        g.setFont(myFont_big);
        if (split == null) {
            split = new Split("  ", 230, font);
        }
        byte tmpW = 22, tmpH = 7;
        switch (scId) {
            case 0:
                g.drawImage(sc_1,head_x,head_y + tmpH - 2, Graphics.LEFT | Graphics.TOP);
                g.drawString("爆炎咒符", tmpW + head_x, tmpH + head_y, Graphics.LEFT | Graphics.TOP);
                break;
            case 1:
                g.drawImage(sc_2,head_x,head_y + tmpH - 2, Graphics.LEFT | Graphics.TOP);
                g.drawString("摄魂咒符", tmpW + head_x, tmpH + head_y, Graphics.LEFT | Graphics.TOP);
                break;
            case 2:
                g.drawImage(sc_3,head_x,head_y + tmpH - 2, Graphics.LEFT | Graphics.TOP);
                g.drawString("斗志天幡", tmpW + head_x, tmpH + head_y, Graphics.LEFT | Graphics.TOP);
                break;
            case 3:
                g.drawImage(sc_4,head_x,head_y + tmpH - 2, Graphics.LEFT | Graphics.TOP);
                g.drawString("神速天幡", tmpW + head_x, tmpH + head_y, Graphics.LEFT | Graphics.TOP);
                break;
            case 4:
                g.drawImage(sc_5,head_x,head_y + tmpH - 2, Graphics.LEFT | Graphics.TOP);
                g.drawString("紧急工事", tmpW + head_x, tmpH + head_y, Graphics.LEFT | Graphics.TOP);
                break;
            case 5:
                g.drawImage(sc_6,head_x,head_y + tmpH - 2, Graphics.LEFT | Graphics.TOP);
                g.drawString("塔努爆弹", tmpW + head_x, tmpH + head_y, Graphics.LEFT | Graphics.TOP);
                break;
            case 6:
                g.drawImage(sc_7,head_x,head_y + tmpH - 2, Graphics.LEFT | Graphics.TOP);
                g.drawString("火矢号令", tmpW + head_x, tmpH + head_y, Graphics.LEFT | Graphics.TOP);
                break;
            case 7:
                g.drawImage(sc_8,head_x,head_y + tmpH - 2, Graphics.LEFT | Graphics.TOP);
                g.drawString("神射手套", tmpW + head_x, tmpH + head_y, Graphics.LEFT | Graphics.TOP);
                break;
            case 8:
                g.drawImage(sc_9,head_x,head_y + tmpH - 2, Graphics.LEFT | Graphics.TOP);
                g.drawString("华丽宝石", tmpW + head_x, tmpH + head_y, Graphics.LEFT | Graphics.TOP);
                break;
            case 9:
                g.drawImage(sc_10,head_x,head_y + tmpH - 2, Graphics.LEFT | Graphics.TOP);
                g.drawString("先祖徽章", tmpW + head_x, tmpH + head_y, Graphics.LEFT | Graphics.TOP);
                break;
            case 10:
                g.drawImage(sc_11,head_x,head_y + tmpH - 2, Graphics.LEFT | Graphics.TOP);
                g.drawString("再起战符", tmpW + head_x, tmpH + head_y, Graphics.LEFT | Graphics.TOP);
                break;
            default:
                break;
        }
        g.setColor(Drawer.COLOR_WHITE);
        g.setFont(Drawer.deffont);
    }
	/**
	 * Shop screen: frame, info panel, a 6 by 2 grid of items, the cursor, and the description of
	 * the selected item.
	 */
	private void DrawSc(Graphics g)
	{
		int startPx = 45;
		int startPy = 70;
		int offy = startPy + 50;
		int offx = startPx + 290;
		g.drawImage(itemBg_left, startPx, startPy, Graphics.LEFT | Graphics.TOP);
		// 25 tiles, 20 pixels apart, from x = 64 fill the span to the right edge piece at x = 564.
		for (int i = 0; i < 25; i++)
		{
			g.drawImage(itemBg_middle, 64 + i * 20, startPy, Graphics.LEFT | Graphics.TOP);
		}
		int bg_middleH = itemBg_middle.getHeight();
		g.drawImage(itemBg_right, 564, startPy, Graphics.LEFT | Graphics.TOP);
		g.drawImage(item_title, 235, 76, Graphics.LEFT | Graphics.TOP);
		if (isGuangDongVer && !isGongce)
		{
			g.drawImage(press1_buy, 225, startPy + bg_middleH - 40, Graphics.LEFT | Graphics.TOP);
		}
		
		/** 属性框 */
		
		g.drawImage(itemDisp_top, offx, offy, Graphics.LEFT | Graphics.TOP);
		for (int i = 0; i < 4; i++)
		{
			g.drawImage(itemDisp_middle, offx, 140 + i * 53, Graphics.LEFT | Graphics.TOP);
		}
		g.drawImage(itemDisp_bottom, offx, 352, Graphics.LEFT | Graphics.TOP);
		
		
		int sc_BtnBgX = 0;
		int sc_BtnBgY = 0;
		startPx = startPx + 25;
		startPy = startPy + 60;
		
		/** 画所有购买和文字 **/
		for (int i = 0; i < 6; i++)
		{
			for (int j = 0; j < 2; j++)//两列
			{
				// Same numbering as GoBuyItem: row i, column j is item i*2+j.
				int scId = i * 2 + j;
				sc_BtnBgX = j * (item_name_bg.getWidth() / 2 + 12) + 70;
				sc_BtnBgY = i * (item_name_bg.getHeight() + 2) + startPy;
				
				Drawer.drawRegion(g, item_name_bg, 0,
						0, item_name_bg.getWidth() / 2,
						item_name_bg.getHeight(), sc_BtnBgX, sc_BtnBgY);
				
				DrawItemName(g, scId, sc_BtnBgX, sc_BtnBgY, offx, offy);
			}
		}
		/** 画光标及其属性 **/
		sc_BtnBgX = (sc_Cursor_y) * (item_name_bg.getWidth() / 2 + 12) + 70;
		sc_BtnBgY = (sc_Cursor_x) * (item_name_bg.getHeight() + 2) + startPy;
	
		// The cursor uses sc_Cursor_y as the column and sc_Cursor_x as the row. For example, x = 3
		// and y = 1 select item 7.
		int selectedId = sc_Cursor_x * 2 + sc_Cursor_y;
		
		
		DrawCursor(g, 114, 38,
				sc_BtnBgX, sc_BtnBgY);
		
		DrawItemInfo(g, selectedId, offx, offy);
	
	}
	
	/**
	 * Badge prompt: panel, two lines of text, and the confirm and back buttons with the selected
	 * half overdrawn.
	 */
	private void DrawYbToSjk(Graphics g)
	{
		int startPx = 280;
		int startPy = 190;
		
		g.drawImage(left_disp, startPx, startPy, Graphics.LEFT | Graphics.TOP);
		
		g.setColor(Drawer.COLOR_BLACK);
		g.setFont(Drawer.deffont);
		g.drawString("金币不够.", 290, 205, Graphics.LEFT | Graphics.TOP);
		g.drawString("使用“先祖徽章”升级?", 290, 220, Graphics.LEFT | Graphics.TOP);
		
		Drawer.drawRegion(g, uplev, 0,
				0, uplev.getWidth() / 2,
				uplev.getHeight(), 310, 305);
	
		Drawer.drawRegion(g, delRole, 0,
				0, delRole.getWidth() / 2,
				delRole.getHeight(), 310 + 90, 305);
		
		if (yb_sjk_mark == 0)
		{
			Drawer.drawRegion(g, uplev, uplev.getWidth() / 2,
					0, uplev.getWidth() / 2,
					uplev.getHeight(), 310, 305);
		}
		else if (yb_sjk_mark == 1)
		{
			Drawer.drawRegion(g, delRole, delRole.getWidth() / 2,
					0, delRole.getWidth() / 2,
					delRole.getHeight(), 310 + 90, 305);
		}
		g.setColor(Drawer.COLOR_WHITE);
		g.setFont(Drawer.deffont);
	}
	
	/**
	 * Purchase prompt for role slot 7, with the same button layout as the other prompts.
	 */
	private void DrawBuyBiao(Graphics g)
	{
		int startPx = 280;
		int startPy = 190;
		
		g.setColor(Drawer.COLOR_BLACK);
		g.setFont(Drawer.deffont);
		
		g.drawImage(left_disp, startPx, startPy, Graphics.LEFT | Graphics.TOP);
		g.drawString("购买忍者?", 290, 208, Graphics.LEFT | Graphics.TOP);
		g.drawString("一次购买,长久使用", 290, 223, Graphics.LEFT | Graphics.TOP);
		g.drawString("一次发射两枚飞镖", 290, 238, Graphics.LEFT | Graphics.TOP);
		
		Drawer.drawRegion(g, uplev, 0,
				0, uplev.getWidth() / 2,
				uplev.getHeight(), 310, 305);
	
		Drawer.drawRegion(g, delRole, 0,
				0, delRole.getWidth() / 2,
				delRole.getHeight(), 310 + 90, 305);
		
		if (buy_biao == 0)
		{
			Drawer.drawRegion(g, uplev, uplev.getWidth() / 2,
					0, uplev.getWidth() / 2,
					uplev.getHeight(), 310, 305);
		}
		else if (buy_biao == 1)
		{
			Drawer.drawRegion(g, delRole, delRole.getWidth() / 2,
					0, delRole.getWidth() / 2,
					delRole.getHeight(), 310 + 90, 305);
		}
		g.setColor(Drawer.COLOR_WHITE);
		g.setFont(Drawer.deffont);
	}
	/**
	 * Purchase prompt for role slot 6.
	 */
	private void DrawBuyBing(Graphics g)
	{
		int startPx = 280;
		int startPy = 190;
		
		g.setColor(Drawer.COLOR_BLACK);
		g.setFont(Drawer.deffont);
		
		g.drawImage(left_disp, startPx, startPy, Graphics.LEFT | Graphics.TOP);
		g.drawString("购买冷冻王?", 290, 208, Graphics.LEFT | Graphics.TOP);
		g.drawString("一次购买,长久使用", 290, 223, Graphics.LEFT | Graphics.TOP);
		g.drawString("减缓敌人速度同时杀敌", 290, 238, Graphics.LEFT | Graphics.TOP);
		
		Drawer.drawRegion(g, uplev, 0,
				0, uplev.getWidth() / 2,
				uplev.getHeight(), 310, 305);
	
		Drawer.drawRegion(g, delRole, 0,
				0, delRole.getWidth() / 2,
				delRole.getHeight(), 310 + 90, 305);
		
		if (buy_bing == 0)
		{
			Drawer.drawRegion(g, uplev, uplev.getWidth() / 2,
					0, uplev.getWidth() / 2,
					uplev.getHeight(), 310, 305);
		}
		else if (buy_bing == 1)
		{
			Drawer.drawRegion(g, delRole, delRole.getWidth() / 2,
					0, delRole.getWidth() / 2,
					delRole.getHeight(), 310 + 90, 305);
		}
		g.setColor(Drawer.COLOR_WHITE);
		g.setFont(Drawer.deffont);
	}
	
	/**
	 * Relive prompt shown after the tower falls in stage mode.
	 */
	private void DrawRelive(Graphics g)
	{
		int startPx = 280;
		int startPy = 190;
		
		g.setColor(Drawer.COLOR_BLACK);
		g.setFont(Drawer.deffont);
		
		g.drawImage(left_disp, startPx, startPy, Graphics.LEFT | Graphics.TOP);
		g.drawString("满血复活继续?", 290, 205, Graphics.LEFT | Graphics.TOP);
		g.drawString("使用“再起战符”复活", 290, 220, Graphics.LEFT | Graphics.TOP);
		
		Drawer.drawRegion(g, uplev, 0,
				0, uplev.getWidth() / 2,
				uplev.getHeight(), 310, 305);
	
		Drawer.drawRegion(g, delRole, 0,
				0, delRole.getWidth() / 2,
				delRole.getHeight(), 310 + 90, 305);
		
		if (yb_relive == 0)
		{
			Drawer.drawRegion(g, uplev, uplev.getWidth() / 2,
					0, uplev.getWidth() / 2,
					uplev.getHeight(), 310, 305);
		}
		else if (yb_relive == 1)
		{
			Drawer.drawRegion(g, delRole, delRole.getWidth() / 2,
					0, delRole.getWidth() / 2,
					delRole.getHeight(), 310 + 90, 305);
		}
		g.setColor(Drawer.COLOR_WHITE);
		g.setFont(Drawer.deffont);
	}
	
	/**
	 * Gem exchange prompt.
	 */
	private void DrawYbToBaoshi(Graphics g)
	{
		int startPx = 280;
		int startPy = 190;
		
		g.drawImage(left_disp, startPx, startPy, Graphics.LEFT | Graphics.TOP);
		
		g.setColor(Drawer.COLOR_BLACK);
		g.setFont(Drawer.deffont);
		g.drawString("宝石不够.", 290, 205, Graphics.LEFT | Graphics.TOP);
		g.drawString("兑换“华丽宝石”继续?", 290, 220, Graphics.LEFT | Graphics.TOP);
		
		Drawer.drawRegion(g, uplev, 0,
				0, uplev.getWidth() / 2,
				uplev.getHeight(), 310, 305);
	
		Drawer.drawRegion(g, delRole, 0,
				0, delRole.getWidth() / 2,
				delRole.getHeight(), 310 + 90, 305);
		
		if (yb_bs_mark == 0)
		{
			Drawer.drawRegion(g, uplev, uplev.getWidth() / 2,
					0, uplev.getWidth() / 2,
					uplev.getHeight(), 310, 305);
		}
		else if (yb_bs_mark == 1)
		{
			Drawer.drawRegion(g, delRole, delRole.getWidth() / 2,
					0, delRole.getWidth() / 2,
					delRole.getHeight(), 310 + 90, 305);
		}
		g.setColor(Drawer.COLOR_WHITE);
		g.setFont(Drawer.deffont);
	}
	/**
	 * Quit prompt: end, continue and restart, stacked 35 pixels apart.
	 */
	private void DrawTipQuit(Graphics g)
	{
		int startPx = 280;
		int startPy = 190;
		
		g.drawImage(left_disp, startPx, startPy, Graphics.LEFT | Graphics.TOP);
		
		Drawer.drawRegion(g, out, 0,
				0, out.getWidth() / 2,
				out.getHeight(), 310, 220);
	
		Drawer.drawRegion(g, contin, 0,
				0, contin.getWidth() / 2,
				contin.getHeight(), 310, 255);
		
		Drawer.drawRegion(g, restart, 0,
				0, restart.getWidth() / 2,
				restart.getHeight(), 310, 290);
		
		if (tipQuit == 0)
		{
			Drawer.drawRegion(g, out, out.getWidth() / 2,
					0, out.getWidth() / 2,
					out.getHeight(), 310, 220);
		}
		else if (tipQuit == 1)
		{
			Drawer.drawRegion(g, contin, contin.getWidth() / 2,
					0, contin.getWidth() / 2,
					contin.getHeight(), 310, 255);
		}
		else if (tipQuit == 2)
		{
			Drawer.drawRegion(g, restart, restart.getWidth() / 2,
					0, restart.getWidth() / 2,
					restart.getHeight(), 310, 290);
		}
	}
	
	/**
	 * Slot menu beside the selected slot: portrait, name and level, upgrade cost and the two
	 * buttons. It is only reached with an occupied slot, which is required here.
	 */
	private void DrawUplevDel(Graphics g)
	{
		int startPx = ChooseRoles_X();
		int startPy = ChooseRoles_Y() - 75;
		
		g.drawImage(jt_left, startPx + 15, startPy + 30, Graphics.LEFT | Graphics.TOP);
		g.drawImage(com_bg, startPx + 20, startPy + 10, Graphics.LEFT | Graphics.TOP);
		
		g.drawImage(com_headBg, startPx + 40, startPy + 35, Graphics.LEFT | Graphics.TOP);
		
		switch (roleBatArr[atkIngIdx].m_id)
		{
		case HX_GONG:
			g.drawImage(head_gong, startPx + 40, startPy + 35, Graphics.LEFT | Graphics.TOP);
			break;
		case HX_SHI:
			g.drawImage(head_shi, startPx + 40, startPy + 35, Graphics.LEFT | Graphics.TOP);
			break;
		case HX_HUO:
			g.drawImage(head_huo, startPx + 40, startPy + 35, Graphics.LEFT | Graphics.TOP);
			break;
		case HX_CHONG:
			g.drawImage(head_chong, startPx + 40, startPy + 35, Graphics.LEFT | Graphics.TOP);
			break;
		case HX_DIAN:
			g.drawImage(head_dian, startPx + 40, startPy + 35, Graphics.LEFT | Graphics.TOP);
			break;
		case HX_BAO:
			g.drawImage(head_bao, startPx + 40, startPy + 35, Graphics.LEFT | Graphics.TOP);
			break;
		case HX_BING:
			g.drawImage(head_bing, startPx + 40, startPy + 35, Graphics.LEFT | Graphics.TOP);
			break;
		case HX_BIAO:
			g.drawImage(head_biao, startPx + 40, startPy + 35, Graphics.LEFT | Graphics.TOP);
			break;
		}
		g.setColor(Drawer.COLOR_BLACK);
		g.setFont(Drawer.deffont);
		g.drawString(roleBatArr[atkIngIdx].m_name + "  等级:" + roleBatArr[atkIngIdx].m_level, startPx + 155, startPy + 40, Graphics.LEFT | Graphics.TOP);
		
		
		
		// Level 6 is the cap. Below it, the cost of the next level is entry m_level - 1, for
		// example level 2 reads uplevGoldCoin[1].
		if (roleBatArr[atkIngIdx].m_level < 6)
		{
			g.drawString("升级需金币:" + roleBatArr[atkIngIdx].uplevGoldCoin[roleBatArr[atkIngIdx].m_level - 1],
					startPx + 155, startPy + 65, 20);
		}
		else
		{
			g.drawString("已经达到顶级!", startPx + 155, startPy + 65, Graphics.LEFT | Graphics.TOP);
		}
		g.drawString("撤销可返还一半消耗", startPx + 155, startPy + 90, Graphics.LEFT | Graphics.TOP);
		
		Drawer.drawRegion(g, up_lev, 0, 0, up_lev.getWidth() / 2,
				 up_lev.getHeight(), startPx + 150, startPy + 115);
		
		Drawer.drawRegion(g, del_role, 0, 0, del_role.getWidth() / 2,
				 del_role.getHeight(), startPx + 250, startPy + 115);
		
		if (upLevOrDel == 0)
		{
			Drawer.drawRegion(g, up_lev, up_lev.getWidth() / 2, 0,
					up_lev.getWidth() / 2, up_lev.getHeight(),
					startPx + 150, startPy + 115);
		}
		else if (upLevOrDel == 1)
		{
			Drawer.drawRegion(g, del_role, del_role.getWidth() / 2, 0,
				del_role.getWidth() / 2, del_role.getHeight(),
				startPx + 250, startPy + 115);
		}
	}

	/**
	 * Details of the highlighted role: portrait, gem cost and fixed attack and speed ratings out
	 * of three stars.
	 */
	private void DrawHXmenuChsed(Graphics g, int idx, int gong_x, int gong_y, int head_x, int head_y)
	{
		int spd_star = 0;//速度 
		int atk_star = 0;//攻击力
		int needDemond = 0;
		
		switch (idx)
		{
		case 0:
			g.drawImage(head_gong, head_x + 11, head_y + 9, Graphics.LEFT | Graphics.TOP);
			spd_star = 2;//速度 
			atk_star = 2;//攻击力
			break;
		case 1:
			g.drawImage(head_shi, head_x + 11, head_y + 9, Graphics.LEFT | Graphics.TOP);
			spd_star = 1;//速度 
			atk_star = 3;//攻击力
			break;
		case 2:
			g.drawImage(head_huo, head_x + 11, head_y + 9, Graphics.LEFT | Graphics.TOP);
			spd_star = 1;//速度 
			atk_star = 2;//攻击力
			break;
		case 3:
			g.drawImage(head_chong, head_x + 11, head_y + 9, Graphics.LEFT | Graphics.TOP);
			spd_star = 3;//速度 
			atk_star = 1;//攻击力
			break;
		case 4:
			g.drawImage(head_dian, head_x + 11, head_y + 9, Graphics.LEFT | Graphics.TOP);
			spd_star = 2;//速度 
			atk_star = 2;//攻击力
			break;
		case 5:
			g.drawImage(head_bao, head_x + 11, head_y + 9, Graphics.LEFT | Graphics.TOP);
			spd_star = 1;//速度 
			atk_star = 3;//攻击力
			break;
		case 6:
			g.drawImage(head_bing, head_x + 11, head_y + 9, Graphics.LEFT | Graphics.TOP);
			spd_star = 1;//速度 
			atk_star = 3;//攻击力
			break;
		case 7:
			g.drawImage(head_biao, head_x + 11, head_y + 9, Graphics.LEFT | Graphics.TOP);
			spd_star = 2;//速度 
			atk_star = 3;//攻击力
			break;
		}
		
		// A locked role's cost includes its unlock price. For example, unlock 20 plus placement 15
		// shows 35.
		if (allRole[idx].GetIsLocked())
		{
			needDemond += allRole[idx].getUnlockDemond();
		}
		
		needDemond += allRole[idx].getBatNeedDemond();
		
		if (needDemond > 0)
		{
			Drawer.drawRegion(g, blue_demond, 0,
					0, blue_demond.getWidth() / 2,
					blue_demond.getHeight(), head_x + 25, head_y + 90);
			g.drawString("" + needDemond, head_x + 45, head_y + 90, Graphics.LEFT | Graphics.TOP);
		}
		else
		{
			Drawer.drawRegion(g, blue_demond, blue_demond.getWidth() / 2,
					0, blue_demond.getWidth() / 2,
					blue_demond.getHeight(), head_x + 25, head_y + 90);
			g.drawString("0", head_x + 45, head_y + 90, Graphics.LEFT | Graphics.TOP);
		}

		Drawer.drawRegion(g, atk_spd, 0,
				0, atk_spd.getWidth() / 2,
				atk_spd.getHeight(), gong_x, gong_y);
		// Three empty stars are drawn first, and the filled ones are drawn over them from the
		// left.
		for (int i = 0; i < 3; i++)
		{
			Drawer.drawRegion(g, chs_star, chs_star.getWidth() / 2,
					0, chs_star.getWidth() / 2,
					chs_star.getHeight(), atk_spd.getWidth() / 2 + gong_x + chs_star.getWidth() * i / 2, gong_y);
		}
		for (int i = 0; i < atk_star; i++)
		{
			Drawer.drawRegion(g, chs_star, 0,
					0, chs_star.getWidth() / 2,
					chs_star.getHeight(), atk_spd.getWidth() / 2 + gong_x + chs_star.getWidth() * i / 2, gong_y);
		}
		
		int su_x = gong_x + 100;
		int su_y = gong_y;
		
		Drawer.drawRegion(g, atk_spd, atk_spd.getWidth() / 2,
				0, atk_spd.getWidth() / 2,
				atk_spd.getHeight(), su_x, su_y);
		for (int i = 0; i < 3; i++)
		{
			Drawer.drawRegion(g, chs_star, chs_star.getWidth() / 2,
					0, chs_star.getWidth() / 2,
					chs_star.getHeight(), atk_spd.getWidth() / 2 + su_x + chs_star.getWidth() * i / 2, su_y);
		}
		for (int i = 0; i < spd_star; i++)
		{
			Drawer.drawRegion(g, chs_star, 0,
					0, chs_star.getWidth() / 2,
					chs_star.getHeight(), atk_spd.getWidth() / 2 + su_x + chs_star.getWidth() * i / 2, su_y);
		}
	}
	/**
	 * Marks a menu button with a gem icon while the role is locked, and a lock image while it
	 * cannot be chosen.
	 */
	private void DrawHxLock(Graphics g, Role role, int x, int y)
	{
		int _x = x + 15;
		int _y = y + 15;
		
		if (role.GetIsLocked())
		{
			Drawer.drawRegion(g, red_demond, 0,
					0, red_demond.getWidth() / 2,
					red_demond.getHeight(), _x, _y);
		}
		if (!role.GetCanChoose())
		{
			g.drawImage(chs_lock, _x, _y, Graphics.LEFT | Graphics.TOP);
		}
	}
	/**
	 * Role menu: eight buttons in two rows of four next to the selected slot, with the cursor and
	 * the details of the highlighted role.
	 */
	private void DrawToAtkMenu(Graphics g)
	{
		int startPx = ChooseRoles_X();
		int startPy = ChooseRoles_Y() - 75;
		
		g.drawImage(chs_hx_title, startPx + 35, startPy - 20, Graphics.LEFT | Graphics.TOP);
		g.drawImage(jt_left, startPx + 15, startPy + 30, Graphics.LEFT | Graphics.TOP);
		g.drawImage(com_bg, startPx + 20, startPy + 10, Graphics.LEFT | Graphics.TOP);
		
		int startx = startPx + 160;
		int starty = startPy + 30;
		
		int gong_x = startx - 15;
		int gong_y = starty + 90;
		
		int cnt = 0;
		
		for (int i = 0; i < 2; i++)
		{
			for (int j = 0; j < 4; j++)
			{
				cnt = i * 4 + j;
				// Buttons are spaced by their width plus 12 and their height plus 8. The cursor
				// below uses the same spacing with a 3-pixel margin.
				int x = startx + j * (btn_bao.getWidth() + 12);
				int y = starty + i * (btn_bao.getHeight() + 8);
				
				switch (cnt)
				{
				case 0:
					g.drawImage(btn_gong, x, y, Graphics.LEFT | Graphics.TOP);
					break;
				case 1:
					g.drawImage(btn_shi, x, y, Graphics.LEFT | Graphics.TOP);
					break;
				case 2:
					g.drawImage(btn_huo, x, y, Graphics.LEFT | Graphics.TOP);
					break;
				case 3:
					g.drawImage(btn_chong, x, y, Graphics.LEFT | Graphics.TOP);
					break;
				case 4:
					g.drawImage(btn_dian, x, y, Graphics.LEFT | Graphics.TOP);
					break;
				case 5:
					g.drawImage(btn_bao, x, y, Graphics.LEFT | Graphics.TOP);
					break;
				case 6:
					g.drawImage(btn_bing, x, y, Graphics.LEFT | Graphics.TOP);
					break;
				case 7:
					g.drawImage(btn_biao, x, y, Graphics.LEFT | Graphics.TOP);
					break;
				}
				DrawHxLock(g, allRole[cnt], x, y);
			}
		}
		
		// The index row*4+col must match cnt in the grid loop, so row 1, column 2 is role 6.
		int tempIndex = m_Cursor_row * 4 + m_Cursor_col;
		
		DrawHXmenuChsed(g, tempIndex, gong_x, gong_y, startPx + 40, startPy + 35);
		
		int cur_x = startx - 3 + m_Cursor_col * (btn_bao.getWidth() + 12);
		int cur_y = starty - 3 + m_Cursor_row * (btn_bao.getHeight() + 8);
		
		DrawCursor(g, btn_bao.getWidth() + 6, btn_bao.getHeight() + 6, cur_x, cur_y);
	}
	
	/**
	 * Advances and draws the scrolling notice, storing the returned position for the next frame.
	 */
	private void DrawTaskNotice(Graphics g )
	{
		notice_task_X = drawScrollBar2(g, notice_task_ClipX, notice_task_ClipY, notice_task_ClipW,
				notice_task_ClipH, notice_task_Content, notice_task_X,
				notice_task_Y);
	}
	
	/**
	 * Draws str clipped to the given rectangle and restores the caller's clip. It returns the next
	 * x: 3 pixels further left, or half the clip width past the clip's left edge once the text has
	 * moved out on the left.
	 */
	public int drawScrollBar2(Graphics gra, int clipX, int clipY,
			int clipWidth, int clipHeight, String str, int x, int y) {
		// Width is estimated at 10 pixels per character. For example, 6 characters with clipX 380
		// wrap once x reaches 320 and restart at 490.
		int nWidth = str.length() * 10;
		int nSpeed = 3;
		int clipXSrc = gra.getClipX();
		int clipYSrc = gra.getClipY();
		int clipWidthSrc = gra.getClipWidth();
		int clipHeightSrc = gra.getClipHeight();

		gra.setClip(clipX, clipY, clipWidth, clipHeight);

		gra.setFont(Drawer.deffont);
		gra.setColor(0xffffff);
		gra.drawString(str, x, y, Graphics.LEFT | Graphics.TOP);
		gra.setColor(Drawer.COLOR_WHITE);
		gra.setFont(Drawer.deffont);
		gra.setClip(clipXSrc, clipYSrc, clipWidthSrc, clipHeightSrc);

		x = (x > clipX - nWidth) ? x - nSpeed : (clipX + clipWidth / 2);

		return x; //返回新位置坐标
	}
	
	private void paintMainMenu(Graphics g) {
	}
	
	private void paintSubMenu(Graphics g) {
	}
	
	/**
	 * Replaces gm for the map numbered _name_id.
	 */
	public static void creatMap(int _name_id) {
		gm = new GameMap(_name_id);
	}
	
	public static void startFlash(byte type) {

	}
	
	/**
	 * Changes state after doing the entry work some states need. Values outside 0 to 50 become 0.
	 * game_state is assigned last, so that work still sees the old state.
	 */
	public void setGameState(int _state) {
		if (_state < 0 || _state > 50) {
			_state = 0;
		}
		switch (_state) {
		case GAMESTATE_SMALLTASK: {
			smallCross.OnInit();
		}
			break;
		case GAMESTATE_BIGTASK: {
			bigCross.OnInit();
		}
			break;

		// Entering the result screen computes the final score and saves progress. Survival stores
		// the best of all per-map records through doMarkSave. Stage mode counts a pass only when
		// the tower survived and the player did not quit, then updates that stage's record.
		case GAME_JIESUAN:
		{
			OverCalcScore();
			if (gameMode == SHENGCUN_MODE)
			{
				score_lev = GetScoreLev(new_score_sc);
				
				// The maximum runs across all six maps, not just the current one.
				int maxScore = m_taskScore_sc[0];
				for (int i = 1; i < m_taskScore_sc.length; i++) {
					if (maxScore < m_taskScore_sc[i]) {
						maxScore = m_taskScore_sc[i];
					}
				}
				//这里存储积分！
				CommonMain.doMarkSave(String.valueOf(maxScore));
				SaveGame();
				break;
			}
			if (gameMode == CHUANGGUAN_MODE)
			{
				score_lev = GetScoreLev(new_score);
				
				if (towerLife > 0 && tipQuit != 0) {
					PassCross();
					SaveGame();

				}

				// Looks for the stage whose index i*5+j equals actualCross. Its best score is
				// raised only when it is beaten, which also sets the new-record flag.
				for (int i = 0; i < 6; i++) {
					for (int j = 0; j < 5; j++) {
						int tempIdx = i * 5 + j;
						if( tempIdx == actualCross )
						{
							if(m_taskScore[i][j] < new_score )
							{
								isNewRecord = true;
								m_taskScore[i][j] = new_score;
								SaveGame();
							}
						}
					}
				}
			}
			break;
		}
		// Each prompt opens with its first button (confirm) selected.
		case 31:
			yb_bs_mark = 0;
			break;
		case 32:
			yb_sjk_mark = 0;
			break;
		case 33:
			yb_relive = 0;
			break;
		case 34:
			buy_bing = 0;
			break;
		case 35:
			buy_biao = 0;
			break;

		// The quit prompt opens on continue, so an accidental OK resumes the battle.
		case GAME_TIP_QUIT:
			tipQuit = 1;
			break;
		case 18:
			tipBuyYb = 0;
			break;
		}

		game_state = _state;
	}

	/**
	 * Draws nothing until creatMap has run.
	 */
	public static void drawMap(Graphics g) {
		if (gm != null) {
			gm.paint(g);
		}
	}

	/**
	 * Draws an error line at the top left and restores the previous colour.
	 */
	public static void paintError(Graphics g, String error) {
		int c = g.getColor();
		g.setColor(0xFFFFFF);

		g.drawString(error, 0, 0, Graphics.LEFT | Graphics.TOP);

		g.setColor(c);

	}
	
	/**
	 * Splits with Split.split, using "*" when no separator is given.
	 */
	public static String[] split(String str, String str2) {
		if (str2 == null || str2.length() <= 0)
			str2 = "*";
		return Split.split(str, str2);
	}
	
	/**
	 * Parses each string as a byte. Null entries stay 0, and any malformed entry makes the whole
	 * result null.
	 */
	public static byte[] getBytesForStrings(String[] str) {
		if (str == null) {
			return null;
		}
		byte[] tmp = new byte[str.length];

		try {
			for (int i = 0; i < tmp.length; i++) {
				if (str[i] != null)
					tmp[i] = Byte.parseByte(str[i]);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return null;
		}
		return tmp;
	}
	
	/**
	 * Same as getBytesForStrings, for ints.
	 */
	public static int[] getIntsForStrings(String[] str) {
		if (str == null) {
			return null;
		}
		int[] tmp = new int[str.length];

		try {
			for (int i = 0; i < tmp.length; i++) {
				if (str[i] != null)
					tmp[i] = Integer.parseInt(str[i]);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return null;
		}
		return tmp;
	}
	
	public void free() 
	{

	}
	
	/**
	 * Both log overloads write to standard output.
	 */
	public static void log(String str) {
		System.out.println(str);
	}
	
	public static void log(int num) {
		System.out.println(num);

	}
	
	public static void gc() {
		System.gc();
	}
	
	public void readRmsData(String data) {

	}
	
	/**
	 * Replaces both role scripts; AddAllRoleToArr and PraseRoleUpLevVal read them. It always
	 * returns true.
	 */
	public static boolean LoadRoleScript() {

		Role.roleBaseVal = new ExcelRead();
		Role.roleBaseVal.readScript(ROLE_BASE_VAL, true);

		Role.roleUpLevAddVal = new ExcelRead();
		Role.roleUpLevAddVal.readScript(ROLE_UPLEV_VAL, true);

		return true;
	}
	
	/**
	 * Replaces enemyBatchFile with the script numbered batchNo. It always returns true.
	 */
	public static boolean LoadEnemyNpcBatch(int batchNo) {

		enemyBatchFile = new ExcelRead();
		enemyBatchFile.readScript(batchNo, true);

		return true;

	}
	
	/**
	 * Lane numbers 1 to 6 map to y = 190 + (lane - 1)*53, for example lane 4 gives 349. Any other
	 * value is logged and placed in lane 6 (y = 455).
	 */
	private int PosParse(int pos) {
		int retPos = 200;
		if (pos >= 1 && pos <= 6) {
			switch (pos) {
			case 1:
				retPos = 190;
				break;
			case 2:
				retPos = 243;
				break;
			case 3:
				retPos = 296;
				break;
			case 4:
				retPos = 349;
				break;
			case 5:
				retPos = 402;
				break;
			case 6:
				retPos = 455;
				break;
			}
		} else {
			log("pos地址传入错误");
			retPos = 455;
		}
		return retPos;

	}
	
	/**
	 * Loads the shared images once at construction. A few, such as fail, success, newRecord and
	 * navbar_2, are loaded later where they are first drawn.
	 */
	private void LoadImg() {
		tower_life = ImgManager.getImageByName("/ui/com/tower_life.png");
		tower_life_bg = ImgManager.getImageByName("/ui/com/tower_life_bg.png");
		tower_life_fr = ImgManager.getImageByName("/ui/com/tower_life_fr.png");
	
		color_num = ImgManager.getImageByName("/ui/com/color_num.png");
		item_bg = ImgManager.getImageByName("/ui/com/item_bg.png");
		item_fr = ImgManager.getImageByName("/ui/com/item_fr.png");

		douzhi = ImgManager.getImageByName("/ui/com/douzhi.png");
		shensu = ImgManager.getImageByName("/ui/com/shensu.png");

		num_yew = ImgManager.getImageByName("/ui/com/num_yew.png");
		boss_mark = ImgManager.getImageByName("/ui/com/boss_mark.png");

		cursor = ImgManager.getImageByName("/ui/part/cursor.png");
		up_lev = ImgManager.getImageByName("/ui/part/up_lev.png");
		del_role = ImgManager.getImageByName("/ui/part/del_role.png");

		com_bg = ImgManager.getImageByName("/ui/part/com_bg.png");
		jt_left = ImgManager.getImageByName("/ui/part/jt_left.png");
		del_role = ImgManager.getImageByName("/ui/part/del_role.png");
		com_headBg = ImgManager.getImageByName("/ui/part/com_headBg.png");

		item_name_bg = ImgManager.getImageByName("/ui/sc_menu/item_name_bg.png");
		item_title = ImgManager.getImageByName("/ui/sc_menu/item_title.png");
		itemBg_left = ImgManager.getImageByName("/ui/sc_menu/itemBg_left.png");
		itemBg_middle = ImgManager
				.getImageByName("/ui/sc_menu/itemBg_middle.png");
		itemBg_right = ImgManager.getImageByName("/ui/sc_menu/itemBg_right.png");
		itemDisp_bottom = ImgManager
				.getImageByName("/ui/sc_menu/itemDisp_bottom.jpg");
		itemDisp_middle = ImgManager
				.getImageByName("/ui/sc_menu/itemDisp_middle.jpg");
		itemDisp_top = ImgManager.getImageByName("/ui/sc_menu/itemDisp_top.jpg");

		press1_buy = ImgManager.getImageByName("/ui/sc_menu/press1_buy.png");

		cross_bg = ImgManager.getImageByName("/ui/part/big_cross_bg.jpg");
		cross_lock = ImgManager.getImageByName("/ui/part/lock.png");
		cross_hd = ImgManager.getImageByName("/ui/part/head_bg.jpg");

		left_disp = ImgManager.getImageByName("/ui/part/left_disp.png");
		right_disp = ImgManager.getImageByName("/ui/part/right_disp.png");
		small_disp_down = ImgManager.getImageByName("/ui/part/small_disp_down.png");

		atk_spd = ImgManager.getImageByName("/ui/chs_hx_menu/atk_spd.png");
		blue_demond = ImgManager.getImageByName("/ui/chs_hx_menu/blue_demond.png");
		chs_hx_back = ImgManager.getImageByName("/ui/chs_hx_menu/chs_hx_back.png");

		chs_hx_title = ImgManager.getImageByName("/ui/chs_hx_menu/chs_hx_title.png");
		chs_lock = ImgManager.getImageByName("/ui/chs_hx_menu/chs_lock.png");
		chs_star = ImgManager.getImageByName("/ui/chs_hx_menu/chs_star.png");
		red_demond = ImgManager.getImageByName("/ui/chs_hx_menu/red_demond.png");

		btn_bao = ImgManager.getImageByName("/ui/chs_hx_menu/btn_hx/btn_bao.jpg");
		btn_biao = ImgManager.getImageByName("/ui/chs_hx_menu/btn_hx/btn_biao.jpg");
		btn_bing = ImgManager.getImageByName("/ui/chs_hx_menu/btn_hx/btn_bing.jpg");
		btn_chong = ImgManager.getImageByName("/ui/chs_hx_menu/btn_hx/btn_chong.jpg");
		btn_dian = ImgManager.getImageByName("/ui/chs_hx_menu/btn_hx/btn_dian.jpg");
		btn_gong = ImgManager.getImageByName("/ui/chs_hx_menu/btn_hx/btn_gong.jpg");
		btn_huo = ImgManager.getImageByName("/ui/chs_hx_menu/btn_hx/btn_huo.jpg");
		btn_shi = ImgManager.getImageByName("/ui/chs_hx_menu/btn_hx/btn_shi.jpg");

		restart = ImgManager.getImageByName("/ui/tip_out/restart.png");
		out = ImgManager.getImageByName("/ui/tip_out/out.png");
		contin = ImgManager.getImageByName("/ui/tip_out/contin.png");

		jsb_ABCS = ImgManager.getImageByName("/ui/jsb/jsb_ABCS.png");
		jsb_enemy = ImgManager.getImageByName("/ui/jsb/jsb_enemy.png");
		jsb_num = ImgManager.getImageByName("/ui/jsb/jsb_num.png");
		jsb_score = ImgManager.getImageByName("/ui/jsb/jsb_score.png");
		jsb_title = ImgManager.getImageByName("/ui/jsb/jsb_title.png");

		head_bao = ImgManager.getImageByName("/ui/head/head_bao.png");
		head_biao = ImgManager.getImageByName("/ui/head/head_biao.png");
		head_bing = ImgManager.getImageByName("/ui/head/head_bing.png");
		head_chong = ImgManager.getImageByName("/ui/head/head_chong.png");
		head_dian = ImgManager.getImageByName("/ui/head/head_dian.png");
		head_gong = ImgManager.getImageByName("/ui/head/head_gong.png");
		head_huo = ImgManager.getImageByName("/ui/head/head_huo.png");
		head_shi = ImgManager.getImageByName("/ui/head/head_shi.png");

		big_1 = ImgManager.getImageByName("/ui/big_cross_icon/big_1.png");
		big_2 = ImgManager.getImageByName("/ui/big_cross_icon/big_2.png");
		big_3 = ImgManager.getImageByName("/ui/big_cross_icon/big_3.png");
		big_4 = ImgManager.getImageByName("/ui/big_cross_icon/big_4.png");
		big_5 = ImgManager.getImageByName("/ui/big_cross_icon/big_5.png");
		big_6 = ImgManager.getImageByName("/ui/big_cross_icon/big_6.png");

		demond_bg = ImgManager.getImageByName("/ui/com/demond_bg.png");
		goldCoin_bg = ImgManager.getImageByName("/ui/com/goldCoin_bg.png");
		yuanBao_bg = ImgManager.getImageByName("/ui/com/yuanBao_bg.png");
		dmd_gdc_num = ImgManager.getImageByName("/ui/com/dmd_gdc_num.png");
		navbar = ImgManager.getImageByName("/ui/navbar.png");
		tishiBg = ImgManager.getImageByName("/ui/com/tishiBg.png");

		jt = ImgManager.getImageByName("/ui/com/jt.png");
		ygq = ImgManager.getImageByName("/ui/com/ygq.png");
		uplev = ImgManager.getImageByName("/ui/part/buy.png");
		delRole = ImgManager.getImageByName("/ui/part/sell.png");

		prop0 = ImgManager.getImageByName("/ui/com/item_icon.jpg");
		rmb_5 = ImgManager.getImageByName("/ui/part/5rmb.png");
		rmb_10 = ImgManager.getImageByName("/ui/part/10rmb.png");
		jf_50 = ImgManager.getImageByName("/ui/part/jf_50.png");

		sc_1 = ImgManager.getImageByName("/ui/sc_menu/sc_1.png");
		sc_2 = ImgManager.getImageByName("/ui/sc_menu/sc_2.png");
		sc_3 = ImgManager.getImageByName("/ui/sc_menu/sc_3.png");
		sc_4 = ImgManager.getImageByName("/ui/sc_menu/sc_4.png");
		sc_5 = ImgManager.getImageByName("/ui/sc_menu/sc_5.png");
		sc_6 = ImgManager.getImageByName("/ui/sc_menu/sc_6.png");
		sc_7 = ImgManager.getImageByName("/ui/sc_menu/sc_7.png");
		sc_8 = ImgManager.getImageByName("/ui/sc_menu/sc_8.png");
		sc_9 = ImgManager.getImageByName("/ui/sc_menu/sc_9.png");
		sc_10 = ImgManager.getImageByName("/ui/sc_menu/sc_10.png");
		sc_11 = ImgManager.getImageByName("/ui/sc_menu/sc_11.png");

		exp = ImgManager.getImageByName("/npc/exp.png");
		xiegang = ImgManager.getImageByName("/ui/com/xiegang.png");
		kulou = ImgManager.getImageByName("/ui/com/kulou.png");

	}
	
	/**
	 * Accessors for the map and stage numbers the selectors choose. Both are one-based.
	 */
	public int GetBigTaskNum() {
		return bigTaskNo;
	}

	public void SetBigTaskNum(int no) {
		bigTaskNo = no;
	}

	public void SetSmallTaskNum(int no) {
		smallTaskNo = no;
	}

	/**
	 * Turns one-based map and stage numbers into a 0-based stage index. For example, map 2, stage
	 * 3 gives 5 + 2 = 7.
	 */
	private int ActualCrossNo() {
		int crossNo = (bigTaskNo - 1) * 5 + (smallTaskNo - 1);

		log("实际被选出的crossNo is :" + crossNo);
		return crossNo;
	}

	/**
	 * Frees the selector images and the frame data before a stage is built.
	 */
	public void ClearLastSence() {
		bigCross.ClearImg();
		smallCross.ClearImg();
		DrawFrame.getIntance().clearFp();
		gc();
	}

	public static int GetGoldCoin() {
		return goldCoinNum;
	}

	public static void AddGoldCoin(int addCoin) {
		goldCoinNum += addCoin;
	}

	public static int GetDemond() {
		return demondNum;
	}

	public static void AddDemond(int addDemond) {
		demondNum += addDemond;
	}

	public static int GetTowerMaxLife() {
		return towerMaxLife;
	}

	public static int GetTowerLife() {
		return towerLife;
	}

	public static void SetTowerLife(int newLife) {
		towerLife = newLife;
	}

	/**
	 * Spends gems only when enough remain. For example, 15 gems and a cost of 20 return false and
	 * leave 15. A cost of 0 always succeeds.
	 */
	private boolean SubDemond(int needSubCnt) {
		if (demondNum - needSubCnt >= 0) {
			demondNum -= needSubCnt;

			return true;
		}

		return false;
	}
	
	/**
	 * Places a copy of a basic role after paying its gem cost. If gems are short, it shows a tip
	 * and nothing changes.
	 */
	private void GetRoleToBat_FrontFour(Role role)
	{
		int temp_bat_demond = role.getBatNeedDemond();
		
		if( SubDemond(temp_bat_demond))
		{
			Role tempRole = Role.CopyRole(role);
			tempRole.setVisible(true);
			AddRoleToBatArr(tempRole);
		}
		else
		{
			tishi1 = "剩余宝石不够";
		}
	}
	
	//取兵上阵：
	private void GetRoleToBat_DianBao(Role role)
	{
		//需要先判断兵是否已经被解锁：
		int temp_unlock_demond = role.getUnlockDemond();
		//如果是兵未被解锁， 则检测宝石 解锁兵
		//如果宝石够，则上阵
		if(role.GetIsLocked())
		{
			// Unlocking changes the template itself, so it stays unlocked for later placements
			// until AddAllRoleToArr rebuilds the templates.
			if(!SubDemond(temp_unlock_demond))
			{
				tishi1 = "宝石不够，"+role.m_name+" 暂不能参战";
				return ;
			}
			else
			{
				tishi1 = role.m_name + " 已经可以参战";
				role.SetLocked(false);
			}
		}
		
		// The unlock price is already paid at this point. For example, with 30 gems, unlock 20 and
		// placement 15, the role is unlocked, 10 gems remain and nothing is placed.
		int temp_bat_demond = role.getBatNeedDemond();
		
		if( SubDemond(temp_bat_demond))
		{
			Role tempRole = Role.CopyRole(role);
			tempRole.setVisible(true);
			AddRoleToBatArr(tempRole);
		}
		else
		{
			tishi1 = "剩余宝石不够";
		}
	}
	
	/**
	 * Screen x of the selected slot on map fiction. Maps outside 1 to 6 give 0.
	 */
	private int ChooseRoles_X(){
		int startPx = 0;
		if(fiction==1){
			switch(atkIngIdx){
			case 0:
				startPx = S1_ROLE_POS_1_X;
				break;
			case 1:
				startPx = S1_ROLE_POS_2_X;
				break;
			case 2:
				startPx = S1_ROLE_POS_3_X;
				break;
			case 3:
				startPx = S1_ROLE_POS_4_X;
				break;
			}
		}else if(fiction==2){
			switch(atkIngIdx){
			case 0:
				startPx = S2_ROLE_POS_1_X;
				break;
			case 1:
				startPx = S2_ROLE_POS_2_X;
				break;
			case 2:
				startPx = S2_ROLE_POS_3_X;
				break;
			case 3:
				startPx = S2_ROLE_POS_4_X;
				break;
			}
		}else if(fiction==3){
			switch(atkIngIdx){
			case 0:
				startPx = S3_ROLE_POS_1_X;
				break;
			case 1:
				startPx = S3_ROLE_POS_2_X;
				break;
			case 2:
				startPx = S3_ROLE_POS_3_X;
				break;
			case 3:
				startPx = S3_ROLE_POS_4_X;
				break;
			}
		}else if(fiction==4){
			switch(atkIngIdx){
			case 0:
				startPx = S4_ROLE_POS_1_X;
				break;
			case 1:
				startPx = S4_ROLE_POS_2_X;
				break;
			case 2:
				startPx = S4_ROLE_POS_3_X;
				break;
			case 3:
				startPx = S4_ROLE_POS_4_X;
				break;
			}
		}else if(fiction==5){
			switch(atkIngIdx){
			case 0:
				startPx = S5_ROLE_POS_1_X;
				break;
			case 1:
				startPx = S5_ROLE_POS_2_X;
				break;
			case 2:
				startPx = S5_ROLE_POS_3_X;
				break;
			case 3:
				startPx = S5_ROLE_POS_4_X;
				break;
			}
		}else if(fiction==6){
			switch(atkIngIdx){
			case 0:
				startPx = S6_ROLE_POS_1_X;
				break;
			case 1:
				startPx = S6_ROLE_POS_2_X;
				break;
			case 2:
				startPx = S6_ROLE_POS_3_X;
				break;
			case 3:
				startPx = S6_ROLE_POS_4_X;
				break;
			}
		}
		return startPx;
	}
	
	/**
	 * Screen y of the selected slot, from the same tables as ChooseRoles_X.
	 */
	private int ChooseRoles_Y(){
		int startPy = 0;
		if(fiction==1){
			switch(atkIngIdx){
			case 0:
				startPy = S1_ROLE_POS_1_Y;
				break;
			case 1:
				startPy = S1_ROLE_POS_2_Y;
				break;
			case 2:
				startPy = S1_ROLE_POS_3_Y;
				break;
			case 3:
				startPy = S1_ROLE_POS_4_Y;
				break;
			}
		}else if(fiction==2){
			switch(atkIngIdx){
			case 0:
				startPy = S2_ROLE_POS_1_Y;
				break;
			case 1:
				startPy = S2_ROLE_POS_2_Y;
				break;
			case 2:
				startPy = S2_ROLE_POS_3_Y;
				break;
			case 3:
				startPy = S2_ROLE_POS_4_Y;
				break;
			}
		}else if(fiction==3){
			switch(atkIngIdx){
			case 0:
				startPy = S3_ROLE_POS_1_Y;
				break;
			case 1:
				startPy = S3_ROLE_POS_2_Y;
				break;
			case 2:
				startPy = S3_ROLE_POS_3_Y;
				break;
			case 3:
				startPy = S3_ROLE_POS_4_Y;
				break;
			}
		}else if(fiction==4){
			switch(atkIngIdx){
			case 0:
				startPy = S4_ROLE_POS_1_Y;
				break;
			case 1:
				startPy = S4_ROLE_POS_2_Y;
				break;
			case 2:
				startPy = S4_ROLE_POS_3_Y;
				break;
			case 3:
				startPy = S4_ROLE_POS_4_Y;
				break;
			}
		}else if(fiction==5){
			switch(atkIngIdx){
			case 0:
				startPy = S5_ROLE_POS_1_Y;
				break;
			case 1:
				startPy = S5_ROLE_POS_2_Y;
				break;
			case 2:
				startPy = S5_ROLE_POS_3_Y;
				break;
			case 3:
				startPy = S5_ROLE_POS_4_Y;
				break;
			}
		}else if(fiction==6){
			switch(atkIngIdx){
			case 0:
				startPy = S6_ROLE_POS_1_Y;
				break;
			case 1:
				startPy = S6_ROLE_POS_2_Y;
				break;
			case 2:
				startPy = S6_ROLE_POS_3_Y;
				break;
			case 3:
				startPy = S6_ROLE_POS_4_Y;
				break;
			}
		}
		return startPy;
	}
	
	/**
	 * 瞄准器
	 */
	public static void DrawCursor(Graphics g, int width,int height,int x,int y) {
		// The cursor image is a strip of eight equal cells: four corners, then the same four
		// corners for the inset frame.
		if(cursor == null) {
			cursor = ImgManager.getImageByName("/ui/part/cursor.png");
		}
		// The phase counts 0 to 6, so the outer corners show for 3 calls and the inset corners for
		// 4.
		if(cursor_mark < 6) cursor_mark ++;
		else cursor_mark = 0;
		// Bottom corners are offset by the cell width, so the cells are treated as square.
		if(cursor_mark < 3) {
			Drawer.drawRegion(g, cursor, 0, 0, cursor.getWidth()/8, cursor.getHeight(), x, y);
			Drawer.drawRegion(g, cursor, cursor.getWidth()/8, 0, cursor.getWidth()/8, cursor.getHeight(), x+width-cursor.getWidth()/8, y);
			Drawer.drawRegion(g, cursor, cursor.getWidth()*2/8, 0, cursor.getWidth()/8, cursor.getHeight(), x, y+height-cursor.getWidth()/8);
			Drawer.drawRegion(g, cursor, cursor.getWidth()*3/8, 0, cursor.getWidth()/8, cursor.getHeight(), x+width-cursor.getWidth()/8, y+height-cursor.getWidth()/8);
		}
		else if(cursor_mark >= 3 && cursor_mark <= 6) {
			Drawer.drawRegion(g, cursor, cursor.getWidth()*4/8, 0, cursor.getWidth()/8, cursor.getHeight(), x+2, y+2);
			Drawer.drawRegion(g, cursor, cursor.getWidth()*5/8, 0, cursor.getWidth()/8, cursor.getHeight(), x - 2 + width-cursor.getWidth()/8, y+2);
			Drawer.drawRegion(g, cursor, cursor.getWidth()*6/8, 0, cursor.getWidth()/8, cursor.getHeight(), x+2, y - 2 + height-cursor.getWidth()/8);
			Drawer.drawRegion(g, cursor, cursor.getWidth()*7/8, 0, cursor.getWidth()/8, cursor.getHeight(), x - 2 + width-cursor.getWidth()/8, y - 2 + height-cursor.getWidth()/8);
		}
	}
	
	/**
	 * Clears everything a stage left behind: timers, batch counters, tips, props, bombs, slots,
	 * all lists and all sprites.
	 */
	private void ResetOverCross(){
		firstBatchWaitTime=1;
		enemyBatchFile=null;
		lastParseBatchId=0;
		lastBatchId_scMode=0;
		crossOnOff=true;
	    tishi1="";
	    tishi2="";
	    tishi3="";
		// Uses the cap of the stage just left. The next setup sets its own cap and life.
		towerLife=towerMaxLife;
		isSheHun=false;
		flagMark=0;
		isNewRecord=false;
		int i;
		for(i=0;i<propArr.length;i++){
			if(propArr[i]!=null){
				propArr[i]=null;
			}
		}
		for(i=0;i<taNuBomb.length;i++){
			if(taNuBomb[i] != null){
				taNuBomb[i] = null;
			}
		}
		for(i=0;i<roleBatArr.length;i++){
			roleBatArr[i]=null;
		}
		enemyArr.removeAllElements();
		bulletArr.removeAllElements();
		goldCoinArr.removeAllElements();
		demondArr.removeAllElements();
		baoYanBombArr.removeAllElements();
		dieFlashArr.removeAllElements();
		ResetDmdAndGdCoin();
		SpriteX.removeAllSpx();
	}
	
	/**
	 * Unlocks the next stage only when the furthest unlocked stage is cleared. For example,
	 * needAtkCross 3 with actualCross 3 becomes 4, while replaying stage 1 changes nothing.
	 */
	private void PassCross(){
		if(isGongce==false && needAtkCross==actualCross){
			needAtkCross++;
			CrossReset();
		}
	}
	
	/**
	 * Marks stages 0 to needAtkCross as unlocked. For example, 7 unlocks all of row 0 and columns
	 * 0 to 2 of row 1.
	 */
	public void CrossReset(){
		for(int i=0;i<6;i++){
			for(int j=0;j<5;j++){
				int tempIdx = (i*5)+j;
				if(tempIdx<=needAtkCross){
					m_wTask[i][j]=1;
				}else{
					m_wTask[i][j]=0;
				}
			}
		}
	}
	
	/**
	 * Places a purchasable role once it has been bought. Otherwise it opens the purchase prompt
	 * for its id. These two templates carry ids 7 and 8 because AddAllRoleToArr sets m_id to the
	 * row position plus one.
	 */
	private void GetRoleToBat_BingBiao(Role role){
		if(role.GetCanChoose()){
			int temp_bat_demond = role.getBatNeedDemond();
			if(SubDemond(temp_bat_demond)==true){
				Role tempRole = Role.CopyRole(role);
				tempRole.setVisible(true);
				AddRoleToBatArr(tempRole);
			}else{
				tishi1="\u5269\u4f59\u5b9d\u77f3\u4e0d\u591f";
			}
		}else{
			if(role.m_id==7){
				setGameState(34);
			}else if(role.m_id==8){
				setGameState(35);
			}
		}
	}
	
	/**
	 * Menu index 0 to 3 places basic roles, 4 and 5 roles that need unlocking, and 6 and 7 roles
	 * that must be bought.
	 */
	private void RoleToBatArr(int chooseIdx){
		if(chooseIdx<0 || chooseIdx>7){
			log("chooseIdx :"+chooseIdx);
			return;
		}
		log("宝石数量_:"+demondNum);
		switch(chooseIdx){
		case 0:
			GetRoleToBat_FrontFour(allRole[0]);
			break;
		case 1:
			GetRoleToBat_FrontFour(allRole[1]);
			break;
		case 2:
			GetRoleToBat_FrontFour(allRole[2]);
			break;
		case 3:
			GetRoleToBat_FrontFour(allRole[3]);
			break;
		case 4:
			GetRoleToBat_DianBao(allRole[4]);
			break;
		case 5:
			GetRoleToBat_DianBao(allRole[5]);
			break;
		case 6:
			GetRoleToBat_BingBiao(allRole[6]);
			break;
		case 7:
			GetRoleToBat_BingBiao(allRole[7]);
			break;
		}
		log("宝石数量_~~:"+demondNum);
	}
	/**
	 * Upgrading is left to the role itself. An empty slot does nothing.
	 */
	private void RoleUpLev(){
		if(roleBatArr[atkIngIdx]!=null){
			roleBatArr[atkIngIdx].UpLev();
		}
	}
	/**
	 * Requires an occupied slot; DoUplevOrDel is only reachable with one.
	 */
	private void RoleDel(){
		roleBatArr[atkIngIdx].DelRole();
		DelBatRole();
	}
	
	/**
	 * 解析读档数据
	 */
 public boolean PraseReadStr(){
	 	// Reads the first save slot. A string not starting with '#', or one with fewer than eight
	 	// fields, is accepted without changing anything. An empty slot resets progress to stage 0.
	 	// Only a missing data array returns false.
	 	boolean isOk = true;
		if(  GameScreen.data!=null && GameScreen.data[0]!=null && GameScreen.data[0].length()>0){
			log(GameScreen.data[0]);
			if( GameScreen.data[0].charAt(0)!='#' ){
				isOk=true;
				return isOk;
			}
			int idx=1;
			int idx1;
		    // Fields after the split: 0 is "#", 1 the time, 2 needAtkCross, 3 the 30 stage scores,
		    // 4 the best survival score, 5 the 6 survival scores, 6 isBuyBing and 7 isBuyBiao. idx
		    // and idx1 leapfrog through positions 2 to 7.
		    String[] nowData = Split.split(GameScreen.data[0],"-");
		    if(nowData.length>7){
			    idx1=idx+1;
			    String time = nowData[idx];
			    log("读档:  此份存档存入时间:"+time);
			    idx=idx1+1;
			    needAtkCross = getInt(nowData[idx1]);
			    idx1=idx+1;
			    // There must be 30 '*' entries here and 6 in the survival list, or the loops index
			    // past the end.
			    String[] score = Split.split(nowData[idx], "*");
			    for(int i=0;i<6;i++){
			    	for (int j = 0; j < 5; j++) {
			    		int tempIdx = (i*5)+j;
			    		m_taskScore[i][j]=getInt(score[tempIdx]);
			    	}
			    }
			    idx=idx1+1;
			    old_HeighestScore_sc = getInt(nowData[idx1]);
			    idx1=idx+1;
			    String[] sc_score = Split.split(nowData[idx], "*");
			    for(int i=0;i<6;i++){
			    	m_taskScore_sc[i]=getInt(sc_score[i]);
			    }
			    idx=idx1+1;
			    isBuyBing=getInt(nowData[idx1]);
			    idx1=idx+1;
			    isBuyBiao=getInt(nowData[idx]);
			    isOk=true;
		    }else{
		    	isOk=true;
		    }
		}else if( GameScreen.data!=null && ( GameScreen.data[0]==null||GameScreen.data[0].length()<=0 ) ){
			// A save with no content starts from the first stage.
			needAtkCross=0;
			isOk=true;
		}else{
			isOk=false;
		}
		return isOk;
	}
	
	public static final void AddGameMusic(String path){
		if(!isNeedAddAudio){
		}
	}
	
	public static void DrawScoreLev(Graphics g,int lev,int x,int y){
		// Levels C, B, A and S map to cells 2, 1, 0 and 3 of jsb_ABCS. Other values draw nothing, and
		// jsb_ABCS must already be loaded.
		switch(lev){
		case LEV_C:
			Drawer.drawRegion(g, jsb_ABCS, jsb_ABCS.getWidth()*2/4, 0, jsb_ABCS.getWidth()/4, jsb_ABCS.getHeight(), x, y);
			break;
		case LEV_B:
			Drawer.drawRegion(g, jsb_ABCS, jsb_ABCS.getWidth()/4, 0, jsb_ABCS.getWidth()/4, jsb_ABCS.getHeight(), x, y);
			break;
		case LEV_A:
			Drawer.drawRegion(g, jsb_ABCS, 0, 0, jsb_ABCS.getWidth()/4, jsb_ABCS.getHeight(), x, y);
			break;
		case LEV_S:
			Drawer.drawRegion(g, jsb_ABCS, jsb_ABCS.getWidth()*3/4, 0, jsb_ABCS.getWidth()/4, jsb_ABCS.getHeight(), x, y);
			break;
		}
	}
	
	/**
	 * Draws a non-negative number with a digit strip chosen by img_mark: 0 uses 18 by 23 digits, 1
	 * uses 15 by 25 and 2 uses 9 by 12. Any other mark leaves img null.
	 */
	public static void DrawNum(Graphics g,int data,int x,int y,int img_mark){
		int proy=0;
		Image img=null;
		int num_w=8;//x
		int num_h=10;//y
		if(img_mark==0){
			if(num_yew==null){
				num_yew = ImgManager.getImageByName("/ui/com/num_yew.png");
			}
			num_w=18;//x
			num_h=23;//y
			img=num_yew;
		}else if(img_mark==1){
			if(jsb_num==null){
				jsb_num = ImgManager.getImageByName("/ui/jsb/jsb_num.png");
			}
			num_w=15;//x
			num_h=25;//y
			img=jsb_num;
		}else if(img_mark==2){
			if(dmd_gdc_num==null){
				dmd_gdc_num = ImgManager.getImageByName("/ui/com/dmd_gdc_num.png");
			}
			num_w=9;//x
			num_h=12;//y
			img=dmd_gdc_num;
		} 
		// The first digit starts one digit width to the right of x.
		int drawX=x+num_w;//第一个数字
		int basic=10;
		int len=1;
		int dataTemp=data;
		// Counts digits, with 0 counting as one. For example, 305 gives 3.
		while(dataTemp>=10){
			dataTemp/=basic;
			len++;
		}
		dataTemp=data;
		int[] drawNum = new int[len];
		for(int j=0;j<len;j++){
			int digit=(dataTemp)%basic;
			drawNum[j]=digit;
			dataTemp/=basic;
		}
		// digit images are ordered 1..9 then 0
		for(int j=0;j<len;j++){
			// Digits are taken from the most significant. For 305 with mark 2, the 3 comes from x
			// = 18 in the strip, the 0 from x = 81 and the 5 from x = 36, drawn at x + 9, x + 18
			// and x + 27.
			int imgx=(drawNum[len-1-j]-1)*num_w;
			if(drawNum[len-1-j]==0){
				imgx=num_w*9;
			}
			Drawer.drawRegion(g, img, imgx, proy, num_w, num_h, drawX, y);
			drawX+=num_w;
		}
	}
	
	/**
	 * Grades a result. Stage mode uses the score: 8000 or more is S, 7000 to 7999 A, 5800 to 6999
	 * B, and anything lower C. Survival ignores score and grades by batches reached: 50 or more S,
	 * 30 to 49 A, 16 to 29 B, and fewer C.
	 */
	public static int GetScoreLev(int score){
		int lev=LEV_C;
		
		if(gameMode==CHUANGGUAN_MODE){
			if(score>=8000){
				lev=LEV_S;
			}else if(score>=7000 && score<8000){
				lev=LEV_A;
			}else if(score>=5800 && score<7000){
				lev=LEV_B;
			}else if(score>0 && score<5800){
				lev=LEV_C;
			}
		}else if(gameMode==SHENGCUN_MODE){
			if(lastBatchId_scMode>=50){
				lev=LEV_S;
			}else if(lastBatchId_scMode<50 && lastBatchId_scMode>=30){
				lev=LEV_A;
			}else if(lastBatchId_scMode<30 && lastBatchId_scMode>=16){
				lev=LEV_B;
			}else if(lastBatchId_scMode<16){
				lev=LEV_C;
			}
		}
		return lev;
	}
	
	/**
	 * Adds to the stage-mode score. A zero returns early.
	 */
	public static void AddScore(int addScore){
		if(addScore==0){
			return;
		}
		new_score+=addScore;
	}
	/**
	 * Finishes the score when the result screen opens. In stage mode, kills always count 30 each,
	 * and a pass adds 10 per tower life point, 2 per coin and 30 per gem. For example, 40 kills,
	 * 300 life, 50 coins and 10 gems add 1200 + 3000 + 100 + 300 = 4600. Survival only updates the
	 * best score of the map.
	 */
	private void OverCalcScore(){
		if(gameMode==CHUANGGUAN_MODE){
			new_score+=(killEnemyCnt*30);
			if(isGuoguan){
				if(towerLife>0){
					AddScore(towerLife*10);
				}
				if(goldCoinNum>0){
					AddScore(goldCoinNum*2);
				}
				if(demondNum>0){
					AddScore(demondNum*30);
				}
			}
		}else if(gameMode==SHENGCUN_MODE){
			// bigTaskNo must be 1 to 6 here, since it indexes the six per-map records.
			if(new_score_sc>m_taskScore_sc[bigTaskNo-1]){
				m_taskScore_sc[bigTaskNo-1]=new_score_sc;
				isNewRecord=true;
			}
		}
	}
}
