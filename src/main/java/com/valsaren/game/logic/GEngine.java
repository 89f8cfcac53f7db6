package com.valsaren.game.logic;

import com.valsaren.game.Sprite.EnemyNpc;
import com.valsaren.game.Sprite.Prop;
import com.valsaren.game.Sprite.Role;
import com.valsaren.game.Sprite.TNBomb;
import com.valsaren.game.base.Drawer;
import com.valsaren.game.base.ExcelRead;
import com.valsaren.game.base.Split;
import com.valsaren.game.base.lVector;
import com.valsaren.game.midlet.GameMidlet;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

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
    public static ExcelRead enemyBatchFile;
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
    private static Random random;
    public static Image right_disp;
    public static Image ryb;
    public static StringBuffer sb;
    public static Image small_disp_down;
    private static Split split;
    public static Image tanu_1;
    public static String tishi1;
    public static String tishi2;
    public static String tishi3;
    public static Image xiegang;
    /**
     * init accepts only modes 1 and 2.
     */
    public static byte gameMode = 1;
    public static boolean isGuangDongVer = true;
    public static boolean isGongce = false;
    public static boolean debug = false;
    public static int yuanbaoNum = 0;
    public static int goldCoinNum = 0;
    public static int demondNum = 20;
    public static boolean isGuoguan = false;
    public static int old_HeighestScore_sc = 0;
    public static int[] m_taskScore_sc = new int[6];
    public static int new_score_sc = 0;
    public static int[] m_prop_Free = new int[5];
    public static int old_score = 100;
    public static int new_score = 0;
    public static int score_lev = 0;
    public static int killEnemyCnt = 0;
    public static boolean isOpenMapMenu = false;
    public static boolean isNeedAddAudio = false;
    public static int isRepaintBg = 2;
    public static boolean isRepaintRolesBg = true;
    public static boolean isRepaintMapArea = false;
    public static int isRepaintScreen = 2;
    public static int isRepaintMap = 2;
    public static int isRepaintRoleList = 2;
    public static int isRepaintMapName = 2;
    public static int isRepaintSayMsg = 2;
    public static boolean partRepaint = false;
    public static int part_rect_x = 0;
    public static int part_rect_y = 0;
    public static int part_rect_width = 0;
    public static int part_rect_height = 0;
    public static int game_state = 3;
    public static int[][] m_wTask;
    public static int[][] m_taskScore;
    public static int bigTaskNo;
    public static int smallTaskNo;
    public static Role[] allRole;
    public static Role[] roleBatArr;
    public static lVector enemyArr;
    public static lVector bulletArr;
    public static lVector goldCoinArr;
    public static lVector demondArr;
    public static lVector dieFlashArr;
    public static lVector baoYanBombArr;
    public static SCInfoSt[] scInfo;
    public static Prop[] propArr;
    public static Role waitUseSJK;
    public static int lastBatchId_scMode;
    public static int firstBatchWaitTime;
    public static int towerMaxLife;
    public static int towerLife;
    public static int cursor_mark;
    public static Font font;
    public static boolean isSheHun;
    public static int flagMark;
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
    private byte drawExpTimer = 5;
    private boolean exptimerOnOff = false;
    private boolean isNewRecord = false;
    public BigCross bigCross = new BigCross(this);
    public SmallCross smallCross = new SmallCross(this);
    private int actualCross = 0;
    public int needAtkCross = 0;
    public int fiction = 1;
    public int isBuyBing = 0;
    public int isBuyBiao = 0;
    public PropManager propMgr = new PropManager(this);
    public int lastParseBatchId = 0;
    public int nextBatchWaitTime = 10;
    public int nPWaitTime = 10;
    private int tempTimer = 0;
    private int tempTimer_2 = 0;
    private boolean crossOnOff = false;
    private int atkIngIdx = 0;
    private int m_Cursor_y = 0;
    private int m_Cursor_x = 0;
    private int sc_Cursor_x = 0;
    private int sc_Cursor_y = 0;
    private int upLevOrDel = 0;
    private int tipQuit = 3;
    private int tipBuyYb = 0;
    public int RMB_chs = 0;
    private int yb_bs_mark = 0;
    private int yb_sjk_mark = 0;
    private int yb_relive = 0;
    private boolean isRelive = false;
    private byte timer_relive = 0;
    private int buy_bing = 0;
    private int buy_biao = 0;
    private boolean jt_timer = true;
    private boolean recordTimer = false;
    public int curKey = 0;
    private int actionIdx = 0;
    private int loadingTimer = 5;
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
        // The tower starts at full life, equal to towerMaxLife.
        towerMaxLife = 500;
        towerLife = 500;
        cursor_mark = 0;
        // This copies Drawer.deffont once, when this class is first loaded. Later changes to
        // Drawer.deffont do not reach this field.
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
        notice_task_Content = "\u4efb\u52a1\u63d0\u793a\uff1a";
    }

    /**
     * LoadImg runs before midlet and instance are assigned, so image loading cannot reach this
     * engine through getIntance().
     */
    public GEngine(GameMidlet _midlet) {
        LoadImg();
        myFont_big = Font.getFont(0, 0, 10);
        myFont_mid = Font.getFont(0, 0, 8);
        myFont_smal = Font.getFont(0, 0, 6);
        midlet = _midlet;
        instance = this;
    }

    /**
     * This returns null until a GEngine has been constructed. If more than one is built, the last
     * one constructed is returned.
     */
    public static GEngine getIntance() {
        return instance;
    }

    /**
     * Enemy properties and role scripts are loaded before the state change. Both game modes start
     * in state 24. Any other mode logs and returns without logging "init_Ok".
     */
    public void init() {
        EnemyNpc.LoadEnemyNpcProperty();
        LoadRoleScript();
        if (gameMode == (byte) 1) {
            setGameState(24);
        } else if (gameMode == (byte) 2) {
            setGameState(24);
        } else {
            log("游戏模式出错");
            return;
        }
        log("init_Ok");
    }

    private int RadomEnemyId(int batchId, boolean needGetBoss) {
        int enemyId = 0;
        // Below batch 20, needGetBoss is ignored and only ids 1–10 are drawn. The boss ids 11–13
        // can appear only from batch 20 on.
        if (batchId < 20) {
            enemyId = randomInt(1, 10);
        } else if (batchId >= 20) {
            if (needGetBoss) {
                enemyId = randomInt(11, 13);
            } else {
                enemyId = randomInt(1, 10);
            }
        }
        // An id of 0 is replaced by 1, so a zero never reaches GetScModeEnemyBaseScore.
        if (enemyId == 0) {
            enemyId = 1;
        }
        return enemyId;
    }

    private int GetEnemylev(int batchId) {
        int lev = 1;
        if (batchId <= 1) {
            lev = 1;
        } else if (batchId == 2) {
            lev = 2;
        } else if (batchId == 3) {
            // Batch 3 goes straight to level 4, so level 3 is never produced. Batch ids of 1 or
            // less, including negatives, stay at level 1.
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
            // Integer division makes the level rise by one every five batches. Batches 20–24 give
            // 11 and 25–29 give 12, so the level jumps from 8 at batch 19 to 11 at batch 20.
            lev = (batchId / 5) + 7;
        }
        return lev;
    }

    /**
     * Ids outside 1–13 fall through to a base score of 0. Ids 11–13 are the boss ids drawn by
     * RadomEnemyId and score far above the regular 20–50.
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
     * Works out how many enemies survival batch lastBatchId_scMode gets: batches 0 and 1 get 1,
     * batch 2 gets 2, batch 3 gets 3, 4–7 get 4, 8–11 get 5, 12–15 get 6, and 16 onward get 7. It
     * always returns false.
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
        // The notice shows the batch number 1-based, so internal batch 0 is announced as batch 1.
        tishi2 = new StringBuffer().append("第").append(lastBatchId_scMode + 1).append("批敌人即将到来").toString();
        // These two lines must come after the batch is spawned. GetSCModeBatEnemy reads
        // lastBatchId_scMode directly for levels and ids, so incrementing first would shift every
        // enemy's level by one batch.
        lastParseBatchId = lastBatchId_scMode + 1;
        lastBatchId_scMode++;
        return false;
    }

    /**
     * The batch parameter picks the branch, but the enemies themselves are built from
     * lastBatchId_scMode. The caller passes the same value for both. An enemyCnt of 0 spawns
     * nothing but still resets the wait to 5.
     */
    private void GetSCModeBatEnemy(int batch, int enemyCnt) {
        int i;
        int tmp_demondCnt;
        int tmp_startTime;
        int tmp_enemyId;
        // Batch 20 is the same threshold used by RadomEnemyId, GetEnemylev and IsAddBossToSc.
        // Below it, every batch's first enemy carries one demond and start times are drawn from
        // 1–7.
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
            boolean isNeedAddBoss = IsAddBossToSc(batch);
            for (i = 0; i < enemyCnt; i++) {
                // From batch 20 on, only even batches give a demond, and only to the first enemy.
                // Start times narrow to 1–3.
                if (batch % 2 == 0 && i == 0) {
                    tmp_demondCnt = 1;
                } else {
                    tmp_demondCnt = 0;
                }
                tmp_startTime = randomInt(1, 3);
                if (isNeedAddBoss) {
                    // When a boss is due, it is always the last enemy of the batch. For example, a
                    // 7-enemy batch 30 gives six regular enemies and one boss.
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
     * Bosses are due on every 10th batch from 20 to 49 (20, 30, 40) and on every 5th batch from 50
     * on (50, 55, 60, …). Batches below 20 never get one.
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
     * Each row is read as "batchId|waitTime|npc|npc…", and each npc field as
     * "id:lev:pos:time:gold:demond". An npc field with fewer than six parts throws
     * ArrayIndexOutOfBoundsException. This returns false only when no batch file is loaded.
     */
    private boolean GetNewBatchEnemy() {
        if (enemyBatchFile == null) {
            return false;
        }
        int NewbatchId = -1;
        for (int i = 0; i < enemyBatchFile.sVector.size(); i++) {
            if (lastParseBatchId == i) {
                String[] m_para = ExcelRead.split(enemyBatchFile.GetLineValue(), "|");
                for (int j = 0; j < m_para.length; j++) {
                    String bufTest;
                    String[] oneNpc;
                    String enemyId;
                    if (j == 0) {
                        String no = m_para[0];
                        log(new StringBuffer().append("批次号：").append(no).toString());
                        NewbatchId = getInt(no);
                        tishi2 = new StringBuffer().append("第: ").append(no).append(" 批敌人即将到来").toString();
                        // Field 0 is parsed before any npc field, so every enemy in the row is
                        // tagged with the batch number written in the file, not with the row
                        // index.
                        lastParseBatchId = NewbatchId;
                    } else if (j == 1) {
                        String time = m_para[1];
                        log(new StringBuffer().append("等待时间：").append(time).toString());
                        nextBatchWaitTime = getInt(time);
                        // nPWaitTime keeps the file's wait value alongside nextBatchWaitTime.
                        nPWaitTime = nextBatchWaitTime;
                    } else {
                        bufTest = m_para[j];
                        // Empty npc fields, such as those left by a trailing "|", are skipped
                        // rather than parsed.
                        if (!(bufTest == null || bufTest.equals(""))) {
                            oneNpc = ExcelRead.split(bufTest, ":");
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

    private void NewEnemyProduce_SC_Mode(int batchId, int enemyId, int demondCnt, int startTime) {
        int tmp_startPos = randomInt(1, 6);
        int tmp_lev = GetEnemylev(batchId);
        int tmp_baseScore = GetScModeEnemyBaseScore(enemyId);
        // The batch id is passed 1-based, matching the notice and lastParseBatchId. Gold is always
        // 0 here, and the survival base score goes in the last argument, where story batches pass
        // 0.
        NewEnemyProduce(lastBatchId_scMode + 1, enemyId, tmp_lev, tmp_startPos, startTime, 0, demondCnt, tmp_baseScore);
    }
}
