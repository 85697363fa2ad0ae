/*
 * Supplies the cells of a BookshelfView grid, one for each RelatedApp in the list it is given.
 * Each new cell is made square at the view's row height and padded by the view's scaled row
 * margins. Every bind sets the label to the app name and starts an asynchronous cover download
 * through the shared BookshelfWSClient. Tapping a cover opens the app if its package is installed,
 * or else shows it on Google Play through PackageHelper. Size and padding are applied only when a
 * cell is first inflated, so recycled cells keep the size they were given then.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hk.com.teltavio.android.common.PackageHelper;

import java.util.ArrayList;

public class BookshelfAdapter extends BaseAdapter {
		
	//Declare variables
	private Context context;
	private final ArrayList<RelatedApp> relatedApps;
	private BookshelfView bsView;
	
	public BookshelfAdapter(Context context, ArrayList<RelatedApp> relatedApps, 
			BookshelfView bookshelfView) {
		this.context = context;
		this.relatedApps = relatedApps;
		this.bsView = bookshelfView;
	}
	@Override
	public Object getItem(int item) {	return null;	}
	@Override
	public long getItemId(int id) {	return 0;	}
	@Override
	public int getCount() {	return relatedApps.size();	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{       
		View gridView;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Cells are inflated and sized only when first needed; a recycled convertView is filled
		// again for the app at this position.
		if (convertView == null) {
			// inflate the item and size it to one shelf row
			gridView = inflater.inflate(R.layout.bookshelf_item, null);
			// Width and height are both the row height, so each cell is square. Before the view's
			// first dispatchDraw this is the unscaled shelf bitmap height; after it, the scaled
			// one.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(bsView.getRowHeight(), 
					bsView.getRowHeight() );
			gridView.setLayoutParams(lp);
			// The margins are added on top of the layout's own padding, and they are the pixel
			// values that BookshelfView rescaled in its last onMeasure.
			gridView.setPadding(gridView.getPaddingLeft(), 
					gridView.getPaddingTop() + bsView.getRowMarginTop(), 
					gridView.getPaddingRight(), 
					gridView.getPaddingBottom() + bsView.getRowMarginBottom());
		} 
		else {
			gridView = convertView;
		}

		final RelatedApp relatedApp = relatedApps.get(position);
		// A null entry still counts in getCount, but its cell is returned untouched, so a recycled
		// view keeps the label, cover and click target of its previous app.
		if (relatedApp != null) {
			TextView txtLabel = (TextView) gridView.findViewById( R.id.bookshelf_item_label );
			txtLabel.setText( relatedApp.AppName );
			
			// perform the app thumbnail download
			final ImageView imageView = (ImageView) gridView.findViewById( R.id.bookshelf_item_cover );
			// The listener captures this position's app, and rebinding a recycled cell replaces
			// the old one.
			imageView.setOnClickListener(getItemOnClick(imageView, relatedApp));
			
			// The context is cast to WSEventListener; if it is not one, the ClassCastException is
			// caught and printed and the cover stays unset. A new download starts every time a
			// cell is bound.
			try {
				BookshelfWSClient wsClient = BookshelfWSClient.getInstance();
				wsClient.downloadImage((WSEventListener)this.context, imageView, txtLabel, 
						relatedApp.AppThumbnail);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}

		return gridView;
	}
	
	private View.OnClickListener getItemOnClick(ImageView imageView, final RelatedApp relatedApp ) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PackageHelper helper = new PackageHelper(context);
				// AppURLScheme is used as the package name both for the installed check and for
				// the launch intent.
				if (helper.isAppInstalled(relatedApp.AppURLScheme)) {
					Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(
							relatedApp.AppURLScheme);
					context.startActivity(launchIntent); 
				} else {
					helper.showAppOnGooglePlay(relatedApp.AppURLScheme);
				}
			}
		};
	}
}
