/*
 * Projectile that flies at a target enemy and deals damage when its explosion effect ends. After
 * Start aims it, update waits a short delay and then moves it each tick until it reaches the
 * target. On arrival it hides itself and starts the explosion. Later ticks advance the explosion;
 * when it ends, damage is applied by bullet id and isLive turns false. paint draws the explosion
 * only while the bullet is hidden.
 */
package com.valsaren.game.Sprite;

import com.valsaren.game.logic.GEngine;
import com.valsaren.game.logic.IConstance;

import javax.microedition.lcdui.Graphics;

public class Bullet extends SpriteX implements IConstance {

	private EnemyNpc destNpc;
	private int m_dir;
	private int m_speed;
	private int startAtkDis = 300;
	public int m_id;
	public int atkForce=5;
	public int atkRadius;
	private int atkMode=1;
	
	public Explosion exp;//子弹打中单位后的爆炸效果
	
	public int effect_timer = 0;
	public int effectAllTime = 30;
	
	public Bullet(String spxName, String imageName) {
		super(spxName, imageName);
		this.setVisible(false);
		SetBulletWidHei( 8 , 8 );
	}

	public void SetBultVal(int bult_id, int startDis, int mode, int radius,
			int force) {
		this.m_id = bult_id;
		this.startAtkDis = startDis;
		this.atkMode = mode;
		this.atkRadius = radius;
		this.atkForce = force;
	}
	private boolean isLive = true;
	public boolean GetBltIsLive(){
		return this.isLive;
	}
	private void Clear(){
		removeSingleSpx(exp);
		exp = null;
	}
	/**
	 * Counted down in update and not reset by Start, so the delay happens only once per Bullet
	 * object.
	 */
	private int startTimer=7;//开始飞行前的等待帧数
	public void Start(EnemyNpc destnpc, int nX, int nY, int dir, int speed) {
		this.m_speed = speed;
		this.m_dir = dir;
		this.destNpc = destnpc;
		this.setPosition(nX, nY);
		this.setAction(0);
		this.isLive = true;
	}
	public void SetBulletWidHei( int w ,int  h ){
		super.SetWidthHeight( w , h);
	}
	public void CreateExplosion( String spxName,String imageName){
		this.exp = new Explosion( spxName,imageName);

	}
	public void Stop() {
		this.setVisible(false);
		if( this.exp != null ){
			this.exp.Start(destNpc);
		}
	}

	private boolean CheckHit() {
		// Only x is compared: the bullet counts as arrived once it is within 15 pixels left of the
		// target or past it, whatever its y.
		return (x >= (destNpc.x-15));
	}

	// 判断是否击中目标
	private boolean isHitNpc() {
		boolean val = false;
		if( destNpc == null ){
			GEngine.log("子弹所射向的目标为空");
			return val;
		}
		if( CheckHit() )
			val = true;
		else
			val = false;

		return val;
	}
	public int abs(int x) {
		if (x < 0)
			return -x;
		else
			return x;
	}
	public long sqrt(long x) {
		long y = 0; // Init Y=0
		long b = 1L << 62; // Init b= (2 to power n)
									// *(the closed biggest)
		while (b > 0L) {
			if (x >= y + b) {
				x -= y + b;
				y = (y >> 1) + b;
			} else {
				y = (y >> 1);
			}
			b >>= 2;
		}
		return y;
	}

	public void FlyLogic() {
		int  x = this.getX();
		int  y = this.getY();

		if( destNpc == null)
			return;
		int dx = abs(x - destNpc.x);
		int dy = abs(y - destNpc.y);

		int dc = (int) sqrt(dx * dx + dy * dy);
		float x_spd = 0;
		float y_spd = 0;
		if (dc != 0) {
			x_spd = m_speed * dx / dc;
			y_spd = m_speed * dy / dc;
		}

		// x only ever increases, so the bullet moves rightward, while y heads toward the target's
		// y minus its height.
		x += x_spd; 
		if (y > destNpc.y-destNpc.height){ 
			y -= y_spd;
		}
		else {
			y += y_spd;
		}

		this.setPosition(x,y);
		int nFrame  = this.getFrame();
		nFrame++;
		if( nFrame >= this.getSequenceLength() )
			nFrame = 0;
		this.setFrame(nFrame);
	}

