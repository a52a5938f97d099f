import java.io.IOException;
import java.util.ArrayList;

/**
 * permList, fixedCriteria and randomArr are static, so a new instance replaces them for all
 * instances.
 */
class lexEvaluation {
	
	            static ArrayList<int[]> permList;
	
	            int alternatives;
	            int criteria;
	            int tmpcriteria;
	            double replications;
	            int grades;
	            int winnerGroup;
	            static int fixedCriteria;
	            static  int[][] randomArr;
	            result result;
	            boolean checkImport = false;
	            

	            

        
        public lexEvaluation() {
        	this.alternatives = 0;
 			this.criteria = 0;
 			this.replications = 0;
 			this.grades = 0;
 			this.winnerGroup = 0;
 			this.fixedCriteria = 0;
 			this.randomArr= null;
 			this.permList = null;
        }
        
        
    /**
     * randomArr is [alt][crit] with values 1..grade. fixedCriteria must be set before perm, which
     * reads it.
     */
    public lexEvaluation( int alt , int crit, double rep, int grade , int winnerGr , int fixcrit , result res) {
    	
    	this.result = res;
    	this.alternatives=alt;
    	this.criteria=crit;
    	this.replications=rep;
    	this.grades=grade;
    	this.winnerGroup=winnerGr;
    	this.randomArr=buildArr(alt,crit,grade);
    	this.fixedCriteria = fixcrit;
    	this.permList = new ArrayList<int[]>();
    	perm(criteria);

    }
    
    /**
     * imp rows are criteria and columns are alternatives, as in the CSV layout. transform flips it
     * to [alternative][criterion].
     */
    public lexEvaluation( int grade , int winnerGr , int fixcrit , result res, int[][]imp) {     	//Importkonstruktor
    	
    	this.result = res;
    	this.alternatives=imp[0].length;
    	this.criteria=imp.length;
    	this.replications=1;
    	this.grades=grade;
    	this.winnerGroup=winnerGr;
    	this.randomArr=transform(imp);
    	this.fixedCriteria = fixcrit;
    	this.permList = new ArrayList<int[]>();
    	perm(criteria);
    	
    	checkImport=true;

    }
    
    
    
    
    public int[][] getEvaluation() throws IOException {
    	
    	return evaluateTable(randomArr);
    	
    	
    }
    
    
	
    		
    
    
    public  int[][] getArr() {
    	
    	return randomArr;
    
    	
    }
	

	public static int[] swap(int [] arr,int a, int b) {
		int tmp;
		tmp=arr[a];
		arr[a]=arr[b];
		arr[b]=tmp;
		return arr;
		
	}
	
	
	
	
	
	/**
	 * The int result overflows beyond 12!.
	 */
	static int fac(int n) {
		int tmp=1;
		while(n>0) {
			tmp*=n;
			n-=1;
		}
		return tmp;
	}
	
	
	 /**
	  * The first fixedCriteria criteria keep positions 0..f-1, and only the rest are permuted. n=4
	  * and f=1 give 3! = 6 orders. permList must be empty on entry, because rows are read from its
	  * start.
	  */
	 public static int[][] perm(int n) {

			int arr[] = new int[n];
			
			for(int i=0; i<n ; i++) arr[i]=i;
			
			//Anpassung der Länge des permutierten Arrays auf die Kriterienanzahl - fixe Kriterien
			int permutations[] = new int[arr.length-fixedCriteria];
			
			for(int i = fixedCriteria; i < arr.length; i++) {
				permutations[i-fixedCriteria] = arr[i];
			}
			//Berechnung der Permutationen der permutable Kriterien
		    _perm(permutations, permutations.length);
		    
		    //Erstellung der Rückgabematrix in der variablen Anzahl der permutablen Kriterien + momentane Anzahl der fixierten Kriterien abgedeckt wird
		    int[][] rueck = new int [fac(n-fixedCriteria)][n];
		    
		    for(int i = 0; i < fac(n-fixedCriteria); i++) {
		    	for(int j=0; j < n; j++) {
		    		if(j < fixedCriteria) {
					rueck[i][j]=j;
		    		} else if (j>=fixedCriteria){
		    			rueck[i][j]=permList.get(i)[j-fixedCriteria];
		    		}
		    	}
		    }
		    
		    //Durch die _perm() berechnete PermutationsListe wird gelöscht und danach mit den angepassten Permutationen neu befüllt 
			permList.clear();
		    for(int i = 0; i < fac(n-fixedCriteria); i++) {
		    permList.add(rueck[i]);
		    }
		    
		    return rueck;
		    
		}
		
