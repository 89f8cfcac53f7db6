/*
 * Collects the game's shared constants as interface fields, which are implicitly public, static
 * and final, so implementing classes use them unqualified. They are codes for game states, modes,
 * key input, sprite transforms, HX, bullet and enemy types and flash steps, plus sizes, layout
 * positions and data separators. Many groups reuse the same small numbers, so a value means
 * something only beside the group it is compared with.
 */
package com.valsaren.game.logic;

//静态值定义
public interface IConstance {
	
	int BIAO_HX_12=12;//镖枪虫的HX Value
	int BING_HX_11=11;//冰虫的HX Value
	int HUOSHIHAOLING_6=6;
	int JINJIGONGSHI_4=4;
	int SHENSUTIANFAN_3=3;
	int SHEHUNZHOUFU_1=1;
	int BAOYANZHOUFU_0=0;
	
	
	int SPACE_SIZE_X=19;
	int SPACE_SIZE_Y=20;
	String WEB_PATH_RES="http://203.0.113.10:8080/Test/hxz/res";
	
	byte GAME_BUY_BING=34;
	byte GAME_BUY_BIAO=35;
	int HX_BING=7;
	int HX_BIAO=8;
	int BOTOM_LINE=480;//底线
	int END_LINE=100;//顶线
	int TOP_LINE=180;
	
	int SCREEN_WIDTH=480;
	int SCREEN_HEIGHT=480;
	/**
	 * The 640 by 530 buffer image is four rows taller than the 640 by 526 full screen.
	 */
	int BUFIMG_WIDTH=640;
	int BUFIMG_HEIGHT=530;
	int SCREEN_FULL_WIDTH=640;
	int SCREEN_FULL_HEIGHT=526;
	int SCREEN_UP_H=15+502;
	int SC_TXT_WIDTH=230;//文字移动显示宽度
	int SAY_HEIGHT=90;//显示高度
	
	/**
	 * Raw key codes are separate from the logical codes LEFT_KEY to CANCEL_KEY, 1 to 6, so a raw
	 * 38 must be mapped before comparing with UP_KEY, 3.
	 */
	int KEY_CODE_UP=38;
	int KEY_CODE_DOWN=40;
	int KEY_CODE_LEFT=37;
	int KEY_CODE_RIGHT=39;
	int KEY_CODE_SELECT=13; 
	int KEY_CODE_BACK=8; 
	int KEY_CODE_CANCEL=24; 
	int KEY_CODE_MENU=48; 
	int KEY_CODE_END=-11; 
	int KEY_CODE_SEND=-10; 
	int KEY_CODE_NOOGRE=57; 
	
	int LEFT_KEY=1;
	int RIGHT_KEY=2;
	int UP_KEY=3;
	int DOWN_KEY=4;
	int FIRE_KEY=5;
	int CANCEL_KEY=6;

	/**
	 * Digit keys are 10 plus the digit, e.g. NUM_8_KEY is 18, so they never overlap the logical
	 * keys 1 to 6.
	 */
	int NUM_8_KEY=18;
	int NUM_9_KEY=19;
	int NUM_1_KEY=11;
	int NUM_2_KEY=12;
	int NUM_3_KEY=13;
	int NUM_4_KEY=14;
	int NUM_5_KEY=15;
	int NUM_6_KEY=16;
	int NUM_7_KEY=17;
	/**
	 * These C_KEY_ values are single bits, so several fit in one int and are tested with &;
	 * C_KEY_MENU is 320, bit 64 joined with the 256 bit C_KEY_NOOGRE uses alone.
	 */
	int C_KEY_BACK=0x00020000;
	int C_KEY_CANEL=1;
	int C_KEY_DEBUG=128;
	int C_KEY_NOOGRE=256;
	int C_KEY_MENU=256|64;
	int C_KEY_DOWN=0x0800;
	int C_KEY_LEFT=0x1000;
	int C_KEY_SELECT=0x4000;
	int C_KEY_RIGHT=0x2000;
	int C_KEY_UP=0x0400;
	
	/**
	 * C_KEY_NUM_ codes are plain numbers, not bits, and 996 to 999 equal DIR_BLT_DOWN, UP, RIGHT
	 * and LEFT below.
	 */
	int C_KEY_NUM_4=994;
	int C_KEY_NUM_6=996;
	int C_KEY_NUM_8=998;
	int C_KEY_NUM_2=1001;
	int C_KEY_NUM_9=999;
	int C_KEY_NUM_7=997;
	int C_KEY_NUM_3=993;
	int C_KEY_NUM_1=991;
	int C_KEY_NUM_5=995;
	