	public void update() {
		if( startTimer > 0 ){
			startTimer--;
		}else {
			
			if (this.isVisible() ) {
				FlyLogic();
			}

			//判断子弹是否击中敌人
			if( this.isVisible() ) {
				if( this.isHitNpc() ) {
					this.Stop();
				}
			}
			// This also runs on the tick of the hit, because Stop hides the bullet first; it stops
			// once Clear sets exp to null.
			if( !this.isVisible() && exp != null ) {
				updateExp();
			}
		}
	}
	private void updateExp(){
		
		exp.update();
		if( m_id == BULT_HUO ){
			// Fire bullets end after effectAllTime calls (30 by default) even if their explosion
			// is still running, returning before the damage step below.
			if( effect_timer >= effectAllTime-1 ){
				effect_timer=0;
				isLive=false;				
				this.Clear();				
				return;
			}else{
				effect_timer++;
			}
		}
		if (!exp.islive) {
			this.isLive = false;
			// A finished explosion always flags the target as attacked; the damage rule then
			// depends on the bullet id, and ids not listed get only the flag.
			destNpc.isAtked = true;
			destNpc.setSate( BaseNpc.STATE_ATKED );
			if( m_id == BULT_DANGONG || m_id == BULT_SHI || m_id == BULT_CHONG || m_id == BULT_DIAN)
				CalcAtkValue();
			if( m_id == BULT_BING)
				this.BingBuletDo(atkForce);
			if( m_id == BULT_BAO)
				this.BaoBuletDo();
			if( m_id == BULT_BIAO)
				this.CalcAtkValue();
			
			this.Clear();
		}
	}
	private void BingBuletDo(int atk){
		
		// Damages each living enemy inside a 100-pixel square around the bullet, calls DoDie at
		// zero life, and calls ColderStart when colderTimer is not positive.
		if( !this.isVisible() && exp != null ){
			for(int i=0;i<GEngine.enemyArr.size();++i){
				EnemyNpc enemy =(EnemyNpc)GEngine.enemyArr.elementAt(i);
				if( enemy.m_life > 0 && 
					enemy.x > this.x - 50 && enemy.x < this.x + 50 &&
					enemy.y > this.y - 50 && enemy.y < this.y + 50 ){//判断为攻击到了
						enemy.m_life -= atk;
						if( enemy.m_life<=0 ){
							enemy.DoDie();
						}
						if( enemy.colderTimer <= 0 )
							enemy.ColderStart();
				}
			}
		}
	}
	/**
	*	周围范围内进行攻击
	**/
	private void BaoBuletDo(){
		
		if( !this.isVisible() && exp != null ){
			for(int i=0;i<GEngine.enemyArr.size();++i){
				EnemyNpc enemy =(EnemyNpc)GEngine.enemyArr.elementAt(i);
				// The same box test as BingBuletDo but sized by atkRadius: radius 40 covers
				// enemies strictly within 40 pixels on both axes.
				if( enemy.m_life > 0 && 
					enemy.x > this.x - atkRadius && enemy.x < this.x + atkRadius &&
					enemy.y > this.y - atkRadius && enemy.y < this.y + atkRadius ){//判断为攻击到了
						enemy.m_life -= atkForce;
						if( enemy.m_life<=0 ){
							enemy.DoDie();
						}
				}
			}
		}
	}
	private void CalcAtkValue(){
		if( destNpc != null  ){
			destNpc.m_life -= this.atkForce;
			if( destNpc.m_life<=0 ){
				destNpc.DoDie();
			}
		}

	}

	public void paint(Graphics g) {
		super.paint(g);

		if( !this.isVisible() && exp != null && exp.isVisible()  ){
			exp.paint(g);
		}
	}
}
