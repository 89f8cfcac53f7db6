/*
 * Sells and applies the battle props, reading and writing the shared static state held in GEngine.
 * useProp is the entry point: it checks the prop id, that the prop exists and that coldOver is
 * set, and then handles the chosen id. For most ids it spends a free charge from m_prop_Free or
 * pays through buyProp, and only on success does it call ResetIt and apply the effect through one
 * of the private *_USE helpers. buyProp charges demondNum in mode 1 and yuanbaoNum in mode 2, at
 * the prices in propPrice. Cases 0 to 4 then save the yuanbao total through CommonMain unless
 * isGongce is set.
 */
package com.valsaren.game.logic;

import com.valsaren.game.Sprite.AnimalPlay;
import com.valsaren.game.Sprite.EnemyNpc;
import com.valsaren.game.Sprite.Prop;
import com.valsaren.game.Sprite.Role;
import com.valsaren.game.Sprite.TNBomb;
import com.valsaren.jme.lib.main.CommonMain;

public class PropManager
implements IConstance
{
  /**
   * Inclusive upper bound on prop ids accepted by buyProp and useProp; it is static and not final,
   * so a change affects every instance.
   */
  public static  int PROPNUM = 88;
  public GEngine ge = null;
  /**
   * Unit price indexed by prop id, multiplied by the count bought: id 0 with a count of 2 costs 5
   * * 2 = 10.
   */
  public int[] propPrice = { 5, 5, 3, 3, 5, 1, 3, 3, 1, 10, 20, 100, 100 };

  public PropManager(GEngine vge) { this.ge = vge; }

  /**
   * True when the amount held covers the cost, so holding exactly the cost passes: 5 held against
   * a cost of 5 leaves 0, which is enough.
   */
  private boolean CheckYuanBaoEnough(int yuanbao, int yuanbaoHave) {
    boolean isEnough = true;
    int left = yuanbaoHave - yuanbao;

    if (left < 0) {
      isEnough = false;
    }

    return isEnough;
  }

  /**
   * Same test as the yuanbao check but applied to gems; only mode 1 of buyProp uses it.
   */
  private boolean CheckDemondEnough(int Demond, int DemondHave) {
    boolean isEnough = true;
    int left = DemondHave - Demond;

    if (left < 0) {
      isEnough = false;
    }

    return isEnough;
  }

  /**
   * Returns true only when the currency was actually deducted; an id outside 0..PROPNUM or a mode
   * other than 1 or 2 returns false and changes nothing.
   */
  public boolean buyProp(int propId, int propNum, int mode) {
    boolean isSucc = false;
    if (mode == 1) {
      if ((propId >= 0) && (propId <= PROPNUM))
      {
        // Example: with demondNum at 4, buying one of id 9 costs 10, so the check fails and
        // nothing is deducted.
        boolean isDemondEnough = CheckDemondEnough(this.propPrice[propId] * propNum, GEngine.demondNum);

        if (!isDemondEnough) {
          GEngine.tishi2 = "宝石不够";
          // On a gem shortfall the message is always set, but the switch to game state 31 happens
          // only when isGongce is false.
          if (GEngine.isGongce == false)
          {
            this.ge.setGameState(31);
          }
        }
        else {
          GEngine.demondNum -= this.propPrice[propId] * propNum;
          isSucc = true;
        }
      }
    }
    else if (mode == 2) {
      if ((propId >= 0) && (propId <= PROPNUM))
      {
        boolean isEnough = CheckYuanBaoEnough(this.propPrice[propId] * propNum, GEngine.yuanbaoNum);

        if (!isEnough)
        {
          // On a yuanbao shortfall, isGongce takes precedence, then isGuangDongVer switches to
          // game state 18 without setting a message, and otherwise a message is set.
          if (GEngine.isGongce) {
            GEngine.tishi2 = "已试用完毕，下一关可重新试用";
          }
          else if (GEngine.isGuangDongVer)
          {
            this.ge.setGameState(18);
          } else {
            GEngine.tishi2 = "元宝不够,进入游戏处“购买元宝”";
          }
        } else {
          GEngine.yuanbaoNum -= this.propPrice[propId] * propNum;
          isSucc = true;
        }
      }
    }
    return isSucc;
  }

  /**
   * This overload ignores its arguments and always returns false.
   */
  public boolean useProp(Role role, int propId) {
    boolean isUseYBsucc = false;
    return isUseYBsucc;
  }

  /**
   * Returns true only when the handled case reports success; an unknown id, a missing prop or a
   * prop that is still cooling down costs nothing and returns false.
   */
  public boolean useProp(int propId)
  {
    boolean isSucc = false;
    boolean isUseYBsucc = false;

    if ((propId < 0) || (propId > PROPNUM)) {
      GEngine.log("道具号出错");
    } else {
      Prop propTemp = GEngine.propArr[propId];
      if (propTemp == null) {
        GEngine.log(propId + "元素为空");
      } else if (propTemp.coldOver == false) {
        GEngine.tishi2 = (propTemp.name + "冷却中");
      }
      else
      {
        switch (propId) {
        case 5:
          // Every empty slot in taNuBomb triggers its own one-unit gem purchase, and each
          // successful purchase places a new TNBomb at a random position in that slot. isSucc is
          // cleared after each placement, so this id returns false even when bombs were placed.
          for (int i = 0; i < GEngine.taNuBomb.length; i++) {
            if (GEngine.taNuBomb[i] == null) {
              isSucc = buyProp(propId, 1, 1);

              if (isSucc)
              {
                TNBomb tempBomb = new TNBomb("塔弩爆弹", 5);
                TANUBAODAN_USE(tempBomb);

                GEngine.taNuBomb[i] = tempBomb;

                isSucc = false;
              }

            }

          }

          break;
        case 1:
          // A free charge is spent before any yuanbao, and both paths count as success, so
          // isUseYBsucc is set and the coin save runs even when nothing was paid.
          if (GEngine.m_prop_Free[1] > 0) {
            GEngine.m_prop_Free[1]--;
            isSucc = true;
          } else {
            isSucc = buyProp(propId, 1, 2);
          }
          if (isSucc) {
            propTemp.ResetIt();
            SHEHUNZHOUFU_USE();

            isUseYBsucc = true;

            GEngine.tishi1 = "摄魂咒符   使用成功 敌人被冰冻10秒";
            GEngine.AddScore(200);
          }
          break;
        case 0:
          // Nothing is charged unless at least one living enemy lies inside the blast zone.
          boolean canUse = CheckBaoYanBombCanFire();

          if (canUse == false) {
            GEngine.tishi1 = "爆炎咒符射程内无敌人";
          }
          else {
            if (GEngine.m_prop_Free[0] > 0) {
              GEngine.m_prop_Free[0]--;
              isSucc = true;
            } else {
              isSucc = buyProp(propId, 1, 2);
            }
            if (isSucc) {
              propTemp.ResetIt();

              AnimalPlay tmpAni = new AnimalPlay(BAOYANBOMB_FLASH);
              // The animation is queued on baoYanBombArr, where other code is expected to play it.
              tmpAni.Start(200, 300);

              GEngine.baoYanBombArr.addElement(tmpAni);

              BAOYANZHOUFU_USE();
              isUseYBsucc = true;
              GEngine.AddScore(200);
            }
          }
          break;
        case 2:
          // Both flags share flagMark, so neither can be used while any flag value other than 0 is
          // set, including a second use of the same flag.
          if (CheckFlagCanUse() == false) {
            GEngine.tishi1 = "神速天幡使用中,不能用斗志天幡";
          }
          else if (CheckCanUseDZTForSSTF() == false) {
            GEngine.tishi1 = "目前还没有战斗中的浣熊";
          }
          else {
            if (GEngine.m_prop_Free[2] > 0) {
              GEngine.m_prop_Free[2]--;
              isSucc = true;
            } else {
              isSucc = buyProp(propId, 1, 2);
            }

            if (isSucc)
            {
              propTemp.ResetIt();

              DOUZHITIANFAN_USE();
              isUseYBsucc = true;
              GEngine.tishi1 = "斗志天幡   使用成功";

              GEngine.AddScore(200);
            }

          }

          break;
        case 3:
          if (CheckFlagCanUse() == false) {
            GEngine.tishi1 = "斗志天幡使用中,不能用神速天幡";
          }
          else if (CheckCanUseDZTForSSTF() == false) {
            GEngine.tishi1 = "目前还没有战斗中的浣熊";
          }
          else {
            if (GEngine.m_prop_Free[3] > 0) {
              GEngine.m_prop_Free[3]--;
              isSucc = true;
            } else {
              isSucc = buyProp(propId, 1, 2);
            }
            if (isSucc) {
              propTemp.ResetIt();

              SHENSUTIANFAN_USE();
              isUseYBsucc = true;
              GEngine.tishi1 = "神速天幡   使用成功";

              GEngine.AddScore(200);
            }

          }

          break;
        case 4:
          // At full tower life the prop is refused before any charge is made.
          if (GEngine.GetTowerLife() >= GEngine.GetTowerMaxLife()) {
            GEngine.tishi1 = "满血状态:不需要浪费紧急工事";
          }
          else {
            if (GEngine.m_prop_Free[4] > 0) {
              GEngine.m_prop_Free[4]--;
              isSucc = true;
            } else {
              isSucc = buyProp(propId, 1, 2);
            }
            if (isSucc) {
              propTemp.ResetIt();

              JINJIGONGSHI_USE();
              isUseYBsucc = true;
              GEngine.tishi1 = "紧急工事   使用成功  加血100点";
            }
          }
          break;
        case 6:
          if (CheckHSHLcanUse() == false) {
            GEngine.tishi1 = "场上有弓手才能使用";
          } else {
            // Ids 6 and 7 have no free charges and always pay in gems, and they leave isUseYBsucc
            // false, so they never trigger the coin save.
            isSucc = buyProp(propId, 1, 1);
            if (isSucc) {
              propTemp.ResetIt();

              HUOSHIHAOLING_USE();
              GEngine.tishi1 = "火矢号令   使用成功 弓手攻击加强";

              GEngine.AddScore(100);
            }
          }

          break;
        case 7:
          if (CheckSSSTcanUse() == false) {
            GEngine.tishi1 = "场上有神射手才能使用";
          } else {
            isSucc = buyProp(propId, 1, 1);
            if (isSucc) {
              propTemp.ResetIt();

              SHENSHESHOUDAO_USE();
              GEngine.tishi1 = "神射手套   使用成功 神射手攻击加强";

              GEngine.AddScore(100);
            }
          }

          break;
        default:
          break;
        }if ((isUseYBsucc) && (GEngine.isGongce == false)) {
          CommonMain.doGameCoinSave(GEngine.yuanbaoNum);
        }
        if (isSucc) {
          return true;
        }
        return false;
      }
    }

    return false;
  }

  /**
   * True as soon as one battle role has id HX_GONG; false for an array that is empty or has no
   * such role.
   */
  private boolean CheckHSHLcanUse()
  {
    boolean result = false;
    for (int i = 0; i < GEngine.roleBatArr.length; i++) {
      Role role = GEngine.roleBatArr[i];
      if ((role != null) && 
        (role.m_id == HX_GONG)) {
        result = true;
        break;
      }

      result = false;
    }

    return result;
  }

  /**
   * Same scan as the HX_GONG check, looking for HX_CHONG instead.
   */
  private boolean CheckSSSTcanUse()
  {
    boolean result = false;
    for (int i = 0; i < GEngine.roleBatArr.length; i++) {
      Role role = GEngine.roleBatArr[i];
      if ((role != null) && 
        (role.m_id == HX_CHONG)) {
        result = true;
        break;
      }

      result = false;
    }

    return result;
  }

  /**
   * True if roleBatArr holds any non-null role at all.
   */
  private boolean CheckCanUseDZTForSSTF()
  {
    boolean result = false;
    for (int i = 0; i < GEngine.roleBatArr.length; i++) {
      Role role = GEngine.roleBatArr[i];
      if (role != null) {
        result = true;
        break;
      }
      result = false;
    }
    return result;
  }

  /**
   * Only flagMark 0 lets a flag prop be used.
   */
  private boolean CheckFlagCanUse()
  {
    boolean result = false;
    if (GEngine.flagMark == 0) {
      result = true;
    }
    return result;
  }

  private boolean CheckBYZFcanUse(EnemyNpc npc)
  {
    boolean result = false;

    // The enemy is in range when it lies below the line y = -2x + 860: at x = 300 the bound is
    // 260, so y = 200 qualifies and y = 300 does not.
    if (npc.y < -2 * npc.x + 380 + 480)
    {
      result = true;
    }
    return result;
  }

  private boolean CheckBaoYanBombCanFire() {
    boolean result = false;

    for (int i = 0; i < GEngine.enemyArr.size(); i++) {
      EnemyNpc enemy = (EnemyNpc)GEngine.enemyArr.elementAt(i);
      if ((enemy != null) && (enemy.m_life > 0) && 
        (CheckBYZFcanUse(enemy)))
      {
        result = true;
        break;
      }
    }

    return result;
  }

  private void BAOYANZHOUFU_USE()
  {
    // Each living enemy in range loses 250 life and is put in the attacked state; life may drop
    // below zero.
    for (int i = 0; i < GEngine.enemyArr.size(); i++) {
      EnemyNpc enemy = (EnemyNpc)GEngine.enemyArr.elementAt(i);
      if ((enemy != null) && (enemy.m_life > 0) && 
        (CheckBYZFcanUse(enemy)))
      {
        enemy.m_life -= 250;
        enemy.isAtked = true;
        enemy.setSate(EnemyNpc.STATE_ATKED);
      }
    }
  }

  private void SHEHUNZHOUFU_USE() {
    GEngine.isSheHun = true;
  }

  private void DOUZHITIANFAN_USE() {
    GEngine.flagMark = 1;

    for (int i = 0; i < GEngine.roleBatArr.length; i++) {
      Role role = GEngine.roleBatArr[i];
      if (role != null)
      {
        // The product is truncated toward zero: an attack of 7 becomes (int) 10.5 = 10.
        int tempAtkForce = (int)(role.getAtkForce() * 1.5F);
        role.setAtkForce(tempAtkForce);
      }
    }
  }

  private void SHENSUTIANFAN_USE() {
    GEngine.flagMark = 2;

    for (int i = 0; i < GEngine.roleBatArr.length; i++) {
      Role role = GEngine.roleBatArr[i];
      if (role != null)
      {
        // The attack rate stays a float, so no truncation happens here: a rate of 2.0 becomes 3.0.
        float tempAtkHz = role.getAtkHz() * 1.5F;
        role.setAtkHz(tempAtkHz);
      }
    }
  }

  private void JINJIGONGSHI_USE() {
    int maxLife = GEngine.GetTowerMaxLife();
    int oldLife = GEngine.GetTowerLife();

    // Adds 100 but caps at the maximum: with a maximum of 500, a life of 450 becomes 500, while
    // 300 becomes 400.
    if (oldLife + 100 > maxLife)
      GEngine.SetTowerLife(maxLife);
    else
      GEngine.SetTowerLife(oldLife + 100);
  }

  private void TANUBAODAN_USE(TNBomb tempBomb)
  {
    // The position is drawn from the engine's random range, with x between 250 and 480 and y
    // between 240 and 440.
    int tmp_x = GEngine.randomInt(250, 480);
    int tmp_y = GEngine.randomInt(240, 440);

    tempBomb.x = tmp_x;
    tempBomb.y = tmp_y;
  }

  private void HUOSHIHAOLING_USE() {
    for (int i = 0; i < GEngine.roleBatArr.length; i++) {
      Role role = GEngine.roleBatArr[i];
      if ((role != null) && (role.m_id == HX_GONG))
      {
        role.ChangeBullet(true);

        // Truncated like the other boosts: an attack of 10 becomes 13, and an attack of 3 becomes
        // (int) 3.9 = 3.
        int tempAtkForce = (int)(role.getAtkForce() * 1.3F);
        role.setAtkForce(tempAtkForce);
      }
    }
  }

  private void SHENSHESHOUDAO_USE()
  {
    for (int i = 0; i < GEngine.roleBatArr.length; i++) {
      Role role = GEngine.roleBatArr[i];

      if ((role != null) && (role.m_id == HX_CHONG))
      {
        role.chongExp = true;

        // The start attack distance is scaled in double precision and then truncated: 100 becomes
        // 130.
        int tempAtkDis = (int)(role.getStartAtkDis() * 1.3D);

        role.setStartAtkDis(tempAtkDis);
      }
    }
  }
}
