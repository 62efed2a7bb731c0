/**
 * Holds a player name and a time in seconds, given directly or parsed from a saved line by
 * splitting at "-      "; a line without that separator throws. toString ignores the fields and
 * formats its arguments as "MM : SS   -      name", so 125 seconds gives "02 : 05".
 */
public class Score {
	String spielername;
	int sekunden;
	Score(String Spielername, int sekunden) {
		this.spielername = Spielername;
		this.sekunden = sekunden;
	}
	// liest einen gespeicherten Score im Format "name-      sekunden" ein
	Score(String s){
		spielername=s.split("-      ")[0];
		sekunden=Integer.parseInt(s.split("-      ")[1]);
	}

	public String toString(String name, int Sekunden) {// formatierter String für die Scoreliste
		String Sekundenstring;
		if (Sekunden % 60 < 10) {
			Sekundenstring = "0" + Sekunden % 60;
		} else
			Sekundenstring = Sekunden % 60 + "";
		if (((Sekunden - Sekunden % 60) / 60) < 10) {
			Sekundenstring = "0" + ((Sekunden - Sekunden % 60) / 60) + " : " + Sekundenstring;
		} else
			Sekundenstring = ((Sekunden - Sekunden % 60) / 60) + " : " + Sekundenstring;
		Sekundenstring += "   ";
		Sekundenstring += "-      " + name;
		return Sekundenstring;
	}

}
