/*
 * Title bar that inflates its layout, found by name through RHelper, into itself. It exposes the
 * back, title, share and people widgets as public fields so callers can fill in text and
 * behaviour. Back closes the hosting screen.
 */
package com.p7725.downloadmanager.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.p7725.downloadmanager.util.RHelper;

public class TitleView extends RelativeLayout {
	public Button btn_title_back;
	public TextView tv_title_text;
	public Button btn_title_share;
	public Button btn_title_people;

	public TitleView(final Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root attaches the layout's children directly, so the
		// findViewById calls below can only find them after this line.
		inflater.inflate(RHelper.getLayoutResIDByName(getContext(),
						"com_mozillaonline_layout_title"), this);

		btn_title_back = (Button) findViewById(RHelper.getIdResIDByName(getContext(), "btn_title_back"));
		tv_title_text = (TextView) findViewById(RHelper.getIdResIDByName(getContext(), "tv_title_text"));
		btn_title_share = (Button) findViewById(RHelper.getIdResIDByName(getContext(), "btn_title_share"));
		btn_title_people = (Button) findViewById(RHelper.getIdResIDByName(getContext(), "btn_title_people"));
		// If the layout lacks one of these ids, that field stays null and setting its listener
		// throws here.
		btn_title_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});
		btn_title_share.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {showShareDialog();}
		});
	}

	private void showShareDialog() {
	}

}
