/*
 * Hosts the cocos2d-x game, whose native library cocos2dcpp is loaded with the class, and wires in
 * ads, notifications, a rating prompt and overlay WebViews. onCreate stores the activity and
 * screen size in static fields and builds a transparent vertical LinearLayout over the window
 * content. Every public static method depends on that activity reference, so none may be called
 * before onCreate. The ServiceRequest methods add WebViews to that layout and record them in
 * mWebViews by tag, which is what ServiceExist and ServiceRemove read. Calls that change views
 * post their work to the UI thread with runOnUiThread.
 */
package com.branevan.majika.story.mizuho;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.amoad.amoadsdk.AMoAdSdk;
import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.unicon_ltd.konect.sdk.KonectNotificationsAPI;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ConcurrentHashMap;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.live_aid.aid.AdController;

import net.app_c.cloud.plugin.c2dx.AppCCloudActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MajikaStory extends AppCCloudActivity {
	
	static {
		// Loading the library when the class loads, before any instance exists, is what lets the
		// native addTicket method bind.
		System.loadLibrary("cocos2dcpp");
	}
    
    final private static String TAG = "MajikaStory::";

    /**
     * Action string that NotificationsCallback uses for the local broadcast it sends on a launch
     * from a message.
     */
    public static final String onLaunchFromMessage = "onLaunchFromMessage";

    static Activity			activity;
    /**
     * Maps a caller-chosen tag to its WebView. It is concurrent because ServiceExist reads it
     * directly, while puts and removes happen inside UI-thread runnables.
     */
    static ConcurrentHashMap<Integer, WebView> mWebViews;
    static LinearLayout		mWebViewRoot;
    /**
     * Pixel size of the default display, taken once in onCreate. windowWidht divided by
     * WEB_VIEW_CONTENT_SIZE gives the scale from the 320-unit design width to pixels.
     */
    static int              windowWidht;
    static int              windowHeight;
    static float WEB_VIEW_CONTENT_SIZE = 320f;
    
    /**
     * Static, so the null check in onCreate builds the AID controller only once per process.
     */
    private static AdController	aidAdController = null;
    private static GameFeatAppController gfAppController = null;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate()");

        super.onCreate(savedInstanceState);
        
        Log.i(TAG, "onCreate() 2");
        
        // FileUtil keeps this activity so that updateGallery can reach an application context.
        FileUtil.setContext(this);
        
        WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);  
        Display disp = wm.getDefaultDisplay();
        Log.d(TAG, "disp:width:" + disp.getWidth() + ":disp:height:" + disp.getHeight());
        
        activity = this;
        mWebViews = new ConcurrentHashMap<Integer, WebView>();
        windowWidht = disp.getWidth();
        windowHeight = disp.getHeight();
        
        FrameLayout fl = new FrameLayout(activity);
        // addContentView places the FrameLayout on top of the existing content, so WebViews added
        // to mWebViewRoot are drawn over the game view.
        activity.addContentView(fl, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mWebViewRoot = new LinearLayout(activity);
        mWebViewRoot.setBackgroundColor(Color.TRANSPARENT);
        mWebViewRoot.setOrientation(LinearLayout.VERTICAL);
        mWebViewRoot.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        fl.addView(mWebViewRoot);
        
        try {
			// The AID media code comes from the manifest meta-data key aid_media_code. If the
			// application has no meta-data the Bundle is null, and the exception lands in the
			// catch. aidAdController then stays null, and the later null checks skip every AID
			// call.
			ApplicationInfo meta_info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			final String aid_media_code = meta_info.metaData.getString("aid_media_code");
			if (aidAdController == null) {
				aidAdController =
						new AdController(aid_media_code, activity) {
							@Override
							protected void dialogQuitButtonWasClicked(Dialog dialog, View caller) {
								Log.i(TAG, "dialogQuitButtonWasClicked()");
								super.dialogQuitButtonWasClicked(dialog, caller);
							}
						};
			}
		} catch (Exception e) {
			Log.w(TAG, "MajikaStory::[AID]Exception in onCreate");
			e.printStackTrace();
		}
        
        AMoAdSdk.initAdsInfo(this);
        AMoAdSdk.sendUUID(this);
        
        gfAppController = new GameFeatAppController();
        
        // setInstallDays(0), setLaunchTimes(3) and setRemindInterval(1) are the conditions that
        // showRateDialogIfMeetsConditions checks later, in showReviewPopup.
        AppRate.with(activity)
        .setInstallDays(0)
        .setLaunchTimes(3)
        .setRemindInterval(1)
        .setShowLaterButton(true)
        .setDebug(false)
        .setOnClickButtonListener(new OnClickButtonListener() { // callback listener.
            @Override
            public void onClickButton(int which) {
                Log.d(TAG, Integer.toString(which));
                // The negative button grants one ticket through native code.
                if(which == DialogInterface.BUTTON_NEGATIVE){
                	addTicket(1);
                }
            }
        });
    }
    
    
    @Override
    protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // onResume runs after onNewIntent, so setIntent makes it pass the newest intent, not the
      // original launch intent, to KonectNotificationsAPI.processIntent.
      setIntent(intent);
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	gfAppController.activateGF(activity, false, false, true);
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume()");
        super.onResume();
        //プッシュ通知処理
        KonectNotificationsAPI.processIntent(getIntent());
        
        // AID preloading runs only while resumed; onPause stops it before calling super.onPause.
        if (aidAdController != null) {
        	aidAdController.startPreloading();
        }
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "onPause()");
    	
        if (aidAdController != null) {
        	aidAdController.stopPreloading();
          }
        super.onPause();
    }

    
    
    @Override
    protected void onDestroy() {
   	 Log.i(TAG, "--> onDestroy()");
	super.onDestroy();
	// Killing the process ends the native game state as well. Static fields such as
	// aidAdController and mWebViews therefore start fresh on the next launch.
	android.os.Process.killProcess(android.os.Process.myPid());
	}

    //
    // GLSurfaceのパラメータを設定しています。
    //
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Log.d(TAG, "onCreateView()");
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Arguments are red, green, blue, alpha, depth and stencil bits: RGB 565 with no alpha, a
        // 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }
    
    
    

    /**
     * Implemented in cocos2dcpp; the rating dialog's negative button calls it with 1.
     */
    public native void addTicket(int num);
    

    // Webビュー表示処理  local html
    public static void ServiceRequestLocalLeft(String load_file, float left, float top, float width, float height, int tag_id) {
        Log.d(TAG, "ServiceRequestLocalLeft:" + tag_id);
        // Arguments are copied into final locals so the Runnable can capture them; the int casts
        // truncate toward zero.
        final int l_tag_id = tag_id;
        final String l_load_file = load_file;
        final int l_left = (int) left;
        final int l_top = (int) top;
        final int l_width = (int) width;
        final int l_height = (int) height;
        activity.runOnUiThread(new Runnable() {
            public void run() {
    			final WebView v = new WebView(activity);
    			v.setBackgroundColor(Color.TRANSPARENT);
    			v.getSettings().setJavaScriptEnabled(true);
    			v.setHorizontalScrollBarEnabled(false);
    			v.setVerticalScrollBarEnabled(false);
    			v.setWebViewClient(new WebViewClient() {
    				       @Override
    				       public boolean shouldOverrideUrlLoading(WebView view, String url) {
    				           boolean ret = false;
    				           Log.d(TAG, "shouldOverrideUrlLoading:" + url);

    				           // Only links starting with "native" leave the WebView. The first
    				           // "native" is replaced with "http", so "native:..." becomes
    				           // "http:..." and "natives:..." becomes "https:...", and the result
    				           // opens in an external viewer. Every other URL returns false and
    				           // loads in this WebView.
    				           if (url.length() >= 6 && url.substring(0, 6).equals("native")) {
    				        	   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.replaceFirst("native", "http")));
    				        	   activity.startActivity(browserIntent);
    				               ret = true;
    				           }
    				           return ret;
    				       }
    				});
    				// Width, height and left are scaled from the 320-unit design width, but top
    				// stays in raw pixels. On a 720-pixel-wide screen the scale is 2.25, so a
    				// width of 300 gives 675 pixels and a left of 10 gives 22, since 22.5 is
    				// truncated.
    				float scale = windowWidht / WEB_VIEW_CONTENT_SIZE;
    				int v_width = (int)(l_width * scale);
    				int v_height = (int)(l_height * scale);
    				int v_top = l_top;
    				int v_left = (int)(l_left * scale);

    				Log.d(TAG, "windowWidht:" + windowWidht);
    				Log.d(TAG, "windowHeight:" + windowHeight);
    				Log.d(TAG, "l_width:" + l_width);
    				Log.d(TAG, "l_height:" + l_height);
    				Log.d(TAG, "v_width:" + v_width);
    				Log.d(TAG, "v_height:" + v_height);
    				Log.d(TAG, "v_top:" + v_top);
    				Log.d(TAG, "v_left:" + v_left);
    				String url = String.format("file:///android_asset/%s.html", l_load_file);
    				Log.d(TAG, "load url:" + url);
    				v.loadUrl(url);

    				// A repeated tag replaces the map entry, but the earlier view stays in
    				// mWebViewRoot, and ServiceRemove can then reach only the newer one.
    				mWebViews.put(l_tag_id, v);
    				// A vertical LinearLayout puts each child below the previous one. A bottom
    				// margin of minus the current last child's height pulls the new view up, so
    				// its top margin counts from that child's top and the views overlap.
    				// getChildAt returns null when the layout is empty. getHeight is 0 before
    				// layout, in which case no offset applies.
    				View last_view = mWebViewRoot.getChildAt(mWebViewRoot.getChildCount() - 1);
    				if (last_view != null) {
    					LayoutParams llp = (LayoutParams)last_view.getLayoutParams();
    					llp.bottomMargin = last_view.getHeight() * -1; 
    					last_view.setLayoutParams(llp);
    				}

    				LayoutParams lp = new LayoutParams(v_width, v_height);
    				lp.setMargins(v_left, v_top, 0, 0);
    				v.setLayoutParams(lp);
    				mWebViewRoot.addView(v);
            }
        });
    }

    // Webビュー表示処理  local html
    public static void ServiceRequestLocalCenter(String load_file, float left, float top, float width, float height, int tag_id) {
        // Same steps as ServiceRequestLocalLeft; only the position differs.
        Log.d(TAG, "ServiceRequestLocalCenter:" + tag_id);
        final int l_tag_id = tag_id;
        final String l_load_file = load_file;
        final int l_left = (int) left;
        final int l_top = (int) top;
        final int l_width = (int) width;
        final int l_height = (int) height;
        activity.runOnUiThread(new Runnable() {
            public void run() {
    			final WebView v = new WebView(activity);
    			v.setBackgroundColor(Color.TRANSPARENT);
    			v.getSettings().setJavaScriptEnabled(true);
    			v.setHorizontalScrollBarEnabled(false);
    			v.setVerticalScrollBarEnabled(false);
    			v.setWebViewClient(new WebViewClient() {
    				       @Override
    				       public boolean shouldOverrideUrlLoading(WebView view, String url) {
    				           boolean ret = false;
    				           Log.d(TAG, "shouldOverrideUrlLoading:" + url);

    				           if (url.length() >= 6 && url.substring(0, 6).equals("native")) {
    				        	   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.replaceFirst("native", "http")));
    				        	   activity.startActivity(browserIntent);
    				               ret = true;
    				           }
    				           return ret;
    				       }
    				});
    				float scale = windowWidht / WEB_VIEW_CONTENT_SIZE;
    				int v_width = (int)(l_width * scale);
    				int v_height = (int)(l_height * scale);
    				// Here top is scaled and measured from the vertical centre, and left gets an
    				// extra 10 design units. With 720x1280 pixels, a top of 20 and a left of 0
    				// give v_top = 640 + 45 = 685 and v_left = 22.
    				int v_top = (int)(windowHeight / 2f + l_top * scale);
    				int v_left = (int)(l_left * scale + 10f * scale);

    				Log.d(TAG, "windowWidht:" + windowWidht);
    				Log.d(TAG, "windowHeight:" + windowHeight);
    				Log.d(TAG, "l_width:" + l_width);
    				Log.d(TAG, "l_height:" + l_height);
    				Log.d(TAG, "v_width:" + v_width);
    				Log.d(TAG, "v_height:" + v_height);
    				Log.d(TAG, "v_top:" + v_top);
    				Log.d(TAG, "v_left:" + v_left);
    				String url = String.format("file:///android_asset/%s.html", l_load_file);
    				Log.d(TAG, "load url:" + url);
    				v.loadUrl(url);

    				mWebViews.put(l_tag_id, v);
    				View last_view = mWebViewRoot.getChildAt(mWebViewRoot.getChildCount() - 1);
    				if (last_view != null) {
    					LayoutParams llp = (LayoutParams)last_view.getLayoutParams();
    					llp.bottomMargin = last_view.getHeight() * -1; 
    					last_view.setLayoutParams(llp);
    				}

    				LayoutParams lp = new LayoutParams(v_width, v_height);
    				lp.setMargins(v_left, v_top, 0, 0);
    				v.setLayoutParams(lp);
    				mWebViewRoot.addView(v);
            }
        });
    }


    /**
     * Returns 1 or 0 instead of a boolean. The tag appears only after the UI-thread runnable of a
     * ServiceRequest call has run, so a check made right after a request can still return 0.
     */
    public static int ServiceExist(int tag) {
        Log.d(TAG, "ServiceExist:" + tag);
    	return mWebViews.containsKey(tag) ? 1 : 0;
    }

    public static void ServiceRemove(int tag) {
        Log.d(TAG, "ServiceRemove:" + tag);
    	final int l_tag = tag;
    	activity.runOnUiThread(new Runnable() {
    		public void run() {
    			final WebView v = mWebViews.get(l_tag);
 		       	// An unknown or already removed tag does nothing.
 		       	if (v != null) {
 		       		mWebViewRoot.removeView(v);
 		       		mWebViews.remove(l_tag);
 		       		// Whichever view is now last gets a bottom margin of 0, since nothing after it
 		       		// needs pulling up. Margins on earlier children are left as they are.
 		       		View last_view = mWebViewRoot.getChildAt(mWebViewRoot.getChildCount() - 1);
 		       		if (last_view != null) {
 		       			LayoutParams llp = (LayoutParams)last_view.getLayoutParams();
 		       			llp.bottomMargin = 0;
 		       			last_view.setLayoutParams(llp);
 		       		}
 		        }
    		}
    	});
    }
    
    /**
     * Shows the AID exit dialog without checking whether one is already open; showAidExit performs
     * that check.
     */
    public static void showAdWall() {
        activity.runOnUiThread(new Runnable() {
			public void run() {
                if(aidAdController != null) {
                    aidAdController.showDialog(AdController.DialogType.ON_EXIT);
                }
			}});
    }

    public static void showAidExit() {
        activity.runOnUiThread(new Runnable() {
 			public void run() {
                if(aidAdController != null && !aidAdController.isDialogShown()) {
                    aidAdController.showDialog(AdController.DialogType.ON_EXIT);
                }
 			}
 		});
    }
    
    /**
     * 全面アプリ起動バナー広告（通称アプリウォール）を起動します。
     */
    public static void showAppliPromotionWall() {
        activity.runOnUiThread(new Runnable() {
			public void run() {
				Log.i(TAG, "showAppliPromotionWall()");
				Intent intent = new Intent(activity, AMoAdSdkWallActivity.class);
				intent.putExtra("appKey", "YOUR_AMOAD_APP_KEY");
				MajikaStory.activity.startActivity(intent);
			}});
    }
    
    /**
     * ポップアップ広告を表示させます。
     */
    public static void showAppliPromotionWallPopup() {
        activity.runOnUiThread(new Runnable() {
			public void run() {
				Log.i(TAG, "showAppliPromotionWallPopup()");
				AMoAdSdk.startPopup(MajikaStory.activity, "YOUR_AMOAD_APP_KEY", "YOUR_AMOAD_TRIGGER_KEY");
			}});
    }
    
    public static boolean isFirstShowAppliPromotionWallOnToday() {
        Log.i(TAG, "  isFirstShowAppliPromotionWallOnToday = " + AMoAdSdk.isFirstOnToday(activity));
    	return AMoAdSdk.isFirstOnToday(activity);
    }
    
    public static boolean isTablet() {
    	boolean isTablet;
    	
    	Context context = activity.getApplicationContext();
    	Resources r = context.getResources();
    	Configuration configuration = r.getConfiguration();
    	
    	if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
    		isTablet = (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    	} else {
    		isTablet = configuration.smallestScreenWidthDp >= 600;
    	}
    	Log.i(TAG, "  isTablet = " + isTablet);
    	
    	return isTablet;
    }
    
    public static void showGameFeatJNI() {
    	// Calls GameFeat on the caller's thread, without posting to the UI thread.
    	gfAppController.show(activity);
    }

    public static void goURL(String urlName, int urlType){
        Log.d(TAG, "MajikaStory::goURL");

        // Opens urlName with an ACTION_VIEW intent posted to the UI thread; launchUrl does the
        // same on the caller's thread.
        final String lc_UrlName = urlName;
            activity.runOnUiThread(new Runnable() {
                public void run()
                {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(lc_UrlName));
                    activity.startActivity(browserIntent);
                }});
    }

    
    public static void saveStill(byte[] data, String saveFilePath) {

  		// Only the top-level Pictures directory is created if it is absent. The parent folder of
  		// saveFilePath must already exist, for instance through FileUtil.mkdirs, or
  		// FileOutputStream throws and the error is only logged. No gallery scan happens here.
  		activity.runOnUiThread(new Runnable() {
  			public void run() {
  				
  				// ファイルの保存パス
  				File savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
  				
  				// ファイル作成準備
  				File saveFile = new File(saveFilePath);
  				
  				// 保存パスがない場合作成
  				if(!savePath.exists()){
  					savePath.mkdir();
  				}
  				

  				// ファイルに書き出し
  				try(FileOutputStream fos = new FileOutputStream(saveFile)){
  					// try-with-resources closes the stream even when write throws.
  					fos.write(data);
  				}
  				catch(Exception e){
  					Log.e("Debug", e.getMessage());
  				}

            }});
    }
    

    
    //Android url起動
    public static void launchUrl(String path) {
    	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
    	activity.startActivity(i);
    }
    
    public static void showReviewPopup(){
    	activity.runOnUiThread(new Runnable() {
    		public void run() {
    			Log.i(TAG, "showReviewPopup()");
    			// monitor() counts this call as a launch before the condition check, so each
    			// showReviewPopup call moves toward the three-launch threshold set in onCreate.
    			AppRate.with(activity).monitor();
    			AppRate.showRateDialogIfMeetsConditions(activity); 
    		}
    	});
    }
    
}
