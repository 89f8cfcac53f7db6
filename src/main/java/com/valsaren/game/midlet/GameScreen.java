/*
 * Runs the game on a full-screen canvas, with one thread that loops through update and, when
 * isRunRepaint is set, rePaint about every 100 ms. A byte game state chooses what update, paint
 * and key handling do. keyPressed turns platform key codes into bit masks through getKeyMask and
 * stores them in static fields, which isKeyPressed and isKeyHeld read. setState runs each
 * transition. Picking a play mode goes through STATE_LOAD, which stores the chosen mode in
 * lastState so that LoadGame can build the GEngine on the next tick. onCommonResult takes result
 * callbacks and writes what they return into static fields here and in GEngine.
 */
package com.valsaren.game.midlet;

import android.util.Log;

import com.valsaren.game.base.Drawer;
import com.valsaren.game.logic.DrawFrame;
import com.valsaren.game.logic.GEngine;
import com.valsaren.game.logic.IConstance;
import com.valsaren.game.logic.Script;
import com.valsaren.jme.lib.main.CommonMain;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Ticker;

/**
 * The screen size, key codes and mode constants used unqualified below come from IConstance.
 */
public class GameScreen extends Canvas implements Runnable,IConstance
{
	/**
	 * State codes are distinct bytes that setState, update, rePaint and paint each switch on, so a
	 * new state needs a case in every switch that should handle it.
	 */
	public static final byte STATE_STARTUP = 1;
	public static final byte STATE_MENU = 2;
	// 设置
	public static final byte STATE_SETTING = 4;
	// 游戏说明
	public static final byte STATE_SYSTEMDES = 5;
	// 关于我们
	public static final byte STATE_ABOUT = 6;
	
	public static final byte STATE_EXIT = 7;
	
	
	// 闯关模式
	public static final byte STATE_CHUANGUAN = 8;
	public static final byte STATE_SHENGCUN = 9;

	public static final byte STATE_LOAD = 10;
	// 载入画面
	public static final byte STATE_LOGO = 11;
	
	public static final byte STATE_PAIHANGBANG = 12;
	/**
	 * Number of main menu entries; updataMenu wraps selectIndex within 0 to MENU_SIZE-1 and acts
	 * on indexes 0 through 4.
	 */
	public static final byte MENU_SIZE = 5;


	public GEngine ge;
	/**
	 * gameState is the state being run and drawn; lastState keeps the play mode picked while
	 * STATE_LOAD is shown, and LoadGame reads it.
	 */
	private byte gameState;
	private byte lastState;
	public GameMidlet midlet;
	
	public int width, height;
	
	private Thread thread;
	/**
	 * Static flags that the loop reads on every pass; isPause is set from hideNotify and cleared
	 * from showNotify.
	 */
	private static  boolean isRun, isPause;
	/**
	 * Monitor that run waits on while paused and that reStart notifies.
	 */
	private  Object objclock = new Object();
	/**
	 * When true, run calls rePaint after each update; the menu, startup and exit transitions clear
	 * it, and loading a mode or showing the leaderboard sets it.
	 */
	public static boolean isRunRepaint;
	
	
	public static GameScreen instance;

	
	public GameScreen(GameMidlet _midlet) {
		super();
		midlet = _midlet;
		setScreen(SCREEN_FULL_WIDTH,SCREEN_FULL_HEIGHT);
		setFullScreenMode(true);
		
		// The size is fixed to the full-screen constants rather than read from the canvas.
		width = SCREEN_FULL_WIDTH;
		height = SCREEN_FULL_HEIGHT;
		instance = this;
	}
   public static String[]data;
   public static Vector markList;

	public static String saveGameStr;
	/**
	 * keyHeld is a bit mask of keys down; keyPressed is the mask of the last press until
	 * isKeyPressed consumes it.
	 */
	public static int keyHeld;
	public static int keyPressed;
	public static long used_mem = 0, max_mem = 0;// 内存
	private long runTime, runTimeU;//运行时间
	public static int nowSelectRmsIndex;
	public static String readScore,readRank;


