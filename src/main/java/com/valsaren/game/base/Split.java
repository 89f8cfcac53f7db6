/*
 * Wraps text into display lines and draws them, and also offers stateless string helpers. A
 * constructor or setData runs splitText once and caches the lines in sentense and their count in
 * row. The windowed paintText then draws a range of those cached lines, spaced strHeight plus
 * textHSpace apart. replace, parseStringLen and split work on plain strings and need no instance.
 */
package com.valsaren.game.base;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class Split
//---------初始化参数：文本内容、文本框宽度、文本字体（可为空，若为空，则取默认字体）
// 所有对文本的操作都基于初始化后所固定的字体，所以再改变字体是无效的。
{
    /**
     * Raw text; the three-argument paintText draws it as one unwrapped line with no regard to the
     * box width.
     */
    private String passage;
    private Font font;
    /**
     * Wrapped lines from splitText. They stay null when the text was null, and then the windowed
     * paintText draws nothing.
     */
    private String[] sentense;
    private int row = 0;
    /**
     * Cached lines-per-page count; 0 means it has not been computed yet.
     */
    private int onePageRowNum = 0;
    public int textHSpace;

    private int strHeight;
    /**
     * Character code of '\n'. splitText ends a line at it and leaves the character out of both
     * lines.
     */
    public static final int newlineSign = 10;

    /**
     * 构造函数
     *
     * @param Sentence 需要处理的文本
     * @param boxwidth 给定需要处理字符串的宽度
     * @param _font    需要处理字符串的字体
     */
    public Split(String Sentence, int boxwidth, Font _font) {
        passage = Sentence;

        font = _font;
        if (font == null) {
            font = Drawer.deffont;
        }
        strHeight = font.getHeight();
        // Null text leaves sentense null and row 0, but font and strHeight are already set, so
        // setData can fill the instance later.
        if (Sentence == null) {
            return;
        }
        sentense = splitText(Sentence, boxwidth, font);
        row = sentense.length;


    }

    public void setTextHSpace(int textHSpace) {
        this.textHSpace = textHSpace;
    }

    /**
     * 构造函数
     *
     * @param Sentence 需要处理的文本
     * @param boxwidth 给定需要处理字符串的宽度
     */
    public Split(String Sentence, int boxwidth) {
        this(Sentence, boxwidth, Drawer.deffont);
    }

    public void setData(String Sentence, int boxwidth) {
        // Null input keeps the previous text and lines. Rewrapping uses the font fixed at
        // construction, not a new one.
        if (Sentence == null) {
            return;
        }

        passage = Sentence;
        sentense = splitText(Sentence, boxwidth, font);
        row = sentense.length;
    }

    /**
     * 用指定的字体在屏幕上描绘出当前的文本内容
     *
     * @param graphics 描绘环境
     * @param x        text区域x
     * @param y        text区域y
     * @param StartRow 显示的文本从第几行开始
     * @param TextRow  文本显示几行
     */
    public void paintText(Graphics graphics, int StartRow, int TextRow, int x, int y) {
        paintText(graphics, StartRow, TextRow, x, y, font);
    }

    /**
     * 用指定的字体在屏幕上描绘出当前的文本内容
     *
     * @param graphics 描绘环境
     * @param x        text区域x
     * @param y        text区域y
     */
    public void paintText(Graphics graphics, int x, int y) {
        if (passage != null) {
            graphics.setFont(font);
            graphics.drawString(passage, x, y, Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * 用指定的字体在屏幕上描绘出当前的文本内容
     *
     * @param graphics 描绘环境
     * @param x        text区域x
     * @param y        text区域y
     * @param StartRow 显示的文本从第几行开始
     * @param TextRow  文本显示几行
     * @param _font    字体
     */
    public void paintText(Graphics graphics, int StartRow, int TextRow, int x, int y, Font _font) {
        if (sentense == null) {
            return;
        }

        graphics.setFont(_font);

        for (int i = 0; i < TextRow && StartRow + i < row; i++) {
            graphics.drawString(sentense[StartRow + i], x, y + i * (strHeight + textHSpace), Graphics.LEFT | Graphics.TOP);
        }
    }


    // 得到一段文本的总行数
    public int getRowNum() {
        return row;
    }

    /**
     * Includes textHSpace, matching the step paintText uses between lines.
     */
    public int getStrHeight() {
        return strHeight + textHSpace;
    }


    // 只在第一次调用时计算，之后返回缓存的结果
    public int getPageRowNum(int viewHeight) {
        // Only the first viewHeight is used, and later calls return the cached count even if the
        // height or textHSpace changed. A result of 0, when the view is shorter than one line, is
        // recomputed on every call.
        if (onePageRowNum == 0) {
            onePageRowNum = (viewHeight / (strHeight + textHSpace));
        }
        return onePageRowNum;
    }


    /**
     * Walks the characters, adding each pixel width to x. When the next character is wider than
     * boxwidth - x, the current line is closed and that character starts the next one. Example
     * with 8 px characters and boxwidth 20: "abcd" gives "ab" (16 px used, 4 left < 8) and "cd".
     * lineNum starts at 1 and grows with each break, so it equals the vector size once the tail is
     * added. A trailing newline yields a final empty line.
     */
    public static String[] splitText(String Sentence, int boxwidth, Font font) {
        //======按换行符和给定宽度把文本分成多行，返回一个String数组
        int x = 0;
        int lineNum = 1;
        char[] strarrayFromText = new char[Sentence.length()];
        strarrayFromText = Sentence.toCharArray();
        Vector vec = new Vector();

        int sIndex = 0;
        for (int i = 0; i < Sentence.length(); i++) {
            if (strarrayFromText[i] == newlineSign) {
                //换行
                x = 0;
                lineNum++;
                vec.addElement(Sentence.substring(sIndex, i));
                sIndex = i + 1;
                continue;
            }
            // 剩余宽度
            int restLen = boxwidth - x;
            // 字符长度
            int len = font.charWidth(strarrayFromText[i]);
            // When x is 0 and a single character is wider than boxwidth, this closes an empty line
            // before placing that character.
            if (restLen < len) {
                //换行
                x = 0;
                lineNum++;

                vec.addElement(Sentence.substring(sIndex, i));
                sIndex = i;
            }
            // 累加长度
            x += font.charWidth(strarrayFromText[i]);
        }

        vec.addElement(Sentence.substring(sIndex));
        String[] Sentencearray = new String[lineNum];
        for (int i = 0; i < vec.size(); i++) {
            Sentencearray[i] = (String) vec.elementAt(i);
        }
        vec = null;

        return Sentencearray;
    }

    /**
     * Replaces each non-overlapping match left to right, resuming just past each one. srcStr comes
     * back unchanged when oldStr is null, empty, absent or equal to newStr, and a null newStr
     * deletes the matches. Example: replace("aXbX", "X", "-") appends "a-", then "b-", and stops
     * with i at the end, giving "a-b-".
     */
    public static String replace(String srcStr, String oldStr, String newStr) {
        if (srcStr == null) {
            return null;
        }
        if (oldStr == null || oldStr.length() <= 0
                || srcStr.indexOf(oldStr) == -1) {
            return srcStr;
        }
        if (newStr == null) {
            newStr = "";
        }
        if (oldStr.equals(newStr)) {
            return srcStr;
        }

        StringBuffer sb = new StringBuffer();
        int i = 0;
        int srclen = srcStr.length();
        int oldlen = oldStr.length();
        int j = 0;

        do {
            j = srcStr.indexOf(oldStr, i);
            if (j == -1) {
                sb.append(srcStr.substring(i, srclen));
                i = srclen;
            } else {
                sb.append(srcStr.substring(i, j));
                sb.append(newStr);
                i = j + oldlen;
            }

        } while (i < srclen && j != -1);

        return sb.toString();
    }

    /**
     * Spreads the characters in [start, end) by putting a gap after each one, doubling the gap
     * every round while the result fits in targetlen pixels. It returns the widest version that
     * fit. If even one space per character would overflow, src comes back unchanged. Example: for
     * src "ab" with range 0..2 the rounds try "a b ", then "a  b  ", and so on.
     */
    public static String parseStringLen(String src, int start, int end, Font f, int targetlen) {
        if (src == null || src.length() <= 0 || start >= end || f == null || targetlen < 0) {
            return src;
        }

        String space = " ";
        int len = end - start;
        int spacelen = f.stringWidth(space);
        int srclen = f.stringWidth(src);

        if (spacelen * len + srclen > targetlen) {
            return src;
        }
        String startStr = src.substring(0, start);
        String endStr = src.substring(end, src.length());
        StringBuffer sb = new StringBuffer(src);
        String re = null;
        // The precheck ensures src itself fits, so the first pass always sets re to at least src.
        while (f.stringWidth(sb.toString()) <= targetlen) {
            re = sb.toString();
            sb.delete(0, sb.length());
            sb.append(startStr);

            for (int i = 0; i < len; i++) {
                sb.append(src.charAt(start + i));
                sb.append(space);
            }

            sb.append(endStr);
            space = new StringBuilder().append(space).append(space).toString();
        }

        return re;
    }

    /**
     * Splits s on every occurrence of sub and keeps empty pieces. Null gives null; blank s or no
     * match gives a one-element array holding s. Example: split("a,b,,c", ",") counts 3
     * separators, allocates 4 slots and yields "a", "b", "", "c".
     */
    public static String[] split(String s, String sub) {
        if (s == null) {
            return null;
        }
        int len = 0;

        if (s.trim().equals("") || s.indexOf(sub) == -1) {
            return new String[]{
                        s
                    };
        }

        for (int i = 0; i < s.length()
                && s.indexOf(sub, i) != -1; i = s.indexOf(sub, i) + 1) {
            len++;
        }

        String[] ss = new String[len + 1];
        len = 0;
        int i = 0;
        int j = s.indexOf(sub);

        // A leading separator yields an empty first element.
        if (j == 0) {
            ss[len++] = "";
            i = sub.length();
            j = s.indexOf(sub, i);
        }

        while (j < s.length() && j != -1) {
            ss[len++] = s.substring(i, j);
            i = j + sub.length();
            j = s.indexOf(sub, i);
        }

        ss[len] = s.substring(i);

        return ss;
    }
}
