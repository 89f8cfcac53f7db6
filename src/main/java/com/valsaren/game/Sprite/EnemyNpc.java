/*
 * Sets up an enemy's stats from two script tables (base values by id and additions per level),
 * then drives it each game update through a start delay, movement states, the ice slow and attacks
 * on the tower once it is on the attack slope. LoadEnemyNpcProperty fills the static tables.
 * InitEnemyValByLev reads them through GetEnemyBaseVal and GetEnemyAllVal and writes the final m_
 * fields. update calls EnemyAttack, which switches state and lowers GEngine's tower life. DoDie,
 * guarded by isCalcDie, counts the kill, adds score and rewards and queues flash animations, while
 * paint draws a scaled health bar and boss marks over the sprite.
 */
package com.valsaren.game.Sprite;

import com.valsaren.game.base.Drawer;
import com.valsaren.game.base.ExcelRead;
import com.valsaren.game.base.ImgManager;
import com.valsaren.game.logic.GEngine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class EnemyNpc extends BattleNpc {
	
	//信息
	private int _id_base,_lev_base,_life_base,_speed_base,_attack_base,_atkSpd_base,_goldCoin_base,_demond_base;
	private String _name;
	/**
	 * Guards DoDie so the kill count, score and rewards are applied only once per enemy.
	 */
	public boolean isCalcDie = false;
	public int m_goldCoin = 0,m_demond = 0;
	private int _life_Add,_atk_Add,_gdCn_Add;
	//Excel文件
	public static ExcelRead enemyBaseValFile = null;
	public static ExcelRead enemyUpLevFile = null;
	public int AI_score;//综合得分
	private int batchId;//出场id
	public int bloodX,bloodY;
	/**
	 * Delay before the enemy acts; once the first-batch wait is over, update lowers it by one
	 * every 11 calls.
	 */
	public int startTimer = 10;
	private int tempTimer = 0;
	private int atkTimer,prior;
	public boolean isAtked = false;
	public boolean isDie = false;
	public boolean isArrivedAtkPos = false;
	private boolean playOk = false;
	public static Image hpBg= null;
	public static Image hp = null;
	public static int bdWidth;
	public static int bdHeight;
	public int aroundEnemyHpAll = 0;//周围敌人的血量总和
	public int aroundEnemySpdAll = 0;//周围敌人的移动速度总和
	public int colderTimer = 0;//寒冰减速计时
	private int colderSpd;//减速前的移动速度
	public int sc_baseScore = 0;//sc模式敌人基础分数
	
	public EnemyNpc(String sName,String iName){
		super(sName,iName);
	}
	
	
	//初始化信息
	private void InitBaseVal(){
		_id_base = 0;
		_name = "";
		_lev_base = 0;
		_life_base = 0;
		_speed_base = 0;
		_attack_base = 0;
		_atkSpd_base =	0;
		_goldCoin_base = 0;
		_demond_base = 0;
		_life_Add = 0;
		_atk_Add = 0;
		_gdCn_Add = 0;
	}
	
	public void SetBatchId(int p_id){
		batchId = p_id;
	}
	
	public int GetBatchId(){
		return batchId;
	}
	
	//通过参数直接设置敌人
	public void InitEnemyVal(int p_id,String p_name,int p_life,int p_maxLife,int p_level,int p_speed,int p_atk,int p_atkSpd){
		m_id = p_id;
		m_name = p_name;
		m_life = p_life;
		m_maxLife = p_maxLife;
		m_level = p_level;
		move_spd = p_speed;
		m_atk = p_atk;
		m_atkSpd = p_atkSpd;
	}
	
	//通过等级和id设置敌人
	public void InitEnemyValByLev(int p_id,int p_level){
		// Zeroes the cached table values before each lookup; if the base lookup fails only the log
		// is written and the m_ stats keep what they had.
		InitBaseVal();
		if(GetEnemyBaseVal(p_id)){
			CalcCurLevVal(p_id,p_level);
		}
		else{
			 GEngine.log("读取脚本获取NPC失败: id:" + p_id + "lev:" + p_level);
		}
	}
	
	public void SetStartTimer(int p_time){
		this.startTimer = p_time;
	}
	
	//通过ID和等级查询NPC的升级信息
		private boolean GetEnemyUpLevVal(int p_id){
			// RestIndex is called before the loop, which reads one line per pass through
			// GetLineValue and matches the first column against the id; rows with an empty id are
			// skipped.
			enemyUpLevFile.RestIndex();
			for ( int i = 0; i < enemyUpLevFile.sVector.size(); ++i ) {
				String[] m_para = ExcelRead.split( enemyUpLevFile.GetLineValue(), "|" );
				for (int j = 0; j < m_para.length; ++j ) {
					if (m_para[0] != null && !(m_para[0].equals(""))) {
						if ( GEngine.getInt(m_para[0])==p_id ) {
							_id_base = GEngine.getInt(m_para[0]);
							// Columns 1 to 3 hold the additions per level for life, attack and
							// gold coin.
							_life_Add = GEngine.getInt(m_para[1]);
							_atk_Add = GEngine.getInt(m_para[2]);
							_gdCn_Add = GEngine.getInt(m_para[3]);	
							GEngine.log("找到该级别敌人数值");
							return true;
						} 	
					}
				}
			}
			return false;
		}

	//通过ID获取敌人基本属性值
	private boolean GetEnemyBaseVal(int p_id){
		// Base row columns are id, name, level, life, speed, attack, attack speed and gold coin;
		// false is returned when no row matches.
		enemyBaseValFile.RestIndex();
		for ( int i = 0; i < enemyBaseValFile.sVector.size(); ++i ) {
			String[] m_para = ExcelRead.split( enemyBaseValFile.GetLineValue(), "|" );
			for (int j = 0; j < m_para.length; ++j ) {
				if (m_para[0] != null && !(m_para[0].equals(""))) {
					if ( GEngine.getInt(m_para[0])==p_id ) {
						_id_base = GEngine.getInt(m_para[0]);
						_name = m_para[1];
						_lev_base = GEngine.getInt(m_para[2]);
						_life_base = GEngine.getInt(m_para[3]);
						_speed_base = GEngine.getInt(m_para[4]);
						_attack_base = GEngine.getInt(m_para[5]);
						_atkSpd_base = GEngine.getInt(m_para[6]);
						_goldCoin_base = GEngine.getInt(m_para[7]);
						return true;
					} 
				}
			}
		}	
		return false;
	}
	
	//获取敌人的所有属性值
	private void GetEnemyAllVal(int p_id,int p_level){
		int i_life = 0;//生命初始值和升级增值的总和
		int i_goldCoin = 0;//金币初始值和升级增值的总和
		int i_atk = 0;//攻击初始值和升级增值总和
		//如果等级大于1，查询升级属性增值
		if(p_level > 1){
			//查询升级属性增值
			if(GetEnemyUpLevVal(p_id)){
				// Each level above 1 adds one step: life base 100 with an addition of 20 at level
				// 3 gives 100 + 2*20 = 140, and gold is worked out the same way.
				i_life = _life_base + (p_level -1)*_life_Add;
				i_goldCoin = _goldCoin_base + (p_level -1)*_gdCn_Add;
				// Attack gets the full (level-1) bonus only on odd levels and the base attack on
				// even ones, so base 10 with addition 3 gives 16 at level 3 but 10 at level 4.
				if(p_level % 2 != 0)
					i_atk =  _attack_base + (p_level -1)*_atk_Add;//攻击隔一级增加
				else
					i_atk =  _attack_base;
			}else{
				// With no upgrade row for this id, the base values are used whatever the level.
				i_life = _life_base;
				i_atk =  _attack_base;
				i_goldCoin = _goldCoin_base;
			}
		}else{//等级小于等于1，则使用基础属性值
			i_life = _life_base;
			i_atk = _attack_base;
			i_goldCoin = _goldCoin_base;
		}	
		// In SHENGCUN_MODE the gold reward per enemy is capped at 12.
		if(GEngine.gameMode == SHENGCUN_MODE && i_goldCoin > 12)
			i_goldCoin = 12;
		//使用基础属性值和计算所得属性的最终数据
		SetValByBaseValAndLev(_id_base,_name,i_life,i_life,p_level,i_atk,i_goldCoin);
	}
	//计算当前等级下的敌人参数值
	private void CalcCurLevVal(int p_id,int p_level){
		GetEnemyAllVal(p_id,p_level);
	}	
	//设置最终值
	private void SetValByBaseValAndLev(int p_id,String p_name,int p_life,int p_maxLife,int p_level,int p_atk,int p_goldCoin){
		m_id = p_id;
		m_name = p_name;
		m_life = p_life;
		m_maxLife = p_maxLife;
		m_level = p_level;
		// Speed and attack speed always come from the base row, not from the level.
		move_spd = _speed_base;
		m_atk = p_atk;
		m_atkSpd = _atkSpd_base;
		m_goldCoin = p_goldCoin;
	}
	public EnemyNpc CopyEnemyNpc(EnemyNpc p_enemy){
		EnemyNpc e_newEnemy = null;
		if(p_enemy == null){
			GEngine.log("源对象为空");
		}else{
			// Returns null when the source is null; only the eight values InitEnemyVal takes are
			// copied, so gold, batch id, timers and flags start at their defaults.
			e_newEnemy = new EnemyNpc(p_enemy.spxName,p_enemy.imageName);
			e_newEnemy.InitEnemyVal(p_enemy.m_id,p_enemy.m_name,p_enemy.m_life,p_enemy.m_maxLife,p_enemy.m_level,p_enemy.move_spd,p_enemy.m_atk,p_enemy.m_atkSpd);
		}
		return e_newEnemy;
	}
	
	public void paint(Graphics g){
			// The health bar is drawn before the sprite; ids 11 and 13 get boss_mark 98 px above
			// the position, id 12 gets it 83 px above.
			DrawBlood(g);
			//boss标识
			if (m_id == 11 || m_id == 13)
				g.drawImage(GEngine.boss_mark, getX()-13, getY() - 98, g.TOP|g.LEFT);//描绘boss标识
			if (m_id == 12)
				g.drawImage(GEngine.boss_mark, getX()-13, getY() - 83, g.TOP|g.LEFT);//描绘boss标识
		super.paint(g);
	}
	
private void DrawBlood(Graphics g){
		
		// The bar starts 30 px left of the sprite; its size comes from hpbg.png, loaded once into
		// static fields shared by all enemies.
		bloodX = getX()-30;
		bloodY = getY();
		if(hpBg==null)
			hpBg=ImgManager.getImageByName("/npc/hpbg.png");
		
		bdWidth = hpBg.getWidth();
		bdHeight = hpBg.getHeight();

		if(hp==null)
			hp=ImgManager.getImageByName("/npc/hp.png");
		
		// Nothing is drawn at zero or negative life.
		if(this.m_life > 0){
			g.drawImage(hpBg,bloodX,bloodY,g.TOP|g.LEFT);
			if(m_life >= m_maxLife){
				g.drawImage(hp,bloodX,bloodY,g.TOP|g.LEFT);
			}else{
				// Fill width scales with remaining life: a bar 60 wide with life 25 of 100 gives w
				// = 15, cut from the left edge of hp.png.
				int w=bdWidth*this.m_life/this.m_maxLife;
				Drawer.drawRegion(g, hp, 0, 0, w, bdHeight, 
						bloodX, bloodY);
			}
		}
	}

public void ColderStart(){
	// The slow lasts 200 updates. Speed is halved but kept at least 1, so 3 becomes 1; its end
	// restores the speed from before the slow, also after a second slow.
	if(colderTimer <= 0)
		colderSpd = this.move_spd;
	this.colderTimer = 200;//减速计时
	this.move_spd = (int)(0.5*this.move_spd);
	if(move_spd < 1)
		move_spd = 1;
}

/**
 * Runs once per update; when the countdown reaches exactly 0 the speed saved by ColderStart is put
 * back.
 */
private void ColderDo(){
	if(colderTimer > 0){
		colderTimer--;
		if(colderTimer == 0){
			this.move_spd = colderSpd;
		}
	}
	
}
	
	public void update(){
		// Nothing happens until GEngine.firstBatchWaitTime has run out.
		if (GEngine.firstBatchWaitTime <= 0){
			if (startTimer > 0){
				// tempTimer counts from 0 to 10 and then resets, so startTimer drops once per 11
				// calls and a startTimer of 10 holds the enemy for 110 calls.
				if (tempTimer < 10){
					tempTimer++;//临时计时器
				}else{
					tempTimer = 0;
					startTimer--;//初始计时器
				}
				return;
			}
			super.update();
			ColderDo(); //寒冰发出效果减速效果
			if(!isDie)
				EnemyAttack();//敌人攻击方法
			// STATE_DIE is set by DoDie. The sprite is hidden once the death animation
			// finishes.
			if(state == STATE_DIE && !animOver){
				EnemySetFrame();
				if(animOver)
					this.setVisible(false);
			}
			// After any animation ends, the enemy returns to STATE_STAND at the attack position and to
			// STATE_MOVE otherwise.
			if(isArrivedAtkPos){
				if(animOver && state != STATE_STAND)
					setSate(STATE_STAND);
			}else{
				if(animOver && state != STATE_MOVE)
					setSate(STATE_MOVE);
			}
			
			// animOver stays false while an animation plays; EnemySetFrame sets it at the last
			// frame.
			if(!animOver)//没有播放完，则往下播放
				EnemySetFrame();
		}
		
	}
	
	private void EnemySetFrame(){
		// Does not step the frame itself; it only detects the last frame of the sequence, wraps to
		// frame 0 and sets animOver.
		int nFrame = getFrame();
		int len = getSequenceLength();
		if(nFrame >= len -1){
			nFrame = 0;
			animOver = true;
		}
		this.setFrame(nFrame);
	}
	//检测NPC是否到达攻击位置
	private boolean CheckArrivedAtkPos(){
		// The attack region is y < 690 - 2x; for x = 200 the limit is y < 290.
		if(y < (x - 5)*(-2) + 480 + 200){//踏上坡的判定，敌人攻击
			return true;
		}
		return false;
	}
	
	private void EnemyAttack(){
		// Re-evaluated every update and also read by update to choose STATE_STAND or STATE_MOVE.
		isArrivedAtkPos = CheckArrivedAtkPos();
		if(isArrivedAtkPos){//进入攻击范围
			// Between hits the enemy waits m_atkSpd/100 updates: with m_atkSpd 1500, 15 waiting
			// calls pass and the 16th strikes, then atkTimer starts again at 0.
			if(atkTimer < m_atkSpd / 100){//攻击间隔判断
				if(animOver)
					setSate(STATE_STAND);
				
				atkTimer++;
			}else{
				atkTimer = 0;
				setSate(STATE_ATK);
				//对城墙造成伤害
				int towerLife = GEngine.GetTowerLife();
				if(towerLife > 0){
					GEngine.SetTowerLife(towerLife - m_atk);
				}
				
			}
		}
	}
	
	/**
	 * Loads both tables and must run before InitEnemyValByLev; it always returns true.
	 */
	public static boolean LoadEnemyNpcProperty(){
		//基础数据表
		enemyBaseValFile = new ExcelRead();
		enemyBaseValFile.readScript(ENEMY_BASE_VAL, true);
		//升级属性力
		enemyUpLevFile = new ExcelRead();
		enemyUpLevFile.readScript(ENEMY_UPLEV_VAL, true);
		return true;
	}
	
	//敌人死亡处理
	public void DoDie(){
		if(!isCalcDie){
			isCalcDie = true;
			
				GEngine.killEnemyCnt++;
				//杀敌计算
				if(GEngine.gameMode == SHENGCUN_MODE){
					if(m_id <= 10){
						GEngine.new_score_sc += sc_baseScore + (m_level - 1)*5;
					}else if(m_id >=11 && m_id <=13){
						GEngine.new_score_sc += sc_baseScore + (m_level - 1)*50;
					}
					
				}
				
			isDie = true;
			setSate(STATE_DIE);
			// Gold and m_demond rewards above 0 are added through GEngine, each with its own
			// flash; the DIE_FLASH is queued in every case.
			if(m_goldCoin > 0){
				GEngine.AddGoldCoin(m_goldCoin);
				AnimalPlay tmpAni = new AnimalPlay(GOLDCOIN_FLASH);
				tmpAni.Start(x, y);
				GEngine.goldCoinArr.addElement(tmpAni);
				
			}
			
			if(m_demond > 0){
				GEngine.AddDemond(m_demond);
				AnimalPlay tmpAni = new AnimalPlay(DEMOND_FLASH);
				tmpAni.Start(x, y - 40);
				GEngine.demondArr.addElement(tmpAni);
			}
			//死亡闪动的星星
			AnimalPlay tmpAni = new AnimalPlay(DIE_FLASH);
			tmpAni.Start(x, y - 40);
			GEngine.dieFlashArr.addElement(tmpAni);
		}
	}
	
	//--------------------------AI相关--------------------------
	public int Get_AIScore(int p_roleAtk,int p_arrivedTimeParam,int p_lifeParam,int p_dpsParam){
		// Sum of five parts, each with a factor of 1 or 2: prior*20; 30, or 60 when role attack is
		// 10 or more; the arrival parameter, doubled when (x-140)/move_spd is 5 or less; the life
		// parameter, doubled at life 30 or less; and the dps parameter, doubled when
		// m_atk/m_atkSpd is 5 or more.
		int factor = 1;
		//优先级
		int priorScore = this.prior * 20;
		//根据攻击平均伤害，影响敌人优先级
		if(p_roleAtk < 10)
			factor = 1;
		else
			factor = 2;
		int roleAtkScore = factor * 30;
		//到达你防守的战略点时间
		if((int)(((float)(this.x - 140))/move_spd) > 5)
			factor = 1;
		else
			factor = 2;
		int arrivedTimeScore = factor * p_arrivedTimeParam;
		//生命
		if(this.m_life > 30)
			factor = 1;
		else
			factor = 2;
		int lifeScore = factor * p_lifeParam;
		//攻击平均攻击和攻速
		if((float)(this.m_atk)/ (float)this.m_atkSpd < 5)
			factor = 1;
		else
			factor = 2;
		int dpsScore = factor * p_dpsParam;
		this.AI_score = priorScore + roleAtkScore + arrivedTimeScore + lifeScore + dpsScore;
		return AI_score;
	}
	
	public int getArrivedTime(){
		// jd_x is where the line y = 660 - 2x meets the current y; y = 300 gives 180, and with x =
		// 300 and speed 4 the result is t = 30; values under 5 are returned as 0.
		int jd_x = (this.y - 480 -180)/-2;
		int t = (int)(((float)(this.x - jd_x))/this.move_spd);
		if(t < 5)
			t = 0;
		return t;
	}
	
	public float getDPS(){
		// Attack divided by attack speed, then by 1000.
		return (float)this.m_atk / (float)this.m_atkSpd / 1000;
	}
	
	public int getHP(){
		return this.m_life;
	}
}
