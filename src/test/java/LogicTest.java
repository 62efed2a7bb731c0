/*
 * Tests the puzzle model through its static solution grid and its per-cell strings, where each
 * cell reads as a digit or space followed by a colour letter: 's' for a given cell and 'b' for a
 * player cell. One test builds many puzzles and checks that the solution is a valid Sudoku and
 * that the givens agree with it. The other fills the board with setField and checks when
 * kontrolleGewonnen reports a win.
 */
import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class LogicTest {

	static final Set<Integer> ZIFFERN = Set.of(1, 2, 3, 4, 5, 6, 7, 8, 9);

	@Test
	public void neuesRaetselHatGueltigeLoesungUndLuecken() {
		// The fill is random, so several puzzles are built.
		for (int n = 0; n < 20; n++) {
			Logic l = new Logic();
			int lücken = 0;
			for (int i = 0; i < 9; i++) {
				Set<Integer> zeile = new HashSet<>();
				Set<Integer> spalte = new HashSet<>();
				Set<Integer> block = new HashSet<>();
				for (int k = 0; k < 9; k++) {
					zeile.add(Logic.Lösung[i][k]);
					spalte.add(Logic.Lösung[k][i]);
					// Maps block i and position k to a cell; for example, i=4 and k=5 give row
					// 3+1=4 and column 3+2=5, inside the centre block.
					block.add(Logic.Lösung[i / 3 * 3 + k / 3][i % 3 * 3 + k % 3]);
					if (l.getField(i, k).equals(" b")) {
						lücken++;
					} else {
						// A given cell must show its solution digit followed by 's'.
						assertEquals(Logic.Lösung[i][k] + "s", l.getField(i, k));
					}
				}
				assertEquals(ZIFFERN, zeile);
				assertEquals(ZIFFERN, spalte);
				assertEquals(ZIFFERN, block);
			}
			assertTrue(lücken > 0);
		}
	}

	@Test
	public void gewonnenErstWennJedesFeldGueltigBelegtIst() {
		Logic l = new Logic();
		assertFalse(l.kontrolleGewonnen());
		for (int x = 0; x < 9; x++) {
			for (int y = 0; y < 9; y++) {
				// Taking the letter from getColor keeps each given cell marked 's' while its digit
				// is filled in.
				l.setField(x, y, Logic.Lösung[x][y] + "" + l.getColor(x, y));
			}
		}
		assertTrue(l.kontrolleGewonnen());
		// The expression %9+1 always yields a different digit in 1 to 9; for example, 9 becomes 1
		// and 4 becomes 5.
		l.setField(8, 8, Logic.Lösung[8][8] % 9 + 1 + "b");
		assertFalse(l.kontrolleGewonnen());
		l.setField(8, 8, " b");
		assertFalse(l.kontrolleGewonnen());
		// Rows 0 and 1 swapped: a valid board that differs from Lösung wins too.
		l.setField(8, 8, Logic.Lösung[8][8] + "b");
		for (int y = 0; y < 9; y++) {
			l.setField(0, y, Logic.Lösung[1][y] + "b");
			l.setField(1, y, Logic.Lösung[0][y] + "b");
		}
		assertTrue(l.kontrolleGewonnen());
		// Every row and column holds 1 to 9, but the blocks repeat digits.
		for (int x = 0; x < 9; x++) {
			for (int y = 0; y < 9; y++) {
				// Each row is shifted by one, so the top-left block holds 1,2,3,2,3,4,3,4,5.
				l.setField(x, y, (x + y) % 9 + 1 + "b");
			}
		}
		assertFalse(l.kontrolleGewonnen());
	}
}
