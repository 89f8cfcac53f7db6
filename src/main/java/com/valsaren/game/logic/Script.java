/*
 * Loads a numbered CSV resource into sVector as one string per non-empty line, and offers static
 * helpers to split lines and turn the fields into numbers. A shared instance comes from
 * getInstance. readScript either clears the earlier lines and resets the read index, or appends to
 * them.
 */
package com.valsaren.game.logic;

import com.valsaren.game.base.Split;
import com.valsaren.game.base.lVector;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Script
  implements IConstance
{
  private static final String DEFAULT_ENCODING = "UTF-8";
  public lVector sVector = new lVector();
  private Thread scriptThread;
  public String sFileName;
  private int sIndex = 0;
  public boolean isRun;
  private static int TIME_SLEEP = 100;

  public static Script instance = null;
  public static boolean deBug = false;

  /**
   * Created lazily on the first call; every later call returns the same object.
   */
  public static Script getInstance()
  {
    if (instance == null) {
      instance = new Script();
    }
    return instance;
  }

  public Script() {
  }

  public void readScript(int id)
  {
    readScript(id, true);
  }

  /**
   * With isClear false the new lines are appended after the ones already held; a missing resource
   * leaves sVector unchanged.
   */
  public void readScript(int id, boolean isClear)
  {
    if (isClear) {
      this.sVector.removeAllElements();
      this.sIndex = 0;
    }
    this.sFileName = ("/script/" + id + ".csv");
    InputStream raw = getClass().getResourceAsStream(this.sFileName);
    if (raw != null) {
      DataInputStream is = new DataInputStream(raw);
      try {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // skip the UTF-8 byte order mark
        is.skipBytes(3);
        int i;
        while ((i = is.read()) != -1)
          if ((i == 10) || (i == 13)) {
            if (bos.size() > 0) {
              // Decoding one complete line of bytes at a time keeps multi-byte characters whole,
              // since bytes 10 and 13 never occur inside a UTF-8 sequence.
              this.sVector.addElement(new String(bos.toByteArray(), DEFAULT_ENCODING));
              bos.reset();
            }
          }
          else
            bos.write(i);
        // Keeps a final line that has no trailing newline.
        if (bos.size() > 0) {
          this.sVector.addElement(new String(bos.toByteArray(), DEFAULT_ENCODING));
          bos.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        try {
          is.close();
        } catch (IOException e) {
        }
      }
    }
  }

  public void parseJuQingScript(int lineNo)
  {
  }

  public static String[] split(String src, String delimiters)
  {
    // A null or empty delimiter set falls back to "*".
    if ((delimiters == null) || (delimiters.length() <= 0)) {
      delimiters = "*";
    }
    return Split.split(src, delimiters);
  }

  /**
   * Returns 0 for null, empty or unparsable text: "12" gives 12, while "x" prints a stack trace
   * and gives 0.
   */
  public static int getInt(String s1) {
    int result = 0;
    if ((s1 != null) && (s1.length() > 0))
      try {
        result = Integer.parseInt(s1);
      }
      catch (NumberFormatException e) {
        e.printStackTrace();
      }
    return result;
  }

  /**
   * Null entries stay 0, but any entry that fails to parse makes the whole result null: {"1",
   * null, "3"} gives {1, 0, 3}, while "300" is out of byte range and gives null.
   */
  public static byte[] getBytesForStrings(String[] contents) {
    byte[] array = null;
    if (contents != null) {
      array = new byte[contents.length];
      try {
        for (int i = 0; i < array.length; i++)
          if (contents[i] != null)
            array[i] = Byte.parseByte(contents[i]);
      }
      catch (NumberFormatException e) {
        e.printStackTrace();
        array = null;
      }
    }
    return array;
  }

  /**
   * Same rules as the byte version, using the int range instead.
   */
  public static int[] getIntsForStrings(String[] contents) {
    int[] array = null;
    if (contents != null) {
      array = new int[contents.length];
      try {
        for (int i = 0; i < array.length; i++)
          if (contents[i] != null)
            array[i] = Integer.parseInt(contents[i]);
      }
      catch (NumberFormatException e) {
        e.printStackTrace();
        array = null;
      }
    }
    return array;
  }

  public void debug() {
    for (int i = 0; i < this.sVector.size(); i++)
      System.out.println(new StringBuilder().append(i).append(": ").append(this.sVector.elementAt(i).toString()).toString());
  }

  /**
   * The read index is reset to 0 only when readScript clears the lines.
   */
  public int index()
  {
    return this.sIndex;
  }
}
