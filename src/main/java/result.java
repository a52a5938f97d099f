import java.util.ArrayList;
import java.util.Arrays;

/**
 * Diese Klasse dient zur Speicherung der Simulationsergebnisse
 *
 */
public class result {
	/**
	 * These sums are kept across all replications of a run; a new result is made for each run.
	 */
	int totalDiffrence;
	double totalWin;
	int replicationCounter;
	int winnerGroup;
	int[] absolutArr;
	double[] NormedArray;
	ArrayList<Double> Varianze;
	exportData expD;
	/**
	 * val, squareVal, avg and count feed the running deviation in calcSD.
	 */
	double val = 0;
	double squareVal = 0;
	double avg = 0;
	int count = 0;
	boolean updateOnce = false;
	//Die Standartabweichnung
	static double crrSD;

	/**
	 * Konstruktor mit Vorgabewerten 0/1
	 */
	public result() {
		// totalDiffrence = Summe der Differenzen zwischen erster und zweiter Alternative
		totalDiffrence = 0;
		
		// totalWin = Summe der Prozentwerte von jeder Replikation
		totalWin = 0;
		
		// replicationCounter =  Anzahl der Replikationen
		replicationCounter = 0;
		
		// winnerGroup = Größe der Siegergruppe
		winnerGroup = 1;
		
		//Verlauf des Anteils der besten Alternative
		Varianze = new ArrayList<Double>();
	}

	/**
	 * @param SG - Die Größe der Siegergruppe
	 * @param alternatives - Anzahl der Alternativen
	 */
	public result(int SG, int alternatives) {
		totalDiffrence = 0;
		totalWin = 0;
		replicationCounter = 0;
		winnerGroup = SG;
		Varianze = new ArrayList();
		
		absolutArr = new int[alternatives];
		Arrays.fill(absolutArr, 0);
	}
	
	/**
	 * Der selbe Konstruktor, zusätzlich mit Exportobjekt
	 * 
	 * im ExportData werden alle Simulationsdaten für die html Seite gespeichert
	 */
	public result(int SG, int alternatives, exportData ED) {
		expD =ED;
		totalDiffrence = 0;
		totalWin = 0;
		replicationCounter = 0;
		winnerGroup = SG;
		Varianze = new ArrayList();
		absolutArr = new int[alternatives];
		for(int i=0;i<absolutArr.length;i++){
			absolutArr[i]=0;
			 }
	}

	/**
	 * 
	 * @return - durchschnittliche Differenz pro Replikation
	 */
	public double getDiffrence() {
		// With no replications this divides 0.0 by 0.0 and returns NaN instead of throwing.
		return 0.0+totalDiffrence/(0.0+replicationCounter);
	}

	/**
	 * 
	 * @return - Prozentanteil der Siegergruppe
	 */
	public double getWins() {

		//NormedArray wird gefüllt und erzeugt
		GetNormedArray();
		double doub = 0;
		// The sorted first winnerGroup entries are summed, so the share covers the best
		// winnerGroup alternatives.
		for (int i = 0; i < winnerGroup; i++) {
			doub += NormedArray[i];
		}
		return doub;
	}

	/**
	 * 
	 * @return
	 */
	public int getTotalDiffrence() {
		return totalDiffrence;
	}

	public double getTotalWin() {
		return totalWin;
	}

	/**
	 * @return - Anzahl der Replikationen
	 */
	public int getReplicationCounter() {
		return replicationCounter;
	}

	/**
	 * Diese Mehtode dient zur Aktualieierung der Simulationsergebnisse
	 * input - 2 Dimensionales Array = Ausgangssituation aller Alternativen par das Simulatiosnergebnis
	 */
	public void updateResult(int[][] input) {

		// Zähler für die Siege der Alternativen
		int[] winCounter = new int[input.length];
		// default Wert worauf all Alternativen gesetzt werden müssen
		Arrays.fill(winCounter, 0);
		// Iteration durch alle Alternativen und addiere, wie oft sie
		// innerhalb der Siegergruppe gelandet sind
		for (int poss = 0; poss < input.length; poss++) {
			for (int SGC = 0; SGC < winnerGroup; SGC++) {
				// Each input row is one alternative and each column a rank; the first winnerGroup
				// columns count as wins.
				winCounter[poss] += input[poss][SGC];
			}
		}

		//Sort
		sortArray(winCounter);
		//Rechnung total diffrence
		totalDiffrence += winCounter[0] - winCounter[1];
		int total = 0;
		// Rechnung totalWin -> Siege der besten Alternative geteilt durch alle Siege
		for (int i = 0; i < winCounter.length; i++) {
			total += winCounter[i];
		}
		// Share of the best alternative in this replication; if all counts are 0 this is NaN.
		totalWin += (0.0+winCounter[0])/(0.0+total);

		replicationCounter++;
		for (int i = 0; i < absolutArr.length; i++) {
			// absolutArr must have the length of input, or this runs past one of the arrays.
			absolutArr[i] += winCounter[i];
		}
		// calcSD is called both here and in proofConditions, so each replication adds two samples
		// to the deviation.
		calcSD();
		
		double NA[] = GetNormedArray();
		Varianze.add(NA[0]);
		

	}

