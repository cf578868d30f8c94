package welnoto.com.bis.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.app.d_2;

import c.c.b.i;

import com.crashlytics.android.a_2;

public interface BISDialogShowable {
	void showUpdateAppDialog(Context context, PackageInfo pInfo);
	
	public static final class DefaultImpls {
		/**
		 * Static body used as the interface default; $this is never read. The dialog has only the
		 * Play Store button.
		 */
		public static void showUpdateAppDialog(BISDialogShowable $this, final Context context, final PackageInfo pInfo) {
			i.b(context, "context");
			d_2.a_2 builder = new d_2.a_2(context);
			builder.a((CharSequence)"UPDATE");
			builder.b((CharSequence)"Update Aplikasi Tersedia, mohon mengupdate aplikasi anda");
			builder.a((CharSequence)"Ke Playstore", (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialog, int which) {
					try {
						Intent intent = new Intent("android.intent.action.VIEW");
						PackageInfo info = pInfo;
						String packageName = info != null ? info.packageName : null;
						// With a null pInfo, String.valueOf makes the id the literal text null.
						String uri = "market://details?id=".concat(String.valueOf(packageName));
						intent.setData(Uri.parse(uri));
						context.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// no Play Store app installed, fall back to the web page
						a_2.a((Throwable)e);
						// If this second startActivity also throws, the exception leaves onClick
						// and dismiss is not reached.
						Intent intent = new Intent("android.intent.action.VIEW");
						PackageInfo info = pInfo;
						String url = new StringBuilder().append("https://play.google.com/store/apps/details?id=")
								.append(info != null ? info.packageName : null).toString();
						intent.setData(Uri.parse(url));
						context.startActivity(intent);
					}
					
					dialog.dismiss();
				}
			}));
			builder.a(false);
			builder.c();
		}
	}
}
