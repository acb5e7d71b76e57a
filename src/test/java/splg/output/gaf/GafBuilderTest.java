/*
 * Checks that GafBuilder writes one line per Leistungsgruppe, in output order, with the catalog's
 * Bezeichnung or nothing.
 */
package splg.output.gaf;

import static org.junit.Assert.assertArrayEquals;

import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import splg.data.falldaten.Falldaten;
import splg.data.fallzuteilung.Bereich;
import splg.definition.splgcatalog.SplgCatalog;
import splg.output.grouper.GrouperOutput;

public class GafBuilderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	@Test
	public void oneLinePerGroupWithBezeichnungOrEmpty() throws Exception {
		// The limit-2 split keeps "Alpha;mit Semikolon" whole as A's Bezeichnung, while line B has
		// no separator and is not loaded.
		Files.writeString(tmp.newFile("splg.csv").toPath(), "A;Alpha;mit Semikolon\nB\n");
		Falldaten f = new Falldaten();
		f.burnr = "1";
		f.plz = "2";
		f.fallid = "3";
		f.agey = "4";
		f.aged = "5";
		f.ggw = "6";
		f.ssw = "7";
		f.dmb = "8";
		GafBuilder gb = GafBuilder.getBasicBuilder(SplgCatalog.load(tmp.getRoot()));
		// B comes first as in the output and ends in an empty Bezeichnung, since the catalog
		// returns null for it.
		assertArrayEquals(new String[] { "q;1;2;3;4;5;6;7;8;B;", "q;1;2;3;4;5;6;7;8;A;Alpha;mit Semikolon" },
				gb.getLines("q", f, new GrouperOutput(Bereich.Akutsomatik, List.of("B", "A"))));
	}
}
