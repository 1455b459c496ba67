/*
 * Holds the tile grid of a matching board and applies its rules: joining two equal tiles by a
 * route of at most three straight segments through empty cells, finding a hint pair, reshuffling,
 * and shifting tiles into gaps. Path search goes through findPath, which tries a straight link,
 * then one corner, then routes through a parallel column or row, and takes the first hit. The grid
 * array is shared with the generator and with callers of getGrid. The slide methods also update
 * the GameBoard tile views, loading icons with Picasso.
 */
package velrotra.com.game;

import android.graphics.Point;
import android.view.View;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

import velrotra.com.activity.GameBoard;

public class Board {
	 /**
	  * Tile type per cell, indexed [row][column], where 0 means empty. Only rows 1..rows-2 and
	  * columns 1..cols-2 are ever filled, so the outer ring stays 0 and routes can run around the
	  * board's edge.
	  */
	 private int[][] grid;
	    private int rows =11, cols=18; // width and height of the board including borders
	    private int innerRows = rows -2, innerCols = cols -2; // Width and height number of cells
	    private Random random;
	    /**
	     * Scratch list of Integer tile values used by all four slide methods. Each one clears it
	     * first, so no values carry over between slides.
	     */
	    private ArrayList buffer = new ArrayList();
	    private GameBoard boardView;
	    /**
	     * Keeps the generator's array itself, not a copy. rows and cols already include the two
	     * border lines, so the inner sizes are recomputed from them.
	     */
	    public Board(BoardGenerator boardGenerator, GameBoard boardView){
	    	this.grid = boardGenerator.getGrid();
	    	this.rows = boardGenerator.getRows();
	    	this.cols = boardGenerator.getCols();
	    	innerRows = rows - 2;
	    	innerCols = cols - 2;
	    	this.boardView = boardView;
	    	random = new Random();
	    }

	    /**
	     * Scans every unordered pair of inner cells, numbered 1..innerRows*innerCols in row-major
	     * order. It returns the first pair with the same nonzero type that findPath can join, as a
	     * two-element list: the route's turning points, then the pair itself. It returns null when
	     * no pair can be joined.
	     */
	    public ArrayList<Connection> findHint(){
	        for(int i = 1; i <= innerRows*innerCols; i++){            
	            Point first;
	            // Converts cell number i to [row][column]. With innerCols 16, i=16 maps to (1,16)
	            // and i=17 to (2,1), because a multiple of innerCols ends a row rather than
	            // starting the next one.
	            if(i%innerCols == 0)
	                first = new Point (i/innerCols , innerCols);
	            else
	                first = new Point (i/innerCols + 1,i - (i/innerCols) * innerCols);                

	            // Starting at i+1 tests each pair once and never a cell against itself.
	            for(int j = i + 1; j <=  innerRows*innerCols; j++){
	                Point second;
	                if(j%innerCols == 0)
	                    second = new Point (j/innerCols , innerCols);
	                else
	                    second = new Point (j /innerCols + 1, j - (j/innerCols) * innerCols);                

	                if(grid[first.x][first.y] == grid[second.x][second.y] && grid[first.x][first.y] != 0){

	                    Connection connection = findPath(first.x, first.y, second.x, second.y);
	                    if(connection != null){
	                        ArrayList<Connection> hint = new ArrayList<Connection>();

	                        //Add the connecting path
	                        hint.add(connection);

	                        //Add the positions of the matching pair
	                        hint.add(new Connection( first, second));
	                        return hint;
	                    }
	                }                   
	            }
	        }
	        return null;
	    }

	    /**
	     * Moves the gap at cur to the middle of its column. With innerRows 9, m_row is 4: rows 4
	     * and 5 stay as they are, a gap above row 4 ends up at row 4, and a gap below row 5 ends
	     * up at row 5.
	     */
	    public void collapseToMiddleRow(Point cur){		// Dịch chuyển vị trí để tâm của hàng
	    	int m_row = innerRows/2;
	    	if(cur.x != m_row && cur.x != m_row + 1){
	    		if(cur.x < m_row)
	    			slideDown(cur, m_row);
	    		else
	    			slideUp(cur, m_row + 1);
	    	}        
	    }

