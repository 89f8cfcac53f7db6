/*
 * Holds an id, a name, an info text and a head image, all set in one SetInfo call.
 */
package com.valsaren.game.logic;

import javax.microedition.lcdui.Image;

public class SCInfoSt
{
  public int id;
  public String name;
  public String info;
  public Image head;

  public void SetInfo(int vid, String vname, String vinfo, Image himg)
  {
    this.id = vid;
    this.name = vname;
    this.info = vinfo;

    this.head = himg;
  }
}
