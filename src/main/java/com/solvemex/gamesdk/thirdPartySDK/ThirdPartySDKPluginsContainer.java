/*
 * Builds the set of third-party tracking and push plugins and forwards lifecycle, install and
 * purchase events to each one. One shared container is made by init, which stores the context and
 * runs onCreate. Each getter reads a string resource once and returns either a working plugin or a
 * do-nothing plugin, so callers never have to check whether a plugin is switched on. onCreate
 * fills allPlugins in a fixed order, and every forwarding method walks that list in the same order
 * inside one try block.
 */
package com.solvemex.gamesdk.thirdPartySDK;

import android.content.Context;
import android.content.Intent;

import com.p7725.downloadmanager.util.RHelper;

import java.util.LinkedList;
import java.util.List;

public class ThirdPartySDKPluginsContainer {
	
	/**
	 * Set only by the first init call. Every getter reads its resource flag through it, so getters
	 * need init to have run first.
	 */
	private static Context _context ;
	
	private static ThirdPartySDKPluginsContainer  _thirdPartySDKPluginsContainer ;
	
	/**
	 * Each _enable field caches its resource text. Null means the resource has not been read yet,
	 * so each resource is read at most once per container.
	 */
	private String _enableMobileAirPushAdvertisementTracker ;
	
	private String _enableMobileInMobiAdvertisementTracker ;
	
	private String _enableMobileKuADCPAAdvertisementTracker ;
	
	private String _enableCharboostTracker ;
	
	private String _enableAppmaTracker ;
	
	private String _enableJpush;
	
	private String _enableAppsFlyerTracker;
	
	/**
	 * Filled once by onCreate in this order: AirPush, InMobi, KuADCPA, Chartboost, Appma,
	 * AppsFlyer, Jpush. Every forwarding method calls the plugins in this order.
	 */
	private List<IThirdPartyPlugin> allPlugins ;
	
	/**
	 * Later calls do nothing, even when given another context, so the first context is kept for
	 * the life of the process.
	 */
	public static void init(Context context){
		
		if(_thirdPartySDKPluginsContainer == null){
			_context =  context ;
			_thirdPartySDKPluginsContainer = new ThirdPartySDKPluginsContainer() ;
			_thirdPartySDKPluginsContainer.onCreate() ;
		}
	}
	
	/**
	 * Returns null until init has been called.
	 */
	public static ThirdPartySDKPluginsContainer getSingleton(){
		
		return _thirdPartySDKPluginsContainer ;
	}
	
	
	public ThirdPartySDKPluginsContainer(){
		
		allPlugins = new LinkedList<IThirdPartyPlugin>() ;
	}
	
	public IThirdPartyPlugin getAirPushAdvertisementTracker(){
		
		if(_enableMobileAirPushAdvertisementTracker ==  null)
			_enableMobileAirPushAdvertisementTracker = _context.getString( RHelper.getStringResIDByName(_context,"com_7725_enable_mobile_airpush_advertisement_tracker") ) ;
		
		// Only the exact text "true" enables the working plugin. "TRUE", " true" or any other
		// value falls back to the do-nothing plugin.
		if("true".equals(_enableMobileAirPushAdvertisementTracker)){
			
			return AirPushSDKPluginImpl.getSingleton(_context) ;	
		}
		else{
			
			return AirPushSDKPluginDoNotingImpl.getSingleton() ;
		}
	}
	
	public IThirdPartyPlugin getInMobiAdvertisementTracker(){
		
		if(_enableMobileInMobiAdvertisementTracker ==  null)
			_enableMobileInMobiAdvertisementTracker = _context.getString( RHelper.getStringResIDByName(_context,"com_7725_enable_mobile_inmobi_advertisement_tracker") ) ;
		
		if("true".equals(_enableMobileInMobiAdvertisementTracker)){
			
			return InMobiSDKPluginImpl.getSingleton(_context) ;	
		}
		else{
			
			return InMobiSDKPluginDoNotingImpl.getSingleton() ;
		}
	}
	
	public IThirdPartyPlugin getKuADCPAAdvertisementTracker(){
		
		if(_enableMobileKuADCPAAdvertisementTracker ==  null)
			_enableMobileKuADCPAAdvertisementTracker = _context.getString( RHelper.getStringResIDByName(_context,"com_7725_enable_mobile_kuadcpa_advertisement_tracker") ) ;
		
		if("true".equals(_enableMobileKuADCPAAdvertisementTracker)){
			
			return KuADCPASDKPluginImpl.getSingleton(_context) ;	
		}
		else{
			
			return KuADCPASDKPluginDoNotingImpl.getSingleton() ;
		}
	}
	
	public IThirdPartyPlugin getChartboostSDKPlugin(){
		
		if(_enableCharboostTracker ==  null)
			_enableCharboostTracker = _context.getString( RHelper.getStringResIDByName(_context,"com_7725_enable_mobile_charboost_advertisement_tracker") ) ;
		
		if("true".equals(_enableCharboostTracker)){
			
			return ChartboostSDKPluginImpl.getSingleton(_context) ;	
		}
		else{
			
			return ChartboostSDKPluginDoNothingImpl.getSingleton() ;
		}
	}
	
