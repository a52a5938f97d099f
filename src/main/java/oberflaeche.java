import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Enthält den Programmeinstieg und die Erzeugung der Oberfläche
 *
 */
public class oberflaeche extends JFrame {

	private JPanel contentPane;
	private JTextField textFieldAlternatives;
	private JTextField textFieldCriteria;
	private JTextField textFieldReplicationsOrSD;
	private JTextField textFieldGrades;
	private JTextField textFieldWinnerGroup;
	private JTextField textFieldFixedCriteria;
	private JTextArea textArea;
	JRadioButton rdbtnReplications;
	JRadioButton rdbtnSDeviation;
	
	// Liest die Ausgangssituation ein; partizipiert bei der Auswertung
	// der Ausgangssituation
	lexEvaluation LE;

	boolean FIXREP;
	
	// counter um die Anzahl der Replikationen mitzuzählen
	int repCounter;
	
	//versteckter Button, der die aktuelle Standardabweichung in das TextArea schreibt
	public static JButton hidBtn = new JButton();
	// Liste in der die Ergebnisdaten gespeichert werden
	public static ArrayList<int[][]> list = new ArrayList<int[][]>();
	
	//	Wenn True wird nicht generiert sondern Importiert
	private static boolean useImport = false;

	//	enthält eine 2-Dimensionale Matrix, wenn importiert wurde
	private static int[][] importArr;
	private JTextField Exportpfad;
	
	/**
	 * Baut den Ergebnis-String in Abhängigkeit des Result-Objectes.
	 * @param Res - Result Object welches das Simulationsergebnis speichert
	 */
	
	public static String buildResult(result Res) {
		String ret = "";

		ret += "--------------------\n";
		ret += "Replications: " + Res.getReplicationCounter() + "\n";
		ret += "Winnergroup: " + Res.winnerGroup + "\n";
		ret += "Percentage of Winnergroup: " + ((double)Math.round(Res.getWins() * 100) / 100)+ "\n";
		

		
		ret += "Win-Distribution: " + "\n";
		Res.GetNormedArray();
		for (int i = 0; i < Res.NormedArray.length; i++) {
			ret += "->   Alternative " + (i + 1) + ":   "
					+ ((double) Math.round(Res.NormedArray[i] * 100) / 100) + "%" + "\n";
		}


		return ret;
	}
	
	/**
	 * Entscheidet ob eine erneute simulation durchgeführt werden soll oder nicht 
	 * wird alle hunderteter Simuaionen (Replikationen) updated das Simulationsfenster 
	 * @param res - Objekt welches die Simulationsdaten speichert
	 * @return - true = erneute Simulation wird durchgeführt; false = es wird keine erneute Simulation durchgeführt
	 */
	
