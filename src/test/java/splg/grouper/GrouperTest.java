/*
 * Checks Grouper's rule matching and its refusal of cases without a Hauptdiagnose, using a
 * definition file written to a temporary folder.
 */
package splg.grouper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import splg.data.falldaten.Falldaten;
import splg.data.falldaten.FalldatenBehandlung;
import splg.data.falldaten.FalldatenDiagnose;
import splg.data.fallzuteilung.Bereich;

public class GrouperTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	private Grouper grouper() throws Exception {
		File def = tmp.getRoot();
		// Rules in file order: A for codes starting X1, B for X, a blank line that create skips,
		// and C whose empty Codeanfang matches any code.
		Files.writeString(new File(def, "definition.csv").toPath(), "A;X1\nB;X\n\nC;\n");
		return Grouper.create(Bereich.Rehabilitation, def, "");
	}
	
	private static Falldaten fall(String... diagnosen) {
		Falldaten f = new Falldaten();
		for (int i = 0; i < diagnosen.length; i++) {
			FalldatenDiagnose d = new FalldatenDiagnose();
			d.rang = i;
			d.code = diagnosen[i];
			f.diagnosen.add(d);
		}
		return f;
	}
	
	private static void behandlung(Falldaten f, String code) {
		FalldatenBehandlung b = new FalldatenBehandlung();
		b.code = code;
		f.behandlungen.add(b);
	}
	
	@Test
	public void firstMatchingRuleEachGroupOnceEmptySkipped() throws Exception {
		Falldaten f = fall("X2", "", "X12");
		behandlung(f, "");
		behandlung(f, "X13");
		// X2 fails X1 but matches X, giving B; the blank codes are skipped; X12 and X13 both hit A
		// first, so A appears once.
		assertEquals(List.of("B", "A"), grouper().group(f).leistungsgruppen);
		behandlung(f, "Z9");
		assertEquals(List.of("B", "A", "C"), grouper().group(f).leistungsgruppen);
	}
	
	@Test
	public void refusesCaseWithoutDiagnoseOfRang0() throws Exception {
		Falldaten f = fall("", "X1");
		// Dropping the blank rang 0 entry leaves only rang 1, so no Hauptdiagnose exists.
		f.diagnosen.remove(0);
		assertEquals("Keine Hauptdiagnose", assertThrows(IllegalArgumentException.class, () -> grouper().group(f)).getMessage());
	}
}
