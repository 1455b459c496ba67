package velrotra.com.game;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.StringTokenizer;

/**
 * Links out of the game (store page, the game's page) and the reading of a saved board.
 */
public class AppLinks {
	private static final String PAGE_URL = "https://www.facebook.com/sampledev";

	/**
	 * Opens the store page of packageName, or its web page when no store app answers.
	 */
	public static void openStore(Context context, String packageName) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException anfe) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://play.google.com/store/apps/details?id="
							+ packageName)));
		}
	}

	/**
	 * The page in the Facebook app when it is installed, else in the browser.
	 */
	public static Intent getFacebookIntent(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			return new Intent(Intent.ACTION_VIEW,
					Uri.parse("fb://facewebmodal/f?href=" + PAGE_URL));
		} catch (PackageManager.NameNotFoundException e) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE_URL));
		}
	}

	/**
	 * The inverse of GameBoard.getBoardState: the values, row by row, border included, into rows
	 * of the given length.
	 */
	public static int[][] parseBoard(String matrix, int columns) {
		StringTokenizer tokenizer = new StringTokenizer(matrix, " ");
		int[][] grid = new int[tokenizer.countTokens() / columns][columns];
		for (int i = 0; i < grid.length; i++) {
			for (int j = 0; j < columns; j++) {
				grid[i][j] = Integer.parseInt(tokenizer.nextToken());
			}
		}
		return grid;
	}
}