	/**
	 * MAIN_MENU, MAIN_GAME and every GAME_ and GAMESTATE_ byte here are distinct, so they can
	 * share one state variable.
	 */
	byte MAIN_MENU=0;
	byte MAIN_GAME=1;
	byte MOVE_TIMES=12;
	byte MOVE_SPEED=1;
	/**
	 * The eight TRANS_ values cover 0 to 7 once each, one per rotation and mirror combination.
	 */
	byte TRANS_MIRROR_ROT180=1;
	byte TRANS_MIRROR=2;
	byte TRANS_NONE=0;
	byte TRANS_ROT180=3;
	byte TRANS_ROT270=6;
	byte TRANS_ROT90=5;
	byte TRANS_MIRROR_ROT270=4;
	byte TRANS_MIRROR_ROT90=7; 
	
	byte SHENGCUN_MODE=2;//游戏模式
	byte CHUANGGUAN_MODE=1;//游戏模式
	
	int DIR_BLT_DOWN=996;
	int DIR_BLT_UP=997;
	int DIR_BLT_LEFT=999;
	int DIR_BLT_RIGHT=998;
	
	int USE_YUANBAO=2;
	int USE_BAOSHI=1;
	//step seq
	int DEMOND_FLASH=2;
	int GOLDCOIN_FLASH=1;
	int TNBOMB_FLASH=3;
	int BAOYANBOMB_FLASH=4;
	int DIE_FLASH=5;
	int ENEMY_BASE_VAL=122;
	int ENEMY_BATCH_VAL=133;
	
	int ENEMY_UPLEV_VAL=102;
	int ENEMY_CAN_ATK_POS=140;
	
	int   NUM_8_10=0;
	int   NUM_15_25=1;
	int   NUM_9_12=2;
	byte GAMESTATE_SMALLTASK=23;
	byte GAMESTATE_BIGTASK=24;
	
	int HX_GONG=1;
	int HX_SHI=2;
	int HX_HUO=3;
	int HX_CHONG=4;
	int HX_DIAN=5;
	int HX_BAO=6;
	
	int LEV_C=0;
	int LEV_B=1;
	int LEV_A=2;
	int LEV_S=3;
	
	/**
	 * HUO has the largest DPS value, 600, and SHI the largest LIFE value, 500.
	 */
	int HX_GONG_LIFE_PAR=40;//HX_LIFE
	int HX_GONG_DPS_PAR=50;
	int HX_GONG_AVT_PAR=500;
	
	int HX_HUO_LIFE_PAR=50;//HX_LIFE
	int HX_HUO_DPS_PAR=600;
	int HX_HUO_AVT_PAR=20;
	
	int HX_SHI_LIFE_PAR=500;
	int HX_SHI_DPS_PAR=55;
	int HX_SHI_AVT_PAR=35;
	
	int ENEMY_1=1;
	int ENEMY_2=2;
	int ENEMY_3=3;
	int ENEMY_4=4;
	int ENEMY_5=5;
	int ENEMY_6=6;
	int ENEMY_7=7;
	int ENEMY_8=8;
	int ENEMY_9=9;
	int ENEMY_10=10;
	int ENEMY_11=11;
	int ENEMY_12=12;
	int ENEMY_13=13;
	
	
	int ROLE_BASE_VAL=120;
	
	int ROLE_UPLEV_VAL=121;
	int UPLEV=0;
	int ROLE_WIDTH=35;
	
