/*
 * Holds the Bereich and ordered Leistungsgruppen of one grouping and renders them as XML: one
 * tab-indented element per group, CRLF line ends, and none after the closing tag.
 */
package splg.output.grouper;

import java.util.List;

import splg.data.fallzuteilung.Bereich;

public class GrouperOutput {
	private final Bereich bereich;
	public final List<String> leistungsgruppen;
	
	public GrouperOutput(Bereich bereich, List<String> leistungsgruppen) {
		this.bereich = bereich;
		this.leistungsgruppen = leistungsgruppen;
	}
	
	public String toXML() {
		StringBuilder sb = new StringBuilder("<GrouperOutput bereich=\"").append(bereich).append("\">\r\n");
		for (String lg : leistungsgruppen) {
			sb.append("\t<Leistungsgruppe>").append(lg).append("</Leistungsgruppe>\r\n");
		}
		return sb.append("</GrouperOutput>").toString();
	}
}
