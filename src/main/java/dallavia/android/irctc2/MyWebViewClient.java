/*
 * WebViewClient that shows a cancelable "Loading" dialog when a page starts. When the page
 * finishes, it reads the asset main.js into one string and runs it in the page unless
 * global.stopJavascriptInBooking is set, then dismisses the dialog. The dialog field ties the two
 * callbacks together: a finished page gets the script only while a dialog from onPageStarted is
 * still held.
 */
package dallavia.android.irctc2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MyWebViewClient extends WebViewClient
{

	public ProgressDialog dialog = null;
	Context context;
	WebView webview;
	
	
	AssetManager assetMan;
	
	Global global;

	public MyWebViewClient(Context c,WebView wb,AssetManager asMan,Global global)
	{
		this.context 	= 	c;
		this.webview 	=	wb;
		assetMan 		= 	asMan;
		this.global		=	global;
		
		
		
	}
	
	
	@Override
	public void onPageFinished(WebView view, String url)
	{
		try
		{
			if (dialog != null)
			{
				{
					String jscontent="";
					try
					{
						InputStream is = assetMan.open("main.js");
						InputStreamReader isr = new InputStreamReader(is);
						BufferedReader br = new BufferedReader(isr);

						
							
							String s;
							while((s = br.readLine()) != null) 
							{
								 // Lines are joined with no separator, so the script cannot depend
								 // on line breaks; a // comment, for example, would swallow all
								 // the code after it.
								 jscontent += s;
							}
							is.close();
					  		if (global.stopJavascriptInBooking == false) 
					  		{
					  			// The script is wrapped in an immediately called function and run
					  			// through a javascript: URL in the same WebView.
					  			webview.loadUrl("javascript:(function(){"+jscontent+"})()");
					  		}
						
					}
					catch(Exception e) 
					{
						System.out.println(e.getMessage());

					}
					
					
				} 
				dialog.dismiss();
				// Clearing the field means a second finish for the same load injects nothing until
				// another page start creates a dialog.
				dialog = null;
			}
		}
		catch (Exception e) 
		{
			System.out.println(e.getMessage());
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		System.out.println("page started");
		super.onPageStarted(view, url, favicon);

		try 
		{
			// A new dialog is made only when none is held or the held one is no longer showing, so
			// overlapping page starts share one.
			if (dialog == null || !dialog.isShowing())
			{
				dialog = ProgressDialog.show(context, "", "Loading", true, true,
						new DialogInterface.OnCancelListener()
						{
							public void onCancel(DialogInterface dialog)
							{
							}
						});
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(true);
			}
		} catch (Exception e)
		{
			System.out.println(e.getMessage());
		}

	}
}
