/*
 * Reads the asset "script/<id>.csv" through the Android `AssetManager` held by `MIDlet`, splitting
 * its bytes into UTF-8 lines stored in `sVector`. Lines are handed back either in order through an
 * internal cursor or by index.
 */
package com.valsaren.game.base;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

public class ExcelRead {
	private static final String DEFAULT_ENCODING = "UTF-8";
	public String sFileName;
	public lVector sVector = new lVector();
	private int sIndex = 0;
	public int id;

	public void readScript(int id, boolean isClear) {
		// Without clearing, new lines are appended after the old ones and the cursor keeps its
		// place.
		if (isClear) {
			sVector.removeAllElements();
			sIndex = 0;
		}
		this.id = id;
		sFileName = "script/" + id + ".csv";
		AssetManager am = MIDlet.am;
		InputStream is = null;
		try {
			is = am.open(sFileName);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// If opening fails, the method returns, leaving `id` and `sFileName` set and the vector
		// unchanged (or emptied, if clearing was asked for).
		if (is == null)
			return;

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int i;
			// 跳过文件开头的 3 个字节（UTF-8 BOM）
			is.skip(3);
			while (true) {
				i = is.read();
				if (i == -1) {
					break;
				}
				// CR and LF both end a line, and empty buffers are skipped, so CRLF and blank
				// lines add no entries. Neither byte occurs inside a UTF-8 multibyte sequence, so
				// splitting on raw bytes is sound.
				if (i == 10 || i == 13) {
					if (baos.size() > 0) {
						String strBuf = new String(baos.toByteArray(),
								DEFAULT_ENCODING);
						sVector.addElement(strBuf);
						baos.reset();
					}

				} else {
					baos.write(i);
				}
			}
			// A final line without a line end is still kept.
			if (baos.size() > 0) {
				String strBuf = new String(baos.toByteArray(), DEFAULT_ENCODING);
				sVector.addElement(strBuf);
				baos.close();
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

	public String GetLineValue() {
		String tmp;
		tmp = sVector.elementAt(sIndex).toString();
		sIndex++;
		return tmp;
	}

	public void RestIndex() {
		sIndex = 0;
	}

	public String GetLineValue(int index) {
		// Returns null past the end instead of reading `sVector`.
		return index >= sVector.size() ? null :sVector.elementAt(index).toString();
	}

	public static String[] split(String str, String str2) {
		// "*" is used as the separator when none is given.
		return Split.split(str, (str2 == null || str2.length() <= 0) ? "*"
				: str2);
	}
}
