/*
 * Builds the list of puzzles the player may play and shows their full images in a CoverFlow.
 * initBackend must run before initPuzzleArray, because a chapter-linked puzzle's lock state is
 * read from ChapterManager. initChapterPuzzle turns PuzzleManager's puzzle-to-chapter map into
 * ChapterPuzzle records, and initPuzzleArray keeps the unlocked ones in two parallel lists that
 * the adapter position indexes. PuzzleActivity returns here with a selectedResId extra, which
 * setupCoverFlow uses to reselect the puzzle just left.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import hk.com.teltavio.android.lambbible.JesusBaptism.data.ChapterManager;
import hk.com.teltavio.android.lambbible.JesusBaptism.data.PuzzleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows the puzzles that are free or whose chapter is unlocked in a {@link CoverFlow}; tapping one
 * opens it in {@link PuzzleActivity} and closes this screen.
 */
public class PuzzleCoverFlowActivity extends Activity {
	private String TAG = this.getClass().getSimpleName();

	/**
	 * Parallel to puzzleIds: index n in both lists describes the same puzzle, in cover flow order.
	 */
	private List<Integer> resourceIds = new ArrayList<Integer>();
	private List<Integer> puzzleIds = new ArrayList<Integer>();

	private TextView statusTextView;
	private ImageButton backButton;

	// Puzzle Archieves
	private ChapterManager chapterManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puzzle_cover_flow);

		statusTextView = (TextView) this.findViewById(R.id.statusText);
		backButton = (ImageButton) this.findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PuzzleCoverFlowActivity.this.finish();
			}
		});

		initBackend();
		initPuzzleArray();

		CoverFlow coverFlow;
		coverFlow = (CoverFlow) findViewById(R.id.coverflow);

		// Reflection is turned off for the cover images.
		setupCoverFlow(coverFlow, false);
	}

	private void setupCoverFlow(CoverFlow mCoverFlow, boolean reflect) {

		BaseAdapter coverImageAdapter;
		/** Setting the resource images to the adapter object */
		coverImageAdapter = new PuzzleResourceImageAdapter(this, resourceIds);

		mCoverFlow.setAdapter(coverImageAdapter);

		setupListeners(mCoverFlow);

		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("selectedResId")) {
			int selectedResId = intent.getIntExtra("selectedResId", -1);
			if (selectedResId != -1) {
				// indexOf returns -1 when the puzzle is no longer in the list, in which case the
				// default selection stays.
				int index = resourceIds.indexOf(selectedResId);
				if (index != -1) {
					mCoverFlow.setSelection(index);
				}
			}
		}
	}

	private void setupListeners(CoverFlow mCoverFlow) {
		mCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				statusTextView.setText("Item clicked! : " + id);
				Intent intent = new Intent(getBaseContext(), PuzzleActivity.class);
				Bundle bundle = new Bundle();
				// Both values are read at the clicked position, so the image and puzzle id always
				// belong to the same puzzle.
				bundle.putInt("KEY", resourceIds.get(position));
				bundle.putInt("PUZZLE_ID", puzzleIds.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
				PuzzleCoverFlowActivity.this.finish();
			}
		});

		mCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// id here is the value the adapter gives for the position.
				statusTextView.setText("Item selected! : " + id);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				statusTextView.setText("Nothing selected!");
			}
		});
	}

	private void initBackend() {
		chapterManager = ChapterManager.getInstance();
		chapterManager.setAssetManager(this.getAssets());
		// grab the application context within the ChapterManager
		chapterManager.setContext(this.getApplicationContext());
	}

	private void initPuzzleArray() {
		List<ChapterPuzzle> chapterPuzzles = initChapterPuzzle();

		for (ChapterPuzzle chapterPuzzle : chapterPuzzles) {
			// Locked puzzles are dropped entirely rather than shown as locked.
			if (!chapterPuzzle.getIsLock()) {
				resourceIds.add(chapterPuzzle.getPuzzleFullImageResid());
				puzzleIds.add(chapterPuzzle.getPuzzleId());
			}
		}
	}

	private List<ChapterPuzzle> initChapterPuzzle() {

		PuzzleManager puzzleManager = PuzzleManager.getInstance();
		puzzleManager.setContext(this.getApplicationContext());
		List<ChapterPuzzle> chapterPuzzles = new ArrayList<ChapterPuzzle>();

		// The list follows the map's iteration order, which fixes the cover flow order.
		for (Map.Entry<Integer, Integer> entry : puzzleManager.getPuzzleRelatedChapterList().entrySet()) {
			int puzzle_ids = entry.getKey();
			int puzzle_related_chapter = entry.getValue();

			// fetch the corresponding resource id of the puzzle(full image of the puzzle)
			int drawable_identifier = getResources().getIdentifier("puzzle_full_" + puzzle_ids, "drawable", "hk.com.teltavio.android.lambbible.JesusBaptism");

			if (drawable_identifier != 0) {
				// A chapter number of zero or less marks a free puzzle that is never locked.
				if (puzzle_related_chapter <= 0) {
					Log.d(TAG, "Puzzle " + puzzle_ids + " is a free puzzle.");
					chapterPuzzles.add(new ChapterPuzzle(puzzle_ids, drawable_identifier, false));
				} else {
					Log.d(TAG, "Puzzle " + puzzle_ids + " is related to Chapter " + puzzle_related_chapter + ".");
					// Locked follows the linked chapter's state at the time this screen is built.
					chapterPuzzles.add(new ChapterPuzzle(puzzle_ids, drawable_identifier, chapterManager.getChapter(puzzle_related_chapter).isLockedChapter()));
				}
			}
		}
		return chapterPuzzles;
	}

	/**
	 * Plain holder pairing a puzzle id with its full image resource and whether its chapter is
	 * locked.
	 */
	public static class ChapterPuzzle {
		private int puzzleId;
		private int puzzleFullImageResid;
		private boolean isLock;

		public ChapterPuzzle(int puzzleId, int resid, boolean isLock) {
			this.isLock = isLock;
			this.puzzleFullImageResid = resid;
			this.puzzleId = puzzleId;
		}

		public boolean getIsLock() {
			return this.isLock;
		}

		public void setIsLock(boolean isLock) {
			this.isLock = isLock;
		}

		public int getPuzzleFullImageResid() {
			return this.puzzleFullImageResid;
		}

		public void setPuzzleFullImageResid(int puzzleFullImageResid) {
			this.puzzleFullImageResid = puzzleFullImageResid;
		}

		public int getPuzzleId() {
			return this.puzzleId;
		}

		public void setPuzzleId(int puzzleId) {
			this.puzzleId = puzzleId;
		}
	}

}
