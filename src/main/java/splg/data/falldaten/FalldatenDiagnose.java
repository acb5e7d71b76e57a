package splg.data.falldaten;

public class FalldatenDiagnose {
	/** The diagnosis of rang 0 is the Hauptdiagnose. */
	public int rang;
	public String code;
}