	    /**
	     * Packs the nonzero tiles from rows cur.x+1..dest of column cur.y into consecutive rows
	     * starting at cur.x, keeping their order, so the gaps collect at dest's end. Example:
	     * cur.x 2 and dest 5, with rows 3..5 holding A, 0, B, give rows 2..5 = A, B, 0, 0. cur's
	     * own value is never collected, so it is overwritten whenever at least one tile is found.
	     */
	    public void slideDown(Point cur, int dest){ // Trượt xuống theo hàng (cố định x,y)
	    	buffer.clear();
	    	for(int i = cur.x + 1; i <= dest; i++){
	    		if(grid[i][cur.y] != 0)
	    			buffer.add(grid[i][cur.y]);
	    		// Every scanned cell is cleared and hidden first. The second loop then refills and
	    		// shows only the cells that receive a tile, so the cells left empty stay hidden.
	    		grid[i][cur.y] = 0;
	    		boardView.getTiles()[i][cur.y].setVisibility(View.INVISIBLE);
	    		
	    	}
    		for(int i = 0; i < buffer.size(); i++){
    			grid[i + cur.x][cur.y] = (Integer) buffer.get(i);
               	// The ImageView at a refilled position now stands for a different type, so its
               	// icon is reloaded at the board's tile size.
               	Picasso.with(boardView.getMainActivity()).load(boardView.iconId(grid[i + cur.x][cur.y])).resize(boardView.getTileWidth(), boardView.getTileHeight()).into(boardView.getTiles()[i + cur.x][cur.y]);
               	boardView.getTiles()[i + cur.x][cur.y].setVisibility(View.VISIBLE);
    		}
	    }

	    /**
	     * Only zeroes the two grid cells. No tile view is changed here.
	     */
	    public void removePair(Point p1, Point p2){	// xóa cặp đối hiện tại
	    	grid[p1.x][p1.y] = 0;
	    	grid[p2.x][p2.y] = 0;
	      }

