import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Holds the last imported CSV as one int[] per line, with fields separated by ';'.
 */
public class importData {
	
	static String file;
	static ArrayList<int []> list = new ArrayList<int[]>(); // each line as int[]
	static int predLength = 0;
	
	private static boolean getFile(){
		//import dialog for importing a csv-file
		
		JFileChooser choose = new JFileChooser();
		// If the dialog is cancelled, getSelectedFile gives null. The catch below turns that into
		// false.
		choose.showDialog(null, "Importiere");
		try{
			file=choose.getSelectedFile().getPath();
			return true;
		}catch (NullPointerException e) {
			System.err.println("Import fehlgeschlagen");
			return false;
		}

	}
	
	private static boolean getCSV(){
		if(getFile()) {
			BufferedReader br=null;
			String line = ""; // hold each line temporarily
			String splitBy = ";"; //csv divided by ';'
			list.clear();
			try {
				br = new BufferedReader(new FileReader(file));
				// A field that is not an integer, such as the empty field of a blank line, makes
				// parseInt throw; the catch below shows an error and empties list.
				while ((line = br.readLine()) != null) {
				     String[] fields = line.split(splitBy);
				     int[] arr = new int[fields.length];
				     for(int i = 0; i < fields.length; i++){
				    	 arr[i] = Integer.parseInt(fields[i]);
				     }
		        list.add(arr); // add to a List
		    }
			}catch (NumberFormatException e) {
				throwError("Fehler in CSV-Datei, bitte nur ganze Zahlen eintragen!");
				list.clear();
			}catch (FileNotFoundException e) {
			    e.printStackTrace();
			    
			} catch (IOException e) {
			    e.printStackTrace();
			} finally {
			    if (br != null) {
			        try {
			            br.close();
			        } catch (IOException e) {
			            e.printStackTrace();
			        }
			    }
			}
			// This returns true even after an IO failure. In that case list may be empty, and
			// getArr then falls back.
			return true;
		}
		else
		return false;	   
	}
	
	
	/**
	 * The result is a 2x2 matrix of -1 when the import is cancelled, the file is empty, a field
	 * is not an integer, or the rows differ in length. Otherwise rows are the parsed lines and
	 * share their arrays with list.
	 */
	public static int[][] getArr(){
		int[][] Fallbackmatrix = {{-1,-1},{-1,-1}};
		
		if(!getCSV() || list.isEmpty()) 
		return Fallbackmatrix;
		
		// store each int[] in an int[][]
		int[][] matrix = new int[list.size()][list.get(0).length];
		
		//check if all arrays have the same length		
		predLength=list.get(0).length;
		
		for(int[] currArr: list){
			int currLength = currArr.length;
			if(currLength != predLength){
				// After the error dialog, execution goes on. The length check below still returns
				// the fallback matrix.
				throwError("Fehler in CSV-Datei, bitte Anzahl der Elemente ueberpruefen!");
				break;
			}else{
				predLength = currLength;
			}
		}
		
		//fill matrix with the right values
	    for(int i = 0; i < list.size(); i++){
	    	matrix[i] = list.get(i);
	    }
	   
	    //check if matrix is possible (all arrays in matrix have the same length)
	     int lengthcheck = matrix[0].length;
	     for(int i=0; i<matrix.length; i++){
	    	 if(matrix[i].length!=lengthcheck){
	    		 return Fallbackmatrix;
	    	 }
	     }	    
		return matrix;
		
	}
	
	public static void throwError(String errorText) {
		//error-window with the content errorText
		JOptionPane.showMessageDialog(null, errorText, "Fehlermeldung", JOptionPane.ERROR_MESSAGE);
		System.err.println(errorText);
	}
	
}