	int S1_ROLE_POS_1_X=113;int S1_ROLE_POS_1_Y=119;
	int S1_ROLE_POS_2_X=53;int S1_ROLE_POS_2_Y=152;
	int S1_ROLE_POS_3_X=44;int S1_ROLE_POS_3_Y=271;
	int S1_ROLE_POS_4_X=63;int S1_ROLE_POS_4_Y=336;
	int S2_ROLE_POS_1_X=229;int S2_ROLE_POS_1_Y=118;
	int S2_ROLE_POS_2_X=124;int S2_ROLE_POS_2_Y=194;
	int S2_ROLE_POS_3_X=40;int S2_ROLE_POS_3_Y=288;
	int S2_ROLE_POS_4_X=49;int S2_ROLE_POS_4_Y=380;
	int S3_ROLE_POS_1_X=112;int S3_ROLE_POS_1_Y=191;
	int S3_ROLE_POS_2_X=36;int S3_ROLE_POS_2_Y=232;
	int S3_ROLE_POS_3_X=83;int S3_ROLE_POS_3_Y=335;
	int S3_ROLE_POS_4_X=39;int S3_ROLE_POS_4_Y=365;
	int S4_ROLE_POS_1_X=74;int S4_ROLE_POS_1_Y=114;
	int S4_ROLE_POS_2_X=135;int S4_ROLE_POS_2_Y=185;
	int S4_ROLE_POS_3_X=66;int S4_ROLE_POS_3_Y=371;
	int S4_ROLE_POS_4_X=41;int S4_ROLE_POS_4_Y=405;
	int S5_ROLE_POS_1_X=104;int S5_ROLE_POS_1_Y=221;
	int S5_ROLE_POS_2_X=34;int S5_ROLE_POS_2_Y=323;
	int S5_ROLE_POS_3_X=85;int S5_ROLE_POS_3_Y=382;
	int S5_ROLE_POS_4_X=35;int S5_ROLE_POS_4_Y=418;
	int S6_ROLE_POS_1_X=118;int S6_ROLE_POS_1_Y=157;
	int S6_ROLE_POS_2_X=163;int S6_ROLE_POS_2_Y=219;
	int S6_ROLE_POS_3_X=35;int S6_ROLE_POS_3_Y=283;
	int S6_ROLE_POS_4_X=67;int S6_ROLE_POS_4_Y=373;
	
	int SLEEPTIME=100;
	int BIGCORSSCNT=6;
	int LASTBATCH=20;
	int SMALLCORSSCNT=5;
	
	int RED_FLAG=1;
	int YELLOW_FLAG=2;
	int BULLET_SINGLE=1;
	int BULLET_GROUP=2;
	
	byte GAME_TIP_QUIT=28;
	byte GAME_TIP_BUY_YB=18;
	byte GAME_PAUSE=7;
	byte GAME_MOVE=3;
	byte GAME_OVER=10;
	byte GAME_UPLEV_DEL=27;
	byte GAME_RELIVE=33;
	byte GAME_CHOOSE_TOATK_MENU=26;
	byte GAME_JIESUAN=30;
	byte GAME_YB_SJK=32;
	byte GAME_YB_BAOSHI=31;
	boolean ON=true;
	boolean OFF=false;
	/**
	 * "|" and "*" are regular-expression metacharacters, so String.split needs them escaped, e.g.
	 * "\\|".
	 */
	String SPACE="#";
	String DATA_SPACE="|";
	String DATA_SPACE2="*";
	String DATA_SPACE3="-";
	int DELROLE=1;
	byte GAME_SENCE_LOAD=17;
	byte GAME_STATE_PAY=21;
	byte GAME_SC=29;
	byte GAME_TYPE_LIB_PAYMENT_WAITING=22;
	//充值选择光点坐标
	int POS_1=190;
	int POS_2=243;
	int POS_3=296;
	int POS_4=349;
	int POS_5=402;
	int POS_6=455;
	int POS_0_X=80;int POS_0_Y=60;
	int POS_1_X=80;int POS_1_Y=225;
	int POS_2_X=220;int POS_2_Y=220;
	int POS_3_X=280;int POS_3_Y=80;
	int POS_4_X=460;int POS_4_Y=90;
	int POS_5_X=450;int POS_5_Y=240;
	
	int HZ_GAME=10;
	int START_POS=50;
	int RELIVE_10=10;
	int YUANBAO_BAOSHI_8=8;
	int SHENGJIKA_9=9;
	int SHENSHESHOUDAO_7=7;
	int TANUBAODAN_5=5;
	int DOUZHITIANFAN_2=2;
	/**
	 * BULT_DANGONG and BULT_SHI to BULT_BAO use 1 to 6 like HX_GONG to HX_BAO, and BULT_BING 7 and
	 * BULT_BIAO 8 match HX_BING and HX_BIAO.
	 */
	int BULT_SHI=2;	
	int BULT_HUO=3;
	int BULT_CHONG=4;	
	int BULT_DIAN=5;
	int BULT_BAO=6;	
	int BULT_BING=7;
	int BULT_BIAO=8;	
	int BULT_DANGONG=1;
	int JF_50=2;
	int RMB_10=0;
	int RMB_5=1;
	
}
