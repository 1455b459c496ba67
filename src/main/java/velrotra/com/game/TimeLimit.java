/*
 * Returns a time limit that falls with level for each difficulty string. For example, "kho" at
 * level 10 gives 600-100=500 and at level 30 gives 420-30+18=408, while "de" or unknown strings
 * past level 18 keep 60.
 */
package velrotra.com.game;

public class TimeLimit {
	public static int getTimeLimit(int level, String difficulty){
		int time = 60;
		if(difficulty.equals("kho")){
			if(level <= 18){
				time = 600 - level * 10;
			}else if(level <= 50){
				time = 420 - level + 18;
			}else{
				time = 375;
			}
		}
		else if(difficulty.equals("trungbinh")){
			if(level <= 18){
				time = 480 - level * 9;
			}else if(level <= 50){
				time = 318 - level + 18;
			}else{
				time = 270;
			}
		}	
		else if(difficulty.equals("de")){
			if(level <= 18){
				time = 120 - level * 3;
			}
		}
		else {
			if(level <= 18){
				time = 100 - level * 2;
			}
		}
		return time;
	}
}