	public boolean proofConditions(result res) {
		// Every 100th replication the area shows the running count and the frame is repainted by
		// hand, because this loop runs on the event thread and Swing would otherwise not redraw
		// until the whole run ends.
		if (repCounter % 100 == 0) {
			textArea.updateUI();
			textArea.setText(String.valueOf(repCounter));
			SwingUtilities.updateComponentTreeUI(this);
			invalidate();
			validate();
			repaint();
			// update() paints straight through getGraphics(), bypassing the queued repaint that
			// cannot run while the event thread is busy here.
			this.update(this.getGraphics());
			// Kurze Pause, damit die Oberfläche neu gezeichnet werden kann
			try {
				// The 50 ms pause is only taken on every 100th call, so for 10000 replications it
				// adds about 5 seconds in all.
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// In replication mode the field holds a whole count; with "100" the method returns true
		// 100 times, counter 0 to 99, then false at 100.
		if (rdbtnReplications.isSelected()) {
			// parseInt is repeated on every call, so editing the field during a run changes the
			// limit.
			if (repCounter < Integer.parseInt(textFieldReplicationsOrSD.getText())) {
				repCounter++;
				return true;
			} else {
				return false;
			}
		}else if(rdbtnSDeviation.isSelected()){
			// In deviation mode the first 100 replications always run, so the deviation rests on
			// at least 100 samples before it is compared with the threshold.
			if(repCounter<100){
				repCounter++;
				return true;
			}
			else if(res.calcSD()> Double.parseDouble(textFieldReplicationsOrSD.getText())){
				repCounter++;
				return true;
			}
			else {
				return false;
			}
		}
		else {
			// Reached only if neither radio button is selected; the button group keeps one
			// selected, since one starts selected.
			System.err.println("Fehler beim Einlesen der Radiobuttons");
			return false;			
		}

	}

	// Launch the application.
	public static void main(String[] args) throws FileNotFoundException {
		// The frame is built on the event dispatch thread, as Swing requires.
		EventQueue.invokeLater(new Runnable() {
			
			public void run() {
				try {
					oberflaeche frame = new oberflaeche();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Create the frame.
	 */
	public oberflaeche() {
		setResizable(false);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 817, 591);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);

		textFieldAlternatives = new JTextField();
		// Für lazy Entwickler default values
		textFieldAlternatives.setText("5");
		textFieldAlternatives.setToolTipText("\n");
		textFieldAlternatives.setBounds(37, 30, 130, 26);
		contentPane.add(textFieldAlternatives);
		textFieldAlternatives.setColumns(10);

		textFieldCriteria = new JTextField();
		// Für lazy Entwickler default values
		textFieldCriteria.setText("5");
		textFieldCriteria.setBounds(37, 68, 130, 26);
		contentPane.add(textFieldCriteria);
		textFieldCriteria.setColumns(10);

		// This field means a replication count or a deviation threshold, depending on the selected
		// radio button.
		textFieldReplicationsOrSD = new JTextField();
		// Für lazy Entwickler default values
		textFieldReplicationsOrSD.setText("100");
		textFieldReplicationsOrSD.setBounds(439, 56, 130, 26);
		contentPane.add(textFieldReplicationsOrSD);
		textFieldReplicationsOrSD.setColumns(10);

		textFieldGrades = new JTextField();
		// Für lazy Entwickler default values
		textFieldGrades.setText("3");
		textFieldGrades.setBounds(245, 30, 130, 26);
		contentPane.add(textFieldGrades);
		textFieldGrades.setColumns(10);

		textFieldWinnerGroup = new JTextField();
		// Für lazy Entwickler default values
		textFieldWinnerGroup.setText("1");
		textFieldWinnerGroup.setBounds(37, 121, 130, 26);
		contentPane.add(textFieldWinnerGroup);
		textFieldWinnerGroup.setColumns(10);
		
		textFieldFixedCriteria = new JTextField();
		// Für lazy Entwickler default values
		textFieldFixedCriteria.setText("0");
		textFieldFixedCriteria.setBounds(245, 68, 130, 26);
		contentPane.add(textFieldFixedCriteria);
		textFieldFixedCriteria.setColumns(10);

		textArea = new JTextArea();
		// das textArea beinhaltet einfach nur den Ergebnis text
		textArea.setEditable(false);
		textArea.setBounds(8, 200, 800, 359);
		contentPane.add(textArea);
		
		rdbtnReplications = new JRadioButton("Replikationen", true);
		rdbtnReplications.setMnemonic(KeyEvent.VK_A);
		rdbtnReplications.setBounds(439, 83, 141, 23);
		contentPane.add(rdbtnReplications);
		
		rdbtnSDeviation = new JRadioButton("Standardabweichung");
		rdbtnSDeviation.setMnemonic(KeyEvent.VK_B);
		rdbtnSDeviation.setBounds(439, 109, 162, 23);
		contentPane.add(rdbtnSDeviation);
		
		// The group makes the two modes mutually exclusive, which proofConditions relies on.
		ButtonGroup repliSDev = new ButtonGroup();
		repliSDev.add(rdbtnSDeviation);
		repliSDev.add(rdbtnReplications);
		
		// The hidden button is clicked from result.calcSD, so the deviation is appended to the
		// area from inside the running loop.
		hidBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event){
				textArea.append(result.getSD()+"\n");
				}

		});

		JButton btnStart = new JButton("Start!\n");
		
		//Hauptmethode = startet die gesamte Berechnung
		btnStart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// System.gc() startet den GarbageCollector
				// (Arbeitsspeicherbereinigung die automatisch ist)
				System.gc();
				boolean preconditions = true;
				// Löscht das Textfeld um nicht über das altes Ergebnis
				// geschrieben zu werden
				textArea.setText("");
				
				// Überprüft ob nur Ziffern in Textfeldern stehen
				if (!onlyDigits(textFieldAlternatives.getText(),false) || !onlyDigits(textFieldCriteria.getText(),false) || !onlyDigits(textFieldReplicationsOrSD.getText(),rdbtnSDeviation.isSelected())
						|| !onlyDigits(textFieldGrades.getText(),false) || !onlyDigits(textFieldWinnerGroup.getText(),false)
						|| !onlyDigits(textFieldFixedCriteria.getText(),false)) {
					textArea.setForeground(Color.RED);
					textArea.setText("Buchstaben,Sonderzeichen und negative oder gebrochene Zahlen sind nicht zugelassen");
					preconditions = false;
				}
				
				//Lässt keinen Leerstring in den Textfeldern zu
				if (textFieldAlternatives.getText().equals("") || 
					textFieldCriteria.getText().equals("") || 
					textFieldReplicationsOrSD.getText().equals("") || 
					textFieldGrades.getText().equals("") || 
					textFieldWinnerGroup.getText().equals("") || 
					textFieldFixedCriteria.getText().equals("")) {
					
					textArea.setText("Bitte alle Textfelder fuellen!");
					preconditions = false;

				} else {
					
					// A leading '0' rejects "0" and also "05", which would otherwise parse as 5; a
					// lone "1" is caught just below.
					if (textFieldAlternatives.getText().charAt(0) == '0') {
						textArea.setText("Die Anzahl der Alternativen darf nicht kleiner als 2 sein");
						preconditions = false;
					}

					else if (textFieldAlternatives.getText().charAt(0) == '1'
							&& textFieldAlternatives.getText().length() == 1) {
						textArea.setText("Die Anzahl der Alternativen darf nicht kleiner als 2 sein");
						preconditions = false;
					}
					
				}
				// Parse errors, e.g. empty or overflowing fields or a lone '.', are caught below;
				// empty fields keep their message, other ones get their own.
				try {
					if (Integer.parseInt(textFieldAlternatives.getText()) > 10000) {
						textArea.setText("Die Anzahl der Alternativen darf nicht groesser als 10000 sein");
						preconditions = false;
					} else if (Integer.parseInt(textFieldCriteria.getText())-Integer.parseInt(textFieldFixedCriteria.getText()) > 10) {
						textArea.setText("Die Anzahl der variablen Kriterien darf nicht groesser als 10 sein");
						preconditions = false;
					}
					// An imported matrix brings its own criteria, one per row.
					else if(Integer.parseInt(textFieldFixedCriteria.getText())>(useImport ? importArr.length : Integer.parseInt(textFieldCriteria.getText()))){
						textArea.setText("Zu viele  fixe Kriterien ausgewaehlt");
						preconditions= false;
					}
						
					else if (Integer.parseInt(textFieldCriteria.getText()) == 0) {
						textArea.setText("Bitte mindestens ein Kriterium auswaehlen");
						preconditions = false;
					} else if ((rdbtnReplications.isSelected() ? Integer.parseInt(textFieldReplicationsOrSD.getText()) : Double.parseDouble(textFieldReplicationsOrSD.getText())) == 0) {
						textArea.setText("Bitte mindestens eine Replikation auswaehlen");
						preconditions = false;
					} else if (Integer.parseInt(textFieldWinnerGroup.getText()) == 0) {
						textArea.setText("Bitte mindestens eine Sigergruppe auswaehlen");
						preconditions = false;
					} else if (Integer.parseInt(textFieldGrades.getText()) <= 1) {
						textArea.setText("Bitte mindestens 2 Gueteklasse auswaehlen");
						preconditions = false;
					} else if (Integer.parseInt(textFieldWinnerGroup.getText()) > (useImport ? importArr[0].length : Integer.parseInt(textFieldAlternatives.getText()))) {
						// The winner group counts places; there are only as many as alternatives.
						textArea.setText("Die Siegergruppe darf nicht groesser als die Anzahl der Alternativen sein");
						preconditions = false;
					}
				} catch (Exception e1) {
					if (preconditions) {
						textArea.setText("Ungueltige oder zu grosse Zahl eingegeben");
					}
					preconditions = false;
				}

				int alternatives = -1;
				int critera = -1;
				// The replications value is not read from the field; the loop stops through
				// proofConditions, which reads textFieldReplicationsOrSD directly.
				double replications = 100;
				int grades = -1;
				int winnerGroup = -1;
				int fixcrit =-1;
				

				if (preconditions) {
					alternatives = Integer.parseInt(textFieldAlternatives.getText());
					critera = Integer.parseInt(textFieldCriteria.getText());
					grades = Integer.parseInt(textFieldGrades.getText());

					winnerGroup = Integer.parseInt(textFieldWinnerGroup.getText());
					fixcrit= Integer.parseInt(textFieldFixedCriteria.getText());

					// Negative values cannot reach here past the digit check, since '-' is
					// rejected; this is a second guard.
					if (alternatives < 0 || critera < 0 || replications < 0
							|| grades < 0 || winnerGroup < 0||fixcrit<0) {
						preconditions = false;
						textArea.setText("Die Werte duerfen nicht negativ sein");
					}
				}

				if (!preconditions) {
					textArea.setForeground(Color.RED);
				}

				// Existiert als weitere Vorraussetzng um zu gewährleisten , dass 
				//die normale Funktion des Programms (Ohne Import) nicht den Bach runter geht
				
				if (preconditions && !useImport) {
					textArea.setForeground(Color.BLACK);
					
					exportData exp = new exportData
							(alternatives,critera);
					
					result Res = new result(winnerGroup, alternatives,exp);
					
					// An empty export path keeps exportData's own default path.
					if(!Exportpfad.getText().equals("")){
					exp.setPath(Exportpfad.getText());
					}
					
					// Anzahl der durchgeführten Replikationen
					repCounter = 0;

						while (proofConditions(Res)) {
							// A new evaluation is built each replication; the same result object
							// gathers all of them.
							LE = new lexEvaluation(alternatives, critera, replications,grades, winnerGroup,fixcrit, Res);
							try {
								//hier tmp für alternatives weil einmal als 1d Array und einmal als 2dArr.  TMP ist 2d arr
								int[][] tmp = LE.getEvaluation(); 
								// Each replication is written to CSV before being added to the
								// result, so the CSV holds every replication.
								exp._exportToCSV(LE.getArr(), tmp);
								Res.updateResult(tmp);
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						}
					

					textArea.setText(buildResult(Res));

					try {
						// The CSV and HTML exports run once, after the loop, over all gathered
						// replications.
						exp.exportToCSV();
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
						importData.throwError("Fehler beim Speichern der CSV-Datei: " + e1.getMessage());
					}
					
					Res.exportData();
					// Variblen werden um neue Rechnungen zu starten zurückgesetzt
					alternatives = 0;
					critera = 0;
					replications = 0;
					grades = 0;
					winnerGroup = 0;
					fixcrit=0;
				}
					if(preconditions&&useImport){
						// Cleared first, so the next Start generates again unless Import is
						// pressed again.
						useImport=false;
						textArea.setForeground(Color.BLACK);
						exportData exp = new exportData
								(importArr[0].length,importArr.length);
						// winnerGroup here is the value read from textFieldWinnerGroup when the checks
						// passed; otherwise this block is never reached.
						result Res = new result(winnerGroup, importArr[0].length,exp);
						
						if(!Exportpfad.getText().equals("")){
							exp.setPath(Exportpfad.getText());
							}
						
						// An import runs only one evaluation, with no replication loop.
						LE = new lexEvaluation(grades,winnerGroup,fixcrit,Res,importArr);
						try {
							int[][] tmp = LE.getEvaluation();
							exp._exportToCSV(LE.getArr(), tmp);
							Res.updateResult(tmp);
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						textArea.setText("");
						
						textArea.setText(buildResult(Res));
						
						try {
							exp.exportToCSV();
						} catch (FileNotFoundException e1) {
							e1.printStackTrace();
							importData.throwError("Fehler beim Speichern der CSV-Datei: " + e1.getMessage());
						}
						Res.exportData();

						// Hier das selbe wie oben
						alternatives = 0;
						critera = 0;
						replications = 0;
						grades = 0;
						winnerGroup = 0;
						fixcrit=0;
						
					}


				
			}
		});

		btnStart.setBounds(640, 20, 117, 29);
		contentPane.add(btnStart);

		JLabel lblAnzahlAlternativen = new JLabel("Anzahl Alternativen:\n\n");
		lblAnzahlAlternativen.setBounds(37, 6, 145, 16);
		contentPane.add(lblAnzahlAlternativen);

		JLabel lblAnzahlKriterien = new JLabel("Anzahl Kriterien:");
		lblAnzahlKriterien.setBounds(37, 53, 109, 16);
		contentPane.add(lblAnzahlKriterien);

		JLabel lblAnzahliterationen = new JLabel("Anzahl Replikationen \n");
		lblAnzahliterationen.setBounds(439, 6, 162, 16);
		contentPane.add(lblAnzahliterationen);

		JLabel lblAnzahlGteklassen = new JLabel("Anzahl Gueteklassen:");
		lblAnzahlGteklassen.setBounds(245, 6, 175, 16);
		contentPane.add(lblAnzahlGteklassen);

		JLabel lblGreSiegergruppen = new JLabel("Groesse Siegergruppen:");
		lblGreSiegergruppen.setBounds(37, 98, 117, 16);
		contentPane.add(lblGreSiegergruppen);

		JLabel lblAnzahlFixeKriterien = new JLabel("Anzahl fixe Kriterien");
		lblAnzahlFixeKriterien.setBounds(245, 53, 130, 16);
		contentPane.add(lblAnzahlFixeKriterien);


		//Button -> Dateiimport
		JButton btnImport = new JButton("Import");
		btnImport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				importArr = importData.getArr();
				
				// Überprüft ob die Daten gültig sind; ungültige Daten beginnen mit -1
				if(importArr[0][0]!=-1){
					useImport=true;
				} else {
					useImport=false;
				}
			}

		});

		btnImport.setBounds(640, 60, 117, 29);
		contentPane.add(btnImport);
		
		Exportpfad = new JTextField();
		// Für lazy Entwickler default values
		Exportpfad.setText("");
		Exportpfad.setBounds(37, 168, 555, 26);
		contentPane.add(Exportpfad);
		Exportpfad.setColumns(10);
		
		JLabel lblPfad = new JLabel("Exportpfad");
		lblPfad.setBounds(36, 151, 145, 16);
		contentPane.add(lblPfad);
		
		JButton btnDurchsuchen = new JButton("Durchsuchen");
		btnDurchsuchen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser choose = new JFileChooser();
				choose.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				choose.showDialog(null, "Choose");
				choose.setMultiSelectionEnabled(false);
				try {
					// If the selection is not a directory, its parent directory is used.
					if(!choose.getSelectedFile().isDirectory()){
					Exportpfad.setText(choose.getCurrentDirectory().getPath());}
					else{
						Exportpfad.setText(choose.getSelectedFile().getPath());
					}
				} catch (NullPointerException ne) {
					System.err.println("Auswahl fehlgeschlagen");

				}

			}

		});
		btnDurchsuchen.setBounds(640, 165, 117, 29);
		contentPane.add(btnDurchsuchen);
		
		JLabel lblOder = new JLabel("oder ");
		lblOder.setBounds(487, 20, 61, 16);
		contentPane.add(lblOder);
		
		JLabel lblStandardabweichung = new JLabel("Standardabweichung");
		lblStandardabweichung.setBounds(439, 33, 145, 16);
		contentPane.add(lblStandardabweichung);
		

	

}



	/**
	 * getter für simutationsdaten
	 * @return  - Simulationsdaten list
	 */
	public static ArrayList<int[][]> getList() {
		return list;
	}

	
	/**
	 * Sobald die Eingabe kein reiner Zahlenstring ist, wir false returned
	 * Falls reiner Zahlenstring: true
	 * 
	 * @param input - zu prüfender Text
	 * @param decimal - true, wenn zusätzlich ein Punkt erlaubt ist
	 * @return
	 */
	public static boolean onlyDigits(String input,boolean decimal) {
		for (int i = 0; i < input.length(); i++) {
			// 48 to 57 are the codes of '0' to '9' and 46 is '.'; no sign and no other character
			// is accepted, so negatives are rejected.
			if(decimal && (input.charAt(i) < 48 || input.charAt(i) > 57) && input.charAt(i) != 46){
				return false;
			}
			if(!decimal && (input.charAt(i) < 48 || input.charAt(i) > 57)){
				return false;
			}
		}

		// An empty string gives true here; empty fields are rejected separately in the start
		// handler.
		return true;

	}
}