	    /**
	     * Shifts tiles into the gaps at p1 and p2 according to type. 3-4 send the gaps to the
	     * bottom of their column, 5-6 to the top, 7-8 to the right end of the row and 9-10 to the
	     * left end. 11-12 and 15-16 move the gaps to the middle column or row, and 13-14 and 17-18
	     * to the nearer edge. Types 1, 2 and any other value shift nothing.
	     */
	    public void rearrange(Point p1, Point p2, int type){
	        // Types above 18 pick a random family: 19-21 become 3..6, 22-24 become 7..10, 25-27
	        // become 11..14, 28-30 become 15..18, and anything higher becomes 1..18. Example: type
	        // 23 gives 7 + nextInt(4), so 7..10.
	        if(type > 18){
	        	if(type > 18 && type <= 21)
	        		type = 3 + random.nextInt(4);
	        	else if(type > 21 && type <= 24)
	        		type = 7 + random.nextInt(4);
	        	else if(type > 24 && type <= 27)
	        		type = 11 + random.nextInt(4);
	        	else if(type > 27 && type <= 30)
	        		type = 15 + random.nextInt(4);
	        	else
	                type = 1 + random.nextInt(18);
	        }
	        switch(type){
	        case 3:
	        case 4:	//Slide down
	        	// In one column only the upper gap is slid, because its pass runs to innerRows and
	        	// sweeps over the lower gap too. Sliding again from the lower cell, which by then
	        	// holds a tile, would overwrite that tile.
	        	if(p1.y == p2.y){
	        		if(p1.x < p2.x)
	        			slideDown(p1, innerRows);
	        		else
	        			slideDown(p2, innerRows);
	        	}
	        	else{
	        		slideDown(p1, innerRows);
	        		slideDown(p2, innerRows);
	        	}
	            break;
	        case 5:
	        case 6:	//Slide up        		
	        	// The lower gap's upward pass to row 1 also covers the upper gap.
	        	if(p1.y == p2.y){
	        		if(p1.x < p2.x)
	        			slideUp(p2, 1);
	        		else
	        			slideUp(p1, 1);
	        	}else{
	        		slideUp(p1, 1);
	            	slideUp(p2, 1);
	        	}
	            break;
	        case 7:
	        case 8: //Slide right
	        	// Along a row, the left gap's pass to innerCols covers the right gap.
	        	if(p1.x == p2.x){
	        		if(p1.y < p2.y)
	        			slideRight(p1, innerCols);
	        		else
	        			slideRight(p2, innerCols);
	        	}else{
	        		slideRight(p1, innerCols);
	        		slideRight(p2, innerCols);
	        	}
	            break;
	        case 9:
	        case 10: //Slide left
	        	// The right gap's leftward pass to column 1 covers the left gap.
	        	if(p1.x == p2.x){
	        		if(p1.y < p2.y)
	        			slideLeft(p2, 1);
	        		else
	        			slideLeft(p1, 1);
	        	}else{
	        		slideLeft(p1, 1);
	            	slideLeft(p2, 1);
	        	}
	            break;
	        case 11:
	        case 12:
	        	// Gaps in different rows are collapsed independently. If both are in one row and
	        	// in the same half, only the gap farther from the middle is collapsed, since its
	        	// pass toward the middle crosses the other gap. Gaps in opposite halves are
	        	// collapsed separately.
	        	if(p1.x != p2.x){
	        		collapseToMiddleCol(p1);
	        		collapseToMiddleCol(p2);
	        	}
	        	else{
	        		if((p1.y <= innerCols/2) && (p2.y <= innerCols/2)){
	        			if(p1.y < p2.y)
	        				collapseToMiddleCol(p1);
	        			else
	        				collapseToMiddleCol(p2);   			
	        		}
	        		else if((p1.y > innerCols/2) && (p2.y > innerCols/2)){
	        			if(p1.y > p2.y)
	        				collapseToMiddleCol(p1);
	        			else
	        				collapseToMiddleCol(p2);   			
	        		}
	        		else{
	        			collapseToMiddleCol(p1);
	        			collapseToMiddleCol(p2);			
	        		}
	        	}    		
	            break;
	        case 13:
	        case 14:
	        	// If both gaps are in one row and in the same half, only the gap nearer the middle
	        	// is collapsed, since its pass toward the edge crosses the other gap.
	        	if(p1.x != p2.x){
	        		collapseToEdgeCol(p1);
	        		collapseToEdgeCol(p2);
	        	}
	        	else{
	        		if((p1.y <= innerCols/2) && (p2.y <= innerCols/2)){
	        			if(p1.y > p2.y)
	        				collapseToEdgeCol(p1);
	        			else
	        				collapseToEdgeCol(p2);   			
	        		}
	        		else if((p1.y > innerCols/2) && (p2.y > innerCols/2)){
	        			if(p1.y < p2.y)
	        				collapseToEdgeCol(p1);
	        			else
	        				collapseToEdgeCol(p2);   			
	        		}
	        		else{
	        			collapseToEdgeCol(p1);
	        			collapseToEdgeCol(p2);			
	        		}
	        	}
	            break;
	        case 15:
	        case 16:
	        	// Column version of the middle case: the gap farther from the middle row is
	        	// collapsed.
	        	if(p1.y != p2.y){
	        		collapseToMiddleRow(p1);
	        		collapseToMiddleRow(p2);
	        	}	
	        	else{
	        		if((p1.x <= innerRows/2) && (p2.x <= innerRows/2)){
	        			if(p1.x < p2.x)
	        				collapseToMiddleRow(p1);
	        			else
	        				collapseToMiddleRow(p2);   			
	        		}
	        		else if((p1.x > innerRows/2) && (p2.x > innerRows/2)){
	        			if(p1.x > p2.x)
	        				collapseToMiddleRow(p1);
	        			else
	        				collapseToMiddleRow(p2);   			
	        		}
	        		else{
	        			collapseToMiddleRow(p1);
	        			collapseToMiddleRow(p2);			
	        		}
	        	}
	            break;
	        case 17:
	        case 18:
	        	// Column version of the edge case: the gap nearer the middle row is collapsed.
	        	if(p1.y != p2.y){
	        		collapseToEdgeRow(p1);
	        		collapseToEdgeRow(p2);
	        	}	
	        	else{
	        		if((p1.x <= innerRows/2) && (p2.x <= innerRows/2)){
	        			if(p1.x > p2.x)
	        				collapseToEdgeRow(p1);
	        			else
	        				collapseToEdgeRow(p2);   			
	        		}
	        		else if((p1.x > innerRows/2) && (p2.x > innerRows/2)){
	        			if(p1.x < p2.x)
	        				collapseToEdgeRow(p1);
	        			else
	        				collapseToEdgeRow(p2);   			
	        		}
	        		else{
	        			collapseToEdgeRow(p1);
	        			collapseToEdgeRow(p2);			
	        		}
	        	}
	            break;
	        default:
	            break;
	        }
		}

