package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hk.com.teltavio.android.lambbible.JesusBaptism.data.ChapterManager;

public class BookCoverFlowActivity extends Activity {

	// used to get the correct chapter for the user when selected a chapter
	private ChapterManager chapterManager;

	// comeFromCover is 1 : a click opens BookPageActivity on the chosen page
	// otherwise : a click only updates the current page
	int comeFromCover;

	private TextView textView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		chapterManager = ChapterManager.getInstance();

		super.onCreate(savedInstanceState);

		Intent i = getIntent();
		Bundle extras = i.getExtras();
		// Throws if the intent has no extras; a missing key reads as 0, which counts as not coming
		// from the cover.
		comeFromCover = extras.getInt("comeFromCover");

		// Set the list view to be populated
		setContentView(R.layout.book);
		
		// Display clicked text
		textView = (TextView) findViewById(getResources().getIdentifier("statusText", "id", getPackageName()));

		// Cover flow view
		CoverFlow coverFlow = (CoverFlow) findViewById(getResources().getIdentifier("coverflow", "id",  getPackageName()));

		// Passing false skips reflections and uses the plain ResourceImageAdapter.
		setupCoverFlow(coverFlow, false);

	}

	private void setupCoverFlow(CoverFlow mCoverFlow, boolean reflect) {
		BaseAdapter coverImageAdapter;
		
		if(reflect){
			// Pass on the context (Activity object) to the adapters
			coverImageAdapter = new ReflectingImageAdapter(new ResourceImageAdapter(this));
		} else {
			// Pass on the context (Activity object) to the adapter
			coverImageAdapter = new ResourceImageAdapter(this);
		}

		// Set the adapter for the Cover Flow view
		mCoverFlow.setAdapter(coverImageAdapter);
		
		// Select the image of the current page
		mCoverFlow.setSelection(correspondingImageNum(chapterManager.getCurrentPageNum())-1, true);

		// Set listeners
		setupListeners(mCoverFlow);
	}

	// Set the listeners
	private void setupListeners(CoverFlow mCoverFlow) {
		// Item click listener
		mCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Display the clicked item
				textView.setText("Item clicked! : " + id);
				// Adapter positions are zero-based while pages are one-based, hence the +1;
				// setupCoverFlow reverses it with -1 when selecting the current page.
				int currentPage = getCorrespondingPage(position+1);

				if (comeFromCover==1){
					Intent startingIntent = new Intent(getBaseContext(),BookPageActivity.class);
					Bundle data = new Bundle();
					data.putInt("KEY", currentPage);
					startingIntent.putExtras(data);
					// From the cover a new BookPageActivity opens at the chosen page; otherwise
					// the existing page screen reads the updated current page after this activity
					// finishes.
					startActivity(startingIntent);
				} else {
					chapterManager.setCurrentPageNum(currentPage);
				}
				// Both branches close this screen, so it never stays on the back stack after a
				// choice.
				finish();
			}
		}); 

		// Selection listener
		mCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, 
					int position, long id) {
				// Display the selected item
				textView.setText("Item selected! : " + id);    
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Display that nothing is selected
				textView.setText("Nothing clicked!");
			}
		});
	}
	
	// Maps a one-based cover flow position to its page number
	private int getCorrespondingPage(int position){
		return position;
	}
	
	/**
	 * Page and image numbers are currently identical, as with getCorrespondingPage; changing one
	 * mapping needs the matching change in the other.
	 */
	private int correspondingImageNum(int pageNum){
		return pageNum;
	}

}
