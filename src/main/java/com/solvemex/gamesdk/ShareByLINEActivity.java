/*
 * Shares text or a local JPEG through the LINE app. shareText and shareImage start this activity
 * with a two-item string list holding the type and then the payload. onCreate turns that list into
 * an ACTION_SEND intent aimed at LINE's chat picker and finishes at once. checkLineInstalled lets
 * callers test for the LINE package before sharing.
 */
package com.solvemex.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareByLINEActivity extends Activity {
	String url;
	String head_url;
	
    public static final String URL = "line_share_url";
    public static final String PARAMS = "params";
    
    ArrayList<String> list;
    
    @Override  
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareToLine();
    }


    void shareToLine(){
    	
    	// Index 0 holds the type and index 1 the payload; any type other than "text" is treated as
    	// an image file path.
    	list = getIntent().getStringArrayListExtra(PARAMS); 
    	
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setClassName("jp.naver.line.android", "jp.naver.line.android.activity.selectchat.SelectChatActivity");

        if (list.get(0).equals("text")){
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, list.get(1));
        }
        else {
            // The local path becomes a file Uri attached as the stream; the MIME type is always
            // image/jpeg.
            Uri uri = Uri.fromFile(new File(list.get(1)));   //图片路径		
    		intent.setType("image/jpeg");                  //要分享的格式
    		intent.putExtra(Intent.EXTRA_STREAM, uri);        //加入附件，图片文件的uri
        }
		// Android throws ActivityNotFoundException here if the named LINE activity is not
		// installed.
		startActivity(intent); 
		
		// Finishing right after the send keeps this screen from being shown.
		finish();
    }

    //检查line客户端是否安装   
    public static boolean checkLineInstalled(Context context){
        List<ApplicationInfo> m_appList;
        // Scans every installed application for the LINE package name and stops at the first
        // match.
        m_appList = context.getPackageManager().getInstalledApplications(0);

        boolean lineInstallFlag = false;
        for (ApplicationInfo ai : m_appList){
           if(ai.packageName.equals("jp.naver.line.android")){
        	lineInstallFlag = true;
        	break;
        	}
        }
        return lineInstallFlag;
    }

    public static void shareText(Activity activity,String text){
        share(activity,"text",text);
    }

    public static void shareImage(Activity activity,String localPath){
        share(activity,"image",localPath);
    }

    private static void share(Activity activity,String type,String msg){
        // The list order must match what shareToLine reads: type first, then the text or path.
        ArrayList<String> list = new ArrayList<>();
        list.add(type);
        list.add(msg);
        Intent intent = new Intent(activity, ShareByLINEActivity.class);
        intent.putExtra(PARAMS, list);
        activity.startActivity(intent);
    }
}