	    /**
	     * Returns true when every cell strictly between the two ends is 0. The ends themselves are
	     * not checked, so adjacent cells always count as clear. Equal x scans row x1; otherwise it
	     * scans column y1, so the two points must share a row or a column.
	     */
	    public boolean isLineClear(int x1, int y1, int x2, int y2){
	        if(x1 == x2){
	            for(int i = Math.min(y1, y2) + 1 ; i < Math.max(y1, y2); i++){
	                if(grid[x1][i] != 0){
	                    return false;
	                }                       
	            }
	            return true;
	        }
	        else{
	            for(int i = Math.min(x1, x2) + 1; i < Math.max(x1, x2); i++){
	                if(grid[i][y1] != 0)
	                    return false;
	            }
	            return true;
	        }
	    }

	    /**
	     * For two cells in one row, returns the two ends if nothing lies between them. Otherwise
	     * it tries a U-shaped detour through a parallel row, first below and then above, and
	     * returns that row's two turning cells.
	     */
	    public Connection findStraightPath(int x1, int y1, int x2, int y2){	// Tìm nối thẳng	- Bỏ qua góc
	        if(x1 == x2){
	            if(isLineClear(x1, y1, x2, y2)){
	                return new Connection(new Point(x1, y1), new Point(x2, y2));    
	            }
	            else{
	                for(int i = x1 + 1; i < rows; i++){
	                    // Both turning cells must be empty for the vertical legs to reach this
	                    // row. Once either is filled, the legs are blocked for every farther row
	                    // too, hence the break. The border rows hold 0, so the detour can pass
	                    // outside the tiles.
	                    if(grid[i][Math.min(y1, y2)] == 0 && grid[i][Math.max(y1, y2)] == 0){
	                        if(isLineClear(i, Math.min(y1, y2), i, Math.max(y1, y2))){
	                            return new Connection(new Point(i, Math.min(y1, y2)) , new Point(i, Math.max(y1, y2)));
	                        }
	                    }
	                    else
	                        break;
	                }
	                for(int i = x1 - 1; i >= 0; i--){
	                    if(grid[i][Math.min(y1, y2)] == 0 && grid[i][Math.max(y1, y2)] == 0){
	                        if(isLineClear(i, Math.min(y1, y2), i, Math.max(y1, y2))){
	                            return new Connection(new Point(i, Math.min(y1, y2)),new Point(i, Math.max(y1, y2)));
	                        }                           
	                    }
	                    else
	                        break;
	                }
	            }
	        }    
	        else{
	            // findPath calls this only for a shared row or column, so here the cells share a
	            // column. The same search then runs over parallel columns, right first and then
	            // left.
	            if(isLineClear(x1, y1, x2, y2)){
	                return new Connection(new Point(x1, y1), new Point(x2, y2));    
	            }
	            else{
	                for(int i = y1 + 1; i < cols; i++){
	                    if(grid[Math.min(x1, x2)][i] == 0 && grid[Math.max(x1, x2)][i] == 0){
	                        if(isLineClear(Math.min(x1, x2) , i, Math.max(x1, x2), i)){
	                            return new Connection(new Point( Math.min(x1, x2), i), new Point(Math.max(x1, x2), i));
	                        }
	                    }
	                    else
	                        break;
	                }
	                for(int i = y1 - 1; i >= 0; i--){
	                    if(grid[Math.min(x1, x2)][i] == 0 && grid[Math.max(x1, x2)][i] == 0){
	                        if(isLineClear(Math.min(x1, x2), i, Math.max(x1, x2), i)){
	                            return new Connection(new Point( Math.min(x1, x2), i), new Point(Math.max(x1, x2), i));
	                        }
	                    }
	                    else
	                        break;
	                }
	            }
	        }
	        return null;   
	    }

