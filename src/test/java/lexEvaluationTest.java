/*
 * Checks lexEvaluation in two ways: the criteria orders it collects in the static permList when
 * some criteria are fixed, and the place counts getEvaluation returns for a small grade table
 * given directly.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class lexEvaluationTest {

	@Test
	public void permOrdersTheFreeCriteriaBehindTheFixedOnes() {
		// 5 criteria, 2 of them fixed
		new lexEvaluation(3, 5, 1, 3, 1, 2, new result(1, 3));
		// A set of the orders as strings catches duplicates: with 2 of 5 criteria fixed, the 3
		// free ones give 3! = 6 orders, so the list and the set must both hold 6.
		Set<String> orders = new HashSet<String>();
		for (int[] order : lexEvaluation.permList) {
			// The fixed criteria 0 and 1 lead every order, in that order.
			assertEquals(0, order[0]);
			assertEquals(1, order[1]);
			int[] sorted = order.clone();
			Arrays.sort(sorted);
			assertArrayEquals(new int[] { 0, 1, 2, 3, 4 }, sorted);
			orders.add(Arrays.toString(order));
		}
		assertEquals(6, lexEvaluation.permList.size());
		assertEquals(6, orders.size());
	}

	@Test
	public void evaluateTableRanksLowerGradesFirstAndSharesTies() throws Exception {
		// rows criteria, columns alternatives; alternatives 0 and 3 are equal
		int[][] imp = { { 2, 1, 2, 2 }, { 1, 3, 2, 1 } };
		lexEvaluation le = new lexEvaluation(3, 1, 0, new result(1, 4), imp);
		// order 0,1 gives places 1, 0, 3, 1; order 1,0 gives places 0, 3, 2, 0
		int[][] expected = { { 1, 1, 0, 0 }, { 1, 0, 0, 1 }, { 0, 0, 1, 1 }, { 1, 1, 0, 0 } };
		// Rows are alternatives and columns are places, counted over both orders. For example,
		// alternative 3 takes place 1, then place 0, so its row is 1, 1, 0, 0.
		assertArrayEquals(expected, le.getEvaluation());
	}
}
