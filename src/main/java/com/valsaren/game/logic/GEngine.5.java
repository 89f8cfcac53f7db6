package com.valsaren.game.logic;

import com.valsaren.game.Sprite.Prop;
import com.valsaren.game.Sprite.Role;
import com.valsaren.game.base.Drawer;
import com.valsaren.game.base.ImgManager;
import com.valsaren.game.base.Split;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Central game-screen painter; all counters, hint texts and state are static and shared by every
 * instance.
 */
public class GEngine implements IConstance {
    public static int  yuanbaoNum = 0, goldCoinNum = 0, demondNum = 20;
    /**
     * The isRepaint* counters start at 2 and count down once per paint, so each request covers two
     * frames.
     */
    public static int isRepaintScreen = 2, isRepaintRoleList = 2, isRepaintMapName = 2, game_state = 3;
    public static Role[]  roleBatArr;
    public static Prop [] propArr;
    public static int towerMaxLife;
    public static int towerLife;
    public static Font font;
    private static Split  split;

    public Image chs_hx_title, ygq, jt, tishiBg, tower_life, tower_life_bg, tower_life_fr,yuanBao_bg, demond_bg, douzhi, shensu,goldCoin_bg,
            sc_1, sc_2, sc_3, sc_4, sc_5, sc_6, sc_7, sc_8, sc_9, sc_10, sc_11, navbar_2;

    public BigCross   bigCross = new BigCross(this);
    public SmallCross smallCross = new SmallCross(this);

    /**
     * Map and common layer go first so every state overlay and hint lands on top of them.
     */
    public void paint(Graphics g) {
        // States 17, 23 and 24 draw their own full screen, so the map and common layer are skipped
        // for them.
        if(game_state != 17 && game_state != 24 && game_state != 23 ){
            drawMap(g);
            DrawCom(g);
        }
        g.setColor(Drawer.COLOR_WHITE);
        g.setFont(Drawer.deffont);
        switch (game_state) {
            case 3:
                DrawPropMark(g);
                break;
            case 10:
                g.setColor(Drawer.COLOR_BLACK);
                g.fillRect(0, 0, 480, 480);
                break;
            case 29:
                DrawSc(g);
                break;
            case 28:
                DrawTipQuit(g);
                break;
            case 27:
                DrawUplevDel(g);
                break;
            case 17:
                DrawSenceLoad(g);
                break;
            case 30:
                DrawPassCross(g);
                break;
            case 26:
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
			case 23:
				smallCross.paint(g);
				break;
			case 24:
				bigCross.paint(g);
				break;
            default:
                break;
        }
        // Hints are drawn after the state overlay so they stay visible in every state.
        DrawTishi(g);
        DrawTishi_2(g);
        DrawTishi_3(g);

        // These counters stop at 0, so a request lasts only the two frames set when it is raised.
        if (isRepaintMapName > 0) isRepaintMapName--;
        if (isRepaintRoleList > 0) isRepaintRoleList--;
        if (isRepaintScreen > 0)   isRepaintScreen--;
        // Loaded on first paint and then reused; anchor 36 is BOTTOM|LEFT, so y 526 is the image's
        // lower edge.
        if(navbar_2 == null)
            navbar_2 = ImgManager.getImageByName("/ui/navbar_2.png");
        g.drawImage(navbar_2 , 0,526, 36);
    }
    private void    DrawTowerLife(Graphics g) {
        int start_x = 0, start_y = 0;
        g.drawImage(tower_life_bg,51,19,  20);
        int bdWidth   = tower_life.getWidth();
        int bdHeight  = tower_life.getHeight();
        // Multiplying before dividing keeps integer precision: life 50 of 200 on a 120 px bar
        // gives 30 px. A towerMaxLife of 0 throws ArithmeticException.
        int w = towerLife*bdWidth/towerMaxLife;
        Drawer.drawRegion(g, tower_life,  0, 0,w, bdHeight,  51,19 );
        // The frame is drawn at the origin, not at the bar's 51,19.
        g.drawImage(tower_life_fr,start_x,start_y,  20);
    }