	    /**
	     * Sends the gap at cur to the nearer end of its column: rows up to innerRows/2 go to row 1
	     * and the rest to row innerRows.
	     */
	    public void collapseToEdgeRow(Point cur){
	    	int m_row = innerRows/2;
	        if(cur.x <= m_row)
	        	slideUp(cur, 1);
	        else
	        	slideDown(cur, innerRows);    
	    }

	    /**
	     * Mirror of slideDown. Example: cur.x 5 and dest 1, with rows 4..1 holding A, 0, B, 0,
	     * give rows 5..1 = A, B, 0, 0, 0.
	     */
	    public void slideUp(Point cur, int dest){
	    	buffer.clear();
	    	for(int i = cur.x - 1 ; i >= dest ; i--){
	    		if(grid[i][cur.y] != 0)
	    			buffer.add(grid[i][cur.y]);
	    		grid [i][cur.y] = 0;
	    		boardView.getTiles()[i][cur.y].setVisibility(View.INVISIBLE);
	    	}
	    	for(int i = 0; i < buffer.size(); i++){
	               	grid[cur.x - i][cur.y] = (Integer) buffer.get(i);
	               	Picasso.with(boardView.getMainActivity()).load(boardView.iconId(grid[cur.x - i][cur.y])).resize(boardView.getTileWidth(), boardView.getTileHeight()).into(boardView.getTiles()[cur.x - i][cur.y]);
	               	boardView.getTiles()[cur.x - i][cur.y].setVisibility(View.VISIBLE);
	             	
	    	}
	    }

	    /**
	     * Tries the two L-shaped routes, with p1 the cell in the smaller column. The first runs
	     * along p1's row to the corner (p1.x, p2.y) and then along column p2.y. The second runs
	     * along column p1.y to (p2.x, p1.y) and then along p2's row. The corner must be empty, and
	     * the returned Connection has the corner as both of its points.
	     */
	    public Connection findCornerPath(int x1, int y1, int x2, int y2){
	    	Point p1, p2;
	        if(y1 < y2){
	        	p1 = new Point(x1, y1); 
	        	p2 = new Point(x2, y2);
	        }
	        else{
	        	p1 = new Point(x2, y2); 
	        	p2 = new Point(x1, y1);
	        }
	        if(isLineClear(p1.x, p1.y, p1.x, p2.y) && isLineClear(p1.x, p2.y, p2.x, p2.y)){
	            if(grid[p1.x][p2.y] == 0){  
	                return new Connection(new Point(p1.x, p2.y), new Point(p1.x, p2.y));
	            }
	        }
	        if(isLineClear(p1.x, p1.y ,p2.x , p1.y) && isLineClear(p2.x , p1.y, p2.x, p2.y)){
	            if(grid[p2.x][p1.y] == 0){
	                return new Connection(new Point(p2.x, p1.y), new Point(p2.x, p1.y));
	            }
	        }
	        return null;
	    }
	    
	    /**
	     * Column version of collapseToMiddleRow. With innerCols 16, m_col is 8, so columns 8 and 9
	     * stay and other gaps move to column 8 or 9.
	     */
	    public void collapseToMiddleCol(Point cur){		// Dịch chuyển vị trí để tâm của cột
	    	int m_col = innerCols/2;
	        if(cur.y != m_col && cur.y != m_col + 1){
	            if(cur.y < m_col)
	            	slideRight(cur, m_col);
	            else
	            	slideLeft(cur, m_col + 1);
	        }
	    }
	    