	public IThirdPartyPlugin getAppmaSDKPlugin(){
		
		if(_enableAppmaTracker ==  null)
			_enableAppmaTracker = _context.getString( RHelper.getStringResIDByName(_context,"com_7725_enable_mobile_appma_advertisement_tracker") ) ;
		
		if("true".equals(_enableAppmaTracker)){
			
			return AppmaSDKPluginImpl.getSingleton(_context) ;	
		}
		else{
			
			return AppmaSDKPluginDoNothingImpl.getSingleton() ;
		}
	}
	
	public IThirdPartyPlugin getAppsFlyerSDKPlugin(){
		
		if(_enableAppsFlyerTracker ==  null)
			_enableAppsFlyerTracker = _context.getString( RHelper.getStringResIDByName(_context,"com_7725_enable_mobile_appsflyer_advertisement_tracker") ) ;
		
		if("true".equals(_enableAppsFlyerTracker)){
			
			return AppsFlyerSDKPluginImpl.getSingleton(_context) ;	
		}
		else{
			
			return AppsFlyerDoNothingImpl.getSingleton() ;
		}
	}
	
	public IThirdPartyPlugin getJpushSDKPlugin(){
		
		if(_enableJpush ==  null)
			_enableJpush = _context.getString( RHelper.getStringResIDByName(_context,"com_7725_enable_mobile_jpush_advertisement_tracker") ) ;
		
		if("true".equals(_enableJpush)){
			
			return JpushSDKPluginImpl.getSingleton(_context) ;	
		}
		else{
			
			return JpushSDKPluginDoNoghingImpl.getSingleton() ;
		}
	}
	
	/**
	 * Any exception is printed and the rest is skipped. If a getter throws, the plugins after it
	 * are never added. If a plugin's onCreate throws, the later plugins miss onCreate but stay in
	 * the list.
	 */
	public void onCreate(){
		
		try{
			
			IThirdPartyPlugin p = this.getAirPushAdvertisementTracker() ;
			this.allPlugins.add(p) ;
			
			p = this.getInMobiAdvertisementTracker() ;
			this.allPlugins.add(p) ;
			
			p = this.getKuADCPAAdvertisementTracker() ;
			this.allPlugins.add(p) ;
			
			p = this.getChartboostSDKPlugin() ;
			this.allPlugins.add(p) ;
			
			p = this.getAppmaSDKPlugin() ;
			this.allPlugins.add(p) ;
			
			p = this.getAppsFlyerSDKPlugin() ;
			this.allPlugins.add(p) ;
			
			p = this.getJpushSDKPlugin() ;
			this.allPlugins.add(p) ;
			
			// onCreate runs only after every getter has returned, so each flag has been read
			// before any plugin is created.
			for(IThirdPartyPlugin plugin : this.allPlugins){
				
				plugin.onCreate() ;
			}
		}		
		catch(Exception ex){
			
			ex.printStackTrace() ;
		}
	}
	
	/**
	 * This method and the other forwarding methods each wrap the whole loop in one try block. An
	 * exception from one plugin therefore stops the call for the plugins after it, and the error
	 * is only printed.
	 */
	public void onStart(){
		
		try{
			for(IThirdPartyPlugin p : this.allPlugins){
				
				p.onStart() ;
			}
		}
		catch(Exception ex){
			
			ex.printStackTrace() ;
		}
	}
	
	public void onDestroy(){
		
		try{
			for(IThirdPartyPlugin p : this.allPlugins){
				
				p.onDestroy() ;
			}
		}
		catch(Exception ex){
			
			ex.printStackTrace() ;
		}
	}
	
	public void onStop(){
		
		try{
			for(IThirdPartyPlugin p : this.allPlugins){
				
				p.onStop() ;
			}
		}
		catch(Exception ex){
			
			ex.printStackTrace() ;
		}
	}
	
	public void onPause(){
		
		try{
			for(IThirdPartyPlugin p : this.allPlugins){
				
				p.onPause() ;
			}
		}
		catch(Exception ex){
			
			ex.printStackTrace() ;
		}
	}
	
	public void onResume(){
		
		try{
			for(IThirdPartyPlugin p : this.allPlugins){
				
				p.onResume() ;
			}
		}
		catch(Exception ex){
			
			ex.printStackTrace() ;
		}
	}
	
	public void onBackPressed(){
		
		try{
			for(IThirdPartyPlugin p : this.allPlugins){
				
				p.onBackPressed() ;
			}
		}
		catch(Exception ex){
			
			ex.printStackTrace() ;
		}
	}
	
	/**
	 * Passes the same intent to each plugin unchanged.
	 */
	public void trackerInstall(Intent intent){
		
		try{
			for(IThirdPartyPlugin p : this.allPlugins){

				p.trackerInstall(intent) ;
			}
		}
		catch(Exception ex){
			
			ex.printStackTrace() ;
		}
	}
	
	/**
	 * orderId and productID are handed to each plugin as given, with no checks for null or empty
	 * values.
	 */
	public void onPurchase(String orderId,String productID){
			try{
				for(IThirdPartyPlugin p : this.allPlugins){
	
					p.onPurchase(orderId, productID) ;
				}
			}
			catch(Exception ex){
				
				ex.printStackTrace() ;
			}
		
	}
	
}
