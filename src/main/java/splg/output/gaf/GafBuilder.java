/*
 * Turns one grouped case into semicolon-separated GAF lines. The caller passes a Quelle, the case
 * and its GrouperOutput, and each Leistungsgruppe takes its Bezeichnung from the SplgCatalog given
 * to the builder.
 */
package splg.output.gaf;

import java.util.List;
import java.util.Objects;

import splg.data.falldaten.Falldaten;
import splg.definition.splgcatalog.SplgCatalog;
import splg.output.grouper.GrouperOutput;

public class GafBuilder {
	private final SplgCatalog catalog;
	
	private GafBuilder(SplgCatalog catalog) {
		this.catalog = catalog;
	}
	
	public static GafBuilder getBasicBuilder(SplgCatalog catalog) {
		return new GafBuilder(catalog);
	}
	
	public String getHeader() {
		return "Quelle;BUR-Nr;PLZ;Fall-ID;Alter (Jahre);Alter (Tage);GGW;SSW;DMB;SPLG;Bezeichnung";
	}
	
	/** One line per Leistungsgruppe of the output, in order. */
	public String[] getLines(String quelle, Falldaten f, GrouperOutput go) {
		List<String> gruppen = go.leistungsgruppen;
		// An output without Leistungsgruppen gives an empty array, so no lines.
		String[] lines = new String[gruppen.size()];
		for (int i = 0; i < lines.length; i++) {
			String lg = gruppen.get(i);
			// The columns follow the eleven of getHeader; a Leistungsgruppe missing from the
			// catalog gets an empty last column instead of "null".
			lines[i] = String.join(";", quelle, f.burnr, f.plz, f.fallid, f.agey, f.aged, f.ggw, f.ssw, f.dmb, lg,
					Objects.toString(catalog.getBezeichnung(lg), ""));
		}
		return lines;
	}
}