	    /**
	     * Row version of slideDown: tiles in columns cur.y+1..dest are packed from cur.y onward,
	     * leaving the gaps at the right end.
	     */
	    public void slideRight(Point cur, int dest){
	    	buffer.clear();
	    	for(int i = cur.y + 1 ; i <= dest; i++){
	    		if(grid[cur.x][i] != 0)
	    			buffer.add(grid[cur.x][i]);
	    		grid[cur.x][i] = 0;
	    		boardView.getTiles()[cur.x][i].setVisibility(View.INVISIBLE);
	    	}
	    	for(int i = 0; i < buffer.size(); i++){
	               	grid[cur.x][cur.y + i] = (Integer) buffer.get(i);
	               	Picasso.with(boardView.getMainActivity()).load(boardView.iconId(grid[cur.x][cur.y + i])).resize(boardView.getTileWidth(), boardView.getTileHeight()).into(boardView.getTiles()[cur.x][cur.y + i]);
	               	boardView.getTiles()[cur.x][cur.y + i].setVisibility(View.VISIBLE);
	             
	    	}
	    	        
	        
	    }

	    /**
	     * Returns the live array, so writes through it change the board.
	     */
	    public int[][] getGrid(){
	        return grid;
	    }

	    /**
	     * Finds a three-segment route: along p1's row to column i, along column i to p2's row,
	     * then along that row to p2. Columns right of p1 are tried first, then columns to its
	     * left. Each direction stops at the first filled cell in p1's row, because the first leg
	     * cannot pass it. It returns the turning cells (p1.x, i) and (p2.x, i).
	     */
	    public Connection findHorizontalPath(int x1, int y1, int x2, int y2){
	    	Point p1, p2;
	        if(y1 < y2){
	        	p1 = new Point(x1, y1); 
	        	p2 = new Point(x2, y2);
	        }
	        else{
	        	p1 = new Point(x2, y2); 
	        	p2 = new Point(x1, y1);
	        }
	        for(int i = p1.y+1; i <  cols; i++){  
	            if(grid[p1.x][i] == 0){
	                // At column p2.y the second turn would be p2 itself, which is the L shape that
	                // findCornerPath handles.
	                if(i == p2.y) continue;
	                if(isLineClear(p1.x, i, p2.x, i) && isLineClear(p2.x, i, p2.x, p2.y)){
	                    if(grid[p2.x][i] == 0)
	                        return new Connection(new Point(p1.x, i), new Point(p2.x, i));    
	                }
	            }
	            else
	                break;
	        }
	        for(int i = p1.y - 1; i >= 0; i--){
	            if(grid[p1.x][i] == 0){
	                if(isLineClear(p1.x, i, p2.x, i) && isLineClear(p2.x, i, p2.x, p2.y)){
	                    if(grid[p2.x][i] == 0)
	                        return new Connection(new Point(p1.x, i), new Point(p2.x, i));    
	                }
	            }
	            else
	                break;
	        }
	        return null;
	    }
	    
	    /**
	     * Gaps in columns up to innerCols/2 go to column 1, and the rest go to column innerCols.
	     */
	    public void collapseToEdgeCol(Point cur){
	    	int m_col = innerCols/2;
	        if(cur.y <= m_col)
	        	slideLeft(cur, 1);
	        else
	        	slideRight(cur, innerCols);    
	    }

	    /**
	     * Row version of slideUp: tiles from columns cur.y-1 down to dest are packed from cur.y
	     * leftward, leaving the gaps at the left end.
	     */
	    public void slideLeft(Point cur, int dest){
	    	buffer.clear();
	    	for(int i = cur.y - 1 ; i >= dest; i--){
	    		if(grid[cur.x][i] != 0)
	    			buffer.add(grid[cur.x][i]);
	    		grid[cur.x][i] = 0;
	    		boardView.getTiles()[cur.x][i].setVisibility(View.INVISIBLE);
	    	}
	    	for(int i = 0; i < buffer.size(); i++){
	               	grid[cur.x][cur.y - i] = (Integer) buffer.get(i);
	               	Picasso.with(boardView.getMainActivity()).load(boardView.iconId(grid[cur.x][cur.y - i])).resize(boardView.getTileWidth(), boardView.getTileHeight()).into(boardView.getTiles()[cur.x][cur.y - i]);
	               	boardView.getTiles()[cur.x][cur.y - i].setVisibility(View.VISIBLE);
	              
	    	}
	    }

