import static org.junit.Assert.*;

import org.junit.Test;

public class resultTest {

	@Test
	public void mergedResultCountsThePlacesOfBothRuns() {
		result run = new result(1, 2), other = new result(1, 2);
		// rows alternatives, columns places: one winner, then a tie for place 1
		run.updateResult(new int[][] { { 1, 0 }, { 0, 1 } });
		other.updateResult(new int[][] { { 1, 0 }, { 1, 0 } });
		run.mergeResults(other);
		// The merge adds the other run's replications, so the counter reaches 2.
		assertEquals(2, run.getReplicationCounter());
		assertEquals(200.0 / 3, run.getWins(), 1e-9);
	}
}