    public int nextBatchWaitTime = 10;
    public int nPWaitTime = 10;
    private int tishi1_Timer, tishi2_Timer,tishi3_Timer;
    private boolean jt_timer = true;
    public static String tishi1, tishi2, tishi3;
    private Font myFont_big;
    /**
     * Shows tishi1 for 20 paints, then clears it and resets the timer so the next text starts
     * fresh.
     */
    private void DrawTishi(Graphics g) {
        int startX = 170, startY = 170;
        if (tishi1 != null && !tishi1.equals("")){
            g.setColor(Drawer.COLOR_WHITE);
            if (tishi1 != null) {
                if (tishi1_Timer < 20) {
                    int bgWidth = tishiBg.getWidth();
                    // Tiles the background over a 300 px strip: a 60 px tile gives 5 copies. Any
                    // remainder of 300 is left bare, and a zero-width image throws.
                    int cnt = 300/bgWidth;
                    for(int i = 0;i<cnt;i++){
                        g.drawImage(tishiBg,  i*bgWidth + startX, startY, 20);
                    }
                    g.drawString(tishi1, 10 + startX, 3 + startY,20);
                    tishi1_Timer++;
                } else {
                    tishi1_Timer = 0;
                    tishi1 = null;
                }
            }
        }
    }

    /**
     * Same hint pattern at the bottom left, but tishi3 lasts 30 paints.
     */
    private void DrawTishi_3(Graphics g) {
        int startX = 0, startY = 460;
        g.setColor(Drawer.COLOR_WHITE);
        if (tishi3 != null) {
            if (tishi3_Timer < 30) {
                int bgWidth = tishiBg.getWidth();
                int cnt = 300/bgWidth;
                for(int i = 0;i<cnt;i++){
                    g.drawImage(tishiBg,  i*bgWidth + startX, startY, 20);
                }
                g.drawString(tishi3, 5 + startX, 3 + startY,20);
                tishi3_Timer++;
            } else {
                tishi3_Timer = 0;
                tishi3 = null;
            }
        }
    }

    /**
     * Same hint pattern at the bottom right, lasting 20 paints.
     */
    private void DrawTishi_2(Graphics g) {
        int startX = 340, startY = 460;
        g.setColor(Drawer.COLOR_WHITE);
        if (tishi2 != null) {
            if (tishi2_Timer < 20) {
                int bgWidth = tishiBg.getWidth();
                int cnt = 300/bgWidth;
                for(int i = 0;i<cnt;i++){
                    g.drawImage(tishiBg,  i*bgWidth + startX, startY, 20);
                }
                g.drawString(tishi2, 5 + startX, 3 + startY,20);
                tishi2_Timer++;
            } else {
                tishi2_Timer = 0;
                tishi2 = null;
            }
        }
    }

    private void DrawWaitTime(Graphics g) {
        String s;
        // A positive wait shows the countdown; zero or less shows the waiting message instead.
        if(nextBatchWaitTime>0){
            s = "下一批在"+ nextBatchWaitTime +"秒后出发";
        }else{
            s = "等待前前批敌人被杀光";
        }
        g.drawString(s, 50,10, 20);

        int dis = 300;
        if(nextBatchWaitTime>0){
            int i = nextBatchWaitTime*dis/nPWaitTime;

        }
    }

    private void DrawYBCount(Graphics g) {
        String yb = "剩余元宝:"+ yuanbaoNum;
        g.drawString(yb,   250,10,   20);
    }

    /**
     * Yuanbao, gem and gold counters sit side by side, each number offset from its icon.
     */
    private void DrawYbJbBs(Graphics g) {
        int startX = 240,startY = 75;
        g.drawImage(yuanBao_bg,  startX, startY, 20);
        DrawNum(g, yuanbaoNum,   startX  + 15, startY + 2, 2);
        g.drawImage(demond_bg,   startX +61, startY, 20);
        DrawNum(g, demondNum,    startX +81, startY + 2, 2);
        g.drawImage(goldCoin_bg,   startX + 120, startY, 20);
        DrawNum(g, goldCoinNum,    startX +142, startY + 2, 2);
    }
    private void DrawGoldCoinAndDemond(Graphics g) {
        String s = "金币："+ goldCoinNum +"   宝石："+ demondNum;
        g.drawString(s, 450,10, 20);
    }
    /** 画道具标志 */
    private void DrawPropMark(Graphics g) {
    	for(int i=0;i<propArr.length;i++)
    	{
    		// Empty slots and props whose effect has ended are skipped.
    		if(propArr[i]==null||propArr[i].effectOver)
    			continue;
    		
    		switch(propArr[i].id)
            {
    		case 2:
	    		{
	    			int startX = 440;
	    			g.drawImage(douzhi, startX, 72,20);
	    			// timer_effect counts ten per unit of effectTime: with effectTime 60 and
	    			// timer_effect 125, (600 - 125) / 10 = 47 is left.
	    			int data = ( propArr[i].effectTime*10 - propArr[i].timer_effect)/10;
	    			DrawNum(g, data,  startX + 82, 74,  0);
	    		}
	    		break;
    		case 3:
    		{
    			// Ids 2 and 3 share the same slot, so if both are active the later one in propArr
    			// is drawn over the earlier.
    			int startX = 440;
    			g.drawImage(shensu, startX, 72,20);
    			int data = ( propArr[i].effectTime*10 - propArr[i].timer_effect)/10;
    			DrawNum(g, data,  startX + 82, 74,  0);
    		}
    		break;
            	 default:
                	 break;
            }
    		
    		
    	}
    }

