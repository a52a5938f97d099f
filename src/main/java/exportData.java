/*
 * Collects matrices as semicolon-separated CSV text and writes them to a time-stamped file, and
 * writes an HTML report with Chart.js bar charts. Every field except Path is static, so all
 * instances share the counts, the text buffer, the chunk list and the time stamp. _exportToCSV may
 * be called any number of times to append blocks, and exportToCSV then writes everything gathered
 * and empties the list. Both exports name their files from the stamp set by getTime.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;

public class exportData {
	/**
	 * Output folder. Files are written to Path + "/" + name, so the default "." means the working
	 * directory.
	 */
	String Path = ".";
	static int alternatives = 0;
	static int criteria = 0;
	/**
	 * Local time packed as decimal HHMMSS, e.g. 14:05:09 gives 140509.
	 */
	static long time;
	/**
	 * Day of month times 10000 plus the zero-based month times 100 plus the Date year value, which
	 * counts from 1900.
	 */
	static long dayDate;
	/**
	 * Once true, getTime keeps the old stamp. Only the two-argument constructor clears it, so
	 * later exports reuse the same file-name stamp.
	 */
	static boolean togTime;
	/**
	 * Finished CSV chunks, written in order by exportToCSV.
	 */
	static ArrayList<String> arrL = new ArrayList<String>();
	static String build = "";
	
	/**
	 * Assigning through this still sets the shared static counts, so it changes them for every
	 * instance.
	 */
	public exportData(int alternatives, int criteria){
		this.alternatives = alternatives;
		this.criteria = criteria;
		togTime = false;
	}
	
	public void setPath(String Path) {
		this.Path = Path;
	}
	
	/**
	 * Leaves criteria and togTime as earlier calls set them.
	 */
	public exportData(int alternatives){
		this.alternatives = alternatives;
	}
	
	
	static void getTime(){
		if(!togTime){
			Date date = new Date();
			time = date.getHours()*10000;
			time += date.getMinutes()*100;
			time += date.getSeconds();
			
			dayDate = date.getDate()*10000;
			dayDate += date.getMonth()*100;
			dayDate += date.getYear();

			togTime = true;
		}
	}
	
	/**
	 * Appends data transposed, one line per criterion with the value of each alternative, so data
	 * needs at least alternatives rows and criteria columns. Then it appends result the same way
	 * as an alternatives x alternatives block. Each block ends with a blank line.
	 */
	public void _exportToCSV(int[][]data, int[][]result){		
		
		
		for(int i = 0; i < criteria; i ++){
			for(int j = 0; j<alternatives; j++){
				build +=data[j][i];
				// Because j < alternatives, this is the same as j < alternatives-1. It puts
				// separators between values only, e.g. "4;2;5".
				if(j%alternatives < alternatives-1){
				build+=";";
				}
			}
			build += "\n"; 
		}
		build += "\n"; 
		
		for(int i = 0; i < alternatives; i ++){
			for(int j = 0; j<alternatives; j++){
				build +=result[j][i];
				if(j%alternatives < alternatives-1){
				build+=";";
				}
			}
			build += "\n"; 
		}
		build += "\n"; 
		
		// When the chunk passes 10^9 characters, it is moved to arrL and printed, and a new chunk
		// starts.
		if(build.length()>1000000000){
			//Speicher muss freigemacht werden
			arrL.add(build);
			System.out.println(build);
			build = "";
		}
		
	}
	
	/**
	 * The PrintWriter constructor throws FileNotFoundException when the file can't be created. In
	 * that case arrL keeps the chunks, including the current buffer.
	 */
	public void exportToCSV() throws FileNotFoundException{
		getTime();
		// Flushes the unfinished buffer as the last chunk, so the file holds every block in the
		// order it was appended.
		arrL.add(build);
		build = "";
		
		
		//Speichert Daten in CSV
		PrintWriter matrix = new PrintWriter(new File(Path+"/data-"+dayDate+"-"+time+".csv"));
		for(String chunk : arrL){
		matrix.write(chunk);
		}
		matrix.close();
		// Empties the list so the next export starts with no earlier blocks.
		arrL.clear();
	
	}
	
	/**
	 * diagramme must not be empty, because index 0 feeds the first title. title has only two entries,
	 * so the chart loop needs diagramme.size() to be at most 2. The file name reuses dayDate and time
	 * from the last getTime call.
	 */
	public void exportToHTML(ArrayList<double[]> diagramme, int[]absolutArr, int counter,  int differenz1zu2, int differenzLToLL, double prozentualeVerteilung, double standardabweichung, int winnerGroup) {
		//Vorbereitungen für Balkendiagramm
		double[]diagrammData = diagramme.get(0);
		
		
		//Baut HTML-Datei
		String[] title = {"<h1>In " + (Math.round(diagrammData[0]*100.)/100.) + "% der Permutationen ist Alternative 1 in der Siegergruppe vertreten</h1>",
				"<h1>Prozentuales Vorkommen der jeweiligen Alternative in der Siegergruppe &uuml;ber alle Permutationen</h1>",
				};
		
		//STARTET HTML-Ausgabe
		int i = 0; int j=0;
		String html = 
		"<!DOCTYPE html>\r\n" + 
		"<html lang='de'>\r\n" + 
		"<head>\r\n" + 
		"  <meta charset='UTF-8'>\r\n" + 
		"  <meta name='viewport' content='width=device-width, initial-scale=1.0'>\r\n" + 
		"  <meta http-equiv='X-UA-Compatible' content='ie=edge'>\r\n" + 
		"  <script src='https://cdnjs.cloudflare.com/ajax/libs/Chart.js/2.6.0/Chart.min.js'></script>\r\n" + 
		"  <link rel='stylesheet' href='https://maxcdn.bootstrapcdn.com/bootstrap/3.3.7/css/bootstrap.min.css'>\r\n" + 
		"  <title>Auswertung</title>\r\n" + 
		"<style>table, th, td{border:1px solid black; font-size: 20px;} th, td, h1{text-align: center;} p{font-size: 20px;}</style></head>\r\n" + 
		"<body>\r\n" + 
		"<p>Replikation: Anzahl der unterschiedlich belegten Matrizen</p>" + 
		"<p>Differenz Platz 1/ 2: Differenz der am h&auml;figsten vertretenen Alternative zur zweith&auml;ufigsten</p>" + 
		"<p>Differenz vorletzter/ letzter: Differenz der am wenigsten und zweitwenigsten vertrenen Alternative" + 
		"<table style='width: 100%;'>" + 
		"<tr>" + 
		"<th>Replikationen</th>" + 
		"<th>prozentuale Verteilung der Siegergruppe</th>" + 
		"<th>Standardabweichug</th>" + 
		"<th>Differenz Platz 1/ 2</th>" + 
		"<th>Differenz vorletzter/ letzter</th>" + 
		"<th>gr&ouml;&szlige der Siegergruppe</tr>" + 
		"<tr>" + 
		"<td>"+
		counter+
		"</td>" + 
		"<td>"+
		Math.round(prozentualeVerteilung*100.)/100.+
		"</td>" + 
		"<td>"+
		Math.round(standardabweichung*100.)/100.+
		"</td>"+ 
		"<td>"+
		differenz1zu2+
		"</td>"+ 
		"<td>"+
		differenzLToLL+
		"</td>" +
		"<td>"+winnerGroup+"</td>" + 
		"</tr>" + 
		"</table>" +
		"<br>" + 
		"<table style='width: 100%;'>" + 
		"<tr>";
		
		// There is one column per place, numbered from 1, in the same order as absolutArr.
		for(i = 0; i < absolutArr.length; i++) {
			// One header per place, numbered from 1.
			html+="<th>Platz "+(i+1)+"</th>";
		}
		
		html += "</tr>" + 
				"<p>absolute Anzahl der Permutationen, in der die jeweilige Alternative vertreten ist</p>" + 
				"<tr>";
		
		// The values are written in the same order as the headers above.
		for(i = 0; i < absolutArr.length; i++) {
			html+="<td>"+absolutArr[i]+"</td>";
		}
		
		html += "</tr>" + 
		"</table>" + 
		"<br>";
		
		// Adds one heading and one canvas per diagram, with ids myChart0, myChart1 and so on.
		// Later scripts refer to these ids.
		for(i = 0; i < diagramme.size(); i++){
			html+=
		title[i]+
		"<div class='container'>\r\n" + 
		"<canvas id='myChart"+i+"'></canvas>\r\n" + 
		"</div>\r\n"; 
		}
		
		
		i = 0;
		html +=
		"\r\n" + 
		"  <script>\r\n";
		
		// Gets the 2D context of each canvas. The Chart constructors below draw into these
		// contexts.
		for(i = 0; i < diagramme.size(); i++){
	html+=	"let myChart"+i+" = document.getElementById('myChart"+i+"').getContext('2d');\r\n";
		}
		
		i = 0;
		// Sets the linear axis to run from 0 to 100, which suits values given as percentages.
		html+=
		"\r\n" + 
		"    // Global Options\r\n" + 
		"    Chart.defaults.global.defaultFontFamily = 'Lato';\r\n" + 
		"    Chart.defaults.global.defaultFontSize = 18;\r\n" + 
		"    Chart.defaults.global.defaultFontColor = '#777';\r\n" + 
		"	\r\n" + 
		"	Chart.scaleService.updateScaleDefaults('linear', {\r\n" + 
		"    ticks: {\r\n" + 
		"        min: 0, max: 100\r\n" + 
		"    }\r\n" + 
		"	});\r\n" + 
		"\r\n";
		
		for(i = 0; i < diagramme.size(); i++){
			
			double[]sortNumb = diagramme.get(i);
			
	html+=	"let massPopChart"+i+" = new Chart(myChart"+i+", {\r\n" + 
		"      type:'bar', \r\n" + 
		"      data:{\r\n" + 
		"        labels:[";
	
	// For the first diagram, and for the first entry of any diagram, the labels are the positions
	// 1..n. In later diagrams, an entry equal to the one before it reuses the label of the first
	// entry in that run, e.g. values 80, 80, 50 give labels '1','1','3'.
	int currPl = 1;
	for(j = 0; j < sortNumb.length; j++){
		if(i>0 && j>0 && diagramme.get(i)[j] != diagramme.get(i)[j-1]){
			html += "'"+(j+1)+"'";
			currPl = j+1;
		} else if(i>0 && j>0 && diagramme.get(i)[j] == diagramme.get(i)[j-1]) {
			html += "'"+currPl+"'";
		} else if(i==0 || j==0) {
			html+="'"+(j+1)+"'";
		}
		
		if(j<sortNumb.length-1){
			html+=", ";
			}
			}
	
	html+= "],\r\n" + 
		"        datasets:[{\r\n" + 
		"          label:'Ergebnisse',\r\n" + 
		"          data:[";
	
	// Values are written unrounded, in the same order as the labels.
	for(j = 0; j < sortNumb.length; j++){
			html+=sortNumb[j];
			if(j<sortNumb.length-1){
			html+=", ";
			}
			}
	
				
					
	html+= "],\r\n" + 
		"          \r\n" + 
		"          borderWidth:1,\r\n" + 
		"          borderColor:'#777',\r\n" + 
		"          hoverBorderWidth:3,\r\n" + 
		"          hoverBorderColor:'#000'\r\n" + 
		"        }]\r\n" + 
		"      },\r\n" + 
		"      options:{\r\n" + 
		"        title:{\r\n" + 
		"          display:false,\r\n" + 
		"          text:'Auswertung',\r\n" + 
		"          fontSize:25\r\n" + 
		"        },\r\n" + 
		"        legend:{\r\n" + 
		"          display:false,\r\n" + 
		"          position:'right',\r\n" + 
		"          labels:{\r\n" + 
		"            fontColor:'#000'\r\n" + 
		"          }\r\n" + 
		"        },\r\n" + 
		"        layout:{\r\n" + 
		"          padding:{\r\n" + 
		"            left:50,\r\n" + 
		"            right:0,\r\n" + 
		"            bottom:0,\r\n" + 
		"            top:0\r\n" + 
		"          }\r\n" + 
		"        },\r\n" + 
		"        tooltips:{\r\n" +
		"          enabled:true\r\n" + 
		"        }\r\n" + 
		"      }\r\n" + 
		"    });\r\n";
			}
		
		html+="  </script>\r\n" + 
				"</body>\r\n" + 
				"</html>";
				
				
	//Speichert HTML-Datei			
			try {
				// The HTML file is named from the same stamp fields as the CSV file. On an
				// IOException, the stack trace is printed and an error dialog is shown.
				BufferedWriter out = new BufferedWriter(new FileWriter(Path + "/chart-"+dayDate+"-"+time+".html"));
				out.write(html);
				out.close();
			} catch (IOException e1) {
				e1.printStackTrace();
				importData.throwError("Fehler beim Speichern der HTML-Datei: " + e1.getMessage());
			}
	}
}
