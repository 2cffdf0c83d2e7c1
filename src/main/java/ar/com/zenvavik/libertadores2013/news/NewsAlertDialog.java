/*
 * Builds the dialog for one news item, showing its title, icon and description. One button just
 * closes the dialog; the other opens the item's link in another app.
 */
package ar.com.zenvavik.libertadores2013.news;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ar.com.zenvavik.libertadores2013.R;

public class NewsAlertDialog extends AlertDialog.Builder {

	private Context contexto;

	protected NewsAlertDialog(Context context, final NewsItem noticia,
			View noticiaItem, final int position) {
		super(context);

		// Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK, which
		// is set on the intent below.
		contexto = context.getApplicationContext();

		setTitle(noticia.getTitle());
		setIcon(noticia.getImage());
		setMessage(noticia.getDescription());
		setNegativeButton(context.getString(R.string.noticias_atras),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		setNeutralButton(context.getString(R.string.noticias_web),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Uri uri = Uri.parse(noticia.getLink());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);

						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						contexto.startActivity(intent);
					}
				});

		// Back does not close the dialog; only its two buttons do.
		setCancelable(false);
	}
}
