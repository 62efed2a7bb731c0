/**
 * Stores a 9×9 grid of strings whose first character is read as the cell's digit and whose second
 * character is its marker.
 */
public class Prompt {
	private String[][] Field;

	Prompt() {
		Field = new String[9][9];
	}

	char getNumber(int x, int y) {
		return getField(x, y).charAt(0);
	}

	char getColor(int x, int y) {
		return getField(x, y).charAt(1);
	}

	public String getField(int x, int y) {
		return Field[x][y];
	}

	public void setField(int x, int y, String string) {
		this.Field[x][y] = string;
	}
}
