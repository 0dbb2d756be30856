/*
 * Screen for trying out the download flow. Its layout and views are looked up by resource name
 * through RHelper. The download button turns the typed address into a Game with a fixed icon,
 * alias and name, and passes it to Common.startDownload. The show button opens the download list
 * through Common.showDownloadList.
 */
package com.p7725.downloadmanager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.p7725.downloadmanager.common.Common;
import com.p7725.downloadmanager.entity.Game;
import com.p7725.downloadmanager.util.RHelper;
import com.p7725.downloadmanager.util.Toasts;

public class DownloadManagerActivity extends Activity {
	EditText url;
	Button download;
	Button show;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Resources are resolved by name at runtime rather than through generated R constants, so
		// the layout and these ids must exist under exactly these names.
		this.setContentView(RHelper.getLayoutResIDByName(this,
				"activity_test"));

		url = (EditText) findViewById(RHelper.getIdResIDByName(this, "url"));

		download = (Button) findViewById(RHelper
				.getIdResIDByName(this, "download"));
		download.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url_str = url.getText().toString();
				// Empty input only shows a toast and returns, so Common.startDownload is never
				// called with an empty link.
				if(url_str==null||url_str.equals("")){
					Toasts.makeText(DownloadManagerActivity.this, "下载地址不能为空！");
					return;
				}
				System.out.println("url_str: "+url_str);

				Game game = new Game();
				game.setLink(url_str);
				game.setIcon("http://static.example/gamebox/icon/yewang_1393236327.png");
				game.setAlias("yewang");
				game.setName("夜王");
				Common.startDownload(DownloadManagerActivity.this, game);
			}
		});
		
		show = (Button) findViewById(RHelper
				.getIdResIDByName(this, "show"));
		show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Common.showDownloadList(DownloadManagerActivity.this);
			}
		});
	}
}