	/**
	 * The thread is created and started once; a later start (the activity resuming) keeps it.
	 */
	public void start() {
		if(thread == null)
		{
			thread = new Thread(this);			
			thread.start();
		}
	}

	/**
	 * Called only from the exit transition; once ge is null, rePaint and paint skip drawing for
	 * the play states.
	 */
	public void free()
	{
		
		if(GEngine.instance!=null){
			GEngine.instance.free();			
		}

		if(ge!=null){
			ge=null;				
		}
		if(DrawFrame.instance!=null){
			DrawFrame.instance.free();
			DrawFrame.instance=null;				
		}
		if(Script.instance!=null){			
			Script.instance=null;
		}
		
		System.gc();
	}
	/**
	 * 按加载前选择的模式创建游戏引擎
	 */
	private void LoadGame() {
		// Runs on every tick in STATE_LOAD and, through the fall-through in update, in STATE_LOGO;
		// while lastState is still its initial 0, neither branch matches and nothing loads.
		if(lastState==STATE_CHUANGUAN){
			DrawFrame.getIntance().initGameImg();			
			GEngine.isRepaintScreen=1;
	        isRunRepaint=true;
			// The old engine reference is dropped and collected before the new engine is built, so
			// both never have to fit in memory together.
			ge=null;
			System.gc();
		    ge = new GEngine(midlet);		   
			ge.PraseReadStr();
			ge.CrossReset();
			ge.init();
			// gameState is assigned directly, without setState, so the transition code does not
			// run again; update no longer reaches STATE_LOAD, so the engine is built only once.
			gameState=lastState;
		}else if(lastState==STATE_SHENGCUN ){
			DrawFrame.getIntance().initGameImg();			
			GEngine.isRepaintScreen=1;
			isRunRepaint=true;
			ge=null;
			System.gc();
			ge = new GEngine(midlet);
			ge.PraseReadStr();
			System.out.println("读取的最高分:"+GEngine.old_HeighestScore_sc);
		    ge.init();
	
			gameState=lastState;
		}

		
	}
	public void setState( byte _state ) {
		// Asking for the current state does nothing; setState(STATE_MENU) while already in the
		// menu does not reload coin data or the menu images.
		if ( gameState != _state ) {
			switch( _state ) {
				case STATE_LOGO:
					CommonMain.doGameBegin();
					// Resets the tick count that update uses to leave the logo after ten ticks.
					logoTime = 0;
					break;
				case STATE_STARTUP:
					logo = null;
					System.gc();
					isRunRepaint=false;
					break;
				case STATE_MENU:
					// Load failures are swallowed, so the menu is still entered.
					try {
						CommonMain.doGameCoinLoad();
						
						DrawFrame.getIntance().initFpImg();
					} catch (Exception e) {
					}
					nowSelectRmsIndex=0;
					isRunRepaint = false;
					break;
				case STATE_SETTING:										
					break;
				case STATE_SYSTEMDES:
					break;
				case STATE_ABOUT:
					break;
				// Exit sequence: draw the exit screen, free the engine and drawing data, then end
				// the MIDlet; gameState is set to STATE_EXIT only after all of this returns.
				case STATE_EXIT:
					 //释放GAME_CANVAS
					try
					{
						Thread.sleep(100);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					isRunRepaint=false;
					rePaint();											
					free();					
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					midlet.exitGame();
					break;
				case STATE_LOAD:
					
				break;
				case STATE_CHUANGUAN:
					try {
						CommonMain.doDataLoad();

					} catch (Exception e) {}
					// Example: choosing mode 0 from the menu sets lastState to STATE_CHUANGUAN and
					// gameState to STATE_LOAD, then returns early, skipping the assignment at the
					// end; the next update calls LoadGame.
					lastState = _state;
		            gameState = STATE_LOAD;
		            GEngine.gameMode = CHUANGGUAN_MODE;
		            repaint();
					return;
				case STATE_SHENGCUN:
					try {
						CommonMain.doDataLoad();
					
					} catch (Exception e) {}
					lastState = _state;
					gameState = STATE_LOAD;
					GEngine.gameMode = SHENGCUN_MODE;					
					repaint();
					return;
				case STATE_PAIHANGBANG:
					try
					{																	   
						CommonMain.doMarkLoadList(10, 1);		
					}
					catch (Exception e)
					{
					}
					break;		
			}
			
			switch(gameState) {
				case STATE_STARTUP:
					break;
			}
			
			// rePaint runs after the assignment so the new state is the one drawn.
			gameState = _state;
			rePaint();			
		}
	}

	
	public void toPause(){
		isPause = true;
	}
	
	/**
	 * Notifies only when paused, so an extra showNotify has no effect.
	 */
	public void reStart(){
		if(isPause) {
			isPause = false;
			synchronized(objclock){
				objclock.notify();
			}
		}
	}
		
	/**
	 * Keeps a frame at least 100 ms long: if update and repaint take 30 ms, the thread sleeps 70;
	 * if they take 120, it does not sleep.
	 */
	public void run() {
		isRun = true;
		isPause = false;
		long start;
		while(isRun){
			start = System.currentTimeMillis();
			update();
			
			// Time spent in update alone, measured before the repaint.
			runTimeU = System.currentTimeMillis() - start;
			
			if(isRunRepaint){
				rePaint();
			}
			runTime =  System.currentTimeMillis() - start;
			if(runTime<100){
				try {
					Thread.sleep(100 - runTime);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The pause is checked after the frame's sleep, so a frame that has started always
			// finishes first.
			if(isPause){

						synchronized(objclock){
						try {
							// Read again under the lock: a reStart since the check above has
							// already cleared it, and its notify would be lost.
							while(isPause)
								objclock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
				}
			}
		}
	}
	/**
	 * STATE_LOAD has no case here; the load screen is drawn through the plain repaint called in
	 * setState.
	 */
	public void rePaint(){
		switch (gameState) {
		case STATE_MENU:
		case STATE_SETTING:
		case STATE_SYSTEMDES:
		case STATE_ABOUT:
		case STATE_EXIT:
		case STATE_LOGO:
		case STATE_STARTUP:
		case STATE_PAIHANGBANG:		
		
			repaint(0, 0, SCREEN_FULL_WIDTH, SCREEN_FULL_HEIGHT);
			break;
		
		case STATE_CHUANGUAN:
		case STATE_SHENGCUN:
			if(ge!=null){
			   rePaintGEngine();
			}
			break;
		}
			
	}

	/**
	 * A partial repaint takes priority over a full one; an engine rectangle at (0,0) of size 100
	 * by 50 repaints the canvas area at (19,20) with the same size.
	 */
	public void rePaintGEngine() {
        if (GEngine.partRepaint ) 
            {
         	System.gc();
         	// The flag is cleared before the request, so each partial repaint is served only once.
         	GEngine.partRepaint = false;		 		
         	repaint(GEngine.part_rect_x+19, GEngine.part_rect_y+20, GEngine.part_rect_width, GEngine.part_rect_height);
         	// serviceRepaints blocks until paint has run, so the drawing time falls inside the
         	// frame that run measures.
         	serviceRepaints();

            }		
		else if (
				GEngine.isRepaintScreen>0 || 
				GEngine.isRepaintRoleList > 0 ||
				GEngine.isRepaintMapName > 0)
		{
					System.gc();
					repaint(0, 0, SCREEN_FULL_WIDTH, SCREEN_FULL_HEIGHT);
					serviceRepaints();

		} else if (GEngine.isRepaintMap > 0)
		{
					System.gc();
					repaint(0, 0, SCREEN_FULL_WIDTH, SCREEN_FULL_HEIGHT);
					serviceRepaints();
		}

	}
	/**
	 * Raw code of the last key seen by getKeyMask, on release as well as on press.
	 */
	public int pressKeyVal = 0;
	public void keyPressed( int keyCode ){
		System.out.println("按下keyCode= "+keyCode);
		int keyMask = getKeyMask(keyCode);
		System.out.println("按下keytmp= "+keyMask);
		keyHeld = 0;
		// The mask replaces keyHeld instead of adding to it, so a new press drops bits still held
		// from an earlier key.
		keyHeld = keyMask;
		keyPressed = keyMask; 
		
		// Menu-type states act on the key at once on the event thread; the play states do nothing
		// here and leave the stored masks to be read later through isKeyPressed and isKeyHeld.
		switch(gameState) {
			
			case STATE_CHUANGUAN:
			case STATE_SHENGCUN:
				if(ge == null)
				  break;
				break;
			case STATE_MENU:
				updataMenu();
				rePaint();
				break;
			case STATE_SETTING:
				updataSTATE_SETTING();
				rePaint();
				break;
			case STATE_SYSTEMDES:
				updataSTATE_SYSTEMDES();
				rePaint();
			  break;
			case STATE_ABOUT:
				updataSTATE_ABOUT(); 
				rePaint();
			  break;
			case STATE_PAIHANGBANG:
				updataSTATE_PAIHANG(); 
				rePaint();
				break;
		}
	}

	public void keyReleased( int keyCode ) {

		int keyMask = getKeyMask(keyCode);
		// Clears only this key's bit; an unmapped key gives mask 0 and changes nothing.
		keyHeld &= ~keyMask;
	}

	/**
	 * Matches the whole mask exactly and consumes it: with keyPressed equal to C_KEY_UP, the first
	 * isKeyPressed(C_KEY_UP) returns true and the second returns false, so one press gives one
	 * action.
	 */
	public static boolean isKeyPressed(int code) {
		boolean b = false;
		
		if(keyPressed == code){
			b = true;
		}
		
		if(b) keyPressed = 0;
		
		return b;
	}
	
	public static boolean isKeyHeld(int code) {
		return (keyHeld & code) != 0 ;
	}

	/**
	 * Checks explicit codes first, then the canvas game action, then the star key and 66; any
	 * other code maps to 0.
	 */
	private int getKeyMask( int keyCode ) {
		pressKeyVal = keyCode;
		switch (keyCode) {

		case Canvas.KEY_NUM1:
			return C_KEY_NUM_1;
		case Canvas.KEY_NUM2:

			return C_KEY_NUM_2;
		case Canvas.KEY_NUM3:
			return C_KEY_NUM_3;
		case Canvas.KEY_NUM4:
			return C_KEY_NUM_4;
		case Canvas.KEY_NUM5:
			return C_KEY_NUM_5;
		case Canvas.KEY_NUM6:
			return C_KEY_NUM_6;
		case Canvas.KEY_NUM7:
			return C_KEY_NUM_7;
		case Canvas.KEY_NUM8:

			return C_KEY_NUM_8;
		case Canvas.KEY_NUM9:
			return C_KEY_NUM_9;
		case Canvas.KEY_NUM0:
			return C_KEY_MENU;
		case KEY_CODE_SELECT:
			return C_KEY_SELECT;
		case KEY_CODE_LEFT:
			return C_KEY_LEFT;
		case KEY_CODE_UP:
			return C_KEY_UP;
		case KEY_CODE_RIGHT:
			return C_KEY_RIGHT;
		case KEY_CODE_DOWN:
			return C_KEY_DOWN;
		// 返回/软键
		case -31:
		case -7:
		case KEY_CODE_BACK:
		case KEY_CODE_CANCEL:
			return C_KEY_CANEL;
		default:
			switch (getGameAction(keyCode)) {
			case Canvas.UP:
				return C_KEY_UP;
			case Canvas.DOWN:
				return C_KEY_DOWN;
			case Canvas.RIGHT:
				return C_KEY_RIGHT;
			case Canvas.LEFT:
				return C_KEY_LEFT;
			case Canvas.FIRE:
				return C_KEY_SELECT;
			}
			switch (keyCode) {
			case Canvas.KEY_STAR:
			// 66 counts as select, the same as the star key.
			case 66:
				return C_KEY_SELECT;

			}

		}

		return 0;
	}


	
	
	/**
	 * Visibility drives the loop: showing the canvas resumes it, and hiding it pauses it.
	 */
	protected void showNotify()
	{
		reStart();
	}
	
	protected void hideNotify()
	{
		toPause();
	}

	public static void log(String str){
		if(str!=null){
			System.out.println(str);
		}

	}


	/**
	 * Counts update ticks in the logo state; ten ticks of at least 100 ms keep the logo up for
	 * about a second or more.
	 */
	private int logoTime = 0;
	private Image logo = null;

	public int times = 0;
	private long frameTime = 0;
	private long lastUpdatetime = 0;
	private int loadingTimer = 5;
	/**
	 * Help page shown, kept within 0 to 5 and not reset when the help state is entered, so help
	 * reopens on the last page viewed.
	 */
	public byte pageIdx = 0;
	
	public void update() {

		// frameTime is the time between two successive update calls.
		frameTime = System.currentTimeMillis() - lastUpdatetime;
		lastUpdatetime = System.currentTimeMillis();	
		switch(gameState) {
			case STATE_STARTUP:
				setState(STATE_MENU);
				break;
			case STATE_CHUANGUAN:
			case STATE_SHENGCUN:
				if(ge != null)
					try {
						ge.update();
					} catch (OutOfMemoryError e) {
						System.gc();
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;
			case STATE_MENU:
				rePaint();
				break;
			case STATE_LOGO:
				// The logo case has no break, so LoadGame also runs on every logo tick, including
				// the tick that moves on to the menu.
				logoTime++;
				if(logoTime ==10) setState(STATE_MENU);
			case STATE_LOAD:				
				LoadGame();
				break;
			case STATE_PAIHANGBANG:
				isRunRepaint=true;
				break;
		}
		// Asks for a collection when free memory is at or below 1,000,000 bytes.
		if ((Runtime.getRuntime().freeMemory()) <= 1000000*1)
		{
			System.gc();
		}

	}
	private int selectIndex = 0;
	public void paint(Graphics g) {
	
		Log.e("游戏状态", "现在到了stat"+gameState);
		
		switch (gameState) {
		case STATE_CHUANGUAN:
		case STATE_SHENGCUN:
		
			if(ge != null)
				try {
					ge.paint(g);
				} catch (OutOfMemoryError e) {
					System.gc();
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;
		case STATE_LOGO: {
		
			g.setColor(0xC7A774);
			g.fillRect(0, 0, SCREEN_FULL_WIDTH, SCREEN_FULL_HEIGHT);
      	if(GEngine.isGongce) {
			g.setColor(Drawer.COLOR_RED);
			g.setFont(Drawer.font_Big);
			g.drawString("公测版--VER:1.0.0.2", 320, 20, Graphics.HCENTER | Graphics.BASELINE);
			}
			
			// Loaded once and kept until STATE_STARTUP drops it.
			if(logo == null) {
				logo = Drawer.createImage("/ui/logo.png");
			}
			// A 200-pixel-wide logo lands at x (640-200)/2 = 220.
			g.drawImage(logo, (SCREEN_FULL_WIDTH - logo.getWidth()) / 2, (SCREEN_FULL_HEIGHT - logo.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);

			break;
		}

		case STATE_LOAD:
		{

			g.setColor(0xC7A774);
			g.fillRect(0, 0, SCREEN_FULL_WIDTH, SCREEN_FULL_HEIGHT);
			if(GEngine.isGongce)
			{
				g.setColor(Drawer.COLOR_RED);
				g.setFont(Drawer.font_Big);
				g.drawString("公测版--VER:1.0.0.2", 320, 20, Graphics.HCENTER | Graphics.BASELINE);
			}
			g.setColor(0x1C1C1C);
			g.setFont(Drawer.deffont);
			g.drawString("正在加载中，请稍侯...", 320, 436, Graphics.HCENTER | Graphics.BASELINE);
			// A tip index is drawn from 0 to length-1 on every paint, so the tip can change each
			// time the load screen is repainted.
			int rand = GEngine.randomInt(0, GEngine.load_tishi.length-1);
			g.drawString("小技巧提示：", 320, 233, Graphics.HCENTER | Graphics.BASELINE);
			g.drawString(GEngine.load_tishi[rand], 320, 263, Graphics.HCENTER | Graphics.BASELINE);
			g.setColor(Drawer.COLOR_WHITE);
			// The bar's bottom edge sits on the screen's bottom edge.
			g.drawImage(DrawFrame.getIntance().navbar, 0, SCREEN_FULL_HEIGHT, Graphics.BOTTOM | Graphics.LEFT);
			break;
		}
		
		case STATE_STARTUP:
			g.setColor(Drawer.COLOR_WHITE);
			g.fillRect(0, 0, SCREEN_FULL_WIDTH, SCREEN_FULL_HEIGHT);			
			g.setColor(Drawer.COLOR_BLACK);
			
			break;
		case STATE_MENU:
			// selectIndex is passed so the menu marks the current entry.
			DrawFrame.getIntance().paintFpMenu(g,selectIndex);
			break;
		case STATE_EXIT: {
			g.setColor(Drawer.COLOR_BLACK);
			g.fillRect(0, 0, SCREEN_FULL_WIDTH, SCREEN_FULL_HEIGHT);			
			
			g.setColor(Drawer.COLOR_WHITE);
			g.drawString("正在退出中，请稍侯", 320, 263, Graphics.HCENTER | Graphics.BASELINE);
			break;
		}

		case STATE_SYSTEMDES:

			DrawFrame.getIntance().paintShuoming(g, pageIdx);
			break;
		case STATE_PAIHANGBANG:
			DrawFrame.getIntance().paintPaiHang(g);
		  break;
		}
	}

	/**
	 * 游戏菜单 的功能选择
	 */
	private void updataMenu() {
		// The choice wraps around: UP from index 0 goes to 4, and DOWN from 4 goes to 0.
		if (isKeyPressed(C_KEY_UP)) {

			if (selectIndex > 0)
				selectIndex--;
			else
				selectIndex = MENU_SIZE - 1;

		}
		else if (isKeyPressed(C_KEY_DOWN)) {

			if (selectIndex < MENU_SIZE - 1)
				selectIndex++;
			else
				selectIndex = 0;
		}
		else if (isKeyPressed(C_KEY_SELECT)) {

			if (selectIndex == 0) {
				setState(STATE_CHUANGUAN);
			}else if(selectIndex == 1){
				// Survival mode cannot be chosen while isGongce is set.
				if(!GEngine.isGongce)
					setState(STATE_SHENGCUN);
			}
			else if (selectIndex == 2) {
				
				setState(STATE_PAIHANGBANG);
			}
			else if (selectIndex == 3) {
				setState(STATE_SYSTEMDES);
			}else if(selectIndex==4){
				 setState(STATE_EXIT);
			}

		}
		else if (isKeyPressed(C_KEY_CANEL)) {
			// 返回退出

			setState(STATE_EXIT);
		}

	}

	private void updataSTATE_SETTING() {
		// A select press is consumed and ignored; only cancel returns to the menu.
		if (!isKeyPressed(C_KEY_SELECT)) {
			if (isKeyPressed(C_KEY_CANEL))
				setState(STATE_MENU);
		}

	}
	private void updataSTATE_PAIHANG() {
		if (isKeyPressed(C_KEY_CANEL))
		{
			setState(STATE_MENU);
		}
		else if(isKeyPressed(C_KEY_SELECT))
		{
			setState(STATE_MENU);
		}
	}
	private void updataSTATE_SYSTEMDES() {
		if (isKeyPressed(C_KEY_CANEL)) {
			setState(STATE_MENU);
		} else if (isKeyPressed(C_KEY_SELECT)) {
			setState(STATE_MENU);
		} else if (isKeyPressed(C_KEY_DOWN)
				|| isKeyPressed(C_KEY_RIGHT)) {
			// Page stays within 0 to 5; DOWN on page 5 leaves it at 5.
			if (pageIdx < 5)
				pageIdx++;
			else
				pageIdx = 5;
		} else if (isKeyPressed(C_KEY_UP)
				|| isKeyPressed(C_KEY_LEFT)) {
			if (pageIdx>0) {
				pageIdx--;
			} else {
				pageIdx = 0;
			}
		}
	}

	private void updataSTATE_ABOUT() {
		if (isKeyPressed(C_KEY_CANEL)) {
			setState(STATE_MENU);
		}
		

	}
	private void debugInfo(Graphics g) {
		
		                    g.setClip( 0, 0, SCREEN_FULL_WIDTH, SCREEN_FULL_HEIGHT);
					used_mem = Runtime.getRuntime().totalMemory()
							- Runtime.getRuntime().freeMemory();
					// max_mem keeps the highest used-memory value seen so far.
					max_mem = (max_mem > used_mem) ? max_mem : used_mem;
					g.setColor(0xFFFFFF);
					g.drawString("used:" + used_mem, 20, 460, 0);
					g.drawString("max:" + max_mem, 20, 440, 0);
					g.drawString("本帧时间:" + frameTime, 20, 480, 0);
					System.gc();
				
	}
	
	/**
	 * content must not be null, since it is printed with toString first, and ge must not be null
	 * when connect_id is 0 with result_state 1, 2 or 3.
	 */
	public void onCommonResult(int connect_id, String connect_key, int result_state, int result_type, Object content) {
		
		System.out.println("onCommonResult:connect_id="+connect_id);
		System.out.println("onCommonResult:connect_key="+connect_key);
		System.out.println("onCommonResult:result_state="+result_state);
		System.out.println("onCommonResult:result_type="+result_type);
		System.out.println("onCommonResult:content="+content.toString());
		
		
		switch(result_state){
		   case 1:
			 // A successful charge adds coins by ge.RMB_chs: 0 adds 110, 1 or 2 adds 50, and any
			 // other value adds nothing; game state 3 is set in every case.
			 if(connect_id==0){
				 
				 if(ge.RMB_chs==0){
					 GEngine.yuanbaoNum+=110;
				 }else if(ge.RMB_chs==1){					
					 GEngine.yuanbaoNum+=50;
				 }else if(ge.RMB_chs==2){
					 GEngine.yuanbaoNum+=50;
				 }
				 
				 ge.setGameState(3);
			 }			
			 break;
		   case 2:
			 if(connect_id==0){
				 ge.setGameState(3);
				 GEngine.tishi1 = "充值失败";
			 }
			 break;
		   case 3:
			 if(connect_id==0){
				 ge.setGameState(3);
				 GEngine.tishi1 = "取消充值";
			 }
			break;
		  
		}

		// This second switch runs after the first, keyed by connect_id: 7 reads coins, 5 save
		// data, 3 the score list, 1 the score query and 2 only logs.
		switch(connect_id){																													
		  	case 7:{
		  		GEngine.yuanbaoNum = CommonMain.getCoins();
		  		GEngine.log("读档:  "+"元宝数："+GEngine.yuanbaoNum);
		  		break;
		  	}	
		  	
		case 5:
		{			
			data = CommonMain.getDataSave(); 
			if(data!=null){
				for(int i=0;i<data.length;i++){
					if(data[i]!=null){
						System.out.println(data[i]);
					}				
				}
			}

			break;
		}	
		    case 3:
		    {
		    		
		    		markList= CommonMain.getMarkList();			    				
		    	
    		 readScore = CommonMain.getMark();
    		 readRank = CommonMain.getRank();
					
		    	break;
		    }			

		case 1:{
			CommonMain.getScoreTelecom();
			break;
		}
		case 2:
			log("result_type"+result_type);
			log("result_state"+result_state);
			break;
	
		}
	}

	/**
	 * Title and ticker report null, and commands are ignored, so nothing of the Canvas title,
	 * ticker or command handling appears.
	 */
	public String getTitle() {
		return null;
	}

	public void setTitle(String title) {
		
	}

	public Ticker getTicker() {
		return null;
	}

	public void setTicker(Ticker ticker) {
		
	}

	public void addCommand(Command cmd) {
		
	}

	public void removeCommand(Command cmd) {
		
	}

	public void setCommandListener(CommandListener l) {
		
	}
}