		/**
		 * This is Heap's algorithm. arr is permuted in place, so each result is copied before it
		 * is stored.
		 */
		public static void _perm(int arr[],int n) {
			
			
			int temp[];
			// If size is 1, store the obtained permutation 
			if (n == 1) {
				
				temp = new int[arr.length];
				for(int i = 0; i < arr.length; i++) {
					temp[i] = arr[i];
				}
				permList.add(temp);
	        return; 
			}
			
			for(int i=0; i<n ; i++) {
				_perm(arr,n-1);
				if(n%2==0) {
					arr=swap(arr,0,n-1);
				}
				
				else {
					arr=swap(arr,i,n-1);
				}
			}
			
		}
		
		
		

	
	private static int[][] transform(int[][]start){
		 int[][]end = new int[start[0].length][start.length];
		 for(int i = 0; i < start[0].length; i++){
			 for(int j = 0; j < start.length; j++){
				 end[i][j] = start[j][i];
			 }
		 }	 
		 return end;
	}
	
	
	private static int[][] buildArr(int rows, int columns, int param){
		int[][] arr = new int[rows][columns];
		
		int j=0;
		for(int i = 0; i < columns; i++){
				while(j<rows){
					// Math.random()*param lies in [0,param), so each grade falls in 1..param.
					arr[j][i] = (int) (Math.random() * param) + 1;
					j++;
				}
				j = 0;
		}
	    return arr;	
		
	}
	
	
	/**
	 * For each criterion order, alternatives are insertion-sorted lexicographically, lower values
	 * first. evaluation[a][p] counts how often alternative a lands at place p.
	 */
	public int[][]evaluateTable(int[][]table) {
		int pos;  
        int place;
        
        //list of ints which represent the table array which gets insertion-sorted every time
        ArrayList<Integer>placement = new ArrayList<Integer>();
       
	
        //array for sums of placements for every alternative
        int[][]evaluation = getIntArray(alternatives, alternatives);
        int j = 0;
        place = -1;
        for (int permIterator=0; permIterator<permList.size(); permIterator++){
        	
            placement.add(0, 0);
            //search for the position where to put alternative i in the sorted list
            for(int i=1;i<alternatives;i++){
            	// The scan stops at the first element that is not smaller than alternative i, so i
            	// goes before any equal ones.
            	for(j = 0;placement.size()>j && !elementBeforActual(table[placement.get(j)], table[i], permList.get(permIterator)); j++){}
            	placement.add(j,i);
            }
            
            //put number of a in array on position of actual sorted array
            evaluation[placement.get(0)][0]++;
            place = 0;
            //search for all a which are same to actual and put them on the same place
            for(pos = 1; pos < placement.size(); pos++){
            	// Alternatives equal on every criterion share the place of the first member of
            	// their group. For example, sorted values A, B=B, C count as places 0, 1, 1, 3.
            	if(arrayIsEqual(table[placement.get(pos)], table[placement.get(pos-1)])){
            		evaluation[placement.get(pos)][place]++;
            	} else{
            		evaluation[placement.get(pos)][pos]++;//put actual a in array on next place in k[i][position] = k[i][position]+1;
            		place = pos; //refresh position where to put actual a sorted
            	}
            }
            // placement is cleared so each permutation sorts from scratch.
            placement.clear();
        }
        return evaluation;
	}
	
	

	
	private static int[][] getIntArray(int rows, int columns){
		int[][] ret = new int[rows][columns];
		
		for(int r = 0; r < ret.length; r++){
			for(int c = 0; c < ret[0].length; c++){
				ret[r][c] = 0;
			}
		}
		return ret;
	}
	
	/**
	 * 
	 * @param actual: the actual array to compare
	 * @param compare: the array to compare to
	 * @return boolean: true, when actual-array has as the same values as the compare-array
	 */
	private static boolean arrayIsEqual(int[]actual, int[]compare){
		for(int i = 0; i < actual.length; i++){
			if(actual[i] != compare[i]){
				return false;
			}
		}
		return true;
	}
	
    /**
     * 
     * @param actual: the actual array to compare
     * @param compare: the array to compare to
     * @param actualPerm: the permutation, which says in which order the compare function is called
     * @return boolean: true, when the compare-array is to be placed before the actual-array (or both are equal)
     */
	private static boolean elementBeforActual(int[]actual, int[]compare, int[]actualPerm){
		// Criteria are compared in the order given by actualPerm. The first criterion that differs
		// decides.
		for(int i = 0; i<actual.length; i++){
			if(actual[actualPerm[i]] < compare[actualPerm[i]]){
				return false;
			}else if(compare[actualPerm[i]] < actual[actualPerm[i]]){
				return true;
			}
		}
		return true;	
	}
	
}
