package velrotra.com.game;

import java.util.ArrayList;
import java.util.Random;

public class BoardGenerator{
	private int[][] grid;
	private int cols = 18,rows =11,cells = 144,pairs = 0; // width and height of the board including borders
	private Random random;

	/**
	 * Takes the inner size; the stored rows and cols add an empty one-cell border. cells uses the
	 * parameters, not the fields.
	 */
	public BoardGenerator(int rows, int cols){	// quyết định số hàng (cột) được phép hiển thị  
		this.rows = rows + 2;
		this.cols = cols + 2;    
		cells = rows*cols;
		// Each type is placed four times, so 9x16 gives 144 cells and 36 types. A cell count not
		// divisible by 4 leaves some cells empty.
		pairs = cells/4;
		generate();
	}
	public void generate(){	// Phát sinh bảng chữ
		int type = 1;
		ArrayList temp = new ArrayList();
		grid = new int[rows][cols];
		for(int i = 1; i <= cells; i++)	{	// đặt vị trí là bảng được xáo
			temp.add(i);
		}
		random = new Random();
		for(int i = 1; i <= pairs; i++, type++){
			for(int j = 0, ran , k; j < 4; j++){				
				ran = random.nextInt(temp.size());
				k = (Integer) temp.get(ran);
				if(k % (cols-2) == 0)	// bố trí vào vị trí cột cuối cùng
					grid[k/(cols-2)][cols-2] = type;
				else	// bố trí vào vị trí trong bàn cờ 
					grid[k/(cols-2) + 1][ k - (k/(cols-2)) * (cols-2)] = type;
				temp.remove(ran);
			}
		}
  	}
	public void setGrid(int[][] n){
			this.grid = n;
		}
	 public int[][] getGrid(){
	        return grid;
	    }
	 public int  getCols(){
		 return cols;
	 }
	 	 public int getRows(){
		 return rows;
	 }
}
