/*
 * Builds a random complete 9×9 solution in the shared Lösung array, copies it into the inherited
 * Prompt grid as digit-plus-'s' cells, then blanks cells to make the puzzle. Each number from 1 to
 * 9 goes into every 3×3 block in turn, at a random cell where that number is absent from the
 * cell's row and column. When a block has no such cell, the three-column band of that block is
 * cleared and the pass repeats.
 */
import java.util.ArrayList;
import java.util.Random;

public class Logic extends Prompt {
	Random r = new Random();
	/**
	 * Static, so all Logic objects share one solution array, and each constructor replaces it.
	 */
	static int[][] Lösung;
	boolean erneuern;
	boolean gewonnen;
	/**
	 * x and y hold the top-left corner of the last block that found no free cell for its number.
	 */
	int x;
	int y;

	Logic() {
		Lösung = new int[9][9];
		gewonnen = false;
		erneuern = false;
		x = 0;
		y = 0;
		int abbruch = 0;
		do {
			erneuern = false;
			for (int n = 1; n <= 9; n++) {
				fillWithNumber(n);
			}

			if (erneuern) {
				// Only that band is cleared; the next pass refills just the missing numbers, since
				// a block that still holds n yields no candidates and sets no flag.
				spalteNeu(x, y);
			}
			abbruch++;
			if (abbruch == 200) {// ein übler umweg zum mini abbruch da ja
									// manchmal nicht gelöst werden kann
				for (int i = 0; i < 9; i++) {
					for (int ii = 0; ii < 9; ii++) {
						Lösung[i][ii] = 0;
					}
				}
				abbruch = 0;
			}

		} while (erneuern);

		// Each cell becomes its digit plus 's', e.g. 4 becomes "4s"; blanking later replaces it
		// with " b".
		for (int i = 0; i < 9; i++) {
			for (int ii = 0; ii < 9; ii++) {
				// *Lösung abspeichern
				setField(i, ii, Lösung[i][ii] + "s");
			}
		}
		thinSquaresOut();
		thinRowsOut();
		thinColumnsOut();
		deleteSquare();
	}

	private void spalteNeu(int x, int y) {

		for (int i = 0; i < 9; i++) {
			for (int ii = y; ii <= y + 2; ii++) {
				Lösung[i][ii] = 0;
			}
		}
	}

	private void fillWithNumber(int n) {
		for (int x = 0; x < 9; x += 3) {
			for (int y = 0; y < 9; y += 3) {
				ArrayList<String> specfelder = kontrollePossible(x, y, n, kontrolleBlock(x, y, n));
				if (specfelder.size() > 0) {
					int specfield = r.nextInt(specfelder.size());
					// Candidates are stored as the row digit followed by the column digit, so "57"
					// puts n at row 5, column 7.
					Lösung[specfelder.get(specfield).charAt(0) - 48][specfelder.get(specfield).charAt(1) - 48] = n;
				} else if (kontrolleBlock(x, y, n) && specfelder.size() == 0) {
					erneuern = true;
					this.x = x;
					this.y = y;
				}

			}
		}
	}

	boolean kontrolleOk(int x, int y, int n) {
		boolean ok = true;
		for (int i = 0; i < 9; i++) {
			if (Lösung[x][i] == n || Lösung[i][y] == n) {
				ok = false;
			}
		}
		return ok;
	}

	boolean kontrolleBlock(int x, int y, int n) {
		boolean ok = true;
		for (int i = 0 + x; i < 3 + x; i++) {
			for (int ii = 0 + y; ii < 3 + y; ii++) {
				if (Lösung[i][ii] == n) {
					ok = false;
				}
			}
		}
		return ok;
	}

	ArrayList<String> kontrollePossible(int x, int y, int n, boolean zahlNichtImBlock) {
		ArrayList<String> möglicheFelder = new ArrayList<String>();
		if (zahlNichtImBlock) {
			for (int i = x; i <= x + 2; i++) {
				for (int ii = y; ii <= y + 2; ii++) {
					if (kontrolleOk(i, ii, n) && Lösung[i][ii] == 0) {
						möglicheFelder.add(i+""+ii);
					}
				}
			}
			return möglicheFelder;
		} else
			return möglicheFelder;
	}

	boolean kontrolleGewonnen() {
		gewonnen = true;
		for (int x = 0; x < 9; x++) {
			for (int y = 0; y < 9; y++) {
				// The board counts as won once every cell holds a digit from 1 to 9 that no other
				// cell in its row, column or block holds, even where it differs from Lösung.
				char n = getNumber(x, y);
				for (int i = 0; i < 9; i++) {
					// x%3*3+y%3 is the cell's own index inside its block, so the block test skips
					// it: for (4,7) that index is 4, and i=4 maps to (3+1, 6+1).
					if (n < '1' || n > '9' || i != y && getNumber(x, i) == n || i != x && getNumber(i, y) == n
							|| i != x % 3 * 3 + y % 3 && getNumber(x / 3 * 3 + i / 3, y / 3 * 3 + i % 3) == n)
						gewonnen = false;
				}
			}
		}
		return gewonnen;
	}

	void thinSquaresOut() {
		for (int x = 0; x < 8; x += 3) {
			for (int y = 0; y < 8; y += 3) {
				// x+2-x+1 is 3, so this picks a row from x to x+2.
				int specfieldx = r.nextInt(x + 2 - x + 1) + x;// zufälliges Feld
																// innerhalb des
																// 3er-Blocks ab x
				int specfieldy = r.nextInt((y + 2 - y + 1)) + y;
				setField(specfieldx, specfieldy, " b");
			}
		}
	}

	void deleteSquare() {
		int specfieldx = r.nextInt(3);
		int specfieldy = r.nextInt(3);
		for (int x = specfieldx * 3; x <= specfieldx * 3 + 2; x++) {
			for (int y = specfieldy * 3; y <= specfieldy * 3 + 2; y++) {
				setField(x, y, " b");
			}
		}
	}

	void thinRowsOut() {
		for (int x = 0; x < 9; x++) {
			// nextInt(8) picks a column from 0 to 7.
			int specfieldy = r.nextInt(8);
			setField(x, specfieldy, " b");
		}
	}

	void thinColumnsOut() {
		for (int y = 0; y < 9; y++) {
			int specfieldx = r.nextInt(8);
			setField(specfieldx, y, " b");
		}

	}

}