	/**
	 * @param in (Der array das sortiert werdern muessz)
	 * Sortiert die Arrays absteigend
	 */
	public void sortArray(int[] in) {
		int tmp = -1;
		int actual = -1;
		for (int i = 0; i < in.length; i++) {
			actual = i;
			for (int j = i; j < in.length; j++) {
				// Using <= moves to the last index of equal maxima; the result is still in
				// descending order.
				if (in[actual] <= in[j]) {
					actual = j;
				}

			}
			tmp = in[i];
			in[i] = in[actual];
			in[actual] = tmp;
		}

	}
	
	/**
	 * Addiert die Daten eines anderen Ergebnisses hinzu
	 * @param Input - die neue Eingabedaten
	 */
	public void mergeResults(result Input){
		// The three totals and the per-place counts in absolutArr are merged; the deviation state
		// stays unchanged.
		totalWin +=Input.getTotalWin();
		totalDiffrence +=Input.getTotalDiffrence();
		replicationCounter+=Input.getReplicationCounter();
		for(int i=0;i<absolutArr.length;i++){
			absolutArr[i]+=Input.absolutArr[i];
		}
		
	}


	/**
	 * Zur übersichtsmäßigen Darstellung wird hier ein String erzeugt
	 * @return - Simulationsergebnis
	 */
	public String getStringResult() {
		String ret = "";
		ret += "Replications:           " + getReplicationCounter() + "\n";
		ret += "Average Diffrence:  " + getDiffrence() + "\n";
		ret += "TotalDiffrence:        " + getTotalDiffrence() + "\n";
		ret += "TotalWins:               " + getTotalWin() + "\n";
		ret += "Average Wins:         " + getWins() + "\n";
		return ret;
	}

	

	//Standartabweichung
	public double calcSD() {
		//Value wird inkrementiert
		val += GetNormedArray()[0];
		
		//Value wird für die Qudratsumme benutzt
		squareVal += Math.pow(GetNormedArray()[0], 2);
		
		if (count != 0)
			avg = (avg * count + GetNormedArray()[0]) / (count + 1);
		else
			avg = (avg + GetNormedArray()[0]) / (count + 1);

		// Berechnet die SD
		count++;
		
		// Ausgabe der SD: unter 1000 jedes hundertste Mal, bis 1000000 jedes zehnte Mal, danach immer
		if (count < 1000 && count%100==0){
		oberflaeche.hidBtn.doClick();
		}
		if (count >= 1000 && count < 1000000 && count%10==0){
		oberflaeche.hidBtn.doClick();}
		if(count>=1000000){
			oberflaeche.hidBtn.doClick();
		}
		// The formula is sqrt(E[x²] - 2·avg·E[x] + avg²), the variance expanded around avg.
		crrSD=Math.sqrt(squareVal / count - (2 * avg * val) / count + Math.pow(avg, 2));
		return Math.sqrt(squareVal / count - (2 * avg * val) / count + Math.pow(avg, 2));
	}

	/**
	 * Standartabweichung zurückgeben
	 * @return - SD
	 */
	public static String getSD() {
		System.out.println(crrSD);
		return Double.toString(crrSD) ;
	}


	//Berechnung eines Arrays mit Prozentdaten
	public double[] GetNormedArray() {
		NormedArray = new double[absolutArr.length];
		double total = 0;
		for (int i = 0; i < absolutArr.length; i++) {
			total += absolutArr[i];
		}
		for (int i = 0; i < absolutArr.length; i++) {
			// Values are in percent: absolutArr {3, 1} gives {75.0, 25.0}; a total of 0 gives NaN.
			NormedArray[i] = absolutArr[i] / total;
			NormedArray[i] = NormedArray[i] * 100;
		}
		return NormedArray;
	}

	/*Daten Export in die html Seite
	*/
	public void exportData() {

		// Wird immer auf -1 gesetzt, damit einfach zu prüfen ist ob diese
		// Attribute überhaupt gegeben sind
		int Dif12 = -1;
		int DifLL = -1;

		ArrayList<double[]> list = new ArrayList<double[]>();
		double[] totalShare = new double[2];
		totalShare[0] = getWins();
		// The other half of the pie is the share left after the winner group.
		totalShare[1] = 100 - getWins();
		list.add(totalShare);
		list.add(GetNormedArray());

		// Diffrence zwischen Wert 1 und 2 /
		// LL = Letzte zu vorletzter Stelle
		if (absolutArr.length >= 2) {

			Dif12 = absolutArr[0] - absolutArr[1];
			DifLL = absolutArr[absolutArr.length - 2]
					- absolutArr[absolutArr.length - 1];

		}
		// The deviation of the last calcSD call; calling calcSD here would add one more sample.
		double finalSD = crrSD;
		
		// Startet den Export
		expD.exportToHTML(list, absolutArr,
				getReplicationCounter(), Dif12, DifLL, totalShare[0],finalSD,winnerGroup);
	}

}