    private void DrawChooseAtking(Graphics g) {
        int x = ChooseRoles_X();
        int y = ChooseRoles_Y();
        x = x - 16;
        y = y - 100;
        boolean isempty = true;
        for (int i = 0; i < roleBatArr.length; i++) {
            if (roleBatArr[i] != null){
                isempty =false ;
            }
        }
        // The title appears only while every roleBatArr slot is null.
        if (isempty) {
            g.drawImage(chs_hx_title, x+25, y, 20);
        }

        // Toggles on each call, so jt and ygq alternate between the left and right halves of their
        // images as a two-frame animation.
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
     * Fills the shared Split with the description of item scId (0 to 10) and paints it; any other
     * id draws nothing.
     */
    private void DrawItemInfo(Graphics g, int scId, int info_x, int info_y) {
        // Created lazily and kept static; DrawItemName does the same, so whichever runs first
        // creates it.
        if (split == null) {
            split = new Split("  ", 230, font);
        }
        switch (scId) {
            case 0:
                split.setData("    浣熊镇上古流传下来的御敌阵法兵符，使用后双塔周围将燃起烈火，烧尽一切敌人。\n    战斗中“按键  2 ”使用\n    可在生存模式里试用2次\n    一次消耗5个元宝",230);
                // setData replaces the text each call, so one Split serves every item.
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
     * Draws the icon and name of item scId; the ids match DrawItemInfo.
     */
    private void DrawItemName(Graphics g, int scId, int head_x, int head_y, int info_x, int info_y) {
        g.setColor(4868682);
        g.setFont(myFont_big);
        if (split == null) {
            split = new Split("  ", 230, font);
        }
        // The name sits 22 px right of the icon, and the icon is drawn 5 px lower (tmpH - 2) than
        // the text.
        byte tmpW = 22, tmpH = 7;
        switch (scId) {
            case 0:
                g.drawImage(sc_1,head_x,head_y + tmpH - 2, 20);
                g.drawString("爆炎咒符", tmpW + head_x, tmpH + head_y,20);
                break;
            case 1:
                g.drawImage(sc_2,head_x,head_y + tmpH - 2, 20);
                g.drawString("摄魂咒符", tmpW + head_x, tmpH + head_y,20);
                break;
            case 2:
                g.drawImage(sc_3,head_x,head_y + tmpH - 2, 20);
                g.drawString("斗志天幡", tmpW + head_x, tmpH + head_y,20);
                break;
            case 3:
                g.drawImage(sc_4,head_x,head_y + tmpH - 2, 20);
                g.drawString("神速天幡", tmpW + head_x, tmpH + head_y,20);
                break;
            case 4:
                g.drawImage(sc_5,head_x,head_y + tmpH - 2, 20);
                g.drawString("紧急工事", tmpW + head_x, tmpH + head_y,20);
                break;
            case 5:
                g.drawImage(sc_6,head_x,head_y + tmpH - 2, 20);
                g.drawString("塔努爆弹", tmpW + head_x, tmpH + head_y,20);
                break;
            case 6:
                g.drawImage(sc_7,head_x,head_y + tmpH - 2, 20);
                g.drawString("火矢号令", tmpW + head_x, tmpH + head_y,20);
                break;
            case 7:
                g.drawImage(sc_8,head_x,head_y + tmpH - 2, 20);
                g.drawString("神射手套", tmpW + head_x, tmpH + head_y,20);
                break;
            case 8:
                g.drawImage(sc_9,head_x,head_y + tmpH - 2, 20);
                g.drawString("华丽宝石", tmpW + head_x, tmpH + head_y,20);
                break;
            case 9:
                g.drawImage(sc_10,head_x,head_y + tmpH - 2, 20);
                g.drawString("先祖徽章", tmpW + head_x, tmpH + head_y,20);
                break;
            case 10:
                g.drawImage(sc_11,head_x,head_y + tmpH - 2, 20);
                g.drawString("再起战符", tmpW + head_x, tmpH + head_y,20);
                break;
            default:
                break;
        }
        // Restores the default colour and font so later drawing is not affected by the name style.
        g.setColor(Drawer.COLOR_WHITE);
        g.setFont(Drawer.deffont);
    }
}
