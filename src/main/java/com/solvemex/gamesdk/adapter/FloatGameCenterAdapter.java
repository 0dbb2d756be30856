/*
 * Binds a list of RecommendGame entries to list rows that show an icon, name, rating, type, size
 * and a download button. Row views are inflated once and reused through a holder kept in the view
 * tag. Every bind refills all fields and replaces the button listener, so a recycled row acts on
 * its current entry. Pressing download copies the entry into a Game and passes it to
 * Common.startDownload. One ImageLoader serves all rows, and cleanImageCache empties it.
 */
package com.solvemex.gamesdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.p7725.downloadmanager.common.Common;
import com.p7725.downloadmanager.entity.Game;
import com.solvemex.gamesdk.entity.RecommendGame;
import com.solvemex.gamesdk.util.ImageLoader;
import com.p7725.downloadmanager.util.RHelper;

import java.util.ArrayList;

public class FloatGameCenterAdapter extends BaseAdapter {
	
	Context mContext;
    ImageLoader mImageLoader;
    /**
     * Held by reference, not copied, so changes to the caller's list show after
     * notifyDataSetChanged; a null list gives zero rows.
     */
    ArrayList<RecommendGame> mGameArrayLists;
	
	public FloatGameCenterAdapter(ArrayList<RecommendGame> data, Context context) {
		mGameArrayLists = data;
		mContext = context;
		mImageLoader = new ImageLoader(context);
	}

    @Override
    public int getCount() {
        return mGameArrayLists == null ? 0 : mGameArrayLists.size();
    }

    @Override
    public Object getItem(int position) {
        return  mGameArrayLists == null ? 0 : mGameArrayLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
	public View getView(final int position, View convertView,final ViewGroup parent) {
		ViewHodler viewHodler;
		// Layout and view ids are resolved by name through RHelper, so resources with these exact
		// names must exist at runtime.
		if (convertView == null) {
			viewHodler = new ViewHodler();
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			convertView = mInflater.inflate(RHelper.getLayoutResIDByName(mContext, "p7725_sdk_item_game_list"), null);
			viewHodler.iconImageView = (ImageView) convertView.findViewById(RHelper.getIdResIDByName(mContext, "game_list_icon"));
			viewHodler.nameTextView = (TextView) convertView.findViewById(RHelper.getIdResIDByName(mContext, "game_list_name"));
			viewHodler.goodRatingBar = (RatingBar) convertView.findViewById(RHelper.getIdResIDByName(mContext, "game_list_good"));
			viewHodler.typeTextView = (TextView) convertView.findViewById(RHelper.getIdResIDByName(mContext, "game_list_type"));
			viewHodler.sizeTextView = (TextView) convertView.findViewById(RHelper.getIdResIDByName(mContext, "game_list_size"));
			viewHodler.downloadButton = (Button)convertView.findViewById(RHelper.getIdResIDByName(mContext, "game_list_download"));
			// Keeping the holder in the tag lets later reuse of this row skip inflation and the
			// findViewById lookups.
			convertView.setTag(viewHodler);
		}else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		
		final RecommendGame recommendGame = mGameArrayLists.get(position);
	    mImageLoader.DisplayImage(recommendGame.icon, viewHodler.iconImageView);
	    viewHodler.nameTextView.setText(recommendGame.name);
	    // Type and size are inserted into format strings looked up by name, so each string needs a
	    // placeholder for its value.
	    viewHodler.typeTextView.setText(mContext.getString(RHelper.getStringResIDByName(mContext, "p7725_sdk_type"), recommendGame.type));
	    viewHodler.sizeTextView.setText(mContext.getString(RHelper.getStringResIDByName(mContext, "p7725_sdk_size"), recommendGame.size));
	    viewHodler.goodRatingBar.setRating(recommendGame.star);

	    // A new listener on every bind replaces the one left from the row's earlier use, so the
	    // captured recommendGame is the entry at this position.
	    viewHodler.downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//下载游戏
				if(recommendGame != null){
					// Only these eight fields are copied into the Game; the star rating is used
					// for display alone.
					Game game = new Game();
					game.setAlias(recommendGame.alias);
					game.setLink(recommendGame.link);
					game.setName(recommendGame.name);
					game.setPackage_name(recommendGame.packageName);
					game.setPicture(recommendGame.picture);
					game.setSize(recommendGame.size);
					game.setType(recommendGame.type);
					game.setIcon(recommendGame.icon);
					Common.startDownload(mContext, game);
				}
			}
		});
	    
		return convertView;
	}
	
	class ViewHodler {
		ImageView iconImageView;
		TextView nameTextView;
		RatingBar goodRatingBar;
		TextView typeTextView;
		TextView sizeTextView;
		Button downloadButton;
	}
	
	/**
	 * Clears the loader that all rows share, so icons are fetched again on their next bind.
	 */
	public void cleanImageCache(){
		mImageLoader.clearCache();
	}

}
