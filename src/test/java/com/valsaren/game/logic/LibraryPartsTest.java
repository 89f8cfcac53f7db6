/*
 * Reads script file 120 with Script.readScript and checks that its eight rows reach sVector as
 * '|'-separated strings: the first field numbers the rows 1 to 8, and row 1 has ten fields.
 */
package com.valsaren.game.logic;

import static org.junit.Assert.assertEquals;

import com.valsaren.game.GameTestRunner;
import com.valsaren.game.base.Split;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameTestRunner.class)
public class LibraryPartsTest {
	@Test
	public void readScriptReadsTheRowsOfAShippedFile() {
		Script script = new Script();
		script.readScript(120);
		assertEquals(8, script.sVector.size());
		String[] first = Split.split((String) script.sVector.elementAt(0), "|");
		assertEquals("1", first[0]);
		assertEquals(10, first.length);
		assertEquals("8", Split.split((String) script.sVector.elementAt(7), "|")[0]);
	}
}
