/*
 * One treatment code; Grouper reads only the code, never the rang.
 */
package splg.data.falldaten;

public class FalldatenBehandlung {
	public int rang;
	public String code;
}
