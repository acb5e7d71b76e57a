/*
 * One case as text: eight master fields that GafBuilder copies into every line, plus the diagnoses
 * and treatments that Grouper reads.
 */
package splg.data.falldaten;

import java.util.ArrayList;
import java.util.List;

public class Falldaten {
	public String burnr;
	public String plz;
	public String fallid;
	public String agey;
	public String aged;
	public String ggw;
	public String ssw;
	public String dmb;
	public List<FalldatenDiagnose> diagnosen = new ArrayList<>();
	public List<FalldatenBehandlung> behandlungen = new ArrayList<>();
}
