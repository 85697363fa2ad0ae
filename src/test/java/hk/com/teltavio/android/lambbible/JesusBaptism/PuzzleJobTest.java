/*
 * Exercises the puzzle flow: the menu's puzzle button opens a cover flow of puzzles, picking one
 * opens the board, and the board is played by dispatching raw touch events. Helpers look parts and
 * containers up by resource name, compute on-screen centres and drag one part onto another. solve
 * uses them to put every part back in its place. The tests check which puzzles are listed, the
 * extras handed to the board, the move sounds and the solved-state menu with its restart,
 * more-puzzles, home, unlock and back buttons.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import hk.com.teltavio.android.lambbible.JesusBaptism.data.PuzzleManager;
import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.google.IabHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PuzzleJobTest extends JobTestSupport {

    /**
     * Clicks the puzzle button on the given menu and returns the list activity that click started.
     */
    private PuzzleCoverFlowActivity openPuzzleList(MainMenuActivity menu) {
        click(menu, R.id.puzzleButton);
        return follow(menu, PuzzleCoverFlowActivity.class);
    }

    /**
     * Opens a fresh menu and picks position 1 in the list, which the list test shows carries
     * puzzle id 2 and its picture.
     */
    private PuzzleActivity openPuzzleTwo() {
        PuzzleCoverFlowActivity list = openPuzzleList(show(MainMenuActivity.class, null));
        ((CoverFlow) list.findViewById(R.id.coverflow)).performItemClick(null, 1, 1);
        return follow(list, PuzzleActivity.class);
    }

    private static View part(PuzzleActivity puzzle, int number) {
        // Builds the id name puzzleImageView plus the number and resolves it at run time, so the
        // number must match an id in the layout.
        return puzzle.findViewById(puzzle.getResources().getIdentifier("puzzleImageView" + number, "id", puzzle.getPackageName()));
    }

    /**
     * Same lookup for puzzleImageContainer plus the number. The tests treat the container's first
     * child as the part now sitting in that place.
     */
    private static ViewGroup container(PuzzleActivity puzzle, int number) {
        return (ViewGroup) puzzle.findViewById(puzzle.getResources().getIdentifier("puzzleImageContainer" + number, "id", puzzle.getPackageName()));
    }

    private static float[] centre(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // On-screen top-left plus half the width and height; a 100 by 60 view at (20, 40) gives
        // (70, 70).
        return new float[] { location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f };
    }

    /** A finger presses on the part and lifts at the given point. */
    private static void drag(PuzzleActivity puzzle, View part, float[] to) {
        float[] from = centre(part);
        // Down, a move to the midpoint and up at the target share one down time and are 10 ms
        // apart, so the board sees them as a single gesture; idle(0) lets queued work finish
        // before the caller asserts.
        long down = SystemClock.uptimeMillis();
        puzzle.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        puzzle.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE,
                (from[0] + to[0]) / 2, (from[1] + to[1]) / 2, 0));
        puzzle.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, to[0], to[1], 0));
        idle(0);
    }

    /** Drags every part onto the one that holds its place. */
    private static void solve(PuzzleActivity puzzle) {
        // For each place n from 1 to 9, if part n is not there it is dropped on the current
        // occupant, which the swap test shows exchanges the two. Lower places already hold their
        // parts, so part n always comes from a later place and one pass solves the board.
        for (int place = 1; place <= 9; place++) {
            View occupant = container(puzzle, place).getChildAt(0);
            if (occupant != part(puzzle, place)) {
                drag(puzzle, part(puzzle, place), centre(occupant));
            }
        }
    }

    @Test
    public void thePuzzleListShowsOnlyUnlockedPuzzlesAndOpensThePickedOne() {
        MainMenuActivity menu = show(MainMenuActivity.class, null);
        PuzzleCoverFlowActivity list = openPuzzleList(menu);
        CoverFlow coverFlow = (CoverFlow) list.findViewById(R.id.coverflow);
        // Four puzzles are listed before any purchase; after restoring with chapter two paid,
        // eight are listed.
        assertEquals(4, coverFlow.getAdapter().getCount());
        coverFlow.performItemClick(null, 1, 1);
        // Picking a puzzle finishes the list and starts the board with the picture under KEY and
        // the puzzle number under PUZZLE_ID.
        assertTrue(list.isFinishing());
        Intent opens = nextStarted(list, PuzzleActivity.class);
        assertEquals(R.drawable.puzzle_full_2, opens.getExtras().getInt("KEY"));
        assertEquals(2, opens.getExtras().getInt("PUZZLE_ID"));

        IabHelper.setPaidSkus("hk.com.teltavio.android.lambbible.jesusbaptism.chapter2");
        click(menu, R.id.restoreAllChaptersButton);
        assertEquals(8, ((CoverFlow) openPuzzleList(menu).findViewById(R.id.coverflow)).getAdapter().getCount());
    }

    @Test
    public void aPuzzleAfterALockedOneOpensUnderItsOwnNumber() {
        PuzzleManager puzzles = PuzzleManager.getInstance();
        puzzles.setContext(RuntimeEnvironment.getApplication());
        // The shared PuzzleManager gets key 1 mapped to chapter 2, which is locked. Position 0
        // must then open puzzle 2 with its own picture and number, not id 1.
        puzzles.getPuzzleRelatedChapterList().put(1, 2);
        PuzzleCoverFlowActivity list = openPuzzleList(show(MainMenuActivity.class, null));
        ((CoverFlow) list.findViewById(R.id.coverflow)).performItemClick(null, 0, 0);
        Intent opens = nextStarted(list, PuzzleActivity.class);
        assertEquals(R.drawable.puzzle_full_2, opens.getExtras().getInt("KEY"));
        assertEquals(2, opens.getExtras().getInt("PUZZLE_ID"));
    }

    @Test
    public void draggingSwapsPartsAndTheSolvedPuzzleShowsItsPictureAndMenu() {
        PuzzleActivity puzzle = openPuzzleTwo();
        View first = container(puzzle, 1).getChildAt(0);
        View second = container(puzzle, 2).getChildAt(0);
        // Dropping part one on part two's centre swaps their containers and plays the move sound.
        drag(puzzle, first, centre(second));
        assertSame(second, container(puzzle, 1).getChildAt(0));
        assertSame(first, container(puzzle, 2).getChildAt(0));
        assertEquals("puzzle_move.mp3", lastPlayed());

        // Dropping at screen point (1, 1), away from every part, leaves the part where it was and
        // plays the wrong-move sound.
        drag(puzzle, first, new float[] { 1, 1 });
        assertSame(first, container(puzzle, 2).getChildAt(0));
        assertEquals("puzzle_move_wrong.mp3", lastPlayed());

        solve(puzzle);
        View menu = puzzle.findViewById(R.id.puzzleMenuContainer);
        // The menu shows as soon as the puzzle is solved, but the board and full picture only
        // reach their final visibility once their animations are finished.
        assertEquals(View.VISIBLE, menu.getVisibility());
        finishAnimation(puzzle.findViewById(R.id.puzzleBoard));
        finishAnimation(puzzle.findViewById(R.id.puzzleFullImage));
        assertEquals(View.INVISIBLE, puzzle.findViewById(R.id.puzzleBoard).getVisibility());
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.puzzleFullImage).getVisibility());

        // Restart hides the menu, shows the board again and leaves exactly one part in each of the
        // nine containers.
        click(puzzle, R.id.puzzleMenuRestartButton);
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.puzzleBoard).getVisibility());
        for (int place = 1; place <= 9; place++) {
            assertEquals(1, container(puzzle, place).getChildCount());
        }

        solve(puzzle);
        // More puzzles finishes the board and reopens the list with puzzle two's position, 1,
        // selected.
        click(puzzle, R.id.puzzleMenuMorePuzzlesButton);
        assertTrue(puzzle.isFinishing());
        PuzzleCoverFlowActivity list = follow(puzzle, PuzzleCoverFlowActivity.class);
        assertEquals(1, ((CoverFlow) list.findViewById(R.id.coverflow)).getSelectedItemPosition());
    }

    @Test
    public void theSolvedPuzzleGoesHomeOrAsksToUnlockTheNextChapter() {
        PuzzleActivity puzzle = openPuzzleTwo();
        // Unlock is visible before solving while chapter two is still unpaid.
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.puzzleMenuUnlockButton).getVisibility());
        solve(puzzle);
        click(puzzle, R.id.puzzleMenuHomeButton);
        assertTrue(puzzle.isFinishing());

        puzzle = openPuzzleTwo();
        solve(puzzle);
        // Unlock finishes the board and returns to the main menu, which shows the locked-chapter
        // dialog straight away.
        click(puzzle, R.id.puzzleMenuUnlockButton);
        assertTrue(puzzle.isFinishing());
        MainMenuActivity menu = follow(puzzle, MainMenuActivity.class);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(menu.getString(R.string.chapterLockedAlert), shadowOf(alert).getMessage().toString());
    }

    @Test
    public void theBoardsBackButtonReturnsToTheList() {
        PuzzleActivity puzzle = openPuzzleTwo();
        click(puzzle, R.id.backButton);
        assertTrue(puzzle.isFinishing());
        // Back finishes the board and reopens the list, passing puzzle two's picture under
        // selectedResId.
        Intent list = nextStarted(puzzle, PuzzleCoverFlowActivity.class);
        assertEquals(R.drawable.puzzle_full_2, list.getIntExtra("selectedResId", 0));
    }
}
