/*
 * Runs the book's main menu: chapter buttons with lock overlays, a sliding bookmark panel that
 * links to other screens, and in-app purchase and restore of locked chapters. onCreate prepares
 * the shared chapter manager, the purchase database and the billing helper, then inflates the
 * layout and routes the tappable views to one onClick, which offers each tap to the bookmark panel
 * handler before the chapter and restore handlers. onStart picks localized images, recomputes lock
 * overlays from the purchase database, and can open the purchase prompt once when the launching
 * intent asks for it. Purchases and restores write rows to the purchase database and then
 * recompute the overlays, so that database is the shared record of what is unlocked. paymentType
 * decides whether SKUs are sent with or without their package prefix.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.dratevik.TransparentPanel;

import hk.com.teltavio.android.common.AndroidUIHelper;
import hk.com.teltavio.android.lambbible.JesusBaptism.data.Chapter;
import hk.com.teltavio.android.lambbible.JesusBaptism.data.ChapterManager;
import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.Consts;
import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.IapHelper;
import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.IapInventory;
import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.IapOrder;
import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.IapPurchase;
import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.IapResponse;
import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.IapResult;
import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.PurchaseDatabase;
import hk.com.teltavio.common.android.AppConfig;
import hk.com.teltavio.common.android.LocalizationHelper;

import java.util.ArrayList;

public class MainMenuActivity extends Activity implements View.OnClickListener {
	protected ImageView backgroundView;
	protected ImageView bookTitleView;
	/**
	 * Entry i is the button for chapter i+1; refreshLockedButton reads one entry per chapter
	 * reported by the chapter manager.
	 */
	protected ArrayList<ImageButton> chapterButtons;
	protected ImageButton chapter1Button;
	protected ImageButton chapter2Button;
	protected ImageButton restoreAllChaptersButton;
	protected ImageButton creditsButton;
	protected ImageButton bookshelfButton;
	protected ImageView aboutButton;
	protected ImageView creditButton;
	protected ImageView puzzleButton;
	protected ChapterManager chapterManager;
	protected TransparentPanel bookMarkPanel;
	protected ImageView bookMarkButton;
	protected ImageView referenceButton;
	
	/**
	 * Mirrors the panel's position so that slideUpMenu and slideDownMenu only animate when the
	 * position actually changes; it starts false to match the un-animated slideUp in
	 * initBookMarkPanel.
	 */
	private boolean isBookMarkPulledDown;
	protected Handler handler;
    protected PurchaseDatabase purchaseDatabase;
	
	// 1: in app purchase
    // 0: local purchase
    private int paymentType = 1;
	private AppConfig appConfig = null;
	private IapHelper iapHelper = null;
	/**
	 * Keeps the intent-requested purchase prompt to one showing per activity instance, since
	 * onStart runs again each time the activity returns to the foreground.
	 */
	private boolean isIapDialogShown = false;
	private String TAG = this.getClass().getSimpleName();
	private String purchaseChapterSKU ="";
	
	/**
	 * requestWindowFeature only takes effect before content is set, which is why onCreate calls
	 * this just before setContentView.
	 */
	protected void initFeatureRequests() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	protected void initBackend() {
		handler = new Handler();
		purchaseDatabase = new PurchaseDatabase(this);
		// The chapter manager is a shared singleton and gets its asset manager and context here,
		// before any chapter lookup in onStart or in the click handlers.
		chapterManager = ChapterManager.getInstance();     
		chapterManager.setAssetManager(getAssets());
		chapterManager.setContext(getApplicationContext());

		appConfig = AppConfig.getInstance();
		
		// The setup listener only logs or shows a toast; nothing here waits for setup before a
		// purchase or restore is started.
		iapHelper = IapHelper.getInstance(getApplicationContext(), new IapHelper.SetupFinishedListener() {
			// Called when iapHelper setup is finished.
		    @Override
		    public void onSetupFinished(IapResult result) {
		        Log.d(TAG, "Setup finished.");
		        if (!result.isSuccess()) {
		            // Oh noes, there was a problem.
		            Toast.makeText(getApplicationContext(), "Problem setting up in-app billing: " + result, Toast.LENGTH_LONG).show();
		            return;
		        }

		        Log.d(TAG, "Setup successful. Querying inventory.");
		     }
		 });
	}
	
	/**
	 * Needs the layout already set, because every view is looked up with findViewById; onCreate
	 * calls it after setContentView.
	 */
	protected void initUIElements() {
		backgroundView = (ImageView) findViewById(R.id.mainBackground);
		bookTitleView = (ImageView) findViewById(R.id.bookTitle);
		chapter1Button = (ImageButton) findViewById(R.id.chapter1Button);
		chapter2Button = (ImageButton) findViewById(R.id.chapter2Button);
		restoreAllChaptersButton = (ImageButton) findViewById(R.id.restoreAllChaptersButton);
		bookshelfButton = (ImageButton) findViewById(R.id.bookshelfButton);

		chapterButtons = new ArrayList<ImageButton>();
		chapterButtons.add(chapter1Button);
		chapterButtons.add(chapter2Button);
		
		

		backgroundView.setOnClickListener(this);
		chapter1Button.setOnClickListener(this);
		chapter2Button.setOnClickListener(this);
		restoreAllChaptersButton.setOnClickListener(this);
		bookshelfButton.setOnClickListener(this);
		
		initBookMarkPanel();
	}

	protected void initBookMarkPanel() {
		bookMarkPanel = (TransparentPanel) findViewById(R.id.mainBookMarkPanel);
		// The panel slides 123dp on tablets and 70dp on other devices.
		if (AndroidUIHelper.getInstance()
				.isTabletDevice(
						this.getResources()
								.getConfiguration())) {
			bookMarkPanel.setSlideDeltaInDp(123);	
		}
		else {
			bookMarkPanel.setSlideDeltaInDp(70); 
		}
		// if it's a tablet device, the slide delta is different
		
		bookMarkPanel.setAnimationDuration(500); // 500ms for sliding
		// Puts the panel in its raised position at once, so the menu starts closed and agrees with
		// isBookMarkPulledDown being false.
		bookMarkPanel.slideUp(false); // false because we don't want to slide it in the beginning
		bookMarkButton = (ImageButton) findViewById(R.id.bookMarkButton);
		bookMarkButton.setOnClickListener(this);
		isBookMarkPulledDown = false;
		
		
		referenceButton = (ImageButton) findViewById(R.id.referenceButton);
		referenceButton.setOnClickListener(this);
		
		creditButton = (ImageButton) findViewById(R.id.creditButton);
		creditButton.setOnClickListener(this);
		
		aboutButton = (ImageButton) findViewById(R.id.aboutButton);
		aboutButton.setOnClickListener(this);
		
		puzzleButton = (ImageButton) findViewById(R.id.puzzleButton);
		puzzleButton.setOnClickListener(this);
	}
	
	protected void chapterButtonClick(View v) {
		int buttonId = v.getId();
		switch (buttonId) {
		case R.id.chapter1Button:
		case R.id.chapter2Button:
			// The chapter number is the view's tag read as a base-10 integer, so a tag of "2"
			// opens chapter 2; a tag that is not a number throws NumberFormatException.
			int selectedChapter = Integer.parseInt(v.getTag().toString(), 10);
			showChapter(selectedChapter);
			break;
		default:
			showComingSoonDialog();
		}		
	}

	/**
	 * Picks drawable names for the title and the restore button by preferred language; any
	 * language other than the two Chinese variants falls back to the English images.
	 */
	protected void localize() {
		LocalizationHelper l10nHelper = LocalizationHelper.getInstance();
		String preferredLanguage = l10nHelper.getPreferredLanguage();
		String bookTitleName;
		String restoreAllChaptersName;
		if (preferredLanguage.equals(LocalizationHelper.TRADITIONAL_CHINESE)) {
			bookTitleName = BOOK_TITLE_TRAD_CHINESE;
			restoreAllChaptersName = RESTORE_ALL_CHAPTERS_TRAD_CHINESE;
		}
		else if (preferredLanguage.equals(LocalizationHelper.SIMPLIFIED_CHINESE)) {
			bookTitleName = BOOK_TITLE_SIMP_CHINESE;
			restoreAllChaptersName = RESTORE_ALL_CHAPTERS_SIMP_CHINESE;
		}
		else {
			bookTitleName = BOOK_TITLE_ENGLISH;
			restoreAllChaptersName = RESTORE_ALL_CHAPTERS_ENGLISH;
		}
		
		this.setImageViewWithResource(bookTitleView, bookTitleName);

		this.setImageViewWithResource(restoreAllChaptersButton, restoreAllChaptersName);
	}
	
	/**
	 * Reads the purchased SKUs first and then visits chapters 1 to N, clearing or setting the lock
	 * image on the matching button, so it can be called again after any purchase or restore.
	 */
	protected void refreshLockedButton() {
		// initialize the chapters with those that have locked flags on true
		int numChapters = chapterManager.getNumChapters();
		 // Retrieve the list of purchased items
		ArrayList<String> purchasedProductIds = new ArrayList<String>();
		Cursor cursor = purchaseDatabase.queryAllPurchasedItems();
		// Column 0 of each row is taken as the purchased product id and later compared with each
		// chapter's SKU.
		while (cursor.moveToNext()) {
			purchasedProductIds.add(cursor.getString(0));
			Log.i(TAG, String.format("! added purchased item: %s", cursor.getString(0)));
		}
		cursor.close();
		
		for (int i=0; i < numChapters;i++) {
			Chapter chapter = chapterManager.getChapter(i+1);
			// Example: if chapter 2 is locked and its SKU is among the purchased rows, button 1
			// loses its overlay and the chapter is unlocked in the manager; without a row it shows
			// the lock image.
			if (chapter.isLockedChapter()) {
				if (purchasedProductIds.contains(chapter.getSku())) {
					// Resource id 0 leaves the ImageView with no drawable, which removes the
					// overlay.
					this.chapterButtons.get(i).setImageResource(0);
					chapter.unlock();
				}
				else {
					this.chapterButtons.get(i).setImageResource(R.drawable.myshelf_locked_light);
				}
			}
			else {
				this.chapterButtons.get(i).setImageResource(0);
			}
		}
	}
	
	protected void setImageViewWithResource(ImageView imageView, String resourceName) {
		// getIdentifier returns 0 when no drawable has that name, and the view is then cleared
		// rather than left with its old image.
		int resId = getResources().getIdentifier(resourceName, "drawable", this.getPackageName());
		try {
			imageView.setImageResource(resId);
		}
		catch (OutOfMemoryError e) {
			Log.e(TAG, String.format("out of memory on updating image resource: %s", resourceName));
		}
	}
	

	
	/**
	 * Locked chapters lead to the purchase prompt; otherwise the current chapter is set in the
	 * shared manager before the cover screen starts, and the chapter number is also passed as an
	 * intent extra.
	 */
	public synchronized void showChapter(int chapter) {
		if (this.chapterManager.isLockedChapter(chapter)) {
			Log.i(TAG, String.format("%d is a locked chapter", chapter));
			showLockedAlertForChapter(chapter);
		}
		else {
			Log.i(TAG, String.format("%d is an unlocked chapter", chapter));
			this.chapterManager.setCurrentChapter(chapter);
			Intent chapterCoverIntent = new Intent(this, ChapterCoverActivity.class);
			chapterCoverIntent.putExtra(BundleIdentifiers.selectedChapterIdentifier, chapter);
			startActivity(chapterCoverIntent);
		}
		return;
	}

	protected void showComingSoonDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.comingSoon));
		builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}); 
		builder.show(); 
	}

	/**
	 * OK leads to a second confirmation dialog when paymentType is 1 and otherwise straight to
	 * purchaseProcess, so the in-app path asks the user twice.
	 */
	protected synchronized void showLockedAlertForChapter(final int chapter) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("");
		alertDialog.setMessage(getString(R.string.chapterLockedAlert));
		alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// In-app purchase
				if (paymentType == 1) {
					showAlertForPurchase(chapter);
				}
				// Local purchase
				else {
					purchaseProcess(chapter);
				}
			}});
		alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}});
		alertDialog.show();
	}
	
	protected void showAlertForPurchase(final int chapter) {
		// With any other payment type this method shows nothing.
		if (paymentType == 1) { // purchase alert is only shown on in-app payment
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle(R.string.alert);
			alertDialog.setMessage(getString(R.string.purchaseAlert));
			alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					purchaseProcess(chapter);
				}});
			alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}});
			alertDialog.show();
		}
	}
	
	/**
	 * Builds the order from the chapter's SKU, then starts the purchase; the listener stores a
	 * successful purchase and refreshes the overlays.
	 */
	protected synchronized void purchaseProcess(int chapter) {
		Chapter selectedChapter = chapterManager.getChapter(chapter);
		purchaseChapterSKU = selectedChapter.getSku();
		IapOrder order = new IapOrder();
        if (paymentType == 0) {
            order.setSku(selectedChapter.getSku());
            order.setItemName(selectedChapter.getSku());
        } else if (paymentType == 1) {
            // The package prefix is stripped for in-app payment, so a SKU written as prefix plus
            // rest is sent as rest alone, and the same text is used as the item name.
            order.setSku((selectedChapter.getSku()).replace("hk.com.teltavio.android.", ""));
            order.setPayValue(selectedChapter.getGFanPayValue());
            order.setItemName((selectedChapter.getSku()).replace("hk.com.teltavio.android.", ""));
            // The description comes from a string resource named after the chapter, e.g. chapter 2
            // looks up "chapter2Title"; a missing resource gives identifier 0 and an empty
            // description.
            int item_desc_identifier = getResources().getIdentifier("chapter" + chapter + "Title","string", "hk.com.teltavio.android.lambbible.JesusBaptism");
            if (item_desc_identifier != 0) {
                order.setItemDesc((String)getResources().getText(item_desc_identifier));
            } else {
                order.setItemDesc("");
            }
        }
		iapHelper.purchase(MainMenuActivity.this, order, new IapHelper.PurchaseFinishedListener() {
			@Override
			public void onPurchaseFinished(IapResult result, IapPurchase purchase) {
				Log.d(TAG, "! Purchase finished");
                if (result.isSuccess()) {
                    Log.d(TAG, "! Purchase successful: "+result.getMessage());
                    // Inform user payment successful
                    Toast.makeText(getApplicationContext(), getString(R.string.purchaseSuccess), Toast.LENGTH_LONG).show();
                    // Update purchase database about the successful purchase such that the chapter will be unlocked
                    if (paymentType == 1) {
                        // Adds back the prefix removed in the order so the stored SKU equals
                        // chapter.getSku(), which is what refreshLockedButton compares against.
                        purchase.setSku("hk.com.teltavio.android."+purchase.getSku());
                    }
                    // The purchase row must be written before refreshLockedButton, because the
                    // refresh reads unlock state only from this database.
                    purchaseDatabase.updatePurchase(purchase.getOrderId(), purchase.getSku(), Consts.PurchaseState.valueOf(purchase.getPurchaseState()), purchase.getPurchaseTime(), purchase.getDeveloperPayload());
                    refreshLockedButton();
                }
                else if (result.getResponse() == IapResponse.CANCELLED) {
                    Log.d(TAG, "! Purchase cancelled: "+result.getMessage());
                    Toast.makeText(getApplicationContext(), getString(R.string.purchaseCancelled), Toast.LENGTH_LONG).show();
                }
                else if (result.getResponse() == IapResponse.ITEM_ALREADY_OWNED) {
                    Log.d(TAG, "! Item already owned: "+result.getMessage());
                    Toast.makeText(getApplicationContext(), getString(R.string.purchaseItemAlreadyOwned), Toast.LENGTH_LONG).show();
                }
                else {
                    Log.d(TAG, "! Purchase failed: "+result.getMessage());
					Toast.makeText(getApplicationContext(), getString(R.string.purchaseFailed) + " " + result.getMessage(), Toast.LENGTH_LONG).show();
                }
			}
		});
	}
	
	protected void tappedAboutButton() {
		Intent aboutIntent = new Intent(this, AboutActivity.class);
		startActivity(aboutIntent);
	}
	
	protected void tappedCreditsButton() {		
		Intent creditsIntent = new Intent(this, CreditsActivity.class);
		startActivity(creditsIntent);		
	}
	
	protected void tappedReferenceButton() {
		Intent referenceIntent = new Intent(this, ReferenceActivity.class);
		startActivity(referenceIntent);		
	}
	
	protected void tappedPuzzleButton() {
		Intent puzzleIntent = new Intent(this, PuzzleCoverFlowActivity.class);
		startActivity(puzzleIntent);
	}
	
	/**
	 * Asks the billing helper for owned items and copies each owned chapter's purchase into the
	 * purchase database, then refreshes the overlays and reports the outcome in a toast.
	 */
	protected void tappedRestoreChapterButton() {
		final Activity activity = this;
		iapHelper.restorePurchase(new IapHelper.RestoreFinishedListener() {
			@Override
			public void onRestoreFinished(IapResult result, IapInventory inventory) {
				String resultText;
            	if (result.isSuccess()) {
            		// A successful result with a null inventory writes nothing but still reports
            		// success.
            		if (inventory != null) {
	       				for (int i=1; i<=chapterManager.getNumChapters(); i++) {
	       					// Only chapters with a non-blank trimmed SKU are looked up; with
	       					// paymentType 1 the lookup uses the SKU without its package prefix, as
	       					// orders are placed that way.
	       					String sku = chapterManager.getChapter(i).getSku().trim();
	       					if (!sku.equals("")) {
	       						String skuSearch = sku;
	       						if (paymentType == 1) {
                                    skuSearch = skuSearch.replace("hk.com.teltavio.android.","");
                                }
	       						if (inventory.hasPurchase(skuSearch)) {
		       						Log.d(TAG, String.format("! already purchased sku:%s; unlock", sku));
		       						IapPurchase purchase = inventory.getPurchase(skuSearch);
                                    if (paymentType == 1) {
                                        // The prefix is added back before storing so the row
                                        // matches the chapter SKU that refreshLockedButton looks
                                        // for.
                                        purchase.setSku("hk.com.teltavio.android."+purchase.getSku());
                                    }
	       		        			purchaseDatabase.updatePurchase(purchase.getOrderId(), purchase.getSku(), Consts.PurchaseState.valueOf(purchase.getPurchaseState()), purchase.getPurchaseTime(), purchase.getDeveloperPayload());
	       						}
	       					}
	       				}
            		}
               		resultText = getString(R.string.inAppPurchaseRestoredSuccessfully);
            	}
            	else {
            		// ITEM_NOT_OWNED means nothing was bought, so it is reported with the same
            		// success text; any other failure gets the failure text.
            		if (result.getResponse() == IapResponse.ITEM_NOT_OWNED) {
                		Log.e(TAG, "! no chapter to restore");
                		resultText = getString(R.string.inAppPurchaseRestoredSuccessfully);
            		}
            		else {
                		Log.e(TAG, "! failed to restore chapter");
                		resultText = getString(R.string.inAppPurchaseRestoreFailed);
            		}
            	}
            	final String resultTextFinal = resultText;
            	// If the refresh or the toast throws, for instance because views and toasts need
            	// the UI thread, only the toast is posted again through runOnUiThread; the overlay
            	// refresh is not retried.
            	try {
            		refreshLockedButton();
        		Toast.makeText(activity, resultText, Toast.LENGTH_LONG).show();
            	}
            	catch (Exception ex) {
            		activity.runOnUiThread(new Runnable() {
            			public void run() {
                    		Toast.makeText(activity, resultTextFinal, Toast.LENGTH_LONG).show();
            			}
            		});
            	}
			}
		});		
	}
	
	protected void tappedBookshelfButton() {
		Intent bookshelfIntent = new Intent(this, BookshelfActivity.class);
		startActivity(bookshelfIntent);
	}
	
	/**
	 * Slides up only when the panel is down, so repeated calls from taps and onResume do not
	 * animate it twice.
	 */
	protected void slideUpMenu() {
		if (isBookMarkPulledDown) {
			bookMarkPanel.slideUp(true);
			isBookMarkPulledDown = false;
		}
	}

	protected void slideDownMenu() {
		if (!isBookMarkPulledDown) {
			bookMarkPanel.slideDown(true);
			isBookMarkPulledDown = true;
		}
	}
	
	/**
	 * Panel views are handled first and end here; any other tap closes the panel before
	 * dispatching by id, so a tap on the background only closes the panel.
	 */
	@Override
	public void onClick(View v) {
		if (processBookMarkPanel(v)) {
			return;
		}
		else {
			slideUpMenu();
		}
		int buttonId = v.getId();
		switch (buttonId) {
		case R.id.chapter1Button:
		case R.id.chapter2Button:
			chapterButtonClick(v);
			break;
		case R.id.restoreAllChaptersButton:
			tappedRestoreChapterButton();
			break;
		case R.id.bookshelfButton:
			tappedBookshelfButton();
			break;
		}
	}
	
	/**
	 * Returns true only when v is one of the five panel views, the toggle or one of four links,
	 * compared by reference with the stored fields.
	 */
	protected boolean processBookMarkPanel(View v) {
		boolean ret = true;
		if (v == bookMarkButton) {
			if (isBookMarkPulledDown) {
				slideUpMenu();
			}
			else {
				slideDownMenu();
			}
		}
		else if (v == referenceButton) {
			tappedReferenceButton();
		}
		else if (v == creditButton) {
			tappedCreditsButton();
		}
		else if (v == aboutButton) {
			tappedAboutButton();
		}
		else if (v == puzzleButton) {
			tappedPuzzleButton();
		}
		else {
			ret = false;
		}
		return ret;
	}
	
	/**
	 * initBackend runs first because appConfig, which paymentType is read from, is created there;
	 * paymentType is set last, after the views are wired.
	 */
	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		// init the backend first, and then UI elements
		initBackend();
		initFeatureRequests();
		setContentView(R.layout.main);
		initUIElements();

		paymentType = appConfig.getIntValue(getApplicationContext(), "PaymentType");
	}
	
	@Override
	public void onBackPressed() {
		// System.exit ends the whole process, not just this activity, so any other activities in
		// it end as well.
		finish();
		System.exit(0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the first back key event is turned into onBackPressed; repeats from a held key fall
	    // through to the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK
	            && event.getRepeatCount() == 0) {
	        // handle the back button click ourselves
	    	onBackPressed();
	    	return false;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The billing helper sees every result first, because its purchase flow returns through this
	 * activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (!iapHelper.handleActivityResult(requestCode, resultCode, data)) {
			// Not handled, so handle it ourselves (here's where you'd perform any handling of activity results not related to in-app billing
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onStart() {
		// Runs each time the activity becomes visible, so overlays and localized images reflect
		// purchases made while it was hidden.
		super.onStart();
		this.localize();
		this.refreshLockedButton();
		// Show the purchase dialog if the launching intent asks for it
		Intent intent = getIntent();
        if (intent != null) {
            boolean showIapDialog = intent.getBooleanExtra("show_iap_dialog", false);
            if (showIapDialog && !isIapDialogShown) {
                // Chapters are numbered from 1, so a missing extra (read as 0) or a value of 0
                // opens no prompt.
                int chapterIdxOfIAP = intent.getIntExtra("chapter_idx_of_iap", 0);
                if (chapterIdxOfIAP > 0) {
                    Log.i(TAG, "Requested to purchase Chapter " + chapterIdxOfIAP);
                    this.showLockedAlertForChapter(chapterIdxOfIAP);
                    isIapDialogShown = true;
                }
            }
        }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each return to the foreground closes the bookmark panel.
		slideUpMenu();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * Releases the billing helper and closes the purchase database opened in initBackend.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (iapHelper != null) iapHelper.dispose();
		purchaseDatabase.close();
	}
	
	private static final String DB_INITIALIZED = "db_initialized";
	
	public static final String BACKGROUND_ENGLISH = "mycollectionbg_english";
	public static final String BACKGROUND_TRAD_CHINESE = "mycollectionbg_trad_chinese";
	public static final String BACKGROUND_SIMP_CHINESE = "mycollectionbg_simp_chinese";
	
	/**
	 * Drawable names that localize resolves through getIdentifier; they must match drawable
	 * resource names, or the views are cleared.
	 */
	public static final String BOOK_TITLE_ENGLISH = "book_title_english_with_sheep";
	public static final String BOOK_TITLE_TRAD_CHINESE = "book_title_trad_chinese_with_sheep";
	public static final String BOOK_TITLE_SIMP_CHINESE = "book_title_simp_chinese_with_sheep";

	public static final String RESTORE_ALL_CHAPTERS_ENGLISH = "restoreallchapters_on_english";
	public static final String RESTORE_ALL_CHAPTERS_TRAD_CHINESE = "restoreallchapters_on_trad_chinese";
	public static final String RESTORE_ALL_CHAPTERS_SIMP_CHINESE = "restoreallchapters_on_simp_chinese";	
}