	    /**
	     * Finds the same kind of route turned: along p1's column to row i, across row i to column
	     * p2.y, then along that column to p2. Rows below p1 are tried first, then rows above. It
	     * returns the turning cells (i, p1.y) and (i, p2.y).
	     */
	    public Connection findVerticalPath(int x1, int y1, int x2, int y2){
	        Point p1, p2;
	        if(y1 < y2){
	        	p1 = new Point(x1, y1); 
	        	p2 = new Point(x2, y2);
	        }
	        else{
	        	p1 = new Point(x2, y2); 
	        	p2 = new Point(x1, y1);
	        }
	        for(int i = p1.x+1; i <  rows; i++){  
	            if(grid[i][p1.y] == 0){
	                if(i == p2.x) continue;
	                if(isLineClear(i, p1.y, i, p2.y) && isLineClear(i, p2.y, p2.x, p2.y)){
	                    if(grid[i][p2.y] == 0)
	                        return new Connection(new Point(i, p1.y), new Point(i, p2.y));    
	                }
	            }
	            else
	                break;
	        }
	        for(int i = p1.x - 1; i >= 0; i--){
	            if(grid[i][p1.y] == 0){
	                if(i == p2.x) continue;
	                if(isLineClear(i, p1.y, i, p2.y) && isLineClear(i, p2.y, p2.x, p2.y)){
	                    if(grid[i][p2.y] == 0)
	                        return new Connection(new Point(i, p1.y), new Point(i, p2.y));    
	                }
	            }
	            else
	                break;
	        }
	        return null;
	    }

	    /**
	     * Entry point for path search. It returns null for the same cell given twice or for
	     * different types, but it does not reject two empty cells; findHint filters those out
	     * itself. The finders run from fewest turns upward, and the first non-null result wins.
	     */
	    public Connection findPath(int x1, int y1, int x2, int y2){
	        Connection path = null;
	        if(x1 == x2 && y1 == y2){
	            return null;
	        }
	        if(grid[x1][y1] != grid[x2][y2]){
	            return null;
	        }

	        if(x1 == x2 || y1 == y2){
	            path = findStraightPath(x1,y1,x2,y2);
	        }
	        if(path== null){
	            path = findCornerPath(x1,y1,x2,y2);
	            if(path == null)
	            	path = findHorizontalPath(x1, y1, x2, y2);
	            if(path == null)
		            path = findVerticalPath(x1, y1, x2, y2);
	 
	        }
	        return path;
	    }

	    /**
	     * Collects every nonzero inner tile and places each one in a distinct random inner cell of
	     * a fresh all-zero grid, using findHint's numbering. Each chosen number is removed from
	     * position, so no two tiles share a cell, and the count of each type stays the same. The
	     * field then refers to a new array, so arrays taken earlier from getGrid, or held by the
	     * generator, no longer follow the board.
	     */
	    public void shuffle(){
	        ArrayList tem = new ArrayList();
	        for(int i = 1; i < rows - 1; i++){
	            for(int j = 1; j < cols - 1; j++){
	                if(grid[i][j] == 0)
	                    continue;
	                else
	                    tem.add(grid[i][j]);
	            }
	        }

	        grid = new int[rows][cols];
	        ArrayList position = new ArrayList();
	        for(int i = 1;i<=innerRows*innerCols;i++){
	            position.add(i);
	        }
	        Random random = new Random();
	        int n = innerCols;
	        int k = 0;
	        for(int i = 0; i < tem.size(); i++){
	            int ran = random.nextInt(position.size());
	            k = (Integer) position.get(ran);
	            // With innerCols 16, k=32 goes to (2,16) and k=33 to (3,1).
	            if(k % n == 0)
	                grid[k/n][n] = (Integer) tem.get(i);
	            else
	                grid[k/n + 1][ k - (k/n) * n] = (Integer) tem.get(i);
	            position.remove(ran);           
	        }
	    }
}
