/*
 * Chooses the cell size and board offset for a screen size and a board shape. A fixed table keyed
 * by "width-height|rows-cols" is tried first. Otherwise square cells that fit the screen are
 * computed, and the board is centred.
 */
package velrotra.com.game;

import java.util.HashMap;
import java.util.StringTokenizer;

public class BoardScaler {
	
	private HashMap<String, String> table;
	
	public BoardScaler(){
		populateTable();
	}

	public BoardLayout getLayout(int devWidth, int devHeight, int rows, int cols){
		BoardLayout layout = null;
		// Only an exact key hits. A hit holds four dash-separated numbers, parsed as two ints and
		// then two floats for the BoardLayout constructor.
		String value = table.get(devWidth + "-" + devHeight + "|" + rows + "-" + cols);
		if (value == null){
			layout = computeLayout(devWidth, devHeight, rows, cols);
		}else{
			StringTokenizer tokenizer = new StringTokenizer(value, "-");
			layout = new BoardLayout(Integer.parseInt(tokenizer.nextToken()), 
					Integer.parseInt(tokenizer.nextToken()),
					Float.parseFloat(tokenizer.nextToken()),
					Float.parseFloat(tokenizer.nextToken()));
		}
		return layout;
	}
	
	public void populateTable(){
		table = new HashMap<String, String>();
		
		table.put("1180-660|9-16", "73-73-6-1.5");
		table.put("1180-660|8-14", "82-82-16-2");
		table.put("1180-660|6-10", "100-100-90-30");
		table.put("1180-660|6-8", "106-106-166-12");		

		table.put("725-435|9-16", "45-45-2.5-15");
		table.put("725-435|8-14", "51-51-5.5-13.5");
		table.put("725-435|6-10", "72-72-2.5-1.5");
		table.put("725-435|6-8", "72-72-74.5-1.5");
		
		table.put("1679-1001|9-16", "104-104-7.5-32.5");
		table.put("1679-1001|8-14", "119-119-6.5-24.5");
		table.put("1679-1001|6-10", "128-128-199.5-116.5");	
		table.put("1679-1001|6-8", "128-128-327.5-116.5");
	}
	public BoardLayout computeLayout(int devWidth, int devHeight, int rows, int cols){
		BoardLayout layout = new BoardLayout();
		
		// The smaller unit wins so the whole grid fits. Example: 1000x600 with 11 rows and 18 cols
		// gives 55 and 54, so 54-pixel cells and offsets 14 and 3.
		int widthUnit = devWidth/cols;
		int heightUnit = devHeight/rows;
		
		if(heightUnit<=widthUnit){
			layout.setCellHeight(heightUnit);
			layout.setCellWidth(heightUnit);
		}
		else if(heightUnit>widthUnit){
			layout.setCellHeight(widthUnit);
			layout.setCellWidth(widthUnit);
		}
		int unit = layout.getCellWidth();
	
		// Center the board on the screen
		layout.setOffsetX(((float)devWidth - cols * unit)/2);
		layout.setOffsetY(((float)devHeight - unit * rows)/2);
		return layout;
	}
}
